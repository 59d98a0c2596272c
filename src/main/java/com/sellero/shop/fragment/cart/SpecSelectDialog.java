/*
 * Builds a bottom-anchored dialog in code: a header with image, price and stock, one scrolling row
 * of options per spec group, a quantity stepper, and one or two action buttons. The list chosen
 * has one slot per spec group, filled by earlier selections and by taps. The buttons pass it
 * through joinIds and close the dialog only when every slot is filled. count is instance state
 * reset on each showDialog, and an open dialog is dismissed first, so one SpecSelectDialog shows
 * one dialog at a time.
 */
package com.sellero.shop.fragment.cart;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.sellero.shop.R;
import com.sellero.shop.rpc.GoodsDetailModel;
import com.sellero.shop.rpc.bean.GoodsDetailBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog to pick one option of each spec group of a goods and a quantity. The product page
 * opens it to add to the cart or buy now, the cart to change the spec of a cart row. The listeners
 * get the quantity, the bound goods id handed in (0 on the product page) and the chosen option ids
 * joined by commas.
 */
public class SpecSelectDialog {

    /**
     * Called by the first button (add to cart, or view goods). It is never called for flash sales,
     * because that button is not created.
     */
    public interface OnSpecConfirmListener {
        void onSpecConfirmed(String count, int goodsId, String selectedSpecString);
    }

    public interface OnSpecBuyListener {
        void onSpecBuy(String count, int goodsId, String selectedSpecString);
    }

    /**
     * Used for the selected option and for the price; NORMAL_COLOR marks unselected options.
     */
    private static final int SELECTED_COLOR = Color.parseColor("#e02e24");
    private static final int NORMAL_COLOR = Color.parseColor("#333333");

    private Dialog dialog;
    /**
     * Quantity shared by the stepper listeners and both buttons.
     */
    private int count = 1;

