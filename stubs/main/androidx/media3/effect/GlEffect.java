/*
 * Stand-in (not app code) for media3-effect's GlEffect, which no registry here serves: a video
 * effect that makes a GL shader program. Only the member the app implements.
 */
package androidx.media3.effect;

import android.content.Context;
import androidx.media3.common.Effect;
import androidx.media3.common.VideoFrameProcessingException;

public interface GlEffect extends Effect {
    GlShaderProgram toGlShaderProgram(Context context, boolean useHdr) throws VideoFrameProcessingException;
}
