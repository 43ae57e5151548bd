/*
 * One setting for every service base URL the app builds its clients with. The JVM system property
 * "tordanex.services" (for example "http://127.0.0.1:8123"), when set, replaces each client's
 * default base; unset, every client keeps its own default.
 */
package tv.tordanex.firetv.core

/** The base from the "tordanex.services" property when set, otherwise [default]. */
fun serviceBase(default: String): String = System.getProperty("tordanex.services")?.trimEnd('/') ?: default
