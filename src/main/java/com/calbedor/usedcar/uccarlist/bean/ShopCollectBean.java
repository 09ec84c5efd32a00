/*
 * Models a paged list of followed shops. The BaseBean subclass holds one Result, which carries the
 * page size, row count, page count, page index and a list of ShopData entries. Each ShopData
 * describes a shop by dealer id, follow time, name, selling and sold counts, kind id, gold-shop
 * flag, and province and city ids and names. getLogo is the only member that derives a value;
 * every other member just stores or returns a field.
 */
package com.calbedor.usedcar.uccarlist.bean;

import com.calbedor.ahkit.bean.BaseBean;
import com.calbedor.usedcar.IKeepBean;

import java.util.List;

/**
 * 我的关注-店铺
 */
public class ShopCollectBean extends BaseBean {
    private Result result;

    public void setResult(Result result) {
        this.result = result;
    }

    public Result getResult() {
        return result;
    }

    /**
     * Result, and ShopData inside it, are inner (non-static) classes. Creating one directly
     * therefore needs an enclosing instance, as in new ShopCollectBean().new Result().
     */
    public class Result implements IKeepBean{
        /**
         * The paging fields are plain ints stored as given. Nothing here checks pageindex against
         * pagecount or computes one value from the others.
         */
        private int pagesize;
        private int rowcount;
        private int pagecount;
        private int pageindex;
        /**
         * This is null until setList is called. getList returns the same reference that was
         * stored, so changes made through either one show up in the other.
         */
        private List<ShopData> list;

        public class ShopData implements IKeepBean{
            private int dealerid;                   //车源市场标识
            private String lastupdatetime;          //关注时间
            private String dealername;              //店铺名称
            private int sellingcount;               //在售车源数量
            private int selledcount;                //已售车源数量
            private int kindid;                     //店铺类型: 2：4S; 3：销售公司；4；个人经纪；5：中介
            /**
             * This stays an int, and getIsGoldShop returns the raw number rather than a boolean,
             * so the caller decides which values count as gold.
             */
            private int isgoldshop;                 //是否黄金店铺
            private String cname;                   //所在城市名
            private String pname;                   //所在省份名
            private long pid;                     //省份ID
            private long cid;                     //城市ID

            public long getPid() {
                return pid;
            }

            public void setPid(long pid) {
                this.pid = pid;
            }

            public long getCid() {
                return cid;
            }

            public void setCid(long cid) {
                this.cid = cid;
            }

            public int getIsGoldShop() {
                return isgoldshop;
            }

            public void setIsGoldShop(int isgoldshop) {
                this.isgoldshop = isgoldshop;
            }

            public String getPname() {
                return pname;
            }

            public void setPname(String pname) {
                this.pname = pname;
            }

            public String getCname() {
                return cname;
            }

            public void setCname(String cname) {
                this.cname = cname;
            }


            public int getKindid() {
                return kindid;
            }

            public void setKindid(int kindid) {
                this.kindid = kindid;
            }

            public void setSelledcount(int selledcount) {
                this.selledcount = selledcount;
            }

            public void setLastupdatetime(String lastupdatetime) {
                this.lastupdatetime = lastupdatetime;
            }

            public void setDealerid(int dealerid) {
                this.dealerid = dealerid;
            }

            public void setSellingcount(int sellingcount) {
                this.sellingcount = sellingcount;
            }

            public void setDealername(String dealername) {
                this.dealername = dealername;
            }

            public int getSelledcount() {
                return selledcount;
            }


            public String getLastupdatetime() {
                return lastupdatetime;
            }


            public int getDealerid() {
                return dealerid;
            }

            public int getSellingcount() {
                return sellingcount;
            }

            public String getDealername() {
                return dealername;
            }

            /**
             * Maps kindid to a label. A value of 2 gives "4S", and 3, 4 and 5 each give their
             * matching Chinese label. Any other value, including the default 0, gives an empty
             * string rather than null; for example, kindid 6 returns "".
             */
            public String getLogo() {
                String logo = "";
                if (kindid == 2) {
                    logo = "4S";
                } else if (kindid == 3) {
                    logo = "销售公司";
                } else if (kindid == 4) {
                    logo = "个人经纪";
                } else if (kindid == 5) {
                    logo = "中介";
                }
                return logo;
            }
        }

        public void setPagesize(int pagesize) {
            this.pagesize = pagesize;
        }

        public void setRowcount(int rowcount) {
            this.rowcount = rowcount;
        }

        public void setPagecount(int pagecount) {
            this.pagecount = pagecount;
        }

        public void setPageindex(int pageindex) {
            this.pageindex = pageindex;
        }

        public void setList(List<ShopData> list) {
            this.list = list;
        }

        public int getPagesize() {
            return pagesize;
        }

        public int getRowcount() {
            return rowcount;
        }

        public int getPagecount() {
            return pagecount;
        }

        public int getPageindex() {
            return pageindex;
        }

        public List<ShopData> getList() {
            return list;
        }

    }
}
