/*
 * Hosts exactly one page. onCreate reads a LoadFragment from the "fragment" extra, builds the
 * matching BaseFragment in createFragment, merges the intent extras into its arguments and loads
 * it into R.id.layout_root. The page is stored in the inherited activityResultHandler, which later
 * receives key events before the activity does. After recreation, the page restored by the
 * fragment manager is reused instead of a new one being built. A missing page type closes the
 * activity at once.
 */
package com.calbedor.usedcar;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.calbedor.usedcar.uccardetail.CarDetailFragment2;
import com.calbedor.usedcar.uccardetail.CarDetailWebEvaluationDetailFragment;
import com.calbedor.usedcar.uccardetail.CarDetailWebStoreFragment;
import com.calbedor.usedcar.uccardetail.contrast.ContrastMainFragment;
import com.calbedor.usedcar.uccardetail.contrast.ContrastWebFragment;
import com.calbedor.usedcar.uccarlist.AppointmentRecordFragment;
import com.calbedor.usedcar.uccarlist.BrowseCarsFragment;
import com.calbedor.usedcar.uccarlist.CarListViewFragment;
import com.calbedor.usedcar.uccarlist.CollectContainerFragment;
import com.calbedor.usedcar.uccarlist.ConcernCarListDetailFragment;
import com.calbedor.usedcar.uccarlist.SchemeCarListFragment;
import com.calbedor.usedcar.uccarlist.SearchFragment;
import com.calbedor.usedcar.uccarlist.SimilarCarListFragment;
import com.calbedor.usedcar.uccarlist.WebBaseFragment;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.collect.CarCollectFragment;
import com.calbedor.usedcar.uccarlist.thousandfaces.GuessYouLikeFragment;
import com.calbedor.usedcar.uccontent.ActivityPrefectrueFragment;
import com.calbedor.usedcar.uccontent.BargainResultFragment;
import com.calbedor.usedcar.uccontent.DebugToolFragment;
import com.calbedor.usedcar.uccontent.InviteFriendsFragment;
import com.calbedor.usedcar.uccontent.carmanager.CarManageFragment;
import com.calbedor.usedcar.uccontent.messagecenter.PushRecordFragment;
import com.calbedor.usedcar.uccontent.mysalecar.MySaleCarFragment;
import com.calbedor.usedcar.uccontent.pushsetting.PushSettingFragment;
import com.calbedor.usedcar.uchomepage.MyAttentionFragment;
import com.calbedor.usedcar.uclogin.login.bind.BindAccountActivity;
import com.calbedor.usedcar.uclogin.login.bind.BindPhoneFragment;
import com.calbedor.usedcar.uclogin.login.ordinary.OrdinaryLoginPresenter;
import com.calbedor.usedcar.uclogin.login.quick.QuickLoginFragment;
import com.calbedor.usedcar.uclogin.perfectinfo.PerfectInfoFragment;
import com.calbedor.usedcar.ucpublishcar.DescribeCarFragment;
import com.calbedor.usedcar.ucpublishcar.PhotoConfigFragment;
import com.calbedor.usedcar.ucpublishcar.SellCarFragment;
import com.calbedor.usedcar.ucservicepage.EvaluteFragement;
import com.calbedor.usedcar.ucservicepage.LimitMoveFragment;

/**
 * 单页面容器：按 Intent 的 "fragment"（LoadFragment）加载对应页面，
 * 其余 extras 作为该页面的 arguments（页面也可直接读 getIntent()）。
 */
public class FragmentRootActivity extends BaseActivity {

    /**
     * Every constant maps to one page in createFragment, and several share a page; for example,
     * WEB and CARDETAIL_QUAALITY both open a WebBaseFragment.
     */
    public enum LoadFragment {
        WEB, CAR_MANAGE, SELLCAR, SELLCARIMAGEMANAGE, SELL_CAR_DESCRIBE, SAME, SUBSCRIBE, SEARCH,
        SEARCH_CARLIST_SCHEME, FITER_CARLIST_SCHEME, BUYCAR_SIMPLE, Evalute, LIMITMOVE, COLLECT,
        COLLECTLIST_CARDETAIL, BROWSE_CARS, SIMILAR_CARS_SOURCE, GUESS_YOU_LIKE, MY_SUBCRIBE,
        APPOINTMENT_RECORD, MESSAGE_CENTER, MYSELLCAR, ACTIVITY_PREFECTURE, SETTING_PUSH, INVITEFRIENDS,
        BARGAINRESULT, ABOUT_US_SYS, CARDETAIL_STORE, CARDETAIL_EVALUATION_DETAIL, CARDETAIL_QUAALITY,
        CARDETAIL_IMAGES, CAR_CONTRAST, CAR_CONTRASTWEB, QUICK_LOGIN, ORDINARY_LOGIN, ACCOUNT_BIND,
        PHONE_BIND, PERFECT_INFORMATION
    }

