/*
 * Shows coupons on the same card layout as the full coupon list, offering only a collect button or
 * a received icon, and reports collect taps to a SimpleCouponClickListener. setCoupons stores a
 * list without refreshing, while updateCoupons stores and refreshes. bindHolder styles each card
 * from the coupon's type and pt, formats amounts with FORMAT_ONE_DECIMAL, and chooses the collect
 * button or the received icon from is_receive.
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
import com.sellero.shop.rpc.CouponListModel;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class SimpleCouponAdapter extends RecyclerView.Adapter {
  /**
   * Starts empty, so no rows show before a setter runs. Both setters keep the caller's list
   * object.
   */
  private List<CouponListModel.DataBean> coupons = new ArrayList<>();
  private Context context;

  public SimpleCouponAdapter(Context context) {
    this.context = context;
  }

  public List<CouponListModel.DataBean> getCoupons() {
    return coupons;
  }

  /**
   * There is no notify call, so the caller must refresh or use updateCoupons instead.
   */
  public void setCoupons(List<CouponListModel.DataBean> coupons) {
    this.coupons = coupons;
  }
  public void updateCoupons(List<CouponListModel.DataBean> coupons) {
    this.coupons = coupons;
    notifyDataSetChanged();
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because createHolder is the only source of holders.
    bindHolder((SimpleCouponAdapter.SimpleCouponViewHolder) holder, position);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  public SimpleCouponAdapter.SimpleCouponViewHolder createHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context)
        .inflate(R.layout.product_coupon_list, parent, false);
    SimpleCouponAdapter.SimpleCouponViewHolder vh = new SimpleCouponAdapter.SimpleCouponViewHolder(view);

    return vh;
  }

  public void bindHolder(SimpleCouponAdapter.SimpleCouponViewHolder holder, int position) {
    final CouponListModel.DataBean bean = getCoupons().get(position);

    int type = bean.getType();
    // Types other than 1 and 2 set none of the styled views, so a reused holder keeps what its
    // last bind set.
    if(type == 1 ){//满减劵
      holder.typeNameText.setText("满减券");
      holder.headLayout.setBackgroundResource(R.drawable.the_bottom_of_the_coupon);
      holder.collectButton.setTextColor(context.getResources().getColor(R.color.red_button));
      holder.collectButton.setBackgroundResource(R.drawable.click_and_collect_red);
      holder.fullUseText.setText("满" + bean.getMan()+"使用");
      // The discount is formatted with one decimal. Type 2 instead converts its cash value with
      // Double.valueOf first.
      holder.moneyText.setText(""+CommonUtils.FORMAT_ONE_DECIMAL.format(bean.getJian()));
      holder.typeText.setBackgroundResource(R.drawable._bg_powder_circle);
    }else if(type == 2){//现金券
      holder.typeNameText.setText("现金券");
      holder.headLayout.setBackgroundResource(R.drawable.the_bottom_of_cash_coupon);
      holder.collectButton.setTextColor(context.getResources().getColor(R.color.blue_button));
      holder.collectButton.setBackgroundResource(R.drawable.click_and_collect_blue);
      holder.fullUseText.setText(bean.getTitle());
      holder.moneyText.setText(CommonUtils.FORMAT_ONE_DECIMAL.format(Double.valueOf(bean.getCash())));
      holder.typeText.setBackgroundResource(R.drawable._bg_blue_circle);
    }

    if(!TextUtils.isEmpty(bean.getDesc())){
      // A null or empty description falls back to fixed text, and both cases get four full-width
      // spaces in front.
      holder.titleText.setText("　　　　"+bean.getDesc());
    }else{
      holder.titleText.setText("　　　　仅限本店铺使用");
    }
    // A pt other than 1 or 2 leaves the badge text as the holder last had it.
    if(bean.getPt() == 1){//平台券
      holder.typeText.setText("平台");
    }else if(bean.getPt() == 2){//商铺券
      holder.typeText.setText("店铺");
    }

    final int couponId = bean.getId();//领券一
    int received = bean.getIs_receive();

    // Any non-zero is_receive counts as received here, so every bind sets both views.
    if(received == 0){//还没领取
      holder.collectButton.setVisibility(View.VISIBLE);//显示领取按钮
      holder.receivedIcon.setVisibility(View.GONE);//隐藏已领取
    }else{
      holder.collectButton.setVisibility(View.GONE);//隐藏领取按钮
      holder.receivedIcon.setVisibility(View.VISIBLE);//显示已领取图片
    }

    holder.dateText.setText(bean.getStart_time()+" - "+bean.getEnd_time());// 时间显示

    //领取点击
    holder.collectButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Passes the coupon id and the bind-time position; the listener must be set before a tap.
        listener.onCollect(couponId,position);
      }
    });
  }

  @Override public int getItemCount() {
    return getCoupons().size();
  }
  SimpleCouponClickListener listener;
  public void setListener(SimpleCouponClickListener listener){
    this.listener = listener;
  }


  /**
   * Only a collect callback exists, because this card has no use action.
   */
  public interface SimpleCouponClickListener{
    void onCollect(int couponId, int position);
  }

  /**
   * Looks up the card's child views once. The badge and use-button views in the layout are not
   * looked up, so they stay as the layout defines them.
   */
  class SimpleCouponViewHolder extends RecyclerView.ViewHolder {
    public TextView moneyText;
    public TextView typeText;
    public TextView typeNameText;
    public TextView fullUseText;
    public TextView titleText;
    public TextView dateText;
    public ImageView receivedIcon;
    public TextView collectButton;
    public AutoRelativeLayout headLayout;

    public SimpleCouponViewHolder(View itemView) {
      super(itemView);
      moneyText = (TextView) itemView.findViewById(R.id.tv_money);
      typeText = (TextView) itemView.findViewById(R.id.tv_type);
      typeNameText = (TextView) itemView.findViewById(R.id.tv_type_name);
      fullUseText = (TextView) itemView.findViewById(R.id.tv_full_use);
      titleText = (TextView) itemView.findViewById(R.id.tv_title);
      dateText = (TextView) itemView.findViewById(R.id.tv_date);
      receivedIcon = (ImageView) itemView.findViewById(R.id.iv_already_received);
      collectButton = (TextView) itemView.findViewById(R.id.tv_click_and_collect);
      headLayout = (AutoRelativeLayout) itemView.findViewById(R.id.arl_head);
    }

  }
}
