/*
 * Shows a list of coupons as one inflated card per row and reports collect and use taps to a
 * CouponClickListener. A list is installed either by setCoupons, which refreshes the view, or by
 * setCouponsAndFlag, which also sets whether received coupons show the badge and use button.
 * bindHolder reads the coupon at the row position and sets the card's colours, amounts, texts and
 * visibility from its type, pt and is_receive fields. Click handlers are attached on every bind,
 * so the listener must be set before a row can be tapped.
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

public class CouponAdapter extends RecyclerView.Adapter {
  /**
   * Starts empty, so getItemCount returns 0 before a list is set. Both setters keep the caller's
   * list object, so later changes to it appear on the next bind.
   */
  private List<CouponListModel.DataBean> coupons = new ArrayList<>();
  private Context context;

  public CouponAdapter(Context context) {
    this.context = context;
  }

  public List<CouponListModel.DataBean> getCoupons() {
    return coupons;
  }

  /**
   * Unlike setCoupons, this does not call notifyDataSetChanged, so the caller must refresh the
   * list. bindHolder reads showActions for received coupons and treats null as false.
   */
  public void setCouponsAndFlag(List<CouponListModel.DataBean> coupons,Boolean deleteFlag) {
    this.coupons = coupons;
    showActions = deleteFlag;
  }
  /**
   * notifyDataSetChanged makes every visible row bind again against the new list.
   */
  public void setCoupons(List<CouponListModel.DataBean> coupons) {
    this.coupons = coupons;
    notifyDataSetChanged();
  }

  /**
   * Null until setCouponsAndFlag runs; bindHolder treats null as false.
   */
  Boolean showActions;
  /**
   * The cast holds because onCreateViewHolder only returns holders built by createHolder.
   */
  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindHolder((CouponViewHolder) holder, position);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  public CouponViewHolder createHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context)
        .inflate(R.layout.product_coupon_list, parent, false);
    CouponViewHolder vh = new CouponViewHolder(view);

    return vh;
  }

  public void bindHolder(CouponViewHolder holder, int position) {

    // The list must not shrink without a notify call, or get fails for a position that is no
    // longer there.
    final CouponListModel.DataBean bean = getCoupons().get(position);
    int type = bean.getType();
    // Types 1 and 2 style the same views with different drawables and colours. For any other type
    // this call sets none of them, so a reused holder keeps what its last bind set.
    if(type == 1 ){//满减劵
      holder.receivedBadge.setBackgroundResource(R.drawable.bottom_of_the_coupon);
      holder.typeNameText.setText("满减券");
      holder.headLayout.setBackgroundResource(R.drawable.the_bottom_of_the_coupon);
      holder.collectButton.setTextColor(context.getResources().getColor(R.color.red_button));
      holder.collectButton.setBackgroundResource(R.drawable.click_and_collect_red);
      holder.fullUseText.setText("满" + bean.getMan()+"使用");
      holder.moneyText.setText(""+CommonUtils.FORMAT_PRICE.format(bean.getJian()));
      holder.typeText.setBackgroundResource(R.drawable._bg_powder_circle);
    }else if(type == 2){//现金券
      holder.receivedBadge.setBackgroundResource(R.drawable.bottom_of_cash_coupon);
      holder.typeNameText.setText("现金券");
      holder.headLayout.setBackgroundResource(R.drawable.the_bottom_of_cash_coupon);
      holder.collectButton.setTextColor(context.getResources().getColor(R.color.blue_button));
      holder.collectButton.setBackgroundResource(R.drawable.click_and_collect_blue);
      holder.fullUseText.setText(bean.getTitle());
      // Type 2 shows the title where type 1 shows its threshold, and Double.valueOf converts the
      // cash value before FORMAT_PRICE formats it.
      holder.moneyText.setText(CommonUtils.FORMAT_PRICE.format(Double.valueOf(bean.getCash())));
       holder.typeText.setBackgroundResource(R.drawable._bg_blue_circle);
    }

    if(!TextUtils.isEmpty(bean.getDesc())){
      // The description is indented by four full-width spaces. A null or empty description falls
      // back to a fixed text with the same indent.
      holder.titleText.setText("　　　　"+bean.getDesc());
    }else{
      holder.titleText.setText("　　　　仅限本店铺使用");
    }
    // A pt other than 1 or 2 leaves typeText unchanged from the holder's last bind.
    if(bean.getPt() == 1){//平台券
      holder.typeText.setText("平台");
    }else if(bean.getPt() == 2){//商铺券
      holder.typeText.setText("店铺");
    }

    final int couponId = bean.getId();//领券一
    int isResever = bean.getIs_receive();

    // The two is_receive checks are separate ifs, so a value other than 0 or 1 changes no
    // visibility.
    if(isResever == 0){//还没领取
      holder.receivedBadge.setVisibility(View.GONE);//隐藏已领取标记
      holder.collectButton.setVisibility(View.VISIBLE);//显示领取按钮
      holder.receivedIcon.setVisibility(View.GONE);//隐藏已领取
      holder.immediateUseButton.setVisibility(View.GONE);//隐藏立即使用按钮
    }

    if(isResever == 1){//已领取
      holder.collectButton.setVisibility(View.GONE);//隐藏领取按钮
      // When showActions is true, a received coupon shows the badge and the use button. Otherwise
      // it shows only the received icon and offers no action.
      if(Boolean.TRUE.equals(showActions)){
        holder.receivedBadge.setVisibility(View.VISIBLE);//显示已领取标记
        holder.immediateUseButton.setVisibility(View.VISIBLE);//显示立即使用按钮
        holder.receivedIcon.setVisibility(View.GONE);//隐藏已领取图片
      }else{
        holder.receivedBadge.setVisibility(View.GONE);//隐藏领取标记
        holder.immediateUseButton.setVisibility(View.GONE);//隐藏立即使用按钮
        holder.receivedIcon.setVisibility(View.VISIBLE);//显示已领取图片
      }

    }

    holder.dateText.setText(bean.getStart_time()+" - "+bean.getEnd_time());// 时间显示

    //领取点击
    holder.collectButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Passes the coupon id and the position captured when this row was bound.
        listener.onCollect(couponId,position);
      }
    });
    holder.immediateUseButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Hands over the whole bean. This is reachable only while the use button is visible.
        listener.onUse(bean);
      }
    });
  }

  @Override public int getItemCount() {
    return getCoupons().size();
  }
  CouponClickListener listener;
  public void setListener(CouponClickListener listener){
    this.listener = listener;
  }
  /**
   * onCollect fires only from the collect button and onUse only from the use button, whose
   * visibility bindHolder sets.
   */
  public interface CouponClickListener{
    void onCollect(int couponId, int position);
    void onUse(CouponListModel.DataBean bean);
  }

  /**
   * Looks up each child view once when the card is created, so a bind only sets values.
   */
  class CouponViewHolder extends RecyclerView.ViewHolder {
    public TextView immediateUseButton;
    public TextView moneyText;
    public TextView typeText;
    public TextView typeNameText;
    public TextView fullUseText;
    public TextView titleText;
    public TextView dateText;
    public ImageView receivedIcon;
    public TextView collectButton;
    public AutoRelativeLayout headLayout;
    public ImageView receivedBadge;

    public CouponViewHolder(View itemView) {
      super(itemView);
      immediateUseButton = (TextView) itemView.findViewById(R.id.tv_click_immediate_use);
      moneyText = (TextView) itemView.findViewById(R.id.tv_money);
      typeText = (TextView) itemView.findViewById(R.id.tv_type);
      typeNameText = (TextView) itemView.findViewById(R.id.tv_type_name);
      fullUseText = (TextView) itemView.findViewById(R.id.tv_full_use);
      titleText = (TextView) itemView.findViewById(R.id.tv_title);
      dateText = (TextView) itemView.findViewById(R.id.tv_date);
      receivedIcon = (ImageView) itemView.findViewById(R.id.iv_already_received);
      collectButton = (TextView) itemView.findViewById(R.id.tv_click_and_collect);
      headLayout = (AutoRelativeLayout) itemView.findViewById(R.id.arl_head);
      receivedBadge = (ImageView) itemView.findViewById(R.id.Already_received);
    }

  }
}
