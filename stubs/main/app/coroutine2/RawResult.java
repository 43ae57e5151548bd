/*
 * Part of the app.coroutine2 bridge: builds the raw failure value a resumed coroutine step
 * receives (what kotlin.Result holds inside), which the step's throwOnFailure rethrows.
 */
package app.coroutine2;

final class RawResult {
    private RawResult() {
    }

    static Object failure(Throwable e) {
        return kotlin.ResultKt.createFailure(e);
    }
}
