/*
 * Builds request parameters for the third-party login endpoints and sends each request through the
 * inherited request helper. The parameters are signed by AppSigner, and each response is parsed
 * through a Gson TypeToken into a ResponseBean of the matching result type. The platform id
 * chooses the identifier that goes out: QQ sends openid, the old Weixin id sends orginalid, and
 * the Weixin union id sends unionId. ThirdPartyPlatformLoginView chains these calls in order:
 * token check, then bind query, then OAuth login.
 */
package com.calbedor.usedcar.uclogin.thirdpartylogin;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.ahkit.AppSigner;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.usedcar.uclogin.bean.User;
import com.google.gson.reflect.TypeToken;

import java.util.TreeMap;

/**
 * <p/>
 * 第三方登陆相关接口
 */
public class ThirdPartyLoginApi extends RequestHelper {
    private static final String TOKEN_VALIDITY_CHECK_URL = "https://appapi.carmarket.example/phone/v55/user/TokenValidityCheck.ashx";
	private static final String IS_EXISTS_BIND_URL = "https://appapi.carmarket.example/phone/v55/user/IsExistsBind.ashx";
	public static final String INSERT_PLATFORM_RELATION_URL = "https://appapi.carmarket.example/phone/v55/user/InsertOpenPlantRelation.ashx";
	public static final String OAUTH_LOGIN_URL = "https://appapi.carmarket.example/phone/v55/user/OAuthLogin.ashx";
	public static final String REVOKE_AUTH_URL = "https://appapi.carmarket.example/phone/v55/user/revokeauth.ashx";

    /**
     * 查询是否已经绑定
     *
     * @param context  上下文
     * @param info     用户信息
     * @param callback 异步回调
     */
    public void queryBindStatus(final Context context, PlatformInfo info,ResponseCallback<BindResult> callback) {
    	// A null info returns without calling the callback, so the caller gets neither success nor
    	// failure.
    	if (info == null) {
    		return;
    	}
        // TreeMap keeps the parameters sorted by key, which fixes the order handed to the signer.
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("plantformid", info.plantformid);
        // A platform identifier is sent only when it is non-empty and the platform id matches, so
        // at most one of openid, orginalid and unionId goes out. userid is sent for any platform
        // when present.
        if (!TextUtils.isEmpty(info.openid) && PlatformInfo.PLATFORM_ID_QQ.equals(info.plantformid)) {
            params.put("openid", info.openid);
        }
        if (!TextUtils.isEmpty(info.userid)) {
            params.put("userid", info.userid);
        }

        if (!TextUtils.isEmpty(info.orginalid) && PlatformInfo.PLATFORM_ID_WEIXIN_ORIGINAL.equals(info.plantformid)) {
            params.put("orginalid", info.orginalid);
        }

        if (!TextUtils.isEmpty(info.unionId) && PlatformInfo.PLATFORM_ID_WEIXIN_UNION.equals(info.plantformid)) {
            params.put("unionId", info.unionId);
        }

        request(context,"GET",IS_EXISTS_BIND_URL,AppSigner.signParamsOptionalUdid(context,true,params),new TypeToken<ResponseBean<BindResult>>(){}, callback);
    }

    /**
     * info must not be null, since its fields are read immediately. The platform id is always sent
     * under the key plantFormId, while oAuthUserId and token are sent only when non-empty.
     */
    public void checkTokenValidity(Context context, PlatformInfo info, ResponseCallback<TokenResult> callback){
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("plantFormId", info.plantformid);
        if(!TextUtils.isEmpty(info.oAuthUserId)){
            params.put("oAuthUserId",info.oAuthUserId);
        }
        if(!TextUtils.isEmpty(info.token)){
            params.put("token",info.token);
        }
        request(context,"GET",TOKEN_VALIDITY_CHECK_URL,AppSigner.signParamsOptionalUdid(context,true,params),new TypeToken<ResponseBean<TokenResult>>(){}, callback);
    }

