/*
 * Builds one HTTP request on OkHttp, runs it asynchronously and reports progress, success or
 * failure to a listener on the main thread. A caller sets it up through the constructor and
 * setters, then calls start(), which appends GET parameters to the query, swaps the host through
 * the HTTP DNS resolver, lets the application callback rewrite the URL, builds a download, upload
 * or plain request and hands the object to RequestDispatcher. run() then turns mRequest into an
 * OkHttp call. Every outcome goes through sendMsg, which posts to a main-looper Handler and, for
 * final outcomes, asks the dispatcher to dispatch the next request at this priority.
 */
package com.calbedor.ahnetwork;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.calbedor.ahnetwork.httpdns.HttpDnsResolver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * http请求核心类，请求构建、请求派发、回调及错误处理
 *
 */
public class HttpRequest{

    /**
     * Built by start() and read by run(); cleared after either OkHttp callback.
     */
    private Request mRequest; //Okhttp请求
    /**
     * Set in run() and cleared by both callbacks and by cancel(), so a non-null value means the
     * call is still in flight.
     */
    private Call mCall;
    private String mMethod = "GET"; //默认请求方法
    private Map<String, String> mHeaders; //请求头
    /**
     * Stays null when the constructor URL is malformed, which makes start() return at once. Later
     * it holds the parameterized, DNS-resolved or converted URL.
     */
    private URL mUrl; //请求Url必填项
    /**
     * Original host name kept before DNS replacement; it is sent as the Host header and passed to
     * markHostFailed on a non-2xx response.
     */
    private String mHost;
    private Map<String, String> mParams; //请求键值对

    /**
     * Read only when a USEDCAR_FILE_LOG upload is built from bytes rather than from a file path.
     */
    private boolean mIsGzip;
    /**
     * A non-empty save path selects download mode in both start() and onCallBackResponse, ahead of
     * upload mode.
     */
    private String mSavePath;

    private String mUploadPath;
    private byte[] mUploadData;
    /**
     * Non-null selects upload mode; both upload setters write it, and a file path, when set, is
     * used instead of the bytes.
     */
    private MimeType mUploadType;

    /**
     * Bound to the main looper, so listener callbacks run on the main thread whichever OkHttp
     * thread produced them.
     */
    private Handler mHandler; //进度消息处理分发
    /**
     * The error travels in this field rather than in the message, so the handler reads whatever
     * value the field holds when FAIL_MESSAGE is processed.
     */
    private HttpError httpError = HttpError.UNKNOWN; //错误消息
    private String mErrorMsg;
    /**
     * Byte length of a plain response body, or the number of bytes written during a download.
     */
    private long mResultLength;
    private RequestListener mHttpRequestListener; //自定义回调接口

    /**
     * Null until start() resolves it; passed back to RequestDispatcher.dispatchNext when the
     * request finishes.
     */
    private Priority mPriority; //优先级

    /**
     * 自定义回调接口
     */
    public interface RequestListener {
        public void onSuccess(HttpRequest httpRequest, Object response); //成功回调
        public void onError(HttpRequest httpRequest, HttpError httpError); //失败回调
    }

    /**
     * Only listeners that implement this receive onProgress; progress comes from downloads
     * (1024-byte reads) and uploads (2048-byte reads).
     */
    public interface ProgressListener extends RequestListener {
        public void onProgress(HttpRequest httpRequest, long process, long total); //进度监听
    }

    public enum Priority {
        HIGH,
        NORMAL,
        LOW
    }

    /**
     * 上传文件类型
     */
    public enum MimeType{
        /**
         * 日志格式
         */
        USEDCAR_FILE_LOG,

        /**
         * 图片 jpg格式
         */
        IMAGE_JPEG,

        /**
         * 图片 png格式
         */
        IMAGE_PNG
    }

    /**
     * 错误类型
     */
    public enum HttpError {
        UNKNOWN, //未知错误
        CANCEl, //取消操作
        REPEAT, //重复操作
        TIMEOUT, //请求超时
        LOCALERROR, //本地错误
        SERVERERROR, //服务端错误
        NOCONNECTION, //无网络连接
        NETWORK_ERROR, //请求网络错误
        NULL_VALUE, //请求的数据为空
        SAVE_PATH_NULL, //下载的路径为空
        UPLOAD_PATH_AND_DATA_NULL // 上传的内容为空
    }

