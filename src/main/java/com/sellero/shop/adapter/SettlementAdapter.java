/*
 * Adapter for an order settlement screen, with one row per store. Each row shows the store name,
 * total, item count, freight, a nested goods list, a coupon entry and a buyer message box. Message
 * text is saved per position in a SparseArray so it survives view recycling. Each edit restarts an
 * 800 ms delay on one shared Handler; then searchRunnable reports the latest text for every cart
 * id of the edited store through onCouponChanged. Coupon taps call onCouponSelect, and
 * updateCoupon writes the chosen coupon and new total back into the data and rebinds all rows.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.bean.SettlementBean;
import com.sellero.shop.bean.UseBean;
import com.sellero.shop.api.CommonUtils;
import com.sellero.shop.view.SpaceItemDecoration;

import java.util.List;

public class SettlementAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<SettlementBean.ListBean> settlements;
    private SettlementListener listener;
    /**
     * Bound to the looper of the thread that creates the adapter; the delayed runnable runs there.
     */
    private Handler handler = new Handler();
    /**
     * keyword and editingPosition are shared by all rows. Only the last edit's text and position
     * are kept, so a pending callback reports for the most recently edited store.
     */
    String keyword = "";
    int editingPosition = -1;
    private SparseArray<String> messages = new SparseArray<String>();
    /**
     * Makes one onCouponChanged call per goods entry of the edited store, all with the same text;
     * a store with three goods gives three calls. listener must be set by then.
     */
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            for (int i=0;i<settlements.get(editingPosition).getGoods_list().size();i++){
                listener.onCouponChanged(context, settlements.get(editingPosition).getGoods_list().get(i).getCart_id(),keyword);
            }
        }
    };

    public SettlementAdapter(Context context, List<SettlementBean.ListBean> settlements) {
        this.settlements = settlements;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setListener(SettlementListener listener) {
        this.listener = listener;
    }

    @Override
    public SettlementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSettlementViewHolder(parent, viewType);
    }

    public SettlementViewHolder createSettlementViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.confirmationaddress_item, parent, false);
        SettlementViewHolder holder = new SettlementViewHolder(view);
        // The decoration is added once, when the holder is created, so recycled rows do not stack
        // decorations on rebind.
        holder.goodsList.addItemDecoration(new SpaceItemDecoration(5, Color.parseColor("#FFFFFF")));

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((SettlementViewHolder) holder, position);
    }

    public void bindViewHolder(final SettlementViewHolder holder, final int position) {

        holder.nameText.setText(settlements.get(position).getMoney_info().getStore_name());
        holder.priceText.setText("¥" + CommonUtils.FORMAT_PRICE.format(settlements.get(position).getMoney_info().getTotalMoney()));
        holder.quantityText.setText("共计" + settlements.get(position).getMoney_info().getNum() + "件商品  小计：");
        // A new layout manager and a new SettlementGoodsAdapter are created on every bind of the
        // row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        holder.goodsList.setLayoutManager(layoutManager);
        SettlementGoodsAdapter adapter = new SettlementGoodsAdapter(context, settlements.get(position).getGoods_list());
        holder.goodsList.setAdapter(adapter);
        // Freight of exactly "0" shows the free-shipping label. Any other string, such as "12", is
        // shown followed by 元.
        if (settlements.get(position).getMoney_info().getFreight().equals("0")) {
            holder.expressFeeText.setText("快递   免邮");
        } else {
            holder.expressFeeText.setText("快递   " + settlements.get(position).getMoney_info().getFreight() + "元");
        }

        final List<UseBean> useList = settlements.get(position).getMoney_info().getShopList().getUse();

        // An empty usable-coupon list hides the whole coupon layout. Otherwise the coupon money is
        // shown, and a tap sends the not-usable list, the usable list, the seller id and the row
        // position to onCouponSelect.
        if (useList.size() == 0) {
            holder.couponText.setText("暂无优惠券");
            holder.couponLayout.setVisibility(View.GONE);
        } else {
            holder.couponLayout.setVisibility(View.VISIBLE);
            holder.couponText.setText(settlements.get(position).getMoney_info().getCouponMoney());
            holder.couponText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onCouponSelect(context,
                            settlements.get(position).getMoney_info().getShopList().getNone_use(),
                            useList, settlements.get(position).getMoney_info().getSeller_id(), position);
                }
            });
        }
        // The previous watcher must be removed before setText. If it were not, restoring this
        // row's text would fire the old watcher, which would save the text under the holder's
        // previous position and post a coupon callback.
        if (holder.messageWatcher != null) {
            holder.messageEdit.removeTextChangedListener(holder.messageWatcher);
        }
        // Restores the message saved for this position, or blank for a row that was never edited.
        holder.messageEdit.setText(messages.get(position, ""));
        holder.messageWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (searchRunnable != null) {
                    // Cancelling the pending run makes quick typing produce one callback. For
                    // example, typing "abc" gives a single report of "abc" 800 ms after the last
                    // key.
                    handler.removeCallbacks(searchRunnable);
                }
                keyword = editable.toString();
                messages.put(position, keyword);
                handler.postDelayed(searchRunnable, 800);
                // Set after posting. When the watcher and the handler share the main thread, the
                // runnable cannot run before this method returns, so it sees this position.
                editingPosition = position;
            }
        };
        holder.messageEdit.addTextChangedListener(holder.messageWatcher);
        holder.messageEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.messageEdit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        holder.messageEdit.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        Rect r = new Rect();
                        holder.messageEdit.getWindowVisibleDisplayFrame(r);
                        int screenHeight = holder.messageEdit.getRootView().getHeight();

                        int heightDifference = screenHeight - r.bottom;
                        boolean isKeyboardShowing = false;
                        if (heightDifference > 200) {
                            isKeyboardShowing = true;
                            // 如果isKeyboardShowing == true，说明键盘弹出了
                        }
                    }
                });
            }
        });

    }

    @Override
    public int getItemCount() {
        return settlements.size();
    }

    public void updateCoupon(String couponMoney, String totalMoney, int position) {
        // totalMoney must parse as a double, such as "58.50" giving 58.5; otherwise
        // NumberFormatException propagates. notifyDataSetChanged rebinds every row, not only this
        // position.
        settlements.get(position).getMoney_info().setCouponMoney(couponMoney);
        settlements.get(position).getMoney_info().setTotalMoney(Double.parseDouble(totalMoney));
        notifyDataSetChanged();
    }

    class SettlementViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout buyerMessageLayout;
        private EditText messageEdit;
        private RelativeLayout couponLayout;
        private TextView nameText;
        private TextView priceText;
        private TextView quantityText;
        private RecyclerView goodsList;
        private TextView couponText;
        private TextView expressFeeText;
        /**
         * Kept per holder so the next bind can detach it before restoring text.
         */
        private TextWatcher messageWatcher;

        SettlementViewHolder(View itemView) {
            super(itemView);
            buyerMessageLayout = (LinearLayout) itemView.findViewById(R.id.Buyer_s_message);
            messageEdit = (EditText) itemView.findViewById(R.id.Leaving_a_message);
            couponLayout = (RelativeLayout) itemView.findViewById(R.id.Shop_coupon);
            nameText = (TextView) itemView.findViewById(R.id.item_name);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            quantityText = (TextView) itemView.findViewById(R.id.tv_quantity);
            goodsList = (RecyclerView) itemView.findViewById(R.id.item_recyclerView);
            couponText = (TextView) itemView.findViewById(R.id.full_reduction);
            expressFeeText = (TextView) itemView.findViewById(R.id.express_fee);
        }
    }

    public interface SettlementListener {
        /**
         * merchantId receives the store's seller id; position is the row index, the same index
         * updateCoupon takes.
         */
        void onCouponSelect(Context context, List<UseBean> couponList, List<UseBean> useList, int merchantId, int position);

        void onCouponChanged(Context context, int cartID, String couponCode);
    }
}
