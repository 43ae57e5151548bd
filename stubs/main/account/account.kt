/* Bridge: ProfileViewModel is another name the decompiled profile screen uses for the one session, app.auth.AppSession. */
package account

typealias ProfileViewModel = app.auth.AppSession
