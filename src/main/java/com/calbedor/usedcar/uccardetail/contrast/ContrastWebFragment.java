/*
 * Shows a web page comparing two cars. initData reads the source values and both cars from the
 * Intent, then loads the URL from DynamicDomainBean.getContrastCarUrl. Four JavaScript bridge
 * handlers registered on mJsb let the page open a contact dialog, open the bargain dialog for a
 * car it sends, report phone-button clicks, and fetch the two cars as JSON. The handlers read the
 * fields that initData sets, and onViewCreated calls initData before registering them.
 */
package com.calbedor.usedcar.uccardetail.contrast;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calbedor.ahkit.device.JsonUtil;
import com.calbedor.ahview.util.CustomWebViewClient;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.bean.DynamicDomainBean;
import com.calbedor.usedcar.uccarlist.CarListViewFragment;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccontent.BargainDialog;
import com.calbedor.usedcar.ucview_old1.WebFragment;
import com.calbedor.usedcar.util.DialogHelper;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class ContrastWebFragment extends WebFragment {
    public static final String KEY_SOURCE = "source";
    public static final String KEY_CSOURCE = "csource";
    public static final String KEY_CAR1 = "car1";
    public static final String KEY_CAR2 = "car2";
    private CarListViewFragment.SourceEnum sourceEnum;
    private ContrastMainFragment.Source contrastSource;
    private CarInfoBean car1;
    private CarInfoBean car2;
    private String title;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();

        registerContactDialog();
        registerAskPriceJsb();
        registerPhoneStatistics();
        registerIntentContrastCars();

    }

    @Override
    protected void initData() {
        super.initData();
        final Intent intent = mContext.getIntent();
        if (intent != null) {
            // Plain casts: a missing extra leaves the field null, while an extra of another type
            // would throw ClassCastException.
            sourceEnum = (CarListViewFragment.SourceEnum) intent.getSerializableExtra(KEY_SOURCE);
            contrastSource = (ContrastMainFragment.Source) intent.getSerializableExtra(KEY_CSOURCE);
            car1 = (CarInfoBean) intent.getSerializableExtra(KEY_CAR1);
            car2 = (CarInfoBean) intent.getSerializableExtra(KEY_CAR2);
            title = intent.getStringExtra("title");
        }
        // The page is loaded only when a contrast URL is available.
        mLoadUrl = DynamicDomainBean.getContrastCarUrl();
        if (mLoadUrl != null)
            loadUrl(mLoadUrl);
    }

    /**
     * 功能：打开联系弹层
     */
    private void registerContactDialog() {
        mJsb.registerHandler("showCarDetailContactDialog", new CustomWebViewClient.JsCallback() {
            @Override
            public void onCall(Object data, CustomWebViewClient.JsResponder jsResponder) {
                // Payloads that are null or not a JSONObject are ignored without a response.
                if ((null == data) || !(data instanceof JSONObject)) {
                    return;
                }
                // 车辆销售联系人信息
                JSONObject jsonObject = (JSONObject) data;
                // optString gives "" for missing keys, so the dialog always receives non-null
                // strings; this local title shadows the field of the same name.
                final String title = jsonObject.optString("title");
                final String wechatCode = jsonObject.optString("wechatcode");
                final String salesQq = jsonObject.optString("salesqq");
                final String wechatPic = jsonObject.optString("wechatpic");
                // The dialog is built through runOnUiThread so it is created on the main thread
                // whatever thread delivers the callback.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogHelper.showContactDialog(mContext, title, salesQq, wechatCode, wechatPic);
                    }
                });
            }
        });
    }


    /**
     * 功能：打开弹出框(在线 砍价外观显示)
     */
    private void registerAskPriceJsb() {
        mJsb.registerHandler("contrastIntentToAskPriceView", new CustomWebViewClient.JsCallback() {
            @Override
            public void onCall(Object o, CustomWebViewClient.JsResponder jsResponder) {
                if (o == null || !(o instanceof JSONObject)) return;
                // The whole payload is parsed as one CarInfoBean; this local car1 shadows the
                // field set in initData.
                CarInfoBean car1 = JsonUtil.fromJson(o.toString(), CarInfoBean.class);
                if (car1 == null) return;
                // Reported with code 11 here and with 12 in the phone-statistics handler.
                EventReporter.reportSalesLeadsClick(
                        mContext, ContrastWebFragment.class.getSimpleName(), sourceEnum, car1, 11,title,contrastSource);
                // hasOwnerSource chooses the BUSINESS dialog variant; otherwise the PERSON variant
                // is shown with the same arguments.
                if (car1.hasOwnerSource()) {
                    BargainDialog.show(getFragmentManager(), ContrastWebFragment.class.getSimpleName(),
                            mContext, BargainDialog.CarSource.BUSINESS, "", car1,title,sourceEnum,contrastSource, null,0,0);
                } else {
                    BargainDialog.show(getFragmentManager(), ContrastWebFragment.class.getSimpleName(),
                            mContext, BargainDialog.CarSource.PERSON, "", car1,title,sourceEnum,contrastSource, null,0,0);
                }
            }
        });
    }

    /**
     * 功能：电话按钮点击统计
     */
    private void registerPhoneStatistics() {
        mJsb.registerHandler("phoneStatisticsOnContrast", new CustomWebViewClient.JsCallback() {
            @Override
            public void onCall(Object data, CustomWebViewClient.JsResponder jsResponder) {
                if (null != data && data instanceof JSONObject) {
                    try {
                        // Expects the car under a nested "carinfo" object; if it is missing,
                        // getJSONObject throws JSONException, which is caught and printed, and
                        // nothing is reported.
                        CarInfoBean car = new Gson().fromJson(((JSONObject) data).getJSONObject("carinfo").toString(), CarInfoBean.class);
                        EventReporter.reportSalesLeadsClick(mContext, ContrastWebFragment.class.getSimpleName(),
                                sourceEnum, car, 12, title, contrastSource);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void registerIntentContrastCars() {
        mJsb.registerHandler("intentContrastCarsToContrastView", new CustomWebViewClient.JsCallback() {
            @Override
            public void onCall(Object o, CustomWebViewClient.JsResponder jsResponder) {
                // Answers with {"carinfo1": …, "carinfo2": …} built from the two cars read in
                // initData.
                JSONObject object = new JSONObject();
                try {
                    String car1json = JsonUtil.toJson(car1);
                    String car2json = JsonUtil.toJson(car2);
                    object.put("carinfo1", new JSONObject(car1json));
                    object.put("carinfo2", new JSONObject(car2json));
                    jsResponder.respond(object);
                } catch (JSONException e) {
                    // If building the JSON fails, the page gets no response.
                    e.printStackTrace();
                }
            }
        });
    }
}
