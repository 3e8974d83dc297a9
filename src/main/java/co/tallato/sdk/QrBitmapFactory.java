package co.tallato.sdk;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.aztec.AztecWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws barcode payloads as bitmaps: QR codes and Aztec codes, black on white, at the given size
 * in pixels.
 */
public final class QrBitmapFactory {

    private QrBitmapFactory() {
    }

    /** A QR code; highErrorCorrection uses level H (the code survives more damage), else level M. */
    public static Bitmap createQr(String payload, int width, int height, Boolean highErrorCorrection) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.ERROR_CORRECTION, Boolean.TRUE.equals(highErrorCorrection) ? ErrorCorrectionLevel.H : ErrorCorrectionLevel.M);
        hints.put(EncodeHintType.MARGIN, 1);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return toBitmap(new QRCodeWriter().encode(payload, BarcodeFormat.QR_CODE, size(width), size(height), hints));
        } catch (WriterException e) {
            throw new IllegalArgumentException("Cannot draw the QR code", e);
        }
    }

    /** An Aztec code. */
    public static Bitmap createAztec(String payload, int width, int height) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "ISO-8859-1");
        return toBitmap(new AztecWriter().encode(payload, BarcodeFormat.AZTEC, size(width), size(height), hints));
    }

    /** An Aztec code of the payload followed by the time it was drawn (so each drawing differs); none when time is null. */
    public static Bitmap createAztec(String payload, int width, int height, String time) {
        return createAztec(time == null ? payload : payload + "|" + time, width, height);
    }

    /** An airline-style (IATA) Aztec code: the payload as it is, with the IATA error correction of 23%. */
    public static Bitmap createIataAztec(String payload, int width, int height) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.ERROR_CORRECTION, 23);
        hints.put(EncodeHintType.CHARACTER_SET, "ISO-8859-1");
        return toBitmap(new AztecWriter().encode(payload, BarcodeFormat.AZTEC, size(width), size(height), hints));
    }

    /** An airline-style (IATA) QR code: level L, as the IATA boarding pass standard sets. */
    public static Bitmap createIataQr(String payload, int width, int height) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
        hints.put(EncodeHintType.CHARACTER_SET, "ISO-8859-1");
        try {
            return toBitmap(new QRCodeWriter().encode(payload, BarcodeFormat.QR_CODE, size(width), size(height), hints));
        } catch (WriterException e) {
            throw new IllegalArgumentException("Cannot draw the QR code", e);
        }
    }

    private static int size(int pixels) {
        return Math.max(pixels, 1);
    }

    /** The barcode drawn black on white, one pixel per cell of the matrix. */
    public static Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
