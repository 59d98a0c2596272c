/*
 * Stand-in for SuspensionIndexBar (com.mcxtzhang.indexlib): fills in the index tags of a list and
 * sorts it by them.
 */
package com.mcxtzhang.indexlib.IndexBar.helper;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

public interface IIndexBarDataHelper {

    /**
     * Gives every item that needs it its pinyin and tag, then sorts the list in place: items with
     * their own tags first (in their order), then by tag A..Z with "#" last, then by pinyin.
     */
    IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> datas);
}
