/*
 * Turns noisy provider labels into display parts, using regexes that are compiled once on a
 * stateless object. Both parsers first normalize whitespace and then peel recognised tags off the
 * front and the back. The back is peeled one piece at a time until nothing more matches. The
 * quality helpers are separate: one reads a tier and an HDR flag from label text, and the other
 * derives a tier from pixel dimensions.
 */
package tv.tordanex.firetv.core

import kotlin.Pair as CatalogKey

/**
 * Parses raw stream titles and category names into display-ready parts.
 *
 * [parse] strips provider noise (group prefixes, trailing release tags) into a clean title,
 * year and leading tag; [parseCategory] pulls a region tag and an adult flag out of a category
 * name. Both only strip tags with recognizable shapes and fall back to the normalized input
 * when nothing would be left.
 */
object TitleParser {

    // Stream titles

    private val nbsp = Regex("[\u00a0\u2007\u202f]")

    private fun normalize(s: String): String =
        s.replace(nbsp, " ")
            .replace(Regex("\\s+"), " ")
            .trim()

    // Leading group tags: "|4K|", "| NF |". Only applied when real title text
    // follows (checked by the caller) so a title that IS the tag is never stripped to nothing.
    private val pipeTag = Regex("^\\|\\s*([^|]{1,10}?)\\s*\\|\\s*")

    // Dash-form group tags: "FR - ", "H265 - ", "AR [MultiSub] - ".
    private val dashTag = Regex("^([A-Z0-9+]{2,5})(?:\\s*-?\\s*\\[[^\\]]{1,8}\\])?\\s+[-\u2013:]\\s+(?=\\S)")

    // Cam family (CAM, HD-CAM, HDTS) as a prefix: "CAM - Title", "CAM-Title".
    private val camPrefix = Regex("^(HD-?CAM|CAM|HDTS)\\s*[-\u2013:]\\s*(?=\\S)")

    // Trailing quality/lang tags appended raw to titles. Requires preceding text so a
    // title that IS the tag is never stripped.
    private val trailingQuality = Regex(
        "\\s+(?:U?HD|FHD|4K|8K|HDR10?\\+?|SDR|HEVC|H\\.?26[45]|WEB-?DL|WEBRip|Blu-?Ray|BRRip|DVDRip|HDRip" +
            "|REMUX|x26[45]|2160p|1080p|720p|480p|MULTI|DUAL)\\s*$",
        RegexOption.IGNORE_CASE,
    )
    // Two-word audio/sub tags: "Title (2020) Multi Audio".
    private val trailingAudioSubs = Regex(
        "\\s+(?:MULTI[\\s\\-]?AUDIO|MULTI[\\s\\-]?SUBS?|DUAL[\\s\\-]?AUDIO|DUAL[\\s\\-]?SUBS?|MULTISUBS?)" +
            "\\s*$",
        RegexOption.IGNORE_CASE,
    )
    // The same audio/sub tags as the whole content of a bracketed group.
    private val audioSubsGroup = Regex(
        "^(?:MULTI[\\s\\-]?AUDIO|MULTI[\\s\\-]?SUBS?|DUAL[\\s\\-]?AUDIO|DUAL[\\s\\-]?SUBS?|MULTISUBS?)$",
        RegexOption.IGNORE_CASE,
    )
    // A year split off by a spaced dash: "Title - 2008". Only a 19xx/20xx run qualifies.
    private val trailingDashYear = Regex("\\s+[-\u2013]\\s*((?:19|20)\\d{2})\\s*$")
    // A bracketed group holding only a year.
    private val yearOnly = Regex("^(19|20)\\d{2}$")
    // Short uppercase/space/dot/plus/dash tokens: language tags (PT EN / PT-BR) and
    // provider tags like "(MULTISUB)".
    private val upperTag = Regex("^[A-Z0-9+\\-/ .]{1,18}$")

