/*
 * Turns remote-control key events into focus moves across a vertical stack of sections, each
 * holding a horizontal row of items. Confirm keys are paired down-then-up and report a click on
 * the focused item. Arrows and Back compute a new focus value, store it in the shared screen
 * state, then animate the vertical zoom and the section's horizontal scroller toward it. Returning
 * false passes the event on, which happens whenever focus cannot move further that way.
 */
package app.artwork

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.CoroutineScope

internal class RailKeyHandler(
    private val keyDownSeen: BooleanArray,
    private val railState: ScreenState,
    private val sectionsFlow: MutableState<List<RailItemInfo>>,
    private val onItemClick: MutableState<(RailItemInfo, Int) -> Unit>,
    private val scope: CoroutineScope,
    private val scrollDuration: Int,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val keyEvent = event.nativeKeyEvent
        if (Key(keyEvent.keyCode) == Key.DirectionCenter ||
            Key(keyEvent.keyCode) == Key.Enter ||
            Key(keyEvent.keyCode) == Key.NumPadEnter
        ) {
            // Confirm keys fire on release, and only after their own key-down was seen.
            val type = event.type
            if (type == KeyEventType.KeyDown) {
                keyDownSeen[0] = true
            } else if (type == KeyEventType.KeyUp && keyDownSeen[0]) {
                keyDownSeen[0] = false
                val currentFocus = railState.settingsState.value
                val section = sectionsFlow.value.getOrNull(currentFocus.section)
                if (section != null) {
                    // Hero sections are indexed by button, which the moves below keep at 0 or 1;
                    // other sections use the index stored under their label.
                    val index = if (section is HeroSection) {
                        currentFocus.heroButton
                    } else {
                        currentFocus.sectionIndex(section.label())
                    }
                    onItemClick.value.invoke(section, index)
                }
            }
            // Confirm keys are always consumed here, even with no section at the focus, so the
            // arrow logic below never sees them.
            return true
        }
        val direction = if (event.type == KeyEventType.KeyDown) {
            when {
                Key(keyEvent.keyCode) == Key.DirectionUp -> RailDirection.Up
                Key(keyEvent.keyCode) == Key.DirectionDown -> RailDirection.Down
                Key(keyEvent.keyCode) == Key.DirectionLeft -> RailDirection.Left
                Key(keyEvent.keyCode) == Key.DirectionRight -> RailDirection.Right
                Key(keyEvent.keyCode) == Key.DirectionCenter ||
                    Key(keyEvent.keyCode) == Key.Enter ||
                    Key(keyEvent.keyCode) == Key.NumPadEnter -> RailDirection.Ok
                Key(keyEvent.keyCode) == Key.Back -> RailDirection.Back
                else -> null
            }
        } else {
            null
        }
        if (direction == null) {
            return false
        }

        val sections = sectionsFlow.value
        val currentSettings = railState.settingsState.value
        val newFocus = when {
            sections.isEmpty() -> null
            else -> {
                val maxSection = sections.lastIndex
                // Clamping maps a stored section that is past the end of a shorter list onto the
                // last one.
                val currentSection = currentSettings.section.coerceIn(0, maxSection)
                val currentItem = sections[currentSection]
                // Every handled move starts from this copy, so it clears instant and carries the
                // clamped section.
                val anchored = currentSettings.copy(section = currentSection, instant = false)

                when (direction) {
                    // Up at the first section returns null and passes focus out; Down at the last
                    // section keeps focus and consumes the key.
                    RailDirection.Up -> if (currentSection > 0) anchored.copy(section = currentSection - 1) else null
                    RailDirection.Down -> if (currentSection < maxSection) anchored.copy(section = currentSection + 1) else anchored
                    RailDirection.Left, RailDirection.Right -> {
                        val delta = if (direction == RailDirection.Right) 1 else -1
                        if (currentItem is HeroSection) {
                            val next = currentSettings.heroButton + delta
                            // Moving past the last hero button keeps the focus where it is.
                            if (next < 0) null else if (next <= 1) anchored.copy(heroButton = next) else anchored
                        } else {
                            // With 5 cards plus see-all, count() is 6 and maxIndex 5; Right at 5
                            // gives 6 and keeps focus, while Left at 0 gives -1 and returns null.
                            val maxIndex = (currentItem.count() - 1).coerceAtLeast(0)
                            val currentIndex = currentSettings.sectionIndex(currentItem.label()).coerceIn(0, maxIndex)
                            val nextIndex = currentIndex + delta
                            if (nextIndex < 0) {
                                null
                            } else if (nextIndex <= maxIndex) {
                                // Indexes map each label to its own position, so a section keeps
                                // its horizontal place when focus comes back to it.
                                anchored.copy(indexes = anchored.indexes + (currentItem.label() to nextIndex))
                            } else {
                                anchored
                            }
                        }
                    }
                    RailDirection.Ok -> anchored
                    // Back jumps instantly to the first section; at the first section it is passed
                    // on.
                    RailDirection.Back -> if (currentSection != 0) anchored.copy(section = 0, instant = true) else null
                }
            }
        }

        if (newFocus == null) {
            return when (direction) {
                RailDirection.Up, RailDirection.Down, RailDirection.Left, RailDirection.Right,
                RailDirection.Ok, RailDirection.Back -> false
            }
        }
        // An unchanged result skips writing and animating. After a Back jump instant is still
        // true, so the first move afterwards that keeps focus still differs and does write.
        if (newFocus == currentSettings) {
            return true
        }
        railState.settingsState.value = newFocus
        val position = newFocus.section.toFloat()
        val zoom = railState.zoom
        if (newFocus.instant) zoom.jumpTo(position) else zoom.seekTo(position, scope, 420)
        val item = sectionsFlow.value.getOrNull(newFocus.section)
        // Other sections get a horizontal scroller keyed by label, and it is seeked only when it
        // is not already at the target.
        if (item != null && item !is HeroSection) {
            val target = newFocus.sectionIndex(item.label()).toFloat()
            val scroller = railState.getOrCreateScaler(item.label())
            if (scroller.position != target) {
                scroller.seekTo(target, scope, scrollDuration)
            }
        }
        return true
    }
}
