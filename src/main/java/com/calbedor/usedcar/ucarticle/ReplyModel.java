/*
 * Posts a reply to an article. postReply packs the object id, reply text, target reply id and the
 * stored user key into a sorted parameter map, has AppSigner sign it, and hands the POST to
 * RequestHelper.request. The response is parsed into ResponseBean<CommentBean> and passed to the
 * caller's callback. ReplyManager reads only the success flag and the message, not the CommentBean
 * fields.
 */
package com.calbedor.usedcar.ucarticle;

import android.content.Context;

import com.calbedor.ahkit.AppSigner;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.device.UserInfo;
import com.calbedor.usedcar.IKeepBean;
import com.google.gson.reflect.TypeToken;

import java.util.TreeMap;

public class ReplyModel extends RequestHelper{
    /**
     * Every reply goes to this one endpoint, whichever screen sent it.
     */
    private static final String REPLY_URL = "https://appapi.example/phone/v53/Article/ArticleReply.ashx";

    /**
     * targetId goes through String.valueOf, so the default 0 is sent as "0" rather than left out.
     */
    public static void postReply(Context context,String objId,String txtcontent,int targetId,final ResponseCallback<CommentBean> callback){
        // A TreeMap keeps keys in natural order (objid, targetreplyid, txtcontent, userkey), so
        // the signer always sees the same key order whatever the insertion order.
        TreeMap<String,String> params = new TreeMap<String, String>();
        params.put("objid",objId);
        params.put("txtcontent",txtcontent);
        params.put("targetreplyid",String.valueOf(targetId));
        // The user key is read from UserInfo on each call, not cached in this class.
        params.put("userkey", UserInfo.getUserKey(context));
        // The anonymous TypeToken subclass keeps the full generic type ResponseBean<CommentBean>,
        // which erasure would otherwise reduce to a raw ResponseBean and lose the CommentBean
        // argument.
        request(context,"POST",REPLY_URL,AppSigner.signParamsOptionalUdid(context,false,params),
                new TypeToken<ResponseBean<CommentBean>>(){}, callback);
    }

    /**
     * Holds one reply record from the response, exposed through plain setters and getters. It is a
     * non-static inner class, so code outside ReplyModel can only create it through an enclosing
     * ReplyModel instance.
     */
    public class CommentBean implements IKeepBean{

        /**
         * With Gson's default field naming, each field is filled from the JSON key of exactly the
         * same spelling. Renaming a field (RFloor to rFloor, for example) stops it being filled.
         * RReplyDate and replydate are separate keys. Absent keys leave ints at 0 and Strings at
         * null.
         */
        private int ReplyId;
        private int RObjId;
        private String RReplyDate;
        private String RContent;
        private int RTargetReplyId;
        private int RTargetMemberId;
        private int RMemberId;
        private String RMemberName;
        private int RFloor;
        private int RMemberSex;
        private int RContentLength;
        private int CreateType;
        private int RCounty;
        private String RJson;
        private String replydate;
        private String SpType;
        private int Duihua;
        private int RUp;
        private String ImageUrl;
        private int RStatus;

        public void setReplyId(int ReplyId) {
            this.ReplyId = ReplyId;
        }

        public void setRObjId(int RObjId) {
            this.RObjId = RObjId;
        }

        public void setRReplyDate(String RReplyDate) {
            this.RReplyDate = RReplyDate;
        }

        public void setRContent(String RContent) {
            this.RContent = RContent;
        }

        public void setRTargetReplyId(int RTargetReplyId) {
            this.RTargetReplyId = RTargetReplyId;
        }

        public void setRTargetMemberId(int RTargetMemberId) {
            this.RTargetMemberId = RTargetMemberId;
        }

        public void setRMemberId(int RMemberId) {
            this.RMemberId = RMemberId;
        }

        public void setRMemberName(String RMemberName) {
            this.RMemberName = RMemberName;
        }

        public void setRFloor(int RFloor) {
            this.RFloor = RFloor;
        }

        public void setRMemberSex(int RMemberSex) {
            this.RMemberSex = RMemberSex;
        }

        public void setRContentLength(int RContentLength) {
            this.RContentLength = RContentLength;
        }

        public void setCreateType(int CreateType) {
            this.CreateType = CreateType;
        }

        public void setRCounty(int RCounty) {
            this.RCounty = RCounty;
        }

        public void setRJson(String RJson) {
            this.RJson = RJson;
        }

        public void setReplydate(String replydate) {
            this.replydate = replydate;
        }

        public void setSpType(String SpType) {
            this.SpType = SpType;
        }

        public void setDuihua(int Duihua) {
            this.Duihua = Duihua;
        }

        public void setRUp(int RUp) {
            this.RUp = RUp;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public void setRStatus(int RStatus) {
            this.RStatus = RStatus;
        }

        public int getReplyId() {
            return ReplyId;
        }

        public int getRObjId() {
            return RObjId;
        }

        public String getRReplyDate() {
            return RReplyDate;
        }

        public String getRContent() {
            return RContent;
        }

        public int getRTargetReplyId() {
            return RTargetReplyId;
        }

        public int getRTargetMemberId() {
            return RTargetMemberId;
        }

        public int getRMemberId() {
            return RMemberId;
        }

        public String getRMemberName() {
            return RMemberName;
        }

        public int getRFloor() {
            return RFloor;
        }

        public int getRMemberSex() {
            return RMemberSex;
        }

        public int getRContentLength() {
            return RContentLength;
        }

        public int getCreateType() {
            return CreateType;
        }

        public int getRCounty() {
            return RCounty;
        }

        public String getRJson() {
            return RJson;
        }

        public String getReplydate() {
            return replydate;
        }

        public String getSpType() {
            return SpType;
        }

        public int getDuihua() {
            return Duihua;
        }

        public int getRUp() {
            return RUp;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public int getRStatus() {
            return RStatus;
        }
    }
}
