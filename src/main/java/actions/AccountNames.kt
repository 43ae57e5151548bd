/*
 * The account header's names for the session (AccountModel) and its commands (AccountAction: the
 * session's SessionActions, kind 7 opening the IPTV services panel).
 */
package actions

typealias AccountModel = app.auth.AppSession
typealias AccountAction = app.auth.SessionActions
