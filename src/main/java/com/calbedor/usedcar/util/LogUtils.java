/*
 * Wraps android.util.Log behind a global debugEnabled switch and appends lines to log files. Every
 * log method stays silent until the flag is set, and each builds its tag from the caller's simple
 * class name, an underscore and an optional tag. The file writers all go through appendLine, which
 * resolves the directory through getLogDir on every call.
 */
package com.calbedor.usedcar.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class LogUtils {
    public final static String ROOT_DIR = "/UsedCarHome";
    public final static String LOG_DIR = ROOT_DIR + "/logs";
    public static final String LOG_DIR_PATH = "/UsedCarHome/logs";
    /**
     * One process-wide switch, off by default. As a public mutable field it can also be set
     * directly, without enable() or disable().
     */
    public static boolean debugEnabled = false;

    /** 开启log */
    public static void enable(){
        if(!debugEnabled) {
            debugEnabled = true;
        }
    }
    /** 关闭log */
    public static void disable(){
        if (debugEnabled) {
            debugEnabled = false;
        }
    }

    public static final void logError(Class<?> type, String msg) {
        if (debugEnabled) {
            Log.e(buildTag(type, ""), msg);
        }

    }

    public static final void logErrorWithTag(Class<?> type, String tag, String msg) {
        if (debugEnabled) {
            Log.e(buildTag(type, tag), msg);
        }
    }

    public static final void logWarn(Class<?> type, String msg) {
        if (debugEnabled) {
            Log.w(buildTag(type, ""), msg);
        }
    }

    public static final void logWarnWithTag(Class<?> type, String tag, String msg) {
        if (debugEnabled) {
            Log.w(buildTag(type, tag), msg);
        }
    }

    public static final void logInfo(Class<?> type, String msg) {
        if (debugEnabled) {
            Log.i(buildTag(type, ""), msg);
        }
    }

    public static final void logInfoWithTag(Class<?> type, String tag, String msg) {
        if (debugEnabled) {
            Log.i(buildTag(type, tag), msg);
        }
    }

    public static final void logDebug(Class<?> type, String msg) {
        if (debugEnabled) {
            Log.d(buildTag(type, ""), msg);
        }
    }

    public static final void logDebugWithTag(Class<?> type, String tag, String msg) {
        if (debugEnabled) {
            Log.d(buildTag(type, tag), msg);
        }
    }

    public static final void logVerbose(Class<?> type, String msg) {
        if (debugEnabled) {
            Log.v(buildTag(type, ""), msg);
        }
    }

    public static final void logVerboseWithTag(Class<?> type, String tag, String msg) {
        if (debugEnabled) {
            Log.v(buildTag(type, tag), msg);
        }
    }

    /**
     * A call from DialogHelper with tag "ui" yields "DialogHelper_ui", and the tagless variants
     * yield "DialogHelper_".
     */
    private static String buildTag(Class<?> type, String tag) {
        return type.getSimpleName() + "_" + tag;
    }

    /**
     * append true adds to the file; false truncates it first, which writeLogToFile always does.
     */
    public static void writeLog(Context context,String message,String fileName,boolean append){
        appendLine(context,message,fileName,append);
    }

    public static void writeLogToFile(Context context,String message,String fileName){
        appendLine(context,message,fileName,false);
    }

    public static void writeAppLog(Context context, String message) {
        appendLine(context, message, "app.log", true);
    }

    /**
     * Opens the file on each call, writes the line with a trailing newline, and closes it in
     * finally. Any failure, such as a missing directory, is only printed, so callers never see an
     * exception.
     */
    public  static void appendLine(Context context,String line,String fileName,boolean append){
        BufferedWriter out = null;
        try {
            out = new BufferedWriter(new FileWriter(getLogDir(context) + "/" + fileName,append));
            out.write(line + "\n");
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            try {
                if(out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses UsedCarHome/logs on external storage when it is mounted and its root is writable, and
     * the same subpath under the internal files directory when it is not mounted. When storage is
     * mounted but not writable, the path stays the bare internal files directory. Missing
     * directories are created before the absolute path is returned.
     */
    public static String getLogDir(Context context) {
        File file = null;
        String path = context.getFilesDir().getAbsolutePath();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (Environment.getExternalStorageDirectory().canWrite()) {
                path = Environment.getExternalStorageDirectory().getPath() + LOG_DIR_PATH;
            }
        } else {
            path = context.getFilesDir().getAbsolutePath() + LOG_DIR_PATH;
        }
        file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }
}
