/*
 * Shows the result of a cashier charge, reached by the router under the key cashier_charge_detail.
 * AndroidAnnotations injects the views and the status argument. After the views are bound,
 * setupToolbar styles the toolbar, wires back navigation and then calls updateStatus. updateStatus
 * shows either the success or the failed icon and text according to status. Both the toolbar arrow
 * and the onBackAction click lead to handleBackPressed.
 */
package com.sellero.shop.fragment.cashier;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.BaseFragment;
import com.sellero.shop.R;

import org.androidannotations.annotations.ViewById;

/**
 * 收银详情页
 */
@com.github.mzule.activityrouter.annotation.Router(value = "cashier_charge_detail")
@org.androidannotations.annotations.EFragment(value = R.layout.fragment_cashier_charge_detail_layout)
public class CashierChargeDetailFragment extends BaseFragment {
    @ViewById
    Toolbar toolbar;
    @ViewById
    ImageView successIcon;
    @ViewById
    ImageView failedIcon;

    @ViewById
    TextView successText;
    @ViewById
    TextView failedText;
    @ViewById
    TextView statusText;
    
    
    
    @org.androidannotations.annotations.FragmentArg
    String status;//成功：success；失败：failed

    @org.androidannotations.annotations.AfterViews
    void setupToolbar() {
        toolbar.setTitle("收银详情");
        toolbar.setTitleTextColor(Color.parseColor("#ffffff"));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });
        toolbar.setBackgroundColor(Color.parseColor("#e02e24"));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        updateStatus();
    }

    /**
     * The call is skipped once the view is destroyed, so the injected views are never touched
     * after teardown.
     */
    @org.androidannotations.annotations.IgnoreWhen(value = org.androidannotations.annotations.IgnoreWhen.State.VIEW_DESTROYED)
    void updateStatus() {
        // TextUtils.equals handles a null status. For example, status "success" shows successIcon
        // and successText and hides the failed pair.
        if (TextUtils.equals("success", status)) {
            successIcon.setVisibility(View.VISIBLE);
            successText.setVisibility(View.VISIBLE);
            failedIcon.setVisibility(View.GONE);
            failedText.setVisibility(View.GONE);
        } else if (TextUtils.equals("failed", status)) {
            successIcon.setVisibility(View.GONE);
            successText.setVisibility(View.GONE);
            failedIcon.setVisibility(View.VISIBLE);
            failedText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With no id given, AndroidAnnotations takes the clicked view's id from the method name.
     */
    @org.androidannotations.annotations.Click
    void onBackAction() {
        handleBackPressed();
    }
}
