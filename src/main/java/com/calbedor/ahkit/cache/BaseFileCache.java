/*
 * Writes text and byte files into named subfolders of the app's private files directory, and
 * leaves the actual write methods to subclasses. Folder paths come from the CacheDirHelper
 * singleton, keyed by a DirType whose name becomes the subfolder; a null DirType maps to the root
 * folder itself. The helpers here create missing folders and files, delete folder trees
 * recursively, and send debug log lines tagged with the concrete class name. The static create
 * factory always returns a FileCache.
 */
package com.calbedor.ahkit.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.calbedor.ahkit.cache.CacheDirHelper.DirType;

import java.io.File;
import java.io.IOException;

public abstract class BaseFileCache {
    protected Context context;
    
    /**
     * All instances share this field, and each constructor overwrites it with the runtime class's
     * simple name, so a FileCache logs under FileCache.
     */
    public static String tag = BaseFileCache.class.getSimpleName();
    
    public static BaseFileCache create(Context context) {
        return new FileCache(context);
    }
    
    public BaseFileCache(Context context) {
        this.context = context;
        tag = this.getClass().getSimpleName();
    }
    
    /**
     * The write methods store data under a name the caller chooses and report success; the save
     * methods pick a name themselves and return the full path.
     */
    public abstract boolean writeText(String fileName, String data, DirType dirType) throws Exception;
    public abstract String saveText(String data, DirType dirType) throws Exception;
    
    public abstract boolean writeBytes(String fileName, byte[] data, DirType dirType) throws Exception;
    public abstract String saveBytes(byte[] data, DirType dirType) throws Exception;
    
    /**
     * Delegates to the CacheDirHelper singleton, which also creates the folder when it is missing;
     * a null type gives the root files directory.
     */
    public String getDirPath(DirType dirType){
        return CacheDirHelper.getInstance(context).getDirPath(dirType);    
    }
    
    public void clearRootDir(){
        // The cast selects the DirType overload for null, so this deletes the root files directory
        // together with every typed subfolder under it.
        deleteDir(getDirPath((DirType)null));
    }
    
    public void clearDir(DirType dirType){
        // A null type is ignored here, so clearDir cannot reach the root; only clearRootDir
        // removes that.
        if (dirType != null ){
            deleteDir(getDirPath(dirType));
        }
    }
    
    protected boolean ensureDir(String dir) {
        File file = new File(dir);
        return ensureDir(file);
    }

    protected boolean ensureDir(File dir) {
        // Short-circuits: an existing directory returns true without calling mkdirs, while a path
        // that exists as a plain file makes mkdirs fail and returns false.
        return  ((dir.exists()) && dir.isDirectory()) || dir.mkdirs();
    }
    
    protected boolean createFile(String fileName){
        return createFile(new File(fileName));
    }
    
    protected boolean createFile(File file){
        // Parent folders are made first because createNewFile throws IOException when the parent
        // is missing; the boolean from ensureDir is ignored, and a missing parent then shows up as
        // the IOException caught below, giving false.
        ensureDir(file.getParent());
        // An existing regular file counts as success and is left untouched, so callers can
        // overwrite it afterwards.
        if ((file.exists()) && file.isFile()){
            return true;
        }
        boolean isOk = false;
        try {
            isOk = file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            logThrowable("mkfile",e);
        }
        return isOk;
    }
    
    /**
     * Works depth first: each subfolder is emptied by a recursive call before it is deleted,
     * because File.delete removes only empty directories, and the root itself goes last. The
     * result only reports whether a path was given: a null or empty path gives false, and any
     * other path gives true.
     */
    protected static boolean deleteDir(String dir){
        boolean isOK = true;
        if (!TextUtils.isEmpty(dir)){
            final File rootDir = new File(dir);
            // listFiles returns null for a plain file or an unlistable folder, and in that case
            // nothing is deleted.
            if (rootDir.exists() && rootDir.listFiles() != null){
               File[] files = rootDir.listFiles();
               for(File file : files){
                   if(file != null){
                       if (file.isDirectory()){
                           deleteDir(file.getAbsolutePath());
                       }
                       if (file.exists()){
                           file.delete();
                       }
                   }
               }
               rootDir.delete();
            }
        }else {
            isOK = false;
        }
        return isOK;
    }
    
    protected void logMessage(String sub, String msg){
        printLog(tag, sub, msg); 
    }
    protected void logThrowable(String sub, Throwable throwable){
        printThrowable(tag, sub, throwable);
    }
    
    /**
     * Puts the sub label in brackets in front of the message and logs it at debug level; for
     * example, sub writeFile with msg success:/x gives [writeFile]success:/x.
     */
    private void printLog(String tag, String sub, String msg){
        StringBuilder sb = new StringBuilder();
        sb.append("[").append(sub).append("]");
        sb.append(msg);
        Log.d(tag, sb.toString());
    }
    
    /**
     * Only the bracketed label is used as text; the stack trace comes from the Throwable passed to
     * Log.d.
     */
    private void printThrowable(String tag, String sub, Throwable msg){
        StringBuilder sb = new StringBuilder();
        sb.append("[").append(sub).append("]");
        Log.d(tag, sb.toString(), msg);
    }
    
    /**
     * Logs the root, files and cache folder paths, then the whole tree under the root and then
     * under its parent, so sibling folders of the files directory appear as well.
     */
    public void dumpDirs(){
        String rootPath = CacheDirHelper.getInstance(context).getRootDir();
        logMessage("print","rootDir:" + rootPath);
        logMessage("print","FilesDir:" + context.getFilesDir().getAbsolutePath());
        logMessage("print","CacheDir:" + context.getCacheDir().getAbsolutePath());
        
        logMessage("print","==rootDir_start==========================");
            printTree(rootPath);
        logMessage("print","==end====================================");
        
        File file = new File(rootPath);
        String parentPath = file.getParent();
        
        logMessage("print","==dir_start==========================");
            printTree(parentPath);
        logMessage("print","==end====================================");
    }
    
    /**
     * Recursive walk: a folder is logged with a + label as path/name and then descended into, and
     * a file is logged with a * label as path:name. A missing or unlistable path logs nothing.
     */
    private void printTree(String rootDir) {
        File file = new File(rootDir);
        if (file.exists() && file.listFiles() != null){
           File[] files = file.listFiles();
           for(File child : files){
               if(child != null){
                   if (child.isDirectory()){
                       logMessage("+", rootDir + "/" + child.getName());
                       printTree(child.getAbsolutePath());
                   }else{
                       logMessage("*", rootDir  + ":" +child.getName());
                   }
               }
           }
           
        }
    }
}
