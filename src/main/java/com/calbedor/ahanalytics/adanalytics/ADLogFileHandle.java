/*
 * Stores log records as mlog files under root/<type>/ and hands them out for upload. A file named
 * <millis>_write.mlog receives appends until it reaches the size limit. postLogs renames every
 * such file to _post.mlog and returns the paths grouped by type folder, so later appends start a
 * fresh _write file. Writing, opening and the rename pass synchronize on the instance.
 */
package com.calbedor.ahanalytics.adanalytics;

import android.content.Context;

import com.calbedor.ahanalytics.storage.MlogFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 广告log统计
 * Title: ADLogFileHandle
 */

public class ADLogFileHandle {
	
	//后缀
	private static final String LOG_FILE_STATE_WRITE = "_write.mlog";
	private static final String LOG_FILE_STATE_POST = "_post.mlog";
	
	private String mRootPath;//日志文件夹路径
    /**
     * Byte limit compared against a file's current length before reuse; the size of the records
     * about to be written is not considered.
     */
    private int mSingleLogFileMaxSize;//一个mlog文件的大小
    
    public ADLogFileHandle(Context context){
    	// Default limit is 102400 bytes, which is 100 KiB.
    	this.setRootPath(context.getFilesDir() + "/Logs");
    	this.setSingleLogFileMaxSize(102400);
    }
    
	/**
	 * dirName is used as the root exactly as given, not relative to the files directory.
	 */
	public ADLogFileHandle(Context context, String dirName){
		this(context);
		this.setRootPath(dirName);
    }
    
    /**
	 * 获取日志文件夹路径
	 * @return
	 */
	public String getRootPath() {
		return mRootPath;
	}

	
	/**
	 * 设置日志文件夹路径
	 * @param mRootPath
	 */
	public void setRootPath(String mRootPath) {
		this.mRootPath = mRootPath;
	}

	/**
	 * 获取日志文件的大小
	 * @return
	 */
	public int getSingleLogFileMaxSize() {
		return mSingleLogFileMaxSize;
	}

	/**
	 * 设置日志文件的大小
	 * @param mSingleLogFileMaxSize
	 */
	public void setSingleLogFileMaxSize(int mSingleLogFileMaxSize) {
		this.mSingleLogFileMaxSize = mSingleLogFileMaxSize;
	}
	
	/**
     * 追加到日志文件中
     * @param data 日志数据
     * @param type 日志类型
     * @return
     */
    public boolean addLog(byte[] data, String type) {
        List<byte[]> aList = new ArrayList<>(1);
        aList.add(data);
        boolean aSave = addLog(aList, type);
        return aSave;
    }
    
    /**
     * 追加到日志文件中
     * @param list
     * @param type 日志类型
     * @return
     */
    public boolean addLog(List<byte[]> list, String type) {
		boolean aSave = false;
        // An empty root, list or type writes nothing and returns false.
        if (mRootPath == null || mRootPath.length() == 0 || list == null || list.size() == 0 ||
                type == null || type.length() == 0){
            return aSave;
        }
        // Picking the target file and saving happen under one lock, so writers on this instance
        // cannot pick and fill the same file at once.
        synchronized (this) {
            MlogFile mlogFile = new MlogFile();
            mlogFile.setRecords(list);
            aSave = mlogFile.save(availableLogFilePath(type));
        }
        return aSave;
	}
	
	/**
     * 删除指定的日志文件
     * @param path
     * @return
     */
    public boolean removeLogFile(String path){
		boolean aDeleted = false;
        if (path == null || path.length() == 0) {
            return aDeleted;
        }
        File aFile = new File(path);
        if (aFile.isFile() && aFile.delete()) {
        	aDeleted = true;
        }
        return aDeleted;
	}
    
    /**
     * 根据path获取mlog日志
     * @param path
     * @return
     */
	public MlogFile logFile(String path) {
		MlogFile mlogFile = null;
        // Only .mlog paths in either state are opened and other paths give null; path must not be
        // null.
        if (path.endsWith(LOG_FILE_STATE_WRITE) || path.endsWith(LOG_FILE_STATE_POST)) {
            synchronized (this) {
                mlogFile = new MlogFile(path);
            }
        }
        return mlogFile;
	}

	/**
	 * 获取所有mlog日志的path
	 * @return
	 */
    public HashMap<String, List<String>> postLogs(){
		// A missing root gives null, while a root with no subfolders gives an empty map.
		if (mRootPath != null && mRootPath.length() != 0) {
			HashMap<String, List<String>> aMlogFiles = null;
			synchronized (this) {
				aMlogFiles = new HashMap<>();
				File aLogDirectory = new File(mRootPath);
				File[] aFolders = aLogDirectory.listFiles();
				if (aFolders != null && aFolders.length > 0) {
					for (File aFolder : aFolders) {
						// Only subfolders count; each subfolder name becomes the log type key.
						if (!aFolder.isDirectory()) {
							continue;
						}
						List<String> aPaths = new ArrayList<>();
						File f = new File(aFolder.getAbsolutePath());
						File[] aFiles = f.listFiles();
						if (aFiles != null && aFiles.length > 0) {
							for (File aFile : aFiles) {
								String aPath = aFile.getAbsolutePath();
								if (aPath.endsWith(LOG_FILE_STATE_WRITE) || aPath.endsWith(LOG_FILE_STATE_POST)) {
									// Renaming freezes the file: availableLogFilePath only appends
									// to _write files, so new records go to a new file while this
									// one is uploaded.
									if (aPath.endsWith(LOG_FILE_STATE_WRITE)) {
										aPath = aPath.replace(LOG_FILE_STATE_WRITE, LOG_FILE_STATE_POST);
										aFile.renameTo(new File(aPath));
									}
									aPaths.add(aPath);
								}
							}
						}
						// A folder with no mlog files still gets an entry with an empty list,
						// which postAll skips.
						aMlogFiles.put(aFolder.getName(), aPaths);
					}
				}
			}
			return aMlogFiles;
		}
		return null;
	}
    
    /**
     * 获取可用的日志文件名称
     * @param type
     * @return
     */
    private String availableLogFilePath(String type){
    	if (mRootPath == null || mRootPath.length() == 0 || type == null || type.length() == 0) {
            return null;
        }
    	String dirPath = mRootPath + "/" + type;
        File folder = new File(dirPath);
		File[] aFiles = folder.listFiles();
		// The first _write file under the limit, in listing order, is reused; when there is none,
		// a new name is made.
		if (aFiles != null && aFiles.length > 0) {
			for (File aFile : aFiles) {
				if (!aFile.isFile()) {
					continue;
				}
				String aName = aFile.getName();
				if (aName.endsWith(LOG_FILE_STATE_WRITE) && aFile.length() < mSingleLogFileMaxSize) {
					return aFile.getAbsolutePath();
				}
			}
		}
		return newLogFilePathWithType(type);
	}

	/**
	 * 生成新的mlog日志文件路径
	 * @param type
	 * @return
	 */
    private String newLogFilePathWithType(String type){
    	if (mRootPath == null || mRootPath.length() == 0 || type == null || type.length() == 0) {
            return null;
        }
    	String dirPath = mRootPath + "/" + type;
        File folder = new File(dirPath);
        // Returns null only when the folder is missing and cannot be created.
        if (!folder.exists() && !folder.isDirectory() && !folder.mkdirs()) {
            return null;
        }
        // Names are the creation time in milliseconds plus the write suffix.
        String fileName = System.currentTimeMillis() + LOG_FILE_STATE_WRITE;
        return dirPath + "/" + fileName;
	}
}
