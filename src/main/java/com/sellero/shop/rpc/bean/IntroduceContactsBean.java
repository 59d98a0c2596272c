/*
 * Holds one up entry, a list of down entries and three level counts. It implements Serializable,
 * so writing it out succeeds only if the up bean and every down entry are serializable too;
 * otherwise serialization throws.
 */
package com.sellero.shop.rpc.bean;

import com.sellero.shop.rpc.bean.item.IntroduceContactsDownBean;
import com.sellero.shop.rpc.bean.item.IntroduceContactsUpBean;

import java.io.Serializable;
import java.util.List;

public class IntroduceContactsBean implements Serializable {
    private IntroduceContactsUpBean up;
    private List<IntroduceContactsDownBean> down;
    /**
     * Three plain ints declared on one line, each defaulting to 0; nothing here checks them
     * against the size of the down list or requires them to add up to it.
     */
    private int level_count1, level_count2, level_count3;

    public IntroduceContactsUpBean getUp() {
        return up;
    }

    public void setUp(IntroduceContactsUpBean up) {
        this.up = up;
    }

    public List<IntroduceContactsDownBean> getDown() {
        return down;
    }

    public void setDown(List<IntroduceContactsDownBean> down) {
        this.down = down;
    }

    public int getLevel_count1() {
        return level_count1;
    }

    public void setLevel_count1(int level_count1) {
        this.level_count1 = level_count1;
    }

    public int getLevel_count2() {
        return level_count2;
    }

    public void setLevel_count2(int level_count2) {
        this.level_count2 = level_count2;
    }

    public int getLevel_count3() {
        return level_count3;
    }

    public void setLevel_count3(int level_count3) {
        this.level_count3 = level_count3;
    }
}