    /**
     * MIME strings that getMediaType parses for each MimeType.
     */
    public static final String USEDCAR_FILE_LOG = "text/plain";
    public static final String IMAGE_JPEG = "image/jpeg";
    public static final String IMAGE_PNG = "image/png";


    /**
     * 创建请求对象，设置请求方法和Url参数
     * @param httpMethod 请求的方法
     * @param urlRaw url地址
     * @param params 参数
     */
    public HttpRequest(String httpMethod, String urlRaw, Map params) {
        // A null URL throws, but a malformed one is only logged, leaving mUrl null so start() does
        // nothing and no callback ever fires.
        if(urlRaw == null){
            throw new IllegalArgumentException("url must have value");
        }

        try {
            mUrl = new URL(urlRaw);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        mMethod = httpMethod;
        // The raw Map is stored unchecked and later read as Map<String, String>.
        mParams = params;

        mHandler = createHandler();
    }

    public HttpRequest(String httpMethod, String urlRaw) {
        this(httpMethod, urlRaw, null);
    }

    @NetWorkTracer
    public void start() {
        if (mUrl == null) {
            return;
        }

        // Priority is resolved from the original host and path, before any query, DNS or callback
        // rewrite.
        mPriority = RequestDispatcher.resolvePriority(mUrl.getHost(), mUrl.getPath());

        // Only GET puts parameters in the query; other methods send them as a form body or as
        // multipart parts.
        if ("GET".equals(mMethod)) {
            mUrl = handleUrl(mUrl, getParam(mParams)); //get请求可以直接将参数拼接到地址
            if (mUrl == null) {
                return;
            }
        }
        mHost = mUrl.getHost();
        URL resolvedUrl = HttpDnsResolver.getInstance().resolveUrl(mUrl); //httpdns将域名替换为ip，存储域名
        // The request goes to the resolved URL while the Host header keeps the original name, so
        // the server still sees the real virtual host.
        if (resolvedUrl != null && !TextUtils.isEmpty(mHost)) {
            mUrl = resolvedUrl;
            this.setHeader("Host", mHost);
        }
        if (ApplicationHolder.getCallback() != null && mUrl != null) {
            // The application callback may rewrite the whole URL; an empty result keeps the
            // current one, and a malformed one is logged and ignored. The Host header set above is
            // not updated.
            String customUrl = ApplicationHolder.getCallback().convert(mUrl.toString()); //交给业务层处理url
            if (!TextUtils.isEmpty(customUrl)) {
                try {
                    mUrl = new URL(customUrl);
                    mHost = mUrl.getHost();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        }
        // Same order as onCallBackResponse: a save path wins over upload, and plain requests are
        // the fallback.
        if (!TextUtils.isEmpty(mSavePath)) { //下载场景
            mRequest = downRequestWrapper(mUrl, mHeaders);
        } else if (mUploadType != null) { //上传场景
            mRequest = uploadRequestWrapper(mUrl, mUploadPath, mUploadData, mUploadType, mParams, mHeaders, new UploadRequestBody());
        } else { //通用场景
            mRequest = stringRequestWrapper(mMethod, mUrl, mParams, mHeaders);
        }

        // Enqueued only after mRequest is built, because run() reads it.
        RequestDispatcher.enqueue(this); //入队
    }

    @NetWorkTracer
    public void run() {

        // Must follow start(), which is the only method here that sets mRequest.
        mCall = RequestDispatcher.getClient().newCall(mRequest); //封装okhttp请求

        // OkHttp invokes these callbacks on its own threads; both end in sendMsg, which moves
        // delivery to the main thread.
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onCallBackFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                onCallBackResponse(call, response);
            }
        });
    }

