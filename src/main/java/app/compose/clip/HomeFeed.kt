/*
 * The home feed, moved here from HomeScreenKt.kt (whose remaining code is decompiled library
 * internals and stays out of the build): homeScreen collects the catalog and library flows and
 * builds the feed model, heroSection rotates the hero slides, brandRow lays out the
 * streaming-brand tiles, and addShelf adds one shelf to the model. Each takes the caller's
 * composer, as the compiled code did.
 */
@file:OptIn(InternalComposeApi::class)

package app.compose.clip

import androidx.compose.foundation.layout.a
import androidx.compose.runtime.InternalComposeApi
import runtime.block
import runtime.changedBoolean
import runtime.changedInt
import runtime.currentLocals
import runtime.endGroup
import runtime.endRestart
import runtime.isSkipping
import runtime.startReplace
import runtime.startRestart
import tv.tordanex.firetv.catalog.SpotlightCandidate

import android.content.res.Configuration

import androidx.compose.ui.platform.LocalConfiguration

import base.KeyTitle

import browse.BrandRowRestart

import collections.ArrayOps
import collections.Capacity
import collections.ListOps
import collections.NoItems

import composables.Blocks

import functions.Call0
import functions.Call1
import functions.Call2

import graphics.Shapes

import helpers.Support

import home.BrandsEntry
import home.FocusIndexLambda
import home.FocusState
import home.HeaderEntry
import home.HomeRestart
import home.HomeUi
import home.ScrollLambda
import home.Sections
import home.ShelfContent
import home.ShelfInfo
import home.ShelfStyle

import homescreen.ContinueSyncEffect
import homescreen.HeroDetailEffect
import homescreen.HeroFocusEffect
import homescreen.HeroRestart
import homescreen.HeroRotateEffect
import homescreen.HomeHeader
import homescreen.HomeModel
import homescreen.RowContent

import layout.AlignmentSpec
import layout.Arrangements
import layout.Boxes
import layout.Columns
import layout.Rows
import layout.SpacedArrangement
import layout.Spacers

import node.GroupHelper
import node.NodeOps

import persist.Images

import runtime.Effects
import runtime.MutableStateValue
import runtime.Sentinels
import runtime.SlotComposer
import runtime.StateValue
import runtime.Token

import strings.TextChecks

import theme.Palette

import tv.tordanex.firetv.catalog.CatalogRepository
import tv.tordanex.firetv.catalog.HeroSlide
import tv.tordanex.firetv.catalog.HomeShelf
import tv.tordanex.firetv.catalog.StreamingBrand
import tv.tordanex.firetv.catalog.composeHeroSlides
import tv.tordanex.firetv.catalog.top10DayKey
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.WatchProgress
import tv.tordanex.firetv.core.isTmdbImageUrl
import tv.tordanex.firetv.core.spotlightSeedKey
import tv.tordanex.firetv.library.LibraryStore

import ui.Aligns
import ui.BaseModifier
import ui.Modifiers

import viewmodel.HomeViewModel

import widgets.HeroBanner

/**
 * Lays out a column holding a section header, one row of equally wide brand tiles and a spacer.
 * Each tile gets a remembered callback that reports its index to focus. The bits for brands sit
 * under 0xe and those for focus under 0x70. The composer reports 4 or 32 for a changed value and 2
 * or 16 for an unchanged one.
 */
