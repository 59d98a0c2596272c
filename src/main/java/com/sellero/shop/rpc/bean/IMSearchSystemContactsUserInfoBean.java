/*
 * Holds one contact-search result for a pinyin-indexed list, and getTarget hands contactName to
 * the IndexBar base class as the text to sort and group by. contactName, phoneNumber and contactId
 * have setters, so code can fill them after parsing. The other fields are set only from the JSON.
 */
package com.sellero.shop.rpc.bean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class IMSearchSystemContactsUserInfoBean extends BaseIndexPinyinBean {

    private String id;
    private String contactName;
    private String phoneNumber;
    private String nickname;
    private String img;
    private String contactId;
    /**
     * is_friend is an int and reads 0 when the JSON has no such key.
     */
    private int is_friend;
    private String tel;

    public String getId() {
        return id;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImg() {
        return img;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public int getIs_friend() {
        return is_friend;
    }

    public String getTel() {
        return tel;
    }

    @Override
    public String getTarget() {
        return contactName;
    }
}
