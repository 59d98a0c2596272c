/*
 * Shows a payment result screen: a header reflecting success or failure above a two-column grid of
 * recommended goods. initMenu sets up the toolbar, header and grid and reads the user id.
 * onLazyInitView then loads recommendations and, when the result is "success", confirms the order.
 * A confirmed order triggers a group-buy order lookup one second later, and a found order is bound
 * to the share dialog and gets a share menu item. headerView and uid are set in initMenu and used
 * afterwards, so initMenu must run before onLazyInitView.
 */
package com.sellero.shop.fragment.pay;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;

import com.sellero.base.BaseMenuFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.GoodsAdapter;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.dialog.PingTuanDialog;
import com.sellero.shop.fragment.pay.view.PayResultHeaderView;
import com.sellero.shop.fragment.pay.view.PayResultHeaderView_;
import com.sellero.shop.rpc.NoDataModel_;
import com.sellero.shop.rpc.PingTuanModel_;
import com.sellero.shop.rpc.PurchaseRecommendModel_;
import com.sellero.shop.rpc.bean.PingTuanOrderBean;
import com.sellero.shop.view.SpaceItemDecoration;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 支付结果
 */
@Router("pay_result")
@EFragment(R.layout.fragment_goods_show_linear)
public class PayResultFragment extends BaseMenuFragment {

    @FragmentArg
    String title;

    @FragmentArg
    String result;

    @FragmentArg
    String orderNo;

    /**
     * Current user's id, filled in initMenu and used by pingTuanModel's query.
     */
    String uid;

    /**
     * Set only by a successful group-buy lookup; the share menu item is added only when it is
     * non-null.
     */
    PingTuanOrderBean pingTuanOrder;

    @ViewById
    RecyclerViewFinal recyclerView;

    /**
     * Each query reads orderNo from the fragment argument; here it fills the goods_id parameter.
     */
    @Model(query = "goods_id={orderNo}", async = true, lazy = true, orderBy = "recommend")
    @ServerModel
    PurchaseRecommendModel_ recommendModel;

    @Model(query = "order_sn={orderNo}", async = true, lazy = true, orderBy = "jfOrder")
    @ServerModel
    NoDataModel_ jfOrderModel;

    @Model(query = "order_sn={orderNo}&uid={uid}", async = true, lazy = true, orderBy = "pingtuan")
    @ServerModel
    PingTuanModel_ pingTuanModel;

    @Bean(PingTuanDialog.class)
    DialogPresenter shareDialog;

    @Bean
    GoodsAdapter recommendAdapter;

    PayResultHeaderView headerView;

    cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter wrapperAdapter;

    @Override
    public void initMenu() {
        super.initMenu();

        uid = AppGlobals.currentUser.getUid();

        toolbar.setTitle(title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });

        headerView = PayResultHeaderView_.build(getContext());
        recyclerView.addHeaderView(headerView);

        AVLoadMoreView loadMoreView = new AVLoadMoreView(getContext());
        loadMoreView.setIndicatorColor(Color.parseColor("#fd074f"));
        loadMoreView.setIndicatorId(0);

        recyclerView.setBackgroundColor(Color.parseColor("#e8e8e8"));
        recyclerView.setLoadMoreView(loadMoreView);

        recyclerView.addItemDecoration(new SpaceItemDecoration(5, Color.parseColor("#e8e8e8")));
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);

        // Wrapper rows (header / footer) span the full width
        layoutManager.setSpanSizeLookup(new
                                                GridLayoutManager.SpanSizeLookup() {
                                                    @Override
                                                    public int getSpanSize(int position) {

                                                        return (wrapperAdapter != null && (wrapperAdapter.isFooter(position) || wrapperAdapter.isHeader(position))) ? 2 : 1;
                                                    }
                                                });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(recommendAdapter);

        // The view wraps the adapter it is given to add header and footer rows, so the wrapper
        // only exists after setAdapter and is read back from the view.
        wrapperAdapter = (cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
    }


    @Override
    public void onLeftMenuClick() {
        // Binds the dialog again with the current group-buy order each time the menu item added by
        // loadPingTuanOrder is clicked.
        shareDialog.bind(pingTuanOrder);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        loadRecommend();
        // Only the exact string "success" counts as paid; any other or null result shows the
        // failure header and skips order confirmation.
        boolean paySuccess = TextUtils.equals(result, "success");
        if (paySuccess) {
            loadJfOrder();
        }

        headerView.bind(paySuccess);
    }

    void loadRecommend() {

        Action.$LoadModel(recommendModel);
        if (Action.LoadModel.Failed) {
        }

        // Only a code of 1 fills the grid; any other code leaves the adapter's data untouched.
        if (recommendModel.getCode() == 1) {
            recommendAdapter.setData(recommendModel.getRecommend());
        }
    }

    void loadJfOrder() {
        Action.$LoadModel(jfOrderModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast("订单确认失败，请稍后查看订单");
        }

        // The group-buy lookup starts only after the order is confirmed with code 1.
        if (jfOrderModel.getCode() == 1) {
            loadPingTuanOrder();
            Action.$Toast("恭喜下单成功！");
        }

    }

    /**
     * Runs on the UI thread one second after being called, rather than right away.
     */
    @UiThread(delay = 1000L)
    void loadPingTuanOrder() {
        Action.$LoadModel(pingTuanModel);
        if (Action.LoadModel.Failed) {
        }

        if (pingTuanModel.getCode() == 1) {
            pingTuanOrder = pingTuanModel.getData();
            Log.i("orderBean", "....." + (pingTuanOrder != null ? pingTuanOrder.getCode() : null));
            // A returned order whose own code is null is treated as shareable; a non-null code
            // means no share menu item is added.
            if (pingTuanOrder != null && pingTuanOrder.getCode() == null) {
                shareDialog.bind(pingTuanOrder);
                addLeftMenu(0, "拼团分享", Color.BLACK);
            }
        }
    }
}
