/*
 * Carries one group found by a chat search: its id, name, image and two nicknames, each behind a
 * plain getter and setter with no checks. Unlike IMGroupChatInfoBean, it does not implement
 * Serializable and calls its id chat_id rather than data.
 */
package com.sellero.shop.rpc.bean.item;

public class IMSearchGroupItemBean {
    //群id
    private int chat_id;
    //该用户在群内的昵称
    private String chat_nickname;
    //用户昵称
    private String nickname;
    //群名称
    private String chat_name;
    //群图片
    private String chat_img;

    /**
     * Returns 0 when the id was never set.
     */
    public int getChat_id() {
        return chat_id;
    }

    public void setChat_id(int chat_id) {
        this.chat_id = chat_id;
    }

    public String getChat_nickname() {
        return chat_nickname;
    }

    public void setChat_nickname(String chat_nickname) {
        this.chat_nickname = chat_nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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
}
