/*
 * Professor home header: an image banner, a count label, a horizontal list fed with JdsListBean
 * items and a "more" link. initViews runs after the views are bound and wires up four things:
 * banner image loading and clicks, the list's layout manager with the injected JdsIndexAdapter,
 * and the link's route. setBannerData fills only the count and the list; banner items go through
 * the BGABanner returned by getBannerView. Both methods read bound fields, so instances come from
 * the subclass's newInstance.
 */
package com.sellero.shop.fragment.goods.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.sellero.shop.R;
import com.sellero.shop.adapter.JdsIndexAdapter;
import com.sellero.shop.fragment.goods.BannerView;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.util.UrlRouter;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.rpc.bean.BannerProfessorListBean;
import com.sellero.shop.rpc.bean.JdsListBean;
import com.sellero.shop.rpc.bean.ProfessorBean;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 专家首页 轮播广告
 */
@EViewGroup(R.layout.view_header_goods_linear_show_professor_banner_with_grid)
public class ProfessorHeaderBannerView extends AutoLinearLayout
        implements BannerView<ProfessorBean> {
    @ViewById
    BGABanner bannerView;
    @ViewById
    RecyclerView jdsRecyclerView;
    /**
     * Last list handed to the adapter by setBannerData; null until that call.
     */
    List<JdsListBean> jdsList;
    @ViewById
    TextView countText;
    @ViewById
    TextView moreText;

    /**
     * Injected by the subclass before the views are bound, so initViews can attach it to the
     * RecyclerView.
     */
    @Bean
    JdsIndexAdapter adapter;

    /**
     * Bean from the most recent setBannerData call.
     */
    ProfessorBean professor;

    public ProfessorHeaderBannerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    @AfterViews
    void initViews() {

        bannerView.setAdapter(new BGABanner.Adapter<ImageView, BannerProfessorListBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, BannerProfessorListBean model, int position) {
                // An empty or null image URL skips Picasso and leaves the item view without a new
                // image.
                if (!TextUtils.isEmpty(model.getImagea())) {
                    com.squareup.picasso.Picasso.with(getContext()).load(model.getImagea()).into(itemView);
                }
            }
        });

        bannerView.setDelegate(new BGABanner.Delegate<ImageView, BannerProfessorListBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, BannerProfessorListBean model, int position) {
                // Only items of type "goods" react to a click, routing to "product_info" with
                // their data as goods_id; any other type, null included, does nothing.
                if ("goods".equals(model.getType())) {
                    //跳转到商品详情
                    Bundle bundle = new Bundle();
                    bundle.putString("goods_id", model.getData());
                    UrlRouter.route(getContext(), "product_info", bundle);
                }
            }
        });

        // Horizontal manager, so the list scrolls sideways inside the vertical header.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(HORIZONTAL);
        jdsRecyclerView.setLayoutManager(linearLayoutManager);
        jdsRecyclerView.setAdapter(adapter);

        moreText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the list route with type=all and an empty keyword, unlike the search view,
                // which sends type=list with the typed text.
                OpenActivityModel openActivityModel = new OpenActivityModel("bwsc://professor_list?title=鉴定师&type=all&gridRow=1&keyword=");
                HybridJumper.openActivity(getContext(), openActivityModel);
            }
        });
    }

    @Override
    public BGABanner getBannerView() {
        return bannerView;
    }

    @Override
    public void setBannerData(ProfessorBean bean) {
        professor = bean;
        countText.setText("已入驻鉴定师：" + professor.getNum() + "人");

        jdsList = professor.getJds_list();
        adapter.setData(jdsList);
    }
}
