package com.sellero.shop.util.gl.filter;

import android.content.Context;

/**
 * The filter stage of the anchor's camera frames. No filter is applied: each frame's texture is
 * handed on to the encoder as it is.
 */
public class TextureRenderer {

    public void init(Context context) {
    }

    public void onSizeChanged(int width, int height) {
    }

    /**
     * The texture to encode for the camera texture {@code textureId}: the same texture.
     */
    public int drawFrame(int textureId, int width, int height) {
        return textureId;
    }

    public void release() {
    }
}
