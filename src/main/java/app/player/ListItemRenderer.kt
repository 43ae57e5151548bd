/*
 * Draws one lazy-list row through an untyped four-argument composable lambda, where kind picks the
 * layout: 0 draws a subtitle search result as an option chip, and any other value draws a rail
 * tile. Each branch pulls the Composer and changed flags out of the arguments and skips
 * recomposition when nothing changed. Otherwise it casts list and viewModel to the types that its
 * kind expects.
 */
package app.player

import androidx.compose.runtime.Composer
import app.serial.floats.DispatchAction
import app.artwork.RailMetrics
import app.browse.liveTile
import app.browse.placeholderTile
import app.browse.posterTile
import app.handlers.HandlerAction
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.SubtitleResult

class ListItemRenderer(
	private val list: Any,
	private val kind: Int,
	private val viewModel: Any,
) : Function4<Any?, Any?, Any?, Any?, Any> {
	override fun invoke(
		a0: Any?,
		a1: Any?,
		a2: Any?,
		a3: Any?,
	): Any {
		when (kind) {
			// Subtitle search result row.
			0 -> {
				// Kind 0 ignores a0 and takes the row index from a1; list must be SubtitleResults
				// and viewModel a PlayerViewModel.
				val index = a1 as Int
				val p = a2 as Composer
				var changed1 = a3 as Int
				// If the caller left the index bits unset, they are filled from Composer.changed
				// so the skip test below can rely on them.
				if (changed1 and 0x30 == 0) {
					changed1 = changed1 or if (p.changed(index)) 0x20 else 0x10
				}
				if (changed1 and 0x91 != 0x90 || !p.skipping) {
					val st = ((list as SubtitleResults).items[index] as SubtitleResult)
					val loadingId = (viewModel as PlayerViewModel).downloadingSubtitleId.value
					val thisLoading = loadingId == st.fileId
					val thisError = viewModel.markedSubtitleId.value == st.fileId
					// While this result's file downloads, the label is replaced. Otherwise,
					// language "en" with SDH and 2500 downloads gives "EN · <label> · SDH · 2k↓",
					// because counts of 1000 or more are cut to whole thousands, and a blank
					// language shows as "??".
					val subLabel =
						if (thisLoading) {
							"Downloading…"
						} else {
							buildString {
								append(st.language.uppercase().ifBlank { "??" }).append(" · ").append(st.label)
								if (st.hearingImpaired) append(" · SDH")
								if (st.aiTranslated) append(" · AI")
								if (st.downloads > 0) {
									append(" · ")
									append(if (st.downloads >= 1000) "${st.downloads / 1000}k" else st.downloads.toString())
									append("↓")
								}
							}
						}
					val option = TrackChoice(subLabel, thisError, null, 0)
					p.startReplaceGroup(2107176594)
					// The click handler is rebuilt only when the view model instance or the result
					// changes, so the chip keeps a stable lambda.
					val invalid = p.changedInstance(viewModel) or p.changed(st)
					var onClick = p.rememberedValue()
					if (invalid || onClick == Composer.Empty) {
						onClick = DispatchAction(viewModel, 2, st)
						p.updateRememberedValue(onClick)
					}
					p.endReplaceGroup()
					optionChip(option, null, onClick as () -> Unit, p, 0, 2)
				} else {
					p.skipToGroupEnd()
				}
				return Unit
			}

			// Rail tile: placeholder, live channel or poster.
			else -> {
				// Tile kinds take the index from a0 and the click callback from a1, and list must
				// be a List of CatalogItem.
				val index = a0 as Int
				val resting = a1 as () -> Unit
				val p = a2 as Composer
				var changed = a3 as Int
				if (changed and 0x6 == 0) {
					changed = changed or if (p.changed(index)) 4 else 2
				}
				if (changed and 0x30 == 0) {
					changed = changed or if (p.changedInstance(resting)) 0x20 else 0x10
				}
				if (changed and 0x93 != 0x92 || !p.skipping) {
					// An index past the end gives null and a placeholder tile instead of an
					// exception.
					val t = (list as List<*>).getOrNull(index) as CatalogItem?
					if (t == null) {
						p.startReplaceGroup(1857365468)
						p.startReplaceGroup(1857366258)
						var onClick = p.rememberedValue()
						if (onClick == Composer.Empty) {
							onClick = HandlerAction(8)
							p.updateRememberedValue(onClick)
						}
						p.endReplaceGroup()
						placeholderTile(54, p, onClick as () -> Unit, null, true)
						p.endReplaceGroup()
					} else if (t.kind == CatalogKind.LIVE) {
						p.startReplaceGroup(1857368936)
						p.startReplaceGroup(1857369618)
						var onClick = p.rememberedValue()
						if (onClick == Composer.Empty) {
							onClick = HandlerAction(8)
							p.updateRememberedValue(onClick)
						}
						p.endReplaceGroup()
						liveTile(t, onClick as () -> Unit, p, 48)
						p.endReplaceGroup()
					} else {
						p.startReplaceGroup(1857371024)
						// Only poster tiles read viewModel, as RailMetrics, and receive resting,
						// with the changed flags shifted left three bits and masked to 0x380.
						posterTile((viewModel as RailMetrics).tileWidth, changed shl 3 and 0x380, p, resting, t)
						p.endReplaceGroup()
					}
				} else {
					p.skipToGroupEnd()
				}
				return Unit
			}
		}
	}
}
