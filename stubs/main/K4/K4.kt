/*
 * Bridge (not app code): Compose UI's PathBuilder under its R8 name (n_2), with the path commands
 * the player's cards call: t moveTo, r lineTo, s lineToRelative, q horizontalLineToRelative,
 * x verticalLineTo, y verticalLineToRelative, m curveTo, n curveToRelative, u reflectiveCurveTo,
 * v reflectiveCurveToRelative, l close; k is the list of nodes.
 */
package K4

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode

class n_2(capacity: Int) {
    private val path = PathBuilder()
    val k: List<PathNode> get() = path.nodes

    fun t(x: Float, y: Float) { path.moveTo(x, y) }
    fun r(x: Float, y: Float) { path.lineTo(x, y) }
    fun s(dx: Float, dy: Float) { path.lineToRelative(dx, dy) }
    fun q(dx: Float) { path.horizontalLineToRelative(dx) }
    fun p(x: Float) { path.horizontalLineTo(x) }
    fun x(y: Float) { path.verticalLineTo(y) }
    fun y(dy: Float) { path.verticalLineToRelative(dy) }
    fun m(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) { path.curveTo(x1, y1, x2, y2, x3, y3) }
    fun n(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) { path.curveToRelative(dx1, dy1, dx2, dy2, dx3, dy3) }
    fun u(x1: Float, y1: Float, x2: Float, y2: Float) { path.reflectiveCurveTo(x1, y1, x2, y2) }
    fun v(dx1: Float, dy1: Float, dx2: Float, dy2: Float) { path.reflectiveCurveToRelative(dx1, dy1, dx2, dy2) }
    fun l() { path.close() }
}
