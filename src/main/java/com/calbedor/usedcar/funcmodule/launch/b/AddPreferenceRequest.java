/*
 * Supplies the built-in preference questionnaire and sends the user's answers to the server.
 * buildDefaultItems parses three JSON question definitions into beans for LikesCollectAdapter.
 * submitPreferences signs the parameters the caller has filled in and posts them to a fixed
 * endpoint.
 */
package com.calbedor.usedcar.funcmodule.launch.b;

import android.content.Context;

import com.calbedor.ahkit.AppSigner;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.device.JsonUtil;
import com.calbedor.usedcar.funcmodule.launch.bean.LikesCollectItemBean;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class AddPreferenceRequest extends RequestHelper {

    public static final String URL = "https://appsapi.example/phone/v59/app/addpreference.ashx";

    /**
     * Each definition has the fields name, typeName, isMultiple and items. Each option has an
     * itemName and a numeric type. These match the fields of LikesCollectItemBean and its
     * ItemBean. The JSON does not contain isSelected or parentPosition.
     */
    private static final String FIRST_QUESTION_JSON = "{\"name\":\"您现阶段更喜欢什么车？（多选）\",\"typeName\":\"cartype\",\"isMultiple\":true,\"items\":[{\"itemName\":\"轿车\",\"type\":1},{\"itemName\":\"SUV/MPV\",\"type\":2},{\"itemName\":\"跑车\",\"type\":3},{\"itemName\":\"练手车\",\"type\":4},{\"itemName\":\"小排量\",\"type\":5},{\"itemName\":\"拽酷炫\",\"type\":6}]}";
    private static final String SECOND_QUESTION_JSON = "{\"name\":\"您偏好什么价位的车？（单选）\",\"typeName\":\"pricetype\",\"isMultiple\":false,\"items\":[{\"itemName\":\"0-5万\",\"type\":1},{\"itemName\":\"5-10万\",\"type\":2},{\"itemName\":\"10-15万\",\"type\":3},{\"itemName\":\"15-20万\",\"type\":4},{\"itemName\":\"20万以上\",\"type\":5}]}";
    private static final String THIRD_QUESTION_JSON = "{\"name\":\"哪种更符合您的购车需求？（多选）\",\"typeName\":\"reqtype\",\"isMultiple\":true,\"items\":[{\"itemName\":\"支持贷款\",\"type\":1},{\"itemName\":\"七座二胎车\",\"type\":2},{\"itemName\":\"高性价比\",\"type\":3},{\"itemName\":\"过户次数少\",\"type\":4},{\"itemName\":\"有质保\",\"type\":5},{\"itemName\":\"急买急卖\",\"type\":6}]}";

    /**
     * The order of the list sets the row indexes used later as parentPosition: 0 is cartype
     * (multiple choice), 1 is pricetype (single choice) and 2 is reqtype (multiple choice). A new
     * list is built on every call.
     */
    public static List<LikesCollectItemBean> buildDefaultItems() {

        List<LikesCollectItemBean> itemsList = new ArrayList<>();
        itemsList.add(JsonUtil.fromJson(FIRST_QUESTION_JSON, LikesCollectItemBean.class));
        itemsList.add(JsonUtil.fromJson(SECOND_QUESTION_JSON, LikesCollectItemBean.class));
        itemsList.add(JsonUtil.fromJson(THIRD_QUESTION_JSON, LikesCollectItemBean.class));

        return itemsList;
    }

    /**
     * The method adds no answer fields itself, so params must already hold the user's choices. It
     * is a TreeMap, so the keys are kept in sorted order when AppSigner.signWithDefaults signs
     * them before the POST.
     */
    public static void submitPreferences(Context context, TreeMap<String, String> params, final StringCallback callback) {

        request(context, "POST", URL, AppSigner.signWithDefaults(context, params), callback);
    }
}
