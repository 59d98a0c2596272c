/*
 * Gson-filled comment entry with ids, author image and nickname, add time, praise count and
 * comment text.
 */
package com.sellero.shop.rpc.bean.item;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class HeadLinesCommentListItem {

    private String vid;
    private String cid;
    private String img_a;
    private String nickname;
    private String add_time;
    private String praise;
    private String content;
    /**
     * codeX is an int, so a missing JSON key leaves it at 0, while the string fields stay null.
     */
    private int codeX;

    public String getVid() {
        return vid;
    }

    public String getCid() {
        return cid;
    }

    public String getImg_a() {
        return img_a;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getPraise() {
        return praise;
    }

    public String getContent() {
        return content;
    }

    public int getCodeX() {
        return codeX;
    }
}
