/*
 * Holds one group chat's details as a plain data object that Gson can fill and that Java
 * serialization can write, since the class implements Serializable. There is no logic: each getter
 * returns the stored value and each setter overwrites it, so a key absent from the input leaves a
 * String null and an int 0.
 */
package com.sellero.shop.rpc.bean.item;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("all")
public class IMGroupChatInfoBean implements Serializable {
    //群id
    @SerializedName(value = "data", alternate = "id")
    private int data;
    //群聊名称
    private String chat_name;
    //群聊图片
    private String chat_img;
    //群简介
    private String introduce;
    //群公告
    private String announcement;
    //群创建者
    private String creator_id;
    //群创建时间
    private String create_time;
    //该用户在该群群昵称
    private String chat_nickname;
    //该用户是否在群内
    private int isJoin;

    //创建者昵称
    private String creator_nickname;
    /**
     * Gson fills this id from the JSON key data or from the alternate key id, and writes it back
     * under data. The other fields carry no annotation, so under Gson's default naming they match
     * keys spelled exactly like the field names, underscores included.
     */
    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

    public String getChat_name() {
        return chat_name;
    }

    public void setChat_name(String chat_name) {
        this.chat_name = chat_name;
    }

    public String getChat_img() {
        return chat_img;
    }

    public void setChat_img(String chat_img) {
        this.chat_img = chat_img;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getCreator_id() {
        return creator_id;
    }

    public void setCreator_id(String creator_id) {
        this.creator_id = creator_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getChat_nickname() {
        return chat_nickname;
    }

    public void setChat_nickname(String chat_nickname) {
        this.chat_nickname = chat_nickname;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public String getCreator_nickname() {
        return creator_nickname;
    }

    public void setCreator_nickname(String creator_nickname) {
        this.creator_nickname = creator_nickname;
    }
}
