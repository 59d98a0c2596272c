/*
 * Shows one professor's details: a header view and a list of sellers, loaded from a server model
 * queried by jdsid and uid. Refresh and load-more both set loadingMore and call loadData. loadData
 * shows a progress dialog and loads the model. It then posts the favourite flag over EventBus,
 * binds the header and fills the seller adapter. Last, it stops whichever spinner loadingMore
 * selects. The header view is registered on EventBus in initViews and unregistered in onDestroy. A
 * login check opens the login screen with request code 1 when no user is set, and onFragmentResult
 * turns that result into a boolean event.
 */
package com.sellero.shop.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.sellero.base.BaseFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.ProfessorSellersAdapter;
import com.sellero.shop.adapter.view.ProfessorDetailHeaderView;
import com.sellero.shop.adapter.view.ProfessorDetailHeaderView_;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.rpc.ProfessorDetailModel_;
import com.sellero.shop.rpc.bean.ProfessorDetailBean;
import com.sellero.shop.util2.HybridJumper;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@Router("professor_detail")
@EFragment(R.layout.fragment_professor_detail)
public class ProfessorDetailFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, cn.finalteam.loadingviewfinal.OnLoadMoreListener {

    /**
     * Posting on this tag runs getCheckLoginData.
     */
    public static final String TAG_CHECK_LOGIN = "tag_check_login";
    /**
     * Carries the login-check outcome as one boolean, posted from getCheckLoginData or
     * onFragmentResult.
     */
    public static final String TAG_CHECK_LOGIN_RESULT = "tag_check_login_result";
    /**
     * Carries whether the loaded professor is a favourite, posted from loadData.
     */
    public static final String TAG_IS_FAV = "tag_is_fav";


    @ViewById
    Toolbar toolbar;
    @ViewById
    SwipeRefreshLayoutFinal swipeRefreshLayout;

    @ViewById
    ImageView headImage;
    @ViewById
    TextView nameText, idText, descText, sellerCountText;
    @ViewById
    RecyclerViewFinal recyclerView;

    @FragmentArg
    String title, jdsid;
    @Bean
    ProfessorSellersAdapter sellerAdapter;


    /**
     * The query placeholders name the jdsid and uid fields, which is why loadData assigns uid
     * before loading.
     */
    @Model(async = true, lazy = true, orderBy = "professorDetail", query = "jdsid={jdsid}&uid={uid}")
    @ServerModel
    ProfessorDetailModel_ professorDetailModel;

    @StringRes
    String progressMessage;

    String uid;

    /**
     * Tells loadData which spinner to stop: the load-more footer when true, pull-to-refresh
     * otherwise.
     */
    boolean loadingMore = false;

    /**
     * Kept as a field so loadData can bind it and onDestroy can unregister it.
     */
    ProfessorDetailHeaderView headerView;

    @AfterViews
    void initViews() {


        toolbar.setTitle(title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();

            }
        });


        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // initViews can run again when the view is recreated, so the previous header is
        // unregistered before a new one replaces it.
        if (headerView != null) {
            EventBus.getDefault().unregister(headerView);
        }
        headerView= ProfessorDetailHeaderView_.create(getContext());
        recyclerView.addHeaderView(headerView);
        EventBus.getDefault().register(headerView);

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(sellerAdapter);


        swipeRefreshLayout.setOnRefreshListener(this);
        // Shows the refresh spinner, while the direct loadData call starts the first load.
        swipeRefreshLayout.autoRefresh();
        loadData();


    }

    @Subscriber(tag = TAG_CHECK_LOGIN)
    void getCheckLoginData() {

        // With no logged-in user, the login screen opens with request code 1, and its answer
        // arrives in onFragmentResult.
        if (AppGlobals.currentUser == null) {
            HybridJumper.openActivity(this, new OpenActivityModel("bwsc://user_login"), 1);

        } else {
            EventBus.getDefault().post(TAG_CHECK_LOGIN_RESULT, new Object[]{true});
        }

    }

    void loadData() {

        // Read on every load, so a login made since the last load reaches the query.
        uid = AppGlobals.currentUser == null ? "" : AppGlobals.currentUser.getUid();
        Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();
        Action.$LoadModel(professorDetailModel);
        if (Action.LoadModel.Failed) {
            dialog.dismiss();
            if (loadingMore) {
                recyclerView.onLoadMoreComplete();
            } else {
                swipeRefreshLayout.onRefreshComplete();
            }
            Action.$Toast(R.string.toast_error_message);
        }
        dialog.dismiss();
        // Only response code 1 updates the views; other codes just end the spinner below.
        if (professorDetailModel.getCode() == 1) {


            ProfessorDetailBean professorDetailBean = professorDetailModel.getData();

            if (professorDetailBean != null) {
                // An is_fav of 1 is posted as true, and any other value as false.
                EventBus.getDefault().post(TAG_IS_FAV, new Object[]{professorDetailBean.getJds().getIs_fav() == 1});
                headerView.bind(professorDetailBean);
                sellerAdapter.setData(professorDetailBean.getSellers());
            }
        }
        if (loadingMore) {
            recyclerView.onLoadMoreComplete();
        } else {
            swipeRefreshLayout.onRefreshComplete();
        }
    }


    @Override
    public void onRefresh() {
        loadingMore = false;

        loadData();
    }

    @Override
    public void loadMore() {
        loadingMore = true;
        loadData();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initViews.
        EventBus.getDefault().unregister(headerView);
        super.onDestroy();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {

        super.onFragmentResult(requestCode, resultCode, data);
        // Request code 1 is the login screen opened in getCheckLoginData. The result is posted as
        // true only when resultCode is 153, and as false for any other code.
        if (requestCode == 1) {

            EventBus.getDefault().post(TAG_CHECK_LOGIN_RESULT, new Object[]{resultCode == 153});
        }
    }

}
