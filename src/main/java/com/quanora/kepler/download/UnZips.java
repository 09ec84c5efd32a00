/*
 * Extracts a module's zip archive into the module's root directory and deletes the archive only
 * when extraction succeeds. Each file entry is first streamed into a temporary file inside the
 * target directory and then checked to resolve inside that directory. It is then copied to its
 * final path through file channels and compared by size before the temporary file is removed. An
 * IOException ends the loop and makes unzip report failure; entries already extracted stay on
 * disk.
 */
package com.quanora.kepler.download;

import android.text.TextUtils;

import com.quanora.kepler.internal.Files;
import com.quanora.kepler.internal.Utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnZips {
    private static final int BUFFER_SIZE = 8192;

    /**
     * 解压zipFilePath 到 targetPath 目录下.
     * @param zipFilePath
     * @param targetPath
     * @return
     */
    private static boolean unzip(String zipFilePath, String targetPath) {
        File tempFile = null;
        InputStream fis = null;
        ZipInputStream zis = null;
        OutputStream os = null;
        boolean success = true;
        File dest = new File(targetPath);

        try {
            fis = new FileInputStream(zipFilePath);
            zis = new ZipInputStream(fis);
            ZipEntry ze;
            while ((ze = zis.getNextEntry()) != null) {
                if (ze.isDirectory()) {
                    continue;
                }
                // createTempFile needs dest to exist; if it does not, the IOException fails the
                // whole extraction.
                tempFile = File.createTempFile("unzip", ".tmp", dest);
                os = new FileOutputStream(tempFile);

                byte[] buffer = new byte[BUFFER_SIZE];
                Files.copyStream(zis, os, buffer, BUFFER_SIZE);

                zis.closeEntry();
                os.close();
                os = null;

                // Doubled backslashes in the entry name become the platform separator before the
                // name is joined to targetPath.
                String entryPath = splitJointPath(targetPath, ze.getName().replaceAll("\\\\\\\\", File.separator));

                // 跳过会解压到目标目录之外的条目
                if (!new File(entryPath).getCanonicalPath().startsWith(dest.getCanonicalPath() + File.separator)) {
                    // With target /data/m, an entry named ../x resolves to /data/x and is dropped.
                    // The separator added to the canonical target stops a sibling such as /data/m2
                    // from passing the prefix test.
                    tempFile.delete();
                    tempFile = null;
                    continue;
                }

                //创建新的文件
                File newFile = newFileWithPath(entryPath);

                // 将文件复制到新文件
                fileChannelCopy(tempFile, newFile);
                // A missing file, or a length that differs from the temporary copy, becomes an
                // IOException, which ends the loop with success false.
                if (!newFile.isFile() || newFile.length() != tempFile.length()) {
                    throw new IOException("copy incomplete: " + entryPath);
                }

                // 删除临时文件
                tempFile.delete();
                tempFile = null;
            }
            zis.close();
            zis = null;
        } catch (IOException e) {
            e.printStackTrace();
            success = false;
        } finally {
            // This cleanup runs on both paths. It deletes the temporary file of an entry
            // interrupted mid-copy, and closing fis releases the archive file.
            if (tempFile != null) {
                try {
                    tempFile.delete();
                } catch (Exception e2) {
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e2) {
                }
            }

            if (zis != null) {
                try {
                    zis.closeEntry();
                } catch (Exception e2) {
                }
            }

            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e2) {
                }
            }
        }
        return success;
    }

    /**
     * 解压zip到模块根目录下，成功后删除zip文件
     * @param modules
     */
    public static void unzipAndDelZip(Modules modules) {
        String zipFilePath = Files.generateAndCreateRootDirectory(modules.getModulesName()).getAbsolutePath()
                + File.separator + Files.toZipPath(modules.getModulesName());

        // The archive and its extracted contents share one root directory. When unzip fails, the
        // zip file is left in place.
        if (unzip(zipFilePath, Files.generateAndCreateRootDirectory(modules.getModulesName()).getAbsolutePath())) {
            Utility.deleteFile(zipFilePath);
        }
    }

    /**
     * Chanel类copy文件
     */
    private static void fileChannelCopy(File s, File t) {
        FileInputStream fi = null;
        FileOutputStream fo = null;
        FileChannel in = null;
        FileChannel out = null;
        try {
            // transferTo copies from position 0 for the source's full size. All four handles are
            // closed quietly whatever happens.
            fi = new FileInputStream(s);
            fo = new FileOutputStream(t);
            in = fi.getChannel();// 得到对应的文件通道
            out = fo.getChannel();// 得到对应的文件通道
            // Copy errors are only printed here; unzip checks the copied file's size afterwards.
            in.transferTo(0, in.size(), out);// 连接两个通道，并且从in通道读取，然后写入out通道
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            Utility.closeQuietly(fi);
            Utility.closeQuietly(in);
            Utility.closeQuietly(fo);
            Utility.closeQuietly(out);
        }
    }

    /**
     * 使用给定路径名创建新的File实例
     * @param filename
     * @return
     */
    private static File newFileWithPath(String filename) {
        if (!TextUtils.isEmpty(filename)) {
            File f = new File(filename);
            // An existing regular file is deleted, recreated empty and returned at once, skipping
            // the directory step. If createNewFile fails, control falls through to that step.
            if (f.exists() && !f.isDirectory()) {
                f.delete();
                try {
                    f.createNewFile();
                    return f;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Otherwise the parent directories, everything before the last separator, are created
            // and a File is returned without creating the file; the later FileOutputStream creates
            // it. An empty name gives null.
            int index = filename.lastIndexOf(File.separator);
            if (index != -1) {
                String dirPath = filename.substring(0, index);
                if (!TextUtils.isEmpty(dirPath)) {
                    File parentDir = new File(dirPath.toString());
                    if (!parentDir.exists() && !parentDir.isDirectory()) {
                        parentDir.mkdirs();
                    }
                }
            }
            return new File(filename);
        } else {
            return null;
        }
    }

    /**
     * 用"/"拼接路径
     * @param path
     * @param filename
     * @return
     */
    public static String splitJointPath(String path, String filename) {
        // TextUtils.isEmpty treats null as empty. Both empty gives "", an empty path returns
        // filename unchanged, and an empty filename returns path.
        if (TextUtils.isEmpty(path) && TextUtils.isEmpty(filename)) {
            filename = "";
        } else if (TextUtils.isEmpty(path) && !TextUtils.isEmpty(filename)) {
        } else if (!TextUtils.isEmpty(path) && TextUtils.isEmpty(filename)) {
            filename = path;
        } else {
            // Exactly one slash joins the parts: ("/a/", "/b"), ("/a", "b") and ("/a", "/b") all
            // give "/a/b".
            if (path.endsWith("/")) {
                if (filename.startsWith("/")) {
                    filename = path + filename.substring(1);
                } else {
                    filename = path + filename;
                }
            } else if (filename.startsWith("/")) {
                filename = path + filename;
            } else {
                filename = path + "/" + filename;
            }
        }
        return filename;
    }
}
