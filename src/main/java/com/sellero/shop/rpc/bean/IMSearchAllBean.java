/*
 * Holds search results split into five lists: four of IMSearchAllItemBean under headhunting,
 * gold_medal, silver_medal and friends, and one of IMSearchGroupItemBean under group_chat. Each
 * list is stored and returned as given and is null until set.
 */
package com.sellero.shop.rpc.bean;

import com.sellero.shop.rpc.bean.item.IMSearchAllItemBean;
import com.sellero.shop.rpc.bean.item.IMSearchGroupItemBean;

import java.util.List;

public class IMSearchAllBean {

    /**
     * The first four lists share one item type, so the same item handling serves any of them; only
     * group_chat needs its own.
     */
    private List<IMSearchAllItemBean> headhunting;
    private List<IMSearchAllItemBean> gold_medal;
    private List<IMSearchAllItemBean> silver_medal;
    private List<IMSearchAllItemBean> friends;
    /**
     * group_chat has a different element type, so passing one of the other four lists to
     * setGroup_chat fails at compile time instead of at run time.
     */
    private List<IMSearchGroupItemBean> group_chat;

    public List<IMSearchAllItemBean> getHeadhunting() {
        return headhunting;
    }

    public void setHeadhunting(List<IMSearchAllItemBean> headhunting) {
        this.headhunting = headhunting;
    }

    public List<IMSearchAllItemBean> getGold_medal() {
        return gold_medal;
    }

    public void setGold_medal(List<IMSearchAllItemBean> gold_medal) {
        this.gold_medal = gold_medal;
    }

    public List<IMSearchAllItemBean> getSilver_medal() {
        return silver_medal;
    }

    public void setSilver_medal(List<IMSearchAllItemBean> silver_medal) {
        this.silver_medal = silver_medal;
    }

    public List<IMSearchAllItemBean> getFriends() {
        return friends;
    }

    public void setFriends(List<IMSearchAllItemBean> friends) {
        this.friends = friends;
    }

    public List<IMSearchGroupItemBean> getGroup_chat() {
        return group_chat;
    }

    public void setGroup_chat(List<IMSearchGroupItemBean> group_chat) {
        this.group_chat = group_chat;
    }
}