    @NetWorkTracer
    private void onCallBackFailure(Call call, IOException e) {
        // cancel() has already nulled mCall and reported CANCEl, so the failure caused by that
        // cancellation is dropped instead of producing a second onError.
        if (call.isCanceled() && mCall == null) {
            return;
        }
        // Only the cause is inspected: an IOException caused by SocketTimeoutException gives 701,
        // so TIMEOUT, while a SocketTimeoutException with no cause falls through to 700, so
        // NETWORK_ERROR.
        if (e.getCause() instanceof SocketTimeoutException || e.getCause() instanceof ConnectTimeoutException) {
            errorResponseHandler(701);
        } else if (e.getCause() instanceof ConnectException) {
            errorResponseHandler(702);
        } else {
            errorResponseHandler(700);
        }
        // Clearing these makes a later cancel() a no-op.
        mCall = null;
        mRequest = null;
    }

    @NetWorkTracer
    private void onCallBackResponse(Call call, Response response) {
        if (response != null) {
            // isSuccessful is true for status codes 200 to 299.
            if (response.isSuccessful()) {
                if (!TextUtils.isEmpty(mSavePath)) {
                    downResponseHandler(response); //下载
                } else if (mUploadType != null) {
                    // Upload responses are handled as plain text, the same as ordinary requests.
                    stringResponseHandler(response); //上传
                } else {
                    stringResponseHandler(response); //通用
                }
            } else {
                // A non-2xx status marks the host as failed, keeps the reason phrase in mErrorMsg
                // and closes the unread body. getError maps any status such as 404 or 500 to
                // UNKNOWN.
                HttpDnsResolver.getInstance().markHostFailed(mHost);
                mErrorMsg = response.message();
                response.close();
                errorResponseHandler(response.code()); //服务器返回失败
            }
        }else {
            errorResponseHandler(700);
        }
        mCall = null;
        mRequest = null;
    }

    /**
     * 处理一般返回
     * @param response 返回
     */
    private void stringResponseHandler(Response response) {
        String result = null;
        try {
            // The whole body is read into memory; an IOException leaves result null, and both null
            // and empty bodies end as 703, so NULL_VALUE.
            result = response.body().string();
        } catch (IOException ignore) {
        }
        if (!TextUtils.isEmpty(result)) {
            // A body under 1024 characters without the exact text "returncode": 0, (one space
            // after the colon) is kept as mErrorMsg but still reported as success;
            // {"returncode":0,...} without the space does not match.
            if(result.length()<1024&&result.indexOf("\"returncode\": 0,")<0){
                this.mErrorMsg = result;
            }
            // Counted in bytes of the default charset, so "é" adds 2 under UTF-8.
            this.mResultLength = result.getBytes().length;
            this.sendMsg(SUCCESS_MESSAGE, 0, 0, result);
        } else {
            errorResponseHandler(703);
        }
    }

