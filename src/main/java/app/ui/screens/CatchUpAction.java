/*
 * Decides what a programme click does from two flags and the item's own archive setting, then
 * calls exactly one of three callbacks.
 */
package app.ui.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.player.ArchiveSlot;
import tv.tordanex.firetv.core.CatalogItem;
import tv.tordanex.firetv.core.EpgEntry;

// Click action for a programme entry: opens the archive slot when catch-up is possible, otherwise reports why not.
public final class CatchUpAction implements Function0 {
    public final boolean isPlaceholder;
    public final Function0 onPlaceholder;
    public final boolean hasArchive;
    public final CatalogItem catalogItem;
    public final Function1 onArchiveOpen;
    public final EpgEntry epgEntry;
    public final int index;
    public final Function1 onError;

    public CatchUpAction(boolean isPlaceholder, Function0 onPlaceholder, boolean hasArchive, CatalogItem catalogItem, Function1 onArchiveOpen, EpgEntry epgEntry, int index, Function1 onError) {
        this.isPlaceholder = isPlaceholder;
        this.onPlaceholder = onPlaceholder;
        this.hasArchive = hasArchive;
        this.catalogItem = catalogItem;
        this.onArchiveOpen = onArchiveOpen;
        this.epgEntry = epgEntry;
        this.index = index;
        this.onError = onError;
    }

    @Override
    public Object invoke() {
        // Placeholder entries win over everything else, and the archive checks are not evaluated
        // for them.
        if (isPlaceholder) {
            onPlaceholder.invoke();
        } else if (!hasArchive || !catalogItem.getHasArchive()) {
            if (hasArchive) {
                onError.invoke("This channel doesn't keep a catch-up archive.");
            } else {
                onError.invoke("That programme hasn't aired yet.");
            }
        } else {
            // The slot is built from the EPG entry's title, start seconds and start text plus the
            // stored index. epgEntry is dereferenced only on this path.
            onArchiveOpen.invoke(new ArchiveSlot(epgEntry.getStartSecs(), index, epgEntry.getTitle(), epgEntry.getStartText()));
        }
        return Unit.INSTANCE;
    }
}
