/*
 * Holds one app upgrade description as a Serializable value: version, channel, download URL with
 * its expected MD5, build code, update text and image, force flag, update type, version id and a
 * code. String fields start as "" rather than null. getVersion and getUpdateText normalise the
 * stored field when read and write the result back, so later reads and toString show the changed
 * value.
 */
package com.calbedor.ucappupdate.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class UpgradeBean implements Serializable {
    private String version = "";

    private String channel = "";

    private String url = "";
    //md5
    private String urlmd5 = "";

    private String buildcode = "";

    private String updatetext = "";


    private String updateimage = "";

    /**
     * Defaults to 0; only the value 1 changes the result of isForceUpdate.
     */
    private int isforce = 0;
    private int updateType;
    private String versionid;

    /**
     * Starts at -1 until setCode is called.
     */
    private int code = -1;

    public String getVersionId() {
        return versionid;
    }

    public void setVersionId(String versionid) {
        this.versionid = versionid;
    }

    /**
     * Also counts the literal text "null" as empty, besides null and "".
     */
    public boolean isUpdateTextEmpty() {
        return TextUtils.isEmpty(updatetext) || updatetext.equals("null");
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * 判断是强制升级
     *
     * @return true强制升级，false非强制升级
     */
    public boolean isForceUpdate() {
        // True only when isforce is not 1 and updateType is 2; for example isforce 0 with
        // updateType 2 gives true, and isforce 1 gives false for any updateType.
        return !(isforce == 1) && updateType == 2;
    }


    public String getVersion() {
        // Adds an upper-case V unless the text already starts with v or V, and stores it back:
        // "1.2" becomes "V1.2", while "v1.2" and "" stay as they are.
        if (!TextUtils.isEmpty(version) && !version.startsWith("v") && !version.startsWith("V")) {
            version = "V".concat(version);
        }
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlMd5() {
        return urlmd5;
    }

    public void setUrlMd5(String md5) {
        this.urlmd5 = md5;
    }

    public String getBuildCode() {
        return buildcode;
    }

    public void setBuildCode(String buildcode) {
        this.buildcode = buildcode;
    }

    public String getUpdateText() {
        if (!TextUtils.isEmpty(updatetext)) {
            // Turns CRLF line breaks into LF and keeps the converted text in the field.
            updatetext = updatetext.replace("\r\n", "\n");
        }
        return updatetext;
    }

    public void setUpdateText(String updatetext) {
        this.updatetext = updatetext;
    }

    public String getUpdateImage() {
        return updateimage;
    }

    public void setUpdateImage(String updateimage) {
        this.updateimage = updateimage;
    }

    public int getIsForce() {
        return isforce;
    }

    public void setIsForce(int isforce) {
        this.isforce = isforce;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    @Override
    public String toString() {
        // Leaves out versionid and code.
        return "UpgradeBean{" +
                "version='" + version + '\'' +
                ", channel='" + channel + '\'' +
                ", url='" + url + '\'' +
                ", urlmd5='" + urlmd5 + '\'' +
                ", buildcode='" + buildcode + '\'' +
                ", updatetext='" + updatetext + '\'' +
                ", updateimage='" + updateimage + '\'' +
                ", isforce=" + isforce +
                ", updateType=" + updateType +
                '}';
    }
}