    /**
     * 处理下载返回
     * @param response okhttp返回值
     */
    private void downResponseHandler(Response response) {
        BufferedSource source = null;
        BufferedSink sink = null;
        try {
            // handleProgress
            ResponseBody responseMore = response.body();
            // Returns -1 when the length is unknown, and that value is passed as the progress
            // total unchanged.
            long contentLength = responseMore.contentLength();
            long completed = 0;
            source = responseMore.source();
            // Opening the file creates or truncates it; a missing parent directory throws
            // IOException, which is reported as 700.
            sink = Okio.buffer(Okio.sink(new File(mSavePath)));
            Buffer sinkBuffer = sink.buffer();
            long readCount;
            // Each read moves up to 1024 bytes into the sink's buffer, and emitCompleteSegments
            // writes full segments to disk, so memory stays bounded; every read also posts one
            // progress message.
            while ((readCount = source.read(sinkBuffer, 1024)) != -1) {
                sink.emitCompleteSegments();
                completed += readCount;
                this.sendMsg(PROCESS_MESSAGE, completed, contentLength, null);
            }
            this.mResultLength = completed;
            // Writes the last partial segment before success is reported, so the listener sees a
            // complete file.
            sink.flush();
            this.sendMsg(SUCCESS_MESSAGE, 0, 0, this.mSavePath);

        } catch (IOException ignore) {
            // A failure partway leaves the bytes written so far in the file.
            errorResponseHandler(700);
        } finally {
            try {
                Util.closeQuietly(sink);
                Util.closeQuietly(source);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * 处理错误
     * @param ecode errorCode
     */
    private void errorResponseHandler(int ecode) {
        httpError = getError(ecode);
        this.sendMsg(FAIL_MESSAGE, 0, 0, null);
    }

    /**
     * 处理消息分发
     * @param what 消息ID
     * @param process 消息参数 用于下载进度回调
     * @param total 消息参数 用于下载进度回调
     * @param result 消息参数 用于下载成功回调
     */
    private void sendMsg(int what, long process, long total, String result) {
        if (mHandler != null) {
            Message message = mHandler.obtainMessage();
            message.what = what;
            // Values travel in the message Bundle; result is null for progress and failure.
            message.getData().putLong("process", process);
            message.getData().putLong("total", total);
            message.getData().putString("result", result);
            mHandler.sendMessage(message);
        }
        // Only final messages advance the dispatcher; it is called on the sending thread, which is
        // an OkHttp thread or the thread that called cancel().
        if (what == SUCCESS_MESSAGE || what == FAIL_MESSAGE) {
            RequestDispatcher.dispatchNext(mPriority);
        }
    }

    private static final int PROCESS_MESSAGE = 1;
    private static final int SUCCESS_MESSAGE = 2;
    private static final int FAIL_MESSAGE = 3;

    /**
     * 用Handler处理消息
     */
    private Handler createHandler() {
        // The listener is read when each message is handled, so setting it after start() still
        // receives later messages.
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                int what = 0;
                long process = 0;
                long total = 0;
                String result = null;

                if (msg != null) {
                    what = msg.what;
                    if (msg.getData() != null) {
                        process = msg.getData().getLong("process");
                        total = msg.getData().getLong("total");
                        result = msg.getData().getString("result");
                    }
                }

                switch (what) {
                    case PROCESS_MESSAGE:
                        if (mHttpRequestListener != null) {
                            // A plain RequestListener never sees progress; those messages are
                            // dropped.
                            if (mHttpRequestListener instanceof ProgressListener) {
                                ((ProgressListener) mHttpRequestListener).onProgress(HttpRequest.this, process, total);
                            }
                        }
                        break;
                    case SUCCESS_MESSAGE:
                        if (mHttpRequestListener != null) {
                            mHttpRequestListener.onSuccess(HttpRequest.this, result);
                        }
                        break;
                    case FAIL_MESSAGE:
                        if (mHttpRequestListener != null) {
                            mHttpRequestListener.onError(HttpRequest.this, httpError);
                        }
                        break;
                }
            }

        };
    }

    /**
     * 错误代码转义
     */
    private HttpError getError(int ecode) {
        // Maps the internal codes 700 to 706 to errors; any other value, including HTTP statuses
        // such as 500, gives UNKNOWN.
        HttpError mError = HttpError.UNKNOWN;
        if (ecode == 700) {
            mError = HttpError.NETWORK_ERROR;
        } else if (ecode == 702){
            mError = HttpError.NOCONNECTION;
        } else if (ecode == 701) {
            mError = HttpError.TIMEOUT;
        } else if (ecode == 703) {
            mError = HttpError.NULL_VALUE;
        } else if (ecode == 704) {
            mError = HttpError.SAVE_PATH_NULL;
        } else if (ecode == 705) {
            mError = HttpError.UPLOAD_PATH_AND_DATA_NULL;
        } else if (ecode == 706) {
            mError = HttpError.CANCEl;
        }
        return mError;
    }

    /**
     * 请求取消
     */
    public void cancel(){
        // Acts only between run() and the first callback, while mCall is set; the listener then
        // receives onError with CANCEl.
        if(mCall!=null){
            mCall.cancel();
            mCall = null;
            errorResponseHandler(706);
        }
    }

    /**
     * 构造string请求，可设置请求方法，Url，参数，头
     *
     * @param method 请求方法 post get
     * @param url 请求地址
     * @param params 请求参数键值对
     * @param headers 请求头
     * @return 一般请求
     */
    private Request stringRequestWrapper(String method, URL url, Map<String, String> params, Map<String, String> headers) {
        Request.Builder requestBuilder = new Request.Builder().url(url);

        // A form body is attached for every method other than GET and HEAD, empty when there are
        // no parameters. GET sends parameters through the query string.
        if (method != null && !"GET".equals(method) && !"HEAD".equals(method)) {
            String param = getParam(params);
            // Example: {a: "1", b: "2"} gives the body a=1&b=2; no parameters give an empty body
            // rather than none.
            requestBuilder.method(method, RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), param != null ? param : ""));
        }

