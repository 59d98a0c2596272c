/*
 * Hosts two record tabs and switches between them: one built with isGet true and one with false,
 * loaded together into fl_content with the first one showing. Clicking send_qi or receive_qi swaps
 * which TextView of each pair is visible and shows the matching tab, while close_record_page runs
 * back handling.
 */
package com.sellero.shop.fragment.im;

import android.view.View;
import android.widget.TextView;

import com.sellero.base.BaseFragment;
import com.sellero.shop.R;
import com.github.mzule.activityrouter.annotation.Router;

import me.yokeyword.fragmentation.ISupportFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 红包记录页
 *
 */
@Router("red_pck_record")
@EFragment(R.layout.red_pck_record)
public class RedPckRecordBaseFragment extends BaseFragment {

    @ViewById
    TextView receiveQi,receiveXia,sendQi,sendXia,closeRecordPage;

    /**
     * Order matters: index 0 (isGet true) is the tab shown at start and by showReceiveTab, index 1
     * (isGet false) is shown by showSendTab.
     */
    ISupportFragment[] tabFragments = {RedPckRecordTypeFragment_.builder().setIsGet(true).build(), RedPckRecordTypeFragment_.builder().setIsGet(false).build()};


    @AfterViews
    void initTabs() {
        // The 0 selects tabFragments[0] as the visible tab, and the rest are added hidden.
        loadMultipleRootFragment(R.id.fl_content, 0, tabFragments);
    }

    @Click(R.id.close_record_page)
    void onBackClick() {
        handleBackPressed();
    }

    @Click(R.id.send_qi)
    void showSendTab() {
        // Each tab has a pair of views, only one of which is visible, and the two pairs flip
        // opposite to each other.
        sendXia.setVisibility(View.VISIBLE);
        sendQi.setVisibility(View.GONE);
        receiveQi.setVisibility(View.VISIBLE);
        receiveXia.setVisibility(View.GONE);
        showHideFragment(tabFragments[1]);
    }

    @Click(R.id.receive_qi)
    void showReceiveTab() {
        sendXia.setVisibility(View.GONE);
        sendQi.setVisibility(View.VISIBLE);
        receiveQi.setVisibility(View.GONE);
        receiveXia.setVisibility(View.VISIBLE);
        showHideFragment(tabFragments[0]);
    }


}
