/*
 * A "because you watched" seed for the hero slides: the spotlight seed key paired with the title
 * it came from, in the (key, title) pair form composeHeroSlides takes.
 */
package base

typealias KeyTitle = Pair<String, String>
