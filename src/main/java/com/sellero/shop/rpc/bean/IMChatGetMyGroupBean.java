/*
 * Wraps a list of group chat items under the single field my_group_chat; the getter returns the
 * stored list as is, or null if it was never set.
 */
package com.sellero.shop.rpc.bean;

import com.sellero.shop.rpc.bean.item.IMChatMyGroupListItemBean;

import java.util.List;

public class IMChatGetMyGroupBean {
    private List<IMChatMyGroupListItemBean> my_group_chat;

    public List<IMChatMyGroupListItemBean> getMy_group_chat() {
        return my_group_chat;
    }

    public void setMy_group_chat(List<IMChatMyGroupListItemBean> my_group_chat) {
        this.my_group_chat = my_group_chat;
    }
}
