// Stand-in for Play Services vision's Frame (detection runs in the Play services app).
package com.google.android.gms.vision;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class Frame {

    private Bitmap bitmap;
    private ByteBuffer data;
    private final Metadata metadata = new Metadata();

    private Frame() {
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The camera bytes (null for a bitmap frame). */
    public ByteBuffer getGrayscaleImageData() {
        return data;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public static class Metadata {
        private int width;
        private int height;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public static class Builder {
        private final Frame frame = new Frame();

        public Builder setBitmap(Bitmap bitmap) {
            frame.bitmap = bitmap;
            frame.metadata.width = bitmap.getWidth();
            frame.metadata.height = bitmap.getHeight();
            return this;
        }

        /**
         * The format argument is ignored here, while Play services rejects formats other than
         * NV16, NV21 and YV12 with an IllegalArgumentException.
         */
        public Builder setImageData(ByteBuffer data, int width, int height, int format) {
            frame.data = data;
            frame.metadata.width = width;
            frame.metadata.height = height;
            return this;
        }

        public Frame build() {
            return frame;
        }
    }
}