fun brandRow(brands: List<*>, focus: FocusState, composer: SlotComposer, changed: Int) {
    composer.startRestart(-1862363925)
    // The composer is asked only when the caller left the parameter's low bits empty ((changed and
    // 6) == 0). Otherwise the caller's bits are kept as they are.
    var dirty = if ((changed and 6) == 0) (if (composer.changedInstance(brands)) 4 else 2) or changed else changed
    dirty = if ((changed and 0x30) == 0) dirty or (if (composer.changed(focus)) 32 else 16) else dirty
    // Skipping needs both parameters unchanged (2 | 16 = 18), bit 0 clear, and the composer's
    // agreement. On skip, no remembered slot is touched.
    if ((dirty and 0x13) == 18 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        val screenWidthDp = (composer.consume(LocalConfiguration) as Configuration).screenWidthDp
        var size = brands.size
        // An empty brand list is treated as one tile, so the per-tile division below never divides
        // by zero.
        if (size < 1) {
            size = 1
        }
        // Worked example for a 960 dp wide screen: available is max(960 − 96, 320) = 864, and
        // preferred is (864 − 48) / 6.2 ≈ 131.6, which already lies inside 118..168. Narrow
        // screens still compute from at least 320.
        val available = Clamps.atLeast(screenWidthDp - 96.0f, 320.0f)
        val preferred = Clamps.within((available - 48.0f) / 6.2f, 118.0f, 168.0f)
        val gaps = size - 1
        // Each tile takes the smaller of the preferred width and an even share of the space left
        // after size − 1 gaps of 8. With 5 brands on 864 the share is (864 − 32) / 5 = 166.4, so
        // 131.6 wins. With many brands the share drops, but its floor of 118 keeps tiles from
        // getting narrower.
        val tileWidth = Math.min(preferred, Clamps.atLeast((available - (if (gaps < 0) 0 else gaps) * 8.0f) / size, 118.0f))
        val base = BaseModifier.EMPTY
        val columnModifier = androidx.compose.foundation.layout.a_2.k(base, 1.0f)
        val columnPolicy = Columns.policy(Arrangements.top, Aligns.alignStart, composer, 0)
        val columnKey = composer.compoundKeyHash
        val columnLocals = composer.currentLocals()
        val columnMaterialized = Modifiers.materialize(composer, columnModifier)
        val factory = NodeOps.constructor
        // Every layout node here is emitted in the same order. First start a reusable node, then
        // create it when inserting or reuse the existing one, then update the measure policy, the
        // composition locals, the composite key and the materialized modifier. The key is written
        // only on insertion or when the remembered key differs. A matching endGroup(true) closes
        // the node, and anything emitted before that call becomes its child.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setPolicy = NodeOps.setMeasurePolicy
        Effects.update(composer, setPolicy, columnPolicy)
        val setLocals = NodeOps.setLocals
        Effects.update(composer, setLocals, columnLocals)
        val setKey = NodeOps.setCompositeKey
        if (composer.inserting || composer.rememberedValue() != columnKey) {
            Support.applyKeyHash(columnKey, composer, columnKey, setKey)
        }
        val setModifier = NodeOps.setModifier
        Effects.update(composer, setModifier, columnMaterialized)
        // The header is the column's first child. The brand row and the spacer follow it inside
        // the same column node.
        Sections.sectionHeader(0.0f, 54, 4, composer, "Streaming apps", "Movies & series by brand")
        val rowModifier = androidx.compose.foundation.layout.a_2.u(
            androidx.compose.foundation.layout.a_2.k(base, 1.0f), 48.0f, 0.0f, 2
        )
        // The row spaces tiles 8 apart and aligns them to the top, matching the 8 used as the gap
        // width in the tile formula above.
        val rowPolicy = Rows.policy(SpacedArrangement(8.0f, AlignmentSpec(2, 1)), Aligns.alignTop, composer, 6)
        val rowKey = composer.compoundKeyHash
        val rowLocals = composer.currentLocals()
        val rowMaterialized = Modifiers.materialize(composer, rowModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Effects.update(composer, setPolicy, rowPolicy)
        Effects.update(composer, setLocals, rowLocals)
        if (composer.inserting || composer.rememberedValue() != rowKey) {
            Support.applyKeyHash(rowKey, composer, rowKey, setKey)
        }
        Effects.update(composer, setModifier, rowMaterialized)
        composer.startReplace(256514078)
        // Each brand gets its own replace group, so its focus callback occupies its own slot. The
        // callback is rebuilt when focus changed (bits 0x70 equal 32) or when the index stored in
        // that slot differs.
        brands.forEachIndexed { index, item ->
            val brand = item as StreamingBrand
            composer.startReplace(-544602070)
            val invalid = ((dirty and 0x70) == 32) or composer.changedInt(index)
            var onFocus = composer.rememberedValue()
            if (invalid || onFocus === Sentinels.EMPTY) {
                onFocus = FocusIndexLambda(focus, index, 1)
                composer.updateRememberedValue(onFocus)
            }
            composer.endGroup(false)
            Sections.brandTile(
                brand, onFocus as Call0,
                androidx.compose.foundation.layout.a_2.d(androidx.compose.foundation.layout.a_2.C(base, tileWidth)),
                composer, 0
            )
        }
        // Closes, in reverse order of opening, the loop's replace group and then the row node. The
        // spacer is then emitted into the column, and the final endGroup(true) closes the column.
        composer.endGroup(false)
        composer.endGroup(true)
        Spacers.spacer(composer, androidx.compose.foundation.layout.a_2.n(base, 14f))
        composer.endGroup(true)
    }
    // When endRestart returns a scope, a BrandRowRestart holding brands, focus and the incoming
    // changed bits is attached, so this group can be recomposed on its own with the same
    // arguments.
    composer.endRestart()?.block = BrandRowRestart(changed, 5, brands, focus)
}

/**
 * Shows one hero slide at a time. A slide index held in state picks the slide, HeroRotateEffect
 * receives that state to move it, HeroDetailEffect receives a detail state and a shared details
 * map, and HeroFocusEffect reports the shown item through onItem. The six parameters use 3-bit
 * change slots from 0xe up to 0x70000. The skip test (0x12493 → 74898) needs every slot unchanged
 * and bit 0 clear.
 */
fun heroSection(
    screen: HomeViewModel,
    slides: List<*>,
    focused: Boolean,
    autoRotate: Boolean,
    focus: Any,
    onItem: Call1,
    composer: SlotComposer,
    changed: Int
) {
    composer.startRestart(1335549264)
    var dirty = if ((changed and 6) == 0) (if (composer.changedInstance(screen)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(slides)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedBoolean(focused)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changedBoolean(autoRotate)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changed(focus)) 16384 else 8192)
    }
    val flags = if ((0x30000 and changed) == 0) dirty or (if (composer.changedInstance(onItem)) 131072 else 65536) else dirty
    if ((0x12493 and flags) == 74898 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        composer.startReplace(1311881724)
        val slidesChanged = composer.changed(slides)
        var cachedIndex = composer.rememberedValue()
        val empty = Sentinels.EMPTY
        val structural = Token.STRUCTURAL
        // The index state is recreated at 0 whenever slides changes, so a shorter new list never
        // starts past its end.
        if (slidesChanged || cachedIndex === empty) {
            cachedIndex = Effects.mutableStateOf(0, structural)
            composer.updateRememberedValue(cachedIndex)
        }
        val slideIndex = cachedIndex as MutableStateValue
        composer.endGroup(false)
        val rotateKey: Boolean = autoRotate
        composer.startReplace(1311887254)
        val rotateBits = flags and 0x1c00
        // The rotation effect object is rebuilt when autoRotate changed (bits 0x1c00 equal 2048),
        // when slides changed, when focus changed (bits 0xe000 equal 16384), or when the index
        // state is a different instance.
        val rotateChanged = (rotateBits == 2048) or composer.changedInstance(slides)
        val focusBits = flags and 0xe000
        val rotateInvalid = rotateChanged or (focusBits == 16384) or composer.changed(slideIndex)
        var rotate = composer.rememberedValue()
        if (rotateInvalid || rotate === empty) {
            rotate = HeroRotateEffect(autoRotate, slides, focus, slideIndex, null)
            composer.updateRememberedValue(rotate)
        }
        composer.endGroup(false)
        // The rotation effect is launched with slides, autoRotate and focus as its keys. A new
        // launch follows a change in one of those keys, not merely a rebuilt effect object.
        Effects.launchedEffect3(slides, rotateKey, focus, rotate as Call2, composer)
        // The stored index grows freely and is reduced modulo the list size when read. An index of
        // 7 over 5 slides picks slide 2. An empty list asks for position 0 and gets null, so item
        // is null and the banner receives no item.
        val slide = ListOps.getOrNull(
            slides,
            if (slides.isEmpty()) 0 else (slideIndex.value as Number).toInt() % slides.size
        ) as HeroSlide?
        var item: CatalogItem? = slide?.item
        composer.startReplace(1311902086)
        var cachedDetails = composer.rememberedValue()
        // The details map is remembered once with no key and is never replaced. HeroDetailEffect
        // gets the same instance each time, and lookups by item key below can seed a slide's
        // detail from an entry stored earlier.
        if (cachedDetails === empty) {
            cachedDetails = LinkedHashMap<Any?, Any?>()
            composer.updateRememberedValue(cachedDetails)
        }
        val details = cachedDetails as MutableMap<Any?, Any?>
        composer.endGroup(false)
        val itemKey = item?.key
        composer.startReplace(1311904345)
        val keyChanged = composer.changed(itemKey)
        var cachedDetail = composer.rememberedValue()
        // The detail state is recreated whenever the item key changes. It is seeded with the map's
        // entry for that key when one exists, otherwise with the slide's own item. For a null item
        // it starts as null.
        if (keyChanged || cachedDetail === empty) {
            val known = if (item == null) null else details[item.key] as CatalogItem?
            cachedDetail = Effects.mutableStateOf(known ?: item, structural)
            composer.updateRememberedValue(cachedDetail)
        }
        val detail = cachedDetail as MutableStateValue
        composer.endGroup(false)
        val key = item?.key
        val detailKey: Boolean = autoRotate
        composer.startReplace(1311909640)
        // The detail loader is rebuilt when autoRotate changed, when the item, the map instance or
        // the detail state changed, or when screen is a different instance. It is launched keyed
        // on the item key and autoRotate.
        val detailInvalid = (rotateBits == 2048) or
            (composer.changed(item) or composer.changedInstance(details) or composer.changed(detail)) or
            composer.changedInstance(screen)
        var load = composer.rememberedValue()
        if (detailInvalid || load === empty) {
            load = HeroDetailEffect(item, details, autoRotate, detail, screen, null)
            composer.updateRememberedValue(load)
        }
        composer.endGroup(false)
        Effects.launchedEffect2(key, detailKey, load as Call2, composer)
        val loaded = detail.value as CatalogItem?
        if (loaded != null) {
            item = loaded
        }
        composer.startReplace(1311939976)
        // callbackChanged checks onItem's slot (0x70000) against the changed value 131072. The
        // focus effect is also rebuilt whenever the item itself changes.
        val callbackChanged = (flags and 0x70000) == 131072
        val notifyInvalid = composer.changed(item) or callbackChanged
        var notify = composer.rememberedValue()
        if (notifyInvalid || notify === empty) {
            notify = HeroFocusEffect(onItem, item, null)
            composer.updateRememberedValue(notify)
        }
        composer.endGroup(false)
        // The focus effect is keyed on the item, so each newly shown or newly loaded item starts a
        // fresh launch that receives it.
        Effects.launchedEffect(composer, notify as Call2, item)
        // Slides without their own label, and the case with no slide at all, fall back to
        // "Trending".
        val displayLabel = slide?.displayLabel ?: "Trending"
        // (flags shl 3) and 0x1c00 moves focused's bits from 0x380 into the banner's fourth slot.
        // focusBits keeps focus's bits in the fifth slot, where they already sit. The resume flag
        // is true only for a slide that exists and is marked resume.
        HeroBanner.show(
            item, displayLabel, slide != null && slide.resume, focused, focus, null, false, composer,
            ((flags shl 3) and 0x1c00) or 0x180000 or focusBits, 32
        )
    }
    composer.endRestart()?.block = HeroRestart(screen, slides, focused, autoRotate, focus, onItem, changed)
}

