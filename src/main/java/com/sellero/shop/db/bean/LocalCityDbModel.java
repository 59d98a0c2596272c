/*
 * Persists cities as ActiveAndroid rows; poiName, aoiName, lng and lat live only in memory.
 * saveOrUpdate(CityListBean) finds a non-cached row by city and area name, or inserts one from the
 * bean. saveOrUpdate(LocalCityDbModel_) copies a city into the shared AppGlobals.localCity
 * instance, fills a missing cityId from the cached city list, marks it isCache = 1 and saves it.
 */
package com.sellero.shop.db.bean;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Select;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.OGGWApplication_;
import com.sellero.shop.rpc.bean.CityListBean;
import com.ixrilix.declex.api.localdb.LocalDBModel;

@LocalDBModel
public class LocalCityDbModel extends Model {
    @Column
    String cityName;
    @Column
    String cityId;
    @Column
    String areaName;
    @Column
    String gdCityId;
    String poiName;
    String aoiName;
    double lng;
    double lat;
    /**
     * Stays 0 for rows saved by the CityListBean overload and is set to 1 on the
     * AppGlobals.localCity row.
     */
    @Column
    int isCache = 0;
    @Column
    long updateTime = System.currentTimeMillis();

    public static LocalCityDbModel_ saveOrUpdate(CityListBean bean) {
        LocalCityDbModel_ city;
        if (TextUtils.isEmpty(bean.getArea())) {
            // Only isCache = 0 rows are searched, so the isCache = 1 row written by the other
            // overload is never matched. Names match by substring through LIKE. An empty area
            // matches only rows whose areaName is '' or null.
            city = new Select().from(LocalCityDbModel_.class).where("cityName like ?", "%" + bean.getName() + "%").and("(areaName = '' or areaName is null)").and("isCache = 0").executeSingle();
        } else {
            city = new Select().from(LocalCityDbModel_.class).where("cityName like ?", "%" + bean.getName() + "%").and("areaName like ?", "%" + bean.getArea() + "%").and("isCache = 0").executeSingle();
        }
        // A match only gets a fresh updateTime, keeping its stored id, name and area; otherwise a
        // new row is built from the bean's cid, name and area.
        if (city != null) {
            city.setUpdateTime(System.currentTimeMillis());
            city.save();
        } else {
            city = new LocalCityDbModel_();
            city.setCityId(bean.getCid());
            city.setCityName(bean.getName());
            city.setAreaName(bean.getArea());
            city.setUpdateTime(System.currentTimeMillis());
            city.save();
        }
        return city;
    }


    /**
     * Every call writes into the same AppGlobals.localCity object, creating it on first use, so
     * the latest call's values replace earlier ones before the save.
     */
    public static void saveOrUpdate(LocalCityDbModel_ localCityDbModel_) {
        if (AppGlobals.localCity == null) {
            AppGlobals.localCity = LocalCityDbModel_.getInstance_(OGGWApplication_.getInstance());
        }
        if (TextUtils.isEmpty(localCityDbModel_.getCityId())) {
            //如果cityId为空，则从缓存的城市列表中按名称获取
            LocalCacheCityDbModel_ cachedCity = new Select().from(LocalCacheCityDbModel_.class).where("name like ?", "%" + localCityDbModel_.getCityName() + "%").executeSingle();
            if (cachedCity != null) {
                localCityDbModel_.setCityId(cachedCity.getCid());
            } else {
                // No cached city matched the name, so cityId becomes an empty string rather than
                // staying null.
                localCityDbModel_.setCityId("");
            }
        }
        AppGlobals.localCity.setIsCache(1);
        AppGlobals.localCity.setGdCityId(localCityDbModel_.getGdCityId());
        AppGlobals.localCity.setCityId(localCityDbModel_.getCityId());
        AppGlobals.localCity.setCityName(localCityDbModel_.getCityName());
        AppGlobals.localCity.setAreaName(localCityDbModel_.getAreaName());
        AppGlobals.localCity.save();

    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getAoiName() {
        return aoiName;
    }

    public void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

}
