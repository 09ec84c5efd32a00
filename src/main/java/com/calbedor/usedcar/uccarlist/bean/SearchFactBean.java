/*
 * Holds a search-fact response: on top of BaseBean it carries a Result with a facttype and a list
 * of Info entries, each an id, a name and a count, exposed through plain getters and setters.
 */
package com.calbedor.usedcar.uccarlist.bean;

import com.calbedor.ahkit.bean.BaseBean;
import com.calbedor.usedcar.IKeepBean;

import java.util.List;

/**
 * 搜索工厂：列表上方的品牌或车系提示，facttype 1 为品牌，2 为车系
 */
public class SearchFactBean extends BaseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result implements IKeepBean {
        /**
         * Callers read this to decide how to treat every entry in list; this class does not check
         * it against 1 or 2, so any int passes through.
         */
        private int facttype;
        private List<Info> list;

        public int getFacttype() {
            return facttype;
        }

        public void setFacttype(int facttype) {
            this.facttype = facttype;
        }

        public List<Info> getList() {
            return list;
        }

        public void setList(List<Info> list) {
            this.list = list;
        }

        public static class Info implements IKeepBean {
            private int id;
            private String name;
            private int count;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }
    }
}
