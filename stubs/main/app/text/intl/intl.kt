/*
 * Bridge (not app code): app.text.intl.LocaleSet is the decompiled name of Compose text's
 * LocaleList; EMPTY hands on to LocaleList.Empty and an item's locale to its platformLocale.
 */
package app.text.intl

import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.intl.LocaleList

typealias LocaleSet = LocaleList

val LocaleList.Companion.EMPTY: LocaleList get() = LocaleList.Empty

val Locale.locale: java.util.Locale get() = platformLocale
