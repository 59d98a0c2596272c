/*
 * Holds one friend entry for an alphabetically indexed list. The IndexBar base class groups
 * entries by the pinyin of the text getTarget returns. Only selected and uid can change after
 * parsing.
 */
package com.sellero.shop.rpc.bean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class IMGetAllFriendsBean extends BaseIndexPinyinBean {

    private String remark;
    private String data;
    private String img;
    private boolean selected;
    private String nickname;
    private String uid;

    public String getRemark() {
        return remark;
    }

    public String getData() {
        return data;
    }

    public String getImg() {
        return img;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Returning nickname rather than remark means entries are indexed by nickname even when a
     * remark is set.
     */
    @Override
    public String getTarget() {
        return nickname;
    }
}
