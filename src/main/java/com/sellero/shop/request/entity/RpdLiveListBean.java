/*
 * RbBean for one page of LiveAnchorBean entries, with pageCount, currentPage and currentRows for
 * paging, plus isanchor and createurl.
 */
package com.sellero.shop.request.entity;

import com.sellero.shop.request.entity.base.RbBean;

import java.util.ArrayList;

public class RpdLiveListBean extends RbBean<RpdLiveListBean> {

    public String createurl;
    public int isanchor;
    public int pageCount;
    public int currentPage;
    public int currentRows;

    public ArrayList<LiveAnchorBean> list;
}
