/*
 * Draws a remote-driven search screen and runs its D-pad navigation as a pure state machine.
 * drawSearchScreen keeps one SearchNavState in a MutableState, along with the results, a loading
 * flag and the key of the last opened item. Arrow, select and Back keys become NavKey values and
 * go to searchHandleKey. That function computes the next state and may call onBack, requestNav,
 * onOpen or onPlay. Any change to the query or to the derived SearchFilters relaunches a catalog
 * search, after which moveFocusTo clamps grid focus to the new results. The composables below only
 * read that state and place themselves in 1920-wide layout units multiplied by scale.
 */
package app.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Backspace
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.SpaceBar
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.auth.AppSession as AppContainer
import app.ui.common.screenFocusStyle
import app.ui.theme.AppBackground
import coil.compose.AsyncImage
import coil.request.ImageRequest
import java.util.Locale
import tv.tordanex.firetv.catalog.SEARCH_GENRES
import tv.tordanex.firetv.catalog.SEARCH_PROVIDERS
import tv.tordanex.firetv.catalog.SearchFilters
import tv.tordanex.firetv.catalog.SearchSort
import tv.tordanex.firetv.catalog.SearchTypeFilter
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.initialsOf
import tv.tordanex.firetv.core.usableArtUrl

val searchStartIndex: Int = 0

/**
 * Shared palette for the search widgets. KeyText and KeyFocus are the two ends that lerpColor
 * blends between for key glyphs while focus animates.
 */
val SearchBackground = Color(0xFF1A1A1A)
val SearchSurface = Color(0xFF111111)
val KeyText = Color(0xFF8A8A8A)
val KeyFocus = Color(0xFFF0F0F0)
val FocusRing = Color(0xFFF0F0F0)
val ChipBg = Color(0xFF242428)
val ChipFocusedBg = Color(0xFF3A3A40)
val ChipSelectedBg = Color.White
val ChipText = Color(0xFFE3E3E3)
val ChipSelectedText = Color(0xFF111111)
val TitleText = Color(0xFFE3E3E3)
val FilterText = Color(0xFFD0D0D0)
val MenuBg = Color(0xFF1C1C20)
val MenuSelectedBg = Color(0xFF2A2A30)
val Scrim = Color.Black.copy(alpha = 0.62f)
val PosterBg = Color(0xFF141416)

/**
 * Icon key for the top keyboard row. Focus drives a 0 to 1 progress over 120 ms, which both fades
 * in a rounded highlight and blends the icon tint from KeyText to KeyFocus.
 */
@Composable
fun ActionKey(
  focused: Boolean,
  scale: Float,
  icon: ImageVector,
  label: String,
  modifier: Modifier,
) {
  // drawBehind works in pixels, so the scaled corner radius is multiplied by the screen density
  // before drawing.
  val density = LocalDensity.current.density
  val focus = animateFloatAsState(if (focused) 1f else 0f, tween(durationMillis = 120), label = "actionKey")
  Box(
    modifier = modifier.drawBehind {
      // Soft highlight that fades in with focus.
      val progress = focus.value
      // At progress 0 nothing is drawn. At 0.5 the highlight alpha is 0.06, half of its full 0.12.
      if (progress > 0f) {
        drawRoundRect(
          color = Color.White.copy(alpha = 0.12f * progress),
          cornerRadius = CornerRadius(14f * scale * density),
        )
      }
    },
    contentAlignment = Alignment.Center,
  ) {
    Icon(
      imageVector = icon,
      contentDescription = label,
      modifier = Modifier.size((28f * scale).dp),
      tint = lerpColor(KeyText, KeyFocus, focus.value),
    )
  }
}

/**
 * Tile for live channels: a padded logo box above a two-line title. It falls back to the title's
 * initials when there is no usable art URL or the image fails to load.
 */
@Composable
fun LiveChannelTile(item: CatalogItem, scale: Float) {
  val context = LocalContext.current
  // Keyed on item.art, so usableArtUrl runs again only when the art string changes.
  val artUrl = remember(item.art) { usableArtUrl(item.art) }
  // Keyed on artUrl, so a new URL resets the failure flag and gets a fresh load attempt. onError
  // sets the flag, which recomposes the tile into the initials fallback.
  val artFailed = remember(artUrl) { mutableStateOf(false) }
  val showArt = artUrl != null && !artFailed.value
  Box(modifier = Modifier.fillMaxSize()) {
    Box(
      modifier = Modifier
        .fillMaxSize()
        .padding(bottom = (scale * 56f).dp)
        .padding((18f * scale).dp)
        .clip(RoundedCornerShape((10f * scale).dp))
        .background(Color(0xFF1C1C22)),
      contentAlignment = Alignment.Center,
    ) {
      if (showArt) {
        // Asks Coil to size the decode to 220 by 120 pixels. The image is then fitted inside the
        // padded box.
        val request = ImageRequest.Builder(context)
          .data(artUrl)
          .size(220, 120)
          .build()
        AsyncImage(
          model = request,
          contentDescription = item.title,
          modifier = Modifier
            .fillMaxSize()
            .padding((scale * 12f).dp),
          onError = { artFailed.value = true },
          contentScale = ContentScale.Fit,
        )
      } else {
        Text(
          text = initialsOf(item.title),
          color = Color.White.copy(alpha = 0.7f),
          fontSize = (36f * scale).sp,
          fontWeight = FontWeight.Bold,
        )
      }
    }
    Text(
      text = item.title,
      modifier = Modifier
        .align(Alignment.BottomStart)
        .padding(horizontal = (14f * scale).dp, vertical = (12f * scale).dp),
      color = Color.White.copy(alpha = 0.92f),
      fontSize = (20f * scale).sp,
      fontWeight = FontWeight.SemiBold,
      overflow = TextOverflow.Ellipsis,
      maxLines = 2,
    )
  }
}

/**
 * Popup list of options for one filter, shown as a window of at most ten rows beside the filter
 * list. The focused row is white with black text, and the selected row carries a check mark.
 */
