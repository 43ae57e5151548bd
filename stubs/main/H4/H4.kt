/*
 * Bridge (not app code): the R8 name of kotlinx.serialization's JsonBuilder, the receiver of the
 * Json { … } configuration lambdas.
 */
package H4

typealias h_2 = kotlinx.serialization.json.JsonBuilder
