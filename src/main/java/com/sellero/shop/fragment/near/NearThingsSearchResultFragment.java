package com.sellero.shop.fragment.near;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;

import com.sellero.base.BaseFragment;
import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.GlobalConfig;
import com.sellero.shop.R;
import com.sellero.shop.adapter.NearShopsListAdapter;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.prefs.AppPrefs;
import com.sellero.shop.rpc.NearThingsSearchModel_;
import com.sellero.shop.rpc.bean.NearThingsSearchData;
import com.sellero.shop.rpc.bean.item.NearShopsListCatsShopEntity;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.view.GridSpacingDecoration;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.androidannotations.a.ag;
import org.androidannotations.a.bt;
import org.androidannotations.a.bu;
import org.androidannotations.a.e_2;
import org.androidannotations.a.h;
import org.androidannotations.a.k;
import org.androidannotations.a.p;
import org.androidannotations.a.w;
import org.androidannotations.a.z;
import org.simple.eventbus.EventBus;

@com.github.mzule.activityrouter.a.c_2(a = "near_things_search_result")
@p(a = R.layout.fragment_near_things_search_result_layout)
public class NearThingsSearchResultFragment
        extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener
        , cn.finalteam.loadingviewfinal.d_2 {

    @z
    String searchKey;

    @bu
    EditText searchEditText;

    @bu
    MagicIndicator indicator;

    @bu
    SwipeRefreshLayoutFinal refreshLayout;

    @bu
    RecyclerViewFinal recyclerView;

    @bu
    View emptyView;

    @bu
    TextView locationText;

    @Model(async = true
            , lazy = true
            , orderBy = "search"
            , query = "content={searchKey}&order_way={order_way}&page={currentPage}&current-area={com.sellero.shop.GlobalConfig.currentArea}&area={com.sellero.shop.GlobalConfig.currentCity.getCityId()}&lng={com.sellero.shop.GlobalConfig.currentCity.getLng()}&lat={com.sellero.shop.GlobalConfig.currentCity.getLat()}")
    @ServerModel
    NearThingsSearchModel_ searchModel;

    @h
    NearShopsListAdapter adapter;

    @org.androidannotations.a.b.h
    AppPrefs apiClient;

    CommonNavigator navigator;
    boolean loadingMore = false;
    int currentPage = 1;
    String order_way = "auto";
    String[] tabTitles = {"", "", "", "", "",};

    @e_2
    void initViews() {
        searchEditText.setBackgroundDrawable(DrawableBuilder.create()
                .solidColor(Color.parseColor(""))
                .cornerRadius(10)
                .build());
        searchEditText.setText(searchKey);

        indicator.setBackgroundColor(Color.WHITE);
        navigator = new CommonNavigator(getContext());
        navigator.setSkimOver(true);
        navigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.a.a_2() {
            @Override
            public int a() {
                return tabTitles.length;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.a.d_2 a(Context context, final int position) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(tabTitles[position]);
                simplePagerTitleView.setNormalColor(Color.parseColor(""));
                simplePagerTitleView.setSelectedColor(Color.parseColor(""));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (position) {
                            case 0:
                                order_way = "auto";
                                break;
                            case 1:
                                order_way = "score";
                                break;
                            case 2:
                                order_way = "distance";
                                break;
                            case 3:
                                order_way = "average_cost_opposite";
                                break;
                            case 4:
                                order_way = "average_cost";
                                break;
                            default:
                                break;
                        }
                        indicator.b(position);
                        indicator.a(position);
                        indicator.a(position, 0, 0);
                        refreshLayout.a();
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.a.c_2 a(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(Color.parseColor(""));
                return indicator;
            }
        });

        indicator.setNavigator(navigator);
        if (GlobalConfig.currentCity != null) {
            locationText.setText(
                    "" + GlobalConfig.currentCity.getAoiName() + GlobalConfig.currentCity.getPoiName());
        } else {
            locationText.setText("");
            EventBus.getDefault().post("tag_start_location");
        }
        AVLoadMoreView magicLoadMoreView
                = cn.finalteam.loadingviewfinal.loadingview.style.b_2.a(getContext());
        magicLoadMoreView.setIndicatorColor(Color.parseColor(""));
        magicLoadMoreView.setIndicatorId(0);
        recyclerView.setLoadMoreView(magicLoadMoreView);
        recyclerView.setEmptyView(emptyView);
        GridSpacingDecoration gridSpacingDecoration
                = new GridSpacingDecoration(getContext(), 1, 10, Color.parseColor(""));
        gridSpacingDecoration.setIncludeEdge(false);
        recyclerView.addItemDecoration(gridSpacingDecoration);
        recyclerView.setOnLoadMoreListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemClickListener(new cn.finalteam.loadingviewfinal.a_2.a_3() {
            @Override
            public void a(RecyclerView.ViewHolder vh, int position) {
                NearShopsListCatsShopEntity entity
                        = (NearShopsListCatsShopEntity) adapter
                        .getItem(position);
                OpenUrlModel openUrlModel = new OpenUrlModel(entity.getShop_name(),
                        "" + apiClient
                                .shopDetailUrl()
                                .get() + ""
                                + entity.getId() + "&lng=" + GlobalConfig.currentCity
                                .getLng() + "&lat=" + GlobalConfig.currentCity
                                .getLat(),
                        "hybrid_type_shop_detail");
                HybridJumper.open(getContext(), openUrlModel);
            }
        });

        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (!TextUtils.isEmpty(searchKey)) {
            refreshLayout.a();
        }
    }

    @k
    void reloadData() {
        handleBackPressed();
    }

    @k
    void updateLocation() {
        if (GlobalConfig.currentCity != null) {
            locationText.setText(
                    "" + GlobalConfig.currentCity.getAoiName() + GlobalConfig.currentCity.getPoiName());
        } else {
            locationText.setText("");
            EventBus.getDefault().post("tag_start_location");
        }
    }

    @w
    void onSearchAction(TextView search, int action) {
        if (action == EditorInfo.IME_ACTION_SEARCH) {
            searchKey = search.getText().toString();
            if (!TextUtils.isEmpty(searchKey)) {
                refreshLayout.a();
                hideSoftInput();
            }
        }
    }

    @Override
    public void onRefresh() {
        loadingMore = false;
        currentPage = 1;
        loadSearchResults();
    }

    @Override
    public void a() {
        loadingMore = true;
        loadSearchResults();
    }

    void loadSearchResults() {
        Action.$LoadModel(searchModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
            finishLoading();
        }

        if (searchModel.getCode() == 1) {
            if (searchModel.getData() != null) {
                showResults(searchModel.getData());
            }
        } else {
            Action.$Toast(searchModel.getMsg());
        }

        finishLoading();
    }

    @ag(a = ag.a_2.VIEW_DESTROYED)
    @bt
    void showResults(NearThingsSearchData data) {
        currentPage++;
        List<NearShopsListCatsShopEntity> list = data.getPerPageData();
        if (list == null || list.isEmpty()) {
            recyclerView.setHasLoadMore(false);
        } else {
            recyclerView.setHasLoadMore(true);
        }
        if (loadingMore) {
            adapter.addData(list);
        } else {
            adapter.setData(list);
        }
    }

    @ag(a = ag.a_2.VIEW_DESTROYED)
    @bt
    void finishLoading() {
        if (loadingMore) {
            recyclerView.f();
        } else {
            refreshLayout.b();
        }
    }
}