@Composable
fun FilterOptionsMenu(
  options: List<String>,
  selectedIndex: Int,
  focusedIndex: Int,
  filterIndex: Int,
  scale: Float,
) {
  val size = options.size
  // With 30 options and focus on 20, firstVisible is max(0, min(20, 13)) = 13, so rows 13 to 22
  // show and the focus sits in the eighth row. With 5 options, size - 10 is negative and
  // firstVisible stays 0.
  val visibleCount = minOf(size, 10)
  // Keep the focused option in view, up to ten rows at a time.
  val firstVisible = maxOf(0, minOf(size - 10, focusedIndex - 7))
  val widths = floatArrayOf(271f, 213f, 231f, 259f)
  // Width is chosen per filter index 0 to 3; any other index falls back to 240.
  val width = if (filterIndex >= 0 && filterIndex < 4) widths[filterIndex] else 240f
  // Height is the visible rows at 63 each, plus 1.8 between rows and 22.8 of padding. Ten rows
  // give 630 + 16.2 + 22.8 = 669, and an empty list gives 22.8.
  val height = visibleCount * 63f + (visibleCount - 1).coerceAtLeast(0) * 1.8f + 22.8f
  val corner = 12f * scale
  // The top lines up with the filter row being edited, using the same 70.5 spacing and 692 start
  // as FilterList. It is clamped to lie between 40 and 1040 minus the height: for ten rows and
  // filter 3, 893.1 is clamped to 371.
  Box(
    modifier = Modifier
      .offset(
        (485f * scale).dp,
        ((filterIndex * 70.5f + 692f - 10.4f).coerceIn(40f, 1040f - height) * scale).dp,
      )
      .size((width * scale).dp, (height * scale).dp)
      .clip(RoundedCornerShape(corner.dp))
      .background(MenuBg)
      .border((1.5f * scale).dp, Color.White.copy(alpha = 0.12f), RoundedCornerShape(corner.dp)),
  ) {
    for (row in 0 until visibleCount) {
      // row is the position on screen; index is the option's position in the full list, shifted by
      // the scroll window.
      val index = firstVisible + row
      if (index >= 0 && index < options.size) {
        val label = options[index]
        val focused = index == focusedIndex
        val selected = index == selectedIndex
        Box(
          modifier = Modifier
            .offset((10.6f * scale).dp, ((row * 64.8f + 11.4f) * scale).dp)
            .size(((width - 19.2f) * scale).dp, (scale * 63f).dp)
            .clip(RoundedCornerShape((31.5f * scale).dp))
            .background(if (focused) Color.White else if (selected) MenuSelectedBg else Color.Transparent)
            .padding(horizontal = (22f * scale).dp),
          contentAlignment = Alignment.CenterStart,
        ) {
          Text(
            text = label,
            modifier = Modifier.padding(end = (if (selected) 36f * scale else 0f).dp),
            color = if (focused) Color.Black else Color(0xFFE8E8E8),
            fontSize = (23.2f * scale).sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
          )
          if (selected) {
            Icon(
              imageVector = Icons.Filled.Check,
              contentDescription = null,
              modifier = Modifier
                .align(Alignment.CenterEnd)
                .size((26f * scale).dp),
              tint = if (focused) Color.Black else Color(0xFFE8E8E8),
            )
          }
        }
      }
    }
  }
}

/**
 * Draws the four filter rows 70.5 units apart. A row turns white while it has focus in Filters
 * mode, and is shaded while it holds a non-default value or while its menu is open.
 */
@Composable
fun FilterList(
  state: SearchNavState,
  labels: ArrayList<String>,
  scale: Float,
  modifier: Modifier,
) {
  val panelActive = state.mode == SearchMode.Filters || state.mode == SearchMode.Menu
  val width = 394f * scale
  Box(modifier = modifier.size(width.dp, (273.5f * scale).dp)) {
    labels.forEachIndexed { index, label ->
      val filterFocus = state.filterFocus
      val mode = state.mode
      val focused = panelActive && mode == SearchMode.Filters && filterFocus == index
      // In Menu mode the edited row stays shaded even when its value is still the default 0, so
      // the row that owns the open popup remains marked.
      val active = state.filterValues.getOrElse(index) { 0 } != 0 ||
        (mode == SearchMode.Menu && filterFocus == index)
      val radius = 31f * scale
      Box(
        modifier = Modifier
          .offset(y = (index * 70.5f * scale).dp)
          .size(width.dp, (62f * scale).dp)
          .clip(RoundedCornerShape(radius.dp))
          .background(if (focused) Color.White else if (active) ChipFocusedBg else Color.Transparent)
          .padding(horizontal = (21f * scale).dp),
        contentAlignment = Alignment.CenterStart,
      ) {
        Text(
          text = label,
          modifier = Modifier.padding(end = (scale * 36f).dp),
          color = if (focused) Color.Black else FilterText,
          fontSize = radius.sp,
          fontWeight = FontWeight.Medium,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
        )
        Icon(
          imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
          contentDescription = null,
          modifier = Modifier
            .align(Alignment.CenterEnd)
            .size((26f * scale).dp),
          tint = if (focused) Color.Black else FilterText,
        )
      }
    }
  }
}

/**
 * Single-character key. It uses the same 120 ms focus animation and highlight as ActionKey, but
 * draws the character as text instead of an icon.
 */
@Composable
fun KeyboardKey(
  char: Char,
  focused: Boolean,
  scale: Float,
  modifier: Modifier,
) {
  val density = LocalDensity.current.density
  val focus = animateFloatAsState(if (focused) 1f else 0f, tween(durationMillis = 120), label = "keyFocus")
  Box(
    modifier = modifier.drawBehind {
      // Soft highlight that fades in with focus.
      val progress = focus.value
      if (progress > 0f) {
        drawRoundRect(
          color = Color.White.copy(alpha = 0.12f * progress),
          cornerRadius = CornerRadius(14f * scale * density),
        )
      }
    },
    contentAlignment = Alignment.Center,
  ) {
    Text(
      text = char.toString(),
      color = lerpColor(KeyText, KeyFocus, focus.value),
      fontSize = (34f * scale).sp,
      fontWeight = FontWeight.Normal,
    )
  }
}

