/*
 * Gives Glide a loader for QRCodeImage models. For each request, the loader picks one square side
 * from the target size. The fetcher then encodes the payload with ZXing, draws the matrix into a
 * bitmap, and hands Glide PNG bytes as an InputStream.
 */
package co.tallato.helpers.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.bumptech.glide.module.GlideModule;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import co.tallato.sdk.QrBitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Map;

/**
 * Lets Glide load a {@link QRCodeImage}: the payload is drawn as a QR (or Aztec) code, black on
 * white, at the size of the view it goes into. Registered in the manifest (meta-data
 * "GlideModule").
 */
public class QRCodeGlideModule implements GlideModule {

  /** Side of the drawn code when the target gives no size. */
  private static final int DEFAULT_SIZE = 512;

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
  }

  @Override
  public void registerComponents(Context context, Glide glide) {
    glide.register(QRCodeImage.class, InputStream.class, new ModelLoaderFactory<QRCodeImage, InputStream>() {
      @Override
      public ModelLoader<QRCodeImage, InputStream> build(Context context, GenericLoaderFactory factories) {
        return new QRCodeLoader();
      }

      @Override
      public void teardown() {
      }
    });
  }

  static class QRCodeLoader implements StreamModelLoader<QRCodeImage> {
    @Override
    public DataFetcher<InputStream> getResourceFetcher(QRCodeImage model, int width, int height) {
      // The code is square, so the larger side wins; for example, a 300×200 target gives 300. A
      // non-positive result, where the target gave no size, falls back to DEFAULT_SIZE.
      int size = Math.max(width, height);
      return new QRCodeFetcher(model, size > 0 ? size : DEFAULT_SIZE);
    }
  }

  static class QRCodeFetcher implements DataFetcher<InputStream> {
    private final QRCodeImage model;
    private final int size;

    QRCodeFetcher(QRCodeImage model, int size) {
      this.model = model;
      this.size = size;
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
      Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
      // This is the same charset used to turn the payload into a string below, so each byte is
      // encoded as itself. MARGIN asks for a one-module quiet zone.
      hints.put(EncodeHintType.CHARACTER_SET, "ISO-8859-1");
      hints.put(EncodeHintType.MARGIN, 1);
      // Every byte of the payload becomes one ISO-8859-1 character, so a binary payload is kept.
      String contents = new String(model.getPayload(), StandardCharsets.ISO_8859_1);
      // encode can throw, for example when a payload is too long for the format; loadData passes
      // the exception on to Glide as a failed load.
      BitMatrix matrix = new MultiFormatWriter().encode(contents,
          model.isAztec() ? BarcodeFormat.AZTEC : BarcodeFormat.QR_CODE, size, size, hints);
      Bitmap bitmap = QrBitmapFactory.toBitmap(matrix);
      ByteArrayOutputStream png = new ByteArrayOutputStream();
      // The PNG is held wholly in memory, so cleanup has nothing to release.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
      return new ByteArrayInputStream(png.toByteArray());
    }

    @Override
    public void cleanup() {
    }

    @Override
    public String getId() {
      // Glide keys its caches by this id, so one payload shown at 300 and at 600 pixels gets two
      // entries rather than a stretched copy.
      return model.getId() + ":" + size;
    }

    @Override
    public void cancel() {
    }
  }
}
