/*
 * Toolbar page with a left and a right menu item. loadUrlAndTitle inflates the menu and routes
 * item clicks to two hooks for subclasses to override. setLeftMenuItem and setRightMenuItem then
 * show an item as text, an icon or both. They need the menu to be inflated first, so subclasses
 * call them after super.loadUrlAndTitle.
 */
package com.sellero.shop.fragment.hybrid;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellero.shop.R;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * 拥有左右两个menuItem的toolbar
 */
@EBean
public class MenuToolbarFragment extends BackNavToolbarFragment {
    @RootContext
    Context context;

    @Override
    void loadUrlAndTitle() {
        super.loadUrlAndTitle();
        // Inflated only after super.loadUrlAndTitle, so the back arrow and the toolbar exist
        // before the menu items are added.
        toolbar.inflateMenu(R.menu.menu_hybird_item);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_left:
                        onLeftMenuClick();
                        break;
                    case R.id.menu_right:
                        onRightMenuClick();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * A text action view does not trigger the toolbar's item-click listener, so the view gets its
     * own listener that calls the same hook. Icon-only items have no action view and go through
     * the menu listener.
     */
    void setLeftMenuItem(int iconRes, String name, int textColor) {
        final MenuItem menuItem = toolbar.getMenu().findItem(R.id.menu_left);
        applyMenuItem(menuItem, iconRes, name, textColor);
        View view = menuItem.getActionView();
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLeftMenuClick();
                }
            });
        }
    }

    void setRightMenuItem(int iconRes, String name, int textColor) {
        final MenuItem menuItem = toolbar.getMenu().findItem(R.id.menu_right);
        applyMenuItem(menuItem, iconRes, name, textColor);
        View view = menuItem.getActionView();
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightMenuClick();
                }
            });
        }
    }

    /**
     * 子类可以覆盖
     */
    void onLeftMenuClick() {
    }

    /**
     * 子类可以覆盖
     */
    void onRightMenuClick() {
    }

    /**
     * A non-empty name builds a centered TextView action view, with the icon on its left when
     * iconRes > 0. With no name, only the icon is set. With neither, the item just becomes
     * visible. For example, (0, "明细", color) gives text with no icon, because 0 fails the > 0
     * check.
     */
    void applyMenuItem(MenuItem menuItem, int iconRes, String name, int textColor) {
        if (menuItem != null) {
            menuItem.setVisible(true);
            if (!TextUtils.isEmpty(name)) {
                TextView textView = new TextView(context);
                // Right padding is in pixels and keeps the text away from the toolbar edge.
                textView.setPadding(0, 0, 30, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // Reads the theme's borderless ripple so the text shows touch feedback; the array
                // is recycled right after the drawable is read.
                TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackgroundBorderless});
                textView.setBackgroundDrawable(a.getDrawable(0));
                a.recycle();
                textView.setText(name);
                textView.setTextColor(textColor);
                textView.setGravity(Gravity.CENTER);
                textView.setLayoutParams(params);
                if (iconRes > 0) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
                }
                menuItem.setActionView(textView);
            } else if (iconRes > 0) {
                menuItem.setIcon(iconRes);
            }
        }
    }

}
