/*
 * Bridge: the made-up container name the decompiled detail screen uses for the one session,
 * app.auth.AppSession.
 */
package di

typealias AppContainer = app.auth.AppSession
