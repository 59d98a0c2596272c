/*
 * Carries an int is_invited flag and three strings: an image, a points value and a sharing user.
 * is_invited defaults to 0 when unset and the strings default to null; points is text, so it must
 * be parsed before any arithmetic.
 */
package com.sellero.shop.rpc.bean;

public class IsShowHongbaoBean {
    private int is_invited;
    private String img_b, points, share_user;

    public int getIs_invited() {
        return is_invited;
    }

    public void setIs_invited(int is_invited) {
        this.is_invited = is_invited;
    }

    public String getImg_b() {
        return img_b;
    }

    public void setImg_b(String img_b) {
        this.img_b = img_b;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getShare_user() {
        return share_user;
    }

    public void setShare_user(String share_user) {
        this.share_user = share_user;
    }
}
