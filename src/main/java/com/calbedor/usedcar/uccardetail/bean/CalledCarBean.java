/*
 * Wraps a response whose result is a single CarBean holding an infoid, a converpicnew string and a
 * car name. The outer class only adds result accessors to BaseBean. The nested CarBean is
 * Serializable so it can be written with Java serialization.
 */
package com.calbedor.usedcar.uccardetail.bean;

import com.calbedor.ahkit.bean.BaseBean;

import java.io.Serializable;

/**
 * 基本功能：打过电话的实体类
 * ——————————————————————————————————————
 */
public class CalledCarBean extends BaseBean {

    private CarBean result;

    public void setResult(CarBean result) {
        this.result = result;
    }

    public CarBean getResult() {
        return result;
    }

    public static class CarBean implements Serializable {

        /**
         * Stays 0 when never set.
         */
        private int infoid;
        private String converpicnew;
        private String carname;

        public void setInfoid(int infoid) {
            this.infoid = infoid;
        }

        public void setConverpicnew(String converpicnew) {
            this.converpicnew = converpicnew;
        }

        public void setCarname(String carname) {
            this.carname = carname;
        }

        public int getInfoid() {
            return infoid;
        }

        public String getConverpicnew() {
            return converpicnew;
        }

        public String getCarname() {
            return carname;
        }
    }
}
