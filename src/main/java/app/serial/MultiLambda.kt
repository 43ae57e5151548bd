/*
 * A companion to LambdaDispatch that captures nothing: caseId selects among small callbacks that
 * need only their argument. These include key and tag selectors for catalog items, descriptor
 * building for JSON elements, focus and transition setup, and layer scaling. Each case casts its
 * argument to the type it expects, so a mismatched caseId fails with ClassCastException. Case 13
 * creates a MultiLambda(14) to answer focus directions, and unmatched ids return the Int argument.
 */
package app.serial

import app.animation.AnimationSpecs
import app.focus.FocusDirection
import app.focus.FocusPropertiesScope
import app.focus.FocusTarget
import app.graphics.LayerScope
import app.grid.GridItemScope
import app.grid.GridSpan
import app.image.ImageHolder
import app.json.DeferredDescriptor
import app.json.JsonElementDescriptors
import app.json.JsonValue
import app.json.output.JsonQuoting
import app.layout.LayoutEvent
import app.playback.PlayerSurface
import app.strings.StringJoins
import app.text.TextUtils
import app.transition.AnimatedScope
import app.transition.TransitionPair
import app.transition.Transitions
import app.ui.locals.UiLocals
import tv.tordanex.firetv.catalog.BrowseCategory
import tv.tordanex.firetv.core.AppNotice
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind

class MultiLambda(
    val caseId: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val unit = Unit
        return when (caseId) {
            0 -> {
                p1 as ClassSerialDescriptorBuilder
                unit
            }
            1 -> {
                p1 as ClassSerialDescriptorBuilder
                // Adds the five JSON element kinds as elements in this fixed order, each described
                // by a DeferredDescriptor over a JsonElementDescriptors code.
                ClassSerialDescriptorBuilder.element(p1, "JsonPrimitive", DeferredDescriptor(JsonElementDescriptors(0)))
                ClassSerialDescriptorBuilder.element(p1, "JsonNull", DeferredDescriptor(JsonElementDescriptors(1)))
                ClassSerialDescriptorBuilder.element(p1, "JsonLiteral", DeferredDescriptor(JsonElementDescriptors(2)))
                ClassSerialDescriptorBuilder.element(p1, "JsonObject", DeferredDescriptor(JsonElementDescriptors(3)))
                ClassSerialDescriptorBuilder.element(p1, "JsonArray", DeferredDescriptor(JsonElementDescriptors(4)))
                unit
            }
            2 -> {
                p1 as Map.Entry<*, *>
                val key = p1.key as String
                val element = p1.value as JsonValue
                val builder = StringBuilder()
                // The key goes through JsonQuoting.appendQuoted and is then followed by a colon
                // and the value's string form.
                JsonQuoting.appendQuoted(builder, key)
                "${builder}:${element}"
            }
            3 -> StringJoins.numbered(p1 as Int, "a")
            4 -> StringJoins.numbered(p1 as Int, "s")
            5 -> {
                p1 as PlayerSurface
                // Detaches any player from the surface.
                p1.setPlayer(null)
                unit
            }
            // Returns the item's key; cases 9, 19, 21 and 24 do the same.
            6 -> (p1 as CatalogItem).key
            7 -> {
                p1 as AnimatedScope
                // Enter and exit use the same tween form and differ only in its first argument,
                // 220 for entering and 160 for leaving.
                val enter = Transitions.enter(AnimationSpecs.tween(220, 0, null, 6), 2)
                val exit = Transitions.exit(AnimationSpecs.tween(160, 0, null, 6), 2)
                TransitionPair(enter, exit)
            }
            // True for every catalog kind except LIVE.
            8 -> (p1 as CatalogItem).kind != CatalogKind.LIVE
            9 -> {
                p1 as CatalogItem
                p1.key
            }
            10 -> (p1 as AppNotice).id
            11 -> {
                p1 as AppNotice
                p1.id
            }
            12 -> {
                p1 as Long
                val local = UiLocals.CURRENT
                unit
            }
            13 -> {
                p1 as FocusPropertiesScope
                // Every focus direction decision for this scope is answered by case 14.
                p1.setDirectionHandler(MultiLambda(14))
                unit
            }
            14 -> {
                val bits = (p1 as FocusDirection).value
                // directions 1 to 6 get the directional target, anything else the fallback
                if (FocusDirection.matches(bits, 5) || FocusDirection.matches(bits, 6) || FocusDirection.matches(bits, 3) || FocusDirection.matches(bits, 4)) FocusTarget.DIRECTIONAL else if (FocusDirection.matches(bits, 1) || FocusDirection.matches(bits, 2)) FocusTarget.DIRECTIONAL else FocusTarget.FALLBACK
            }
            15 -> {
                p1 as Long
                unit
            }
            16 -> {
                p1 as LayoutEvent
                unit
            }
            17 -> p1 as ImageHolder
            18 -> {
                p1 as GridItemScope
                val span: Int = GridItemScope.lineSpan
                // Zero or negative spans are rejected with IllegalArgumentException; lineSpan is
                // read from GridItemScope itself, not from the argument.
                if (span <= 0) throw IllegalArgumentException("The span value should be higher than 0")
                GridSpan(span)
            }
            19 -> {
                p1 as CatalogItem
                p1.key
            }
            20 -> {
                // Every item gets the same tag "brand"; cases 22 and 25 return "browse" the same
                // way.
                p1 as CatalogItem
                "brand"
            }
            21 -> {
                p1 as CatalogItem
                p1.key
            }
            22 -> {
                p1 as CatalogItem
                "browse"
            }
            23 -> {
                p1 as BrowseCategory
                p1.id
            }
            24 -> {
                p1 as CatalogItem
                p1.key
            }
            25 -> {
                p1 as CatalogItem
                "browse"
            }
            26 -> {
                p1 as LayerScope
                // Scales both axes by 1.19, enlarging the layer by 19 percent.
                val scale = 1.19f
                p1.setScaleX(scale)
                p1.setScaleY(scale)
                unit
            }
            27 -> {
                p1 as String
                // Upper-cases the first character, e.g. "drama" gives "D".
                val initial = TextUtils.firstChar(p1)
                Character.toUpperCase(initial).toString()
            }
            28 -> {
                val item = p1 as CatalogItem
                // Joins "ep-" with the item id through StringJoins.joined.
                StringJoins.joined("ep-", item.id)
            }
            else -> {
                // Any id without its own case, 29 and above or negative, returns the Int argument
                // unchanged.
                val value = p1 as Int
                value
            }
        }
    }
}
