/*
 * Plain RecyclerView adapter for the goods in a settlement order. Each row is inflated from one
 * layout and held in a GoodsViewHolder. The constructor stores the goods list and makes an
 * inflater from the context. onCreateViewHolder and onBindViewHolder forward to
 * createGoodsViewHolder and bindViewHolder, which fill name, price, quantity, image and an
 * optional spec line. getItemCount reads the list size, so the list must not be null.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.api.CommonUtils;
import com.sellero.shop.bean.SettlementBean;

import java.util.List;
import com.squareup.picasso.Picasso;

public class SettlementGoodsAdapter extends RecyclerView.Adapter {

    /**
     * The list passed to the constructor is kept by reference; each bind reads from it by
     * position.
     */
    private List<SettlementBean.ListBean.GoodsListBean> goods;
    private Context context;
    private LayoutInflater inflater;

    public SettlementGoodsAdapter(Context context, List<SettlementBean.ListBean.GoodsListBean> goods) {
        this.goods = goods;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGoodsViewHolder(parent, viewType);
    }

    public GoodsViewHolder createGoodsViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView can add the row itself, while passing the parent
        // lets the layout's params apply.
        View view = inflater.inflate(R.layout.item_recyclerview_item, parent, false);
        return new GoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((GoodsViewHolder) holder, position);
    }

    public void bindViewHolder(GoodsViewHolder holder, int position){
        holder.nameView.setText(goods.get(position).getGoods_info().getGoods_name());
        // The price string is parsed to a double and formatted with CommonUtils.FORMAT_PRICE after
        // a currency sign; a non-numeric price throws NumberFormatException, and a null one throws
        // NullPointerException.
        holder.priceView.setText("￥"+CommonUtils.FORMAT_PRICE.format(Double.valueOf(goods.get(position).getPrice())));
        // Example: quantity 3 shows as ×3.
        holder.quantityView.setText("×"+goods.get(position).getQuantity());
        // Picasso loads the image asynchronously into the row and shows bg_img_default if loading
        // fails.
        Picasso.with(context).load(goods.get(position).getGoods_info().getDefault_image()).error(R.mipmap.bg_img_default).into(holder.imageView);
        // A bind goods ID of 0 hides the spec line; any other value shows it.
        if (goods.get(position).getSpec_info().getBindGoodsID() == 0) {
            holder.descView.setVisibility(View.GONE);
        } else {
            holder.descView.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            // Attributes are joined with no separator. Example: attributes Red and XL produce
            // RedXL.
            for (int i = 0; i < goods.get(position).getSpec_info().getSpec_Attr().size(); i++) {
                sb.append(goods.get(position).getSpec_info().getSpec_Attr().get(i));
            }
            // The joined text follows the 购买款式 (purchased style) label.
            holder.descView.setText("购买款式："
                    + sb);
        }
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    /**
     * Finds the row's views once when the holder is made, so binding does not search the view tree
     * again.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView, priceView, quantityView, descView;
        private ImageView imageView;
        GoodsViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.goods_name);
            priceView = (TextView) view.findViewById(R.id.money);
            quantityView = (TextView) view.findViewById(R.id.quantity);
            imageView = (ImageView) view.findViewById(R.id.default_image);
            descView = (TextView) view.findViewById(R.id.tvProductDesc);
        }
    }
}
