/*
 * Message center page: extends BaseListBean with a list of PushRecordBean entries. Each record
 * holds a numeric id, message text, a link, a creation time kept as text, an int push type, an
 * image URL, an int read flag and a type name. Each of these fields has both a getter and a
 * setter.
 */
package com.calbedor.usedcar.uccontent.bean;

import com.calbedor.usedcar.IKeepBean;
import com.calbedor.usedcar.uccarlist.bean.BaseListBean;

import java.util.List;

/**
 * 消息中心数据源
 *
 */
public class PushRecordListBean extends BaseListBean {

    private List<PushRecordBean> list;

    public void setList(List<PushRecordBean> list) {
        this.list = list;
    }

    public List<PushRecordBean> getList() {
        return list;
    }

    /**
     * One message center row. Its fields are private, so they are read and written only through
     * the accessors below.
     */
    public static class PushRecordBean implements IKeepBean {

        /**
         * Kept as a long, so ids beyond the int range fit.
         */
        private long id;
        private String message;
        private String url;
        /**
         * Creation time is stored as raw text; no parsing or time zone handling happens here.
         */
        private String createtime;
        private int pushtype;
        private String imgurl;
        /**
         * The read state is an int rather than a boolean, and no mapping of its values is applied
         * in this class.
         */
        private int isread;
        private String typename;

        public int getIsread() {
            return isread;
        }

        public void setIsread(int isread) {
            this.isread = isread;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setPushtype(int pushtype) {
            this.pushtype = pushtype;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public long getId() {
            return id;
        }

        public String getMessage() {
            return message;
        }

        public String getUrl() {
            return url;
        }

        public String getCreatetime() {
            return createtime;
        }

        public int getPushtype() {
            return pushtype;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }


    }

}
