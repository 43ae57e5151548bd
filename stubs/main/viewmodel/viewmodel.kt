/*
 * Bridge: the made-up view-model names the decompiled code uses for the one session,
 * app.auth.AppSession.
 */
package viewmodel

typealias HomeViewModel = app.auth.AppSession
