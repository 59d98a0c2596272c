/*
 * Combines one IMGroupChatInfoBean with a list of IMGroupUserInfoBean entries. Both are plain
 * references that are set and returned without checks, so either may be null until set.
 */
package com.sellero.shop.rpc.bean;

import com.sellero.shop.rpc.bean.item.IMGroupChatInfoBean;
import com.sellero.shop.rpc.bean.item.IMGroupUserInfoBean;

import java.util.List;

public class IMGroupInfoBean {
    private IMGroupChatInfoBean group_chat_info;
    private List<IMGroupUserInfoBean> user;

    public IMGroupChatInfoBean getGroup_chat_info() {
        return group_chat_info;
    }

    public void setGroup_chat_info(IMGroupChatInfoBean group_chat_info) {
        this.group_chat_info = group_chat_info;
    }

    public List<IMGroupUserInfoBean> getUser() {
        return user;
    }

    public void setUser(List<IMGroupUserInfoBean> user) {
        this.user = user;
    }
}
