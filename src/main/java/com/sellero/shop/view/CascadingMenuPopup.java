package com.sellero.shop.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.sellero.shop.adapter.ChooseItemAdapter;
import com.sellero.shop.view.menu.MenuItem2;

import java.util.List;

/**
 * Drop-down that shows a CascadingMenuView over a mask; a tap on the mask closes it. The menu
 * settings are kept and applied each time setMenuItems builds the menu.
 */
public class CascadingMenuPopup<T extends MenuItem2> extends PopupWindow {

    private final Context context;

    private final FrameLayout container;

    private CascadingMenuView<T> menuView;

    private CascadingMenuView.OnCascadingSelectListener selectListener;

    private int level = 2;

    private int menuHeight = 240;

    private int textColor = Color.parseColor("#000000");

    private int selectedTextColor = Color.parseColor("#000000");

    private int menuBackgroundColor = Color.parseColor("#efefff");

    private boolean showClearItem;

    public CascadingMenuPopup(Context context) {
        super(context);
        this.context = context;
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.parseColor("#33000000"));
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(container);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setMenuItems(List<T> items) {
        container.removeAllViews();
        menuView = new CascadingMenuView<T>(context, items, menuHeight, textColor, selectedTextColor,
                menuBackgroundColor);
        menuView.setBackgroundColor(menuBackgroundColor);
        menuView.setFirstItemClose(showClearItem);
        menuView.setSize(level);
        menuView.setCascadingMenuViewOnSelectListener(selectListener);
        menuView.setClickable(true);
        container.addView(menuView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Number of linked lists (1 to 3).
     */
    public void setLevel(int level) {
        this.level = level;
        if (menuView != null) {
            menuView.setSize(level);
        }
    }

    /**
     * Height of the lists, in dp; used by the next setMenuItems.
     */
    public void setMenuHeight(int menuHeight) {
        this.menuHeight = menuHeight;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public void setMenuBackgroundColor(int menuBackgroundColor) {
        this.menuBackgroundColor = menuBackgroundColor;
        if (menuView != null) {
            menuView.setBackgroundColor(menuBackgroundColor);
        }
    }

    public void setMaskColor(int maskColor) {
        container.setBackgroundColor(maskColor);
    }

    /**
     * With the clear item, the first row of a list clears the choice instead of picking.
     */
    public void setShowClearItem(boolean showClearItem) {
        this.showClearItem = showClearItem;
        if (menuView != null) {
            menuView.setFirstItemClose(showClearItem);
        }
    }

    public void setOnSelectListener(CascadingMenuView.OnCascadingSelectListener listener) {
        this.selectListener = listener;
        if (menuView != null) {
            menuView.setCascadingMenuViewOnSelectListener(listener);
        }
    }

    /**
     * Adapter of the first list; null until setMenuItems.
     */
    public ChooseItemAdapter getAdapter() {
        return menuView == null ? null : menuView.getFirstMenuListViewAdapter();
    }

    /**
     * Row of the first list to show as chosen.
     */
    public void setSelection(int position) {
        if (menuView != null) {
            menuView.setFirstPosition(position);
        }
    }

    /**
     * Row of the second list to highlight on the next first-level pick.
     */
    public void setSecondSelection(int position) {
        if (menuView != null) {
            menuView.setSecondPosition(position);
        }
    }
}
