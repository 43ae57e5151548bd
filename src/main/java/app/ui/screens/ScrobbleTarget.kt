/*
 * What a scrobble goes to. ScrobbleDevice is the one kind the screens build: a scrobble
 * provider wrapped so it prints as Device(provider=...).
 */
package app.ui.screens

interface ScrobbleTarget
