/*
 * Bundles several unrelated deferred actions into one no-argument function object. Each call to
 * invoke casts target and arg to the types the selected kind expects, then runs that branch. Some
 * branches build and return a value (a descriptor, a name map, a Boolean or a Triple), while the
 * others perform a side effect and return Unit.
 */
package app.serial.floats

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.widget.Toast
import app.artwork.PagingState
import app.artwork.preloadLogo
import tv.tordanex.firetv.core.CatalogItem
import app.compose.scroll.ComposeScope
import app.compose.scroll.position
import app.compose.state.IntState
import app.compose.state.ValueState
import app.player.VideoPlayer
import app.serial.descriptors.DescriptorKinds
import app.serial.descriptors.ElementDescriptor
import app.serial.format.AlternativeNames
import app.serial.format.JsonFormat
import app.serial.format.caseInsensitiveEnums
import app.serial.json.prepareNames
import app.serial.json.putName
import tv.tordanex.firetv.catalog.StreamingBrand
import tv.tordanex.firetv.core.AppUpdateChecker
import tv.tordanex.firetv.core.SubtitleResult
import tv.tordanex.firetv.core.TitleTrailer

// Several unrelated deferred actions share this class; kind selects which one runs.
class DispatchAction(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val arg: Any?
) : () -> Any? {
    /**
     * Any kind outside 0..7 falls through to the trailer-launch branch.
     */
    override fun invoke(): Any? { return when (kind) {
        0 -> {
            val type = (target as EnumHolder).values
            // The descriptor is named by arg and sized to the enum's value count, and each value
            // is then added by name in declaration order.
            val descriptor = EnumDescriptor(arg as String, type.size)
            for (entity in type) {
                descriptor.addElement(entity.name, false)
            }
            descriptor
        }
        1 -> {
            val output = LinkedHashMap<String, Int>()
            val json = arg as JsonFormat
            val descriptor = target as ElementDescriptor
            // True only for enum descriptors when the configuration enables case-insensitive
            // enums, and then every key put into the map is lowercased.
            val finalCaseSensitive = json.configuration.caseInsensitiveEnums && descriptor.kind == DescriptorKinds.ENUM
            prepareNames(descriptor, json)
            // Keys for element i are its AlternativeNames entries, plus its lowercased own name
            // when the flag is set, so an element "Red" with alternative "Crimson" yields "red"
            // and "crimson".
            for (i in 0 until descriptor.elementsCount) {
                descriptor.getElementAnnotations(i)
                    .filterIsInstance<AlternativeNames>()
                    .singleOrNull()
                    ?.names
                    ?.forEach { putName(output, descriptor, if (finalCaseSensitive) it.lowercase() else it, i) }
                val elementName = if (finalCaseSensitive) descriptor.getElementName(i).lowercase() else null
                elementName?.let { putName(output, descriptor, it, i) }
            }
            // An empty result is returned as the shared empty map rather than the LinkedHashMap.
            output.takeIf { it.isNotEmpty() } ?: emptyMap<String, Int>()
        }
        2 -> {
            (target as VideoPlayer).onSubtitleDownloaded(arg as SubtitleResult)
            Unit
        }
        3 -> {
            (target as (CatalogItem) -> Any?).invoke(arg as CatalogItem)
            Unit
        }
        4 -> {
            (target as Activity?)?.let { source -> (arg as AppUpdateChecker).install(source) }
            Unit
        }
        5 -> {
            val resources = arg as Resources?
            (target as List<StreamingBrand>).forEach {
                // Each preload is wrapped on its own, so a failure, including one from null
                // Resources, skips only that brand.
                runCatching { preloadLogo(resources!!, it.logoRes) }
            }
            Unit
        }
        6 -> {
            (target as IntState).intValue == (arg as PagingState).currentPage()
        }
        7 -> {
            val schedulerId = (arg as ValueState).value as Boolean
            val scope = target as ComposeScope
            // Returns the flag from arg with the scroll position's index and offset as read at
            // invocation time.
            val index = scope.position.index.intValue
            val offset = scope.position.offset.intValue
            Triple(schedulerId, index, offset)
        }
        else -> {
            val trailer = arg as TitleTrailer
            // Without a watch URL, nothing is launched and no message is shown.
            val playUrl = trailer.watchUrl ?: return Unit
            // The YouTube app is tried first, then the plain watch URL.
            val intents = listOf(
                Intent("android.intent.action.VIEW", Uri.parse("vnd.youtube:${trailer.key}")),
                Intent("android.intent.action.VIEW", Uri.parse(playUrl))
            )
            val context = target as Context
            // Intents are tried in list order: the first that starts returns at once, and a
            // missing handler moves on to the next.
            for (intent in intents) {
                intent.addFlags(268435456)
                try {
                    context.startActivity(intent)
                    return Unit
                } catch (_: ActivityNotFoundException) {
                }
            }
            // Reached only when no activity handled either intent.
            Toast.makeText(context, "No app on this device can play trailers.", Toast.LENGTH_SHORT)
                .show()
            Unit
        }
    }
} }
