/*
 * Holds a LiveCreateBean as its data field, extending RbBean parameterized with this class itself.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.request.entity.base.RbBean;
import com.sellero.shop.rpc.bean.LiveCreateBean;

/**
 * create live
 *
 */
public class LiveCreateModel extends RbBean<LiveCreateModel> {

    private LiveCreateBean data;

    public LiveCreateBean getData() {
        return data;
    }

    public void setData(LiveCreateBean data) {
        this.data = data;
    }
}
