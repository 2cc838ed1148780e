// Stand-in for Play Services vision's BarcodeDetector (detection runs in the Play services app).
// Decoding is handed on to ZXing: bitmaps through RGBLuminanceSource, camera bytes (NV21: Y plane
// first) through PlanarYUVLuminanceSource.
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

public final class BarcodeDetector extends Detector<Barcode> {

    private final MultiFormatReader reader = new MultiFormatReader();

    private BarcodeDetector() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(Barcode.ZXING_FORMATS));
        reader.setHints(hints);
    }

    @Override
    public synchronized SparseArray<Barcode> detect(Frame frame) {
        Frame.Metadata metadata = frame.getMetadata();
        int width = metadata.getWidth();
        int height = metadata.getHeight();
        LuminanceSource source;
        Bitmap bitmap = frame.getBitmap();
        if (bitmap != null) {
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            source = new RGBLuminanceSource(width, height, pixels);
        } else {
            ByteBuffer data = frame.getGrayscaleImageData().duplicate();
            data.rewind();
            byte[] bytes = new byte[data.remaining()];
            data.get(bytes);
            source = new PlanarYUVLuminanceSource(bytes, width, height, 0, 0, width, height, false);
        }
        SparseArray<Barcode> barcodes = new SparseArray<>();
        try {
            // At most one barcode is returned, always under key 0, while the Play services
            // detector returns every barcode it finds in the frame.
            barcodes.append(0, new Barcode(reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)))));
        } catch (NotFoundException e) {
            // no code in this frame: empty result
        } finally {
            reader.reset();
        }
        return barcodes;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public BarcodeDetector build() {
            return new BarcodeDetector();
        }
    }
}
