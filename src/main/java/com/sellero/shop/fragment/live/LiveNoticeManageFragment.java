/*
 * Hosts a three-page child pager for managing notices, with a red toolbar, a back arrow and one
 * left menu action. The three tab buttons each select a pager page, recolour the indicator row,
 * show or hide the left menu, and hide the soft keyboard. The left menu action is passed to
 * whichever page is currently showing. The field currentTab tracks the selected page so that a
 * repeated click on the active tab does nothing.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;

import com.sellero.base.BaseMenuFragment;
import com.sellero.shop.R;
import com.sellero.shop.adapter.LiveFragmentAdapter;
import com.sellero.shop.fragment.live.listener.LazyLoadListener;
import com.sellero.shop.view.CustomViewPager;
import com.github.mzule.activityrouter.annotation.Router;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@Router(value = {"liveNoticeManage"})
@EFragment(R.layout.fragment_live_notice_manage_layout)
public class LiveNoticeManageFragment extends BaseMenuFragment {

    @ViewById
    CustomViewPager pager;

    @ViewById
    RadioButton addTabButton, listTabButton, thirdTabButton;

    @ViewById
    View addIndicator, listIndicator, thirdIndicator;

    // Passed unchanged to the adapter's constructor, so the child pages are built for this mode.
    @FragmentArg
    String mode;

    LiveFragmentAdapter pagerAdapter;

    // Mirrors the pager index: 0 is the list tab, 1 the add tab, 2 the third tab. It starts at 0,
    // so showListTab does nothing until another tab has been picked.
    int currentTab = 0;

    @Override
    public void initMenu() {
        super.initMenu();
        toolbar.setBackgroundColor(Color.parseColor("#e02e24"));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setTitle("资讯管理");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each null check guards the next call: with no focused view, or a focused view
                // that has no window token, hiding is skipped instead of throwing.
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    if (getActivity().getCurrentFocus() != null) {
                        if (getActivity().getCurrentFocus().getWindowToken() != null) {
                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                }
                handleBackPressed();
            }
        });
        // The left menu entry has index 0. Its clicks reach onLeftMenuClick below.
        addLeftMenu(0, "新增", Color.WHITE);
        pagerAdapter = new LiveFragmentAdapter(getChildFragmentManager(), mode);
        pager.setAdapter(pagerAdapter);
        pager.setScanScroll(false);
        // With three pages, a limit of 2 keeps both other pages attached from any position.
        // Switching tabs therefore does not destroy a page's state.
        pager.setOffscreenPageLimit(2);
    }

    @Click
    void showAddTab() {
        // Clicking the tab that is already active skips all of the work below. For example, two
        // clicks on the add tab move the pager and recolour the indicators only once.
        if (currentTab != 1) {
            currentTab = 1;
            pager.setCurrentItem(1);
            setLeftMenuVisible(true);
            // The selected tab's indicator turns red (#e02e24) and the other two turn white. The
            // same pattern repeats in the other two handlers.
            addIndicator.setBackgroundColor(Color.parseColor("#e02e24"));
            listIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
            thirdIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                if (getActivity().getCurrentFocus() != null) {
                    if (getActivity().getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        }
    }

    @Click
    void showListTab() {
        if (currentTab != 0) {
            currentTab = 0;
            pager.setCurrentItem(0);
            setLeftMenuVisible(true);
            addIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
            listIndicator.setBackgroundColor(Color.parseColor("#e02e24"));
            thirdIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                if (getActivity().getCurrentFocus() != null) {
                    if (getActivity().getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        }
    }

    @Click
    void showThirdTab() {
        if (currentTab != 2) {
            currentTab = 2;
            pager.setCurrentItem(2);
            // The third tab is the only one that hides the left menu. Its page is therefore never
            // sent onLeftMenuClick through the menu.
            setLeftMenuVisible(false);
            addIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
            listIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
            thirdIndicator.setBackgroundColor(Color.parseColor("#e02e24"));
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                if (getActivity().getCurrentFocus() != null) {
                    if (getActivity().getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        }
    }

    @Override
    public void onLeftMenuClick() {
        super.onLeftMenuClick();
        // The current page's fragment is cast to LazyLoadListener. Any page that can be showing
        // while the menu is visible (indexes 0 and 1) must implement it, or this line throws
        // ClassCastException.
        LazyLoadListener fragment = (LazyLoadListener) pagerAdapter.getItem(pager.getCurrentItem());
        fragment.onLazyLoad();
    }
}
