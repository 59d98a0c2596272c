/*
 * Lists a product's parameters as title/value rows in a RecyclerView, keeping them in its own list
 * rather than in a shared base adapter. onCreateViewHolder inflates product_detail_list into a
 * ParamViewHolder, and onBindViewHolder fills that holder from the parameter at the position.
 * getItemCount reads the same list.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.GoodsDetailBean;

import java.util.ArrayList;
import java.util.List;

public class GoodsParamAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so getItemCount returns 0 before setParams. It must not be set to null,
     * because getItemCount and binding call methods on it.
     */
    private List<GoodsDetailBean.GoodsParamBean> params = new ArrayList<>();
    private Context context;

    public GoodsParamAdapter(Context context) {
        this.context = context;
    }

    public List<GoodsDetailBean.GoodsParamBean> getParams() {
        return params;
    }

    /**
     * Replaces the list reference without notifying the RecyclerView, so callers must call
     * notifyDataSetChanged afterwards for the rows to update.
     */
    public void setParams(List<GoodsDetailBean.GoodsParamBean> params) {
        this.params = params;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindParamViewHolder((ParamViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createParamViewHolder(parent, viewType);
    }

    public ParamViewHolder createParamViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.product_detail_list, parent, false);
        return new ParamViewHolder(view);
    }

    public void bindParamViewHolder(ParamViewHolder holder, int position) {
        GoodsDetailBean.GoodsParamBean param = getParams().get(position);
        holder.titleView.setText(param.getTitle());
        holder.valueView.setText(param.getValue());
        // Hides the divider under the last row only; the else branch resets it for recycled
        // holders. With 3 params, position 2 hides it.
        if (position == getParams().size() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return getParams().size();
    }

    /**
     * Looks up the row's child views once per holder, so binding does not repeat findViewById.
     */
    class ParamViewHolder extends RecyclerView.ViewHolder{
        public View itemView;
        public TextView titleView;
        public TextView valueView;
        public View dividerView;

        public ParamViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.name);
            valueView = (TextView) view.findViewById(R.id.value);
            dividerView = view.findViewById(R.id.view);
            itemView = view;
        }
    }
}
