package com.ralmelia.ipinbb.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {

	/**
	 * Reads a stream to its end and returns every byte, or null if an IOException occurs while
	 * reading.
	 */
	public static byte[] readAllBytes(final InputStream inputStream) {
		byte[] buffer = null;

		ByteArrayOutputStream outStream = null;
		BufferedInputStream inStream = null;
		try {
			// available() only sizes the starting buffer; the buffer still grows past it when more
			// data arrives.
			outStream = new ByteArrayOutputStream(inputStream.available());
			inStream = new BufferedInputStream(inputStream);
			final byte[] readBuffer = new byte[4096];
			int readLength;
			// Reads in 4,096-byte chunks and writes only the bytes each read returned, until read
			// gives -1 at end of stream.
			while ((readLength = inStream.read(readBuffer, 0, readBuffer.length)) != -1) {
				outStream.write(readBuffer, 0, readLength);
			}
			buffer = outStream.toByteArray();
		} catch (final IOException e) {
			e.printStackTrace();
		} finally {
			// Each close is tried on its own so a failure closing one stream does not stop the
			// other from being closed.
			if (outStream != null) {
				try {
					outStream.close();
				} catch (final IOException e) {
					e.printStackTrace();
				}
			}
			if (inStream != null) {
				try {
					// Closing the buffered wrapper also closes the caller's stream.
					inStream.close();
				} catch (final IOException e) {
					e.printStackTrace();
				}
			}
		}

		// A null stream is not caught here: only IOException is handled, so the
		// NullPointerException from available() reaches the caller.
		return buffer;
	}

}
