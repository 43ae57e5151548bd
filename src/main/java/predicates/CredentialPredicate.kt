/*
 * A test on stored IPTV lines against one given line. Kind 3 (the one AddCustomCredentialJob uses
 * before appending a new line) matches a stored line with the same server and username, the key
 * the session also dedups custom lines by, so adding a line again replaces the old copy.
 */
package predicates

import tv.tordanex.firetv.core.IptvCredential

class CredentialPredicate(val kind: Int, val credential: IptvCredential) : (IptvCredential) -> Boolean {
    override fun invoke(stored: IptvCredential): Boolean =
        stored.serverUrl == credential.serverUrl && stored.username == credential.username
}
