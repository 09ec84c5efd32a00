/*
 * GZIP compression and decompression for byte arrays, streams and files, all built on
 * compressStream and decompressStream, which copy through a 1024-byte buffer. File variants write
 * beside the source, adding or removing ".gz", and delete the source afterwards unless told not
 * to.
 */
package com.calbedor.ums.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * gzip压缩工具类
 * 
 */
public class GzipUtil {
	public static final int BUFFER_SIZE = 1024;
	public static final String GZ_EXTENSION = ".gz";

	/* 压缩 */

	public static byte[] compress(byte[] data) throws Exception {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// 压缩
		compressStream(bais, baos);

		// The bytes are taken after compressStream has closed baos; a ByteArrayOutputStream still
		// returns its contents after close.
		byte[] output = baos.toByteArray();

		baos.flush();
		baos.close();

		bais.close();

		return output;
	}

	public static void compressFile(File file) throws Exception {
		compressFile(file, true);
	}

	public static void compressFile(File file, boolean delete) throws Exception {
		FileInputStream fis = new FileInputStream(file);
		// The output is the source path plus ".gz"; an existing file of that name is overwritten.
		FileOutputStream fos = new FileOutputStream(file.getPath() + GZ_EXTENSION);
		compressStream(fis, fos);
		fis.close();
		fos.flush();
		fos.close();
		// The source is deleted only after compression finished without an exception.
		if (delete) {
			file.delete();
		}
	}

	public static void compressStream(InputStream is, OutputStream os) throws Exception {

		// Closing gos also closes os, so the stream passed in is closed on return, while is is
		// left open.
		GZIPOutputStream gos = new GZIPOutputStream(os);

		int count;
		byte data[] = new byte[BUFFER_SIZE];
		while ((count = is.read(data, 0, BUFFER_SIZE)) != -1) {
			gos.write(data, 0, count);
		}

		// finish writes the GZIP trailer; without it the output cannot be decompressed.
		gos.finish();

		gos.flush();
		gos.close();
	}

	public static void compressFile(String fileName) throws Exception {
		compressFile(fileName, true);
	}

	public static void compressFile(String fileName, boolean delete) throws Exception {
		compressFile(new File(fileName), delete);
	}

	/* 解压缩 */

	public static byte[] decompress(byte[] data) throws Exception {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// 解压缩
		decompressStream(bais, baos);

		data = baos.toByteArray();

		baos.flush();
		baos.close();

		bais.close();

		return data;
	}

	public static void decompressFile(File file) throws Exception {
		decompressFile(file, true);
	}

	public static void decompressFile(File file, boolean delete) throws Exception {
		FileInputStream fis = new FileInputStream(file);
		// replace removes every ".gz" in the path, not only a trailing one; for example "log.gz"
		// becomes "log".
		FileOutputStream fos = new FileOutputStream(file.getPath().replace(GZ_EXTENSION, ""));
		decompressStream(fis, fos);
		fis.close();
		fos.flush();
		fos.close();
		if (delete) {
			file.delete();
		}
	}

	public static void decompressStream(InputStream is, OutputStream os) throws Exception {
		// Throws if the input is not GZIP data. Closing gis also closes is, while os is left open
		// for the caller.
		GZIPInputStream gis = new GZIPInputStream(is);

		int count;
		byte data[] = new byte[BUFFER_SIZE];
		while ((count = gis.read(data, 0, BUFFER_SIZE)) != -1) {
			os.write(data, 0, count);
		}

		gis.close();
	}

	public static void decompressFile(String fileName) throws Exception {
		decompressFile(fileName, true);
	}

	public static void decompressFile(String fileName, boolean delete) throws Exception {
		decompressFile(new File(fileName), delete);
	}
}
