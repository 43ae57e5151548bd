/*
 * Where the session stands. The ordinal picks the root screen in MainContent: BOOTING shows the
 * loading screen, SIGNED_OUT the sign-in screen and SIGNED_IN the panels or home.
 */
package app.auth

enum class AuthState {
    BOOTING,
    SIGNED_OUT,
    SIGNED_IN,
}
