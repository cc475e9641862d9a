/*
 * Wraps a list of strings for area name, area id and province id. The constructor keeps the
 * caller's list reference, so later edits to that list show through.
 */
package dino.model.bean.event;

import java.util.List;

/**
 * 圈子首页的请求所在地的areaName areaId ProvinceId
 */

public class EventBusAreaNameAreaIdProvinceIdStringListBean {
    public List<String> areaNameAreaIdProvinceIdList;

    /**
     * 圈子首页的请求所在地的areaName areaId ProvinceId
     * @param areaNameAreaIdProvinceIdList 请求前先判断合法性
     */
    public EventBusAreaNameAreaIdProvinceIdStringListBean(List<String> areaNameAreaIdProvinceIdList) {
        this.areaNameAreaIdProvinceIdList = areaNameAreaIdProvinceIdList;
    }

}