/**
 * Pill for one content type. Selection outranks focus for the background colour, and the text
 * colour changes only with selection.
 */
@Composable
fun TypeChip(
  label: String,
  selected: Boolean,
  focused: Boolean,
  scale: Float,
  modifier: Modifier,
) {
  Box(
    modifier = modifier
      .clip(RoundedCornerShape((28f * scale).dp))
      .background(if (selected) ChipSelectedBg else if (focused) ChipFocusedBg else ChipBg),
    contentAlignment = Alignment.Center,
  ) {
    Text(
      text = label,
      color = if (selected) ChipSelectedText else ChipText,
      fontSize = (26f * scale).sp,
      fontWeight = FontWeight.Bold,
      maxLines = 1,
    )
  }
}

/**
 * Result card that shows a live-channel tile, the poster art, or the uppercased title. An animated
 * focus ring is drawn on top of whichever of these is shown.
 */
@Composable
fun PosterCard(
  item: CatalogItem,
  focused: Boolean,
  scale: Float,
  modifier: Modifier,
) {
  val context = LocalContext.current
  val density = LocalDensity.current.density
  val ring = animateFloatAsState(if (focused) 1f else 0f, tween(durationMillis = 160), label = "posterRing")
  val shape = RoundedCornerShape((6f * scale).dp)
  val isLive = item.kind == CatalogKind.LIVE
  // Rebuilt when art or scale changes. The decode size follows scale but never drops below 160 by
  // 220 pixels, so at scale 0.5 it asks for 160 by 220 rather than 150 by 210.
  val request = remember(item.art, scale) {
    val art = item.art
    if (art != null && !art.isBlank()) {
      ImageRequest.Builder(context)
        .data(art)
        .size((300 * scale).toInt().coerceAtLeast(160), (420 * scale).toInt().coerceAtLeast(220))
        .crossfade(false)
        .build()
    } else {
      null
    }
  }
  Box(
    modifier = modifier
      .clip(shape)
      .background(PosterBg)
      .drawWithContent {
        drawContent()
        // Focus ring drawn over the artwork.
        val progress = ring.value
        if (progress > 0f) {
          // A stroke is centred on its path, so the rect is inset by half the stroke on each side.
          // This keeps the whole ring inside the clipped card.
          val stroke = 3f * scale * density
          drawRoundRect(
            color = FocusRing.copy(alpha = progress),
            topLeft = Offset(stroke / 2, stroke / 2),
            size = Size(size.width - stroke, size.height - stroke),
            cornerRadius = CornerRadius(6f * scale * density),
            style = Stroke(width = stroke),
          )
        }
      },
  ) {
    // Live items always use the channel tile, even when they carry poster art.
    if (isLive) {
      LiveChannelTile(item, scale)
    } else if (request != null) {
      AsyncImage(
        model = request,
        contentDescription = item.title,
        modifier = Modifier
          .fillMaxSize()
          .clip(shape),
        contentScale = ContentScale.Crop,
      )
    } else {
      Text(
        text = item.title.uppercase(Locale.ROOT),
        modifier = Modifier
          .align(Alignment.Center)
          .padding((16f * scale).dp),
        color = Color.White.copy(alpha = 0.85f),
        fontSize = (22f * scale).sp,
        fontWeight = FontWeight.SemiBold,
        overflow = TextOverflow.Ellipsis,
        maxLines = 4,
      )
    }
  }
}

/**
 * Fixed-size single-line title; longer text ends in an ellipsis.
 */
@Composable
fun SearchHeader(text: String, scale: Float, modifier: Modifier) {
  Text(
    text = text,
    modifier = modifier.size((1290f * scale).dp, (54f * scale).dp),
    color = TitleText,
    fontSize = (44.5f * scale).sp,
    fontWeight = FontWeight.Medium,
    overflow = TextOverflow.Ellipsis,
    maxLines = 1,
  )
}

/**
 * Display-only pill showing the typed query. Characters are added through the keyboard keys
 * handled in searchHandleKey, not here.
 */
@Composable
fun SearchQueryField(text: String, scale: Float, modifier: Modifier) {
  Box(
    modifier = modifier
      .size((399f * scale).dp, (56f * scale).dp)
      .clip(RoundedCornerShape((28f * scale).dp))
      .background(ChipFocusedBg),
    contentAlignment = Alignment.CenterStart,
  ) {
    Text(
      text = text,
      modifier = Modifier.padding(horizontal = (18f * scale).dp),
      color = ChipText,
      fontSize = (24f * scale).sp,
      fontWeight = FontWeight.Bold,
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
    )
  }
}

/**
 * Lays out the on-screen keyboard as a grid addressed by keyRow and keyCol. Row 0 holds two wide
 * action keys, and each entry of searchKeyRows becomes a row below it.
 */
