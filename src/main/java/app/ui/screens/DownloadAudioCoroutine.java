/*
 * Coroutine body that writes the audio stream of a resolved trailer into the given file. It passes
 * the trailer's audio URL, the target file and the trailer's user agent to downloadYoutubeStream.
 * create copies the trailer and the file into a new instance for each launch. The download runs
 * directly inside invokeSuspend, so completion waits for it to return.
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

public final class DownloadAudioCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final ResolvedYoutubeTrailer trailer;
   public final File file;

   public DownloadAudioCoroutine(ResolvedYoutubeTrailer trailer, File file, Continuation completion) {
      super(2, completion);
      this.trailer = trailer;
      this.file = file;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // The value argument is ignored. Only the captured trailer and file carry into the new
      // instance.
      return new DownloadAudioCoroutine(this.trailer, this.file, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      scope = ((DownloadAudioCoroutine)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
      return scope;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      // The audio URL is used here, and the user agent comes from the same trailer object.
      // Exceptions from the download are not caught and end the coroutine.
      YoutubeTrailerKt.downloadYoutubeStream(this.trailer.getAudioUrl(), this.file, this.trailer.getUserAgent());
      return Unit.INSTANCE;
   }
}
