/*
 * Stand-in for SuspensionIndexBar (com.mcxtzhang.indexlib): the tag and sort helper. Chinese
 * characters get their pinyin initial from the Chinese collator's order against the first
 * character of each initial; Latin letters are their own initial; anything else is "#".
 */
package com.mcxtzhang.indexlib.IndexBar.helper;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class IndexBarDataHelperImpl implements IIndexBarDataHelper {

    /** The first character of each pinyin initial, in collation order. */
    private static final String BOUNDARIES = "阿芭擦搭蛾发噶哈机喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    private final Collator collator = Collator.getInstance(Locale.CHINA);

    @Override
    public IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null || datas.isEmpty()) {
            return this;
        }
        for (BaseIndexPinyinBean bean : datas) {
            if (bean.isNeedToPinyin()) {
                String target = bean.getTarget() == null ? "" : bean.getTarget().trim();
                // The stored "pinyin" is the trimmed text itself, not converted, whereas the
                // library stores the text's pinyin, so items sharing a tag are ordered here by the
                // Chinese collator over the raw text rather than by pinyin spelling.
                bean.setBaseIndexPinyin(target);
                bean.setBaseIndexTag(target.isEmpty() ? "#" : initialOf(target.charAt(0)));
            }
        }
        Collections.sort(datas, new Comparator<BaseIndexPinyinBean>() {
            @Override
            public int compare(BaseIndexPinyinBean a, BaseIndexPinyinBean b) {
                if (!a.isNeedToPinyin() || !b.isNeedToPinyin()) {
                    return (a.isNeedToPinyin() ? 1 : 0) - (b.isNeedToPinyin() ? 1 : 0);
                }
                boolean aOther = "#".equals(a.getBaseIndexTag());
                boolean bOther = "#".equals(b.getBaseIndexTag());
                if (aOther != bOther) {
                    return aOther ? 1 : -1;
                }
                int byTag = a.getBaseIndexTag().compareTo(b.getBaseIndexTag());
                return byTag != 0 ? byTag : collator.compare(a.getBaseIndexPinyin(), b.getBaseIndexPinyin());
            }
        });
        return this;
    }

    String initialOf(char c) {
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(Character.toUpperCase(c));
        }
        if (c < 0x4E00 || c > 0x9FA5) {
            return "#";
        }
        String s = String.valueOf(c);
        String initial = "#";
        for (int i = 0; i < BOUNDARIES.length(); i++) {
            if (collator.compare(s, BOUNDARIES.substring(i, i + 1)) >= 0) {
                initial = INITIALS.substring(i, i + 1);
            } else {
                break;
            }
        }
        return initial;
    }
}
