/*
 * Generic row model handed to the holders' bind: a title, two levels of index, arbitrary attached
 * data and selected and expanded flags.
 */
package com.sellero.shop.adapter.holder;

public class ListItem {


    /**
     * Marks an index that has not been set; index and subIndex start at this value.
     */
    public static final int NONE = -1;

    /**
     * 标题
     */
    private String title;

    /**
     * 第一级索引，通常是父级索引或分组索引
     */
    private int index = NONE;

    /**
     * 第二级索引，通常是子级索引或索引明细
     */
    private int subIndex = NONE;

    /**
     * 附加的数据
     */
    private Object data;

    /**
     * 列表项是否被选中
     */
    private boolean selected;


    /**
     * 列表项是否展开
     */
    private boolean expanded;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getSubIndex() {
        return subIndex;
    }

    public void setSubIndex(int subIndex) {
        this.subIndex = subIndex;
    }

    /**
     * Holders cast this to their own bean type in bind, so an item must be bound to the holder
     * that matches its data, or the cast throws ClassCastException.
     */
    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
