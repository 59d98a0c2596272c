/*
 * RbBean holding the user's user_lgq and user_jifen values as strings.
 */
package com.sellero.shop.request.entity;

import com.sellero.shop.request.entity.base.RbBean;

public class ReduceBean extends RbBean<ReduceBean> {

    public String user_lgq;
    public String user_jifen;

}
