/*
 * Copies a stream into a file.
 */
package com.bravator.sdk.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileHelper
{
	/** Writes the whole stream to the file at path, replacing it. */
	public static void writeStream(InputStream in, String path) throws IOException
	{
		// FileOutputStream truncates an existing file. The input stream is left open for its owner
		// to close, while the output is always closed in finally.
		OutputStream out = new FileOutputStream(path);
		try {
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
		} finally {
			out.close();
		}
	}
}
