/*
 * Bridge (not app code): the R8 package M1 names media3-effect (stand-ins under
 * androidx.media3.effect): w_2 is GlEffect, A_2 GlShaderProgram.
 */
package M1

typealias w_2 = androidx.media3.effect.GlEffect
typealias A_2 = androidx.media3.effect.GlShaderProgram
