/* Bridge (not app code): R8 names of Compose UI's ImageVector. */
package o0

/**
 * ImageVector.Builder under its R8 name (e_2), as the player's cards build their material icons:
 * e_2(name, width, height, viewportWidth, viewportHeight, tint, blendMode, autoMirror, mask) with
 * the mask's bits 5 and 6 leaving tint and blend mode at their defaults; a(builder, nodes, fill)
 * adds a path and b() builds.
 */
class e_2(
    name: String, width: Float, height: Float, viewportWidth: Float, viewportHeight: Float,
    tint: Long, blendMode: Int, autoMirror: Boolean, mask: Int,
) {
    val builder = androidx.compose.ui.graphics.vector.ImageVector.Builder(
        name, androidx.compose.ui.unit.Dp(width), androidx.compose.ui.unit.Dp(height), viewportWidth, viewportHeight,
        autoMirror = autoMirror,
    )

    fun b(): androidx.compose.ui.graphics.vector.ImageVector = builder.build()

    companion object {
        @JvmStatic
        fun a(builder: e_2, nodes: List<androidx.compose.ui.graphics.vector.PathNode>, fill: androidx.compose.ui.graphics.Brush) {
            builder.builder.addPath(nodes, fill = fill)
        }
    }
}
