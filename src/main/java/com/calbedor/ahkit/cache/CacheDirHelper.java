/*
 * Resolves and creates the folders the file cache uses, each a subfolder of the app's internal
 * files directory named after a DirType. One shared instance is kept through getInstance, and it
 * holds the application context so that a passed Activity is not retained. The DirType factories
 * supply the fixed names image, text, download, database and other, and the get...Dir shortcuts
 * pass them to getDirPath.
 */
package com.calbedor.ahkit.cache;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class CacheDirHelper {
   /**
    * getInstance creates this on its first call, and later calls ignore their context argument.
    */
   private static CacheDirHelper instance;
   private Context appContext;
   
   public CacheDirHelper(Context context){
       this.appContext = context.getApplicationContext();
   }
   
   public static CacheDirHelper getInstance(Context context){
       if (instance == null){
           instance = new CacheDirHelper(context);
       }
       return instance;
   }
   
   /**
    * Carries only a subfolder name; each factory call returns a new instance, and the public
    * constructor accepts any name.
    */
   public static class DirType{
       private String name;
       
       public static DirType forImage(){
           return new DirType("image");
       }
       public static DirType forText(){
           return new DirType("text");
       }
       public static DirType forDownload(){
           return new DirType("download");
       }
       public static DirType forDatabase(){
           return new DirType("database");
       }
       public static DirType forOther(){
           return new DirType("other");
       }
       
       public DirType(String name){
           this.name = name;
       }
       
       public String getName(){
           return name;
       }
   }
   
   public String getImageDir() {
       return getDirPath(DirType.forImage());
   }
   public String getTextDir() {
       return getDirPath(DirType.forText());
   }
   public String getDownloadDir() {
       return getDirPath(DirType.forDownload());
   }
   public String getDatabaseDir() {
       return getDirPath(DirType.forDatabase());
   }
   public String getOtherDir() {
       return getDirPath(DirType.forOther());
   }
   public String getRootDir() {
       // Passing null makes getDirPath skip the subfolder step and return the files directory
       // itself.
       return getDirPath(null);
   }
   
   /**
    * Starts from the absolute files directory path and appends the type name as a subfolder unless
    * the type or its name is null or empty, in which case the root path is used. For example, type
    * image with files directory /d/files gives /d/files/image. A missing folder is created with
    * mkdirs, and the result is null when no files directory is available.
    */
   public String getDirPath(DirType dirType){
       String rootPath = null;
       if (appContext != null && appContext.getFilesDir() != null){
           rootPath = appContext.getFilesDir().getAbsolutePath();
       }
       String dirPath = rootPath;
       if (!TextUtils.isEmpty(dirPath) && dirType != null && !TextUtils.isEmpty(dirType.getName())){
           dirPath = dirPath + File.separator + dirType.getName();
       }
       if (!TextUtils.isEmpty(dirPath)){
           File file = new File(dirPath);
           if (!file.exists() || !file.isDirectory()){
               if (file.mkdirs()){
                   dirPath = file.getAbsolutePath();
               }
           }
       }
       return dirPath;
   }
}
