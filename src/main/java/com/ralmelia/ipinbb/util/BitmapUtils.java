/*
 * Shrinks an image until its JPEG encoding fits a byte budget. It first scales by an estimate
 * taken from one encoding, then shrinks by a further 10% per pass until the size fits, and finally
 * decodes the last JPEG bytes into a fresh bitmap. Any bitmap it replaces, the input included, is
 * recycled, so the caller must not use the input after a scaled result comes back.
 */
package com.ralmelia.ipinbb.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.google.common.base.Preconditions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public final class BitmapUtils {
	/**
	 * JPEG quality for every encode except the first full-quality size check.
	 */
	static private int jpegQuality = 85;

	/**
	 * Returns the input unchanged if it already fits; otherwise the input is recycled and the
	 * result is decoded from JPEG, and may be null if decoding fails.
	 */
	public static Bitmap compressBitmap(final Bitmap bitmap,
			final long exceptedSize) {
		Preconditions.checkNotNull(bitmap);
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		LogUtils.logDebug("BitmapUtils", "before compress dataLength = "
				+ baos.toByteArray().length + ", sourceBitmapSize = "
				+ bitmap.getByteCount());
		// The size check uses quality 100, so an image that fits even at full quality is not
		// touched.
		if (baos.toByteArray().length < exceptedSize) {
			return bitmap;
		}
		baos.reset();
		bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, baos);
		final float dataLength = baos.toByteArray().length;
		// Byte size tracks pixel area, which grows with the square of the linear scale, so the
		// square root is used. For example, 400,000 bytes against a 100,000-byte target gives
		// sqrt(0.25) = 0.5, halving width and height.
		final float scale = (float) Math
				.sqrt(exceptedSize / dataLength);
		final Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		// createBitmap may hand back the same object, so recycle only when a new one was made.
		if (bitmap != scaledBitmap) {
			bitmap.recycle();
		}
		baos.reset();
		scaledBitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, baos);
		// The square-root estimate can still miss, so each pass shrinks width and height by
		// another 10% and re-encodes until the bytes fit.
		while (baos.toByteArray().length > exceptedSize) {
			// setScale replaces the earlier scale instead of multiplying it, so each pass is 0.9
			// of the current bitmap, not of the original.
			matrix.setScale(0.9f, 0.9f);
			final Bitmap newBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,
					scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix,
					true);
			baos.reset();
			newBitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, baos);
			if (newBitmap != scaledBitmap) {
				scaledBitmap.recycle();
				scaledBitmap = newBitmap;
			}
		}
		// The JPEG bytes from the last pass are decoded, so the returned bitmap carries the JPEG
		// quality loss as well as the scaling.
		final ByteArrayInputStream inputStream = new ByteArrayInputStream(
				baos.toByteArray());
		final int length = inputStream.available();
		final Bitmap result = BitmapFactory.decodeStream(inputStream, null,
				null);
		LogUtils.logDebug("BitmapUtils", "after compress length = "
				+ length + ", bitmapSize = "
				+ (result != null ? result.getByteCount() : 0));
		// The intermediate bitmap is no longer needed once the decoded copy exists.
		if (result != scaledBitmap) {
			scaledBitmap.recycle();
		}
		return result;
	}

	/**
	 * Returns null when the bytes cannot be decoded as an image; otherwise behaves as
	 * compressBitmap.
	 */
	public static Bitmap compressBytes(final byte[] data,
			final long exceptedSize) {
		Preconditions.checkNotNull(data);
		final Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
		return null == bm ? null : compressBitmap(
				bm, exceptedSize);
	}
}
