package com.calbedor.usedcar.uccontent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;
import com.calbedor.usedcar.BaseActivity;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.bean.event.EventBean;
import com.calbedor.usedcar.CarDetailRouter;
import com.calbedor.usedcar.config.BrowseHistory;
import com.calbedor.usedcar.util.StatusBarUtils;
import com.calbedor.usedcar.tinker.PatchManager;
import com.calbedor.usedcar.uccardetail.ActivityUtil;
import com.calbedor.usedcar.uccarlist.ConcernCarListDetailFragment;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccontent.carmanager.LocalCarManager;
import com.calbedor.usedcar.ucpublishcar.SellCarFragment;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainTabActivity extends BaseActivity {

  private static WeakReference<MainTabActivity> instanceRef;
  public static WeakReference<MainTabActivity> getInstance() {
    if (instanceRef != null && instanceRef.get() != null) {
      return instanceRef;
    }
    return null;
  }

  protected static final String EXTRA_PATH = "MainTab_Path";
  protected static final String EXTRA_PATH_BACK_TOP = "MainTab_Path_BackTop";

  // 买车
  public static void startBuyCar(Context context) {
    startBuyCarWithBackTop(context, false);
  }

  // 买车
  public static void startBuyCarWithBackTop(Context context, boolean backTop) {
    if (context != null) {
      Intent intent = new Intent();
      intent.setClass(context, MainTabActivity.class);
      intent.putExtra(EXTRA_PATH, "/buycar");
      intent.putExtra(EXTRA_PATH_BACK_TOP, backTop);
      context.startActivity(intent);
    }
  }

  public static void startTab(Context context, int index, boolean backTop) {
      if (context != null) {
          Intent intent = new Intent();
          intent.setClass(context, MainTabActivity.class);
          switch (index) {
              case 0:
                  // 首页
                  intent.putExtra(EXTRA_PATH, "/home");
                  break;
              case 1:
                  // 买车
                  intent.putExtra(EXTRA_PATH, "/buycar");
                  intent.putExtra(EXTRA_PATH_BACK_TOP, backTop);
                  break;
              case 2:
                  // 卖车
                  intent.putExtra(EXTRA_PATH, "/salecar");
                  break;
              case 3:
                  // 服务
                  intent.putExtra(EXTRA_PATH, "/services");
                  break;
              case 4:
                  // 我
                  intent.putExtra(EXTRA_PATH, "/usercenter");
                  break;
          }
          context.startActivity(intent);
      }
  }

  private MainTabFragment mTabFragment;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    StatusBarUtils.setStatusBarColor(this, R.color.aBackground2, true);
    setContentView(R.layout.layout_null);
    instanceRef = new WeakReference<>(this);

    sharedPrefs = activity.getSharedPreferences("usedcar_pre", Context.MODE_PRIVATE);
    BrowseHistory.loadGlancedCars(sharedPrefs);
    BrowseHistory.loadSearchHistory(sharedPrefs);

    // Restored: the tab fragment came back with the activity, so it is found, not added again
    mTabFragment = savedInstanceState == null ? MainTabFragment.newInstance() : findFragment(MainTabFragment.class);
    activityResultHandler = mTabFragment;
    if (savedInstanceState == null)
      loadRootFragment(R.id.layout_root, mTabFragment, false, false);

    handleIntent(getIntent());
  }

  private static class FeedbackUnreadCallback implements IUnreadCountCallback{

    private WeakReference<MainTabActivity> activityRef;
    public FeedbackUnreadCallback(MainTabActivity context){
      activityRef = new WeakReference<>(context);
    }
    @Override
    public void onSuccess(final int unreadCount) {
      if (activityRef.get() != null && activityRef.get().activity != null) {
        activityRef.get().runOnUiThread(new Runnable() {
          @Override
          public void run() {
            BrowseHistory.searchCount = unreadCount;
            EventBus.getDefault().post(new EventBean("我的小红点"));
            if (unreadCount > 0 && !activityRef.get().activity.isFinishing()) {
              new AlertDialog.Builder(activityRef.get().activity)
                      .setMessage("您的反馈有新的回复")
                      .setPositiveButton("立即查看", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                          EventReporter.reportTooltipEnter(activityRef.get().activity, MainTabActivity.class.getSimpleName());
                          FeedbackAPI.openFeedbackActivity();
                        }
                      })
                      .setNegativeButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                          EventReporter.reportTooltipIgnore(activityRef.get().activity, MainTabActivity.class.getSimpleName());
                          dialogInterface.dismiss();
                        }
                      })
                      .show();
            }
          }
        });
      }
    }

    @Override
    public void onError(int i, String s) {

    }
  }
  protected void onResume() {
    super.onResume();
    FeedbackAPI.getFeedbackUnreadCount(new FeedbackUnreadCallback(this));
    PatchManager.init(activity);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (instanceRef != null) {
      instanceRef.clear();
      instanceRef = null;
    }
    BrowseHistory.resetBrowseState();
    ActivityUtil.clearActivities();

    Log.d("back_test", "onDestroy__________________");
  }

  private long lastBackPressTime = 0;

  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // 优先处理主页主Fragment的返回键事件
    boolean isConsume = true;
    if (keyCode == KeyEvent.KEYCODE_BACK && !(getTopFragment() instanceof MainTabFragment)) { // 返回上一页
      pop();
    } else if (keyCode == KeyEvent.KEYCODE_BACK) {
      handleBackPress();
    } else {
      isConsume = super.onKeyDown(keyCode, event);
    }
    return isConsume;
  }

  public void handleBackPress() {

    if (System.currentTimeMillis() - lastBackPressTime > 2000) {
      Toast.makeText(getApplicationContext(), getResources().getString(R.string.MainTab_sigout), Toast.LENGTH_SHORT).show();
      lastBackPressTime = System.currentTimeMillis();
    } else {
      Log.d("back_test", "quitApp_________1_________");
      PatchManager.killSelf(activity);
      if (activity != null) {
        Log.d("back_test", "quitApp_________2_________");
        activity.finish();
      }
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    handleIntent(intent);
  }

  private void handleIntent(Intent intent) {

    String action = intent.getAction();

    if ("android.intent.action.VIEW".equals(action)) {
      Uri uri = intent.getData();
      if (uri == null)
        return;
      String path = uri.getPath();
      Intent action_intent = null;

      String queryParameter = uri.getQueryParameter("param");
      if (TextUtils.isEmpty(queryParameter))
        return;

      JSONObject data = null;
      try {
        data = new JSONObject(URLDecoder.decode(uri.getQueryParameter("param"), "UTF-8"));
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      } catch (JSONException e) {
        e.printStackTrace();
      } catch (IllegalArgumentException e) {
        e.printStackTrace();
      }

      if (!TextUtils.isEmpty(path)) {
        if (path.equals("/evaluateReleaseCar")) {
          if (data == null)
            return;
          CarInfoBean info = CarInfoBean.fromJson(data);
          String json = null;
          try {
            json = new Gson().toJson(info);
          } catch (Exception e) {
            e.printStackTrace();
          }
          LocalCarManager.startSellCarActivityWithJson(SellCarFragment.Source.SALECAR_ASSESSMENT, activity, json);
        } else if (path.equals("/evaluatesimilarcars")) {
          if (data == null)
            return;
          Map<String, String> rulesMap = new HashMap<String, String>();
          rulesMap.put("cid", data.optLong("cityid") + "");// 城市id
          rulesMap.put("seriesid", data.optLong("seriesid") + "");// 车系id
          action_intent = new Intent(this, FragmentRootActivity.class);
          action_intent.putExtra("SOURCE", ConcernCarListDetailFragment.Source.ASSESS);
          action_intent.putExtra("fragment", FragmentRootActivity.LoadFragment.SAME);
          action_intent.putExtra("searchMap", (Serializable) rulesMap);
          action_intent.putExtra("place", data.optString("cityname"));
          action_intent.putExtra("seriesname", data.optString("seriesname"));
        } else if (path.equals("/cardetail")) {

          CarInfoBean info = new CarInfoBean();
          try {
            info.setCarid(Long.parseLong(uri.getQueryParameter("carid")));
          } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
          }
          CarDetailRouter.openCarDetail(null,info.toString(),info.getCarid()+"");
          return;
        }
      }

      if (action_intent != null) {
        startActivity(action_intent);
      }

    }

    final String tabPath = intent.getStringExtra(EXTRA_PATH);
    if (!TextUtils.isEmpty(tabPath)) {
      if (mTabFragment != null) {
        mTabFragment.pendingRefresh = false;
        new Handler().post(new Runnable() {
          @Override
          public void run() {
            mTabFragment.switchTab(tabPath);
          }
        });
        if ("/buycar".equals(tabPath) && intent.getBooleanExtra(EXTRA_PATH_BACK_TOP, false)) {
          EventBus.getDefault().post(new EventBean(("主页面-跳转到买车页-返回顶部")));
        }
      }
    }
  }

}
