/* Bridge (not app code): a made-up name for androidx.security.crypto's MasterKey.Builder, and its
 * configureScheme() for setting the one key scheme the library offers (AES256_GCM). */
package security

import androidx.security.crypto.MasterKey

typealias MasterKeyBuilder = MasterKey.Builder

fun MasterKey.Builder.configureScheme(): MasterKey.Builder = setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
