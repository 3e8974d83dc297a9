package co.tallato.helpers.glide;

import co.tallato.sdk.model.config.BarcodeValidation;

import java.util.Arrays;

/**
 * A barcode to draw with Glide: the payload bytes and the pass's barcode settings ("AZTEC" draws
 * an Aztec code, anything else a QR code). {@link QRCodeGlideModule} renders it.
 */
public class QRCodeImage {

  private final byte[] payload;
  private final BarcodeValidation barcodeValidation;

  public QRCodeImage(byte[] payload, BarcodeValidation barcodeValidation) {
    this.payload = payload;
    this.barcodeValidation = barcodeValidation;
  }

  public byte[] getPayload() {
    return payload;
  }

  public boolean isAztec() {
    return barcodeValidation != null && "AZTEC".equalsIgnoreCase(barcodeValidation.getBarcodeType());
  }

  /** Names the image for Glide's caches: the code kind and the payload. */
  public String getId() {
    return (isAztec() ? "AZTEC:" : "QR:") + Arrays.hashCode(payload) + ":" + payload.length;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof QRCodeImage && ((QRCodeImage) other).isAztec() == isAztec()
        && Arrays.equals(((QRCodeImage) other).payload, payload);
  }

  @Override
  public int hashCode() {
    return 31 * Arrays.hashCode(payload) + (isAztec() ? 1 : 0);
  }
}
