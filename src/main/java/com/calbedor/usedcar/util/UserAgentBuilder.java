/*
 * Builds the user-agent suffix for H5 pages from the app version, an encrypted token, the OS
 * release and the device model. The token joins the selected and located province and city ids
 * with the device id, is encrypted with DESede using a 24-byte key from getKeyBytes, and is
 * encoded in URL-safe Base64. The last plaintext token and its encoded form are kept in static
 * fields, so encryption runs again only when that plaintext changes.
 */
package com.calbedor.usedcar.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.calbedor.ahanalytics.storage.DeviceUtils;
import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.ahkit.device.AppInfo;
import com.calbedor.usedcar.prefs.AppPreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * H5 userAgent 设定逻辑
 */
public class UserAgentBuilder {

    private static final String KEY_ALGORITHM = "AHWEBSEC";
    private static final String SECRET_KEY = "YOUR_SECRET_KEY_HERE";

    /**
     * cacheToken holds the last plaintext token and cacheSrcToken its encrypted, encoded form; the
     * two are always replaced together.
     */
    private static String cacheToken;
    private static String cacheSrcToken;

    public static String buildUserAgent(Context context) {
        String appVersion = AppInfo.getVersionName(context);
        String os = Build.VERSION.RELEASE;
        String model = Build.MODEL;
        try {
            // Decoding turns '+' into a space and percent sequences into characters, e.g. a model
            // of "A+B" becomes "A B"; String.valueOf turns null into the text "null".
            os = URLDecoder.decode(String.valueOf(os), "UTF-8");
            model = URLDecoder.decode(String.valueOf(model), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuilder builder = new StringBuilder();
        StringBuilder martBuilder = new StringBuilder();
        // The result starts with a space, so it can be appended directly after an existing user
        // agent.
        builder.append(" UsedCar/").append(appVersion).append(" exampleapp/1.0");
        String ua = " (che_android;" +
                appVersion +
                ";" +
                buildToken(context) +
                ";" +
                os +
                ";" +
                model +
                ")";
        martBuilder.append(ua);
        builder.append(martBuilder);
        return builder.toString();
    }

    private static String buildToken(Context context) {
        long cityProvinceId = 0L;
        long cityId = 0L;
        long geoCityProvId = 0L;
        long geoCityId = 0L;
        SelectCityBean cityBean = CitySelectUtil.getSelectedCity(context);
        // If no city is selected or located, both ids are 0.
        cityProvinceId = cityBean == null ? 0L : cityBean.getProvinceId();
        cityId = cityBean == null ? 0L : cityBean.getCityId();

        SelectCityBean cityGeo = AppPreferences.getGeoCity();
        geoCityProvId = cityGeo == null ? 0L : cityGeo.getProvinceId();
        geoCityId = cityGeo == null ? 0L : cityGeo.getCityId();

        String deviceId = null;
        // The user id is always 0; if encoding throws, deviceId stays null and appears as "null"
        // in the token.
        String userId = String.valueOf(0);
        try {
            deviceId = URLEncoder.encode(DeviceUtils.getDeviceId(context), "UTF-8");
            userId = URLEncoder.encode(String.valueOf(0), "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        StringBuilder builder = new StringBuilder();
        // Fields are joined by ';' in a fixed order, e.g. province 1, city 2, no located city and
        // device id d give "1;2;0;0;d;0".
        builder.append(cityProvinceId).append(";").append(cityId).append(";").append(geoCityProvId).append(";").append(geoCityId).append(";").append(deviceId).append(";").append(userId);

        // A failed encryption leaves cacheSrcToken empty, which forces a new attempt on the next
        // call instead of reusing the cached value.
        if (TextUtils.isEmpty(cacheToken) || TextUtils.isEmpty(cacheSrcToken) || !cacheToken.equals(builder.toString())) {
            cacheToken = builder.toString();
            // getBytes uses the platform default charset.
            cacheSrcToken = base64UrlEncode(encrypt3DES(cacheToken.getBytes()));
        }

        return cacheSrcToken;
    }

    private static String base64UrlEncode(byte[] input) {
        String result = "";
        if (input != null) {
            result = Base64.encodeToString(input, Base64.NO_WRAP);
            if (!TextUtils.isEmpty(result)) {
                // Replaces '+' and '/' with '-' and '_' and drops the '=' padding, e.g. "ab+/cd=="
                // becomes "ab-_cd"; a null input gives an empty string.
                result = result.replace("+", "-").replace("/", "_").replace("=", "");
            }
        }
        return result;
    }

    /**
     * Returns null on any failure, and base64UrlEncode turns that into an empty token.
     */
    public static byte[] encrypt3DES(byte[] sSrc) {
        try {
            SecretKeySpec deskey = new SecretKeySpec(getKeyBytes(SECRET_KEY), KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance("DESede");
            cipher.init(Cipher.ENCRYPT_MODE, deskey);
            byte[] encryptData = cipher.doFinal(sSrc);
            return encryptData;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] getKeyBytes(String key) throws UnsupportedEncodingException {
        // DESede takes a 24-byte key: shorter key text is padded with zero bytes and longer text
        // is cut, e.g. a 30-byte key keeps only its first 24 bytes.
        byte[] keyBytes = new byte[24];
        byte[] temp = key.getBytes();
        if (keyBytes.length > temp.length) {
            System.arraycopy(temp, 0, keyBytes, 0, temp.length);
        } else {
            System.arraycopy(temp, 0, keyBytes, 0, keyBytes.length);
        }
        return keyBytes;
    }
}
