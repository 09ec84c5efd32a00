/*
 * Sends analytics logs to a server on a background thread. It handles either a stored log file
 * named by a path, or a single log held in memory. run lowers the thread priority and calls
 * postData, which asks the manager's ADOnPostLogListener to turn the data and log type into POST
 * parameters, one of which must be "requestUrl". For a stored file, a reply with returncode 0
 * deletes the file through ADLogFileHandle. For in-memory content, a failed reply hands the
 * content back to the handle's addLog, the same call ADWriteTask uses to store logs.
 */
package com.calbedor.ahanalytics.adanalytics;

import android.text.TextUtils;

import com.calbedor.ahanalytics.bean.PostLogBean;
import com.calbedor.ahanalytics.storage.AnalyticLog;
import com.calbedor.ahanalytics.storage.MlogFile;
import com.calbedor.ahnetwork.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ADPostTask implements Runnable {

    /**
     * Source of the file handle and the post listener; when it is null, postData and saveLog
     * return without doing anything.
     */
    private ADLogManager manager;
    /**
     * Either path names a stored log file, or, when path is empty, content and type describe one
     * log to send at once.
     */
    private PostLogBean mPostLogBean;

    public ADPostTask(ADLogManager manager, PostLogBean postLogBean) {
        this.manager = manager;
        this.mPostLogBean = postLogBean;
    }

    @Override
    public void run() {

        /**
         * 设置后台线程的priority
         */
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        postData();

    }

    /**
     * Picks the branch by the bean's path: a non-empty path uploads a stored file, while an empty
     * or null path sends the content directly.
     */
    private void postData() {

        if (manager == null) {
            return;
        }

        final ADLogFileHandle handle = manager.getLogFileHandle();
        ADOnPostLogListener postLogListener = manager.getOnPostLogListener();

        if (!TextUtils.isEmpty(mPostLogBean.path)) {

            if (postLogListener != null) {

                // The listener reads the file and builds the parameters. A null or empty map, or
                // one without "requestUrl", ends the task and leaves the file in place.
                final MlogFile file = handle.logFile(mPostLogBean.path);
                TreeMap<String, String> map = postLogListener.postData(mPostLogBean.type, file);

                if (map == null || map.size() == 0) {
                    return;
                }

                String requestUrl = map.get("requestUrl");

                if (requestUrl == null) {
                    return;
                }

                AnalyticLog.debug("按照策略开始上传");

                // The whole map, the requestUrl entry included, is posted as parameters to that
                // address.
                postData(requestUrl, map, new HttpRequest.RequestListener() {

                    @Override
                    public void onSuccess(HttpRequest sender, Object result) {
                        if (result != null) {

                            AnalyticLog.debug("uploadOnStrategy() response = " + result);

                            JSONObject jo = new JSONObject();
                            try {
                                // An unparsable reply returns before the delete, so the file is
                                // kept.
                                jo = new JSONObject(result.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                                return;
                            }

                            // optInt yields 0 when the key is missing, so a JSON reply without
                            // returncode also takes the delete branch.
                            int returnCode = jo.optInt("returncode");

                            if (returnCode == 0) {

                                boolean flag = handle.removeLogFile(mPostLogBean.path);
                                AnalyticLog.debug("按照策略上传成功，删除文件path = " + mPostLogBean.path + " 状态flag= " + flag);

                            }
                        }
                    }

                    @Override
                    public void onError(HttpRequest sender, HttpRequest.HttpError error) {
                        AnalyticLog.debug("按照策略上传失败了--> 日志类型 = " + mPostLogBean.type);

                    }
                });

                // Called right after the request is started, without waiting for its reply, so the
                // path is removed from the manager whether or not the upload later succeeds.
                manager.remove(mPostLogBean.path);

            }

        } else {

            AnalyticLog.debug("开始实时上传");


            // Wraps the content as a one-record MlogFile, so the listener gets the same input type
            // as for stored files.
            MlogFile file = new MlogFile();

            List<byte[]> list = new ArrayList<>();

            try {
                // Java guarantees UTF-8 support; the catch branch would encode with the platform
                // default charset instead.
                list.add(mPostLogBean.content.getBytes("utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                list.add(mPostLogBean.content.getBytes());
            }

            file.setRecords(list);

            // With no listener, the content is neither sent nor saved.
            if (postLogListener != null) {

                TreeMap<String, String> params = postLogListener.postData(mPostLogBean.type, file);

                if (params == null || params.size() == 0) {
                    return;
                }

                String requestUrl = params.get("requestUrl");

                if (requestUrl == null) {
                    return;
                }

                postData(requestUrl, params, new HttpRequest.RequestListener() {

                    @Override
                    public void onSuccess(HttpRequest sender, Object result) {
                        // A null reply does nothing. An unparsable reply or a returncode other
                        // than 0 stores the content through saveLog, as onError does.
                        if (result != null) {
                            JSONObject jo = new JSONObject();
                            try {
                                jo = new JSONObject(result.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                                saveLog();
                                AnalyticLog.debug("实时上传失败--> 日志类型 = " + mPostLogBean.type);
                                return;
                            }

                            int returnCode = jo.optInt("returncode");

                            if (returnCode == 0) {

                                AnalyticLog.debug("实时上传成功 " + "日志类型 = " + mPostLogBean.type);
                            } else {
                                saveLog();
                                AnalyticLog.debug("实时上传失败--> 日志类型 = " + mPostLogBean.type);
                            }
                        }
                    }

                    @Override
                    public void onError(HttpRequest sender, HttpRequest.HttpError error) {
                        saveLog();
                        AnalyticLog.debug("实时上传失败--> 日志类型 = " + mPostLogBean.type);
                    }
                });

            }
        }

    }

    /**
     * Hands the in-memory content back to the file handle under its log type, using the same UTF-8
     * encoding and fallback as ADWriteTask.
     */
    private void saveLog() {

        if (manager == null) {
            return;
        }

        final ADLogFileHandle handle = manager.getLogFileHandle();

        try {
            handle.addLog(mPostLogBean.content.getBytes("utf-8"), mPostLogBean.type);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            handle.addLog(mPostLogBean.content.getBytes(), mPostLogBean.type);
        }
    }


    /**
     * Builds the POST with the given params, attaches the listener and starts it; the outcome
     * reaches only the listener, not the caller.
     */
    private void postData(String url, TreeMap<String, String> params, HttpRequest.RequestListener listener) {

        HttpRequest request = new HttpRequest("POST", url, params);
        request.setHttpRequestListener(listener);
        request.start();
    }
}
