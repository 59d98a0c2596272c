/*
 * Declares four string columns for ActiveAndroid: all is stored in the column allTitle, and the
 * other three in columns named after their fields. The fields are package-private, so
 * NewsDataBean_ in the same package reads and writes them directly during serialization.
 */
package com.sellero.shop.rpc.bean;

import com.activeandroid.annotation.Column;
import com.sellero.shop.rpc.BaseModel;
import com.ixrilix.declex.api.localdb.LocalDBModel;

@LocalDBModel
public class NewsDataBean extends BaseModel{

    //全部
    @Column(name = "allTitle")
    String  all;
    //系统消息
    @Column
    String sys;
    //优惠快讯
    @Column
    String yh;

    /**
     * Unlike all, the remaining fields take Column without a name value.
     */
    @Column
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