/**
 * Entry point of the screen. It collects eleven flows from the catalog and the library, derives
 * up-next items, brands, hero slides and a HomeModel in keyed remembered groups, then draws an
 * optional backdrop behind a lazy list of model entries. Each derived value is recomputed only
 * when a flow value it reads compares changed, so emissions from other flows reuse the cached
 * results.
 */
internal fun homeScreen(
    screen: HomeViewModel,
    onOpen: Call1,
    onPlay: Call1,
    onBrand: Call1,
    onSeeAll: Call1,
    composer: SlotComposer,
    changed: Int
) {
    composer.startRestart(1321050476)
    var dirty: Int = if ((changed and 6) == 0) (if (composer.changedInstance(screen)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(onOpen)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedInstance(onPlay)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changedInstance(onBrand)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changedInstance(onSeeAll)) 16384 else 8192)
    }
    // The five parameters use slots up to 0xe000. 0x2493 → 9362 is the all-unchanged skip test.
    if ((dirty and 0x2493) == 9362 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        val empty = Sentinels.EMPTY
        val catalog: CatalogRepository = screen.catalogRepository
        // Every flow is read through state, so a new emission from any of them recomposes this
        // function. The keyed groups below then decide what to rebuild.
        val heroItems = Effects.collectAsState(catalog.heroItems, composer)
        val spotlight = Effects.collectAsState(catalog.spotlightCandidates, composer)
        val shelves = Effects.collectAsState(catalog.homeShelves, composer)
        val library: LibraryStore = screen.libraryStore
        val continueWatching = Effects.collectAsState(library.continueWatching, composer)
        val favorites = Effects.collectAsState(library.favorites, composer)
        val recentLive = Effects.collectAsState(library.recentLive, composer)
        val watchedKeys = Effects.collectAsState(library.watchedKeys, composer)
        val indexing = Effects.collectAsState(catalog.indexing, composer)
        val categoriesReady = Effects.collectAsState(catalog.categoriesReady, composer)
        val upNext = Effects.collectAsState(library.upNext, composer)
        val upNextValue = upNext.value as Map<*, *>
        val watchingValue = continueWatching.value as List<*>?
        composer.startReplace(-624893390)
        // The up-next list is recomputed only when the up-next map or the continue-watching list
        // changes.
        val upNextInvalid = composer.changed(upNextValue) or composer.changed(watchingValue)
        var cachedUpNext: Any? = composer.rememberedValue()
        if (upNextInvalid || cachedUpNext === empty) {
            // Up-next entries whose series already has an episode in progress are left out.
            val pending = upNext.value as Map<*, *>
            val remaining = LinkedHashMap<Any?, Any?>()
            // For example, with up-next {"A": [e1], "B": [e2, e3]} and an episode of category A in
            // progress, only B survives and the flattened result is [e2, e3]. Progress entries
            // that are not episodes never block a category.
            for (entry in pending.entries) {
                val categoryId = entry.key as String
                val watching = continueWatching.value as List<WatchProgress>
                val started = watching.any { progress ->
                    progress.item.isEpisode && progress.item.categoryId == categoryId
                }
                if (!started) {
                    remaining[entry.key] = entry.value
                }
            }
            // The LinkedHashMap keeps the up-next map's iteration order, so the flattened episodes
            // follow it.
            cachedUpNext = ListOps.toList(remaining.values)
            composer.updateRememberedValue(cachedUpNext)
        }
        val upNextItems = cachedUpNext as List<*>
        composer.endGroup(false)
        val ready = categoriesReady.value as Boolean
        val shelfValue = shelves.value as List<*>?
        composer.startReplace(-624886267)
        // availableBrands is called again only when categoriesReady flips or the shelves list
        // changes. Between those changes the cached list is reused.
        val brandsInvalid = composer.changedBoolean(ready) or composer.changed(shelfValue)
        var cachedBrands: Any? = composer.rememberedValue()
        if (brandsInvalid || cachedBrands === empty) {
            cachedBrands = catalog.availableBrands()
            composer.updateRememberedValue(cachedBrands)
        }
        val brands = cachedBrands as List<*>
        composer.endGroup(false)
        val spotlightValue = spotlight.value as List<*>?
        val heroValue = heroItems.value as List<*>?
        val watchingForSlides = continueWatching.value as List<*>?
        val watchedValue = watchedKeys.value as Set<*>?
        composer.startReplace(-624882821)
        // Slides depend on the spotlight candidates, the hero items, continue watching and the
        // watched keys. A change in any of them rebuilds the whole slide list.
        val slidesInvalid = composer.changed(spotlightValue) or composer.changed(heroValue) or
            composer.changed(watchingForSlides) or composer.changed(watchedValue)
        var cachedSlides: Any? = composer.rememberedValue()
        if (slidesInvalid || cachedSlides === empty) {
            // A non-empty spotlight list gives personalized slides. Each in-progress item with a
            // non-null spotlightSeedKey adds a KeyTitle seed, paired with that item's title, and
            // these seeds go to composeHeroSlides together with the current top10DayKey.
            if (!(spotlight.value as List<*>).isEmpty()) {
                val candidates = spotlight.value as List<SpotlightCandidate>
                val dayKey = top10DayKey()
                val watching = continueWatching.value as List<WatchProgress>
                val watched = watchedKeys.value as Set<String>
                val progressList = continueWatching.value as Iterable<WatchProgress>
                val seeds = ArrayList<KeyTitle>()
                for (progress in progressList) {
                    val seedKey = spotlightSeedKey(progress.item)
                    val seed: KeyTitle? = if (seedKey == null) null else KeyTitle(seedKey, progress.item.title)
                    if (seed != null) {
                        seeds.add(seed)
                    }
                }
                cachedSlides = composeHeroSlides(candidates, dayKey, watching, watched, seeds)
            } else {
                // Without spotlight candidates, every hero item becomes one slide labeled
                // "Trending", in hero order.
                val items = heroItems.value as Iterable<CatalogItem>
                val fallback = ArrayList<HeroSlide>(Capacity.sizeOrDefault(items, 10))
                cachedSlides = fallback
                for (item in items) {
                    fallback.add(HeroSlide(item, "Trending"))
                }
            }
            composer.updateRememberedValue(cachedSlides)
        }
        val slides = cachedSlides as List<*>
        composer.endGroup(false)
        val watchingKey = continueWatching.value as List<*>?
        composer.startReplace(-624861795)
        // The sync effect object is rebuilt when the continue-watching state object or screen
        // changes. It is launched keyed on the current list value, so every new list starts a
        // fresh launch.
        val syncInvalid = composer.changed(continueWatching) or composer.changedInstance(screen)
        var sync: Any? = composer.rememberedValue()
        if (syncInvalid || sync === empty) {
            sync = ContinueSyncEffect(screen, continueWatching, null)
            composer.updateRememberedValue(sync)
        }
        composer.endGroup(false)
        Effects.launchedEffect(composer, sync as Call2, watchingKey)
        val brandCount = brands.size
        val watchingRows = continueWatching.value as List<*>?
        val shelfRows = shelves.value as List<*>?
        val recentRows = recentLive.value as List<*>?
        val favoriteRows = favorites.value as List<*>?
        composer.startReplace(-624856013)
        // The model is rebuilt when the brand count or any of the continue, up-next, shelf, recent
        // or favorites lists changes.
        val modelInvalid = composer.changedInt(brandCount) or composer.changed(watchingRows) or
            composer.changed(upNextItems) or composer.changed(shelfRows) or composer.changed(recentRows) or
            composer.changed(favoriteRows)
        var cachedModel: Any? = composer.rememberedValue()
        if (modelInvalid || cachedModel === empty) {
            val count = brands.size
            val watching = continueWatching.value as List<WatchProgress>
            val homeShelves = shelves.value as List<HomeShelf>
            val recent = recentLive.value as List<*>
            val favoriteItems = favorites.value as List<*>
            val entries = ArrayList<Any?>()
            val contents = HashMap<Any?, Any?>()
            // Entries are built in a fixed order: header, brands (only when at least one exists),
            // continue watching, the two top-10 shelves, recent channels, my list, then every
            // other shelf in catalog order.
            entries.add(HeaderEntry())
            if (count > 0) {
                entries.add(BrandsEntry(count))
            }
            // Continue watching shows at most 40 in-progress items followed by at most 8 next
            // episodes. Labels and fractions are built in the same two parts, so index i of the
            // items, labels and fractions lists describe the same card.
            val progressRows = ListOps.take(watching, 40) as Iterable<WatchProgress>
            val nextEpisodes = ListOps.take(upNextItems, 8) as List<CatalogItem>
            val progressItems = ArrayList<CatalogItem>(Capacity.sizeOrDefault(progressRows, 10))
            for (progress in progressRows) {
                progressItems.add(progress.item)
            }
            val continueItems = ListOps.plus(progressItems, nextEpisodes)
            val style = ShelfStyle.Continue
            val progressLabels = ArrayList<String>(Capacity.sizeOrDefault(progressRows, 10))
            for (progress in progressRows) {
                // Remaining minutes are truncated and floored at 1. For example, 3000 s total at
                // 1200 s watched gives 1800 / 60 = 30 min left, and at 2950 s watched 50 / 60
                // gives 0, which is shown as 1 min left.
                var minutesLeft = ((progress.durationSecs - progress.positionSecs) / 60).toInt()
                if (minutesLeft < 1) {
                    minutesLeft = 1
                }
                progressLabels.add("$minutesLeft min left")
            }
            val nextLabels = ArrayList<String>(Capacity.sizeOrDefault(nextEpisodes, 10))
            for (item in nextEpisodes) {
                nextLabels.add("Next episode")
            }
            val labels = ListOps.plus(progressLabels, nextLabels)
            val progressFractions = ArrayList<Float>(Capacity.sizeOrDefault(progressRows, 10))
            for (progress in progressRows) {
                progressFractions.add(progress.fraction)
            }
            val nextFractions = ArrayList<Float>(Capacity.sizeOrDefault(nextEpisodes, 10))
            for (item in nextEpisodes) {
                // Next episodes have not started, so they get a progress fraction of 0 and the
                // fixed label "Next episode".
                nextFractions.add(0.0f)
            }
            // Defaults value 192 sets 0x40 and 0x80, so subtitle and seeAll are dropped while the
            // labels and progress passed here are kept.
            addShelf(
                contents, entries, "continue", "Continue Watching", continueItems, style, null, null, labels,
                ListOps.plus(progressFractions, nextFractions), 192
            )
            // The top-10 shelves are looked up by fixed id, so they are placed before recent
            // channels and my list wherever they appear in the catalog list. Either one may be
            // missing.
            val movies = homeShelves.firstOrNull { shelf -> shelf.id == "top10-movies" }
            val series = homeShelves.firstOrNull { shelf -> shelf.id == "top10-series" }
            for (shelf in ArrayOps.nonNullList(arrayOf(movies, series)) as ArrayList<HomeShelf>) {
                if (shelf.items.size >= 10) {
                    val id = shelf.id
                    val title = shelf.title
                    val subtitle = shelf.subtitle
                    // A top-10 shelf is shown only with at least 10 items, and then only its first
                    // 10. 896 sets 0x80, 0x100 and 0x200, dropping seeAll, labels and progress but
                    // keeping the subtitle.
                    addShelf(contents, entries, id, title, ListOps.take(shelf.items, 10), ShelfStyle.Top10, subtitle, null, null, null, 896)
                }
            }
            // 960 sets all four optional bits, so recent channels has no subtitle, link, labels or
            // progress, and shows up to 20 items.
            addShelf(contents, entries, "recent-channels", "Recent Channels", ListOps.take(recent, 20), ShelfStyle.Channel, null, null, null, null, 960)
            // 832 sets 0x40, 0x100 and 0x200. My list keeps the "mylist" link, loses subtitle,
            // labels and progress, and shows up to 24 favorites.
            addShelf(contents, entries, "mylist", "My List", ListOps.take(favoriteItems, 24), ShelfStyle.Poster, null, "mylist", null, null, 832)
            for (shelf in homeShelves) {
                // The top-10 ids are skipped here because they were placed earlier. Remaining
                // shelves keep their subtitle and seeAll (768 drops only labels and progress) and
                // use the channel style when their first item is live.
                if (shelf.id != "top10-movies" && shelf.id != "top10-series") {
                    val id = shelf.id
                    val title = shelf.title
                    val subtitle = shelf.subtitle
                    val items = shelf.items
                    // An empty shelf yields a null first item and the poster style, and addShelf
                    // then drops it for having no items.
                    val first = ListOps.firstOrNull(shelf.items) as CatalogItem?
                    addShelf(
                        contents, entries, id, title, items,
                        if (first?.kind == CatalogKind.LIVE) ShelfStyle.Channel else ShelfStyle.Poster,
                        subtitle, shelf.seeAll, null, null, 768
                    )
                }
            }
            cachedModel = HomeModel(entries, contents)
            composer.updateRememberedValue(cachedModel)
        }
        val model = cachedModel as HomeModel
        composer.endGroup(false)
        // The list state is remembered with no keys, so scroll position survives every
        // recomposition of this function.
        val listState = HomeUi.rememberListState(arrayOf<Any?>(), composer)
        composer.startReplace(-624839968)
        val stateChanged = composer.changed(listState)
        var cachedScroll: Any? = composer.rememberedValue()
        if (stateChanged || cachedScroll === empty) {
            // The derived scroll state is recreated only when a different list state is supplied.
            // Readers of scrolled are notified only when the value it derives changes.
            cachedScroll = Effects.derivedStateOf(ScrollLambda(listState, 1))
            composer.updateRememberedValue(cachedScroll)
        }
        val scrolled = cachedScroll as StateValue
        // A one-element array serves as a mutable holder for the focused item. Writing into it
        // does not notify the composer, so a new value shows up only when something else
        // recomposes this function.
        var cachedFocused: Any? = GroupHelper.swapGroup(composer, false, -624834806)
        if (cachedFocused === empty) {
            cachedFocused = arrayOfNulls<CatalogItem>(1)
            composer.updateRememberedValue(cachedFocused)
        }
        val focusedItem = cachedFocused as Array<CatalogItem?>
        composer.endGroup(false)
        // The backdrop covers 36% of the screen height clamped to 320..420, plus 12 + 64 + 96 =
        // 172. A 1080 dp tall screen gives 388.8 + 172 = 560.8. A 720 dp one gives 259.2, raised
        // to 320, then 492.
        val backdropHeight = Clamps.within(
            (composer.consume(LocalConfiguration) as Configuration).screenHeightDp * 0.36f,
            320.0f, 420.0f
        ) + 12.0f + 64.0f + 96.0f
        // The backdrop follows the focused item when one has been recorded, otherwise the first
        // slide's item. With neither, the URL below is null and no backdrop is drawn.
        var heroItem: CatalogItem? = focusedItem[0]
        if (heroItem == null) {
            val slide = ListOps.firstOrNull(slides) as HeroSlide?
            heroItem = slide?.item
        }
        val backdropKey = heroItem?.backdrop
        val artKey = heroItem?.art
        composer.startReplace(-624826167)
        // The URL is chosen only when the hero item's backdrop or art changes. The rule is: a
        // backdrop accepted by isTmdbImageUrl, then such an art, then any backdrop, then any art.
        val artInvalid = composer.changed(backdropKey) or composer.changed(artKey)
        var cachedArt: Any? = composer.rememberedValue()
        if (artInvalid || cachedArt === empty) {
            // TMDB artwork is preferred; any other backdrop or art is the fallback.
            val backdrop: String? = heroItem?.backdrop?.takeIf { url -> isTmdbImageUrl(url) }
                ?: heroItem?.art?.takeIf { url -> isTmdbImageUrl(url) }
                ?: heroItem?.backdrop
                ?: heroItem?.art
            composer.updateRememberedValue(backdrop)
            cachedArt = backdrop
        }
        val backdropUrl = cachedArt as String?
        composer.endGroup(false)
        val base = BaseModifier.EMPTY
        val rootModifier = androidx.compose.foundation.a_2.b(
            androidx.compose.foundation.layout.a_2.i(base, 1.0f), Palette.background, Shapes.rectangle
        )
        // The root box stacks its children from the top start. The backdrop is emitted first and
        // the list second, so the list paints over the image.
        val boxPolicy = Boxes.policy(Aligns.topStart, false)
        val rootKey = composer.compoundKeyHash
        val rootLocals = composer.currentLocals()
        val rootMaterialized = Modifiers.materialize(composer, rootModifier)
        val factory = NodeOps.constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Effects.update(composer, NodeOps.setMeasurePolicy, boxPolicy)
        Effects.update(composer, NodeOps.setLocals, rootLocals)
        val setKey = NodeOps.setCompositeKey
        if (composer.inserting || composer.rememberedValue() != rootKey) {
            Support.applyKeyHash(rootKey, composer, rootKey, setKey)
        }
        Effects.update(composer, NodeOps.setModifier, rootMaterialized)
        val boxScope = androidx.compose.foundation.layout.b_2.a
        composer.startReplace(1333122448)
        // With no URL nothing is emitted, but the replace group still opens and closes, so the
        // list's position in the slot table is the same either way.
        if (backdropUrl != null) {
            Images.backdrop(
                backdropUrl,
                boxScope.a(
                    androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.a_2.k(base, 1.0f), backdropHeight),
                    Aligns.topCenter
                ),
                composer, 0
            )
        }
        composer.endGroup(false)
        val entries = model.entries
        val listModifier = androidx.compose.foundation.layout.a_2.w(
            androidx.compose.foundation.layout.a_2.i(base, 1.0f), 0.0f, 64.0f, 0.0f, 0.0f, 13
        )
        composer.startReplace(1333138407)
        // The row content is rebuilt when the holder array or brands instance changes, when the
        // model changes, or when onPlay (0x380 == 256), onOpen (0x70 == 32), onBrand (0x1c00 ==
        // 2048) or onSeeAll (0xe000 == 16384) changed.
        val rowsInvalid = composer.changedInstance(focusedItem) or ((dirty and 0x380) == 256) or
            ((dirty and 0x70) == 32) or composer.changedInstance(brands) or ((dirty and 0x1c00) == 2048) or
            composer.changed(model) or ((dirty and 0xe000) == 16384)
        var rows: Any? = composer.rememberedValue()
        if (rowsInvalid || rows === empty) {
            val content = RowContent(focusedItem, brands, onBrand, model, onSeeAll, onPlay, onOpen)
            composer.updateRememberedValue(content)
            rows = content
        }
        composer.endGroup(false)
        // The header block is built on each composition with the screen, brands, model, list
        // state, slides, holder array and the indexing and scroll states. It is then passed
        // through Blocks.remember under its own key.
        val header = HomeHeader(screen, brands, model, listState, slides, focusedItem, indexing, scrolled)
        HomeUi.lazyList(entries, listState, listModifier, rows as Call2, Blocks.remember(1424040051, composer, header), composer, 24960)
        // Closes the root box opened above, after the list has been emitted as its second child.
        composer.endGroup(true)
    }
    composer.endRestart()?.block = HomeRestart(screen, onOpen, onPlay, onBrand, onSeeAll, changed, 3)
}

