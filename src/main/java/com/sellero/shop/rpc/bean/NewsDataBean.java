package com.sellero.shop.rpc.bean;

import com.activeandroid.a.a_2;
import com.sellero.shop.rpc.BaseModel;
import com.ixrilix.declex.api.localdb.LocalDBModel;

/**
 * NewsDataBean_ serializes these fields by hand in a fixed order. A new field must be added to
 * both its writeObject and readObject, or it is lost on a round trip.
 */
@LocalDBModel
public class NewsDataBean extends BaseModel{

    //全部
    @a_2(a = "allTitle")
    String  all;
    //系统消息
    @a_2
    String sys;
    //优惠快讯
    @a_2
    String yh;

    /**
     * Unlike all, the remaining fields take a_2 without an a value.
     */
    @a_2
    String yhtitle;



    public String getAll() {
        return all;
    }

    public void setAll(String all) {
        this.all = all;
    }

    public String getSys() {
        return sys;
    }

    public void setSys(String sys) {
        this.sys = sys;
    }

    public String getYh() {
        return yh;
    }

    public void setYh(String yh) {
        this.yh = yh;
    }

    public String getYhtitle() {
        return yhtitle;
    }

    public void setYhtitle(String yhtitle) {
        this.yhtitle = yhtitle;
    }
}
