/*
 * Result checks for the decompiled coroutine state machines: a resumed value that carries a
 * failure is rethrown before the step goes on.
 */
package app.ui.screens;

public final class ResultUtils {
    private ResultUtils() {
    }

    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
