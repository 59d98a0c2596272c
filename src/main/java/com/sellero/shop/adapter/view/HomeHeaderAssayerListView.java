/*
 * Fills a home section with up to four fixed goods slots (left top, right top, left bottom, right
 * bottom) from a HomeGoodsModel, plus a grid of HomeJdsItemBean entries. bind and bindJdsItems
 * touch separate views and can be called in either order. Both read view fields that
 * HomeHeaderAssayerListView_ assigns, so they need an instance made through it. A tap on a goods
 * slot routes to product_info with that item's goods id. A tap on a grid cell opens a detail page
 * through HybridJumper, and a tap on allTitleView opens a fixed goods listing route.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.util.UrlRouter;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.rpc.HomeGoodsModel;
import com.sellero.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.sellero.shop.rpc.bean.item.HomeJdsItemBean;
import com.sellero.shop.view.RectangleGridLayout;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_home_index_header_assayer_list_layout)
public class HomeHeaderAssayerListView extends AutoRelativeLayout implements ItemBinder<HomeGoodsModel>
{

    @ViewById
    ImageView titleImage;
    @ViewById
    View allTitleView;

    @ViewById
    ImageView leftTopImage;

    @ViewById
    ImageView rightTopImage;

    @ViewById
    ImageView leftBottomImage;

    @ViewById
    ImageView rightBottomImage;


    @ViewById
    RectangleGridLayout jdsGrid;

    @ViewById
    TextView leftTopTitle;
    @ViewById
    TextView leftTopPrice;
    @ViewById
    TextView leftTopOldPrice;
    @ViewById
    TextView rightTopTitle;
    @ViewById
    TextView rightTopPrice;
    @ViewById
    TextView rightTopOldPrice;
    @ViewById
    TextView leftBottomTitle;
    @ViewById
    TextView leftBottomPrice;
    @ViewById
    TextView leftBottomOldPrice;
    @ViewById
    TextView rightBottomTitle;
    @ViewById
    TextView rightBottomPrice;
    @ViewById
    TextView rightBottomOldPrice;

    public HomeHeaderAssayerListView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Slots are filled in order, and each later slot sits inside the size check of the one before,
     * so a list of n items fills the first min(n, 4) slots. E.g. three items fill left top, right
     * top and left bottom, while right bottom keeps whatever an earlier bind put there, including
     * its old click listener. A null or empty list changes nothing.
     */
    @Override
    public void bind(HomeGoodsModel list) {
        if (list.getList() != null && !list.getList().isEmpty()) {
            if (list.getList().size() >= 1) {
                HomeGoodsItemsBean goodsInfo = list.getList().get(0);
                // An empty default_image skips the load, so the slot keeps its previous image
                // rather than being reset to the default one.
                if (!TextUtils.isEmpty(goodsInfo.getDefault_image())) {
                    Picasso.with(getContext()).load(goodsInfo.getDefault_image()).placeholder(R.mipmap.bg_img_default).into(leftTopImage);
                }

                String title;
                // The title falls back to goods_name when goods_title is empty; every slot repeats
                // this rule.
                title = goodsInfo.getGoods_title();
                if (TextUtils.isEmpty(title)) {
                    title = goodsInfo.getGoods_name();
                }

                leftTopTitle.setText(title);
                // The current price and the struck-through scPrice are each shown as "¥" joined
                // with the bean's value.
                leftTopPrice.setText("¥" + goodsInfo.getPrice());

                leftTopOldPrice.setText("¥" + goodsInfo.getScPrice());
                // setFlags replaces this paint's whole flag set, so the existing flags are passed
                // back in with strike-through added.
                leftTopOldPrice.getPaint().setFlags(leftTopOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // The listener keeps the list reference and reads index 0 at tap time, not at bind
                // time, so later changes to that list change which goods id is routed.
                final List<HomeGoodsItemsBean> finalList1 = list.getList();
                leftTopImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomeGoodsItemsBean goodsItemsBean = finalList1.get(0);
                        Bundle bundle = new Bundle();
                        bundle.putString("goods_id", goodsItemsBean.getGoods_id() + "");
                        UrlRouter.route(getContext(), "product_info", bundle);
                    }
                });
                if (list.getList().size() >= 2) {
                    //右上角item
                    HomeGoodsItemsBean rightTopItems = list.getList().get(1);
                    if (!TextUtils.isEmpty(rightTopItems.getDefault_image())) {
                        Picasso.with(getContext()).load(rightTopItems.getDefault_image()).placeholder(R.mipmap.bg_img_default).into(rightTopImage);
                    }

                    title = rightTopItems.getGoods_title();
                    if (TextUtils.isEmpty(title)) {
                        title = rightTopItems.getGoods_name();
                    }

                    rightTopTitle.setText(title);
                    rightTopPrice.setText("¥" + rightTopItems.getPrice());

                    rightTopOldPrice.setText("¥" + rightTopItems.getScPrice());
                    // OR-ing the flag leaves it set no matter how many times bind runs on the same
                    // view.
                    rightTopOldPrice.getPaint().setFlags(rightTopOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    final List<HomeGoodsItemsBean> finalList = list.getList();
                    rightTopImage.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HomeGoodsItemsBean goodsItemsBean = finalList.get(1);
                            Bundle bundle = new Bundle();
                            bundle.putString("goods_id", goodsItemsBean.getGoods_id() + "");
                            UrlRouter.route(getContext(), "product_info", bundle);
                        }
                    });
                    if (list.getList().size() >= 3) {
                        //左下角item
                        HomeGoodsItemsBean leftBottomItems = list.getList().get(2);
                        if (!TextUtils.isEmpty(leftBottomItems.getDefault_image())) {
                            Picasso.with(getContext()).load(leftBottomItems.getDefault_image()).placeholder(R.mipmap.bg_img_default).into(leftBottomImage);
                        }
                        title = leftBottomItems.getGoods_title();
                        if (TextUtils.isEmpty(title)) {
                            title = leftBottomItems.getGoods_name();
                        }

                        leftBottomTitle.setText(title);
                        leftBottomPrice.setText("¥" + leftBottomItems.getPrice());

                        leftBottomOldPrice.setText("¥" + leftBottomItems.getScPrice());
                        leftBottomOldPrice.getPaint().setFlags(leftBottomOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        final List<HomeGoodsItemsBean> finalList2 = list.getList();
                        // setOnClickListener replaces the slot's previous listener, so each image
                        // has only the handler from the latest bind that reached it.
                        leftBottomImage.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HomeGoodsItemsBean goodsItemsBean = finalList2.get(2);
                                Bundle bundle = new Bundle();
                                bundle.putString("goods_id", goodsItemsBean.getGoods_id() + "");
                                UrlRouter.route(getContext(), "product_info", bundle);
                            }
                        });
                        // This is the last slot; items from index 4 onward have no slot and are
                        // never shown.
                        if (list.getList().size() >= 4) {
                            //右下角item
                            HomeGoodsItemsBean rigthBottomItems = list.getList().get(3);
                            if (!TextUtils.isEmpty(rigthBottomItems.getDefault_image())) {
                                Picasso.with(getContext()).load(rigthBottomItems.getDefault_image()).placeholder(R.mipmap.bg_img_default).into(rightBottomImage);
                            }
                            title = rigthBottomItems.getGoods_title();
                            if (TextUtils.isEmpty(title)) {
                                title = rigthBottomItems.getGoods_name();
                            }

                            rightBottomTitle.setText(title);
                            rightBottomPrice.setText("¥" + rigthBottomItems.getPrice());

                            rightBottomOldPrice.setText("¥" + rigthBottomItems.getScPrice());
                            rightBottomOldPrice.getPaint().setFlags(rightBottomOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            final List<HomeGoodsItemsBean> finalList3 = list.getList();
                            rightBottomImage.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HomeGoodsItemsBean goodsItemsBean = finalList3.get(3);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("goods_id", goodsItemsBean.getGoods_id() + "");
                                    UrlRouter.route(getContext(), "product_info", bundle);
                                }
                            });
                        }

                    }
                }
            }

        }
    }

    /**
     * A null or empty list leaves the grid and its listener unchanged. Otherwise each item gets a
     * HomeJdsPersionItemView that is built, sized through AutoUtils.autoSize and then bound. items
     * is final so the click handler can look up the tapped position.
     */
    public void bindJdsItems(final List<HomeJdsItemBean> items) {
        if (items != null && !items.isEmpty()) {
            jdsGrid.setItems(items, new RectangleGridLayout.DefaultItemViewCreator<HomeJdsItemBean>() {
                @Override
                public View createView(HomeJdsItemBean item) {
                    // Each call of the creator builds a new cell view; nothing is reused here.
                    HomeJdsPersionItemView view = HomeJdsPersionItemView_.build(getContext());
                    AutoUtils.autoSize(view);
                    view.bind(item);
                    return view;
                }
            });
            jdsGrid.setOnItemClickListener(new RectangleGridLayout.OnItemClickListener2() {
                @Override
                public void onItemClick(View view, int position) {
                    // The tapped position indexes the same list given to setItems, and that item's
                    // id is appended as the jdsid value of the route.
                    HomeJdsItemBean jdsItemBean = items.get(position);
                    OpenActivityModel model = new OpenActivityModel("bwsc://professor_detail?title=鉴定师详情&jdsid=" + jdsItemBean.getId());
                    HybridJumper.openActivity(getContext(), model);
                }
            });
        }
    }

    /**
     * allTitleView is set only by the view lookup, so HomeHeaderAssayerListView_.onViewChanged
     * calls this; the tap opens the same route as the tips text in HomeHeaderAssayerView.
     */
    @AfterViews
    void setupClickListeners() {
        allTitleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenActivityModel model = new OpenActivityModel("bwsc://goods_show_linear?gridRow=2&headerType=type_header_with_banner_professor");
                HybridJumper.openActivity(getContext(), model);
            }
        });
    }

}