@Composable
fun KeyboardPanel(state: SearchNavState, scale: Float, modifier: Modifier) {
  val density = LocalDensity.current
  val width = 394f * scale
  val height = 456f * scale
  // Keys show focus only in keyboard mode, and only while focus has not moved up to the navigation
  // bar.
  val keysActive = state.mode == SearchMode.Keys && !state.navFocused
  Box(modifier = modifier.size(width.dp, height.dp)) {
    // Two action keys of 194.2 units, the second starting at 199.8, end at 394 and so span the
    // full panel width.
    val actionWidth = scale * 194.19998f
    val keyCol = state.keyCol
    val keyRow = state.keyRow
    val keyHeight = 60.4f * scale
    // Row 0 holds the Space and Delete keys; letter rows follow from row 1.
    ActionKey(
      focused = keysActive && keyRow == 0 && keyCol == 0,
      scale = scale,
      icon = Icons.Filled.SpaceBar,
      label = "Space",
      modifier = Modifier
        .offset(0.dp, 0.dp)
        .size(actionWidth.dp, keyHeight.dp),
    )
    ActionKey(
      focused = keysActive && keyRow == 0 && keyCol == 1,
      scale = scale,
      icon = Icons.AutoMirrored.Filled.Backspace,
      label = "Delete",
      modifier = Modifier
        .offset((199.79999f * scale).dp, 0.dp)
        .size(actionWidth.dp, keyHeight.dp),
    )
    // Letter keys sit 66.6 units apart across and 65.9 down. Adding 1 to the index matches keyRow
    // numbering, so keyRow 1 draws searchKeyRows[0].
    searchKeyRows.forEachIndexed { index, row ->
      val rowNumber = index + 1
      row.forEachIndexed { col, char ->
        KeyboardKey(
          char = char,
          focused = keysActive && keyRow == rowNumber && keyCol == col,
          scale = scale,
          modifier = Modifier
            .offset((col * 66.6f * scale).dp, (rowNumber * 65.9f * scale).dp)
            .size((61f * scale).dp, keyHeight.dp),
        )
      }
    }
  }
}

/**
 * Four-column poster grid that scrolls by whole rows and composes only the rows near the focus.
 */
@Composable
fun ResultsGrid(
  results: List<CatalogItem>,
  focusedRow: Int,
  focusedCol: Int,
  scale: Float,
  emptyReason: SearchEmptyReason?,
  loading: Boolean,
  modifier: Modifier,
) {
  val scroll = remember { Animatable(0f) }
  // The scroll value counts rows, not pixels. Each focus change animates it over 220 ms, and an
  // unfocused grid (focusedRow -1) scrolls back to 0.
  LaunchedEffect(focusedRow) {
    // Scroll so the focused row sits at the top of the grid.
    scroll.animateTo(focusedRow.coerceAtLeast(0).toFloat(), tween(durationMillis = 220))
  }
  val scrollRows = scroll.value
  // Row count rounds up, so 9 results give (9 + 3) / 4 = 3 rows.
  val rowCount = ((results.size + 3) / 4).coerceAtLeast(0)
  // Only rows from one above the focus to two below are composed. With focus on row 5 of 10 that
  // is rows 4 to 7; with no focus it is at most the first three rows.
  val firstRow = if (focusedRow < 0) 0 else (focusedRow - 1).coerceAtLeast(0)
  val lastRow =
    if (focusedRow < 0) {
      (rowCount - 1).coerceAtLeast(0).coerceAtMost(2)
    } else {
      (focusedRow + 2).coerceAtMost((rowCount - 1).coerceAtLeast(0))
    }
  Box(modifier = modifier.clipToBounds()) {
    // The empty message appears only once a search has finished with no hits and given a reason.
    if (results.isEmpty() && emptyReason != null && !loading) {
      val (title, hint) = when (emptyReason) {
        SearchEmptyReason.Query -> "No titles match this search" to "Try a different spelling or title."
        SearchEmptyReason.Filters -> "No titles match these filters" to "Try a different type, genre, year or provider."
      }
      Box(modifier = Modifier.offset((scale * 564f).dp, (scale * 214f).dp)) {
        Text(
          text = title,
          color = Color(0xFFE8E8E8),
          fontSize = (31f * scale).sp,
          fontWeight = FontWeight.Medium,
        )
        Text(
          text = hint,
          modifier = Modifier.padding(top = (scale * 42f).dp),
          color = Color(0xFF8A8A8A),
          fontSize = (25f * scale).sp,
        )
      }
    }
    if (rowCount > 0 && firstRow <= lastRow) {
      for (row in firstRow..lastRow) {
        // Rows above the focused one are hidden, the one just above is dimmed.
        val rowAlpha = when {
          focusedRow < 0 -> 1f
          row < focusedRow - 1 -> 0f
          // The row just above the focus stays visible but faded to 0.32, hinting at the content
          // above.
          row == focusedRow - 1 -> 0.32f
          else -> 1f
        }
        if (rowAlpha > 0f) {
          // y subtracts the scrolled rows. Once the scroll settles on the focused row, that row
          // sits at 200.7 and the dimmed row above sits at -224.3, partly cut off by clipToBounds.
          val y = (row * 425f + 200.7f - 425f * scrollRows) * scale
          for (col in 0 until 4) {
            val index = row * 4 + col
            // The last row may be partial; with 9 results, row 2 stops after column 0.
            if (index >= results.size) break
            PosterCard(
              item = results[index],
              focused = row == focusedRow && col == focusedCol,
              scale = scale,
              modifier = Modifier
                .offset(((col * 305.8f + 562.7f) * scale).dp, y.dp)
                .size((scale * 296f).dp, (scale * 413.6f).dp)
                .graphicsLayer { alpha = rowAlpha },
            )
          }
        }
      }
    }
  }
}

/**
 * Entry composable for the search screen. A non-null kind pins the type used for filtering, and
 * onBack, when given, lets Back with an empty query leave the screen directly.
 */
