/*
 * Stand-in (not app code) for media3-effect's GlShaderProgram, which no registry here serves: a
 * shader program that processes video frames. No frame pipeline is rebuilt; release only.
 */
package androidx.media3.effect;

import androidx.media3.common.VideoFrameProcessingException;

public interface GlShaderProgram {
    void release() throws VideoFrameProcessingException;
}
