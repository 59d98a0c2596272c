package com.sellero.shop.fragment.chatui.bean;

/**
 * Sticky EventBus event that hands a tapped chat image to FullImageActivity: count and unread are
 * the image's x and y on screen, total and limit its width and height, label its URL.
 */
public class ChatStats {
    private int count;
    private int unread;
    private int total;
    private int limit;
    private String label;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
