/*
 * Shows one goods entry in a list with a cover image, title, description, a styled price pair, a
 * review summary and a recommend badge. bind also decides whether the select checkbox shows and
 * whether the row can be swiped open to reveal a side menu. Checkbox and menu taps post EventBus
 * messages with codes 2 and 4. A tap on the row opens the product page through UrlRouter with the
 * goods id.
 */
package com.sellero.shop.adapter.holder;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.bean.LiveGoodBean;
import com.sellero.shop.util.UrlRouter;
import com.sellero.shop.view.DrawableCenterTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ogow.libs.event.EventMessage;
import com.ogow.libs.util.ImageLoader;
import com.ogow.libs.util.StringUtils;
import com.ogow.libs.views.ptr.swipe.SwipeHorizontalMenuLayout;

import org.greenrobot.eventbus.EventBus;

public class LiveGoodHolder extends BaseItemHolder implements View.OnClickListener {
    /**
     * 是否展示复选按钮
     */
    private boolean selectable = false;
    private SimpleDraweeView coverImage;
    private TextView titleView, descView, discussView;
    private LiveGoodBean goods;
    private TextView priceView;
    private CheckBox selectBox;
    private DrawableCenterTextView menuText;
    private SwipeHorizontalMenuLayout swipeLayout;
    private LinearLayout contentLayout;
    private ImageButton goodButton;

    public LiveGoodHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        selectBox = (CheckBox) itemView.findViewById(R.id.cb_lc_choose);
        coverImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_lc_img);
        contentLayout = (LinearLayout) itemView.findViewById(R.id.ll_lc_content);
        titleView = (TextView) itemView.findViewById(R.id.tv_lc_title);
        descView = (TextView) itemView.findViewById(R.id.tv_lc_des);
        priceView = (TextView) itemView.findViewById(R.id.tv_lc_price);
        discussView = (TextView) itemView.findViewById(R.id.tv_lc_discuss);
        goodButton = (ImageButton) itemView.findViewById(R.id.ib_lc_good);
        menuText = (DrawableCenterTextView) itemView.findViewById(R.id.tv_right);
        swipeLayout = (SwipeHorizontalMenuLayout) itemView.findViewById(R.id.sml);

        // The whole row opens the product page; see onClick.
        itemView.setOnClickListener(this);
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public void bind(ListItem item) {
        if (item != null) {
            goods = (LiveGoodBean) item.getData();
            if (goods != null) {
                titleView.setText(goods.getGoods_title());
                descView.setText(goods.getGoods_des());
                // Index of the last dot in the price, or -1 when there is none; it is used to
                // shrink the decimal part.
                int pricePoint = goods.getPrice().lastIndexOf(".");

                // Builds "¥price scPrice": for example, price "12.50" and scPrice "15.00" give
                // "¥12.50 15.00", with price indices shifted by one for the sign.
                SpannableString priceStr = new SpannableString("¥" + goods.getPrice() + " " + goods.getScPrice());
                ForegroundColorSpan priceColorSpan = new ForegroundColorSpan(rootView.getResources().getColor(R.color.color_ff3e3e));
                // Colours the sign and the price: for "12.50" the range is 0 to 6, covering
                // "¥12.50".
                priceStr.setSpan(priceColorSpan, 0, goods.getPrice().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                RelativeSizeSpan yuanSignSpan = new RelativeSizeSpan(0.7f);
                priceStr.setSpan(yuanSignSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // When the dot is not the first character, the dot and decimals shrink: for
                // "12.50" pricePoint is 2 and the span covers 3 to 6, which is ".50". A missing
                // dot (-1) or a leading dot skips this.
                if (pricePoint > 0) {
                    RelativeSizeSpan numberPoint = new RelativeSizeSpan(0.7f);
                    priceStr.setSpan(numberPoint, pricePoint + 1, goods.getPrice().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                RelativeSizeSpan scPriceSpan = new RelativeSizeSpan(0.8f);
                // The last scPrice.length() characters, "15.00" at 7 to 12 in the example, are
                // shrunk and struck through.
                priceStr.setSpan(scPriceSpan, priceStr.length() - goods.getScPrice().length(), priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                priceStr.setSpan(strikethroughSpan, priceStr.length() - goods.getScPrice().length(), priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                priceView.setText(priceStr);

                SpannableString evaluateStr = new SpannableString(goods.getCommentCount() + "条评价" + "  " + "好评" + goods.getHpl() + "%");
                discussView.setText(evaluateStr);


                ImageLoader.getInstance().display(coverImage, goods.getDefault_img(), 100, 100);
                // Restores the checkbox from the bean so a recycled view shows this goods entry's
                // state.
                selectBox.setChecked(goods.isSelect);
                if (goods.isRecommend()) {
                    goodButton.setVisibility(View.VISIBLE);
                } else {
                    goodButton.setVisibility(View.GONE);
                }
            }
            if (selectable) {
                selectBox.setVisibility(View.VISIBLE);
            } else {
                selectBox.setVisibility(View.GONE);
            }

            // Swiping to the menu is turned off in select mode and when the holder's type is
            // "from_user".
            if (selectable || (!StringUtils.isEmpty(getType()) && getType().equals("from_user"))) {
                swipeLayout.setSwipeEnable(false);
            } else {
                swipeLayout.setSwipeEnable(true);
            }


            // Listeners are set on every bind, so they act on the goods bound last rather than on
            // an earlier item of a recycled view.
            selectBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the new checked state into the bean, then posts code 2 with only the
                    // goods id.
                    if (!selectBox.isChecked()) {
                        goods.isSelect = false;
                    } else {
                        goods.isSelect = true;
                    }
                    EventBus.getDefault().post(new EventMessage(2, goods.getGoods_id()));
                }
            });

            menuText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the swiped menu before posting code 4 with the whole bean.
                    swipeLayout.closeMenu();

                    EventBus.getDefault().post(new EventMessage(4, goods));
                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        // The id is passed as a string by concatenating it with an empty string.
        args.putString("goods_id", goods.getGoods_id() + "");
        UrlRouter.route(rootView.getContext(), "product_info", args);
    }

}
