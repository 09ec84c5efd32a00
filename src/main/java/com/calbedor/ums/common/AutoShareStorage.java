/*
 * Keeps two identifiers in small XML files under a fixed folder on external storage, one file per
 * identifier. Each public write method calls a private writer that checks the storage is mounted,
 * creates the folder and file if needed, and overwrites the file with one element inside a PV
 * root. Any failure becomes AutoShareCreateException, which the public method logs and turns into
 * false. Each read method opens its file and passes the stream to parseValue, which returns the
 * text of the first matching element inside PV.
 */
package com.calbedor.ums.common;

import android.content.Context;
import android.os.Environment;
import android.util.Xml;

import com.calbedor.ums.exception.AutoShareCreateException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * 用于存放deviceId和subDeviceId
 * <p/>
 * 目录为：获取设备Autohome目录。在sdcard中
 * 文件名称：deviceId存放在/sdcard/autohome/autoshare.data，subDeviceId存放在/sdcard/autohome/autoshare.sub.data，以Xml的格式存放。
 * 格式如下：
 * <PV>
 * <deviceid>dfdfa</deviceid>
 * </PV>
 */
public class AutoShareStorage {
    /**
     * getDirPath, getDataFilePath and getSubDataFilePath join these into paths of the form
     * <external storage root>/autohome/autoshare.data; because they are not final, changing them
     * at runtime would redirect every later read and write.
     */
    private static String DATA_FILE_NAME = "autoshare.data";
    private static String SUB_DATA_FILE_NAME = "autoshare.sub.data";
    private static String DIR_NAME = "autohome";

    /**
     * Returns true only when writeKey finished without throwing; an unmounted card, a failed file
     * creation or a serializer error is logged and reported as false. The file is replaced on each
     * call, so only the latest id is kept.
     */
    public static boolean writeDeviceId(Context context, String did) {
        try {
            writeKey(context, "deviceid", did);
        } catch (Exception e) {
            LogUtil.errorWithException("UMS_AutoShare_writeDeviceId", "AutoShare.writeKey Exception: " + e.getMessage(), e);
            return false;
        }
        return true;
    }

    /**
     * Returns an empty string when the data file is missing or reading fails before parseValue
     * returns. Returns null when the file parses but holds no deviceid element inside PV.
     */
    public static String readDeviceId() {
        return readKey("deviceid");
    }

    /**
     * Same contract as writeDeviceId, but the subdeviceid element goes to the separate sub data
     * file, so the two ids never overwrite each other.
     */
    public static boolean writeSubDeviceId(Context context, String did) {
        try {
            writeSubKey(context, "subdeviceid", did);
        } catch (Exception e) {
            LogUtil.errorWithException("UMS_AutoShare_writeSubDeviceId", "AutoShare.writeKey Exception: " + e.getMessage(), e);
            return false;
        }
        return true;
    }

    /**
     * Same return cases as readDeviceId, for the subdeviceid element of the sub data file.
     */
    public static String readSubDeviceId() {
        return readSubKey("subdeviceid");
    }


