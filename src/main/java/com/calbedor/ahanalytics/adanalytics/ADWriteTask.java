/*
 * Stores one log at background thread priority: it encodes the bean's content as UTF-8 and appends
 * it through the file handle under the bean's log type.
 */
package com.calbedor.ahanalytics.adanalytics;

import com.calbedor.ahanalytics.storage.AnalyticLog;
import com.calbedor.ahanalytics.bean.WriteLogBean;

import java.io.UnsupportedEncodingException;

public class ADWriteTask implements Runnable {

    private ADLogFileHandle mFileHandle;
    private WriteLogBean mLogBean;

    public ADWriteTask(ADLogFileHandle fileHandle, WriteLogBean logBean) {
        this.mFileHandle = fileHandle;
        this.mLogBean = logBean;
    }

    @Override
    public void run() {

        /**
         * 设置后台线程的priority
         */
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        try {
            AnalyticLog.debug("保存日志开始");
            mFileHandle.addLog(mLogBean.content.getBytes("utf-8"), mLogBean.type);
        } catch (UnsupportedEncodingException e) {
            // Reached only if UTF-8 were unsupported, in which case the platform default charset
            // is used.
            mFileHandle.addLog(mLogBean.content.getBytes(), mLogBean.type);
        }

        AnalyticLog.debug("保存日志结束");
    }
}
