/*
 * Bridge (not app code): app.functions.ContentLambda is the decompiled name of
 * kotlin.jvm.functions.Function2 as the restart lambdas implement it (composer, changed).
 */
package app.functions;

public interface ContentLambda extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
