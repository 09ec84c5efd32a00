/*
 * Hosts the full-screen car photo viewer. It reads the car, the image list, the start position,
 * the contact strings and the panorama URL from the activity's intent, passes them to a
 * CarDetailImagesView, and serves as that view's Listener. Clicks on the view come back here as
 * callbacks. Each callback reports analytics and then opens a bargain dialog, a contact dialog, a
 * phone call, the comparison screen or a web page. On the phone path, an async callback and two
 * delayed checks share phoneNumber and phoneFetched.
 */
package com.calbedor.usedcar.uccardetail;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.usedcar.BaseFragment;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.uccardetail.contrast.ContrastMainFragment;
import com.calbedor.usedcar.uccardetail.contrast.ContrastNavigator;
import com.calbedor.usedcar.uccarlist.CallBindingApi;
import com.calbedor.usedcar.uccarlist.CarListViewFragment;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.bean.CarInfoNewSalesPersonBean;
import com.calbedor.usedcar.uccontent.BargainDialog;
import com.calbedor.usedcar.uccontent.web.UCBuilder;
import com.calbedor.usedcar.uccontent.web.UCWebActivity;
import com.calbedor.usedcar.ucview.ToastUtils;
import com.calbedor.usedcar.util.BitmapSaver;
import com.calbedor.usedcar.util.DialogHelper;

import java.util.Arrays;
import java.util.List;

public class CarDetailFragment2 extends BaseFragment implements CarDetailImagesView.Listener {

