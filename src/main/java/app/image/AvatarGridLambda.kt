/*
 * A single callback class whose three captures change meaning with mode. In mode 0 they are
 * optional callbacks for the loading, success and error states, and each incoming
 * AsyncImagePainter.State goes to the one that matches its class. In any other mode they are a key
 * string, an o_2 and an AppSession. The B.k scope then gets one item per entry of Avatars.all,
 * keyed through FeedFunctions(0), typed through G_2 and rendered by ItemContentLambda.
 */
package app.image

import app.auth.AppSession
import app.ui.screens.ItemContentLambda
import app.browse.G_2
import B.L
import coil.compose.AsyncImagePainter
import tv.tordanex.firetv.core.Avatars
import androidx.compose.ui.focus.FocusRequester

/**
 * Mode 0 passes a painter state to the matching callback; any other mode fills a lazy grid
 * with all avatars.
 */
class AvatarGridLambda(
    val firstCapture: Any?,
    val secondCapture: Any?,
    val thirdCapture: Any?,
    val mode: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val state = p1 as AsyncImagePainter.State
                // A null capture drops the state without error because of the safe call.
                if (state is LoadingState) {
                    (firstCapture as ((Any?) -> Any?)?)?.invoke(state)
                } else if (state is SuccessState) {
                    (secondCapture as ((Any?) -> Any?)?)?.invoke(state)
                } else if (state is ErrorState) {
                    (thirdCapture as ((Any?) -> Any?)?)?.invoke(state)
                } else if (state !is AsyncImagePainter.State.Empty) {
                    throw F0.e_2(0)
                }
                return Unit
            }

            else -> {
                val scope = p1 as B.k
                val all: List<Avatars.Spec> = Avatars.all
                // The key selector is FeedFunctions' case 0 (the avatar id); FeedFunctions itself
                // stays out of the build with the catalog comparators its other cases call.
                val keyLambda = { _: Any?, spec: Any? -> (spec as Avatars.Spec).id }
                val size = all.size
                val itemKey = B.p_2(keyLambda, 28, all)
                val itemType = G_2(all, 3)
                // These casts throw ClassCastException if the instance was built with mode-0
                // callback captures.
                val session = thirdCapture as AppSession
                val registeredKey = firstCapture as String?
                val focus = secondCapture as FocusRequester
                val content = ItemContentLambda(all, registeredKey, focus, session, 0)
                scope.L(size, itemKey, itemType, X.a_2(true, 1229287273, content))
                return Unit
            }
        }
    }
}