    // Trailing group: "(2021)", "[R]", etc.
    private val trailingGroup = Regex("\\s*[(\\[]([^)\\](\\[]{1,18})[)\\]]\\s*$")

    fun parse(raw: String): ParsedTitle {
        var text = normalize(raw)
        var cam = false

        // Strips a leading cam tag and remembers that one was found.
        fun takeCam() {
            val match = camPrefix.find(text) ?: return
            cam = true
            text = text.substring(match.range.last + 1).trimStart()
        }

        // A cam tag found first blocks any group tag, so a cam-prefixed title never gets a tag.
        takeCam()
        val tag: String?
        if (!cam) {
            val pipe = pipeTag.find(text)
            // The match must end before the text does, so "|4K|" on its own stays as the title.
            if (pipe != null && pipe.range.last + 1 < text.length) {
                tag = pipe.groupValues[1].trim()
                text = text.substring(pipe.range.last + 1)
            } else {
                val dash = dashTag.find(text)
                if (dash != null) {
                    tag = dash.groupValues[1]
                    text = text.substring(dash.range.last + 1)
                } else {
                    tag = null
                }
            }
            // A second cam pass catches a cam tag behind a group tag: for "FR - CAM - Title" the
            // tag is "FR", cam is set and the title becomes "Title (CAM)".
            takeCam()
        } else {
            tag = null
        }

        var year: Int? = null
        // Each pass strips one trailing piece (audio/sub label, quality tag, dash year or
        // bracketed group) and restarts, so stacked tags come off in any order.
        loop@ while (true) {
            val audio = trailingAudioSubs.find(text)
            // Requiring range.first > 0 keeps a title that consists only of the tag.
            if (audio != null && audio.range.first > 0) {
                text = text.substring(0, audio.range.first).trimEnd()
                continue
            }
            val quality = trailingQuality.find(text)
            if (quality != null && quality.range.first > 0) {
                // Only strip a quality tag when more strippable noise sits in front of it.
                var rest = text.substring(0, quality.range.first).trimEnd()
                while (true) {
                    val more = trailingQuality.find(rest)
                    if (more == null || more.range.first == 0) {
                        // When nothing strippable sits in front, the inner loop breaks and the
                        // dash-year and group checks still run on the unchanged text.
                        if (!trailingGroup.containsMatchIn(rest) && !trailingDashYear.containsMatchIn(rest)) {
                            break
                        }
                        text = text.substring(0, quality.range.first).trimEnd()
                        continue@loop
                    }
                    rest = rest.substring(0, more.range.first).trimEnd()
                }
            }
            val dashYear = trailingDashYear.find(text)
            if (dashYear != null && dashYear.range.first > 0) {
                // Peeling runs right to left, so the rightmost year wins: "Title (1999) (2020)"
                // gives 2020, and both groups are removed.
                if (year == null) {
                    year = dashYear.groupValues[1].toInt()
                }
                text = text.substring(0, dashYear.range.first).trimEnd()
                continue
            }
            val group = trailingGroup.find(text)
            // A group starting at position 0 is the whole text, so it is left alone.
            if (group == null || group.range.first == 0) {
                break
            }
            val inner = group.groupValues[1].trim()
            if (yearOnly.matches(inner)) {
                if (year == null) {
                    year = inner.toInt()
                }
            } else if (!audioSubsGroup.matches(inner) && !upperTag.matches(inner)) {
                break
            }
            text = text.substring(0, group.range.first).trimEnd()
        }

        // If stripping left nothing, the normalized input is returned untouched, and any cam
        // marker is dropped with it.
        val title = if (text.isBlank()) normalize(raw) else if (cam) "$text (CAM)" else text
        // A pipe tag holding only spaces trims to blank and is reported as null.
        val cleanTag = if (tag != null && !tag.isBlank()) tag else null
        return ParsedTitle(title, year, cleanTag)
    }

    // Categories

