/*
 * Composable lambda that draws the player overlay for the session, using the selection's primary,
 * secondary and slot values and a close callback. The callback is a PlayerCloser over the entries
 * list, player state, controller and screen state. It is kept in the composer's slot and is
 * rebuilt only under the conditions checked below, so later passes can reuse the same object.
 */
package app.browse;

import androidx.compose.runtime.MutableState;

import app.auth.AppSession;

import app.ui.catalog.PlaybackController;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.player.PlayerUiKt;

import kotlin.Unit;

public final class SectionContent implements Function2 {

    public final AppSession session;

    public final ItemSelection selection;

    public final PlaybackController controller;

    public final androidx.compose.runtime.snapshots.SnapshotStateList entries;

    public final MutableState playerState;

    public final MutableState screenState;

    public SectionContent(AppSession appSession, ItemSelection itemSelection, PlaybackController playbackController, androidx.compose.runtime.snapshots.SnapshotStateList snapshotList, MutableState mutableState, MutableState mutableState2) {
        this.session = appSession;
        this.selection = itemSelection;
        this.controller = playbackController;
        this.entries = snapshotList;
        this.playerState = mutableState;
        this.screenState = mutableState2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // If the low two bits of the flags equal 2 and composer.B() is true, only composer.P()
        // runs and the overlay is not drawn; for example, flags 6 give 6 & 3 = 2.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ItemSelection shelfConfig = this.selection;
            composer.startReplaceGroup(-1426334937);
            PlaybackController sectionState = this.controller;
            boolean changed = composer.changedInstance(sectionState);
            Object remembered = composer.rememberedValue();
            // A new closer is built when h on the controller returns true or K returns P.l_2.a,
            // and f0 receives it; in any other case the object returned by K is reused as is.
            if (changed || remembered == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                remembered = new PlayerCloser(this.entries, this.playerState, sectionState, this.screenState);
                composer.updateRememberedValue(remembered);
            }
            composer.endReplaceGroup();
            // The selection values are read fresh on every pass, while the close callback is the
            // stored or newly built closer.
            PlayerUiKt.playerScreen(this.session, shelfConfig.getItem(), shelfConfig.getSelected(), shelfConfig.getMeta(), (Function1) remembered, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
