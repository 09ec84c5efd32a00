/*
 * Fetches one page of replies for an object id and defines the beans the response is read into.
 * requestCommentList builds a sorted parameter map and has AppSigner sign it. It then passes the
 * map to the inherited request method with a TypeToken, so the response becomes a ResponseBean
 * wrapping a CommentListBean, and that result reaches the caller's ResponseCallback.
 * CommentListBean holds page counters and a list of Comment entries, and each Comment can carry
 * one nested Quote.
 */
package com.calbedor.usedcar.ucarticle;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.ahkit.AppSigner;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.RequestHelper.ResponseCallback;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.usedcar.IKeepBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.TreeMap;

public class CommentListModel extends RequestHelper{
    /**
     * Used only by requestCommentList, always with the GET method.
     */
    private static final String COMMENT_LIST_URL = "https://appsapi.carsite.example/phone/V53/article/GetArticleReplyList.ashx";

    /**
     * pageSize and pageIndex are sent as decimal strings with no range check, so zero or negative
     * values go to the server unchanged. For example, pageSize 20 and pageIndex 1 become pagesize
     * "20" and pageindex "1". The method returns nothing, and the result arrives only through
     * callback.
     */
    public static void requestCommentList(Context context, String objId, int pageSize,
                                           final int pageIndex, ResponseCallback<CommentListBean> callback) {
        // TreeMap keeps keys in natural order (id, pageindex, pagesize), so the signer always
        // receives the parameters in the same order.
        TreeMap<String, String> param = new TreeMap<>();
        // A null or empty objId is sent as an empty string instead of being left out, so the id
        // key is always present.
        param.put("id", TextUtils.isEmpty(objId) ? "" : objId);
        param.put("pagesize", String.valueOf(pageSize));
        param.put("pageindex", String.valueOf(pageIndex));
        // The anonymous TypeToken subclass captures the full generic type
        // ResponseBean<CommentListBean>, which a plain class literal would lose to erasure. The
        // boolean passed to signParamsOptionalUdid picks a signer option whose meaning is defined
        // by AppSigner.
        request(context, "GET", COMMENT_LIST_URL, AppSigner.signParamsOptionalUdid(context, false, param),
                new TypeToken<ResponseBean<CommentListBean>>() {
                }, callback);
    }

    /**
     * Payload for one page. Until a setter runs, the counters are 0 and commentlist is null, so
     * callers should check the list before iterating it.
     */
    public class CommentListBean  implements IKeepBean{
        private int page;
        private int commentcount;
        private int commentcountall;
        private List<Comment> commentlist;

        public void setPage(int page) {
            this.page = page;
        }

        public void setCommentcount(int commentcount) {
            this.commentcount = commentcount;
        }

        public void setCommentcountall(int commentcountall) {
            this.commentcountall = commentcountall;
        }

        public void setCommentlist(List<Comment> commentlist) {
            this.commentlist = commentlist;
        }

        public int getPage() {
            return page;
        }

        public int getCommentcount() {
            return commentcount;
        }

        public int getCommentcountall() {
            return commentcountall;
        }

        /**
         * Returns the same list reference that was set, not a copy, so a caller's changes to it
         * show up in this bean.
         */
        public List<Comment> getCommentlist() {
            return commentlist;
        }

        /**
         * One reply in the page. Field names keep the response's mixed casing as written. With
         * reflection-based parsing, the field name and not the setter is what gets matched, so
         * renaming a field changes which key it reads.
         */
        public class Comment implements IKeepBean{

            private int ReplyId;
            private String RObjId;
            private String RContent;
            private String RReplyDate;
            private int RTargetReplyId;
            private int RTargetMemberId;
            /**
             * Stored as long even though most other ids here are int. Both the long setter and the
             * int setter below write into this one field.
             */
            private long RMemberId;
            private String RMemberName;
            private int RFloor;
            private int RMemberSex;
            private int RContentLength;
            private int CreateType;
            private int RCounty;
            private String RJson;
            /**
             * A separate field from RReplyDate. The two are set and read independently, so filling
             * one leaves the other untouched.
             */
            private String replydate;
            private String SpType;
            /**
             * Holds the quoted reply as a nested Quote. The field has the same name as its type,
             * and its setter and getter write the type out fully qualified.
             */
            private Quote Quote;
            private int Duihua;
            private int RUp;
            private int RStatus;
            private int RMemberType;
            private String ImageUrl;

            public String getImageUrl() {
                return ImageUrl;
            }

