/*
 * Copies a LocaleSet onto an editor's hint locales in item order, and sets the hint to null when
 * the set equals LocaleSet.EMPTY.
 */
package app.ime

import android.os.LocaleList
import android.view.inputmethod.EditorInfo
import app.text.intl.EMPTY
import app.text.intl.LocaleSet
import app.text.intl.locale

object EditorLocaleHints {
    fun applyTo(outAttrs: EditorInfo, localeList: LocaleSet) {
        outAttrs.hintLocales = if (localeList == LocaleSet.EMPTY) {
            null
        } else {
            LocaleList(*localeList.map { localeItem -> localeItem.locale }.toTypedArray())
        }
    }
}
