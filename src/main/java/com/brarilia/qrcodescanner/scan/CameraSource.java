/*
 * Opens one camera by facing, sets its preview size, frame rate, focus mode and NV21 format to the
 * supported values nearest the request, and wraps each preview frame as a Frame for the detector.
 * Builder fills the fields before start, and start and stop pair up. setFlashMode and
 * getPreviewSize only work between them, because camera and previewSize are set in start and
 * cleared in stop.
 */
package com.brarilia.qrcodescanner.scan;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Size;
import android.view.SurfaceHolder;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Runs the camera preview on a surface and hands every preview frame to the detector, whose
 * processor gets the detections. The camera is opened on the calling (main) thread, so frames and
 * detections arrive on the main thread.
 */
@SuppressWarnings("deprecation")
public class CameraSource {
    private Context context;
    private Detector<?> detector;
    /**
     * These defaults apply when the builder does not override them; a null focusMode leaves the
     * camera's own focus mode.
     */
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private int requestedWidth = 1024;
    private int requestedHeight = 768;
    private float requestedFps = 30.0f;
    private String focusMode;
    private Camera camera;
    private Size previewSize;

    public static class Builder {
        /**
         * Each setter writes straight into this one instance, so every build call returns the same
         * CameraSource.
         */
        private final CameraSource source = new CameraSource();

        public Builder(Context context, Detector<?> detector) {
            source.context = context;
            source.detector = detector;
        }

        public Builder setFacing(int facing) {
            source.facing = facing;
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            source.requestedWidth = width;
            source.requestedHeight = height;
            return this;
        }

        public Builder setRequestedFps(float fps) {
            source.requestedFps = fps;
            return this;
        }

        public Builder setFocusMode(String mode) {
            source.focusMode = mode;
            return this;
        }

        public CameraSource build() {
            return source;
        }
    }

    public CameraSource start(SurfaceHolder holder) throws IOException {
        // The check comes before opening, so a missing permission throws SecurityException without
        // touching the camera.
        if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Camera permission not granted");
        }
        camera = Camera.open(findCamera());
        Camera.Parameters params = camera.getParameters();
        Camera.Size size = closestSize(params.getSupportedPreviewSizes());
        params.setPreviewSize(size.width, size.height);
        int[] fpsRange = closestFpsRange(params.getSupportedPreviewFpsRange());
        if (fpsRange != null) {
            params.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
        }
        List<String> focusModes = params.getSupportedFocusModes();
        if (focusMode != null && focusModes != null && focusModes.contains(focusMode)) {
            params.setFocusMode(focusMode);
        }
        // NV21 matches the format the preview callback declares for each Frame.
        params.setPreviewFormat(ImageFormat.NV21);
        camera.setParameters(params);
        // The callback labels every frame with the size chosen here.
        final int width = size.width;
        final int height = size.height;
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                detector.receiveFrame(new Frame.Builder()
                        .setImageData(ByteBuffer.wrap(data), width, height, ImageFormat.NV21)
                        .build());
            }
        });
        camera.setPreviewDisplay(holder);
        camera.startPreview();
        previewSize = new Size(width, height);
        return this;
    }

    /**
     * Stops the preview and frees the camera; start opens it again.
     */
    public void stop() {
        if (camera != null) {
            camera.stopPreview();
            // The callback is cleared before release, so no further frame is handed to the
            // detector.
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
        previewSize = null;
    }

    public void release() {
        // Does the same as stop, so a released source can be started again.
        stop();
    }

    /**
     * Null until the camera has started.
     */
    public Size getPreviewSize() {
        return previewSize;
    }

    /**
     * Sets a flash mode such as "torch" or "off"; false without a started camera or when the
     * camera lacks the mode.
     */
    public boolean setFlashMode(String mode) {
        if (camera == null) {
            return false;
        }
        Camera.Parameters params = camera.getParameters();
        List<String> flashModes = params.getSupportedFlashModes();
        if (flashModes == null || !flashModes.contains(mode)) {
            return false;
        }
        params.setFlashMode(mode);
        camera.setParameters(params);
        return true;
    }

    private int findCamera() throws IOException {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Returns the first camera id whose facing matches. With none, start fails with
        // IOException before any camera is opened.
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return id;
            }
        }
        throw new IOException("No camera with the requested facing");
    }

    private Camera.Size closestSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        for (Camera.Size s : sizes) {
            // Distance is the sum of the width and height differences, and only a strictly smaller
            // distance replaces best, so ties keep the earlier size. With 1024x768 requested,
            // 1280x720 scores 256+48=304 and beats 800x600 at 224+168=392.
            if (best == null || Math.abs(s.width - requestedWidth) + Math.abs(s.height - requestedHeight)
                    < Math.abs(best.width - requestedWidth) + Math.abs(best.height - requestedHeight)) {
                best = s;
            }
        }
        return best;
    }

    private int[] closestFpsRange(List<int[]> ranges) {
        // Camera ranges are given in thousandths of a frame per second, so 30 fps becomes 30000,
        // and [30000,30000] scores 0 to beat [15000,30000] at 15000. A null list yields null, and
        // start then keeps the camera's default range.
        int fps = (int) (requestedFps * 1000.0f);
        int[] best = null;
        if (ranges != null) {
            for (int[] range : ranges) {
                if (best == null || Math.abs(fps - range[1]) + Math.abs(fps - range[0])
                        < Math.abs(fps - best[1]) + Math.abs(fps - best[0])) {
                    best = range;
                }
            }
        }
        return best;
    }
}
