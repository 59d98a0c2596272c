/*
 * Shows the signed-in user's referral circle: the referrer's nickname, a count for each of three
 * levels, and their total. setupViews wires the toolbar, list adapter and click handlers, then
 * starts a refresh; onRefresh calls loadData, which loads the server model, stops the spinner, and
 * on success hands off to showData to fill the views. Tapping a level group opens
 * SubordinateFriendFragment for that level. Tapping a child row opens a chat through HybridJumper.
 */
package com.sellero.shop.fragment;

import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.ExpandableListViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.sellero.base.BaseFragment;
import com.sellero.shop.R;
import com.sellero.shop.adapter.SubordinateListAdapter;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.rpc.IntroduceContanctsModel_;
import com.sellero.shop.rpc.bean.IntroduceContactsBean;
import com.sellero.shop.rpc.bean.item.IntroduceContactsUpBean;
import com.sellero.shop.rpc.bean.item.RcmdItemBean;
import com.sellero.shop.util2.HybridJumper;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.ogow.libs.util.PreferenceUtil;

import org.androidannotations.annotations.Bean;

/**
 * Registers this fragment with the router under the name "cloud_friend_introduce".
 */
@com.github.mzule.activityrouter.annotation.Router(value = "cloud_friend_introduce")
@org.androidannotations.annotations.EFragment(value = R.layout.fragment_subordinate_layout)
public class CloudFriendIntroduceFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener {

    @org.androidannotations.annotations.ViewById
    Toolbar toolbar;
    @org.androidannotations.annotations.ViewById
    SwipeRefreshLayoutFinal refreshLayout;
    @org.androidannotations.annotations.ViewById
    TextView upText;
    @org.androidannotations.annotations.ViewById
    TextView totalText;
    @org.androidannotations.annotations.ViewById
    ExpandableListViewFinal listView;

    @Bean
    SubordinateListAdapter adapter;

    /**
     * Loaded lazily and asynchronously, so no request is made until loadData asks for it; the
     * query template carries an accesstoken placeholder.
     */
    @Model(async = true, lazy = true, orderBy = "recommender", query = "accesstoken={accesstoken}")
    @ServerModel
    IntroduceContanctsModel_ model;

    String accessToken;
    String authUser;

    @org.androidannotations.annotations.AfterViews
    void setupViews() {
        toolbar.setTitle("云粉圈");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackPressed();
            }
        });
        // Read before autoRefresh at the end of this method, so the value is in place before the
        // first load starts.
        accessToken = PreferenceUtil.getString(getContext(), "authuser");
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                RcmdItemBean rcmdItemBean = adapter.getChildItem(groupPosition, childPosition);
                if (rcmdItemBean != null) {
                    // The nickname is URI-encoded so characters such as & or spaces cannot break
                    // the query string; for example "a&b" is sent as "a%26b".
                    OpenActivityModel openActivityModel = new OpenActivityModel("bwsc://im_chat?targetId=" + rcmdItemBean.getId() + "&title=" + Uri.encode(rcmdItemBean.getNickname()));
                    HybridJumper.openActivity(getContext(), openActivityModel);
                }
                // Returning false leaves the click unconsumed, so the list's own child-click
                // handling still runs.
                return false;
            }
        });
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {
                String title = adapter.getGroupTitle(groupPosition);
                SubordinateFriendFragment_.FragmentBuilder_ builder = SubordinateFriendFragment_.newBuilder();
                // Group positions are zero-based and levels one-based, so group 0 opens level 1
                // and group 2 opens level 3.
                start(builder.level(groupPosition + 1).title(title).build());
                // Returning true consumes the click, so the group opens the next screen instead of
                // expanding or collapsing.
                return true;
            }
        });
        refreshLayout.setOnRefreshListener(this);
        // Starts the first load with the refresh indicator showing, along the same onRefresh path
        // that a manual pull uses.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * Skipped when the view has been destroyed, so a load that finishes after the user leaves does
     * not touch a dead layout.
     */
    @org.androidannotations.annotations.IgnoreWhen(value = org.androidannotations.annotations.IgnoreWhen.State.VIEW_DESTROYED)
    void hideLoading() {
        refreshLayout.onRefreshComplete();
    }

    void loadData() {
        // The Failed block runs when loading fails; the rest runs once the model is loaded
        Action.$LoadModel(model);
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
            hideLoading();
        }

        hideLoading();

        // Only code 1 counts as success; any other code shows the server's own message.
        if (model.getCode() == 1) {
            showData();
        } else {
            Action.$Toast(model.getMsg());
        }
    }

    @org.androidannotations.annotations.IgnoreWhen(value = org.androidannotations.annotations.IgnoreWhen.State.VIEW_DESTROYED)
    void showData() {
        if (model.getData() != null) {
            IntroduceContactsBean bean = model.getData();
            IntroduceContactsUpBean up = bean.getUp();
            if (up != null) {
                upText.setText("我的亲密朋友：" + up.getNickname());
            }
            // The counts are turned into strings by concatenating them with the empty string
            // before they reach the adapter's group headers.
            adapter.setGroupCounts("" + bean.getLevel_count1(), "" + bean.getLevel_count2(), "" + bean.getLevel_count3());
            // The total is the sum of the three levels; for example, counts of 3, 5 and 2 show
            // "10".
            totalText.setText("" + (bean.getLevel_count1() + bean.getLevel_count2() + bean.getLevel_count3()));
        }
    }
}