// Bits 0x40 to 0x200 of defaults mark the optional arguments that were left out.
fun addShelf(
    contents: HashMap<Any?, Any?>,
    entries: ArrayList<Any?>,
    id: String,
    title: String,
    items: List<*>,
    style: ShelfStyle,
    subtitle: String?,
    seeAll: String?,
    labels: ArrayList<*>?,
    progress: ArrayList<*>?,
    defaults: Int
) {
    // 0x40 clears subtitle and 0x80 clears seeAll. 0x100 and 0x200 replace labels and progress
    // with NoItems.INSTANCE, so a call with 192 keeps the labels and progress it passes.
    val shelfSubtitle = if ((defaults and 0x40) != 0) null else subtitle
    val shelfSeeAll = if ((defaults and 0x80) != 0) null else seeAll
    val noValues = NoItems.INSTANCE
    val shelfLabels: List<*>? = if ((defaults and 0x100) != 0) noValues else labels
    val shelfProgress: List<*>? = if ((defaults and 0x200) != 0) noValues else progress
    // A shelf is added only when it has items and its id has not been used. The first shelf with
    // an id wins, which keeps entries and contents one-to-one.
    if (!items.isEmpty() && !contents.containsKey(id)) {
        val size = items.size
        // A blank or missing link becomes null, so the shelf offers no see-all target.
        val link = if (shelfSeeAll != null && !TextChecks.isBlank(shelfSeeAll)) shelfSeeAll else null
        val info = ShelfInfo(id, title, shelfSubtitle, size, style, link)
        entries.add(info)
        contents[id] = ShelfContent(info, items, shelfLabels, shelfProgress)
    }
}
