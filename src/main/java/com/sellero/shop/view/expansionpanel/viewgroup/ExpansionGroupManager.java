package com.sellero.shop.view.expansionpanel.viewgroup;

import com.sellero.shop.view.expansionpanel.ExpansionLayout;

import java.util.Collection;
import java.util.HashSet;

public class ExpansionGroupManager {

    private final Collection<ExpansionLayout> layouts = new HashSet<>();

    private boolean singleExpand = false;

    private final ExpansionLayout.OnExpansionListener listener = new ExpansionLayout.OnExpansionListener() {
        /**
         * If single expand mode is on, collapse other expansion panels when this one expands.
         *
         * @param layout the expansion panel whose state changed
         * @param expanded true if this expansion state is now expanded
         */
        @Override public void onExpansionChanged(ExpansionLayout layout, boolean expanded) {
            if (expanded && singleExpand) {
                for (ExpansionLayout l : layouts) {
                    if (l != layout) {
                        l.collapse(true);
                    }
                }
            }
        }
    };

    /**
     * Add an expansion panel to the manager
     *
     * @param layout the layout to be added
     * @return this instance to support chaining
     */
    public ExpansionGroupManager addLayout(ExpansionLayout layout) {
        layouts.add(layout);
        layout.addListener(listener);

        return this;
    }

    /**
     * Add expansion panels to the manager
     *
     * @param layouts the layouts to be added
     * @return this instance to support chaining
     */
    public ExpansionGroupManager addLayouts(ExpansionLayout... layouts) {
        for (ExpansionLayout layout : layouts) {
            addLayout(layout);
        }

        return this;
    }

    /**
     * Add expansion panels to the manager
     *
     * @param layouts the layouts to be added
     * @return this instance to support chaining
     */
    public ExpansionGroupManager addLayouts(Collection<ExpansionLayout> layouts) {
        for (ExpansionLayout layout : layouts) {
            addLayout(layout);
        }

        return this;
    }

    /**
     * Remove an expansion panel from the manager
     *
     * @param layout the layout to be removed, null is ignored
     * @return this instance to support chaining
     */
    public ExpansionGroupManager removeLayout(ExpansionLayout layout) {
        if (layout != null) {
            layouts.remove(layout);
            layout.removeListener(listener);
        }

        return this;
    }

    /**
     * Set single expand mode
     *
     * @param singleExpand true to enable the single expand mode
     * @return this instance to support chaining
     */
    public ExpansionGroupManager setSingleExpand(boolean singleExpand) {
        this.singleExpand = singleExpand;

        return this;
    }
}
