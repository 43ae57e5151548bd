/*
 * Coroutine body that writes the video stream of a resolved trailer into the given file. It passes
 * the trailer's video URL, the target file and the trailer's user agent to downloadYoutubeStream.
 * create copies the trailer and the file into a new instance for each launch. The body runs the
 * download directly without suspending, so the coroutine completes only after that call returns.
 */
package app.ui.screens;

import java.io.File;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import tv.tordanex.firetv.core.ResolvedYoutubeTrailer;
import tv.tordanex.firetv.core.YoutubeTrailerKt;

public final class DownloadVideoCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final ResolvedYoutubeTrailer trailer;
   public final File file;

   public DownloadVideoCoroutine(ResolvedYoutubeTrailer trailer, File file, Continuation completion) {
      super(2, completion);
      this.trailer = trailer;
      this.file = file;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // The value argument is ignored. Only the trailer and file captured here carry into the new
      // instance.
      return new DownloadVideoCoroutine(this.trailer, this.file, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      scope = ((DownloadVideoCoroutine)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
      return scope;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      // Any exception from the download propagates out of invokeSuspend and ends the coroutine. It
      // is not caught here.
      YoutubeTrailerKt.downloadYoutubeStream(this.trailer.getVideoUrl(), this.file, this.trailer.getUserAgent());
      return Unit.INSTANCE;
   }
}
