/*
 * Draws coupon cards in a RecyclerView. The coupon's own type string chooses the card's style and
 * amount text: "1" gives a red full-reduction card and "2" gives a blue cash card. The
 * adapter-wide type fixed at construction chooses whether the card shows a use button or a used or
 * expired stamp. setCoupons swaps the list silently, while updateCoupons also refreshes the view.
 * Taps on a card's button go to the registered OnCouponClickListener together with the coupon and
 * its index.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.api.CommonUtils;
import com.sellero.shop.rpc.CouponViewPagerModel;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 *  抵用券
 *
 */
public class CouponAdapter2 extends RecyclerView.Adapter {
    private Context context;
    private List<CouponViewPagerModel.ListBean> coupons = new ArrayList<>();
    OnCouponClickListener listener;
    /**
     * Fixed for the adapter's lifetime, so every card in one list shares the same button or stamp
     * state.
     */
    private final int type;

    public CouponAdapter2(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public List<CouponViewPagerModel.ListBean> getCoupons() {
        return coupons;
    }

    /**
     * Does not notify the RecyclerView, so the caller must refresh it; updateCoupons does both.
     */
    public void setCoupons(List<CouponViewPagerModel.ListBean> coupons) {
        this.coupons = coupons;
    }

    public void updateCoupons(List<CouponViewPagerModel.ListBean> couponBeen) {
        this.coupons = couponBeen;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCouponViewHolder(parent, viewType);
    }

    /**
     * viewType is ignored, and every row inflates the same coupon layout.
     */
    public CouponViewHolder createCouponViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.product_coupon_list, parent, false);
        return new CouponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((CouponViewHolder) holder,position);
    }

    public void bindViewHolder(CouponViewHolder holder, final int position) {
        final CouponViewPagerModel.ListBean coupon = getCoupons().get(position);

        String couponType = coupon.getType();
        // A type other than "1" or "2" skips all styling, so a recycled holder keeps the look of
        // the coupon it last showed.
        if ("1".equals(couponType)) {
            //满减劵
            holder.typeNameView.setText("满减券");
            holder.headLayout.setBackgroundResource(R.drawable.the_bottom_of_the_coupon);
            holder.collectButton.setTextColor(context.getResources().getColor(R.color.red_button));
            holder.collectButton.setBackgroundResource(R.drawable.click_and_collect_red);
            // The threshold and discount arrive as strings and go through Double.valueOf, which
            // throws on a null or non-numeric value; for example, a threshold of "100" is
            // formatted by FORMAT_PRICE and then wrapped in the prefix and suffix.
            holder.fullUseView.setText("满" + CommonUtils.FORMAT_PRICE.format(Double.valueOf(coupon.getMan())) + "使用");
            holder.amountView.setText(CommonUtils.FORMAT_PRICE.format(Double.valueOf(coupon.getJian())));
            holder.typeView.setBackgroundResource(R.drawable._bg_powder_circle);

        } else if ("2".equals(couponType)) {
            //现金卷
            holder.typeNameView.setText("现金券");
            holder.headLayout.setBackgroundResource(R.drawable.the_bottom_of_cash_coupon);
            holder.collectButton.setTextColor(context.getResources().getColor(R.color.blue_button));
            holder.collectButton.setBackgroundResource(R.drawable.click_and_collect_blue);
            // For cash coupons the same cash value fills both the line text and the large amount.
            holder.fullUseView.setText("现金" + CommonUtils.FORMAT_PRICE.format(Double.valueOf(coupon.getCash())) + "元");
            holder.amountView.setText(""+CommonUtils.FORMAT_PRICE.format(Double.valueOf(coupon.getCash())));
            holder.typeView.setBackgroundResource(R.drawable._bg_blue_circle);

        }

        // 1已领取未使用，2已使用，3过期
        if (type == 1) {
            holder.collectButton.setText("立即使用");
            holder.collectButton.setVisibility(View.VISIBLE);
            holder.receivedIcon.setVisibility(View.GONE);
        } else if (type == 2) {
            holder.receivedIcon.setVisibility(View.VISIBLE);
            holder.collectButton.setVisibility(View.GONE);
            holder.receivedIcon.setImageResource(R.drawable.already_used);
        } else if (type == 3) {
            holder.receivedIcon.setVisibility(View.VISIBLE);
            holder.collectButton.setVisibility(View.GONE);
            holder.receivedIcon.setImageResource(R.drawable.expired);
        }

        // Prefixes four full-width spaces (U+3000). An empty description clears the title.
        if (!TextUtils.isEmpty(coupon.getDesc())) {
            holder.titleView.setText("\u3000\u3000\u3000\u3000" + coupon.getDesc());
        } else {
            holder.titleView.setText("");
        }

        //1平台，2店铺
        String pt = coupon.getPt();
        if ("1".equals(pt)) {
            holder.typeView.setText("平台");
        } else if ("2".equals(pt)) {
            holder.typeView.setText("店铺");
        }
        // The start and end times are joined as given, with no parsing or formatting.
        holder.dateView.setText(coupon.getStart_time()+" - "+coupon.getEnd_time());
        // A new listener is attached on each bind and captures this coupon and its index at bind
        // time.
        holder.collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener must be registered before any button is tapped, because it is called
                // here without a null check.
                listener.onCouponClick(coupon, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return getCoupons().size();
    }

    public void setOnCouponClickListener(OnCouponClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up each child view once per holder, so binds only set values.
     */
    class CouponViewHolder extends RecyclerView.ViewHolder {
        public TextView amountView;//３０：金钱
        public TextView typeView;//平台
        public TextView typeNameView;//抵用券
        public TextView fullUseView;//满２０使用
        public TextView titleView;
        public TextView dateView;
        public ImageView receivedIcon;
        public TextView collectButton;
        public AutoRelativeLayout headLayout;

        public CouponViewHolder(View itemView) {
            super(itemView);
            amountView = (TextView) itemView.findViewById(R.id.tv_money);
            typeView = (TextView) itemView.findViewById(R.id.tv_type);
            typeNameView = (TextView) itemView.findViewById(R.id.tv_type_name);
            fullUseView = (TextView) itemView.findViewById(R.id.tv_full_use);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            receivedIcon = (ImageView) itemView.findViewById(R.id.iv_already_received);
            collectButton = (TextView) itemView.findViewById(R.id.tv_click_and_collect);
            // The layout's head view must be an AutoRelativeLayout, or this cast fails.
            headLayout = (AutoRelativeLayout) itemView.findViewById(R.id.arl_head);
        }
    }

    public interface OnCouponClickListener {
        void onCouponClick(CouponViewPagerModel.ListBean coupon, int position);
    }
}
