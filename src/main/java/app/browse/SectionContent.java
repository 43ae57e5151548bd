/*
 * Composable lambda that draws the player overlay for the session, using the selection's primary,
 * secondary and slot values and a close callback. The callback is a PlayerCloser over the entries
 * list, player state, controller and screen state. It is kept in the composer's slot and is
 * rebuilt only under the conditions checked below, so later passes can reuse the same object.
 */
package app.browse;

import P.MutableState;

import Z4.AppSession;

import app.ui.catalog.PlaybackController;

import i4.Function1;
import i4.Function2;

import app.player.PlayerUiKt;

import U3.Unit;

public final class SectionContent implements Function2 {

    public final AppSession session;

    public final ItemSelection selection;

    public final PlaybackController controller;

    public final Z.p_2 entries;

    public final MutableState playerState;

    public final MutableState screenState;

    public SectionContent(AppSession appSession, ItemSelection itemSelection, PlaybackController playbackController, Z.p_2 snapshotList, MutableState mutableState, MutableState mutableState2) {
        this.session = appSession;
        this.selection = itemSelection;
        this.controller = playbackController;
        this.entries = snapshotList;
        this.playerState = mutableState;
        this.screenState = mutableState2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        P.p_2 composer = (P.p_2) obj;
        // If the low two bits of the flags equal 2 and composer.B() is true, only composer.P()
        // runs and the overlay is not drawn; for example, flags 6 give 6 & 3 = 2.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
            composer.P();
        } else {
            ItemSelection shelfConfig = this.selection;
            composer.V(-1426334937);
            PlaybackController sectionState = this.controller;
            boolean changed = composer.h(sectionState);
            Object remembered = composer.K();
            // A new closer is built when h on the controller returns true or K returns P.l_2.a,
            // and f0 receives it; in any other case the object returned by K is reused as is.
            if (changed || remembered == P.l_2.a) {
                remembered = new PlayerCloser(this.entries, this.playerState, sectionState, this.screenState);
                composer.f0(remembered);
            }
            composer.p(false);
            // The selection values are read fresh on every pass, while the close callback is the
            // stored or newly built closer.
            PlayerUiKt.PlayerOverlay(this.session, shelfConfig.primary, shelfConfig.secondary, shelfConfig.slot, (Function1) remembered, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
