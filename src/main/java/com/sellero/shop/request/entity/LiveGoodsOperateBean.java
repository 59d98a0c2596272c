/*
 * RbBean carrying either one goods_id or a list of goods_ids for an operation on live goods.
 */
package com.sellero.shop.request.entity;

import com.sellero.shop.request.entity.base.RbBean;

import java.util.List;

public class LiveGoodsOperateBean extends RbBean<LiveGoodsOperateBean> {

    public String goods_id;

    public List<String> goods_ids;
}
