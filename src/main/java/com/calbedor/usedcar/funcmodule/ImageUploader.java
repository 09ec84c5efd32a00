package com.calbedor.usedcar.funcmodule;

import android.content.Context;

import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahnetwork.HttpRequest;

import java.util.Map;

/**
 * 上传图片辅助类
 */
public class ImageUploader extends RequestHelper {

    /**
     * A full fixed URL on the v35 path, not built from the PATH_ constants in ApiParams.
     */
    public static final String UPLOAD_URL = "https://appapi.usedcars.example/phone/v35/uploadimage.ashx";

    /**
     * 上传图片请调用此方法
     *
     * @param bytes      字节数组
     * @param mimeType   图片类型
     * @param parameters 其他参数
     * @param uploadListener  上传回调
     */
    public static void uploadImage(Context context, String uuid, byte[] bytes, HttpRequest.MimeType mimeType, Map<String, String> parameters, UploadListener uploadListener) {
        // Both overloads only forward to the inherited requestUpload; uuid and parameters go
        // through unchanged.
        requestUpload(context, uuid, bytes, mimeType, parameters, uploadListener);
    }

    /**
     * 上传图片请调用此方法
     *
     * @param path       文件路径
     * @param mimeType   图片类型
     * @param parameters 其他参数
     * @param uploadListener  上传回调
     */
    public static void uploadImage(Context context, String uuid, String path, HttpRequest.MimeType mimeType, Map<String, String> parameters, UploadListener uploadListener) {
        requestUpload(context, uuid, path, mimeType, parameters, uploadListener);
    }

}