    /**
     * Kept after onCreate so that isMySubscribeFragment can answer later.
     */
    private LoadFragment loadFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_null);
        loadFragment = (LoadFragment) getIntent().getSerializableExtra("fragment");
        // Without a page type nothing is built, and the early return also leaves
        // activityResultHandler unset, which onKeyDown checks for.
        if (loadFragment == null) {
            finish();
            return;
        }
        // On recreation the restored page is already in the container. Reusing it avoids stacking
        // a second copy, and its saved arguments stay as they were.
        if (getSupportFragmentManager().findFragmentById(R.id.layout_root) instanceof BaseFragment) {
            activityResultHandler = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.layout_root);
            return;
        }
        activityResultHandler = createFragment(loadFragment, getIntent());
        // 工厂方法写入的参数优先，其余 extras 一并交给页面
        Bundle args = new Bundle(getIntent().getExtras());
        // Putting the factory's arguments last lets them win: if both bundles hold "url", the
        // factory's value stays, while extras the factory didn't set, such as "fragment", still
        // reach the page. The extras can't be null here, because "fragment" was just read from
        // them.
        if (activityResultHandler.getArguments() != null) {
            args.putAll(activityResultHandler.getArguments());
        }
        // Arguments have to be set before the fragment is added, so this line must stay ahead of
        // loadRootFragment.
        activityResultHandler.setArguments(args);
        loadRootFragment(R.id.layout_root, activityResultHandler);
    }

    private BaseFragment createFragment(LoadFragment type, Intent intent) {
        // Read once for all cases; only the web-based pages use it, and it is null when the extra
        // is absent.
        String url = intent.getStringExtra("url");
        switch (type) {
            case WEB:
            case CARDETAIL_QUAALITY:
                return WebBaseFragment.newInstance(url);
            case CARDETAIL_STORE:
                // The "data" and "source" extras are cast, so a caller that sends other types
                // fails here with ClassCastException; missing extras pass through as null.
                return CarDetailWebStoreFragment.newInstance(url, (CarInfoBean) intent.getSerializableExtra("data"),
                        (CarListViewFragment.SourceEnum) intent.getSerializableExtra("source"), intent.getStringExtra("title"));
            case CARDETAIL_EVALUATION_DETAIL:
                return CarDetailWebEvaluationDetailFragment.newInstance(url);
            case CARDETAIL_IMAGES:
                return new CarDetailFragment2();
            case CAR_CONTRAST:
                return new ContrastMainFragment();
            case CAR_CONTRASTWEB:
                return new ContrastWebFragment();
            case CAR_MANAGE:
                return new CarManageFragment();
            case SELLCAR:
                return new SellCarFragment();
            case SELLCARIMAGEMANAGE:
                // The extra key "Config" is case-sensitive and differs in case from the other keys
                // read here.
                return PhotoConfigFragment.newInstance(intent.getStringExtra("Config"));
            case SELL_CAR_DESCRIBE:
                return new DescribeCarFragment();
            // Several types share one page class here; whatever tells them apart must come from
            // the arguments or the intent the page reads.
            case SAME:
            case SUBSCRIBE:
                return new ConcernCarListDetailFragment();
            case SEARCH:
                return new SearchFragment();
            case SEARCH_CARLIST_SCHEME:
            case FITER_CARLIST_SCHEME:
            case BUYCAR_SIMPLE:
                return new SchemeCarListFragment();
            case Evalute:
                return new EvaluteFragement();
            case LIMITMOVE:
                return new LimitMoveFragment();
            case COLLECT:
                return new CollectContainerFragment();
            case COLLECTLIST_CARDETAIL:
                // The whole extras bundle is handed to the factory, not just one value.
                return CarCollectFragment.newInstance(intent.getExtras());
            case BROWSE_CARS:
                return BrowseCarsFragment.newInstance(intent.getExtras());
            case SIMILAR_CARS_SOURCE:
                return new SimilarCarListFragment();
            case GUESS_YOU_LIKE:
                return new GuessYouLikeFragment();
            case MY_SUBCRIBE:
                return new MyAttentionFragment();
            case APPOINTMENT_RECORD:
                return new AppointmentRecordFragment();
            case MESSAGE_CENTER:
                return new PushRecordFragment();
            case MYSELLCAR:
                return new MySaleCarFragment();
            case ACTIVITY_PREFECTURE:
                return new ActivityPrefectrueFragment();
            case SETTING_PUSH:
                return new PushSettingFragment();
            case INVITEFRIENDS:
                return new InviteFriendsFragment();
            case BARGAINRESULT:
                return new BargainResultFragment();
            case ABOUT_US_SYS:
                return new DebugToolFragment();
            case QUICK_LOGIN:
                return new QuickLoginFragment();
            case ORDINARY_LOGIN:
                return new OrdinaryLoginPresenter();
            case ACCOUNT_BIND:
                return new BindAccountActivity();
            case PHONE_BIND:
                return new BindPhoneFragment();
            // Every constant has a case, so default is reached only by a constant added to the
            // enum without one, which would then open PerfectInfoFragment without any error.
            case PERFECT_INFORMATION:
            default:
                return new PerfectInfoFragment();
        }
    }

    /**
     * 订阅列表无数据时的提示依据：当前页面是否为“我的订阅”
     */
    public boolean isMySubscribeFragment() {
        // True only for MY_SUBCRIBE; a null type gives false.
        return loadFragment == LoadFragment.MY_SUBCRIBE;
    }

    /**
     * If either the page's onKeyDown or its onBackPressed returns true, the event is consumed.
     * Otherwise the activity's default handling runs; for a back key, that closes the activity.
     * While no page is set, as after an early finish, keys go straight to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按键先交给当前页面处理，返回键再问其 onBackPressed
        if (activityResultHandler != null && (activityResultHandler.onKeyDown(keyCode, event)
                || (keyCode == KeyEvent.KEYCODE_BACK && activityResultHandler.onBackPressed()))) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
