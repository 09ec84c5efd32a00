/*
 * Builds and sends the login-related requests: account and password login, mobile code send, check
 * and login-or-register, mobile verification and change, device registration, login code fetch and
 * user info fetch. Each method fills a TreeMap of parameters, signs it through AppSigner, and
 * passes it with a TypeToken for the expected ResponseBean type to the inherited request method,
 * which delivers the reply to the caller's ResponseCallback. loginByPassword, registerDevice,
 * createLoginCode and getUserInfo sign with signWithDefaults, while the mobile-number calls use
 * signParamsOptionalUdid with true. loginByPassword and registerDevice send POST requests and the
 * rest send GET. Only getUserInfo wraps the callback, adding toasts, stored user fields and a
 * login event before forwarding.
 */
package com.calbedor.usedcar.uclogin.login;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.ahkit.AppSigner;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.bean.event.LoginSuccessEvent;
import com.calbedor.usedcar.funcmodule.service.MapNavigator;
import com.calbedor.usedcar.ucview.ToastUtils;
import com.calbedor.usedcar.prefs.AppPreferences;
import com.calbedor.usedcar.uclogin.UserStore;
import com.calbedor.usedcar.uclogin.bean.PhoneBindBean;
import com.calbedor.usedcar.uclogin.bean.User;
import com.calbedor.usedcar.uclogin.bean.VerificationCodeBean;
import com.calbedor.usedcar.uclogin.bean.VerifyMobileBean;
import com.calbedor.usedcar.util.CitySelectUtil;
import com.calbedor.ahkit.device.AppInfo;
import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.ahkit.device.NetworkUtils;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TreeMap;

/**
 * Extends RequestHelper to reuse its request method and ResponseCallback type; it declares no
 * instance fields, so one instance can issue any number of calls.
 */
public class LoginApi extends RequestHelper {

    /*
      * 获取验证码
      */
    private static final String CREATE_LOGIN_CODE_URL = "https://api.example/phone/v40/ucenter/createLoginCode.ashx";

    /*
    * 登录Url
    */
    private static final String LOGIN_URL2 = "https://api.example/phone/v40/ucenter/login.ashx";

    /*
    *发送验证码、校验验证码、快速登录
    */
    private static final String CREATE_MOBILE_CODE_URL = "https://api.example/phone/v55/user/CreateRegLoginMobileCode.ashx";
    private static final String REG_OR_LOGIN_MOBILE_URL = "https://api.example/phone/v55/user/RegOrLoginByMobileCode.ashx";
    private static final String CHECK_VALID_CODE_URL = "https://api.example/phone/v55/user/checkvalidcode.ashx";
    /**
     * verifyMobile and changeMobile use these two endpoints and are signed the same way as the
     * other mobile-code calls.
     */
    private static final String VERIFY_MOBILE_URL = "https://api.example/phone/v55/user/verifymobilephone.ashx";
    private static final String CHANGE_MOBILE_URL = "https://api.example/phone/v55/user/changemobile.ashx";

    /**
     * 设备注册
     */
    private static final String REG_USER_URL = "https://api.example/phone/v34/Push/regUser.ashx";

    /**
     * 获取用户信息
     */
    private static final String USER_INFO_URL = "https://api.example/phone/v46/car/getuserinfo_new.ashx";

    /**
     * 登录请求参数
     */
    private static final String NAME_PARAM = "name";
    private static final String PWD_PARAM = "pwd";
    private static final String VALIDE_CODE_PARAM = "validecode";

    /**
     * 账号密码登录，验证码为空时不传
     */
    public void loginByPassword(Context context, String userName, String password, String validCode, ResponseCallback<User> callback) {
        // A TreeMap keeps its keys sorted, so name, pwd and validecode always reach the signer in
        // that order, whatever order they were put in.
        TreeMap<String, String> params = new TreeMap<>();
        params.put(NAME_PARAM, userName);
        params.put(PWD_PARAM, password);
        // TextUtils.isEmpty treats both null and an empty string as empty, so a missing code
        // leaves the key out entirely rather than sending a blank value.
        if (!TextUtils.isEmpty(validCode)) {
            params.put(VALIDE_CODE_PARAM, validCode);
        }

        // The anonymous TypeToken subclass keeps the full generic type ResponseBean<User>, so the
        // reply can be parsed into a User.
        request(context, "POST", LOGIN_URL2, AppSigner.signWithDefaults(context, params), new TypeToken<ResponseBean<User>>() {
        }, callback);
    }

