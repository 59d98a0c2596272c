/*
 * Pairs an int count with a list of item beans named img; count defaults to 0 when unset, and
 * nothing here ties it to the size of the list.
 */
package com.sellero.shop.rpc.bean;

import com.sellero.shop.rpc.bean.item.IMChatApplyListCountItemBean;

import java.util.List;

public class IMChatApplyListCountBean {
    private int count;
    private List<IMChatApplyListCountItemBean> img;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<IMChatApplyListCountItemBean> getImg() {
        return img;
    }

    public void setImg(List<IMChatApplyListCountItemBean> img) {
        this.img = img;
    }
}
