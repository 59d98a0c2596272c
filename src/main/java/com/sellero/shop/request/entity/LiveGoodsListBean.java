/*
 * RbBean response that wraps the list of LiveGoodBean goods for a live session.
 */
package com.sellero.shop.request.entity;

import com.sellero.shop.bean.LiveGoodBean;
import com.sellero.shop.request.entity.base.RbBean;

import java.util.ArrayList;

public class LiveGoodsListBean extends RbBean<LiveGoodsListBean> {

    public ArrayList<LiveGoodBean> list;
}
