/*
 * Shows a two-page pager and a toolbar item that switches the current page in and out of edit
 * mode. Tab clicks, the toolbar item and onResume change the editing flag, update the item's label
 * and pass the new state to the page the pager is showing. initMenu must run before any tab click
 * or forwarded call, because it creates the adapter that the forwarding methods use.
 */
package com.sellero.shop.fragment.live;

import android.graphics.Color;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;

import com.sellero.base.BaseMenuFragment;
import com.sellero.shop.R;
import com.sellero.shop.adapter.LiveTabPagerAdapter;
import com.sellero.shop.fragment.live.listener.LiveStateListener;
import com.sellero.shop.view.CustomViewPager;

@org.androidannotations.annotations.EFragment(value = R.layout.fragment_live_follow_layout)
public class LiveFollowFragment extends BaseMenuFragment implements LiveStateListener {
    @org.androidannotations.annotations.ViewById
    CustomViewPager viewPager;
    @org.androidannotations.annotations.ViewById
    RadioButton playRadioButton;
    @org.androidannotations.annotations.ViewById
    RadioButton unplayRadioButton;
    LiveTabPagerAdapter pagerAdapter;
    MenuItem editMenuItem;
    boolean editing = false;
    int currentPage = 0;

    @Override
    public void initMenu() {
        super.initMenu();
        toolbar.setTitle("我的关注");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });
        addLeftMenu(Menu.NONE, "编辑", Color.BLACK);
        editMenuItem = toolbar.getMenu().findItem(R.id.menu_left);
        // The adapter uses the child fragment manager, so the page fragments are owned by this
        // fragment.
        pagerAdapter = new LiveTabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setScanScroll(false);
    }

    @org.androidannotations.annotations.Click
    void showPlayTab() {
        // Clicking the tab that is already shown does nothing, so that page keeps its edit state.
        if (currentPage != 0) {
            // These calls come before setCurrentItem, so the reset and refresh go to the page
            // being left, not the one being shown.
            editing = false;
            onVisibilityChanged(editing);
            onRefresh2();
            currentPage = 0;
            viewPager.setCurrentItem(0);
            setupMenuItem(editMenuItem, Menu.NONE, "编辑", Color.BLACK);
        }
    }

    @org.androidannotations.annotations.Click
    void showUnplayTab() {
        if (currentPage != 1) {
            editing = false;
            onVisibilityChanged(editing);
            onRefresh2();
            currentPage = 1;
            viewPager.setCurrentItem(1);
            setupMenuItem(editMenuItem, Menu.NONE, "编辑", Color.BLACK);
        }
    }

    @Override
    public void onLeftMenuClick() {
        // Each click flips the mode: the first shows the cancel label, the second restores the
        // edit label.
        editing = !editing;
        if (editing) {
            setupMenuItem(editMenuItem, Menu.NONE, "取消", Color.BLACK);
        } else {
            setupMenuItem(editMenuItem, Menu.NONE, "编辑", Color.BLACK);
        }
        onVisibilityChanged(editing);
    }

    /**
     * Applies the title, then wires any custom action view to onLeftMenuClick so that clicks on
     * that view also toggle edit mode.
     */
    void setupMenuItem(MenuItem item, final int id, String title, int color) {
        setMenuItem(item, id, title, color);
        View view = item.getActionView();
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLeftMenuClick();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until initMenu runs, and the forwarding methods need it, so the
        // reset is skipped until then.
        if (pagerAdapter != null) {
            editing = false;
            setupMenuItem(editMenuItem, Menu.NONE, "编辑", Color.BLACK);
            onVisibilityChanged(editing);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // The page the adapter returns for the current index must implement LiveStateListener, or
        // this cast throws.
        LiveStateListener listener = (LiveStateListener) pagerAdapter.getItem(viewPager.getCurrentItem());
        listener.onVisibilityChanged(visible);
    }

    @Override
    public void onRefresh2() {
        LiveStateListener listener = (LiveStateListener) pagerAdapter.getItem(viewPager.getCurrentItem());
        listener.onRefresh2();
    }
}