    private static void writeKey(Context context, String key, String value) throws Exception {
        FileOutputStream fos = null;
        XmlSerializer serializer = null;

        // Checked before any file access, so an unmounted card gives a clear
        // AutoShareCreateException instead of a later I/O error.
        if (!IdProvider.isExternalStorageMounted()) {
            throw new AutoShareCreateException("External Strorage UnMounted");
        }

        // The folder must exist before createNewFile, which fails with an IOException when its
        // parent is missing; if mkdirs does not succeed, the failure surfaces there as an
        // AutoShareCreateException.
        File fileDir = new File(getDirPath());
        if (fileDir.exists()) {
            LogUtil.debug("UMS_AutoShare_writeKey", "fileDir exist: " + fileDir);
        } else {
            fileDir.mkdirs();
        }

        File newXMLFile = new File(getDataFilePath());
        if (newXMLFile.exists()) {
            LogUtil.debug("UMS_AutoShare_writeKey", "newXMLFile exist: " + newXMLFile);
        } else {
            try {
                newXMLFile.createNewFile();
            } catch (IOException e) {
                LogUtil.errorWithException("UMS_AutoShare_writeKey", "IOException: " + e.getMessage(), e);
                throw new AutoShareCreateException("Create File IOException");
            }
        }

        try {
            // A FileOutputStream opened without append truncates the file, so the document written
            // below replaces any earlier content.
            fos = new FileOutputStream(newXMLFile);
            serializer = Xml.newSerializer();
            serializer.setOutput(fos, "UTF-8");
            // startDocument writes the XML declaration with standalone set and must follow
            // setOutput; the indent feature is switched on after it, before the first tag.
            serializer.startDocument(null, true);
            serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
            serializer.startTag(null, "PV");
            serializer.startTag(null, key);
            serializer.text(value);
            serializer.endTag(null, key);
            serializer.endTag(null, "PV");
            serializer.endDocument();
        } catch (FileNotFoundException e) {
            LogUtil.errorWithException("UMS_AutoShare_writeKey", "FileNotFoundException: " + e.getMessage(), e);
            throw new AutoShareCreateException("FileNotFoundException for " + getDataFilePath());
        } catch (Exception e) {
            LogUtil.errorWithException("UMS_AutoShare_writeKey", "XmlSerializer Params Exception: " + e.getMessage(), e);
            throw new AutoShareCreateException("XmlSerializer Exception");
        } finally {
            if (serializer != null) {
                try {
                    serializer.flush();
                } catch (IOException e) {
                    LogUtil.errorWithException("UMS_AutoShare_writeKey", "XmlSerializer flush Exception: " + e.getMessage(), e);
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LogUtil.errorWithException("UMS_AutoShare_writeKey", "FileOutputStream close IOException: " + e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Mirror of writeKey with the sub data file path and its own log tags; keep both in step when
     * changing the format, since parseValue reads both files.
     */
    private static void writeSubKey(Context context, String key, String value) throws Exception {
        FileOutputStream fos = null;
        XmlSerializer serializer = null;

        if (!IdProvider.isExternalStorageMounted()) {
            throw new AutoShareCreateException("External Strorage UnMounted");
        }

        File fileDir = new File(getDirPath());
        if (fileDir.exists()) {
            LogUtil.debug("UMS_AutoShare_writeSubKey", "fileDir exist: " + fileDir);
        } else {
            fileDir.mkdirs();
        }

        File newXMLFile = new File(getSubDataFilePath());
        if (newXMLFile.exists()) {
            LogUtil.debug("UMS_AutoShare_writeSubKey", "newSubFile exist: " + newXMLFile);
        } else {
            try {
                newXMLFile.createNewFile();
            } catch (IOException e) {
                LogUtil.errorWithException("UMS_AutoShare_writeSubKey", "IOException: " + e.getMessage(), e);
                throw new AutoShareCreateException("Create File IOException");
            }
        }

        try {
            fos = new FileOutputStream(newXMLFile);
            serializer = Xml.newSerializer();
            serializer.setOutput(fos, "UTF-8");
            serializer.startDocument(null, true);
            serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
            serializer.startTag(null, "PV");
            serializer.startTag(null, key);
            serializer.text(value);
            serializer.endTag(null, key);
            serializer.endTag(null, "PV");
            serializer.endDocument();
        } catch (FileNotFoundException e) {
            LogUtil.errorWithException("UMS_AutoShare_writeSubKey", "FileNotFoundException: " + e.getMessage(), e);
            throw new AutoShareCreateException("FileNotFoundException for " + getSubDataFilePath());
        } catch (Exception e) {
            LogUtil.errorWithException("UMS_AutoShare_writeSubKey", "XmlSerializer Params Exception: " + e.getMessage(), e);
            throw new AutoShareCreateException("XmlSerializer Exception");
        } finally {
            if (serializer != null) {
                try {
                    serializer.flush();
                } catch (IOException e) {
                    LogUtil.errorWithException("UMS_AutoShare_writeSubKey", "XmlSerializer flush Exception: " + e.getMessage(), e);
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LogUtil.errorWithException("UMS_AutoShare_writeSubKey", "FileOutputStream close IOException: " + e.getMessage(), e);
                }
            }
        }
    }

    /**
     * A missing file returns an empty string at once. An exception while opening or parsing is
     * logged and leaves the empty string as the result. The stream is closed in finally in each
     * case.
     */
    private static String readKey(String key) {
        File file = new File(getDataFilePath());
        if (!file.exists()) {
            return "";
        }
        String result = "";
        FileInputStream fs = null;
        try {
            fs = new FileInputStream(file);
            result = parseValue(fs, key);
        } catch (FileNotFoundException e) {
            LogUtil.errorWithException("UMS_AutoShare_readKey", "FileNotFoundException: " + e.getMessage(), e);
        } catch (Exception e) {
            LogUtil.errorWithException("UMS_AutoShare_readKey", "Exception: " + e.getMessage(), e);
        } finally {
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e) {
                    LogUtil.errorWithException("UMS_AutoShare_readKey", "FileInputStream Close IOException: " + e.getMessage(), e);
                }
            }
        }
        return result;
    }

    private static String readSubKey(String key) {
        File file = new File(getSubDataFilePath());
        if (!file.exists()) {
            return "";
        }
        String result = "";
        FileInputStream fs = null;
        try {
            fs = new FileInputStream(file);
            result = parseValue(fs, key);
        } catch (FileNotFoundException e) {
            LogUtil.errorWithException("UMS_AutoShare_readSubKey", "FileNotFoundException: " + e.getMessage(), e);
        } catch (Exception e) {
            LogUtil.errorWithException("UMS_AutoShare_readSubKey", "Exception: " + e.getMessage(), e);
        } finally {
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e) {
                    LogUtil.errorWithException("UMS_AutoShare_readSubKey", "FileInputStream Close IOException: " + e.getMessage(), e);
                }
            }
        }
        return result;
    }

    private static String getDirPath() {
        return Environment.getExternalStorageDirectory() + File.separator + DIR_NAME;
    }

    private static String getDataFilePath() {
        return getDirPath() + File.separator + DATA_FILE_NAME;
    }

    private static String getSubDataFilePath() {
        return getDirPath() + File.separator + SUB_DATA_FILE_NAME;
    }

    /**
     * The outer loop skips events until a PV start tag. An inner loop then returns at the first
     * start tag named key, or returns null at the PV end tag. A key element outside PV is never
     * seen, and a document without PV ends with null. Example: for
     * <PV><deviceid>abc</deviceid></PV> and key deviceid, the inner loop hits START_TAG deviceid,
     * next() moves to TEXT abc, and abc is returned.
     */
    private static String parseValue(InputStream is, String key) throws Exception {
        XmlPullParser pullparser = Xml.newPullParser();
        pullparser.setInput(is, "UTF-8");
        int event = pullparser.getEventType();    //触发第一个事件
        String result = null;
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String name = pullparser.getName();
                    if (name.equals("PV")) {
                        int inner_event = pullparser.next();
                        while( inner_event != XmlPullParser.END_DOCUMENT) {
                            switch( inner_event ) {
                                case XmlPullParser.START_TAG:
                                    name = pullparser.getName();
                                    if (name.equals(key)) {
                                        // getText reads the event after the start tag. For an
                                        // empty element that event is the end tag, for which
                                        // XmlPullParser gives null, so an empty stored value reads
                                        // back as null.
                                        pullparser.next();
                                        result = pullparser.getText();
                                        return result;
                                    }
                                    break;
                                case XmlPullParser.END_TAG:
                                    name = pullparser.getName();
                                    if (name.equals("PV")) {
                                        return result;
                                    }
                                    break;

                                default:
                                    break;
                            }
                            inner_event = pullparser.next();
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
            }
            event = pullparser.next();
        }
        return result;
    }

}
