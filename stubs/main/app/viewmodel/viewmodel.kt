/*
 * Bridge: app.viewmodel.AppViewModel is one of the made-up names of the session,
 * app.auth.AppSession.
 */
package app.viewmodel

typealias AppViewModel = app.auth.AppSession
