/*
 * Reads and appends a binary log container. It has an 8-byte header of four magic bytes, a
 * little-endian 16-bit version in bytes 4–5 and two reserved bytes, followed by records that are
 * each prefixed by their length as a little-endian 4-byte int. save appends to a file, writing the
 * header only when the file is new or empty, and refuses a file whose magic or version differs
 * from this object's header. load, run by the filename constructor, needs only the magic to match
 * and then adopts the file's version. The header array is the shared state used by both the checks
 * and the writer.
 */
package com.calbedor.ahanalytics.storage;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * _write.mlog.  <code>
 *  |_____________________________________|
 *  |   header   |   version   | reserve  |
 *  |_____________________________________|_______________
 *  |        packet size        | content |   body 
 *  |_________________________________________|
 *  |        packet size        | content |   body
 *  |_________________________________________|
 *                  .
 *                  .
 *                  .
 * </code> 
 */
public class MlogFile {
    /**
     * Kept in step with header bytes 4–5 by setVersion and applyHeader.
     */
    private short version;
    private List<byte[]> records;
    /**
     * Bytes 6–7 are the reserved bytes and stay zero unless applyHeader copies them, which it does
     * not.
     */
    private byte[] header = new byte[HEADER_SIZE];

    private static final int HEADER_SIZE = 8;
    private static final int LENGTH_SIZE = 4;

    public MlogFile() {
        // Sets the default magic and leaves the version at 0.
        applyHeader(null);  
    }

    public MlogFile(String filename) {
        this();
        // Records stay null when the file is missing, unreadable, or its magic does not match.
        load(filename);
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        // The version is cut to 16 bits and stored little-endian; setVersion(258) sets header[4] =
        // 0x02 and header[5] = 0x01.
        this.version = (short) version;
        this.header[4] = (byte)(this.version & 0xFF);
        this.header[5] = (byte)((this.version >> 8) & 0xFF);
    }

    public List<byte[]> getRecords() {
        return records;
    }

    public void setRecords(List<byte[]> records) {
        // The list is kept as given, not copied, so later changes by the caller show up in save.
        this.records = records;
    }

    /**
     * Returns true only after every record has been written. It returns false for an empty name or
     * record list, a mismatching header, or a failed create or write.
     */
    public boolean save(String filename) {
        boolean result = false;

        if (filename == null || filename.length() == 0) {
            return result;
        }

        if (records == null || records.size() == 0) {
            return result;
        }

        boolean needWriteHeader = false;
        File f = new File(filename);
        if (f.exists() && f.length() != 0) {
            FileInputStream reader = null;
            try {
                reader = new FileInputStream(f);
                byte[] buffer = new byte[HEADER_SIZE];
                if (reader.read(buffer) != -1) {
                    // The strict check compares magic and version; the reserved bytes are not
                    // compared.
                    if (!checkHeader(buffer, true)) {
                        return result;
                    }
                }
            } catch (IOException e) {
                // a failed header check still appends without writing a header
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            try {
                f.createNewFile();
                needWriteHeader = true;
            } catch (IOException e) {
                e.printStackTrace();
                return result;
            }
        }

        BufferedOutputStream writer = null;
        try {
            // Append mode keeps the records already in the file.
            writer = new BufferedOutputStream(new FileOutputStream(f, true));
            if (needWriteHeader) {
                writer.write(header);
            }

            for (byte[] p : records) {
                // Null and empty records are skipped, so save never writes a zero length.
                if (p != null && p.length > 0) {
                    // For example, the record {1,2,3} is written as 03 00 00 00 01 02 03.
                    writer.write(concat(intToBytes(p.length), p));
                }
            }
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    private void load(String filename) {
        if (filename == null || filename.length() == 0) {
            return;
        }

        File f = new File(filename);
        if (!f.exists()) {
            return;
        }

        BufferedInputStream reader = null;
        try {
            reader = new BufferedInputStream(new FileInputStream(f));
            byte[] header = new byte[HEADER_SIZE];
            // The non-strict check accepts a file with any version as long as the magic matches.
            if (reader.read(header) != -1) {
                if (checkHeader(header, false)) {
                    List<byte[]> records = new ArrayList<byte[]>();
                    byte[] length = new byte[LENGTH_SIZE];
                    // The loop ends at end of stream. A size of zero or below reads no content and
                    // moves on to the next four bytes.
                    while (reader.read(length) != -1) {
                        int size = bytesToInt(length);
                        if (size > 0) {
                            byte[] content = new byte[size];
                            if (reader.read(content) != -1) {
                                records.add(content);
                            }
                        }
                    }
                    // Adopting the file's magic and version means a later save through this object
                    // checks against, and writes, the same header.
                    applyHeader(header);
                    setRecords(records);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A null or wrong-length argument resets only the magic and leaves the version bytes
     * unchanged. A valid argument copies bytes 0–5, and the reserved bytes are not taken.
     */
    private void applyHeader(byte[] bytes) {
        if (bytes == null || bytes.length != HEADER_SIZE) {
            // default magic "AML1"
            header[0] = 'A';
            header[1] = 'M';
            header[2] = 'L';
            header[3] = '1';
            return;
        }

        header[0] = bytes[0];
        header[1] = bytes[1];
        header[2] = bytes[2];
        header[3] = bytes[3];
        header[4] = bytes[4];
        header[5] = bytes[5];
        // Little-endian: bytes 0x02 and 0x01 give 258.
        version = (short)((bytes[4] & 0xFF) | ((bytes[5] & 0xFF) << 8));
    }

    /**
     * Returns false for a null or wrong-length array. Non-strict mode compares the four magic
     * bytes; strict mode also compares the version bytes.
     */
    private boolean checkHeader(byte[] header, boolean strict) {
        boolean valid = false;
        if (header == null || header.length != HEADER_SIZE) {
            return valid;
        }

        valid = (header[0] == this.header[0] && header[1] == this.header[1]
                        && header[2] == this.header[2] && header[3] == this.header[3]);

        if (!strict) {
            return valid;
        }

        valid = valid && (header[4] == this.header[4] && header[5] == this.header[5]);
        return valid;
    }
    
    /**
     * Returns null if either part is null; save always passes two non-null arrays.
     */
    private byte[] concat(byte[] data1, byte[] data2) {
        if (data1 == null || data2 == null) {
            return null;
        }

        byte[] ret = new byte[data1.length + data2.length];
        System.arraycopy(data1, 0, ret, 0, data1.length);
        System.arraycopy(data2, 0, ret, data1.length, data2.length);

        return ret;
    }

    /**
     * Little-endian, lowest byte first: 300 becomes 2C 01 00 00.
     */
    private byte[] intToBytes(int value) {
        byte[] bytes = new byte[4];
        bytes[0] = (byte)(value & 0xFF);
        bytes[1] = (byte)((value >> 8) & 0xFF);
        bytes[2] = (byte)((value >> 16) & 0xFF);
        bytes[3] = (byte)((value >> 24) & 0xFF);

        return bytes;
    }

    /**
     * This reverses intToBytes. Any length other than 4 gives 0, and a top byte of 0x80 or more
     * gives a negative value.
     */
    private int bytesToInt(byte[] bytes) {
        if (bytes == null || bytes.length != 4) {
            return 0;
        }

        int value = (bytes[0] & 0xFF)
                    | ((bytes[1] &0xFF) << 8)
                    | ((bytes[2] &0xFF) << 16)
                    | ((bytes[3] &0xFF) << 24);

        return value;
    }
}
