package com.calbedor.ahanalytics;

import com.calbedor.ahanalytics.storage.MlogFile;

/**
 * Turns one stored log file of a type into request body bytes.
 */
public interface LogFormatter {

    /**
     * 对上传日志进行格式化
     *
     * @param type
     * @param file
     * @return
     */
    byte[] format(String type, MlogFile file);

}
