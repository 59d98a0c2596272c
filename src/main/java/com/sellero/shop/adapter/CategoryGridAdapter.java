/*
 * Shows a fixed list of seven category names, each in a row inflated from adapter_mygridview_item.
 * The item count comes from that list, so it stays at seven. Each bind writes the name at its
 * position into the row's TextView.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellero.shop.R;

import java.util.Arrays;
import java.util.List;

public class CategoryGridAdapter extends RecyclerView.Adapter {

    /**
     * Arrays.asList returns a fixed-size list, so adding or removing entries at runtime throws
     * UnsupportedOperationException.
     */
    private List<String> categories = Arrays.asList("短裤", "童装", "女装", "睡衣", "外套", "内衣", "手表");
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCategoryHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindCategoryHolder((CategoryViewHolder) holder, position);
    }

    public CategoryGridAdapter(Context context) {
        this.context = context;
    }

    public CategoryViewHolder createCategoryHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_mygridview_item, parent, false);
        return new CategoryViewHolder(view);
    }

    public void bindCategoryHolder(@NonNull CategoryViewHolder holder, int position) {
        // position indexes categories directly, so position 0 shows the first name and position 6
        // the last.
        holder.nameText.setText(categories.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            // text_item is found once per holder and reused on every bind.
            nameText = (TextView) itemView.findViewById(R.id.text_item);
        }
    }
}
