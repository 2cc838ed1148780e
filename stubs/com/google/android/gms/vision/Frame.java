// Stand-in for Play Services vision's Frame (detection runs in the Play services app, not on this
// host): an image handed to a Detector, either a Bitmap or raw camera bytes (NV21: Y plane first).
package com.google.android.gms.vision;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class Frame {
    public static final int ROTATION_0 = 0;
    public static final int ROTATION_90 = 1;
    public static final int ROTATION_180 = 2;
    public static final int ROTATION_270 = 3;

    private Bitmap bitmap;
    private ByteBuffer data;
    private final Metadata metadata = new Metadata();

    private Frame() {
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The raw image bytes (null for a bitmap frame); their luminance plane comes first. */
    public ByteBuffer getGrayscaleImageData() {
        return data;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public static class Metadata {
        private int width;
        private int height;
        private int format;
        private int rotation;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getFormat() {
            return format;
        }

        public int getRotation() {
            return rotation;
        }
    }

    public static class Builder {
        private final Frame frame = new Frame();

        public Builder setBitmap(Bitmap bitmap) {
            frame.bitmap = bitmap;
            frame.data = null;
            frame.metadata.width = bitmap.getWidth();
            frame.metadata.height = bitmap.getHeight();
            return this;
        }

        public Builder setImageData(ByteBuffer data, int width, int height, int format) {
            frame.data = data;
            frame.bitmap = null;
            frame.metadata.width = width;
            frame.metadata.height = height;
            frame.metadata.format = format;
            return this;
        }

        /** One of the ROTATION_ constants: quarter turns clockwise that make the image upright. */
        public Builder setRotation(int rotation) {
            frame.metadata.rotation = rotation;
            return this;
        }

        public Frame build() {
            if (frame.bitmap == null && frame.data == null) {
                throw new IllegalStateException("Missing image data.  Call either setBitmap or setImageData to specify the image");
            }
            return frame;
        }
    }
}
