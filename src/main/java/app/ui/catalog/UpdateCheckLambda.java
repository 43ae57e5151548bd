/*
 * Holds the arguments for one UpdateBanner call and replays that call when invoked as a
 * two-argument function with a Composer and an Integer. The constructor stores an UpdateState, an
 * AppUpdateChecker, two i4.a_2 values, a flags int and a mode. invoke casts the first argument to
 * Composer and passes all stored values to UiUtils.UpdateBanner, along with P.d_2.b0 of flags with
 * bit 0 set.
 */
package app.ui.catalog;

import androidx.compose.runtime.Composer;
import app.compose.clip.UiUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import tv.tordanex.firetv.core.AppUpdateChecker;
import tv.tordanex.firetv.core.UpdateState;

public final class UpdateCheckLambda implements Function2 {
    public final UpdateState state;
    public final AppUpdateChecker checker;
    public final i4.a_2 onDownload;
    public final i4.a_2 onFinish;
    public final int flags;
    public final int mode;

    public UpdateCheckLambda(UpdateState updateState, AppUpdateChecker appUpdateChecker, i4.a_2 onDownload, i4.a_2 onFinish, int flags, int mode) {
        this.mode = mode;
        this.state = updateState;
        this.checker = appUpdateChecker;
        this.onDownload = onDownload;
        this.onFinish = onFinish;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        // Every mode value, including any other than 0 and 1, reaches the same UpdateBanner call,
        // so mode does not change the result.
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int flags = P.d_2.b0(this.flags | 1);
                UiUtils.UpdateBanner(this.state, this.checker, this.onDownload, this.onFinish, composer, flags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int flags2 = P.d_2.b0(this.flags | 1);
                UiUtils.UpdateBanner(this.state, this.checker, this.onDownload, this.onFinish, composer2, flags2);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int flags3 = P.d_2.b0(this.flags | 1);
                UiUtils.UpdateBanner(this.state, this.checker, this.onDownload, this.onFinish, composer3, flags3);
                return Unit.INSTANCE;
        }
    }
}
