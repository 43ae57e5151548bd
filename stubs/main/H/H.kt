/*
 * Bridge (not app code): the R8 name H.u_2 is media3's DefaultDataSource.Factory.
 */
package H

typealias u_2 = androidx.media3.datasource.DefaultDataSource.Factory
