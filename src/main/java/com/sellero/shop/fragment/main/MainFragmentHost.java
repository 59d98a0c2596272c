/*
 * Declares the abstract base for fragments that report their own position.
 */
package com.sellero.shop.fragment.main;

import com.sellero.base.BaseFragment;

public abstract class MainFragmentHost extends BaseFragment{
    /**
     * 获取每个Fragment的位置
     */
    public abstract int getPosition();
}
