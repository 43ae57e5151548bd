/*
 * Stand-in (not app code) for media3-effect's TexturePool, which no registry here serves: the pool
 * of output textures a shader program draws into. No textures are made, so none are deleted.
 */
package androidx.media3.effect;

import androidx.media3.common.util.GlUtil;

public final class TexturePool {
    public void deleteAllTextures() throws GlUtil.GlException {}
}
