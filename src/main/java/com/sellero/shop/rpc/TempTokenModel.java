package com.sellero.shop.rpc;

/**
 * Answer to tempRcToken: a guest identity (uid, head image and Rong IM token) that lets a user
 * who has not logged in join a live chat room. It is kept as JSON in the user session.
 */
public class TempTokenModel extends BaseModel {

    private String uid;

    private String img_s;

    private String token;

    public String getUid() {
        return uid;
    }

    public String getImg_s() {
        return img_s;
    }

    public String getToken() {
        return token;
    }
}
