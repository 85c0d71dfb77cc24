package com.galriria.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Scaling and encoding of bitmaps.
 */
public class BitmapUtils {

	/**
	 * Scales the bitmap down, keeping its proportions, to fit width x height. A size of 0 leaves
	 * that side free; a bitmap that already fits is returned as it is.
	 */
	public static Bitmap scale(Bitmap bitmap, int width, int height) {
		if (bitmap == null) return null;
		float ratio = 1f;
		if (width > 0 && bitmap.getWidth() > width) {
			ratio = Math.min(ratio, (float) width / bitmap.getWidth());
		}
		if (height > 0 && bitmap.getHeight() > height) {
			ratio = Math.min(ratio, (float) height / bitmap.getHeight());
		}
		if (ratio >= 1f) return bitmap;
		return Bitmap.createScaledBitmap(bitmap,
				Math.max(1, Math.round(bitmap.getWidth() * ratio)),
				Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
	}

	/** The bitmap as JPEG bytes. */
	public static byte[] toBytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return out.toByteArray();
	}

	/** The image file re-encoded as JPEG at the given quality (0-100). */
	public static ByteArrayOutputStream compressImage(String path, int quality) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap != null) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		return out;
	}
}
