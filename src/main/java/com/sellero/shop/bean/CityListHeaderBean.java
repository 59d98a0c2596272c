package com.sellero.shop.bean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * Header entry of the city list (located city, visited cities, hot cities): it shows its own
 * title above its group and its own letter in the index bar, with no pinyin worked out.
 */
public class CityListHeaderBean extends BaseIndexPinyinBean {

    private String suspensionTag;

    public CityListHeaderBean(String suspensionTag, String indexBarTag) {
        this.suspensionTag = suspensionTag;
        setBaseIndexTag(indexBarTag);
    }

    @Override
    public String getTarget() {
        return null;
    }

    @Override
    public boolean isNeedToPinyin() {
        return false;
    }

    @Override
    public String getSuspensionTag() {
        return suspensionTag;
    }
}
