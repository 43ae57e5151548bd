/*
 * Bridge (not app code): app.text.TextSequence is the decompiled name of kotlin.CharSequence, and
 * TextSequenceIterator(text) the iterator over its chars (kotlin.text's CharSequence.iterator()).
 */
package app.text

typealias TextSequence = CharSequence

fun TextSequenceIterator(text: CharSequence): Iterator<Char> = text.iterator()
