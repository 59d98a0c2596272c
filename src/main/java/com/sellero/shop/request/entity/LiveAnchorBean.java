/*
 * Plain holder, not an RbBean, for one anchor's profile fields and a repayList of ReplyBean
 * entries.
 */
package com.sellero.shop.request.entity;

import java.util.ArrayList;

public class LiveAnchorBean {

    public String id;
    public String uid;
    public String nickname;
    public String sex;
    public String state;
    public String img;
    public String gzstate;
    public String url;
    public ArrayList<ReplyBean> repayList;
}
