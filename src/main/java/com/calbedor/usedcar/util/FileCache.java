/*
 * Persists Serializable objects as files in one cache directory, one file per key, named by the
 * key's hashCode. save() writes a header of format version, current time in milliseconds and a
 * constant, then the object; loadObject() reads the three header values back in the same order
 * before the object, and load() casts the result to the caller's type. save and remove are
 * synchronized on the class but loadObject is not, so a load can run while a save for the same key
 * is writing. Failures in save are printed and dropped; exceptions during a load are printed and
 * give null, while Errors are rethrown.
 */
package com.calbedor.usedcar.util;

import com.calbedor.usedcar.config.AppConfigBase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;

public class FileCache {
    static final String CACHE_DIR = AppConfigBase.CACHE_DIR_PATH;
    /**
     * Written before every object in this order; changing what save writes requires the same
     * change to the reads in loadObject.
     */
    static final int FORMAT_VERSION = 0;
    static final long MAGIC = 1471228928L;

    public static synchronized void save(String name, Serializable object) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            // The key "a" maps to the file "97"; two keys with equal hash codes share a file, so
            // the later save replaces the earlier, and a null name throws NullPointerException,
            // which the catch below swallows.
            File cacheFile = new File(CACHE_DIR, "" + name.hashCode());
            if (cacheFile.exists()) {
                // Deleting first means a failed write loses the previous entry, and a partly
                // written file later loads as null.
                cacheFile.delete();
            }
            cacheFile.createNewFile();
            fos = new FileOutputStream(cacheFile);
            oos = new ObjectOutputStream(fos);
            oos.writeInt(FORMAT_VERSION);
            oos.writeLong(System.currentTimeMillis());
            oos.writeLong(MAGIC);
            oos.writeObject(object);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the object stream also closes the file stream beneath it, so the later flush
            // and close on fos have nothing left to do.
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                }
            }
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e2) {
                }
            }
        }
    }

    /**
     * The cast is unchecked: a stored object of another type fails with ClassCastException where
     * the caller assigns the result, not inside this method.
     */
    public static <T> T load(String name) {
        return (T) loadObject(name);
    }

    public static Object loadObject(String name) {
        File cacheFile = null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            cacheFile = new File(CACHE_DIR, "" + name.hashCode());
            // A missing file returns null at once; both streams are still null here, so the close
            // calls in this branch do nothing.
            if (!cacheFile.exists()) {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (ois != null) {
                    try {
                        ois.close();
                    } catch (IOException e2) {
                    }
                }
                return null;
            }
            fis = new FileInputStream(cacheFile);
            ois = new ObjectInputStream(fis);
            // The header (format version, save time, MAGIC) is read but not checked
            ois.readInt();
            ois.readLong();
            ois.readLong();
            // The object's class must be loadable at this point; otherwise the
            // ClassNotFoundException branch below returns null.
            Object readObject = ois.readObject();
            // The file stream is closed before the object stream, and the object is returned even
            // if the second close fails.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e322) {
                    e322.printStackTrace();
                }
            }
            if (ois == null) {
                return readObject;
            }
            try {
                ois.close();
                return readObject;
            } catch (IOException e6) {
                return readObject;
            }
        } catch (FileNotFoundException e7) {
            // Every exception branch below closes both streams and returns null, so a caller
            // cannot tell a missing file from a corrupt one, an unknown class or an I/O error.
            e7.printStackTrace();
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e3222) {
                    e3222.printStackTrace();
                }
            }
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e8) {
                    return null;
                }
            }
            return null;
        } catch (StreamCorruptedException e9) {
            e9.printStackTrace();
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e32222) {
                    e32222.printStackTrace();
                }
            }
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e10) {
                    return null;
                }
            }
            return null;
        } catch (ClassNotFoundException e11) {
            e11.printStackTrace();
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e322222) {
                    e322222.printStackTrace();
                }
            }
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e12) {
                    return null;
                }
            }
            return null;
        } catch (IOException e13) {
            e13.printStackTrace();
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e3222222) {
                    e3222222.printStackTrace();
                }
            }
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e14) {
                    return null;
                }
            }
            return null;
        } catch (Exception e15) {
            e15.printStackTrace();
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e32222222) {
                    e32222222.printStackTrace();
                }
            }
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e16) {
                    return null;
                }
            }
            return null;
        } catch (Throwable th) {
            // Errors and other non-Exception throwables still close both streams but are rethrown
            // to the caller.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e322222222) {
                    e322222222.printStackTrace();
                }
            }
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e17) {
                }
            }
            throw th;
        }
    }

    /**
     * Uses the same hashCode file name as save, so removing a key also removes an entry saved
     * under any key with the same hash code.
     */
    public static synchronized void remove(String name) {
        File cacheFile = new File(CACHE_DIR, "" + name.hashCode());
        if (cacheFile.exists()) {
            cacheFile.delete();
        }
    }
}