    // Leading category-kind prefixes baked into category names ("Movies - ACTION",
    // "SRS - DRAMA").
    private val kindPrefix = Regex(
        "^(VOD|SRS|SERIES|SERIE|MOVIES?|FILMS?)\\s*[-\u2013:|]\\s*",
        RegexOption.IGNORE_CASE,
    )

    // Trailing bracketed region tag on category names: "Action [UK]".
    private val trailingRegion = Regex("\\s*\\[([A-Za-z]{2,8})\\]\\s*$")

    // Adult markers in category names.
    private val adultMarker = Regex("(adult|\\+\\s?18|18\\s?\\+|xxx|porn)", RegexOption.IGNORE_CASE)

    fun parseCategory(raw: String): ParsedCategory {
        val normalized = normalize(raw)
        // Adult markers are checked on the full normalized name, before any prefix or region is
        // removed.
        val adult = adultMarker.containsMatchIn(normalized)
        // "Movies - Action [UK]" becomes "Action [UK]" here, then the trailing-region branch
        // yields region "UK" and name "Action".
        var name = kindPrefix.replaceFirst(normalized, "")
        val region: String?
        val pipe = pipeTag.find(name)
        if (pipe != null && pipe.range.last + 1 < name.length) {
            region = pipe.groupValues[1].trim().uppercase()
            name = name.substring(pipe.range.last + 1)
        } else {
            val trailing = trailingRegion.find(name)
            // A bracket at position 0 is the whole name and is not taken as a region.
            if (trailing != null && trailing.range.first > 0) {
                region = trailing.groupValues[1].uppercase()
                name = name.substring(0, trailing.range.first).trimEnd()
            } else {
                region = null
            }
        }
        // A name that is only a kind prefix, such as "Movies -", empties out and falls back to the
        // normalized input.
        val displayName = if (name.isEmpty()) normalize(raw) else name
        return ParsedCategory(displayName, region, adult)
    }

    /** Reads a quality tier and an HDR flag out of a raw label. */
    fun qualityFromRaw(raw: String): CatalogKey<String?, Boolean> {
        // Uppercasing lets the uppercase-only patterns below match labels in any case.
        val upper = raw.uppercase()
        val hdr = Regex("\\bHDR10?\\+?\\b|\\bDOLBY\\s*VISION\\b|\\bDV\\b").containsMatchIn(upper)
        // Tiers are tested highest first, so "4K 1080p" yields "4K".
        val quality: String? = when {
            Regex("\\b(4K|UHD|2160P?)\\b").containsMatchIn(upper) -> "4K"
            Regex("\\b(1440P|QHD)\\b").containsMatchIn(upper) -> "1440p"
            Regex("\\b(1080P?|FHD|FULL\\s*HD)\\b").containsMatchIn(upper) -> "1080p"
            Regex("\\b(720P?)\\b").containsMatchIn(upper) -> "720p"
            // Any "HDR" in the label rules out the plain HD tier, so "HD HDR" gets hdr true and a
            // null quality.
            Regex("\\bHD\\b").containsMatchIn(upper) && !upper.contains("HDR") -> "HD"
            Regex("\\bSD\\b").containsMatchIn(upper) -> "SD"
            else -> null
        }
        return CatalogKey(quality, hdr)
    }

    /** Maps a stream's pixel dimensions to a quality tier; null when neither is known. */
    fun qualityFromResolution(width: Int?, height: Int?): String? {
        val w = width ?: 0
        val h = height ?: 0
        // Missing dimensions count as 0, and null is returned only when neither dimension is
        // positive.
        if (w <= 0 && h <= 0) return null
        return when {
            // Either dimension alone qualifies, and the cutoffs sit below the nominal sizes:
            // 3840x1600 is "4K" by width, 1920x800 is "1080p", and 1280x536 is "720p".
            w >= 3800 || h >= 2000 -> "4K"
            w >= 2500 || h >= 1400 -> "1440p"
            w >= 1900 || h >= 1000 -> "1080p"
            w >= 1260 || h >= 700 -> "720p"
            else -> "SD"
        }
    }
}
