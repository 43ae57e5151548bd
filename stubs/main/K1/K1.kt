/*
 * Bridge (not app code): the R8 name K1.u_2 is media3's HttpDataSource.InvalidResponseCodeException;
 * n is its HTTP response code.
 */
package K1

import androidx.media3.datasource.HttpDataSource

typealias u_2 = HttpDataSource.InvalidResponseCodeException

val HttpDataSource.InvalidResponseCodeException.n: Int get() = responseCode
