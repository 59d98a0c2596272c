/*
 * Stand-in for SuspensionIndexBar (com.mcxtzhang.indexlib): an item of an indexed list. Its index
 * tag (an upper-case letter or "#") is worked out from the pinyin of getTarget(), unless the item
 * says it needs no pinyin and sets its own tag (list headers do that).
 */
package com.mcxtzhang.indexlib.IndexBar.bean;

public abstract class BaseIndexPinyinBean {

    private String baseIndexTag;
    private String baseIndexPinyin;

    /**
     * The text the index is built from, e.g. a name.
     */
    public abstract String getTarget();

    /**
     * False for items that keep the tag they set themselves.
     */
    public boolean isNeedToPinyin() {
        return true;
    }

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public BaseIndexPinyinBean setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
        return this;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }

    /**
     * The title shown above the item's group.
     */
    public String getSuspensionTag() {
        return baseIndexTag;
    }

    /**
     * Whether the item's group gets a title.
     */
    public boolean isShowSuspension() {
        return true;
    }
}