            public void setImageUrl(String imageUrl) {
                ImageUrl = imageUrl;
            }

            /**
             * One of two setRMemberId overloads. An int argument selects the int overload instead,
             * but both end in the same long field, e.g. setRMemberId(42) stores 42L.
             */
            public void setRMemberId(long rMemberId) {
                RMemberId = rMemberId;
            }

            public void setReplyId(int ReplyId) {
                this.ReplyId = ReplyId;
            }

            public void setRObjId(String RObjId) {
                this.RObjId = RObjId;
            }

            public void setRContent(String RContent) {
                this.RContent = RContent;
            }

            public void setRReplyDate(String RReplyDate) {
                this.RReplyDate = RReplyDate;
            }

            public void setRTargetReplyId(int RTargetReplyId) {
                this.RTargetReplyId = RTargetReplyId;
            }

            public void setRTargetMemberId(int RTargetMemberId) {
                this.RTargetMemberId = RTargetMemberId;
            }

            /**
             * The int overload. The value widens to long, so getRMemberId returns the same number
             * whichever setter was used.
             */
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

            public void setQuote(com.calbedor.usedcar.ucarticle.CommentListModel.CommentListBean.Comment.Quote Quote) {
                this.Quote = Quote;
            }

            public void setDuihua(int Duihua) {
                this.Duihua = Duihua;
            }

            public void setRUp(int RUp) {
                this.RUp = RUp;
            }

            public void setRStatus(int RStatus) {
                this.RStatus = RStatus;
            }

            public void setRMemberType(int RMemberType) {
                this.RMemberType = RMemberType;
            }

            public int getReplyId() {
                return ReplyId;
            }

            public String getRObjId() {
                return RObjId;
            }

            public String getRContent() {
                return RContent;
            }

            public String getRReplyDate() {
                return RReplyDate;
            }

            public int getRTargetReplyId() {
                return RTargetReplyId;
            }

            public int getRTargetMemberId() {
                return RTargetMemberId;
            }

            /**
             * Always returns a long, whichever overload stored the value.
             */
            public long getRMemberId() {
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

            /**
             * Returns the Quote as stored. Nothing in this class creates one, so it stays null
             * until setQuote runs.
             */
            public com.calbedor.usedcar.ucarticle.CommentListModel.CommentListBean.Comment.Quote getQuote() {
                return Quote;
            }

            public int getDuihua() {
                return Duihua;
            }

            public int getRUp() {
                return RUp;
            }

            public int getRStatus() {
                return RStatus;
            }

            public int getRMemberType() {
                return RMemberType;
            }

            /**
             * The quoted reply. It repeats most of Comment's fields but has no Quote, RMemberType
             * or ImageUrl, so a quote cannot hold another quote in this model.
             */
            public class Quote  implements IKeepBean{
                private int ReplyId;
                /**
                 * RObjId is int here but String in Comment, so the two cannot be copied or
                 * compared without a conversion.
                 */
                private int RObjId;
                private String RContent;
                private String RReplyDate;
                private int RTargetReplyId;
                private int RTargetMemberId;
                /**
                 * A long, matching Comment's RMemberId. Unlike Comment, this class has only the
                 * long setter.
                 */
                private long RMemberId;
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
                private int RStatus;

                public void setReplyId(int ReplyId) {
                    this.ReplyId = ReplyId;
                }

                public void setRObjId(int RObjId) {
                    this.RObjId = RObjId;
                }

                public void setRContent(String RContent) {
                    this.RContent = RContent;
                }

                public void setRReplyDate(String RReplyDate) {
                    this.RReplyDate = RReplyDate;
                }

                public void setRTargetReplyId(int RTargetReplyId) {
                    this.RTargetReplyId = RTargetReplyId;
                }

                public void setRTargetMemberId(int RTargetMemberId) {
                    this.RTargetMemberId = RTargetMemberId;
                }

                public void setRMemberId(long RMemberId) {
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

                public void setRStatus(int RStatus) {
                    this.RStatus = RStatus;
                }

                public int getReplyId() {
                    return ReplyId;
                }

                /**
                 * Returns int, unlike Comment.getRObjId, which returns String.
                 */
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

                public long getRMemberId() {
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

                /**
                 * Separate from getRReplyDate; each returns its own field.
                 */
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

                /**
                 * Like every accessor here, it returns the stored value with no mapping or
                 * default, so it is 0 if never set.
                 */
                public int getRStatus() {
                    return RStatus;
                }
            }
        }
    }

}
