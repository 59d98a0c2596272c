/*
 * Shows one flash-sale product card: picture, title, the current price in two places,
 * struck-through market and old prices, and a sold-count line. bind picks what to show from the
 * item's showType. Type 0 shows the price block and fills every text; any other value hides the
 * price block and sets no text. The sale block is hidden in both cases. The title falls back to
 * the goods name when the dedicated title is empty.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import com.squareup.picasso.Picasso;

@EViewGroup(R.layout.view_item_goods_show_get_layout)
public class GoodsGetItemView extends AutoRelativeLayout implements ItemBinder<HomeGoodsItemsBean> {

    @ViewById
    ImageView image;//图片
    @ViewById
    TextView titleText;//标题
    @ViewById
    TextView priceText;
    @ViewById
    TextView scPriceText;//市场价
    @ViewById
    TextView oldPriceText;
    @ViewById
    TextView saleText;//已抢购件数
    @ViewById
    TextView priceTagText;
    @ViewById
    View priceLayout;
    @ViewById
    View saleLayout;

    public GoodsGetItemView(Context context) {
        super(context);
        this.setBackgroundColor(Color.WHITE);
        if (getParent() instanceof AbsListView) {
            setLayoutParams(new AbsListView.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void bind(HomeGoodsItemsBean item) {
        // Without an image URL no load starts, so the view keeps its previous picture.
        if (!TextUtils.isEmpty(item.getDefault_image())) {
            Picasso.with(getContext())
                    .load(item.getDefault_image())
                    .placeholder(R.mipmap.bg_img_default)
                    .into(image);
        }
        // 0 is the only value that fills the texts. Any other value, such as 1 or -1, hides both
        // blocks and leaves texts from an earlier bind in place.
        if (item.getShowType() == 0) {
            saleLayout.setVisibility(GONE);
            priceLayout.setVisibility(VISIBLE);
            String title = item.getGoods_title();
            // Example: a title of "" with the name "Tea" shows "Tea"; a title of "Gift Tea" shows
            // "Gift Tea".
            titleText.setText(TextUtils.isEmpty(title) ? item.getGoods_name() : title);
            priceText.setText(item.getPrice());
            // The same price string goes into both priceText and priceTagText.
            priceTagText.setText(item.getPrice());
            scPriceText.setText(item.getScPrice());
            // Strike-through is added to the paint's existing flag set on both views.
            scPriceText.getPaint().setFlags(scPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // OR-ing only sets the bit, so repeated binds leave the view's other paint flags as
            // they were.
            oldPriceText.getPaint().setFlags(oldPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The sold count is wrapped in fixed text. saleLayout was hidden above, so in this
            // branch the text is filled but not shown.
            saleText.setText("已抢购" + item.getSale() + "件");
        } else {
            saleLayout.setVisibility(GONE);
            priceLayout.setVisibility(GONE);
        }
    }
}
