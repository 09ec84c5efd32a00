/*
 * Hosts the web page shown inside FragmentRootActivity after a price inquiry succeeds. start
 * passes the car and the source through intent extras, and onViewCreated reads them back. It then
 * registers four JS handlers on mJsb, sets login cookies and loads the page. The handlers answer
 * the page with car data or recent car ids, open a car detail page, or jump to the buy-car tab.
 * The saved source is later added to the bundle for the bargain dialog.
 */
package com.calbedor.usedcar.uccontent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calbedor.ahview.util.CustomWebViewClient.JsCallback;
import com.calbedor.ahview.util.CustomWebViewClient.JsResponder;
import com.calbedor.usedcar.CarDetailRouter;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.bean.DynamicDomainBean;
import com.calbedor.usedcar.uccarlist.CarIdHistory;
import com.calbedor.usedcar.uccarlist.CarListViewFragment;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uclogin.UserStore;
import com.calbedor.usedcar.ucview_old1.WebFragment;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 询底价成功
 */
public class BargainResultFragment extends WebFragment {
    private CarInfoBean carInfo = null;
    private CarListViewFragment.SourceEnum sourceEnum;
    private static final String CAR_INFO_KEY = "carinfo";
    private static final String SOURCE_KEY = "source";

    /**
     * A null carInfoBean starts nothing. The source may be null and is stored as it is.
     */
    public static void start(Context context, CarInfoBean carInfoBean, CarListViewFragment.SourceEnum sourceEnum) {
        if (carInfoBean != null) {
            Intent intent = new Intent(context, FragmentRootActivity.class);
            intent.putExtra("fragment", FragmentRootActivity.LoadFragment.BARGAINRESULT);
            intent.putExtra(CAR_INFO_KEY, carInfoBean);
            intent.putExtra(SOURCE_KEY, sourceEnum);
            context.startActivity(intent);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
        mLoadUrl = DynamicDomainBean.getInquirysuccessUrl();
        // Without this extra, carInfo stays null and the getCarDetailBasicInfo handler sends no
        // reply.
        if (getActivity().getIntent().getSerializableExtra(CAR_INFO_KEY) != null) {
            carInfo = (CarInfoBean) getActivity().getIntent().getSerializableExtra(CAR_INFO_KEY);
        }
        sourceEnum = (CarListViewFragment.SourceEnum) getActivity().getIntent().getSerializableExtra(SOURCE_KEY);
        registerCarDetailBasicInfo();//添加getCarDetailBasicInfo的JS接口
        registerInquiryDetail();//添加inquiryDetail的JS接口
        registerInquiryStroll();//添加inquiryStroll的JS接口
        registerInquiryCallBack();//添加inquiryCallBack的JS接口
        // The handlers and cookies are in place before loadUrl runs, so they already exist when
        // the page starts loading.
        HashMap<String, String> htm = new HashMap<String, String>();
        htm.put("clubUserShow", UserStore.getClubUserShow());
        htm.put("pcpopclub", UserStore.getPcpopClub());
        mWebContent.setCookie(setCookie(mContext, htm));
        if (mLoadUrl != null) {
            loadUrl(mLoadUrl);
        }
    }

    /**
     * 获取二手车的车辆基础信息
     */
    private void registerCarDetailBasicInfo() {
        mJsb.registerHandler("getCarDetailBasicInfo", new JsCallback() {
            @Override
            public void onCall(Object data, JsResponder responder) {
                // The stored item JSON is used first. If it is empty, a minimal object with only
                // the car id is built; for example, car id 42 gives {carid:42}, which JSONObject
                // accepts even with the unquoted key. Invalid JSON is only logged, and no reply is
                // sent.
                String source = null;
                if (null != carInfo) {
                    source = carInfo.getCarItemJson();
                }
                if (TextUtils.isEmpty(source) && null != carInfo) {
                    source = "{carid:" + carInfo.getCarid() + "}";
                }
                if (null != source) {
                    try {
                        responder.respond(new JSONObject(source));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * H5跳转详情页
     */
    private void registerInquiryDetail() {
        mJsb.registerHandler("inquiryDetail", new JsCallback() {
            @Override
            public void onCall(Object data, JsResponder responder) {
                // Only a JSONObject payload is handled. It is mapped to a CarInfoBean with Gson,
                // and the detail page opens with BARGAIN_RESULT as its source, along with the bean
                // string, the car id and the effective source id.
                if (data != null && data instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) data;
                    if (jsonObject != null) {
                        CarInfoBean carInfoBean = new Gson().fromJson(jsonObject.toString(), CarInfoBean.class);
                        if (carInfoBean != null) {
                            CarDetailRouter.openCarDetail(CarListViewFragment.SourceEnum.BARGAIN_RESULT.toString(), carInfoBean.toString(), String.valueOf(carInfoBean.getCarid()), String.valueOf(carInfoBean.getEffectiveSourceId()));
                        }
                    }
                }
            }
        });
    }

    /**
     * 跳转买车页并关闭当前页面
     */
    private void registerInquiryStroll() {
        mJsb.registerHandler("inquiryStroll", new JsCallback() {
            @Override
            public void onCall(Object data, JsResponder responder) {
                // Opens the buy-car tab first, then finishes this activity.
                MainTabActivity.startBuyCar(mContext);
                finishActivity();
            }
        });
    }

    /**
     * 获取车辆ID列表
     */
    private void registerInquiryCallBack() {
        mJsb.registerHandler("inquiryCallBack", new JsCallback() {
            @Override
            public void onCall(Object data, JsResponder responder) {
                try {
                    String carids = CarIdHistory.getCarIds();
                    // A missing id list becomes an empty string, so the page always gets a
                    // "carids" key, for example {"carids":""}.
                    if (carids == null) {
                        carids = "";
                    }
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("carids", carids);
                    responder.respond(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void showBargainDialog(Bundle bundle) {
        // Adds the launch source under "CarListViewFragment.SourceEnum" only when both the bundle
        // and the source exist. The base dialog gets the bundle either way.
        if (bundle != null && sourceEnum != null) {
            bundle.putSerializable("CarListViewFragment.SourceEnum", sourceEnum);
        }
        super.showBargainDialog(bundle);
    }
}
