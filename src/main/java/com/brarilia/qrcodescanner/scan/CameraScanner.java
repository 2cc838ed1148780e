/*
 * Runs a back-camera barcode scanner on a SurfaceView and hands accepted barcodes to a
 * BarcodeListener. The constructor registers a surface callback. startScanning then builds the
 * detector and camera source and either starts the camera at once or leaves it pending, and
 * surfaceCreated starts a pending camera once the surface exists. From each detection batch only
 * the first barcode is used, and it must have a known format name, overlap the area set by
 * setHighlightView and come more than 1200 ms after the last accepted scan. pause, release and
 * toggleTorch act on the camera source and do nothing once release has cleared it.
 */
package com.brarilia.qrcodescanner.scan;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.Toast;

import com.brarilia.qrcodescanner.R;
import com.brarilia.qrcodescanner.listeners.BarcodeListener;
import com.brarilia.qrcodescanner.result.ResultLabels;
import com.brarilia.qrcodescanner.utils.SoundPlayer;
import com.brarilia.qrcodescanner.utils.VibrationHelper;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;

public class CameraScanner extends DecoderBase {

  private static final String TAG = "a";
  /**
   * Static, so the torch state is shared by every instance; the constructor resets it to false.
   */
  public static boolean torchOn = false;
  private SurfaceView surfaceView;
  private CameraSource cameraSource;
  private ImageView highlightView;
  /**
   * Set while a start request waits for the surface, and cleared once the camera actually starts.
   */
  private boolean cameraPending = false;
  /**
   * Time of the last accepted scan; starting at 0 lets the first detection pass the 1200 ms gap.
   */
  private long lastScanTime = 0;
  /**
   * Until setHighlightView is called this is an empty rectangle at 0,0, which Rect.intersects
   * matches only for a box spanning the origin.
   */
  private Rect scanArea = new Rect();

  public CameraScanner(SurfaceView surfaceView, Activity activity, BarcodeListener callback) {
    Log.d(TAG, "initialized!");
    this.surfaceView = surfaceView;
    this.activity = activity;
    this.callback = callback;
    torchOn = false;
    setupSurfaceView();
  }

  /**
   * Sets the view that marks the scan area and stores its bounds.
   *
   * @param highlightView imageview for target
   */
  public void setHighlightView(ImageView highlightView) {
    this.highlightView = highlightView;
    // Bounds are read once at call time, so the view should already be laid out, and later moves
    // of the view are not picked up.
    this.scanArea = new Rect(highlightView.getLeft(),
        highlightView.getTop(), highlightView.getRight(),
        highlightView.getBottom());
    Log.d(TAG, "marked area rectangle (left=" + scanArea.left + ","
        + scanArea.top + "," + scanArea.right + ","
        + scanArea.bottom + ")");
  }

  private void setupSurfaceView() {
    Log.d(TAG, "SetupSurfaceView()");
    surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
      @Override
      public void surfaceCreated(SurfaceHolder surface) {

        Log.d(TAG, "Surface created");
        try {
          // Only a camera left pending by startScanning is started here; when nothing is pending
          // the callback does nothing.
          if (cameraPending) {
            cameraSource.start(surface);
            cameraPending = false;
          }
        } catch (SecurityException se) {
          Log.e(TAG, "Do not have permission to start the camera", se);
        } catch (IOException e) {
          Log.e(TAG, "Could not start camera source.", e);
          Toast.makeText(activity, "Cannot start device camera", Toast.LENGTH_LONG).show();
        }
      }

      @Override
      public void surfaceDestroyed(SurfaceHolder surface) {
        Log.d(TAG, "Surface destroyed");
      }

      @Override
      public void surfaceChanged(SurfaceHolder surface, int format, int width, int height) {

      }
    });
  }

  public void startScanning(boolean immediate) {
    Log.d(TAG, "Starting Scanner");
    detector = new BarcodeDetector.Builder(activity)
        .build();

    cameraSource = new CameraSource.Builder(activity.getApplicationContext(), detector)
        .setFacing(Camera.CameraInfo.CAMERA_FACING_BACK)
        .setRequestedPreviewSize(1280, 720)
        .setRequestedFps(30.0f)
        .setFocusMode("continuous-picture")
        .build();

    // Marked pending before the immediate attempt, so if that start throws, the camera stays
    // pending and surfaceCreated tries again.
    cameraPending = true;
    if (immediate) {
      try {
        cameraSource.start(surfaceView.getHolder());
        cameraPending = false;
      } catch (SecurityException se) {
        Log.e(TAG, "Do not have permission to start the camera", se);
      } catch (IOException e) {
        Log.e(TAG, "Could not start camera source.", e);
      }
    }

    // Detection callbacks come from the camera source on the UI thread.
    detector.setProcessor(new Detector.Processor<Barcode>() {
      @Override
      public void receiveDetections(Detector.Detections<Barcode> detections) {
        // The batch is also kept in the inherited barcodes field.
        barcodes = detections.getDetectedItems();

        if (barcodes.size() != 0) {
          // Only the first detected item is considered; other barcodes in the same frame are
          // ignored.
          Barcode barcode = barcodes.valueAt(0);
          String formatName = ResultLabels.getFormatName(String.valueOf(barcode.format));
          if (!formatName.equals("FORMAT_ERROR")) {
            long now = System.currentTimeMillis();
            long sinceLastScan = now - lastScanTime;

            // Debounce example: a scan accepted at 10,000 ms blocks one at 11,100 ms (gap 1,100)
            // but admits one at 11,300 ms (gap 1,300). Rejected scans do not move lastScanTime.
            if (isCollision(barcode) && sinceLastScan > 1200) {
              lastScanTime = now;
              VibrationHelper.vibrate(1);
              SoundPlayer.playSound();
              callback.onBarcodeDetected(barcode);
            }
          }
        }
      }

      @Override
      public void release() {

      }
    });

    // If the detector isn't operational its dependencies are missing; warn the user on low storage
    if (!detector.isOperational()) {
      Log.w(TAG, "Detector dependencies are not yet available.");
      IntentFilter lowStorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
      // Registering a null receiver returns the current sticky low-storage broadcast if one is in
      // effect, so a non-null result means storage is low now.
      boolean hasLowStorage = activity.registerReceiver(null, lowStorageFilter) != null;
      if (hasLowStorage) {
        Toast.makeText(activity, R.string.lowStorage_toast, Toast.LENGTH_LONG).show();
        Log.w(TAG, "Low storage error");
      }
    }
  }

  private boolean isCollision(Barcode barcode) {
    boolean intersects = Rect.intersects(scanArea, barcode.getBoundingBox());
    Log.d(TAG, "is collision ? " + intersects);
    return intersects;
  }

  public void pause() {
    Log.d(TAG, "Scanner paused");
    // Stopping keeps the camera source object, unlike release, so the instance stays in place.
    if (cameraSource != null) {
      cameraSource.stop();
    }
  }

  public void release() {
    if (cameraSource != null) {
      cameraSource.release();
      // Cleared so that afterwards pause does nothing and isRunning and toggleTorch return false.
      cameraSource = null;
    }
  }

  public boolean isRunning() {
    // A non-null preview size is taken to mean the camera has started.
    return cameraSource != null && cameraSource.getPreviewSize() != null;
  }

  public boolean toggleTorch() {
    if (cameraSource != null) {
      // The flash mode is set from the state before the flip; the new state is returned.
      cameraSource.setFlashMode(torchOn ? "off" : "torch");
      torchOn = !torchOn;
      return torchOn;
    }

    // Without a camera source the torch state is left unchanged and false is returned.
    return false;
  }
}
