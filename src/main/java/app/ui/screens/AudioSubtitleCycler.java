/*
 * Advances a language preference one step through a fixed list, wrapping at the end, and stores
 * the result in the session's integrations store. Mode 0 sets the audio language and any other
 * mode sets the subtitle language. The current choice is read from the selected state, not from
 * the store.
 */
package app.ui.screens;

import androidx.compose.runtime.State;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.auth.AppSession;

public final class AudioSubtitleCycler implements Function0 {
    public final int mode;
    public final List $languages;
    public final State $selected;
    public final AppSession $state;

    public AudioSubtitleCycler(List languages, AppSession state, State selected, int mode) {
        this.mode = mode;
        this.$languages = languages;
        this.$state = state;
        this.$selected = selected;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                String selected = (String) this.$selected.getValue();
                List languages = this.$languages;
                // For [en, de, fr] with de selected, index 1 becomes 2 and fr is stored. With fr
                // selected, 3 % 3 wraps back to en. An unknown value stores de, the second entry.
                int index = languages.indexOf(selected);
                // An unknown selection counts as the first entry.
                if (index < 0) {
                    index = 0;
                }
                index++;
                // The list must be non-empty, because its size is the modulo divisor.
                String next = (String) languages.get(index % languages.size());
                this.$state.getIntegrationsStore$firetv().setPreferredAudioLang(next);
                return Unit.INSTANCE;
            }
            default: {
                String selected = (String) this.$selected.getValue();
                List languages = this.$languages;
                int index = languages.indexOf(selected);
                if (index < 0) {
                    index = 0;
                }
                index++;
                String next = (String) languages.get(index % languages.size());
                this.$state.getIntegrationsStore$firetv().setPreferredSubtitleLang(next);
                return Unit.INSTANCE;
            }
        }
    }
}
