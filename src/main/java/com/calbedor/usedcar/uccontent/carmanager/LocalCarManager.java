/*
 * Keeps the user's local car entries as a JSON array of CarInfoBean, written with Gson under one
 * key in a private SharedPreferences file, and also offers status labels, per-status action button
 * texts, dialogs, navigation into the sell-car screen and small view helpers. The list methods
 * read the whole list with getLocalCars, change that copy in memory and write it back with
 * saveLocalCars, so a caller holding a list must save it for its changes to persist. Cars whose
 * carid is zero or less count as unsaved drafts. Lazily built static maps and a cached prefs
 * handle are shared by all callers.
 */
package com.calbedor.usedcar.uccontent.carmanager;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.UsedCarApplication;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.ucpublishcar.SellCarFragment;
import com.calbedor.usedcar.util.CitySelectUtil;
import com.calbedor.usedcar.util.DateUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocalCarManager {
    /**
     * Button labels. The action arrays below are built from these constants, so a chosen label can
     * be compared against them.
     */
    public static final String DELETE_TEXT = "删除";
    public static final String MODIFY_TEXT = "修改";
    public static final String REPUBLISH_TEXT = "重新发布";
    public static final String MARK_SOLD_TEXT = "设为已售";
    public static final String CONTINUE_FILL_TEXT = "继续填写";
    public static final String VIEW_REASON_TEXT = "查看原因";
    public static final String SUBMIT_TEXT = "提交";
    /**
     * Key under which the whole JSON list is stored in the mysalecar_prefs file.
     */
    private static final String KEY_LOCAL_CARS = "prefs_key_localcars";
    /**
     * Action lists per status, in display order; DELETE_TEXT comes first in each.
     */
    private static final String[] ACTIONS_ON_SALE = {DELETE_TEXT, MODIFY_TEXT, MARK_SOLD_TEXT};
    private static final String[] ACTIONS_DELETE_ONLY = {DELETE_TEXT};
    private static final String[] ACTIONS_DELETE_MODIFY = {DELETE_TEXT, MODIFY_TEXT};
    private static final String[] ACTIONS_DELETE_MODIFY_REASON = {DELETE_TEXT, MODIFY_TEXT, VIEW_REASON_TEXT};
    private static final String[] ACTIONS_REPUBLISH_SOLD = {DELETE_TEXT, REPUBLISH_TEXT, MARK_SOLD_TEXT};
    private static final String[] ACTIONS_DELETE_CONTINUE = {DELETE_TEXT, CONTINUE_FILL_TEXT};
    /**
     * Both maps are built lazily by their getters and stay null until first use.
     */
    private static HashMap<Integer, String> statusTexts = null;
    private static HashMap<Integer, String[]> actionsByStatus = null;
    private static SharedPreferences prefs;

    /**
     * Maps status codes 1 to 5 and -1 to labels. The map is rebuilt only when null or empty, and
     * the same instance is returned on every call, so a caller that modifies it changes it for all
     * later callers.
     */
    public static HashMap<Integer, String> getStatusTexts() {
        if (statusTexts == null || statusTexts.isEmpty()) {
            statusTexts = new HashMap<>();
            statusTexts.put(1, "在售车");
            statusTexts.put(2, "已售车");
            statusTexts.put(3, "审核中");
            statusTexts.put(4, "未通过");
            statusTexts.put(5, "已过期");
            statusTexts.put(-1, "未填完");
        }
        return statusTexts;
    }

    /**
     * Any code not in 1 to 5, such as -1 or 0, falls back to delete plus continue filling. For
     * example, status 4 gives delete, modify and view reason, while status 7 gives delete and
     * continue. The shared static arrays are returned, so writing into one changes later results.
     */
    public static String[] getActionsByStatus(int status) {
        if (actionsByStatus == null || actionsByStatus.isEmpty()) {
            actionsByStatus = new HashMap<>();
            actionsByStatus.put(1, ACTIONS_ON_SALE);
            actionsByStatus.put(2, ACTIONS_DELETE_ONLY);
            actionsByStatus.put(3, ACTIONS_DELETE_MODIFY);
            actionsByStatus.put(4, ACTIONS_DELETE_MODIFY_REASON);
            actionsByStatus.put(5, ACTIONS_REPUBLISH_SOLD);
        }
        return actionsByStatus.containsKey(status) ? actionsByStatus.get(status) : ACTIONS_DELETE_CONTINUE;
    }

    /**
     * Linear scan over the server list that skips null entries and stops at the first id match.
     */
    private static boolean containsCarId(List<CarInfoBean> apiCars, long localCarid) {
        for (CarInfoBean cib : apiCars) {
            if (cib == null) {
                continue;
            }
            if (localCarid == cib.getCarid()) {
                return true;
            }
        }
        return false;
    }

    // 查找未保存的车
    public static ArrayList<CarInfoBean> getUnsavedLocalCars(List<CarInfoBean> apiCars) {
        // Returns the local cars whose carid is zero or less, or null when there are none. When
        // apiCars is non-empty, local entries with a positive id that the server list lacks are
        // first removed and the list is saved again; with a null or empty apiCars nothing is
        // pruned. Example: local ids [0, 12, 15] and api ids [15] drop 12, store [0, 15] and
        // return the car with id 0.
        ArrayList<CarInfoBean> unsavedCars = null;
        ArrayList<CarInfoBean> localCars = LocalCarManager.getLocalCars();
        if (localCars == null || localCars.size() < 1) {
            return unsavedCars;
        }
        if (apiCars != null && apiCars.size() > 0) {
            boolean modified = false;
            for (int i = 0; i < localCars.size(); i++) {
                if (localCars.get(i) == null) {
                    continue;
                }
                long localCarid = localCars.get(i).getCarid();
                // Entries with getCarid() <= 0 are kept here and returned below as unsaved.
                if (localCarid <= 0) {
                    continue;
                }
                if (!containsCarId(apiCars, localCarid)) {
                    // After a removal the next element shifts into slot i, so the index is stepped
                    // back to check that element next.
                    localCars.remove(i);
                    i--;
                    modified = true;
                }
            }
            // 有删除的刷新本地数据
            if (modified) {
                saveLocalCars(localCars);
            }
        }
        // 未保存的
        if (localCars == null || localCars.size() < 1) {
            // Null is returned here rather than an empty list, as above, so callers must
            // null-check the result.
            return null;
        }
        for (int i = 0; i < localCars.size(); i++) {
            if (localCars.get(i).getCarid() <= 0) {
                if (unsavedCars == null) {
                    unsavedCars = new ArrayList<>();
                }
                unsavedCars.add(localCars.get(i));
            }
        }
        return unsavedCars;
    }

    // 从本地移除一辆未售车
    public static void removeLocalCar(long locaCarId) {
        // Removes only the first car whose id matches and saves the list. When no id matches,
        // nothing is written back.
        ArrayList<CarInfoBean> localCars = LocalCarManager.getLocalCars();
        if (localCars == null || localCars.size() <= 0) {
            return;
        }
        for (int i = 0; i < localCars.size(); i++) {
            if (locaCarId == localCars.get(i).getCarid()) {
                localCars.remove(i);
                saveLocalCars(localCars);
                return;
            }
        }
    }

    // 保存一辆未售车到本地
    public static void saveLocalCar(CarInfoBean unpublishedCar) {
        if (unpublishedCar == null) {
            return;
        }
        // An entry with the same id is dropped before the new car is inserted at index 0. The list
        // therefore stays newest-first with one entry per id; for example, saving a draft with id
        // 0 replaces an earlier draft with id 0.
        ArrayList<CarInfoBean> localCars = LocalCarManager.getLocalCars();
        if (localCars == null) {
            localCars = new ArrayList<>();
        }
        // 删除相同id的车辆
        for (int i = 0; i < localCars.size(); i++) {
            if (unpublishedCar.getCarid() == localCars.get(i).getCarid()) {
                // remove(i--) removes at i and then steps back, so the loop revisits index i,
                // which now holds the next element.
                localCars.remove(i--);
            }
        }
        localCars.add(0, unpublishedCar);
        saveLocalCars(localCars);
    }

    // 从本地获取某一辆未售车信息
    public static CarInfoBean getLocalCar(long localCarId) {
        // Each call parses a fresh list, so changes to the returned car are not stored until it is
        // passed to saveLocalCar. The first car with a matching id wins.
        ArrayList<CarInfoBean> localCars = LocalCarManager.getLocalCars();
        if (localCars != null) {
            for (CarInfoBean car : localCars) {
                if (localCarId == car.getCarid()) {
                    return car;
                }
            }
        }
        return null;
    }

    public static void showRejectDialog(Activity context, CarInfoBean carInfoBean) {
        String msg = context.getResources().getString(R.string.reject);
        // The default reject text from resources is used when there is no bean or getErrortext() is empty.
        if (carInfoBean != null && !TextUtils.isEmpty(carInfoBean.getErrortext())) {
            msg = carInfoBean.getErrortext();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        // The single close button only dismisses the dialog.
        builder.setPositiveButton(context.getResources().getString(R.string.close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 关闭弹出框
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    // 操作确认弹窗
    public static void showConfirmDialog(Context context, String msg, DialogInterface.OnClickListener posListener) {
        // The confirm button runs posListener; cancel only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.setPositiveButton("确认", posListener)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                      dialog.dismiss();
                  }
                })
                .create().show();
    }

    /**
     * The roles are the reverse of showConfirmDialog: the caller's listener is on the negative
     * button, and the positive button only dismisses.
     */
    public static void showTwoButtonDialog(Context context, String msg, String negativeBtnText, String positiveBtnText, DialogInterface.OnClickListener negListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.setPositiveButton(positiveBtnText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        })
                .setNegativeButton(negativeBtnText, negListener)
                .create().show();
    }

    /**
     * The handle is cached once the application context exists. Before that this returns null, and
     * callers treat null as no storage: getLocalCars returns null and saveLocalCars writes
     * nothing.
     */
    private static SharedPreferences getPrefs() {
        if (prefs == null && UsedCarApplication.getContext() != null) {
            prefs = UsedCarApplication.getContext().getSharedPreferences("mysalecar_prefs", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static ArrayList<CarInfoBean> getLocalCars() {
        if (getPrefs() != null) {
            // A missing key yields the null default, which TextUtils.isEmpty treats as nothing to
            // parse.
            String carsJsonStr = getPrefs().getString(KEY_LOCAL_CARS, null);
            if (!TextUtils.isEmpty(carsJsonStr)) { // json不为空才解析
                try {
                    Type t = new TypeToken<ArrayList<CarInfoBean>>() {}.getType();
                    // Malformed JSON is logged and falls through to return null, the same result
                    // as when no data is stored.
                    return new Gson().fromJson(carsJsonStr, t);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Serializes the whole list and replaces the stored value. apply() writes to disk
     * asynchronously, while later reads through the same SharedPreferences see the new value at
     * once.
     */
    public static void saveLocalCars(ArrayList<CarInfoBean> CarInfoBean) {
        if (getPrefs() != null) {
            try {
                String json = new Gson().toJson(CarInfoBean);
                getPrefs().edit().putString(KEY_LOCAL_CARS, json).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void clearUnsavedCars() {
        // Removes each entry with carid of zero or less; null entries and saved cars keep their
        // order.
        ArrayList<CarInfoBean> localCars = LocalCarManager.getLocalCars();
        if (localCars != null && localCars.size() > 0) {
            for (int i = 0; i < localCars.size(); i++) {
                if (localCars.get(i) != null && localCars.get(i).getCarid() <= 0) {
                    localCars.remove(i--);
                }
            }
            // Only the unsaved cars are dropped; the rest of the list is stored again.
            saveLocalCars(localCars);
        }
    }

    /**
     * Each of the four overloads ends in startSellCarActivityFull with mainTabParams false; this
     * form and startSellCarActivityWithParams pass no JSON.
     */
    public static void startSellCarActivity(SellCarFragment.Source source, Context context) {
        startSellCarActivityWithJson(source, context, null);

    }

    public static void startSellCarActivityWithParams(SellCarFragment.Source source, Context context, boolean noAnimation) {
        startSellCarActivityWithJsonAndParams(source, context, null, noAnimation);
    }

    public static void startSellCarActivityWithJson(SellCarFragment.Source source, Context context, String jsonString) {
        startSellCarActivityFull(source, context, jsonString, false, false);
    }

    public static void startSellCarActivityWithJsonAndParams(SellCarFragment.Source source, Context context, String jsonString, boolean noAnimation) {
        startSellCarActivityFull(source, context, jsonString, false, noAnimation);
    }

    //mainTabParams：是否加参数t=1；noAnimation：是否不带动画
    public static void startSellCarActivityFull(SellCarFragment.Source source, Context context, String jsonString, boolean mainTabParams, boolean noAnimation) {
        // Opens FragmentRootActivity on the sell-car fragment. Extras: CarInfoJsonString only for
        // non-empty JSON, Source (OTHER when null), params "t=1" when mainTabParams is set, and
        // isNoAnimation when noAnimation is set.
        Intent fragmentCarSourceIntent = new Intent(context, FragmentRootActivity.class);
        fragmentCarSourceIntent.putExtra("fragment", FragmentRootActivity.LoadFragment.SELLCAR);
        if (!TextUtils.isEmpty(jsonString)) {
            fragmentCarSourceIntent.putExtra("CarInfoJsonString", jsonString);
        }
        if (source != null) {
            fragmentCarSourceIntent.putExtra("Source", source);
        } else {
            fragmentCarSourceIntent.putExtra("Source", SellCarFragment.Source.OTHER);
        }
        if (mainTabParams) {
            fragmentCarSourceIntent.putExtra("params", "t=1");
        }
        if (noAnimation) {
            fragmentCarSourceIntent.putExtra("isNoAnimation", true);
        }
        context.startActivity(fragmentCarSourceIntent);
        // Cancelling the transition needs an Activity, so a call with noAnimation true must pass
        // an Activity context, or the cast throws ClassCastException.
        if (noAnimation) {
            ((Activity) context).overridePendingTransition(0, 0); //取消动画
        }
    }

    /**
     * False for a null list or when no city is selected. True when getCityId() equals any of the ids.
     */
    public static boolean isCurrentCityIn(List<Integer> ids) {
        if (ids == null) {
            return false;
        }
        // The selected city is read again on each call, so the result follows the current
        // selection.
        SelectCityBean citybean = CitySelectUtil.getSelectedCity(UsedCarApplication.getApp());
        if (citybean == null) {
            return false;
        }
        for (int id : ids) {
            if (citybean.getCityId() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * 格式化时间
     */
    public static String formatDateText(String date) {
        if (date == null || "".equals(date)) {
            return "";
        }
        // Splits on single spaces: the first part is the date and the second the time; any further
        // parts are dropped.
        String[] datestr = date.split(" ");
        StringBuilder sb = new StringBuilder();
        // A string made only of spaces splits into an empty array, so both checks fail and an
        // empty string is returned.
        if (datestr.length > 0) {
            long diff = DateUtils.daysFromNow(datestr[0]);
            // A day difference of zero shows "今天" in place of the date, so input "D T" with D
            // being today gives "今天", a newline, then T.
            if (diff == 0) {
                sb.append("今天");
            } else {
                sb.append(datestr[0]);
            }
        }
        if (datestr.length > 1) {
            sb.append("\n");
            sb.append(datestr[1]);
        }
        return sb.toString();
    }

    public static void resetViews(TextView txtHeader, TextView txtReasonType, View btnRow) {
        txtHeader.setText("");
        txtReasonType.setVisibility(View.GONE);
        btnRow.setVisibility(View.GONE);
    }

    /**
     * Fades alpha from aleph0 to aleph1 while changing the height from height0 to height1, both at
     * a linear rate over 100 ms. Each frame writes the new height into the view's current
     * LayoutParams, so the view must already have LayoutParams, which it gets from being attached
     * to a parent.
     */
    public static void animateAlphaAndHeight(View view, float aleph0, float aleph1, int height0, int height1) {
        ObjectAnimator alp = ObjectAnimator.ofFloat(view, "alpha", aleph0, aleph1);
        ValueAnimator va = ValueAnimator.ofInt(height0, height1);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = (int) animation.getAnimatedValue();
                view.setLayoutParams(params);
            }
        });
        AnimatorSet setAnimation = new AnimatorSet();
        setAnimation.play(alp).with(va);
        setAnimation.setInterpolator(new LinearInterpolator());
        setAnimation.setDuration(100);
        setAnimation.start();
    }
}
