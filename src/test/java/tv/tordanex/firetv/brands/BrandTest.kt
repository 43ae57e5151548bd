/*
 * The streaming-brand row and page as a signed-in user meets them, through MainActivity against
 * the stand-in server: the home's brand row shows the brands whose categories the panel has, and
 * choosing one opens its page, with the brand's movies first and its series under the Series tab.
 */
package tv.tordanex.firetv.brands

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.requestFocus
import androidx.test.core.app.ActivityScenario
import devicestub.AndroidKeyStoreStandIn
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import tv.tordanex.firetv.MainActivity
import tv.tordanex.firetv.core.StubServerRule
import tv.tordanex.firetv.waitForApp

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class BrandTest {
    @get:Rule val server = StubServerRule()
    @get:Rule val compose = createEmptyComposeRule()

    private fun waitFor(ms: Long = 30_000, done: () -> Boolean) = waitForApp(ms, { "timed out: " + compose.onAllNodes(isRoot()).printToString(Int.MAX_VALUE) }, done)

    private fun texts(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    private fun logos(name: String) = compose.onAllNodesWithContentDescription(name).fetchSemanticsNodes().size

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun theBrandRowOpensABrandsPageWithItsMoviesAndSeries() {
        AndroidKeyStoreStandIn.install()
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor { texts("Email") > 0 }
            compose.onNodeWithText("Email").performTextInput("demo@example.com")
            compose.onNodeWithText("Password").performTextInput("demo1234")
            compose.onNode(hasText("Sign in") and hasClickAction()).performClick()

            // The panel has Netflix and Disney+ categories and none of the other brands'.
            waitFor { texts("Streaming apps") == 1 && logos("Netflix") == 1 && logos("Disney+") == 1 }
            assert(logos("Hulu") == 0 && logos("Max") == 0)

            val tile = compose.onNodeWithContentDescription("Netflix").onParent()
            tile.requestFocus()
            tile.performKeyInput { pressKey(Key.DirectionCenter) }
            waitFor { texts("1 movies · 1 series") == 1 && texts("Glass Onion") > 0 }
            assert(texts("Encanto") == 0 && texts("Stranger Things") == 0)

            // The page's Series tab comes after the navigation rail's Series entry.
            val series = compose.onAllNodes(hasText("Series") and hasClickAction())
            series[series.fetchSemanticsNodes().size - 1].performClick()
            waitFor { texts("Stranger Things") > 0 && texts("Glass Onion") == 0 }
        }
    }
}
