package com.ellazo.distortionphoto.util;

/**
 * Drawing helpers for the GL image view.
 */
public class TextureRenderer {

    /**
     * A rectangle inside a view, in view pixels from its top left corner.
     */
    public static class Viewport {
        public int x;
        public int y;
        public int width;
        public int height;

        public Viewport(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }
}
