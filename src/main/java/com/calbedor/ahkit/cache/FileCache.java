/*
 * Writes text or raw bytes into a file under the folder for a given DirType. The write methods
 * take a file name from the caller and return true, while the save methods build the name from the
 * type name and the current time in milliseconds and return the absolute path. Both kinds resolve
 * the folder through getDirPath and then delegate to a private writer that replaces any existing
 * content.
 */
package com.calbedor.ahkit.cache;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.ahkit.cache.CacheDirHelper.DirType;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;

public class FileCache extends BaseFileCache {

    public FileCache(Context context) {
        super(context);
    }

    @Override
    public boolean writeText(String fileName, String data, DirType dirType) throws Exception {
        // Rejecting null keeps files out of the root folder, which getDirPath(null) would
        // otherwise return.
        if (dirType == null){
            throw new NullPointerException("save fileType is Null");
        }
        String filePath = writeTextFile(fileName, data, getDirPath(dirType));
        // writeTextFile either returns a non-empty absolute path or throws, so failures reach the
        // caller as exceptions rather than as false.
        return !TextUtils.isEmpty(filePath);
    }
    
    @Override
    public String saveText(String data, DirType dirType) throws Exception {
        if (dirType == null){
            throw new NullPointerException("save fileType is Null");
        }
        // For example, type text at time 12345 gives the file name text_12345, with no extension.
        String fileName = dirType.getName()+"_"+System.currentTimeMillis();
        return writeTextFile(fileName, data, getDirPath(dirType));
    }

    private String writeTextFile(String fileName, String data, String filePath ) throws Exception{
        BufferedWriter writer = null;
        if (TextUtils.isEmpty(filePath)){
            throw new NullPointerException("writeFile filePath is Null");
        }
        try {
            File file = new File(filePath,fileName);
            // Creates the parent folders and an empty file first; FileWriter with append set to
            // false then truncates it, so any old content is replaced.
            createFile(file);
            writer = new BufferedWriter(new FileWriter(file, false));
            writer.write(data);
            writer.flush();
            logMessage("writeFile","success:"+file.getAbsolutePath());
            return file.getAbsolutePath();
        } finally {
            if(writer != null){
                writer.close();
            }
        }
    }

    @Override
    public boolean writeBytes(String fileName, byte[] data, DirType dirType) throws Exception {
        if (dirType == null){
            throw new NullPointerException("save fileType is Null");
        }
        String filePath = writeBytesFile(fileName, data, getDirPath(dirType));
        return !TextUtils.isEmpty(filePath);
    }

    @Override
    public String saveBytes(byte[] data, DirType dirType) throws Exception {
        if (dirType == null){
            throw new NullPointerException("save fileType is Null");
        }
        String fileName = dirType.getName()+"_"+System.currentTimeMillis();
        return writeBytesFile(fileName, data, getDirPath(dirType));
    }

    private String writeBytesFile(String fileName, byte[] data, String filePath) throws Exception{
        BufferedOutputStream writer = null;
        if (TextUtils.isEmpty(filePath)){
            throw new NullPointerException("writeFile filePath is Null");
        }
        try {
            // Unlike the text path, only the folder is ensured here, because FileOutputStream
            // creates or truncates the file itself.
            ensureDir(filePath); 
            File file = new File(filePath,fileName);
            writer = new BufferedOutputStream(new FileOutputStream(file));
            // There is no explicit flush: close in finally flushes the buffer, so the success log
            // and return value come first, and a failure while flushing surfaces as an exception
            // from close.
            writer.write(data);
            logMessage("writeFile","success:"+file.getAbsolutePath());
            return file.getAbsolutePath();
        } finally {
            if(writer != null){
                writer.close();
            }
        }

    }
}