    /**
     * 手机号登录，密码为发到该手机的一次性验证码（快捷登录、绑定账号后的直接登录均如此调用），
     * 同 loginByMobileCode：新手机号即注册
     */
    public void loginByPassword(Context context, String mobile, String password, ResponseCallback<User> callback) {
        loginByMobileCode(context, mobile, password, callback);
    }

    /**
     * 设备注册
     * <p/>
     * pid/cid: 当前选择城市的id，有效时才传
     * devicetoken: 推送token
     * syssn: 手机型号
     * sysversion: 系统版本号
     * appname: 程序版本号
     */
    public void registerDevice(Context context, ResponseCallback<DeviceIdBean> callback) {
        // The selected city may be null; both ids then stay 0 and are judged by isValidCityId like
        // any other value.
        SelectCityBean city = CitySelectUtil.getSelectedCity(context);

        long pid = 0l;
        long cid = 0l;

        if (city != null) {
            pid = city.getProvinceId();
        }

        if (city != null) {
            cid = city.getCityId();
        }

        TreeMap<String, String> params = new TreeMap<>();

        // pid and cid are each sent only if isValidCityId accepts them, so one can be sent without
        // the other; string concatenation turns each long into decimal text.
        if (CitySelectUtil.isValidCityId(pid)) {
            params.put("pid", pid + "");
        }

        if (CitySelectUtil.isValidCityId(cid)) {
            params.put("cid", cid + "");
        }

        // These four entries are put every time, whatever values the helpers return.
        params.put("devicetoken", AppPreferences.getPushToken());
        params.put("syssn", DeviceUtil.getModel());
        params.put("sysversion", DeviceUtil.getOsVersion(context));
        params.put("appname", AppInfo.getVersionName(context));

        request(context, "POST", REG_USER_URL, AppSigner.signWithDefaults(context, params), new TypeToken<ResponseBean<DeviceIdBean>>() {
        }, callback);
    }

    public void createLoginCode(final Context context, final ResponseCallback<VerificationCodeBean> callback) {
        // An empty map is passed, so only what signWithDefaults adds goes with this GET request.
        request(context, "GET", CREATE_LOGIN_CODE_URL, AppSigner.signWithDefaults(context, new TreeMap<String, String>()),
                new TypeToken<ResponseBean<VerificationCodeBean>>() {}, callback);
    }

