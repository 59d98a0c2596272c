/*
 * Walks a view group's tree for ExpansionLayout panels and hands them all to one
 * ExpansionGroupManager, whose single-expand setting this class forwards. refresh reads the tree
 * as it is at that moment, so it must run after the panels are attached. Each call passes the full
 * list found again.
 */
package com.sellero.shop.view.expansionpanel.viewgroup;

import android.view.View;
import android.view.ViewGroup;

import com.sellero.shop.view.expansionpanel.ExpansionLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts the ExpansionLayout children of a view group (at any depth) under one
 * ExpansionGroupManager.
 */
public class ExpansionHelper {

    private final ViewGroup viewGroup;

    private final ExpansionGroupManager manager = new ExpansionGroupManager();

    public ExpansionHelper(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    public void setSingleExpand(boolean singleExpand) {
        manager.setSingleExpand(singleExpand);
    }

    public void refresh() {
        List<ExpansionLayout> layouts = new ArrayList<>();
        collect(viewGroup, layouts);
        manager.addLayouts(layouts);
    }

    private void collect(ViewGroup group, List<ExpansionLayout> out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ExpansionLayout) {
                out.add((ExpansionLayout) child);
            } else if (child instanceof ViewGroup) {
                collect((ViewGroup) child, out);
            }
        }
    }
}
