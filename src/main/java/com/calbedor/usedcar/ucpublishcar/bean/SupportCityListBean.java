/*
 * Holds the city id lists the server returns for each feature, and derives attestationCityIds from
 * them. setAttestationCityIds combines the trancities ids, the province ids cut from them, and the
 * ids of hot areas that hold any of those cities or provinces. It ends the list with a 0 entry.
 * Hot-area data comes from CityDataManager through the application context.
 */
package com.calbedor.usedcar.ucpublishcar.bean;

import com.calbedor.ahcity.CityDataManager;
import com.calbedor.ahcity.bean.HotAreaBean;
import com.calbedor.ahcity.bean.ProvinceBean;
import com.calbedor.usedcar.IKeepBean;
import com.calbedor.usedcar.UsedCarApplication;

import java.util.ArrayList;
import java.util.List;

public class SupportCityListBean implements IKeepBean {

    public List<Integer> trancities;

    public List<Integer> c2bcites;
    public List<Integer> rentalcites;
    public List<Integer> sssscites;
    public List<Integer> czycites;

    /**
     * Stays null until setAttestationCityIds runs with a non-empty trancities.
     */
    public List<Integer> attestationCityIds; // 支持认证的城市
    /**
     * 认证支持的城市：综合了trancities和热门区域信息
     */
    public void setAttestationCityIds() {
        if (trancities == null || trancities.size() == 0){
            return;
        }
        // 1. 综合trancities信息，先组合
        if (attestationCityIds == null){
            attestationCityIds = new ArrayList<>();
        }

        // Cleared so that repeated calls rebuild the list instead of appending to it.
        attestationCityIds.clear();

        // Duplicates within trancities are kept; only the derived ids below are checked before
        // they are added.
        attestationCityIds.addAll(trancities); // trancities本身保存的数据
        // 1.1 由cityId取整得到省份id，比如：420199取为420000，并加入列表
        int pid = 0;
        for (int i=0;i<trancities.size();i++ ){
            // Integer division drops the last four digits, e.g. 110105 gives 110000. An id below
            // 10000 gives 0 and adds nothing.
            pid = trancities.get(i)/10000;
            pid = pid * 10000; // 保留省份信息
            if (pid != 0){
                if (!attestationCityIds.contains(pid)){
                    attestationCityIds.add(pid);
                }
            }
        }

        List<HotAreaBean> areas = CityDataManager.getInstance(UsedCarApplication.getApp()).getAreaList(UsedCarApplication.getApp()).getHotAera();
        // Returning here also skips the trailing 0, so the 0 is added only when hot-area data
        // exists.
        if (areas == null || areas.size() == 0){
            return;
        }
        
        // 2. 添加热门区域相关的数据
        int cityId;
        HotAreaBean areaBean;
        for (int i=0;i<areas.size();i++){
            areaBean = areas.get(i);
            if (areaBean == null){
                continue;
            }
            ProvinceBean[] citiesInfo = areaBean.getProvinces();
            if (citiesInfo == null || citiesInfo.length == 0){
                continue;
            }

            for (int j=0;j<citiesInfo.length;j++){
                if (citiesInfo[j] == null){
                    continue;
                }
                cityId = (int)citiesInfo[j].getProvinceId();
                // A province entry with no province id falls back to its city id, cut the same
                // way, e.g. city 320500 counts as 320000.
                if (cityId == 0 && citiesInfo[j].getCityId() != 0){
                    cityId = (int)(citiesInfo[j].getCityId() / 10000 * 10000);
                }

                // An area id is added once if any of its provinces or cities is already in the
                // list.
                if (cityId != 0 && attestationCityIds.contains(cityId) && !attestationCityIds.contains((int)areaBean.getAreaId())){
                    attestationCityIds.add((int)areaBean.getAreaId());
                }
            }
        }

        // 3. 列表非空时再加入0
        if (attestationCityIds.size() > 0){
            attestationCityIds.add(0);
        }


    }

}