	/**
	 * 第三方登录
	 *
	 * @param loginCallback 异步回调
	 */
	public void oauthLogin(final Context context, PlatformInfo info, ResponseCallback<ThirdPartyUserLoginResult> loginCallback) {
		if (info == null) {
			return;
		}
		TreeMap<String, String> params = new TreeMap<String, String>();
		// token is put even when null, which TreeMap accepts as a value.
		params.put("token", info.token);
		// All three branches write the same orginalId key, and the platform id matches at most one
		// of them. For example, platform 34 with unionId u1 sends both unionid=u1 and
		// orginalId=u1.
		if (!TextUtils.isEmpty(info.openid) && PlatformInfo.PLATFORM_ID_QQ.equals(info.plantformid)) {
			params.put("orginalId", info.openid);
		}
		if (!TextUtils.isEmpty(info.orginalid) && PlatformInfo.PLATFORM_ID_WEIXIN_ORIGINAL.equals(info.plantformid)) {
			params.put("orginalId", info.orginalid);
		}
		if (!TextUtils.isEmpty(info.unionId) && PlatformInfo.PLATFORM_ID_WEIXIN_UNION.equals(info.plantformid)) {
			params.put("unionid", info.unionId);
			params.put("orginalId", info.unionId);
		}

		params.put("plantFormId", info.plantformid);
		// expiresIn is always sent, carrying PlatformInfo's default unless the caller changed it.
		// position is fixed at 1.
		params.put("expiresIn", info.expiresIn);
		if (!TextUtils.isEmpty(info.refreshTokent)) {
			params.put("refreshToken", info.refreshTokent);
		}
		params.put("position","1");

		request(context,"POST",OAUTH_LOGIN_URL,AppSigner.signParamsOptionalUdid(context,true,params),new TypeToken<ResponseBean<ThirdPartyUserLoginResult>>(){}, loginCallback);
	}

	/**
	 * The user, the user info and its nested platformInfo must all be non-null; otherwise the
	 * method returns without calling back.
	 */
	public void insertPlatformRelation(Context context, User user, PlatformUserInfo userInfo, ResponseCallback<ThirdPartyUserBindResult> callback) {
		if (user == null || userInfo == null) {
			return;
		}
		PlatformInfo info = userInfo.platformInfo;
		if (info == null) {
			return;
		}
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("userId", String.valueOf(user.getUserid()));
		params.put("token", info.token);
		// QQ sends orginalId 1 with its openid. The old Weixin id sends orginalid as both
		// orginalId and openId. The union id sends orginalId 1 with openid and unionid. Any other
		// platform id sends neither key.
		if (PlatformInfo.PLATFORM_ID_QQ.equals(info.plantformid)) {
			params.put("orginalId", "1");
			params.put("openId", info.openid);
		}
		if (PlatformInfo.PLATFORM_ID_WEIXIN_ORIGINAL.equals(info.plantformid)) {
			params.put("orginalId", info.orginalid);
			params.put("openId", info.orginalid);
		}
		if (PlatformInfo.PLATFORM_ID_WEIXIN_UNION.equals(info.plantformid)) {
			params.put("orginalId", "1");
			params.put("openId", info.openid);
			params.put("unionid", info.unionId);
		}

		params.put("plantformid", info.plantformid);
		params.put("expiresIn", info.expiresIn);
		if (!TextUtils.isEmpty(info.refreshTokent)) {
			params.put("refreshToken", info.refreshTokent);
		}
		// The remaining fields are sent unconditionally, so unset strings go out as null values
		// and unset ints become "0" through String.valueOf. For example, a fresh PlatformInfo
		// sends relationType=0.
		params.put("tokenSecret", info.tokenSecret);
		params.put("orginalName", info.orginalName);
		params.put("orginalRegisterDate", info.orginalRegisterDate);
		params.put("relationType", String.valueOf(info.relationType));
		params.put("addressSource", info.addressSource);
		params.put("firstLoginDate", info.firstLoginDate);
		params.put("firstLoginIP", info.firstLoginIP);
		params.put("firstLoginPosition", String.valueOf(info.firstLoginPosition));
		params.put("lastLoginDate", info.lastLoginDate);
		params.put("lastLoginIP", info.lastLoginIP);
		params.put("lastLoginPosition", String.valueOf(info.lastLoginPosition));


		request(context,"POST",INSERT_PLATFORM_RELATION_URL,AppSigner.signParamsOptionalUdid(context,true,params),new TypeToken<ResponseBean<ThirdPartyUserBindResult>>(){}, callback);
	}

	/**
	 * 解除授权
	 *
	 * @param callback 回调方法
	 */
	public void revokeAuth(Context context, String plantformid, String userId, ResponseCallback<String> callback) {
		// userId and plantformid are put without checks. The response body is parsed as a plain
		// String result.
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("userId", userId);
		params.put("plantformid", plantformid);
		request(context,"GET",REVOKE_AUTH_URL,AppSigner.signParamsOptionalUdid(context,true,params),new TypeToken<ResponseBean<String>>(){}, callback);
	}

}