    /**
     * eventEnable 为 true 时不保存用户名，改为发送登录成功事件
     */
    public void getUserInfo(final Context context, final ResponseCallback<User> callback,
                            final boolean eventEnable) {
        // The caller's callback is wrapped so every outcome is handled here first; a null callback
        // is allowed and is simply skipped in each branch.
        request(context, "GET", USER_INFO_URL, AppSigner.signWithDefaults(context, new TreeMap<String, String>()), new TypeToken<ResponseBean<User>>() {
        }, new ResponseCallback<User>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<User> baseBean) {
                // A null body shows the generic connection-error toast and is then passed on to
                // the caller's callback.
                if (baseBean == null) {
                    ToastUtils.showToast(context, context.getString(R.string.connect_error_toast), R.drawable.icon_dialog_fail);
                    if (callback != null) {
                        callback.onSuccess(request, baseBean);
                    }
                } else if (baseBean.isSuccess()) {
                    // Records when user info was last refreshed, as month-day and hour:minute text
                    // with no year, formatted in the device's default locale.
                    String timeNow = new SimpleDateFormat("MM-dd HH:mm").format(new Date());
                    AppPreferences.setUpdateTime(timeNow);
                    final User result = baseBean.result;
                    // A null result posts no event and is passed on to the caller's callback.
                    if (result != null) {
                        // The club display value and the pcpopclub value are stored together, and
                        // only when the display value is non-null and non-empty; otherwise this
                        // code leaves the stored values as they were.
                        if (result.getClubUserShow() != null && !result.getClubUserShow().equals("")) {
                            UserStore.saveClubUserShow(result.getClubUserShow());
                            UserStore.savePcpopClub(result.getPcpopclub());
                        }
                        // With events enabled, the username is not saved here and a
                        // LoginSuccessEvent is posted instead, only after the caller's callback
                        // has returned.
                        if (!eventEnable) {
                            UserStore.saveUsername(result);
                        }
                        if (callback != null) {
                            callback.onSuccess(request, baseBean);
                        }
                        if (eventEnable) {
                            LoginSuccessEvent event = new LoginSuccessEvent();
                            EventBus.getDefault().post(event);
                        }
                    } else if (callback != null) {
                        callback.onSuccess(request, baseBean);
                    }
                } else {
                    // For this return code the server message is shown and quick login is offered.
                    // Any other failure shows the message. Either way the response then goes to
                    // the caller's callback.
                    if (baseBean.returncode == 2049005) {
                        ToastUtils.showToast(context, baseBean.message, R.drawable.icon_dialog_fail);
                        MapNavigator.showQuickLoginIfNeeded(context);
                    } else {
                        ToastUtils.showToast(context, baseBean.message, R.drawable.icon_dialog_fail);
                    }
                    if (callback != null) {
                        callback.onSuccess(request, baseBean);
                    }
                }
            }

            // Transport failures are passed on to the caller's callback as onFailure.
            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                if (callback != null) {
                    callback.onFailure(request, error);
                }
            }
        });
    }

    /**
     * 根据登录验证码登录或者注册
     */
    public void loginByMobileCode(Context context, String mobile, String validateCode, ResponseCallback<User> callback) {
        // Sends the mobile number, the code and the IP address reported by NetworkUtils as
        // parameters of a GET request.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("mobile", mobile);
        params.put("validcode", validateCode);
        params.put("ip", NetworkUtils.getIpAddress(context));

        // signParamsOptionalUdid is called with true here and in every other mobile-number request
        // in this class.
        request(context, "GET", REG_OR_LOGIN_MOBILE_URL, AppSigner.signParamsOptionalUdid(context, true, params), new TypeToken<ResponseBean<User>>() {
        }, callback);
    }

    /**
     * @param mobilePhone 手机号码
     */
    public void sendMobileCode(Context context, String mobilePhone, ResponseCallback<String> callback) {
        // Asks the server to send a code to the given number; the reply's result is parsed as a
        // plain String.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("mobile", mobilePhone);
        params.put("ip", NetworkUtils.getIpAddress(context));

        request(context, "GET", CREATE_MOBILE_CODE_URL, AppSigner.signParamsOptionalUdid(context, true, params), new TypeToken<ResponseBean<String>>() {
        }, callback);
    }

    /**
     * Takes the same three parameters as loginByMobileCode but does not parse a User; the result
     * is read as a String.
     */
    public void checkValidCode(Context context, String mobilePhone, String validateCode, ResponseCallback<String> callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("mobile", mobilePhone);
        params.put("validcode", validateCode);
        params.put("ip", NetworkUtils.getIpAddress(context));

        request(context, "GET", CHECK_VALID_CODE_URL, AppSigner.signParamsOptionalUdid(context, true, params), new TypeToken<ResponseBean<String>>() {
        }, callback);
    }

    /**
     * Only the number is sent, with no IP, unlike the other mobile-code calls.
     */
    public void verifyMobile(Context context, String mobilePhone, ResponseCallback<VerifyMobileBean> callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("mobile", mobilePhone);

        request(context, "GET", VERIFY_MOBILE_URL, AppSigner.signParamsOptionalUdid(context, true, params), new TypeToken<ResponseBean<VerifyMobileBean>>() {
        }, callback);
    }


    /**
     * The user id is sent as decimal text under the userId key, for example 12345 becomes "12345",
     * alongside the mobile, code and IP.
     */
    public void changeMobile(Context context, String mobilePhone, String validateCode, long userID,
                             ResponseCallback<PhoneBindBean> callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("mobile", mobilePhone);
        params.put("validcode", validateCode);
        params.put("ip", NetworkUtils.getIpAddress(context));
        params.put("userId", String.valueOf(userID));

        request(context, "GET", CHANGE_MOBILE_URL, AppSigner.signParamsOptionalUdid(context, true, params), new TypeToken<ResponseBean<PhoneBindBean>>() {
        }, callback);
    }

}