    /**
     * @param specId          spec of the cart row (unused on the product page, 0)
     * @param selectedSpec    option ids or titles chosen before; they start selected
     * @param bindGoodsId     handed back to the listeners as the goods id
     * @param price           shown price in yuan
     * @param stock           the quantity cannot exceed it (when above 0)
     * @param flashSale       a flash sale is bought at once: no add-to-cart button
     * @param fromProductPage the product page's buttons (add to cart / buy now), else the cart's
     *                        (view goods / confirm)
     */
    public void showDialog(Context context, int specId, List<String> selectedSpec,
                           List<GoodsDetailModel.SpecsBean> specs, String goodsId, final int bindGoodsId,
                           String image, double price, final long stock, boolean flashSale,
                           boolean fromProductPage, final OnSpecConfirmListener confirmListener,
                           final OnSpecBuyListener buyListener) {
        // Reusing the object replaces an open dialog instead of stacking a second one.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        count = 1;
        final List<GoodsDetailBean.GoodsParamBean> chosen = new ArrayList<>();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = dp(context, 12);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        ImageView imageView = new ImageView(context);
        header.addView(imageView, new LinearLayout.LayoutParams(dp(context, 80), dp(context, 80)));
        if (TextUtils.isEmpty(image)) {
            Picasso.with(context).load(R.mipmap.bg_img_default).into(imageView);
        } else {
            Picasso.with(context).load(image).placeholder(R.mipmap.bg_img_default).into(imageView);
        }
        TextView priceView = new TextView(context);
        priceView.setTextColor(SELECTED_COLOR);
        priceView.setPadding(pad, 0, 0, 0);
        // Example: price 12.5 and stock 3 show ¥12.5 with a second line 库存 3. A stock of 0 or less
        // shows the price alone. The double is printed as is, so 10 shows as 10.0.
        priceView.setText("¥" + price + (stock > 0 ? "\n库存 " + stock : ""));
        header.addView(priceView);
        root.addView(header);

        LinearLayout groups = new LinearLayout(context);
        groups.setOrientation(LinearLayout.VERTICAL);
        if (specs != null) {
            for (GoodsDetailModel.SpecsBean spec : specs) {
                // A null slot is reserved before the group is built. Its index is therefore
                // chosen.size() - 1, and addSpecGroup can fill it from selectedSpec.
                chosen.add(null);
                addSpecGroup(context, groups, spec, chosen.size() - 1, chosen, selectedSpec);
            }
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(groups);
        // Height 0 with weight 1 gives the groups the leftover height and lets them scroll, while
        // the header, stepper and buttons keep their size.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout countRow = new LinearLayout(context);
        countRow.setGravity(Gravity.CENTER_VERTICAL);
        TextView countLabel = new TextView(context);
        countLabel.setText("数量");
        countRow.addView(countLabel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button minus = new Button(context);
        minus.setText("-");
        final TextView countView = new TextView(context);
        countView.setGravity(Gravity.CENTER);
        countView.setText(String.valueOf(count));
        Button plus = new Button(context);
        plus.setText("+");
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity never drops below 1.
                if (count > 1) {
                    count--;
                    countView.setText(String.valueOf(count));
                }
            }
        });
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stock of 0 or less means no upper limit. Otherwise the count stops at stock;
                // for example, stock 3 allows 1, 2 and 3.
                if (stock <= 0 || count < stock) {
                    count++;
                    countView.setText(String.valueOf(count));
                }
            }
        });
        countRow.addView(minus);
        countRow.addView(countView, new LinearLayout.LayoutParams(dp(context, 48), ViewGroup.LayoutParams.WRAP_CONTENT));
        countRow.addView(plus);
        root.addView(countRow);

        final Context ctx = context;
        LinearLayout buttons = new LinearLayout(context);
        // Flash sales get only the buy button, so they go straight to buying.
        if (!flashSale) {
            Button confirm = new Button(context);
            confirm.setText(fromProductPage ? "加入购物车" : "查看商品");
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null result means a group is still unselected. The dialog stays open so
                    // the user can choose, and the listener is not called.
                    String specString = joinIds(ctx, chosen);
                    if (specString != null) {
                        dialog.dismiss();
                        if (confirmListener != null) {
                            confirmListener.onSpecConfirmed(String.valueOf(count), bindGoodsId, specString);
                        }
                    }
                }
            });
            buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // The buy button always exists. On the product page it buys now; in the cart it confirms
        // the change.
        Button buy = new Button(context);
        buy.setText(fromProductPage ? "立即购买" : "确定");
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String specString = joinIds(ctx, chosen);
                if (specString != null) {
                    dialog.dismiss();
                    if (buyListener != null) {
                        buyListener.onSpecBuy(String.valueOf(count), bindGoodsId, specString);
                    }
                }
            }
        });
        buttons.addView(buy, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        dialog = new Dialog(context);
        // The title feature must be requested before setContentView. The window is then pinned to
        // the bottom at full width.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    /**
     * One row of options; tapping one selects it in place of the group's earlier choice.
     */
    private void addSpecGroup(Context context, LinearLayout groups, GoodsDetailModel.SpecsBean spec,
                              final int index, final List<GoodsDetailBean.GoodsParamBean> chosen,
                              List<String> selectedSpec) {
        TextView title = new TextView(context);
        title.setText(spec.getTitle());
        title.setPadding(0, dp(context, 8), 0, dp(context, 4));
        groups.addView(title);
        final LinearLayout options = new LinearLayout(context);
        HorizontalScrollView row = new HorizontalScrollView(context);
        row.addView(options);
        groups.addView(row);
        // A group with no items still shows its title and an empty row. Its slot stays null, so
        // joinIds rejects every button press.
        if (spec.getItems() == null) {
            return;
        }
        for (final GoodsDetailBean.GoodsParamBean item : spec.getItems()) {
            final TextView option = new TextView(context);
            // Shows the value, or the title when the value is empty.
            option.setText(TextUtils.isEmpty(item.getValue()) ? item.getTitle() : item.getValue());
            int pad = dp(context, 8);
            option.setPadding(pad, pad / 2, pad, pad / 2);
            option.setTextColor(NORMAL_COLOR);
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets only this group's options; other groups keep their colors.
                    for (int i = 0; i < options.getChildCount(); i++) {
                        ((TextView) options.getChildAt(i)).setTextColor(NORMAL_COLOR);
                    }
                    option.setTextColor(SELECTED_COLOR);
                    // Overwrites this group's slot, dropping its earlier choice.
                    chosen.set(index, item);
                }
            });
            options.addView(option);
            // An option starts selected when its id, title or value appears in selectedSpec. If
            // several options match, each is colored, but the last match in the list keeps the
            // slot.
            if (selectedSpec != null && (selectedSpec.contains(item.getId()) || selectedSpec.contains(item.getTitle())
                    || selectedSpec.contains(item.getValue()))) {
                option.setTextColor(SELECTED_COLOR);
                chosen.set(index, item);
            }
        }
    }

    /**
     * The chosen option ids joined by commas, or null (with a hint) while a group has none.
     */
    private static String joinIds(Context context, List<GoodsDetailBean.GoodsParamBean> chosen) {
        // Example: choices with ids 12 and 7 give "12,7" in spec-group order. With no groups at
        // all the result is an empty string, not null.
        StringBuilder builder = new StringBuilder();
        for (GoodsDetailBean.GoodsParamBean item : chosen) {
            if (item == null) {
                Toast.makeText(context, "请选择规格", Toast.LENGTH_SHORT).show();
                return null;
            }
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(item.getId());
        }
        return builder.toString();
    }

    private static int dp(Context context, int value) {
        // Converts dp to pixels, rounding to the nearest pixel: 12 dp is 24 px at density 2.0 and
        // 18 px at density 1.5.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
