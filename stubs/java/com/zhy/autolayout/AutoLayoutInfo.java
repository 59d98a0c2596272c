/*
 * Stand-in for AutoLayout (com.zhy.autolayout): what a child's XML layout params ask to scale.
 */
package com.zhy.autolayout;

import android.view.View;

import com.zhy.autolayout.utils.AutoUtils;

/**
 * Scaling asked for one child; filled into the child before its parent measures.
 */
public class AutoLayoutInfo {
    public void fillAttrs(View view) {
        AutoUtils.auto(view);
    }
}
