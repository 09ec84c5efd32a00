/*
 * Returns a device identifier kept in two copies, a primary and a backup file, under a "data"
 * folder inside a "DogCenter" directory. That directory sits on external storage when it is
 * mounted and in the app cache otherwise. getDeviceId reads both copies through readFile; when
 * either is missing or empty it takes the id from TelephonyManager and rewrites both files with
 * writeFile. Both I/O methods find their folder through getSubDir, which asks getRootDir for the
 * root and creates the subfolder on every call. I/O errors are swallowed, so callers see null or a
 * missing file rather than exceptions.
 */
package com.evtelin.sdk;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class DeviceIdStore {
	private final static String DEVICE_ID_FILE = "di000";
	private final static String DEVICE_ID_BACKUP_FILE = "di110";
	private static TelephonyManager telephonyManager;
	/**
	 * Public and mutable: changing it sends later reads and writes to another subfolder, and files
	 * in the old one are no longer found.
	 */
	public static String folderName = "data";

	public static String getDeviceId(Context context) {
		String deviceId = null;

		if (context == null) {
			return null;
		}
		deviceId = readFile(folderName, DEVICE_ID_FILE, context);

		String backupDeviceId = readFile(folderName, DEVICE_ID_BACKUP_FILE,
				context);

		// Both copies must be non-empty. If only the backup is lost, the primary value is dropped
		// as well: primary "abc" with no backup returns the TelephonyManager id, not "abc", and
		// both files are rewritten with it.
		if (deviceId == null || deviceId.isEmpty() || backupDeviceId == null
				|| backupDeviceId.isEmpty()) {
			telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = telephonyManager.getDeviceId();
			writeFile(folderName, DEVICE_ID_FILE, deviceId, context);
			writeFile(folderName, DEVICE_ID_BACKUP_FILE, deviceId, context);
		}
		// When both files are present their contents are never compared, so the primary is
		// returned even if the backup differs.
		return deviceId;
	}

	public static String readFile(String folderName, String fileName,
			Context context) {
		String bufString = null;
		// getSubDir can return null, and a null parent makes File resolve fileName on its own,
		// relative to the working directory.
		File file = new File(getSubDir(folderName, context), fileName);
		if (file != null && file.isFile() == true && file.exists() == true) {
			try {
				InputStreamReader isr = new InputStreamReader(
						new FileInputStream(file));
				BufferedReader reader = new BufferedReader(isr);
				StringBuffer buffer = new StringBuffer();
				// readLine strips line terminators, so the lines of a multi-line file are joined
				// with no separator.
				while ((bufString = reader.readLine()) != null) {
					buffer.append(bufString);
				}
				isr.close();
				reader.close();
				String result = buffer.toString();

				return result;

			} catch (Exception e) {
			}
		}
		return null;
	}

	public static void writeFile(String folderName, String fileName,
			String message, Context context) {
		// FileOutputStream truncates an existing file. If message is null, write throws after that
		// truncation, leaving an empty file, and the exception is swallowed.
		File file = new File(getSubDir(folderName, context), fileName);
		if (file != null) {
			try {
				OutputStreamWriter out = new OutputStreamWriter(
						new FileOutputStream(file));
				out.write(message);
				out.close();
			} catch (Exception e) {
			}
		}
	}

	public static File getSubDir(String subDir, Context context) {
		File rootFile = getRootDir(context);
		if (rootFile == null) {
			return null;
		}
		File file = new File(rootFile, subDir);

		// A plain file that has the folder's name is deleted so that mkdir can make the directory.
		// The File is returned even when mkdir fails, and then reads find nothing and writes fail
		// silently.
		if (file.exists() == true && file.isFile() == true) {
			file.delete();
		}
		file.mkdir();
		return file;
	}

	private static File getRootDir(Context context) {
		File rootFile = null;
		// Only an exception switches to the cache directory. A failed mkdir or mkdirs yields null
		// instead of falling back.
		if (isSdCardMounted() == true) {
			try {
				rootFile = new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ File.separator
						+ "DogCenter");
				if (rootFile != null) {
					if (rootFile.exists() == true) {
						if (rootFile.isFile() == true) {
							rootFile.delete();
							if (rootFile.mkdir() == false) {
								rootFile = null;
							}
						}
					} else {
						if (rootFile.mkdirs() == false) {
							rootFile = null;
						}
					}
				}
			} catch (Exception e) {
				rootFile = getCacheRootDir(context);
			}
		} else {
			rootFile = getCacheRootDir(context);
		}
		return rootFile;
	}

	private static boolean isSdCardMounted() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Applies the same file-or-directory handling as getRootDir, but under the app's cache
	 * directory. Any exception yields null.
	 */
	private static File getCacheRootDir(Context context) {
		try {
			File rootFile = new File(context.getCacheDir().getAbsolutePath()
					+ File.separator + "DogCenter");
			if (rootFile != null) {
				if (rootFile.exists() == true) {
					if (rootFile.isFile() == true) {
						rootFile.delete();
						if (rootFile.mkdir() == false) {
							rootFile = null;
						}
					}
				} else {
					if (rootFile.mkdirs() == false) {
						rootFile = null;
					}
				}
			}
			return rootFile;
		} catch (Exception ex) {
		}
		return null;
	}
}
