/*
 * The integrations rows' panel choices besides ScrobbleDevice (a provider's device login): None is
 * the OpenSubtitles panel (sign-in and subtitle search languages) of the languages row, Cancel the
 * Gemini key and Reset the Deepgram key of the two key rows, as ScrobbleSelector sends them.
 */
package app.ui.screens

object ScrobbleNone : ScrobbleTarget

object ScrobbleCancel : ScrobbleTarget

object ScrobbleReset : ScrobbleTarget
