/*
 * Shows coupons from a UseBean list supplied by setCoupons, each in a product_coupon_list row.
 * bindCouponHolder styles a row by coupon type: types 1 and 2 each get their own label,
 * background, colours and amount text. It also fills in the description and the validity range.
 * When the adapter is clickable, it attaches a CouponClickListener that passes the coupon's code,
 * id, seller id and desc to the registered CouponActionListener. setCoupons must run before the
 * list is laid out, because getItemCount reads coupons directly.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.bean.UseBean;
import com.sellero.shop.api.CommonUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.Date;
import java.util.List;

/**
 * @description 优惠券适配器
 */

public class CouponAdapter3 extends RecyclerView.Adapter {

    /**
     * Null until setCoupons is called; getItemCount and binding dereference it.
     */
    List<UseBean> coupons;
    Context context;
    int couponType;
    CouponActionListener listener;
    /**
     * Holds only the item from the most recent bind; each call to bindCouponHolder overwrites it.
     */
    private UseBean currentCoupon;
    /**
     * Decides whether bindCouponHolder attaches a click listener to each row.
     */
    private boolean clickable;
    private int status;

    public CouponAdapter3(Context context) {
        this.context = context;
    }

    /**
     * Replaces all four settings together, then redraws every row through notifyDataSetChanged.
     */
    public void setCoupons(int couponType, List<UseBean> coupons, boolean clickable, int status) {
        this.couponType = couponType;
        this.coupons = coupons;
        this.clickable = clickable;
        this.status = status;
        notifyDataSetChanged();
        // Logs the whole list at error level. A null coupons list throws here, after
        // notifyDataSetChanged has already run.
        Log.e("优惠券" + couponType, couponType + coupons.toString());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCouponHolder(parent, viewType);
    }

    public CouponViewHolder createCouponHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.product_coupon_list, parent, false);
        return new CouponViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCouponHolder((CouponViewHolder) holder, position);
    }

    public void bindCouponHolder(CouponViewHolder holder, int position) {
        // Read fresh on every bind, so each row reflects the list at the time it is bound.
        currentCoupon = coupons.get(position);
        Log.e("优惠券", position + coupons.toString());
        int type = currentCoupon.getType();
        // A type other than 1 or 2 sets none of the type-specific views, so a recycled row keeps
        // whatever the previous coupon set.
        if (type == 1) {
            holder.typeNameText.setText("满减券");
            holder.headLayout.setBackgroundResource(R.drawable.the_bottom_of_the_coupon);
            holder.collectText.setTextColor(context.getResources().getColor(R.color.red_button));
            holder.collectText.setBackgroundResource(R.drawable.click_and_collect_red);
            // The threshold text wraps getMan() in two fixed strings; moneyText shows getJian()
            // unchanged.
            holder.fullUseText.setText("满" + currentCoupon.getMan() + "使用");
            holder.moneyText.setText(currentCoupon.getJian());
            holder.typeText.setBackgroundResource(R.drawable._bg_powder_circle);
        } else if (type == 2) {
            holder.typeNameText.setText("现金券");
            holder.headLayout.setBackgroundResource(R.drawable.the_bottom_of_cash_coupon);
            holder.collectText.setTextColor(context.getResources().getColor(R.color.blue_button));
            holder.collectText.setBackgroundResource(R.drawable.click_and_collect_blue);
            holder.fullUseText.setText("现金" + currentCoupon.getCash() + "元");
            // Appending an empty string turns the cash value into a String before setText.
            holder.moneyText.setText(currentCoupon.getCash() + "");
            holder.typeText.setBackgroundResource(R.drawable._bg_blue_circle);
        }

        if (!TextUtils.isEmpty(currentCoupon.getCoupondesc())) {
            // Indents the description with four full-width space characters. An empty or null
            // description clears the text so that a recycled row shows none.
            holder.titleText.setText("　　　　" + currentCoupon.getCoupondesc());
        } else {
            holder.titleText.setText("");
        }

        // Start and end times are taken as seconds. Multiplying by 1000L gives milliseconds in
        // long arithmetic, so 1,500,000,000 becomes 1,500,000,000,000 without int overflow. Both
        // values are formatted with CommonUtils.DATE_FORMAT and joined by " - ".
        holder.dateText.setText(CommonUtils.DATE_FORMAT.format(new Date(currentCoupon.getLatest_start_time() * 1000L)) + " - " + CommonUtils.DATE_FORMAT.format(new Date(currentCoupon.getLatest_closing_time() * 1000L)));

        // When clickable is false no listener is set, and any listener a recycled card already has
        // stays attached.
        if (clickable) {
            holder.cardView.setOnClickListener(new CouponClickListener(position));
        }
    }


    @Override
    public int getItemCount() {
        // Throws NullPointerException if called before setCoupons.
        return coupons.size();
    }

    /**
     * Captures the bound position and looks up the coupon again at click time.
     */
    public class CouponClickListener implements View.OnClickListener {

        private int position;

        public CouponClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // listener is used without a null check, so setActionListener must run before any
            // clickable row is tapped.
            listener.onCouponAction(coupons.get(position).getCode(), coupons.get(position).getId(), coupons.get(position).getSeller_id(), coupons.get(position).getDesc());
        }
    }

    public void setActionListener(CouponActionListener listener) {
        this.listener = listener;
    }

    public interface CouponActionListener {
        void onCouponAction(String code, int id, int seller_id, String desc);
    }

    class CouponViewHolder extends RecyclerView.ViewHolder {

        public CardView cardView;
        public TextView moneyText, typeText, typeNameText, fullUseText, titleText, dateText, collectText;
        public ImageView receivedIcon;
        public AutoRelativeLayout headLayout;

        public CouponViewHolder(View view) {
            super(view);

            // Every view is looked up once per holder and reused on each bind.
            cardView = (CardView) view.findViewById(R.id.all_parent);
            moneyText = (TextView) view.findViewById(R.id.tv_money);
            typeText = (TextView) view.findViewById(R.id.tv_type);
            typeNameText = (TextView) view.findViewById(R.id.tv_type_name);
            fullUseText = (TextView) view.findViewById(R.id.tv_full_use);
            titleText = (TextView) view.findViewById(R.id.tv_title);
            dateText = (TextView) view.findViewById(R.id.tv_date);
            receivedIcon = (ImageView) view.findViewById(R.id.iv_already_received);
            collectText = (TextView) view.findViewById(R.id.tv_click_and_collect);
            headLayout = (AutoRelativeLayout) view.findViewById(R.id.arl_head);
        }

    }


}
