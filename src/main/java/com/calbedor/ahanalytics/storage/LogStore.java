/*
 * Stores raw analytics records on disk, grouped into one folder per app under a base directory, as
 * MlogFile containers. appendRecords picks an app file ending in _write.mlog that is still under
 * maxFileSize, or else names a new timestamped one, and has MlogFile append to it. listFilesByDir
 * renames every _write.mlog to _post.mlog and returns the paths per app folder, so the next append
 * starts a fresh file. Choosing, opening and listing files lock on the store instance, so these
 * steps on one instance do not interleave.
 */
package com.calbedor.ahanalytics.storage;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LogStore {
    private static final String WRITE_SUFFIX = "_write.mlog";
    private static final String POST_SUFFIX = "_post.mlog";

    private String directory;
    private int maxFileSize;

    public LogStore(Context context) {
        // Defaults to a Logs folder inside the app's private files directory, with a limit of 100
        // * 1024 = 102400 bytes.
        setDirectory(context.getFilesDir() + "/Logs");
        setMaxFileSize(100 * 1024);
    }
    
    public LogStore(Context context, String dir) {
        // The default setup runs first and only the directory is replaced, so the size limit stays
        // at 102400.
        this(context);
        setDirectory(dir);
    }
    
    public String getDirectory() {
        return directory;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public int getMaxFileSize() {
        return maxFileSize;
    }

    public void setMaxFileSize(int maxFileSize) {
        this.maxFileSize = maxFileSize;
    }
    
    public boolean append(byte[] record, String app) {
        List<byte[]> records = new ArrayList<byte[]>(1);
        records.add(record);

        return appendRecords(records, app);
    }
    
    /**
     * Returns false for an empty directory, record list or app name; otherwise the result is
     * whatever save reports.
     */
    public boolean appendRecords(List<byte[]> records, String app) {
        if (directory == null || directory.length() == 0) {
            return false;
        }
        
        if (records == null || records.size() == 0) {
            return false;
        }
        
        if (app == null || app.length() == 0) {
            return false;
        }
        
        // Choosing the file and writing to it happen under one lock, so a listFilesByDir call on
        // this instance cannot rename the chosen file between the two steps.
        synchronized (this) {
            MlogFile file = new MlogFile();
            file.setRecords(records);

            // findWritableFile can yield null when the app folder cannot be created, and save then
            // returns false.
            return file.save(findWritableFile(app));
        }
    }
    
    /**
     * Returns true only when the path names an existing regular file and the delete succeeds;
     * directories are left alone.
     */
    public boolean deleteFile(String mlogfile) {
        boolean result = false;
        if (mlogfile == null || mlogfile.length() == 0) {
            return result;
        }
        
        File f = new File(mlogfile);
        if (f.isFile() && f.delete()) {
            result = true;
        }
        
        return result;
    }
    
    /**
     * Returns null for names ending in neither suffix. The name must be non-null. The loaded
     * file's records are null if the file is missing or its magic does not match.
     */
    public MlogFile openFile(String mlogfile) {
        MlogFile m = null;
        if (mlogfile.endsWith(WRITE_SUFFIX) || mlogfile.endsWith(POST_SUFFIX)) {
            synchronized (this) {
                m = new MlogFile(mlogfile);
            }
        }
        
        return m;
    }

    /**
     * Maps each app folder name to the absolute paths of its mlog files. The result is null when
     * no directory is set, and an empty map when the directory is missing or holds nothing.
     */
    public HashMap<String, List<String>> listFilesByDir() {
        if (directory == null || directory.length() == 0) {
            return null;
        }
        
        synchronized (this) {
            HashMap<String, List<String>> mlogFilesList = new HashMap<String, List<String>>();
    
            File root = new File(directory);
            File[] apps = root.listFiles();
            if (apps != null && apps.length > 0) {
                for (File appFile : apps) {
                    if (appFile.isDirectory()) {
                        List<String> files = new ArrayList<String>();
                        File appDir = new File(appFile.getAbsolutePath());
                        File[] mlogFiles = appDir.listFiles();
                        if (mlogFiles != null && mlogFiles.length > 0) {
                            for (File f : mlogFiles) {
                                String mlogFileName = f.getAbsolutePath();
                                if (mlogFileName.endsWith(WRITE_SUFFIX) || mlogFileName.endsWith(POST_SUFFIX)) {
                                    // files still being written are renamed so they can be posted
                                    if (mlogFileName.endsWith(WRITE_SUFFIX)) {
                                        mlogFileName = mlogFileName.replace(WRITE_SUFFIX, POST_SUFFIX);
                                        File postmlogFile = new File(mlogFileName);
                                        f.renameTo(postmlogFile);
                                    }
                                    files.add(mlogFileName);
                                }
                            }
                        }
                        
                        // Every app folder gets an entry, even one without mlog files, which gets
                        // an empty list.
                        mlogFilesList.put(appFile.getName(), files);
                    }
                }
            }
            
            return mlogFilesList;
        }
    }
    
    /**
     * Takes the first _write.mlog file in listing order whose size is below maxFileSize. The size
     * is checked before appending, so a 102000-byte file still qualifies, and adding a 5000-byte
     * batch leaves it at about 107000 bytes.
     */
    private String findWritableFile(String app) {
        if (directory == null || directory.length() == 0) {
            return null;
        }

        if (app == null || app.length() == 0) {
            return null;
        }
        
        String mlogFilePath = directory + "/" + app;
        File appDir = new File(mlogFilePath);
        File[] files = appDir.listFiles();
        if (files != null && files.length > 0) {
            for (File f : files) {
                if (f.isFile() && f.getName().endsWith(WRITE_SUFFIX)) {
                    if (f.length() < maxFileSize) {
                        return f.getAbsolutePath();
                    }
                }
            }
        }

        // Reached when the folder is missing, empty, or holds no write file under the limit.
        return createFileName(app);
    }
    
    private String createFileName(String app) {
        if (directory == null || directory.length() == 0) {
            return null;
        }

        if (app == null || app.length() == 0) {
            return null;
        }
        
        String mlogFilePath = directory + "/" + app;
        File outFile = new File(mlogFilePath);
        // mkdirs creates the base and app folders when needed. The new name is the current time in
        // milliseconds plus _write.mlog, and nothing is created until save runs. The result is
        // null if the folder cannot be made.
        if (outFile.exists() || outFile.isDirectory() || outFile.mkdirs()) {
            String mlogFileName = String.valueOf(System.currentTimeMillis()) + WRITE_SUFFIX;
            
            return mlogFilePath + "/" + mlogFileName;
        }
        
        return null;
    }
}
