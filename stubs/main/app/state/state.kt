/*
 * Bridge: app.state.AppViewModel is one of the made-up names of the session, app.auth.AppSession.
 */
package app.state

typealias AppViewModel = app.auth.AppSession
