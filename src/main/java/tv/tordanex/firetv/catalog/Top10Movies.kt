/*
 * Builds catalog rows that rotate by UTC day. Each eligible item gets a score from a 32-bit hash
 * of a date key and the item key, XORed with fixed bits for freshness, rating and recency; the
 * highest score wins. Top 10 rows put up to three fresh items first, then fill the rest in score
 * order. The hub hero first looks only at strong or recent picks, and falls back to any credible
 * item with art. All date keys come from top10DayKey in UTC, so picks stay stable for the day or
 * half-day.
 */
package tv.tordanex.firetv.catalog

import java.util.Calendar
import java.util.TimeZone

import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind

fun pickDailyTop10Movies(
  fresh: List<CatalogItem>,
  rated: List<CatalogItem>,
  dayKey: String = top10DayKey(),
  limit: Int = DEFAULT_TOP10,
): List<CatalogItem> = pickDailyTop10(CatalogKind.MOVIES, fresh, rated, dayKey, limit)

fun pickDailyTop10Series(
  fresh: List<CatalogItem>,
  rated: List<CatalogItem>,
  dayKey: String = top10DayKey(),
  limit: Int = DEFAULT_TOP10,
): List<CatalogItem> = pickDailyTop10(CatalogKind.SERIES, fresh, rated, dayKey, limit)

/** Daily “Top 10” rows for movies or series (same rotation rules). */
fun pickDailyTop10(
  kind: CatalogKind,
  fresh: List<CatalogItem>,
  rated: List<CatalogItem>,
  dayKey: String = top10DayKey(),
  limit: Int = DEFAULT_TOP10,
): List<CatalogItem> {
  val freshKeys = fresh.filter { !it.art.isNullOrBlank() && it.kind == kind }.map { it.key }.toSet()
  val pool =
    (fresh + rated)
      .asSequence()
      .filter { !it.art.isNullOrBlank() && it.kind == kind }
      .distinctBy { it.key }
      .toList()
  // Counts distinct eligible items, so a pool of 9 with limit 10 returns an empty row rather than
  // a short one.
  if (pool.size < limit) {
    return emptyList()
  }

  val scored =
    pool
      .map { item ->
        val rnd = dayHash(dayKey, item.key)
        val freshBoost = if (item.key in freshKeys) 0x20000000L else 0L
        val score = rnd xor freshBoost xor ratingBoost(item.rating)
        Scored(item, score)
      }
      .sortedWith { a: Scored, b: Scored ->
        val byScore = b.score.compareTo(a.score)
        if (byScore != 0) {
          byScore
        } else {
          // Equal scores fall back to ascending key, so the order is fully deterministic for a
          // given day.
          a.item.key.compareTo(b.item.key)
        }
      }

  val out = ArrayList<CatalogItem>(limit)
  val seen = mutableSetOf<String>()
  // The best-ranked fresh items always lead the row.
  for (s in scored.filter { it.item.key in freshKeys }.take(FRESH_FILL)) {
    if (seen.add(s.item.key)) {
      out += s.item
    }
  }
  // Fills the remaining slots in score order; seen skips fresh items already placed at the front.
  for (s in scored) {
    if (out.size >= limit) {
      break
    }
    if (seen.add(s.item.key)) {
      out += s.item
    }
  }
  // Returns only a full row, otherwise nothing.
  return if (out.size >= limit) out.take(limit) else emptyList()
}

/**
 * Slot key for the hub hero: the UTC day plus its half ("a" / "b"), so the pick
 * changes about every 12 hours.
 */
fun hubHeroSlotKey(nowMs: Long = System.currentTimeMillis()): String {
  val cal =
    Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = nowMs }
  // Hours 0–11 UTC give "a" and hours 12–23 give "b", so 13:00 UTC yields a key ending in "-b".
  val half = if (cal.get(Calendar.HOUR_OF_DAY) < 12) "a" else "b"
  return "${top10DayKey(nowMs)}-$half"
}

/**
 * Single hero pick — rotates per slot like [pickDailyTop10], but aims for “now” picks
 * (recent + highly rated), falling back to any credible item with art.
 */
