package tv.tordanex.firetv.catalog

// Falls back to seeding from the cached shelves when the library can't be restored.
internal suspend fun CatalogRepository.restoreHomeCacheCheck(gen: Int, snapshot: HomeSnapshot) {
        val libraryRestored = restoreLibrary(gen)
        if (!libraryRestored) {
            seedFromShelves(snapshot.shelves)
            crawledAt = 0L
        }
}