        if (headers != null) {
            // Replaces any headers on the builder with the whole map, including the Host header
            // set in start().
            requestBuilder.headers(Headers.of(headers));
        }

        return requestBuilder.build();
    }

    /**
     * 构造下载请求 指定下载路径请求
     *
     * @param url 请求地址
     * @param headers 请求头
     * @return 下载请求
     */
    private Request downRequestWrapper(URL url, Map<String, String> headers) {
        Request.Builder requestBuilder = new Request.Builder().url(url);
        if (headers != null) {
            requestBuilder.headers(Headers.of(headers));
        }
        return requestBuilder.build();
    }

    /**
     * 构造上传请求
     *
     * @param url 请求地址
     * @param filePath 文件路径
     * @param type 文件类型
     * @param params 参数键值对
     * @param headers 请求头
     * @param body RequestBody
     * @return 上传请求
     */
    private Request uploadRequestWrapper(URL url, String filePath, byte[] data, MimeType type, Map<String, String> params, Map<String, String> headers, UploadRequestBody body) {

        Request.Builder requestBuilder = new Request.Builder();
        Request request = null;
        requestBuilder.url(url);

        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        MediaType mediaType = getMediaType(type);
        // The form field name is imagefile for images and file for logs.
        String filed = "imagefile";
        if (MimeType.USEDCAR_FILE_LOG.equals(type)) {
            filed = "file";
        }
        // 如果有文件，则直接使用文件来做上传
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            // The shared body gets the file, and its length becomes the part's content length.
            body.setFile(file, mediaType);
            multipartBuilder.addFormDataPart(filed, file.getName(), body);
        } else { // 没有文件直接上传字节流
            String fileName = "";
            switch (type) {
                case USEDCAR_FILE_LOG:
                    // Compression applies only to byte uploads; if gZip fails and returns null, an
                    // empty array is sent instead.
                    if (mIsGzip) {
                        data = gZip(data);
                        if (data == null) {
                            data = new byte[0];
                        }
                    }
                    fileName = "file.log";
                    break;

                case IMAGE_JPEG:
                case IMAGE_PNG:
                    // The name is the local time to the second plus .jpg or .png, so two uploads
                    // within the same second get the same name.
                    DateFormat format1 = new SimpleDateFormat("yyyyMMddHHmmss");
                    String sign = format1.format(new Date(System.currentTimeMillis()));
                    fileName = sign + (type == MimeType.IMAGE_JPEG ? ".jpg" : ".png");
                    break;
            }

            body.setBytes(data, mediaType);
            multipartBuilder.addFormDataPart(filed, fileName, body);
        }
        // Each parameter becomes an extra text part after the file part.
        if (params != null) {
            Iterator iterator = params.entrySet().iterator();
            while(iterator.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
                multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        // Uploads are always POST, whatever method the constructor was given.
        requestBuilder.post(multipartBuilder.build());
        if (headers != null) {
            requestBuilder.headers(Headers.of(headers));
        }
        request = requestBuilder.build();
        return request;
    }

    /**
     * 将上传类型转换为okhttp3的mediatype
     * @param type 上传类型
     * @return mediatype
     */
    private MediaType getMediaType(MimeType type) {
        // Every enum case replaces this default; type must be non-null, which both upload setters
        // enforce.
        MediaType mediaType = MediaType.parse(IMAGE_JPEG);
        switch (type) {
            case USEDCAR_FILE_LOG:
                mediaType = MediaType.parse(USEDCAR_FILE_LOG);
                break;

            case IMAGE_JPEG:
                mediaType = MediaType.parse(IMAGE_JPEG);
                break;
            case IMAGE_PNG:
                mediaType = MediaType.parse(IMAGE_PNG);
                break;
        }
        return mediaType;
    }

    /**
     * An inner class so writeTo can report upload progress through the enclosing request's
     * sendMsg.
     */
    public class UploadRequestBody extends RequestBody {

        private MediaType mediaType;
        private byte[] bytes;
        private File file;

        public void setFile(File file, MediaType mediaType) {
            this.file = file;
            this.mediaType = mediaType;
        }

        public void setBytes(byte[] bytes, MediaType mediaFormat) {
            this.bytes = bytes;
            this.mediaType = mediaFormat;
        }

        @Override
        public MediaType contentType() {
            return this.mediaType;
        }

        @Override
        public long contentLength() throws IOException {
            long fileLength;
            // The file is checked first, so it wins when both file and bytes are set.
            if (this.file != null) {
                fileLength = this.file.length();
                // An empty or missing file reports -1, meaning unknown length, while a bytes
                // payload reports its length even when it is 0.
                return fileLength > 0 ? fileLength : -1;
            } else {
                fileLength = this.bytes.length;
            }
            return fileLength;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            Source source = null;
            InputStream inputStream = null;
            try {
                // Used only as the progress total, so it may be -1.
                long allLength = this.contentLength();
                if(file != null){
                    source = Okio.source(this.file);
                }else {
                    inputStream = new ByteArrayInputStream(bytes);
                    source = Okio.source(inputStream);
                }

                long readLength = 0L;
                long readCount;
                Buffer buffer = sink.buffer();
                // Each read copies up to 2048 bytes into the sink's buffer and posts one progress
                // message with the running total.
                while ((readCount = source.read(buffer, 2048L)) != -1L) {
                    sink.emitCompleteSegments();

                    readLength += readCount;
                    sendMsg(PROCESS_MESSAGE, readLength, allLength, null);
                }
                sink.flush();
            } catch (Exception e) {
                e.printStackTrace();
                // Non-IO exceptions are wrapped so that OkHttp reports them through onFailure.
                throw e instanceof IOException ? (IOException) e : new IOException(e);
            }finally {
                try {
                    Util.closeQuietly(source);
                    Util.closeQuietly(inputStream);
                }catch (Exception e) {

                }
            }
        }
    }

    /**
     * 构建Header
     */
    public void setHeader(String headerName, String headerValue){
        // The map is created even when the pair is rejected; empty names or values are ignored,
        // and a repeated name replaces the earlier value.
        if(mHeaders==null){
            mHeaders = new HashMap<>();
        }
        if(TextUtils.isEmpty(headerName)||TextUtils.isEmpty(headerValue)){
            return;
        }
        mHeaders.put(headerName,headerValue);
    }

    public void setHeaders(Map<String, String> headers) {
        // The caller's map is stored as is, so later setHeader calls, including the Host header
        // from start(), go into that same map.
        mHeaders = headers;
    }

    public void setHttpRequestListener(RequestListener httpRequestListener) {
        mHttpRequestListener = httpRequestListener;
    }

    public void setSavePath(String savePath) {
        // Empty paths are rejected at once; a non-empty path switches the request to download
        // mode.
        if(TextUtils.isEmpty(savePath)){
            throw new IllegalArgumentException("savePath must have value");
        }
        mSavePath = savePath;
    }

    /**
     * 设置上传路径和类型
     *
     * @param path 上传路径
     * @param type 上传类型
     */
    public void setUploadPathType(String path, MimeType type) {
        // A path with a null type is rejected, since mUploadType alone selects upload mode.
        if(TextUtils.isEmpty(path)||type==null){
            throw new IllegalArgumentException("uploadPath and uploadType must have value");
        }
        mUploadPath = path;
        mUploadType = type;
    }

    public void setUploadDataType(byte[] data, MimeType type) {
        setUploadDataType(data, type, false);
    }

    /**
     * 设置上传字节流数据
     */
    public void setUploadDataType(byte[] data, MimeType type, boolean isGzip) {
        // Empty arrays are rejected here, so byte uploads always start non-empty before any
        // compression.
        if(data==null||data.length==0||type==null){
            throw new IllegalArgumentException("uploadData and uploadType must have value");
        }
        mUploadData = data;
        mUploadType = type;
        mIsGzip = isGzip;
    }

    /**
     * gzip压缩
     *
     * @param sourceByte 源byte
     * @return 压缩后byte
     */
    public static byte[] gZip(byte[] sourceByte) {
        byte[] encodedByte = null;

        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);

            gzip.write(sourceByte);
            // finish writes the gzip trailer, so toByteArray below returns complete data; any
            // exception returns null.
            gzip.finish(); // must
            gzip.close(); // must

            encodedByte = out.toByteArray();

            out.close(); // must
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodedByte;
    }

    /**
     * url用String格式处理
     *
     * @param url 待处理url
     * @param q 参数字符串
     * @return 拼接参数后的url
     */
    private URL handleUrl(URL url, String q) {

        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(q)) {
            // Uses & when the URL already has a query, otherwise ?; an empty q only reparses the
            // URL unchanged.
            sb.append(url.getQuery() == null ? "?" : "&");
            sb.append(q);
        }

        String urlValue = url.toString() + sb.toString();
        try {
            url = new URL(urlValue);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            url = null;
        }

        return url;
    }

    /**
     * Map转请求参数String
     *
     * @param map 参数map
     * @return 参数字符串
     */
    private String getParam(Map<String, String> map) {
        if (map != null) {
            StringBuilder sbStringBuilder = new StringBuilder();
            String key = "";

            Iterator iterator = map.keySet().iterator();
            while(iterator.hasNext()) {
                key = (String) iterator.next();
                // A null value makes encoding throw, so the raw pair is used and the pair becomes
                // key=null.
                String value = map.get(key);

                String encodeKey = "";
                String encodeValue = "";
                try {
                    encodeKey = URLEncoder.encode(key, "utf-8");
                    encodeValue = URLEncoder.encode(value, "utf-8");
                } catch (Exception ignore) {
                    encodeKey = key;
                    encodeValue = value;
                }

                sbStringBuilder.append(encodeKey + "=");
                sbStringBuilder.append(encodeValue);
                sbStringBuilder.append("&");
            }

            // 请求参数
            return sbStringBuilder.toString().length()>2 ? sbStringBuilder.toString().substring(0, sbStringBuilder.toString().length() - 1) : null;
        }

        return null;
    }

    /**
     * 获取请求Host
     *
     * @return 请求Host
     */
    public String getHost(){
        // After start() this is the original host name, or the converted URL's host when the
        // application callback rewrote the URL.
        return mHost;
    }

    /**
     * 获取请求地址
     *
     * @return 请求地址
     */
    public URL getUrl(){
        // After start() this may be the DNS-resolved or callback-rewritten URL rather than the one
        // given to the constructor.
        return mUrl;
    }

    /**
     * 获取请求方法
     *
     * @return 请求方法
     */
    public String getMethod(){
        return mMethod;
    }


    /**
     * 获取请求Header
     *
     * @return 请求Header
     */
    public Map<String, String> getHeaders(){
        return mHeaders;
    }

    /**
     * 获取请求参数
     *
     * @return 请求参数
     */
    public Map<String, String> getParams(){
        return mParams;
    }

    /**
     * 获取请求TotalLength
     *
     * @return 请求TotalLength
     */
    public long getTotal() {
        // Byte length of a plain response, or bytes downloaded; 0 until a success is recorded.
        return mResultLength;
    }

    /**
     * 请求的优先级，优先队列中使用
     */
    public Priority getPriority() {
        // Null until start() has run.
        return mPriority;
    }

    /**
     * 服务端返回的错误原因
     */
    public String getErrorMsg() {
        // Reason phrase of a non-2xx response, or a short body without the success marker.
        return mErrorMsg;
    }

}
