/*
 * Hosts five child fragments in one container and switches between them as bottom-bar radio tabs
 * are checked, tracking the current and previous tab index. The fourth and fifth tabs need a
 * logged-in user; without one, a login screen is opened with request code 0. onFragmentResult then
 * either shows a fragment or rolls the selection back to the previous tab.
 */
package com.sellero.shop.fragment.live;

import android.os.Bundle;

import com.sellero.base.BaseFragment;
import com.sellero.base.tab.AutoRadioGroup;
import com.sellero.base.tab.BottomBarTab;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.fragment.live.listener.LiveStateListener;
import com.sellero.shop.util2.HybridJumper;

@org.androidannotations.annotations.EFragment(value = R.layout.fragment_live_tab_layout)
@com.github.mzule.activityrouter.annotation.Router(value = "live_tab")
public class LiveTabFragment extends BaseFragment {
    @org.androidannotations.annotations.ViewById
    AutoRadioGroup tabGroup;
    @org.androidannotations.annotations.ViewById
    BottomBarTab firstTab;
    @org.androidannotations.annotations.ViewById
    BottomBarTab secondTab;

    @org.androidannotations.annotations.AfterViews
    void setupFragments() {
        // Index 0 is a bare placeholder that no tab handler shows; tabs map to indices 1 to 4.
        fragments = new me.yokeyword.fragmentation.ISupportFragment[]{
                new me.yokeyword.fragmentation.SupportFragment(),
                LiveHomeFragment_.createFactory().build(),
                LiveAllFragment_.newBuilder().build(),
                LiveFollowFragment_.newBuilder().build(),
                LiveHistoryFragment_.newBuilder().build()
        };
        // Index 1 is shown first, which matches the initial currentTab and previousTab of 1.
        loadMultipleRootFragment(R.id.fl_content, 1, fragments);
    }

    @org.androidannotations.annotations.CheckedChange
    void onFirstTabChecked(boolean checked) {
        // This tab delegates to handleBackPressed instead of showing a fragment, and leaves
        // currentTab unchanged.
        if (checked) {
            handleBackPressed();
        }
    }

    @org.androidannotations.annotations.CheckedChange
    void onSecondTabChecked(boolean checked) {
        // Skips re-checks of the tab already shown, so previousTab is not overwritten with the
        // current index.
        if (checked && currentTab != 1) {
            previousTab = currentTab;
            showHideFragment(fragments[1]);
            currentTab = 1;
        }
    }

    @org.androidannotations.annotations.CheckedChange
    void onThirdTabChecked(boolean checked) {
        if (checked && currentTab != 2) {
            previousTab = currentTab;
            showHideFragment(fragments[2]);
            currentTab = 2;
        }
    }

    @org.androidannotations.annotations.CheckedChange
    void onFourthTabChecked(boolean checked) {
        if (checked && currentTab != 3) {
            previousTab = currentTab;
            // currentTab moves before the login check, so a failed login can restore previousTab.
            currentTab = 3;
            if (AppGlobals.currentUser == null) {
                requestLogin();
            } else {
                showHideFragment(fragments[3]);
                // Only a child that implements LiveStateListener is told to refresh each time this
                // tab opens.
                if (fragments[3] instanceof LiveStateListener) {
                    ((LiveStateListener) fragments[3]).onRefresh2();
                }
            }
        }
    }

    @org.androidannotations.annotations.CheckedChange
    void onFifthTabChecked(boolean checked) {
        if (checked && currentTab != 4) {
            previousTab = currentTab;
            currentTab = 4;
            if (AppGlobals.currentUser == null) {
                requestLogin();
            } else {
                showHideFragment(fragments[4]);
            }
        }
    }

    /**
     * The tab to return to when login does not succeed.
     */
    int previousTab = 1;

    int currentTab = 1;

    me.yokeyword.fragmentation.ISupportFragment[] fragments = null;

    public void requestLogin() {
        HybridJumper.openActivity(this, new OpenActivityModel("bwsc://user_login"), 0);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Request code 0 is the one used by requestLogin.
        if (requestCode == 0) {
            if (resultCode == 153) {
                if (firstTab.isChecked()) {
                    showHideFragment(fragments[3]);
                } else if (secondTab.isChecked()) {
                    showHideFragment(fragments[4]);
                }
                // The result is passed on only when index 1 is current.
                if (currentTab == 1) {
                    fragments[1].onFragmentResult(requestCode, resultCode, data);
                }
            } else {
                // Any other result code reverts, for example currentTab 4 with previousTab 2 goes
                // back to tab 2.
                currentTab = previousTab;
                tabGroup.setCurrentTab(currentTab);
            }
        }
    }
}
