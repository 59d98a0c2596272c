/*
 * Group member entry for an index bar list. Parsed from JSON, it adds local selection and type
 * flags that callers set, and it gives its nickname to the pinyin index base class as the value to
 * index.
 */
package com.sellero.shop.rpc.bean.item;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class IMGroupUserInfoBean extends BaseIndexPinyinBean {

    private String img;
    private String uid;
    private String chat_nickname;
    /**
     * Changed through setSelected; it defaults to false when the JSON has no such key.
     */
    private boolean selected;
    private int type;
    private String nickname;
    private String data;

    public String getImg() {
        return img;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getChat_nickname() {
        return chat_nickname;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNickname() {
        return nickname;
    }

    public String getData() {
        return data;
    }

    /**
     * The base class builds its index from this value, so nickname, not chat_nickname, decides
     * where the member is placed.
     */
    @Override
    public String getTarget() {
        return nickname;
    }
}
