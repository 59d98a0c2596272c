/*
 * Shows the cashier transfer page, reached by the router under the key cashier_transfer. Once
 * AndroidAnnotations has bound the views, setupToolbar sets the title, colours and back arrow.
 * Both the arrow and the onBackAction click call handleBackPressed.
 */
package com.sellero.shop.fragment.cashier;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.sellero.base.BaseFragment;
import com.sellero.shop.R;

import org.androidannotations.annotations.ViewById;

/**
 * 转账页面
 */
@com.github.mzule.activityrouter.annotation.Router(value = "cashier_transfer")
@org.androidannotations.annotations.EFragment(value = R.layout.fragment_cashier_transfer_layout)
public class CashierTransferFragment extends BaseFragment {
    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView titleText;

    /**
     * This runs only after the injected views exist, so toolbar is never null here.
     */
    @org.androidannotations.annotations.AfterViews
    void setupToolbar() {
        toolbar.setTitle("转账");
        toolbar.setTitleTextColor(Color.parseColor("#ffffff"));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });
        toolbar.setBackgroundColor(Color.parseColor("#e02e24"));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
    }

    /**
     * The click view's id is taken from the method name.
     */
    @org.androidannotations.annotations.Click
    void onBackAction() {
        handleBackPressed();
    }
}
