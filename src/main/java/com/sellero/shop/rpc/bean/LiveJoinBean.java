/*
 * Carries what a live room needs once it is joined: push and play URLs, recent and common
 * messages, timing values, the viewer count, titles, the host's name and avatar, the user's points
 * and a list of recent users. It implements Serializable so the whole object can be written as one
 * unit, which succeeds only if each LiveJoinUserBean in latest_user is serializable as well.
 * Accessors store and return values with no checks.
 */
package com.sellero.shop.rpc.bean;

import com.sellero.shop.rpc.bean.item.LiveJoinUserBean;

import java.io.Serializable;
import java.util.List;

public class LiveJoinBean implements Serializable {
    private String push_url;
    private String url;
    private String latest_msg;
    /**
     * common_msg and common_msg2 share one declaration, but each has its own accessors and they
     * are independent of each other.
     */
    private String common_msg, common_msg2;
    /**
     * live_time is the only long field; create_time and serve_time are strings, so comparing
     * live_time with either needs a parse first.
     */
    private long live_time;
    private String create_time;
    private int online_total;  //在线人数
    private String share_title;
    /**
     * is_huifang is an int flag that defaults to 0 when unset.
     */
    private int is_huifang;
    private String serve_time;
    /**
     * left_minutes defaults to 0, and an unset value cannot be told apart from a real value of 0.
     */
    private int left_minutes;

    private String live_title;      //直播名称&标题

    /**
     * user_jifen is an int here, unlike the String user_jifen in HomeUserBean, so the same key is
     * handled differently in the two beans.
     */
    private int user_jifen;         // 用户积分
    private String master_name;     // 直播人name
    private String master_avatar;   // 直播人头像
    /**
     * latest_user is null until set, so an empty list and a missing list are different states.
     */
    private List<LiveJoinUserBean> latest_user; // 里面有头像，内容name

    public String getMaster_avatar() {
        return master_avatar;
    }

    public void setMaster_avatar(String master_avatar) {
        this.master_avatar = master_avatar;
    }

    public String getMaster_name() {
        return master_name;
    }

    public void setMaster_name(String master_name) {
        this.master_name = master_name;
    }

    public int getUser_jifen() {
        return user_jifen;
    }

    public void setUser_jifen(int user_jifen) {
        this.user_jifen = user_jifen;
    }

    public String getLive_title() {
        return live_title;
    }

    public void setLive_title(String live_title) {
        this.live_title = live_title;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public long getLive_time() {
        return live_time;
    }

    public void setLive_time(long live_time) {
        this.live_time = live_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getOnline_total() {
        return online_total;
    }

    public void setOnline_total(int online_total) {
        this.online_total = online_total;
    }

    public String getLatest_msg() {
        return latest_msg;
    }

    public void setLatest_msg(String latest_msg) {
        this.latest_msg = latest_msg;
    }

    public String getCommon_msg() {
        return common_msg;
    }

    public void setCommon_msg(String common_msg) {
        this.common_msg = common_msg;
    }

    public String getCommon_msg2() {
        return common_msg2;
    }

    public void setCommon_msg2(String common_msg2) {
        this.common_msg2 = common_msg2;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPush_url() {
        return push_url;
    }

    public void setPush_url(String push_url) {
        this.push_url = push_url;
    }

    public int getIs_huifang() {
        return is_huifang;
    }

    public void setIs_huifang(int is_huifang) {
        this.is_huifang = is_huifang;
    }

    public String getServe_time() {
        return serve_time;
    }

    public void setServe_time(String serve_time) {
        this.serve_time = serve_time;
    }

    public int getLeft_minutes() {
        return left_minutes;
    }

    public void setLeft_minutes(int left_minutes) {
        this.left_minutes = left_minutes;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are visible through this
     * bean.
     */
    public List<LiveJoinUserBean> getLatest_user() {
        return latest_user;
    }

    public void setLatest_user(List<LiveJoinUserBean> latest_user) {
        this.latest_user = latest_user;
    }
}
