/*
 * An immutable description of a downloadable module, made up of latest version, MD5, name and
 * update URL. It can be built from JSON, written back to JSON, and passed between Android
 * components as a Parcelable through CREATOR.
 */
package com.quanora.kepler.download;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模块类
 */

public final class Modules implements Parcelable {

    /**
     * 最后版本
     */
    private final String lastVersion;

    /**
     * MD5校验
     */
    private final String md5;

    /**
     * 模块名称
     */
    private final String modulesName;

    /**
     * 更新url
     */
    private final String updateUrl;

    /**
     * 对象序列化创建者
     */
    public static final Creator<Modules> CREATOR = new Creator<Modules>() {
        @Override
        public Modules createFromParcel(Parcel in) {
            // The Parcelable machinery calls this to rebuild an instance from data written by
            // writeToParcel.
            return new Modules(in);
        }

        @Override
        public Modules[] newArray(int size) {
            return new Modules[size];
        }
    };

    /**
     * 最后版本
     */
    public String getLastVersion() {
        return lastVersion;
    }

    /**
     * MD5
     */
    public String getMd5() {
        return md5;
    }

    /**
     * 模块名称
     */
    public String getModulesName() {
        return modulesName;
    }

    /**
     * 更新url
     */
    public String getUpdateUrl() {
        return updateUrl;
    }

    /**
     * 实例化Parcel并取得数据
     */
    protected Modules(Parcel in) {
        // Reads in exactly the order writeToParcel writes: lastVersion, md5, modulesName,
        // updateUrl; changing either order swaps fields.
        lastVersion = in.readString();
        md5 = in.readString();
        modulesName = in.readString();

        updateUrl = in.readString();
    }

    // Modules ---> JSONObject
    JSONObject toJSONObject() {
        JSONObject ret = new JSONObject();
        try {
            ret.put("lastVersion", lastVersion);
            ret.put("md5", md5);
            ret.put("modulesName", modulesName);
            ret.put("updateUrl", updateUrl);
        } catch (JSONException e) {
            // On failure the whole result becomes null, so callers must check for null rather than
            // getting a partial object.
            ret = null;
        }
        return ret;
    }

    // JSONObject ----> Modules
    public Modules(JSONObject jo) {
        // Missing keys leave the field null instead of an empty string.
        this.lastVersion = jo.optString("lastVersion", null);
        this.md5 = jo.optString("md5", null);
        this.modulesName = jo.optString("modulesName", null);
        this.updateUrl = jo.optString("updateUrl", null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 将对象的数据写入 Parcel
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Parcel constructor above.
        dest.writeString(lastVersion);
        dest.writeString(md5);
        dest.writeString(modulesName);
        dest.writeString(updateUrl);
    }
}
