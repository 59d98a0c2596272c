/*
 * Renders one seller in a professor detail list. bind shows the store avatar, name and about text,
 * and a tap on enterShopText opens the seller's shop page through HybridJumper. It also fills up
 * to three goods slots from the seller's goods list. Each slot shows the goods image and its price
 * after a currency sign, and a tap routes to product_info with that goods id. Each bind sets the
 * goods container's visibility and, when the container is shown, the visibility of all three
 * slots, so a row bound again does not keep an earlier seller's slots.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.util.UrlRouter;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.rpc.bean.ProfessorDetailGoodsBean;
import com.sellero.shop.rpc.bean.SellersBean;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import com.squareup.picasso.Picasso;

@EViewGroup(R.layout.view_item_detail_professor)
public class ProfessorDetailSellersListItemView extends AutoLinearLayout implements ItemBinder<SellersBean> {
    @ViewById
    ImageView storeImage;

    @ViewById
    TextView storeNameText;

    @ViewById
    TextView saleCountText;

    @ViewById
    TextView enterShopText;

    @ViewById
    AutoLinearLayout goodsContainer;

    @ViewById
    AutoRelativeLayout goodsOne;

    @ViewById
    AutoRelativeLayout goodsTwo;

    @ViewById
    AutoRelativeLayout goodsThree;

    @ViewById
    ImageView goodsImageOne;

    @ViewById
    ImageView goodsImageTwo;

    @ViewById
    ImageView goodsImageThree;

    @ViewById
    TextView goodsPriceOne;

    @ViewById
    TextView goodsPriceTwo;

    @ViewById
    TextView goodsPriceThree;

    public ProfessorDetailSellersListItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(final SellersBean seller) {
        // An empty avatar url loads nothing, so storeImage shows the default image instead.
        if(!TextUtils.isEmpty(seller.getHeadimgurl())) {
            Picasso.with(getContext())
                    .load(seller.getHeadimgurl())
                    .placeholder(R.mipmap.bg_img_default)
                    .into(storeImage);
        } else {
            Picasso.with(getContext()).cancelRequest(storeImage);
            storeImage.setImageResource(R.mipmap.bg_img_default);
        }

        storeNameText.setText(seller.getStore_name());
        saleCountText.setText(seller.getAbout());
        // The listener captures the seller passed to this bind and replaces any listener set by an
        // earlier bind.
        enterShopText.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                // The shop address is a fixed base address with seller_id appended, and it is
                // passed along with the store name.
                OpenUrlModel model = new OpenUrlModel(seller.getStore_name(), "http://prewap.example/shop/" + seller.getSeller_id());
                HybridJumper.openUrl(getContext(), model);
            }
        });

        final List<ProfessorDetailGoodsBean> goods = seller.getGoods();
        // A null or empty goods list hides the whole goods area.
        if(goods != null && !goods.isEmpty()){
            goodsContainer.setVisibility(VISIBLE);
            // Slots fill in order: n goods show the first min(n, 3) slots and leave the rest
            // INVISIBLE, which keeps their space; with 2 goods, slots one and two show and slot
            // three is hidden.
            if(goods.size() >= 1){
                goodsOne.setVisibility(VISIBLE);
                ProfessorDetailGoodsBean goodsOneBean = goods.get(0);

                if(!TextUtils.isEmpty(goodsOneBean.getDefault_image())) {
                    Picasso.with(getContext())
                            .load(goodsOneBean.getDefault_image())
                            .placeholder(R.mipmap.bg_img_default)
                            .into(goodsImageOne);
                } else {
                    Picasso.with(getContext()).cancelRequest(goodsImageOne);
                    goodsImageOne.setImageResource(R.mipmap.bg_img_default);
                }
                // A price of 9.9 shows as the currency sign followed by 9.9.
                goodsPriceOne.setText("¥" + goodsOneBean.getPrice());
                goodsOne.setOnClickListener(new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // goods is the final list captured by this bind, so a tap routes with the
                        // id from this seller's list.
                        ProfessorDetailGoodsBean goodsOneBean = goods.get(0);
                        Bundle bundle = new Bundle();
                        // The id goes into the bundle as a string under goods_id; an id of 15 is
                        // sent as "15".
                        bundle.putString("goods_id", "" + goodsOneBean.getGoods_id());
                        UrlRouter.route(getContext(), "product_info", bundle);
                    }
                });

                if(goods.size() >= 2){
                    goodsTwo.setVisibility(VISIBLE);
                    ProfessorDetailGoodsBean goodsTwoBean = goods.get(1);

                    if(!TextUtils.isEmpty(goodsTwoBean.getDefault_image())) {
                        Picasso.with(getContext())
                                .load(goodsTwoBean.getDefault_image())
                                .placeholder(R.mipmap.bg_img_default)
                                .into(goodsImageTwo);
                    } else {
                        Picasso.with(getContext()).cancelRequest(goodsImageTwo);
                        goodsImageTwo.setImageResource(R.mipmap.bg_img_default);
                    }
                    goodsPriceTwo.setText("¥" + goodsTwoBean.getPrice());

                    goodsTwo.setOnClickListener(new OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            // Same lookup as slot one, at index 1 of the list captured by this
                            // bind.
                            ProfessorDetailGoodsBean goodsTwoBean = goods.get(1);
                            Bundle bundle = new Bundle();
                            bundle.putString("goods_id", "" + goodsTwoBean.getGoods_id());
                            UrlRouter.route(getContext(), "product_info", bundle);
                        }
                    });

                    if(goods.size() >= 3){
                        goodsThree.setVisibility(VISIBLE);
                        ProfessorDetailGoodsBean goodsThreeBean = goods.get(2);

                        if(!TextUtils.isEmpty(goodsThreeBean.getDefault_image())) {
                            Picasso.with(getContext())
                                    .load(goodsThreeBean.getDefault_image())
                                    .placeholder(R.mipmap.bg_img_default)
                                    .into(goodsImageThree);
                        } else {
                            Picasso.with(getContext()).cancelRequest(goodsImageThree);
                            goodsImageThree.setImageResource(R.mipmap.bg_img_default);
                        }
                        goodsPriceThree.setText("¥" + goodsThreeBean.getPrice());

                        goodsThree.setOnClickListener(new OnClickListener(){
                            @Override
                            public void onClick(View v) {
                                // Same lookup at index 2; this listener is set only when the list
                                // has at least three goods.
                                ProfessorDetailGoodsBean goodsThreeBean = goods.get(2);
                                Bundle bundle = new Bundle();
                                bundle.putString("goods_id", "" + goodsThreeBean.getGoods_id());
                                UrlRouter.route(getContext(), "product_info", bundle);
                            }
                        });
                    }else{
                        // Exactly two goods: the third slot is hidden but keeps its space in the
                        // row.
                        goodsThree.setVisibility(INVISIBLE);
                    }
                }else{
                    // Exactly one goods: slots two and three are both hidden, and their images and
                    // prices from an earlier bind stay unseen.
                    goodsTwo.setVisibility(INVISIBLE);
                    goodsThree.setVisibility(INVISIBLE);
                }
            }else{
                goodsContainer.setVisibility(GONE);
            }
        }else{
            // GONE takes the goods area out of layout entirely, unlike the INVISIBLE slots above.
            goodsContainer.setVisibility(GONE);
        }
    }
}