@Composable
fun drawSearchScreen(
  container: AppContainer,
  onOpen: (CatalogItem) -> Unit,
  onPlay: (CatalogItem) -> Unit,
  requestNav: (() -> Unit)?,
  focusRequester: FocusRequester,
  kind: CatalogKind? = null,
  onBack: (() -> Unit)? = null,
) {
  // MOVIE, SERIES and LIVE map to the tab indices 0, 1 and 2 that selectedType uses; -1 means no
  // type is chosen.
  val initialType = remember(kind) {
    if (kind != null) {
      when (kind) {
        CatalogKind.MOVIES -> 0
        CatalogKind.SERIES -> 1
        CatalogKind.LIVE -> 2
      }
    } else {
      -1
    }
  }
  // The whole state is recreated when initialType changes, so a different kind starts with a fresh
  // query, focus and filters.
  val state = remember(initialType) {
    mutableStateOf(
      SearchNavState(
        false,
        SearchMode.Keys,
        0,
        0,
        0,
        initialType,
        0,
        listOf(0, 0, 0, 0),
        0,
        0,
        0,
        SearchMode.Keys,
        "",
        initialType,
      ),
    )
  }
  val results = remember { mutableStateOf<List<CatalogItem>>(emptyList()) }
  val emptyReason = remember { mutableStateOf<SearchEmptyReason?>(null) }
  val loading = remember { mutableStateOf(false) }
  val screenFocused = remember { mutableStateOf(false) }
  // Key of the item last opened from the grid. moveFocusTo uses it to put grid focus back on that
  // item when it appears in the results.
  val lastOpenedKey = remember { mutableStateOf<String?>(null) }
  val years = remember { container.catalogRepository.years() }
  val genreOptions = remember { listOf("All Genres") + SEARCH_GENRES }
  val yearOptions = remember(years) { listOf("All Years") + years.map { it.toString() } }
  // The four option lists are indexed 0 genre, 1 year, 2 sort and 3 provider, the same order used
  // by filterValues, filterLabels and FilterList.
  val sortOptions = listOf("Popular", "Top Rated", "Newest", "Oldest")
  val providerOptions = remember { listOf("All Providers") + SEARCH_PROVIDERS.map { it.first } }
  val filterOptions = remember(genreOptions, yearOptions, providerOptions) {
    listOf(genreOptions, yearOptions, sortOptions, providerOptions)
  }
  // Per-filter option counts that bound optionFocus when Menu mode handles Down.
  val filterOptionCounts = remember(filterOptions) { filterOptions.map { it.size } }
  val filtersVisible = filtersEnabled(state.value)
  val lockedTypes = typesLocked(state.value)
  val selectedType = state.value.selectedType
  val filterValues = state.value.filterValues
  // Rebuilt only when the type, filter values, years or initialType change. Typing alone does not
  // rebuild it.
  val filters = remember(selectedType, filterValues, years, initialType) {
    // A pinned initialType overrides the tab choice, so a screen opened for one kind always
    // filters by that kind.
    val current = state.value.copy(
      selectedType = if (initialType >= 0) initialType else state.value.selectedType,
    )
    val typeFilter = when (current.selectedType) {
      0 -> SearchTypeFilter.MOVIES
      1 -> SearchTypeFilter.SERIES
      2 -> SearchTypeFilter.LIVE
      else -> null
    }
    val values = current.filterValues
    val genreIndex = values.getOrElse(0) { 0 }
    val yearIndex = values.getOrElse(1) { 0 }
    val sortIndex = values.getOrElse(2) { 0 }
    val providerIndex = values.getOrElse(3) { 0 }
    // Index 0 of each option list is the default entry, so stored values are shifted by one into
    // the source lists: year value 3 reads years[2]. An index past the end becomes null instead of
    // throwing.
    val year = if (yearIndex <= 0) null else years.getOrNull(yearIndex - 1)
    val sort = when (sortIndex) {
      1 -> SearchSort.TOP_RATED
      2 -> SearchSort.NEWEST
      3 -> SearchSort.OLDEST
      else -> SearchSort.POPULAR
    }
    val genre = if (genreIndex > 0) {
      // Genre names are sent lowercased, with spaces turned into hyphens.
      SEARCH_GENRES.getOrNull(genreIndex - 1)?.lowercase(Locale.ROOT)?.replace(' ', '-')
    } else {
      null
    }
    // Providers are pairs: the first half is shown in the menu, and the second half goes into the
    // filter.
    val provider = if (providerIndex > 0) SEARCH_PROVIDERS.getOrNull(providerIndex - 1)?.second else null
    SearchFilters(typeFilter, year, sort, genre, provider)
  }

  LaunchedEffect(kind) {
    // Catalog loading runs once per kind, separately from searching.
    container.catalogRepository.ensureLibrary(kind)
  }

  // Reruns whenever the query or the filters change. LaunchedEffect cancels the previous search
  // coroutine when its keys change, so an older search cannot overwrite newer results.
  LaunchedEffect(state.value.query, filters) {
    loading.value = true
    val query = state.value.query
    val found = container.catalogRepository.search(query, filters)
    results.value = found
    // A blank query with no hits is blamed on the filters; a non-blank one is blamed on the query.
    emptyReason.value = when {
      found.isNotEmpty() -> null
      query.isNotBlank() -> SearchEmptyReason.Query
      else -> SearchEmptyReason.Filters
    }
    // Focus is clamped to the new list, and it jumps to the last opened item if that item is among
    // the results.
    state.value = moveFocusTo(state.value, found, lastOpenedKey.value)
    loading.value = false
  }

  // Without onBack, Back is intercepted only while the screen holds focus and focus is not on the
  // navigation bar. Otherwise it is left to the system.
  val backEnabled = onBack != null || (screenFocused.value && !state.value.navFocused)
  BackHandler(enabled = backEnabled) {
    searchHandleKey(onBack, filterOptionCounts, requestNav, onPlay, onOpen, state, results, lastOpenedKey, NavKey.Back)
  }

  val current = state.value
  val currentResults = results.value
  // Spoken label for whatever currently holds focus.
  val announcement = remember(current, currentResults) {
    // Recomputed from the state and results, so the accessibility description follows every focus
    // move.
    if (current.navFocused) {
      "Search"
    } else {
      when (current.mode) {
        SearchMode.Keys -> {
          val row = current.keyRow
          val col = current.keyCol
          // keyRow 0 is the action row; other rows read searchKeyRows shifted by one.
          if (row > 0) {
            searchKeyRows[row - 1][col].toString()
          } else if (col == 0) {
            "Space"
          } else if (col == 1) {
            "Delete"
          } else {
            ""
          }
        }
        SearchMode.Types -> searchTypeLabels.getOrElse(current.typeFocus) { "Type" }
        SearchMode.Filters -> filterLabels(current, filterOptions).getOrElse(current.filterFocus) { "Filter" }
        SearchMode.Menu -> filterOptions.getOrNull(current.filterFocus)?.getOrNull(current.optionFocus) ?: "Option"
        SearchMode.Grid -> currentResults.getOrNull(current.gridRow * 4 + current.gridCol)?.title ?: "Result"
      }
    }
  }

  Box(
    modifier = Modifier
      .fillMaxSize()
      .background(AppBackground)
      .focusRequester(focusRequester)
      .onFocusChanged { focusState ->
        screenFocused.value = focusState.hasFocus
        // When the screen gains focus, focus is pulled back off the navigation bar so keys act on
        // the screen again.
        if (focusState.hasFocus && state.value.navFocused) {
          state.value = state.value.copy(navFocused = false)
        }
      }
      .focusable()
      .screenFocusStyle()
      .semantics { contentDescription = announcement }
      .onPreviewKeyEvent { event ->
        if (event.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
        // Only the arrows and the select keys are consumed. Every other key, including Back, falls
        // through, so BackHandler can handle Back.
        val navKey = when (event.key) {
          Key.DirectionUp -> NavKey.Up
          Key.DirectionDown -> NavKey.Down
          Key.DirectionLeft -> NavKey.Left
          Key.DirectionRight -> NavKey.Right
          Key.DirectionCenter, Key.Enter, Key.NumPadEnter -> NavKey.Select
          else -> null
        } ?: return@onPreviewKeyEvent false
        searchHandleKey(onBack, filterOptionCounts, requestNav, onPlay, onOpen, state, results, lastOpenedKey, navKey)
        true
      },
  ) {
    // Layout constants are in 1920-wide units, and scale converts them to dp for the current
    // screen width.
    val scale = LocalConfiguration.current.screenWidthDp / 1920f
    val screenState = state.value
    val navActive = !screenState.navFocused
    // Box draws children in order, so the grid goes first and the header, keyboard and filters sit
    // on top of it.
    ResultsGrid(
      results = results.value,
      focusedRow = if (screenState.mode == SearchMode.Grid && navActive) screenState.gridRow else -1,
      focusedCol = screenState.gridCol,
      scale = scale,
      emptyReason = emptyReason.value,
      loading = loading.value,
      modifier = Modifier.fillMaxSize(),
    )
    SearchHeader(
      text = "Search",
      scale = scale,
      modifier = Modifier.offset((80f * scale).dp, (36f * scale).dp),
    )
    SearchQueryField(
      text = screenState.query,
      scale = scale,
      modifier = Modifier.offset((80f * scale).dp, (104f * scale).dp),
    )
    KeyboardPanel(
      state = screenState,
      scale = scale,
      modifier = Modifier.offset((80f * scale).dp, (172f * scale).dp),
    )
    if (!lockedTypes) {
      SearchTabs(
        selectedType = screenState.selectedType,
        focusedType = if (screenState.mode == SearchMode.Types && navActive) screenState.typeFocus else -1,
        scale = scale,
        modifier = Modifier.offset((80f * scale).dp, (630f * scale).dp),
      )
    }
    if (filtersVisible) {
      FilterList(
        state = screenState,
        labels = filterLabels(screenState, filterOptions),
        scale = scale,
        modifier = Modifier.offset((80f * scale).dp, (692f * scale).dp),
      )
    }
    // The options menu is drawn last so it covers both the filter list and the grid.
    if (screenState.mode == SearchMode.Menu) {
      FilterOptionsMenu(
        options = filterOptions.getOrNull(screenState.filterFocus) ?: emptyList(),
        selectedIndex = screenState.filterValues.getOrElse(screenState.filterFocus) { 0 },
        focusedIndex = screenState.optionFocus,
        filterIndex = screenState.filterFocus,
        scale = scale,
      )
    }
  }
}

/**
 * One state transition per NavKey. It computes the next SearchNavState from the current mode, then
 * either fires a callback and returns, or writes the new state back through moveFocusTo.
 */
fun searchHandleKey(
  onBack: (() -> Unit)?,
  filterOptionCounts: List<Int>,
  requestNav: (() -> Unit)?,
  onPlay: (CatalogItem) -> Unit,
  onOpen: (CatalogItem) -> Unit,
  state: MutableState<SearchNavState>,
  results: MutableState<List<CatalogItem>>,
  lastOpenedKey: MutableState<String?>,
  key: NavKey,
) {
  var value = state.value
  // Back with an empty query leaves the screen from the nav bar or the keyboard.
  if (onBack != null && key == NavKey.Back && value.query.isEmpty()) {
    if (value.navFocused) {
      onBack()
      return
    }
    if (value.mode == SearchMode.Keys) {
      onBack()
      return
    }
  }
  // size bounds grid movement. Entering the grid from the keyboard, tabs or filters is allowed
  // only when there is at least one result.
  val size = results.value.size
  val gridCol = value.gridCol
  val gridRow = value.gridRow
  val mode = value.mode
  val wasNavFocused = value.navFocused
  // While the navigation bar has focus, Down, Right and Select hand focus back to the screen. Up,
  // Left and Back leave the state as it is, and Back is resolved after the switch.
  if (wasNavFocused) {
    when (key) {
      NavKey.Up -> Unit
      NavKey.Down -> value = value.copy(navFocused = false)
      NavKey.Left -> Unit
      NavKey.Right, NavKey.Select -> value = value.copy(navFocused = false)
      NavKey.Back -> Unit
    }
  } else {
    when (mode) {
      SearchMode.Keys -> {
        val row = value.keyRow
        val col = value.keyCol
        when (key) {
          NavKey.Up -> value = when (row) {
            0 -> value.copy(navFocused = true)
            // Going up from letter row 1, three letter columns fold into one action key: columns 0
            // to 2 go to Space and 3 to 5 go to Delete.
            1 -> value.copy(keyRow = 0, keyCol = col / 3)
            else -> value.copy(keyRow = row - 1)
          }
          NavKey.Down -> when (row) {
            // Going down, Space lands on column 0 and Delete on column 3.
            0 -> value = value.copy(keyRow = 1, keyCol = col * 3)
            // Down from row 6 leaves the keyboard: to the type tabs, or to the filters when types
            // are locked. If neither is available, the key does nothing.
            6 -> if (typesLocked(value)) {
              if (filtersEnabled(value)) {
                value = value.copy(mode = SearchMode.Filters, filterFocus = 0)
              }
            } else {
              // Two key columns map onto one tab: columns 0 and 1 go to tab 0, 2 and 3 to tab 1, 4
              // and 5 to tab 2. minOf keeps any wider column on tab 2.
              value = value.copy(mode = SearchMode.Types, typeFocus = minOf(col / 2, 2))
            }
            else -> value = value.copy(keyRow = row + 1)
          }
          NavKey.Left -> value = value.copy(keyCol = (col - 1).coerceAtLeast(0))
          // The action row has columns 0 and 1, and letter rows have 0 to 5. Right at the last
          // column jumps into the grid when there are results.
          NavKey.Right -> if (col < (if (row == 0) 1 else 5)) {
            value = value.copy(keyCol = col + 1)
          } else if (size > 0) {
            value = enterGrid(value, SearchMode.Keys)
          }
          NavKey.Select -> {
            val query = value.query
            // Select on a letter appends it, Space appends a blank, and Delete drops the last
            // character. The result is cut to 60 characters.
            val typed = if (row > 0) {
              query + searchKeyRows[row - 1][col]
            } else if (col == 0) {
              query + " "
            } else {
              query.dropLast(1)
            }
            value = value.copy(query = typed.take(60))
          }
          // Back deletes characters first; only an empty query moves focus up to the navigation
          // bar.
          NavKey.Back -> value = if (value.query.length > 0) {
            value.copy(query = value.query.dropLast(1))
          } else {
            value.copy(navFocused = true)
          }
        }
      }
      // With types locked, any key in Types mode bounces out. Down goes to the filters when they
      // are enabled, and every other key returns to the keyboard.
      SearchMode.Types -> if (typesLocked(value)) {
        value = if (key == NavKey.Down && filtersEnabled(value)) {
          value.copy(mode = SearchMode.Filters, filterFocus = 0)
        } else {
          value.copy(mode = SearchMode.Keys, keyRow = 6, keyCol = 0)
        }
      } else {
        val typeFocus = value.typeFocus
        when (key) {
          // Reverses the keyboard's Down mapping, so tab 1 returns to key column 2 on row 6.
          NavKey.Up -> value = value.copy(mode = SearchMode.Keys, keyRow = 6, keyCol = typeFocus * 2)
          NavKey.Down -> value = value.copy(mode = SearchMode.Filters, filterFocus = 0)
          NavKey.Left -> value = value.copy(typeFocus = (typeFocus - 1).coerceAtLeast(0))
          NavKey.Right -> if (typeFocus < 2) {
            value = value.copy(typeFocus = typeFocus + 1)
          } else if (size > 0) {
            value = enterGrid(value, SearchMode.Types)
          }
          // Selecting the tab that is already selected clears it to -1, so tabs toggle.
          NavKey.Select -> value = value.copy(selectedType = if (value.selectedType == typeFocus) -1 else typeFocus)
          NavKey.Back -> value = value.copy(mode = SearchMode.Keys, keyRow = 6, keyCol = typeFocus * 2)
        }
      }
      SearchMode.Filters -> {
        val filterFocus = value.filterFocus
        when (key) {
          NavKey.Up -> value = if (filterFocus == 0) {
            if (typesLocked(value)) {
              value.copy(mode = SearchMode.Keys, keyRow = 6, keyCol = 0)
            } else {
              value.copy(mode = SearchMode.Types)
            }
          } else {
            value.copy(filterFocus = filterFocus - 1)
          }
          // Down stops at the last of the four filters.
          NavKey.Down -> value = value.copy(filterFocus = minOf(filterFocus + 1, 3))
          NavKey.Left -> Unit
          NavKey.Right -> if (size > 0) {
            value = enterGrid(value, SearchMode.Filters)
          }
          // Opening the menu starts focus on the filter's current value.
          NavKey.Select -> value = value.copy(mode = SearchMode.Menu, optionFocus = value.filterValues[filterFocus])
          NavKey.Back -> value = if (typesLocked(value)) {
            value.copy(mode = SearchMode.Keys, keyRow = 6, keyCol = 0)
          } else {
            value.copy(mode = SearchMode.Types)
          }
        }
      }
      SearchMode.Menu -> {
        val filterFocus = value.filterFocus
        // lastOption is the last valid index for the open filter. An unknown filter counts as
        // having a single option, so focus stays at 0.
        val lastOption = (filterOptionCounts.getOrElse(filterFocus) { 1 } - 1).coerceAtLeast(0)
        val optionFocus = value.optionFocus
        when (key) {
          NavKey.Up -> value = value.copy(optionFocus = (optionFocus - 1).coerceAtLeast(0))
          NavKey.Down -> value = value.copy(optionFocus = minOf(optionFocus + 1, lastOption))
          NavKey.Left -> value = value.copy(mode = SearchMode.Filters)
          NavKey.Right -> Unit
          // Only Select commits optionFocus into filterValues. Left and Back close the menu and
          // keep the old value.
          NavKey.Select -> {
            val updated = value.filterValues.toMutableList()
            // The change is written into a fresh list, leaving the previous state's list
            // untouched. The new list becomes a new filters key whenever its contents differ.
            updated[filterFocus] = optionFocus
            value = value.copy(mode = SearchMode.Filters, filterValues = updated)
          }
          NavKey.Back -> value = value.copy(mode = SearchMode.Filters)
        }
      }
      SearchMode.Grid -> when (key) {
        // Up from the top grid row moves to the navigation bar, which then triggers requestNav
        // below.
        NavKey.Up -> value = if (gridRow == 0) {
          value.copy(navFocused = true)
        } else {
          value.copy(gridRow = gridRow - 1)
        }
        NavKey.Down -> {
          // Down is clamped to the last row, and the column shrinks to fit a shorter final row.
          val lastRow = ((3 + size) / 4 - 1).coerceAtLeast(0)
          if (gridRow < lastRow) {
            val nextRow = gridRow + 1
            val lastCol = lastGridColumn(size, nextRow)
            value = value.copy(gridRow = nextRow, gridCol = minOf(gridCol, lastCol))
          }
        }
        // Left from column 0 leaves the grid instead of wrapping.
        NavKey.Left -> value = if (gridCol > 0) {
          value.copy(gridCol = gridCol - 1)
        } else {
          leaveGrid(value)
        }
        NavKey.Right -> if (gridCol < lastGridColumn(size, gridRow)) {
          value = value.copy(gridCol = gridCol + 1)
        }
        // Select in the grid is handled after the switch, because it opens an item rather than
        // changing state.
        NavKey.Select -> Unit
        NavKey.Back -> value = leaveGrid(value)
      }
    }
  }
  val nowNavFocused = value.navFocused
  // Back while already on the navigation bar leaves through onBack, or else calls requestNav. The
  // state is not written in this case.
  if (wasNavFocused && nowNavFocused && key == NavKey.Back) {
    if (onBack != null) {
      onBack()
    } else if (requestNav != null) {
      requestNav()
    }
    return
  }
  // Moving up onto the navigation bar calls requestNav and stores the state without moveFocusTo. A
  // lastOpenedKey match there would set navFocused back to false.
  if (!wasNavFocused && nowNavFocused && key == NavKey.Up) {
    if (requestNav != null) {
      requestNav()
    }
    state.value = value
    return
  }
  // Uses the row and column from before the switch. Live channels go to onPlay and everything else
  // to onOpen, and the item key is stored so focus can return to it.
  if (mode == SearchMode.Grid && key == NavKey.Select && results.value.isNotEmpty()) {
    val item = results.value.getOrNull(gridRow * 4 + gridCol)
    if (item != null) {
      lastOpenedKey.value = item.key
      (if (item.kind == CatalogKind.LIVE) onPlay else onOpen)(item)
      return
    }
  }
  // Every other outcome is written back after moveFocusTo clamps grid focus to the current results.
  // A key press here means the user has moved on, so lastOpenedKey is cleared first.
  lastOpenedKey.value = null
  state.value = moveFocusTo(value, results.value, lastOpenedKey.value)
}

/**
 * Row of type chips 133 units apart. focusedType is -1 when the tabs do not hold focus, so no chip
 * shows focus.
 */
@Composable
fun SearchTabs(selectedType: Int, focusedType: Int, scale: Float, modifier: Modifier) {
  val height = scale * 56f
  Box(modifier = modifier.size((399f * scale).dp, height.dp)) {
    searchTypeLabels.forEachIndexed { index, label ->
      TypeChip(
        label = label,
        selected = selectedType == index,
        focused = focusedType == index,
        scale = scale,
        modifier = Modifier
          .offset(x = (index * 133f * scale).dp)
          .size((128f * scale).dp, height.dp),
      )
    }
  }
}

/**
 * Builds the text for each filter row: the default name when the value is 0, otherwise the chosen
 * option. A value past the end of the list shows its last entry.
 */
fun filterLabels(state: SearchNavState, filterOptions: List<List<String>>): ArrayList<String> =
  filterOptions.mapIndexedTo(ArrayList(filterOptions.size)) { index, options ->
    val value = state.filterValues.getOrElse(index) { 0 }
    if (value == 0) {
      when (index) {
        0 -> "All Genres"
        1 -> "All Years"
        2 -> "Popular"
        else -> "All Providers"
      }
    } else {
      options.getOrElse(value) { options.last() }
    }
  }

/**
 * Linear blend of the sRGB components, including alpha. fraction is clamped, so the result always
 * lies between start and stop; at 0.5 each channel is the midpoint.
 */
fun lerpColor(start: Color, stop: Color, fraction: Float): Color {
  val t = fraction.coerceIn(0f, 1f)
  return Color(
    red = (stop.red - start.red) * t + start.red,
    green = (stop.green - start.green) * t + start.green,
    blue = (stop.blue - start.blue) * t + start.blue,
    alpha = (stop.alpha - start.alpha) * t + start.alpha,
    colorSpace = ColorSpaces.Srgb,
  )
}

/**
 * Reconciles focus with a results list. It clamps grid focus, leaves the grid when the list is
 * empty, then moves focus onto the item whose key matches; index 6 gives row 1, column 2.
 */
fun moveFocusTo(
  state: SearchNavState,
  list: List<CatalogItem>,
  key: String?,
): SearchNavState {
  var next = state
  val size = list.size
  if (state.mode == SearchMode.Grid) {
    next = if (size == 0) {
      // An empty list also resets the grid position, so the next entry into the grid starts at the
      // top-left.
      leaveGrid(state).copy(gridRow = 0, gridCol = 0)
    } else {
      val lastRow = ((size + 3) / 4 - 1).coerceAtLeast(0)
      // The row is clamped to the last row, and the column is cut to what lastGridColumn allows
      // for that row.
      val row = minOf(state.gridRow, lastRow)
      val lastCol = lastGridColumn(size, row)
      state.copy(gridRow = row, gridCol = minOf(state.gridCol, lastCol))
    }
  }
  if (key == null) return next
  // The key lookup applies in every mode, so a match pulls focus out of the keyboard or the
  // filters into the grid.
  val index = list.indexOfFirst { it.key == key }
  if (index < 0) return next
  return next.copy(navFocused = false, mode = SearchMode.Grid, gridRow = index / 4, gridCol = index % 4)
}
