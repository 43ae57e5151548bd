/*
 * Runs each video frame through a GL program drawn over the whole output. The constructor compiles
 * the program, uploads a four-vertex quad and identity matrices, and sets uTargetPeak once for the
 * boosting shader. i() binds the input texture and draws. Output size always equals input size,
 * and GL failures of type I1.h_2 are rethrown as F1.n0_2.
 */
package app.player;

import android.opengl.GLES20;
import android.opengl.Matrix;

import androidx.media3.common.VideoFrameProcessingException;
import androidx.media3.common.util.GlProgram;
import androidx.media3.common.util.GlUtil;
import androidx.media3.common.util.Size;
import androidx.media3.effect.BaseGlShaderProgram;

/**
 * Shader program that either copies frames unchanged or boosts saturation,
 * contrast and highlight gain up to a fixed target peak.
 *
 * <p>
 * Constructor takes a boolean flag to choose between a pass-through shader
 * (copies pixels unchanged) and the boosting shader. {@code i(long, int)} draws
 * the processed frame through the program. {@code a()} cleans up GL resources.
 */
public final class ToneMapFilter extends BaseGlShaderProgram {

    public final GlProgram program;

    public ToneMapFilter(boolean passthrough) throws VideoFrameProcessingException {
        super(passthrough, 1);
        try {
            // With identity matrices the vertex shader maps corner (-1,-1) to texture (0,0) and
            // (1,1) to (1,1). In the boosting shader, peak is at least 1. The gain is 1 for luma
            // up to 0.04 and equals peak from luma 0.82 up. Any channel above peak is pulled back
            // by 35% of its excess before clamping to 1.1 times peak.
            this.program = new GlProgram(
                    "\nattribute vec4 aFramePosition;\nuniform mat4 uTransformationMatrix;\nuniform mat4 uTexTransformationMatrix;\nvarying vec2 vTexSamplingCoord;\nvoid main() {\n  gl_Position = uTransformationMatrix * aFramePosition;\n  vec4 texCoords = vec4(aFramePosition.x * 0.5 + 0.5, aFramePosition.y * 0.5 + 0.5, 0.0, 1.0);\n  vTexSamplingCoord = (uTexTransformationMatrix * texCoords).xy;\n}\n",
                    passthrough ? "\nprecision mediump float;\nuniform sampler2D uTexSampler;\nvarying vec2 vTexSamplingCoord;\nvoid main() {\n  gl_FragColor = texture2D(uTexSampler, vTexSamplingCoord);\n}\n"
                    : "\nprecision highp float;\nuniform sampler2D uTexSampler;\nuniform float uTargetPeak;\nvarying vec2 vTexSamplingCoord;\nvoid main() {\n  vec4 color = texture2D(uTexSampler, vTexSamplingCoord);\n  vec3 rgb = max(color.rgb, 0.0);\n  float luma = dot(rgb, vec3(0.2126, 0.7152, 0.0722));\n  // Stronger saturation \u2014 avoid the washed-out look of a bare PQ remap.\n  rgb = mix(vec3(luma), rgb, 1.28);\n  // Contrast pivot around mid-grey.\n  rgb = (rgb - 0.5) * 1.14 + 0.5;\n  float peak = max(uTargetPeak, 1.0);\n  float gain = 1.0 + (peak - 1.0) * smoothstep(0.04, 0.82, luma);\n  rgb *= gain;\n  vec3 over = max(rgb - peak, 0.0);\n  rgb = rgb - over * 0.35;\n  gl_FragColor = vec4(clamp(rgb, 0.0, peak * 1.1), color.a);\n}\n");
            // Four corners in triangle-strip order cover the viewport as two triangles.
            program.setBufferAttribute("aFramePosition", new float[] {
                    -1.0f, -1.0f, 0.0f, 1.0f,
                    1.0f, -1.0f, 0.0f, 1.0f,
                    -1.0f, 1.0f, 0.0f, 1.0f,
                    1.0f, 1.0f, 0.0f, 1.0f
            }, 4);
            float[] matrix = new float[16];
            Matrix.setIdentityM(matrix, 0);
            program.setFloatsUniform("uTransformationMatrix", matrix);
            program.setFloatsUniform("uTexTransformationMatrix", matrix);
            if (!passthrough) {
                // uTargetPeak exists only in the boosting shader, so this lookup is skipped for
                // pass-through; the value is written into the uniform's stored array.
                program.setFloatUniform("uTargetPeak", 1.9704434f);
            }
        } catch (GlUtil.GlException err) {
            throw new VideoFrameProcessingException(err);
        }
    }

    @Override
    public void release() throws VideoFrameProcessingException {
        try {
            outputTexturePool.deleteAllTextures();
        } catch (GlUtil.GlException e) {
            throw new VideoFrameProcessingException(e);
        }
        try {
            program.delete();
        } catch (GlUtil.GlException e) {
            throw new VideoFrameProcessingException(e);
        }
    }

    @Override
    public Size configure(int inputWidth, int inputHeight) {
        return new Size(inputWidth, inputHeight);
    }

    @Override
    public void drawFrame(int textureId, long timeUs) throws VideoFrameProcessingException {
        GlProgram program = this.program;
        try {
            program.use();
            program.setSamplerTexIdUniform("uTexSampler", textureId, 0);
            program.bindAttributesAndUniforms();
            // Mode 5 is GL_TRIANGLE_STRIP, which draws the four uploaded vertices as the
            // full-screen quad.
            GLES20.glDrawArrays(5, 0, 4);
        } catch (GlUtil.GlException err) {
            throw new VideoFrameProcessingException(err);
        }
    }
}
