/*
 * Stand-in (not app code) for media3-effect's BaseGlShaderProgram, which no registry here serves:
 * the base of a one-input shader program, with the members the app's ToneMapFilter overrides and
 * calls. It draws nothing itself; the GL renderer is not rebuilt.
 */
package androidx.media3.effect;

import androidx.media3.common.VideoFrameProcessingException;
import androidx.media3.common.util.Size;

public abstract class BaseGlShaderProgram implements GlShaderProgram {
    protected final boolean useHighPrecisionColorComponents;
    protected final TexturePool outputTexturePool = new TexturePool();

    public BaseGlShaderProgram(boolean useHighPrecisionColorComponents, int texturePoolCapacity) {
        this.useHighPrecisionColorComponents = useHighPrecisionColorComponents;
    }

    public abstract Size configure(int inputWidth, int inputHeight) throws VideoFrameProcessingException;

    public abstract void drawFrame(int inputTexId, long presentationTimeUs) throws VideoFrameProcessingException;

    @Override
    public void release() throws VideoFrameProcessingException {}
}
