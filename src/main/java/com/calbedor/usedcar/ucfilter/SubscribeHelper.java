/*
 * Static helpers behind car-listing subscriptions. showSubscribeDialog lists the selected filter
 * conditions in a SubscribeDialog, and its confirm button calls subscribe with the FilterBuilder's
 * selection map. subscribe, modifySubscription and fetchSubscription each show a ProgressDialog,
 * call ConcernCarsApi, dismiss the dialog in both callbacks and report through toasts and the
 * ResultCallback. updateSelectedCondition and buildConditionText turn selections into one
 * gray-slash-separated HTML line. The vote-panel methods animate a panel's text height and alpha
 * open or closed, and close it when a touch lifts near where it went down.
 */
package com.calbedor.usedcar.ucfilter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.ucbrand.bean.MSpec;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.ucfilter.bean.FilterResult;
import com.calbedor.usedcar.uccarlist.bean.SubscribeResultBean;
import com.calbedor.usedcar.ucview.ProgressDialog;
import com.calbedor.usedcar.ucview.ToastUtils;
import com.calbedor.usedcar.ucview.dialog.SubscribeDialog;
import com.calbedor.usedcar.util.CitySelectUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SubscribeHelper {

    /**
     * Source names that callers pass as fromSource or sourcename; subscribe compares them with
     * equals to decide which analytics events to send.
     */
    public static final String BUY_CAR_LIST = "买车列表";
    public static final String SCHEME_LIST = "Scheme列表";

    public static final String SEARCH_SOURCE = "搜索车源";
    public static final String FILTER = "筛选";
    public static final String SELECT_BRAND = "选择品牌";

    /**
     * Receives the response's result object after a successful request; fetchSubscription also
     * calls it with null when there is no subscription id.
     */
    public interface ResultCallback {
        void onResult(SubscribeResultBean result);
    }

    /**
     * With SOURCE retention the annotation is kept in source only and is not written to class
     * files.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface HelperMarker {

    }

    /**
     * Passed to subscribe; any non-null value enables the success event and the limit and repeat
     * reports for the FILTER source.
     */
    public enum SubscribeSource {
        BUY_CAR_WISH,
        LIST
    }

    /**
     * 用于在筛选结果页打开订阅dialog
     */
    public static void showSubscribeDialog(@NonNull final Context context, String fromSource, @NonNull final FilterBuilder builder, @NonNull final ResultCallback callback) {
        // Filled with the display text of every chosen condition, which becomes the dialog's list
        // of subscribed items.
        ArrayList<String> list = new ArrayList<>();
        collectConditionTitles(builder, list, fromSource);
        // Cancel only closes the dialog; confirm reports the event and sends the request.
        SubscribeDialog subscribeDialog = new SubscribeDialog(context).setCancelListener(new SubscribeDialog.SubscribeClickListener() {
            @Override
            public void onSubscribeClick(SubscribeDialog dialog) {

            }
        }).setConfirmListener(new SubscribeDialog.SubscribeClickListener() {
            @Override
            public void onSubscribeClick(SubscribeDialog dialog) {
                EventReporter.reportInterestButtonShow(context, SubscribeHelper.class.getSimpleName());
                // No SubscribeSource is passed here, so isValied is false in subscribe and the
                // success event is not reported for dialog subscriptions.
                subscribe(context, builder.buildSelMap(), fromSource, null, callback);
            }
        });
        // The dialog gets fromSource as its mode before the list is set and it is shown.
        subscribeDialog.setMode(fromSource);
        subscribeDialog.setSubscribes(list).show();
    }

    /**
     * 按筛选参数发起订阅
     */
    public static void subscribe(Context context, @NonNull final Map<String, String> params, final String sourcename, SubscribeSource subscribeSource, final ResultCallback callback) {

        if (params != null) {
            // This dialog is dismissed in both onSuccess and onFailure, so every finished request
            // removes it.
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getResources().getString(R.string.concern_tv));
            progressDialog.show();
            // The click event is sent before the request, and only for the buy-car-list and search
            // sources.
            if (SubscribeHelper.BUY_CAR_LIST.equals(sourcename) || SubscribeHelper.SEARCH_SOURCE.equals(sourcename)) {
                EventReporter.reportSubscribeClick(context, SubscribeHelper.class.getClass().getSimpleName(), params);
            }
            // When a keyword is present, putBrandFromSeries may add brand fields to the map before
            // it is sent.
            if (params.containsKey("keywords") && !TextUtils.isEmpty(params.get("keywords"))) {
                // conditions is the same map object as params, so any change putBrandFromSeries makes
                // is sent with the request below and is also visible to the caller's map.
                Map<String, String> conditions = params;
                FilterUtils.putBrandFromSeries(conditions, conditions.get("keywords"));
            }
            // The parameter is copied into a final local so the anonymous callback can read it.
            final SubscribeSource eventSubscribeSource = subscribeSource;
            ConcernCarsApi.subscribeCars(context, params, new RequestHelper.ResponseCallback<SubscribeResultBean>() {
                @Override
                public void onSuccess(HttpRequest request, ResponseBean<SubscribeResultBean> result) {
                    progressDialog.dismiss();
                    if (result != null) {
                        // SubscribeSource has only these two constants, so this is true exactly
                        // when a non-null source was passed.
                        boolean isValied = eventSubscribeSource != null && (SubscribeSource.BUY_CAR_WISH.equals(eventSubscribeSource) || SubscribeSource.LIST.equals(eventSubscribeSource));
                        if (result.isSuccess()) {
                            // An empty server message is replaced by the default success text.
                            ToastUtils.show(context, TextUtils.isEmpty(result.message) ? "订阅成功，有车源会通知您" : result.message);
                            if (isValied) {
                                EventReporter.reportSubscribeSuccess(context, SubscribeHelper.class.getClass().getSimpleName(), sourcename, eventSubscribeSource);
                            }
                            if (callback != null) {
                                callback.onResult(result.result);
                            }
                        } else {
                            // A failed response with an empty message shows nothing and reports no
                            // event.
                            if (!TextUtils.isEmpty(result.message)) {
                                // Returncode 2049523 sends the limit event and 2049526 sends the
                                // repeat event; any other code only shows the message.
                                if (result.returncode == 2049523) {
                                    // The event is skipped only when the source is FILTER and no
                                    // SubscribeSource was given.
                                    if (!FILTER.equals(sourcename) || isValied) {
                                        EventReporter.reportSubscribeLimit(context, context.getClass().getSimpleName(), "买车右下角订阅", eventSubscribeSource);
                                    }
                                } else if(result.returncode == 2049526) {
                                    if(!FILTER.equals(sourcename) || isValied) {
                                        EventReporter.reportSubscribeRepeat(context, context.getClass().getSimpleName(), "买车右下角订阅", eventSubscribeSource);
                                    }
                                }
                                ToastUtils.show(context, result.message);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                    progressDialog.dismiss();
                    // A cancelled request closes the progress dialog without a toast; every other
                    // error shows the network-error toast.
                    if (HttpRequest.HttpError.CANCEl != error) {
                        ToastUtils.showWithIcon(context, context.getString(R.string.connect_error_toast), R.drawable.icon_dialog_fail);
                    }
                }
            });
        }
    }

    public static void modifySubscription(Context context, @NonNull FilterBuilder filterBuilder, String sourcename, final ResultCallback callback) {
        // A subscriptionId of 0 means no subscription to edit, so no request is made and the
        // callback is not called.
        if (filterBuilder != null && filterBuilder.subscriptionId != 0) {
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getResources().getString(R.string.concern_tv));
            progressDialog.show();
            Map<String, String> params = new HashMap<>();
            // putAll runs after "id" is set, so an "id" key in the selection map would replace
            // this value.
            params.put("id", String.valueOf(filterBuilder.subscriptionId));
            params.putAll(filterBuilder.buildSelMap());
            // The edit uses the same subscribeCars call as a new subscription, with the extra "id"
            // parameter.
            ConcernCarsApi.subscribeCars(context, params, new RequestHelper.ResponseCallback<SubscribeResultBean>() {
                @Override
                public void onSuccess(HttpRequest request, ResponseBean<SubscribeResultBean> result) {
                    progressDialog.dismiss();
                    if (result != null && result.isSuccess()) {
                        ToastUtils.show(context, TextUtils.isEmpty(result.message) ? "修改成功" : result.message);
                        if (callback != null) {
                            callback.onResult(result.result);
                        }
                    } else {
                        if (result != null && !TextUtils.isEmpty(result.message)) {
                            ToastUtils.show(context, result.message);
                        }
                    }
                }

                @Override
                public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                    progressDialog.dismiss();
                    if (error != HttpRequest.HttpError.CANCEl) {
                        ToastUtils.showWithIcon(context, context.getString(R.string.connect_error_toast), R.drawable.icon_dialog_fail);
                    }
                }
            });
        }
    }

    public static void fetchSubscription(Context context, int subId, final ResultCallback callback) {
        // Id 0 skips the network and gives the callback null at once.
        if (subId == 0) {
            if (callback != null) {
                callback.onResult(null);
            }
        } else {
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getResources().getString(R.string.concern_tv));
            progressDialog.show();
            // The request is sent through ConcernCarsApi.unsubscribeCar with subId; on success the
            // response's result goes to the callback.
            ConcernCarsApi.unsubscribeCar(context, subId, new RequestHelper.ResponseCallback<SubscribeResultBean>() {
                @Override
                public void onSuccess(HttpRequest request, ResponseBean<SubscribeResultBean> result) {
                    progressDialog.dismiss();
                    if (result != null && result.isSuccess()) {
                        if (callback != null) {
                            callback.onResult(result.result);
                        }
                    } else {
                        if (result != null && !TextUtils.isEmpty(result.message)) {
                            ToastUtils.show(context, result.message);
                        }
                    }
                }

                @Override
                public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                    progressDialog.dismiss();
                    if (error != HttpRequest.HttpError.CANCEl) {
                        ToastUtils.showWithIcon(context, context.getString(R.string.connect_error_toast), R.drawable.icon_dialog_fail);
                    }
                }
            });
        }
    }

    /**
     * 收集已选筛选条件的展示文字
     */
    public static void collectConditionTitles(FilterBuilder filterBuilder, ArrayList<String> list, String fromSource) {
        // Null builder or list leaves the list unchanged; titles are appended in the order of the
        // builder's result map values.
        if (filterBuilder != null && list != null) {
            Map<String, FilterResult> filterList = filterBuilder.getSelResults();
            if (filterList != null && filterList.values() != null) {
                for (FilterResult filterResult : filterList.values()) {
                    if (filterResult != null) {
                        // The brand condition takes its text from the builder's brand, series and
                        // specs, not from the FilterResult's titleValue.
                        if ("品牌".equals(filterResult.title)) {//品牌车系
                            //品牌
                            if (filterBuilder.getBrand() != null && CitySelectUtil.isValidCityId(filterBuilder.getBrand().getBrandId()) && !TextUtils.isEmpty(filterBuilder.getBrand().getBrandName())) {
                                list.add(filterBuilder.getBrand().getBrandName());
                            }
                            //车系
                            if (filterBuilder.getSeries() != null && CitySelectUtil.isValidCityId(filterBuilder.getSeries().getSeriesId()) && !TextUtils.isEmpty(filterBuilder.getSeries().getSeriesName())) {
                                list.add(filterBuilder.getSeries().getSeriesName());
                            }
                            //车型
                            if (filterBuilder.getSpecs() != null && !filterBuilder.getSpecs().isEmpty()) {
                                // All valid specs are joined into one list entry; specs "A" and
                                // "B" give "A,B," and then "A,B" after the trailing comma is
                                // removed.
                                StringBuilder stringBuilderm = new StringBuilder();
                                for (MSpec info : filterBuilder.getSpecs()) {
                                    if (CitySelectUtil.isValidCityId(info.getSpecId()) && !TextUtils.isEmpty(info.getSpecName())) {
                                        stringBuilderm.append(info.getSpecName()).append(",");
                                    }
                                }
                                String stringm = stringBuilderm.toString();
                                if (!TextUtils.isEmpty(stringm)) {
                                    if (stringm.endsWith(",")) {
                                        stringm = stringm.substring(0, stringm.length() - 1);
                                    }
                                    list.add(stringm);
                                }
                            }

                        } else if ("品牌".equals(filterResult.title) || "所在地".equals(filterResult.title) || "排序".equals(filterResult.title) || "查看无图车源".equals(filterResult.title)) {
                            // 不处理所在地、品牌、排序、和查看无图车源
                        } else {
                            if (filterResult.titleValue != null) {
                                for (String titlevlaues : filterResult.titleValue) {
                                    // "不限" and empty strings are skipped, so a condition left at
                                    // its default adds no entry.
                                    if (!"不限".equals(titlevlaues) && !"".equals(titlevlaues)) {
                                        list.add(titlevlaues);
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * 选中条件后更新列表数据
     */
    public static void updateSelectedCondition(Context context, LinkedHashMap<String, String> conditionItemLinkedHashMap, FilterResult filterResult, FilterBuilder builder) {
        // Any null among context, filterResult or builder makes the call a no-op.
        if (context != null && filterResult != null && builder != null) {
            // A fresh map made here stays local to this method, so callers must pass a non-null
            // map to see the result.
            if (conditionItemLinkedHashMap == null) {
                conditionItemLinkedHashMap = new LinkedHashMap<>();
            }
            // Removing before putting moves a re-selected condition to the end of the
            // LinkedHashMap's order, since a put on an existing key keeps its old position; if the
            // new text is empty, the condition stays removed.
            if (conditionItemLinkedHashMap.containsKey(filterResult.title)) {
                conditionItemLinkedHashMap.remove(filterResult.title);
            }
            //选中结果
            StringBuilder stringBuilder = new StringBuilder();
            // Brand, series and each valid spec are each followed by the separator; brand "X" with
            // series "Y" builds "X", sep, "Y", sep.
            if ("品牌".equals(filterResult.title)) {
                if (builder.getBrand() != null && CitySelectUtil.isValidCityId(builder.getBrand().getBrandId()) && !TextUtils.isEmpty(builder.getBrand().getBrandName())) {
                    stringBuilder.append(builder.getBrand().getBrandName()).append(separator());
                }

                if (builder.getSeries() != null && CitySelectUtil.isValidCityId(builder.getSeries().getSeriesId()) && !TextUtils.isEmpty(builder.getSeries().getSeriesName())) {
                    stringBuilder.append(builder.getSeries().getSeriesName()).append(separator());
                }
                //车型
                if (builder.getSpecs() != null && !builder.getSpecs().isEmpty()) {
                    for (MSpec info : builder.getSpecs()) {
                        if (CitySelectUtil.isValidCityId(info.getSpecId()) && !TextUtils.isEmpty(info.getSpecName())) {
                            stringBuilder.append(info.getSpecName()).append(separator());
                        }
                    }
                }
            } else {//除开Title值外的
                // Location and the no-photo toggle produce no text, so their keys are only
                // removed; unlike collectConditionTitles, sort values are included.
                if (filterResult != null && !"所在地".equals(filterResult.title) && !"查看无图车源".equals(filterResult.title)) {
                    if (filterResult.titleValue != null) {
                        for (String value : filterResult.titleValue) {
                            if (!"不限".equals(value) && !TextUtils.isEmpty(value)) {
                                stringBuilder.append(value).append(separator());//不限不算
                            }
                        }
                    }

                }
            }
            // An empty result leaves no entry for this title.
            String title = stringBuilder.toString();
            if (!TextUtils.isEmpty(title)) {
                // Only the last separator is removed, by its exact string length, so "X", sep,
                // "Y", sep becomes "X", sep, "Y".
                if (title.endsWith(separator())) {
                    title = title.substring(0, title.length() - separator().length());
                }
                conditionItemLinkedHashMap.put(filterResult.title, title);
            }
        }
    }

    /**
     * 转化成需要展示的值
     */
    public static Spanned buildConditionText(LinkedHashMap<String, String> newFilterLinkedHashMap) {
        // A null or empty map returns null, not an empty Spanned.
        Spanned spanned = null;
        if (newFilterLinkedHashMap != null && !newFilterLinkedHashMap.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("<html><body>");
            boolean isAppend = false;
            //选中结果
            for (String resultString : newFilterLinkedHashMap.values()) {
                if (isAppend) {
                    stringBuilder.append(separator());
                } else {
                    isAppend = true;
                }
                stringBuilder.append(resultString);
            }
            stringBuilder.append("</body></html>");
            // Html.fromHtml turns the font tag into gray text and each &nbsp; into a non-breaking
            // space around the slash.
            spanned = Html.fromHtml(stringBuilder.toString());

        }
        return spanned;
    }

    // 条件之间的灰色分隔符
    private static String separator() {
        // This HTML fragment is both appended and trimmed by its length, so
        // updateSelectedCondition and buildConditionText must use this same string.
        return "<font color='#c5c8cf'>&nbsp;&nbsp;/&nbsp;&nbsp;</font>";
    }


    public static void showVoteLayout(Context context, final RelativeLayout mLayoutVote, final TextView mTvVote, final Button mVoteTV1, final Button mVoteTV2,
                         final View mBgLayout, boolean bShow) {
        // The panel is made visible before the animation so the height and alpha changes can be
        // seen.
        mLayoutVote.setVisibility(View.VISIBLE);
        // The text is measured at screen width minus 30dp to get its full wrapped height, the
        // target height for opening.
        final int height = measureHeight(mTvVote, DeviceUtil.getScreenWidth(context) - DeviceUtil.dipToPx(context, 30));
        ObjectAnimator playBg = ObjectAnimator.ofFloat(mBgLayout, "alpha", 0f, 1f);
        ObjectAnimator playBtn_1 = ObjectAnimator.ofFloat(mVoteTV2, "alpha", 0f, 1f);
        // The text view's height is animated from 19dp up to the measured height.
        ValueAnimator mVa = ValueAnimator.ofInt(DeviceUtil.dipToPx(context, 19), height);

        AnimatorSet animatorSet = new AnimatorSet();
        // With bShow, the first button is made visible and faded out while the second fades in;
        // otherwise only the second button and background fade in.
        if (bShow) {
            mVoteTV1.setVisibility(View.VISIBLE);
            ObjectAnimator playBtn_2 = ObjectAnimator.ofFloat(mVoteTV1, "alpha", 1f, 0f);
            animatorSet.play(playBg).with(mVa).with(playBtn_2).with(playBtn_1);
        } else {
            animatorSet.play(playBg).with(mVa).with(playBtn_1);
        }

        animatorSet.setInterpolator(new LinearInterpolator());
        // All animators run together for 100 ms at a constant rate.
        animatorSet.setDuration(100);
        animatorSet.start();
        // On each frame the animated integer is written to the text view's RelativeLayout params
        // height, so the view must sit in a RelativeLayout.
        mVa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvVote.getLayoutParams();
                layoutParams.height = (Integer) animation.getAnimatedValue();
                mTvVote.setLayoutParams(layoutParams);
            }
        });

        animatorSet.start();
    }

    public static void hideVoteLayout(Context context, final RelativeLayout mLayoutVote, final TextView mTvVote, final Button mVoteTV1, final Button mVoteTV2,
                        final View mBgLayout, boolean bShow) {
        // The same measured height is used here as the start point for the collapse back to 19dp.
        final int height = measureHeight(mTvVote, DeviceUtil.getScreenWidth(context) - DeviceUtil.dipToPx(context, 30));
        ObjectAnimator playBg = ObjectAnimator.ofFloat(mBgLayout, "alpha", 1f, 0f);
        ObjectAnimator playBtn_1 = ObjectAnimator.ofFloat(mVoteTV2, "alpha", 1f, 0f);
        ValueAnimator mVa = ValueAnimator.ofInt(height, DeviceUtil.dipToPx(context, 19));

        AnimatorSet animatorSet = new AnimatorSet();
        // With bShow, the first button fades back in while the second fades out, reversing
        // showVoteLayout.
        if (bShow) {
            mVoteTV1.setVisibility(View.VISIBLE);
            ObjectAnimator playBtn_2 = ObjectAnimator.ofFloat(mVoteTV1, "alpha", 0f, 1f);
            animatorSet.play(playBg).with(mVa).with(playBtn_2).with(playBtn_1);
        } else {
            animatorSet.play(playBg).with(mVa).with(playBtn_1);
        }

        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(100);
        animatorSet.start();
        mVa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvVote.getLayoutParams();
                layoutParams.height = (Integer) animation.getAnimatedValue();
                mTvVote.setLayoutParams(layoutParams);
            }
        });

        // The panel becomes GONE only when the set ends, after the collapse and fades have run.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mLayoutVote.setVisibility(View.GONE);
            }
        });

        animatorSet.start();
    }


    /**
     * Hides the panel when a touch ends close to where it began; the listener returns true for
     * every event, so the panel takes all touches on it.
     */
    public static void setupVoteTouchDismiss(final Context context, final RelativeLayout mLayoutVote, final TextView mTvVote, final Button mVoteTV1, final Button mVoteTV2,
                         final View mBgLayoutVote, final boolean bShow) {
        mLayoutVote.setOnTouchListener(new View.OnTouchListener() {
            private float fromX;
            private float fromY;
            // The 200 threshold is compared directly with MotionEvent coordinates, which are
            // pixels; it is not converted from dp.
            private int dp = 200;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // The down position is stored in the listener's fields so the up event can
                    // compare against it.
                    case MotionEvent.ACTION_DOWN:
                        fromX = event.getX();
                        fromY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float fromX2 = event.getX();
                        float fromY2 = event.getY();
                        // A press lifted within 200 px on both axes counts as a tap and collapses
                        // the panel with the same bShow value.
                        if (isTap(fromX, fromX2, fromY, fromY2)) {
                            hideVoteLayout(context, mLayoutVote, mTvVote, mVoteTV1, mVoteTV2, mBgLayoutVote, bShow);
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }

            // 按下与抬起的位移都不超过阈值时视为点击
            private boolean isTap(float fromX, float fromX2, float fromY,
                              float fromY2) {
                float deltaX = Math.abs(fromX - fromX2);
                float deltaY = Math.abs(fromY - fromY2);
                // Either axis over the limit means a drag; a move of 150 px on x and 50 px on y
                // still counts as a tap.
                if (deltaX > dp || deltaY > dp) {
                    return false;
                } else {
                    return true;
                }

            }
        });
    }


    // 在给定最大宽度下测量控件高度
    private static int measureHeight(View view, int desiredWidth) {
        // AT_MOST width makes the text wrap at desiredWidth, and UNSPECIFIED height lets it report
        // its full content height.
        view.measure(View.MeasureSpec.makeMeasureSpec(desiredWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }
}
