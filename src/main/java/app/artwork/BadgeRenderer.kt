/*
 * Draws small badges onto a tile's DrawScope: language labels along the bottom-left, a quote badge
 * ending at a given x, and a score pill with an icon at the top-left. Text is laid out once per
 * distinct string and kept in maps keyed by that string. All fixed sizes are converted from dp to
 * pixels once, using the density passed in at construction, so a different density needs a new
 * instance.
 */
package app.artwork

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.max

class BadgeRenderer(
  private val textMeasurer: TextMeasurer,
  base: TextStyle,
  density: Density,
) {
  /**
   * Each style is merged over the base style, so the base supplies everything except the color,
   * size and weight set here.
   */
  private val scoreStyle = base.merge(TextStyle(color = Color.Black, fontSize = 12.sp, fontWeight = FontWeight.Bold))
  private val labelStyle = base.merge(TextStyle(color = Color.Black, fontSize = 11.sp, fontWeight = FontWeight.Bold))
  private val quoteStyle = base.merge(TextStyle(color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold))
  private val boldStyle = base.merge(TextStyle(color = Color.Black, fontSize = 7.sp, fontWeight = FontWeight.ExtraBold))
  internal val accentStyle = base.merge(TextStyle(color = Color.Unspecified, fontSize = 112.sp, fontWeight = FontWeight.Black))
  internal val dimStyle = base.merge(TextStyle(color = Color.Unspecified, fontSize = 96.sp, fontWeight = FontWeight.Black))

  /**
   * Entries in these maps are added on first use and never removed, so they grow with every
   * distinct string drawn.
   */
  private val scoreCache = HashMap<String, TextLayoutResult>()
  private val labelCache = HashMap<String, TextLayoutResult>()
  private var emptyLayout: TextLayoutResult? = null
  private val quoteCache = HashMap<String, TextLayoutResult>()

  /** The rank numbers and the "recently added" banner, measured once each. */
  internal val badgeLayouts = HashMap<Int, TextLayoutResult>()
  internal var bannerLayout: TextLayoutResult? = null
  internal val bannerStyle = base.merge(TextStyle(color = Color.White, fontSize = 9.sp, fontWeight = FontWeight.Bold))
  internal val bannerPadding: Float = density.run { 3.dp.toPx() }

  internal fun measure(text: String, style: TextStyle): TextLayoutResult = measureText(text, style)

  private val padding: Float
  private val scoreWidth: Float
  private val scoreGap: Float
  private val iconSize: Float
  private val rowPadding: Float
  private val cornerRadius: Float
  private val labelGap: Float
  private val textGap: Float
  private val inset: Float
  private val lineGap: Float
  private val dotRadius: Float
  private val strokeWidth: Float
  private val chevronSize: Float
  private val chevronPath: Path

  /**
   * Each dp size is converted to pixels a single time here.
   */
  init {
    padding = density.run { 6.dp.toPx() }
    scoreWidth = density.run { 12.dp.toPx() }
    scoreGap = density.run { 3.dp.toPx() }
    iconSize = density.run { 6.dp.toPx() }
    rowPadding = density.run { 3.dp.toPx() }
    cornerRadius = density.run { 5.dp.toPx() }
    labelGap = density.run { 5.dp.toPx() }
    textGap = density.run { 2.dp.toPx() }
    inset = density.run { 6.dp.toPx() }
    lineGap = density.run { 2.dp.toPx() }
    dotRadius = density.run { 4.dp.toPx() }
    strokeWidth = density.run { 1.dp.toPx() }
    chevronSize = density.run { 2.dp.toPx() }
    // tiles is read as x,y pairs: the first pair starts the path, each later pair adds
    // a line, and the path is then closed. The values must come in pairs. Scaling by scoreWidth /
    // 24 maps 24 units onto the scoreWidth square, so at scoreWidth 24 px the scale is 1.
    chevronPath =
      Path().apply {
        val s = scoreWidth / 24f
        val data = tiles
        moveTo(data[0] * s, data[1] * s)
        var i = 2
        while (i < data.size) {
          lineTo(data[i] * s, data[i + 1] * s)
          i += 2
        }
        close()
      }
  }

  fun drawLabels(
    scope: DrawScope,
    labels: List<String>,
  ) {
    // An empty list draws nothing.
    if (labels.isEmpty()) return
    // The gap between badges is converted with the scope's density, not the one given at
    // construction.
    val localLabelGap = scope.run { 4.dp.toPx() }
    // Badges run left to right from the padding, and their bottom edges align at height minus
    // padding; the row never wraps.
    var cursorX = padding
    val bottomY = scope.size.height - padding

    for (raw in labels) {
      val display = raw.trim()
      // A label equal to "HIN" after trimming and uppercasing gets a full pill shape with the
      // highlight fill and no outline. Every other label gets dotRadius corners, the title fill
      // and an inset outline.
      val isHin = display.uppercase() == "HIN"
      // The prefix keeps these entries apart from the "q:" quote entries that share this map. The
      // key and the measured text both use the untrimmed string.
      val cacheKey = if (isHin) "hin:$raw" else "lang:$raw"
      val label = labelCache.getOrPut(cacheKey) { measureText(raw, labelStyle) }

      val labelWidth = label.size.width.toFloat()
      val labelHeight = label.size.height.toFloat()
      val innerWidth = inset * 2 + labelWidth
      val innerHeight = lineGap * 2 + labelHeight
      // Example at density 1 with a 40×14 label: the inner box is 52×18 and the badge is 62×22,
      // drawn 22 px above bottomY.
      val badgeWidth = labelGap * 2 + innerWidth
      val badgeHeight = textGap * 2 + innerHeight
      val tileOffset = bottomY - badgeHeight
      val radius = if (isHin) badgeHeight / 2f else dotRadius

      scope.drawRoundRect(
        color = if (isHin) highlightColor else titleColor,
        topLeft = Offset(cursorX, tileOffset),
        size = Size(badgeWidth, badgeHeight),
        cornerRadius = CornerRadius(radius, radius),
      )

      if (!isHin) {
        val stroke = strokeWidth
        // A stroke is centred on its path, so insetting by half the stroke width keeps the whole
        // line inside the inner box.
        val half = stroke / 2f
        scope.drawRoundRect(
          color = subtitleColor,
          topLeft = Offset(cursorX + labelGap + half, tileOffset + textGap + half),
          size = Size(innerWidth - stroke, innerHeight - stroke),
          cornerRadius = CornerRadius(dotRadius - half, dotRadius - half),
          style = Stroke(width = stroke),
        )
      }

      scope.drawText(label, topLeft = Offset(cursorX + labelGap + inset, tileOffset + textGap + lineGap))
      // The cursor advances by the badge width plus the gap, and the next badge starts there.
      cursorX += badgeWidth + localLabelGap
    }
  }

  fun drawQuote(
    scope: DrawScope,
    text: String,
    drawLeft: Float,
  ) {
    // Quote layouts are kept in the label map under a "q:" prefix.
    val label = labelCache.getOrPut("q:$text") { measureText(text, quoteStyle) }
    val labelWidth = label.size.width.toFloat()
    val labelHeight = label.size.height.toFloat()
    val badgeWidth = labelGap * 2 + (inset * 2 + labelWidth)
    val badgeHeight = textGap * 2 + (lineGap * 2 + labelHeight)
    // The badge's right edge sits one padding to the left of drawLeft, and its bottom sits one
    // padding above the canvas bottom.
    val left = drawLeft - padding - badgeWidth
    val top = scope.size.height - padding - badgeHeight

    scope.drawRoundRect(
      color = accentColor,
      topLeft = Offset(left, top),
      size = Size(badgeWidth, badgeHeight),
      cornerRadius = CornerRadius(dotRadius, dotRadius),
    )
    scope.drawText(label, topLeft = Offset(left + labelGap + inset, top + textGap + lineGap))
  }

  fun drawScore(
    scope: DrawScope,
    score: String,
  ) {
    val label = scoreCache.getOrPut(score) { measureText(score, scoreStyle) }
    val labelWidth = label.size.width.toFloat()
    val labelHeight = label.size.height.toFloat()

    // The pill's content height is at least scoreWidth, so the icon always fits even when the text
    // is shorter.
    val badgeHeight = max(scoreWidth, labelHeight)
    val left = padding
    val top = padding

    // Width example at density 1 with a 20 px label: 6 + 12 + 3 + 20 + 6 = 47 px. The height is 6
    // plus the larger of 12 and the label height.
    scope.drawRoundRect(
      color = titleColor,
      topLeft = Offset(left, top),
      size = Size(iconSize + scoreWidth + scoreGap + labelWidth + iconSize, 2 * rowPadding + badgeHeight),
      cornerRadius = CornerRadius(cornerRadius, cornerRadius),
    )

    val iconX = left + iconSize
    val contentTop = top + rowPadding
    // This centres the icon vertically within the content area, below the top padding.
    val iconY = (badgeHeight - scoreWidth) / 2f + contentTop
    // The path is defined at the origin, so it is drawn under a temporary translation. The finally
    // block undoes the translation even if drawing throws, so the text below and any later draws
    // use untranslated coordinates.
    scope.drawContext.transform.translate(iconX, iconY)
    try {
      scope.drawPath(chevronPath, accentColor, 1f, Fill)
    } finally {
      scope.drawContext.transform.translate(-iconX, -iconY)
    }

    // The text starts after the icon and the gap, and is centred vertically in the same content
    // height.
    scope.drawText(label, topLeft = Offset(iconX + scoreWidth + scoreGap, (badgeHeight - labelHeight) / 2f + contentTop))
  }

  // Single-line, unwrapped layout; callers keep their own caches.
  private fun measureText(
    text: String,
    style: TextStyle,
  ): TextLayoutResult =
    textMeasurer.measure(AnnotatedString(text), style = style, softWrap = false, maxLines = 1, skipCache = true)
}
