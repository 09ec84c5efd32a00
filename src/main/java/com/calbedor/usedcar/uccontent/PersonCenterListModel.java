/*
 * Reads the asset file personcenter_list.cnf, parses it as JSON into this model, and returns the
 * result list, or null when parsing yields no model.
 */
package com.calbedor.usedcar.uccontent;

import com.calbedor.ahkit.device.JsonUtil;
import com.calbedor.usedcar.IKeepBean;
import com.calbedor.usedcar.UsedCarApplication;
import com.calbedor.usedcar.config.AppConfigBase;
import com.calbedor.usedcar.uchomepage.bean.HomeQuickBean;

import java.util.List;

public class PersonCenterListModel implements IKeepBean {

    private List<PersonCenterBean> result;

    public static List<PersonCenterBean> getPersonCenterData() {
        PersonCenterListModel model = JsonUtil.fromJson(AppConfigBase.getAssetsManager(UsedCarApplication.getContext()).readFile("personcenter_list.cnf"), PersonCenterListModel.class);
        return model != null ? model.result : null;
    }

    /**
     * Inner, non-static subtype that adds no members to HomeQuickBean.
     */
    public class PersonCenterBean extends HomeQuickBean {

    }
}
