/*
 * Static helpers for reading and extracting zip archives, creating, renaming and deleting files
 * and directories, and fetching module packages over HTTP. The download method requests the
 * module's update URL. On HTTP 200 it writes the body into the module's root directory through
 * Files.download; on any other status it turns the error body into an IOException, and the
 * callback is then skipped. downloadZip and downloadApk only pick the target file name. unzipFile
 * calls isInsideDir and createDirWithFile for each entry. Streams are released through close,
 * which swallows failures.
 */
package com.quanora.kepler.download;

import android.text.TextUtils;

import com.quanora.kepler.exception.KeplerException;
import com.quanora.kepler.internal.Files;
import com.quanora.kepler.internal.ServerProtocol;
import com.quanora.kepler.internal.Utility;
import com.quanora.kepler.log.Logger;
import com.quanora.kepler.log.LoggingBehavior;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Downloads {
    /**
     * Read size of 8 KiB for readZipFileString; unzipFile allocates its own buffer of the same
     * size.
     */
    private static final int BUF_SIZE = 8 * 1024;

    /**
     * 从zip包读取文件，默认UTF-8编码
     */
    public static String readZipFileString(String zipPath, String fileName) {
        File zipFile = new File(zipPath);
        if (!zipFile.exists()) {
            return null;
        }
        FileInputStream instream = null;
        ZipInputStream zipInstream = null;
        ZipEntry zipEntry = null;
        ByteArrayOutputStream fout = null;
        String result = null;
        try {
            instream = new FileInputStream(zipFile);
            zipInstream = new ZipInputStream(instream);
            fout = null;
            // 找到zip文件的指定文件，读取其数据，内容为空则继续查找
            while ((zipEntry = zipInstream.getNextEntry()) != null) {
                if (zipEntry.getName().equals(fileName)) {
                    fout = new ByteArrayOutputStream();
                    int length = 0;
                    int total = 0;
                    byte[] buffer = new byte[BUF_SIZE];
                    while ((length = zipInstream.read(buffer, 0, BUF_SIZE)) != -1) {
                        fout.write(buffer, 0, length);
                        total += length;
                    }
                    // An empty matching entry leaves result null and the scan goes on, so a later
                    // non-empty entry with the same name can still be returned.
                    if(total > 0){
                        // UTF-8编码
                        result = fout.toString();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            try{close(instream); close(zipInstream); close(fout);}catch(Exception e){e.printStackTrace();}
        }
        return result;
    }

    /**
     * 解压以sourceDir开头的内容
     */
    public static boolean unzipFile(String source, String targetDir,String sourceDir){
        FileInputStream inputStream = null;
        ZipInputStream zIn = null;
        FileOutputStream outputStream = null;
        ZipEntry zipEntry;
        int length = 0;
        byte[] buffer = new byte[8*1024];
        try{
            File sourceFile = new File(source);
            inputStream = new FileInputStream(sourceFile);
            zIn = new ZipInputStream(inputStream);
            while((zipEntry = zIn.getNextEntry()) != null){//循环读取ZipInputStream流中的zipEntry对象
                String fileName = zipEntry.getName();
                // Entry names keep their full path: with sourceDir "res/" and targetDir
                // "/data/x/", the entry "res/a.txt" goes to "/data/x/res/a.txt". The two are
                // joined directly, so targetDir must end with a separator.
                if(fileName.startsWith(sourceDir)){
                    String targetPath = targetDir + fileName;
                    File targetFile = new File(targetDir);
                    // When targetDir is not an existing directory, targetFile stays targetDir
                    // itself, so every matching entry is written to that one path.
                    if(targetFile.isDirectory()){
                        // Entries whose canonical destination leaves targetDir are skipped, for
                        // example a name containing "../".
                        if(!isInsideDir(targetFile, new File(targetPath))){
                            continue;
                        }
                        // Parent directories are made first. A directory entry name ends in "/",
                        // so the directory itself is created and nothing is written.
                        createDirWithFile(targetPath);
                        if(zipEntry.isDirectory()){
                            continue;
                        }
                        targetFile = new File(targetPath);
                    }

                    outputStream = new FileOutputStream(targetFile);
                    while((length=(zIn.read(buffer, 0, buffer.length)))!=-1){
                        outputStream.write(buffer, 0, length);
                    }
                    // Each entry's stream is closed here. The field still holds it, and the second
                    // close in finally finds it already closed.
                    close(outputStream);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            return false;
        } finally{
            close(inputStream);
            close(zIn);
            close(outputStream);
        }
        return true;
    }

    /**
     * 判断文件是否位于指定目录之内
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        // Canonical paths resolve ".." and symbolic links. The trailing separator stops "/data/x"
        // from matching a sibling such as "/data/xy/f".
        String dirPath = dir.getCanonicalPath();
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        return file.getCanonicalPath().startsWith(dirPath);
    }

    /**
     * 创建文件夹
     */
    public static boolean createDir(String dir){
        // Returns true only when the directory was created by this call; an existing path gives
        // false.
        File file = new File(dir);
        if(!file.exists()){
            return file.mkdirs();
        }
        return false;
    }

    /**
     * 删除文件夹和文件夹里面的文件
     */
    public static void deleteDirectory(File dir) {
        // Depth first: children are removed before their parent. A path that is not a directory is
        // ignored.
        if (dir.isDirectory()) {
            File[] pathArray = dir.listFiles();
            for (File file : pathArray){
                if (file.isDirectory()) {
                    deleteDirectory(file);
                } else {
                    deleteFile(file);
                }
            }
            deleteFile(dir);
        }
    }

    /**
     * 删除指定的一个文件或空文件夹
     */
    public static boolean deleteFile(File file){
        // Appends the current time in milliseconds to the absolute path, renames to it, then
        // deletes the new name. If the rename fails, `to` does not exist, so the result is false
        // and the original stays.
        File to = new File(file.getAbsolutePath() + System.currentTimeMillis());
        file.renameTo(to);
        return to.delete();
    }

    /**
     * 改名
     */
    public static boolean rename(String src, String dest){
        if(TextUtils.isEmpty(src)||TextUtils.isEmpty(dest)){
            return false;
        }
        // Any regular file already at dest is removed first. A directory at dest is left and makes
        // renameTo return false.
        delete(dest);
        File destFile = new File(dest);
        File srcFile = new File(src);
        if(srcFile.exists()){
            File dir = destFile.getParentFile();
            if(!dir.exists()){
                dir.mkdirs();
            }
            return srcFile.renameTo(destFile);
        }
        return false;
    }

    /**
     * 创建文件夹和文件,如果传入的是文件夹，则不创建文件
     */
    public static File createDirWithFile(String dest){
        File dir = new File(dest);
        // A trailing "/" marks a directory path. "/a/b/c.txt" creates "/a/b", while "/a/b/"
        // creates "/a/b" itself. The directory is returned whether or not it was just created.
        if(!dest.endsWith("/")){
            dir = dir.getParentFile();
        }
        if(!dir.exists()){
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 删除指定的一个文件
     * @return  true表示删除成功，false表示删除失败
     */
    public static boolean delete(String filePath) {
        boolean isSuccess = false;
        if(!TextUtils.isEmpty(filePath)){
            File file = new File(filePath);
            // Only regular files are deleted; directories and missing paths give false.
            if(file.isFile() && file.exists() && file.delete()){
                isSuccess = true;
            }
        }
        return isSuccess;
    }

    /**
     * 判断指定的一个文件是否存在
     * @return  true表示存在，false表示不存在
     */
    public static boolean exists(String filePath) {
        boolean isSuccess = false;
        if(!TextUtils.isEmpty(filePath)){
            File file = new File(filePath);
            // True for any existing path that is not a directory; blank input falls through to
            // false.
            return !file.isDirectory() && file.exists();
        }
        return isSuccess;
    }

    /**
     * 关闭Closeable类
     */
    public static void close(Closeable closeable){
        if(closeable != null){
            try {
                closeable.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Run by download only after the file has been written and the connection released without
     * error.
     */
    public interface DownloadSuccessCallback {
        void success();
    }

    public static void downloadZip(Modules module) throws IOException{
        downloadZip(module, null);
    }

    public static void downloadZip(Modules module, DownloadSuccessCallback successCallback) throws IOException {
        // Only the target file name differs from downloadApk, which takes it from Files.toApkPath.
        download(module, Files.toZipPath(module.getModulesName()), successCallback);
    }

    public static void downloadApk(Modules module) throws IOException{
        downloadApk(module, null);
    }

    public static void downloadApk(Modules module, DownloadSuccessCallback successCallback) throws IOException {
        download(module, Files.toApkPath(module.getModulesName()), successCallback);
    }

    public static void download(Modules module, String fileName, DownloadSuccessCallback successCallback) throws IOException {
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        Exception exception = null;
        try {
            URL downloadUrl = new URL(module.getUpdateUrl());
            urlConnection = ServerProtocol.safeHttpURLConnection(downloadUrl);
            // With redirects off, a 3xx reply is not 200, so it is treated as a failure and its
            // body is read as the error text.
            urlConnection.setInstanceFollowRedirects(false);
            boolean success = urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK;
            if (success) {
                inputStream = urlConnection.getInputStream();
            } else {
                // getErrorStream can return null when the server sent no body, which the fixed
                // message below covers.
                inputStream = urlConnection.getErrorStream();
            }

            if (success) {
                Files.download(inputStream, Files.generateAndCreateRootDirectory(module.getModulesName()), fileName);
            } else {
                StringBuilder errorMsg = new StringBuilder();
                if (inputStream != null) {
                    // Decodes the error body with the default charset in 128-char chunks until
                    // read returns -1.
                    InputStreamReader reader = new InputStreamReader(inputStream);
                    char[] buffer = new char[128];
                    int n = -1;
                    while ((n = reader.read(buffer, 0, buffer.length)) > 0) {
                        errorMsg.append(buffer, 0, n);
                    }
                    Utility.closeQuietly(reader);
                } else {
                    errorMsg.append("download file fail");
                }
                // The error is stored rather than thrown so that finally closes the stream and
                // connection first.
                exception = new KeplerException(errorMsg.toString());
                Logger.log(LoggingBehavior.DEVELOPER_ERRORS, "download", errorMsg.toString());
            }
        } catch (IOException e) {
            exception = e;
        } finally {
            Utility.closeQuietly(inputStream);
            Utility.disconnectQuietly(urlConnection);
        }
        // IOExceptions are rethrown unchanged. Any other stored error, here the KeplerException,
        // is wrapped so callers only handle IOException.
        if(exception instanceof IOException){
            throw (IOException) exception;
        } else if(exception != null){
            throw new IOException(exception);
        }
        if(successCallback != null){
            successCallback.success();
        }
    }
}
