/*
 * Holds a list of gift entries together with the user's user_lgq and user_jifen values as strings.
 */
package com.sellero.shop.request.entity;

import com.sellero.shop.live.entity.GiftEntity;
import com.sellero.shop.request.entity.base.RbBean;

import java.util.ArrayList;

public class GiftBean extends RbBean<GiftBean> {

    public ArrayList<GiftEntity> list;

    public String user_lgq;
    public String user_jifen;

}