fun pickHubHero(
  pool: List<CatalogItem>,
  slotKey: String,
  nowMs: Long = System.currentTimeMillis(),
): CatalogItem? {
  val y = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = nowMs }.get(Calendar.YEAR)
  val ranked = ArrayList<Scored>()
  considerHubHeroCandidates(ranked, pool, nowMs, y, slotKey, requireNowPick = true)
  if (ranked.isEmpty()) {
    // Second pass, taken only when no item met the stricter rating or recency rule.
    considerHubHeroCandidates(ranked, pool, nowMs, y, slotKey, requireNowPick = false)
  }
  if (ranked.isEmpty()) {
    return null
  }
  ranked.sortWith(compareByDescending<Scored> { it.score }.thenBy { it.item.key })
  return ranked.first().item
}

private fun considerHubHeroCandidates(
  ranked: ArrayList<Scored>,
  pool: List<CatalogItem>,
  nowMs: Long,
  y: Int,
  slotKey: String,
  requireNowPick: Boolean,
) {
  // Clears the list so the fallback pass starts from an empty list instead of appending to the
  // first pass.
  ranked.clear()
  for (item in pool) {
    if (item.art == null || !isCredibleCatalogRelease(item, nowMs)) {
      continue
    }
    val r = item.rating ?: 0.0
    // A missing year never counts as recent; with y as this year, both last year and this year
    // qualify.
    val recentYear = (item.year ?: Int.MIN_VALUE) >= y - 1
    // Both ends are inclusive, so 7.5 and 9.7 qualify and 9.8 does not.
    val strongRating = r in 7.5..9.7
    val solidRating = r >= 6.0 && recentYear
    if (requireNowPick && !(strongRating || solidRating)) {
      continue
    }

    var score = dayHash(slotKey, item.key)
    if (strongRating) {
      score = score xor 0x40000000L
    }
    if (r >= 8.0) {
      score = score xor 0x20000000L
    }
    if (recentYear) {
      score = score xor 0x10000000L
    }
    if (item.year == y) {
      score = score xor 0x08000000L
    }
    score = score xor ratingBoost(r)
    ranked +=
      Scored(item, score)
  }
}

/** Rejects items whose year or release date lies in the future (UTC). */
internal fun isCredibleCatalogRelease(item: CatalogItem, nowMs: Long = System.currentTimeMillis()): Boolean {
  val cal = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = nowMs }
  val currentYear = cal.get(Calendar.YEAR)
  item.year?.let { y ->
    if (y > currentYear) {
      return false
    }
  }
  val rd = item.releaseDate?.trim().orEmpty()
  // Dates shorter than ten characters skip this check; for yyyy-MM-dd strings, comparing the text
  // gives the same order as comparing the dates.
  if (rd.length >= 10) {
    val todayUtc = top10DayKey(nowMs)
    val head = rd.substring(0, 10)
    if (head > todayUtc) {
      return false
    }
  }
  return true
}

internal data class Scored(val item: CatalogItem, val score: Long)

fun ratingBoost(r: Double?): Long {
  val v = (r ?: 0.0) * 1000.0
  /**
   * For example, 7.25 becomes 7250; null or negative ratings give 0, and anything above 12.0 is
   * capped at 12000.
   */
  return Math.round(v).toLong().coerceIn(0L, 12_000L)
}

/** 32-bit FNV-1a hash of "dayKey|itemKey". */
fun dayHash(dayKey: String, itemKey: String): Long {
  // FNV-1a offset basis; each character is XORed in and then multiplied by the FNV prime.
  var h = 2166136261L
  for (c in "$dayKey|$itemKey") {
    h = h xor c.code.toLong()
    h *= 16777619L
    // Masking keeps h within unsigned 32 bits, so the result is never negative.
    h = h and 0xffffffffL
  }
  return h
}

fun top10DayKey(nowMs: Long = System.currentTimeMillis()): String {
  val cal = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = nowMs }
  // Zero padding keeps keys at a fixed width, so comparing them as strings orders them by date.
  return "%04d-%02d-%02d".format(
    cal.get(Calendar.YEAR),
    cal.get(Calendar.MONTH) + 1,
    cal.get(Calendar.DAY_OF_MONTH),
  )
}

private const val DEFAULT_TOP10 = 10
/**
 * Caps how many fresh items are forced to the front of a Top 10 row.
 */
private const val FRESH_FILL = 3