    /**
     * Intent extra key under which onActivityCreated reads the serialized CarInfoBean.
     */
    public static final String CAR_INFO = "car_info";
    private CarDetailImagesView detailView;
    private CarInfoBean carInfo;
    private CarListViewFragment.SourceEnum source;
    private String title;
    private String phone;
    private String contactTitle;
    //全景url
    private String vrUrl = null;
    /**
     * Number delivered by CallBindingApi. It is cleared before each request and after each dial,
     * so the timer checks in fetchPhone never dial the same number twice.
     */
    private String phoneNumber = null;
    /**
     * Set to true by dialPhone and never cleared in this class; while it is true, both delayed
     * checks in fetchPhone do nothing.
     */
    private boolean phoneFetched = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built here, and onActivityCreated fills it later. mContext is used
        // throughout as the host activity, both for its intent and as a Context.
        detailView = new CarDetailImagesView(mContext, this);
        return detailView.getRootView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        source = (CarListViewFragment.SourceEnum) mContext.getIntent().getSerializableExtra("KRouterMainSource");
        carInfo = (CarInfoBean) mContext.getIntent().getSerializableExtra(CAR_INFO);
        title = mContext.getIntent().getStringExtra("title");
        phone = mContext.getIntent().getStringExtra("phone");
        contactTitle = mContext.getIntent().getStringExtra("contact_title");
        String imageList = mContext.getIntent().getStringExtra("imageList");
        int position = mContext.getIntent().getIntExtra("position", 0);
        vrUrl = mContext.getIntent().getStringExtra("vrUrl");
        // Analytics fire only when a car was passed; the image list below is handled even without
        // one.
        if (carInfo != null) {
            EventReporter.reportPictureEndEnquiry(mContext, getClass().getSimpleName(), carInfo);
        }
        // With no image list there is nothing to show, so the host activity is closed.
        if (TextUtils.isEmpty(imageList)) {
            finishActivity();
        } else {
            // Accepts a bracketed list: "[a,b]" loses its first and last character and becomes
            // "a,b". No trimming is done on the parts.
            if (imageList.startsWith("[")) {
                imageList = imageList.substring(1, imageList.length() - 1);
            }
            if (!imageList.equals("")) {

                // Splits on commas, so "a,b" gives two URLs. A string of only commas gives an
                // empty array, which the length check skips.
                String[] str = imageList.split(",");
                if (str.length != 0) {
                    List<String> imageLists = Arrays.asList(str);
                    // position is the zero-based index into imageLists; the view adds one to it to
                    // step past its leading placeholder page.
                    detailView.setCarInfo(carInfo, imageLists, position);
                    // The panorama button shows only for a non-null, non-empty vrUrl.
                    detailView.setVrVisible(vrUrl == null ? false : (TextUtils.isEmpty(vrUrl) ? false : true));//是否需要显示vr
                    if (carInfo != null) {
                        // The comparison icon is coloured only when the car has a positive spec
                        // id, the same test onContrastClick applies before navigating.
                        detailView.setContrastChecked(carInfo.getSpecid() > 0);
                    }
                }
            }
        }
    }

    @Override
    public void onBack() {
        finishActivity();
    }

    @Override
    public void onSaveImage(Bitmap bitmap, String url) {
        // Checks free space before saving. Toasts appear only while the fragment is visible, and
        // the success toast only when BitmapSaver returns a non-empty result.
        if (DeviceUtil.hasExternalStorageSpace()) {
            if (isVisible() && !TextUtils.isEmpty(BitmapSaver.saveBitmap(mContext, bitmap, url))) {
                ToastUtils.showToast(mContext, getResources().getString(R.string.detailsee_savepic));
            }
        } else {
            if (isVisible()) {
                ToastUtils.showToast(mContext, getResources().getString(R.string.detailsee_sdspace));
            }
        }
    }

    @Override
    public void onButtonClick(int buttonType) {
        // Reported before the null check, so the click is logged even without a car.
        EventReporter.reportPictureEndAddEnquiryClick(mContext, getClass().getSimpleName(), carInfo, buttonType);
        if(null != carInfo) {
            boolean isBusiness = carInfo.hasOwnerSource();
            // Type 1 comes from the left button. Any other value, such as 2 from the right area,
            // takes the contact path; the lead codes 13 and 14 are reported for the two branches.
            if (buttonType == 1) {
                EventReporter.reportSalesLeadsClickDefault(mContext, getClass().getSimpleName(), source, carInfo, 13, title);
                // The dialog's car source follows hasOwnerSource: BUSINESS when true, PERSON
                // otherwise.
                if (isBusiness) {
                    BargainDialog.show(getFragmentManager(), CarDetailFragment2.class.getSimpleName(), mContext, BargainDialog.CarSource.BUSINESS, "", carInfo, title, source, ContrastMainFragment.Source.CAR_IMG_NO_CONTRAST, null, 0, 0);
                } else {
                    BargainDialog.show(getFragmentManager(), CarDetailFragment2.class.getSimpleName(), mContext, BargainDialog.CarSource.PERSON, "", carInfo, title, source, ContrastMainFragment.Source.CAR_IMG_NO_CONTRAST, null, 0, 0);
                }
            } else {
                EventReporter.reportSalesLeadsClickDefault(mContext, getClass().getSimpleName(), source, carInfo, 14, title);
                boolean isNewTA = false;
                // A salesperson with salestype "1" gets a contact dialog when at least one of QQ,
                // WeChat code or WeChat picture URL is set. In every other case the call path
                // below runs.
                if (carInfo.getSalesperson() != null && "1".equals(carInfo.getSalesperson().getSalestype())) {
                    isNewTA = true;
                }
                if (isNewTA && carInfo.getSalesperson() != null) {
                    CarInfoNewSalesPersonBean salesPerson = carInfo.getSalesperson();
                    String wxCode = salesPerson.getWechatcode();
                    String qqInfo = salesPerson.getSalesqq();
                    String wxQrcodeUrl = salesPerson.getWechatpic();
                    if (!TextUtils.isEmpty(qqInfo) || !TextUtils.isEmpty(wxCode) || !TextUtils.isEmpty(wxQrcodeUrl)) {
                        DialogHelper.showContactDialog(mContext, contactTitle, qqInfo, wxCode, wxQrcodeUrl);
                        return;
                    }
                }
                fetchPhone(carInfo.getCarid());
            }
        }
    }


    /**
     * Dials only when a number is held. It marks phoneFetched so the pending delayed checks stand
     * down, and clears phoneNumber so a later caller finds nothing to dial.
     */
    private void dialPhone() {
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneFetched = true;
            EventReporter.reportDialNumber(mContext, getClass().getSimpleName(), phoneNumber);
            goCallIntent(phoneNumber);
            phoneNumber = null;
        }
    }
    /**
     * Car ids below 1 are ignored. The number may arrive from the callback at any time; the checks
     * at 500 ms and 5000 ms cover the cases where it has arrived but not been dialled, or has not
     * arrived.
     */
    private void fetchPhone(long carId) {
        if (carId >= 1) {
            phoneNumber = null;
            // The callback dials as soon as the number arrives, whether or not phoneFetched is
            // already set.
            CallBindingApi.bindCallNumber(mContext, carId, null, new CallBindingApi.BindingNumberCallback() {
                @Override
                public void onNumberReceived(String number) {
                    phoneNumber = number;
                    dialPhone();
                }
            });
            // At 500 ms, if nothing has been dialled yet, it dials a number that has arrived or
            // otherwise shows a loading message.
            detailView.getRootView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!phoneFetched) {
                        if (!TextUtils.isEmpty(phoneNumber)) {
                            dialPhone();
                        } else {
                            showLoading("电话获取中...");
                        }
                    }
                }
            }, 500);
            // At 5000 ms it always dismisses the loading message, then dials or shows a failure
            // toast if nothing was dialled. A number that arrives after this is dialled only
            // through the callback.
            detailView.getRootView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    if (!phoneFetched) {
                        if (!TextUtils.isEmpty(phoneNumber)) {
                            dialPhone();
                        } else {
                            Toast.makeText(mContext, "电话获取失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }, 5000);
        }
    }

    @Override
    public void onContrastClick() {
        EventReporter.reportContrastEnd(mContext, getClass().getSimpleName(), carInfo);
        if (carInfo != null) {
            // The comparison screen opens only for cars with a positive spec id, but the click was
            // already reported above.
            if (carInfo.getSpecid() > 0) {
                ContrastNavigator.startContrast(getClass().getSimpleName(),mContext, carInfo, ContrastMainFragment.Source.CAR_IMG, source, title);
            }

        }
    }

    @Override
    public void onVrClick() {
        // Does nothing without a context or a panorama URL; otherwise it opens the URL in
        // UCWebActivity with a fixed title string.
        if (mContext != null && !TextUtils.isEmpty(vrUrl)) {
            EventReporter.reportImageQuanJingClick(mContext, getClass().getSimpleName());
            UCWebActivity.start(mContext, new UCBuilder("未知", vrUrl));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Resets the current image's zoom on a change to landscape or portrait; other orientation
        // values leave it as it is.
        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation || Configuration.ORIENTATION_PORTRAIT == newConfig.orientation) {
            detailView.resetZoom();
        }
    }


}
