/*
 * Shows a shopping cart as an expandable list: each GroupInfo is a group header, and its products
 * are found in a map keyed by the group's id. getGroupView and getChildView reuse rows through
 * holders kept in view tags, fill them from the model, and reattach click handlers on every bind.
 * Check clicks first update the model's chosen flag and then tell CheckChangeListener. Add, reduce
 * and spec clicks go to ProductActionListener, which receives the count view and the adapter
 * changes no counts itself. Both listeners must be set before rows are tapped, because the
 * handlers call them with no null check.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.api.CommonUtils;
import com.sellero.shop.bean.GouwucheBean;
import com.sellero.shop.bean.GroupInfo;
import com.sellero.shop.bean.ProductInfo;
import com.sellero.shop.rpc.GoodsDetailModel;
import com.sellero.shop.util.UrlRouter;

import java.util.List;
import java.util.Map;
import com.squareup.picasso.Picasso;

public class ShopCartAdapter extends BaseExpandableListAdapter {
    /**
     * The order of this list defines group positions.
     */
    private List<GroupInfo> groups;
    /**
     * Keyed by GroupInfo.getId(); every group's id needs an entry, or getChildrenCount and
     * getChild throw NullPointerException on the missing list.
     */
    private Map<String, List<ProductInfo>> productsByGroup;
    private CheckChangeListener checkListener;
    private ProductActionListener productListener;
    private Context context;

    /**
     * The list and map are kept by reference, so outside changes show on the next
     * notifyDataSetChanged.
     */
    public ShopCartAdapter(List<GroupInfo> groups, Map<String, List<ProductInfo>> products, Context context) {
        super();
        this.groups = groups;
        this.productsByGroup = products;
        this.context = context;
    }

    public void setCheckListener(CheckChangeListener checkListener) {
        this.checkListener = checkListener;
    }

    public void setProductListener(ProductActionListener productListener) {
        this.productListener = productListener;
    }

    /**
     * Called after the model's chosen flag has already been set to the new state.
     */
    public interface CheckChangeListener {
        void onGroupChecked(int groupPosition, boolean isFlag);

        void onChildChecked(int groupPosition, int childPosition, boolean isFlag);
    }

    /**
     * Add and reduce get the count TextView and the current checked state, so the listener can
     * change the count and update totals.
     */
    public interface ProductActionListener {
        void onAddClicked(int groupPosition, int childPosition, int goodsNowStock, View countView, boolean isChecked);

        void onReduceClicked(int groupPosition, int childPosition, View countView, boolean isChecked);

        void onSpecClicked(Context context, int spec_id, int groupPosition, int childPosition, List<GoodsDetailModel.SpecsBean> zuInfo, int goods_id, int bindGoodsID, GouwucheBean.ListBean.SpecSelectedBean spec_selected, List<String> spec_attr);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The children come from the map entry for this group's id, not from the GroupInfo itself.
        String key = groups.get(groupPosition).getId();
        return productsByGroup.get(key).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        String key = groups.get(groupPosition).getId();
        return productsByGroup.get(key).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // All group and child ids are 0 and hasStableIds is false, so the list cannot tell rows
        // apart by id.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;
        // A new row is inflated and its holder stored in the tag; a recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = View.inflate(context, R.layout.item_shopcart_group, null);
            groupViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.determine_chekbox);
            groupViewHolder.detailView = (TextView) convertView.findViewById(R.id.tv_source_name);
            groupViewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_source_name);
            groupViewHolder.collarView = (TextView) convertView.findViewById(R.id.tv_source_collar);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        final GroupInfo groupInfo = (GroupInfo) getGroup(groupPosition);
        if (groupInfo != null) {
            groupViewHolder.titleView.setText(groupInfo.getName());
            // Handlers are reattached on every bind, because a recycled header may have served
            // another group and the old closures would point at that group.
            groupViewHolder.checkBox.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The model is updated before the listener runs, so the listener sees the new
                    // state.
                    groupInfo.setChoosed(((CheckBox) v).isChecked());
                    checkListener.onGroupChecked(groupPosition, ((CheckBox) v).isChecked());
                }
            });
            groupViewHolder.detailView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Opens the "shop" route with the group id as jumpData and its name as detail.
                    bundle.putString("jumpData", groupInfo.getId() + "");
                    bundle.putString("detail", groupInfo.getName());
                    UrlRouter.route(context, "shop", bundle);
                }
            });
            // The collar view is always hidden, and its click handler does nothing.
            groupViewHolder.collarView.setVisibility(View.GONE);
            groupViewHolder.collarView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            // setChecked does not fire click listeners, so restoring the state here calls no
            // callback.
            groupViewHolder.checkBox.setChecked(groupInfo.isChoosed());
            // The checkbox and title show only for ids longer than two characters; e.g. "12" hides
            // them and "123" shows them.
            if (groupInfo.getId().length() > 2) {
                groupViewHolder.checkBox.setVisibility(View.VISIBLE);
                groupViewHolder.titleView.setVisibility(View.VISIBLE);
            } else {
                groupViewHolder.checkBox.setVisibility(View.GONE);
                groupViewHolder.titleView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    private class GroupViewHolder {
        CheckBox checkBox;
        TextView titleView;
        TextView detailView;
        TextView collarView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ProductViewHolder productViewHolder = null;
        if (convertView == null) {
            productViewHolder = new ProductViewHolder();
            convertView = View.inflate(context, R.layout.item_shopcart_product, null);
            productViewHolder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
            // The inflated background is saved once, so recycled rows can go back to it.
            productViewHolder.defaultBackground = productViewHolder.layout.getBackground();
            productViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
            productViewHolder.introView = (TextView) convertView.findViewById(R.id.tv_intro);
            productViewHolder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
            productViewHolder.addView = (TextView) convertView.findViewById(R.id.tv_add);
            productViewHolder.reduceView = (TextView) convertView.findViewById(R.id.tv_reduce);
            productViewHolder.countView = (TextView) convertView.findViewById(R.id.tv_num);
            productViewHolder.picView = (ImageView) convertView.findViewById(R.id.iv_adapter_list_pic);
            productViewHolder.listPicView = (ImageView) convertView.findViewById(R.id.iv_adapter_list);
            productViewHolder.specView = (TextView) convertView.findViewById(R.id.textView);
            productViewHolder.counterLayout = (LinearLayout) convertView.findViewById(R.id.jiajian);
            convertView.setTag(productViewHolder);
        } else {
            productViewHolder = (ProductViewHolder) convertView.getTag();
        }
        List<ProductInfo> products = productsByGroup.get(groups.get(groupPosition).getId());
        Log.e("childPosition", childPosition + "==" + products.size());
        // The row that is last in its group gets this background; other rows keep the inflated one.
        if (childPosition == products.size() - 1) {
            productViewHolder.layout.setBackgroundResource(R.drawable.selector_user_dinapuxx);
        } else {
            // A recycled row may still have the last-row background, so other rows are reset to
            // the saved one.
            productViewHolder.layout.setBackgroundDrawable(productViewHolder.defaultBackground);
        }
        final ProductInfo productInfo = (ProductInfo) getChild(groupPosition, childPosition);
        if (productInfo != null) {
            productViewHolder.introView.setText(productInfo.getDesc());
            // The price text is a fixed prefix followed by the price formatted with
            // CommonUtils.FORMAT_PRICE.
            productViewHolder.priceView.setText("\uffe5" + CommonUtils.FORMAT_PRICE.format(Double.valueOf(productInfo.getPrice())));
            productViewHolder.countView.setText(productInfo.getCount() + "");
            productViewHolder.checkBox.setChecked(productInfo.isChoosed());
            // When the spec attribute equals this marker, the row shows listPicView with grey text
            // and hides price, counter and spec; otherwise it uses dark text and shows price and
            // counter.
            if (productInfo.getSpec_Attr().equals("aaaa")) {
                productViewHolder.listPicView.setVisibility(View.VISIBLE);
                productViewHolder.introView.setTextColor(Color.parseColor("#999999"));
                productViewHolder.priceView.setVisibility(View.GONE);
                productViewHolder.counterLayout.setVisibility(View.GONE);
                productViewHolder.specView.setVisibility(View.GONE);
            } else {
                productViewHolder.listPicView.setVisibility(View.GONE);
                productViewHolder.introView.setTextColor(Color.parseColor("#333333"));
                productViewHolder.priceView.setVisibility(View.VISIBLE);
                productViewHolder.counterLayout.setVisibility(View.VISIBLE);
                // A spec_id of 0 hides the spec label; any other value shows getSpec_Attr and logs
                // the first ZuInfo entry, which needs a non-empty list.
                if (productInfo.getSpec_id() == 0) {
                    Log.e("textView", productInfo.getSpec_id() + "");
                    productViewHolder.specView.setVisibility(View.GONE);
                } else {
                    productViewHolder.specView.setVisibility(View.VISIBLE);
                    productViewHolder.specView.setText(productInfo.getSpec_Attr());
                    Log.e("product", productInfo.getZuInfo().get(0).toString());
                }
            }
            // Tapping the description opens the "product_info" route with the goods id.
            productViewHolder.introView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("goods_id", productInfo.getGoods_id() + "");
                    Bundle bundle = new Bundle();
                    bundle.putString("goods_id", "" + productInfo.getGoods_id());
                    UrlRouter.route(context, "product_info", bundle);
                }
            });
            // An empty image URL loads the default picture; otherwise the URL loads, with the same
            // default shown on error.
            if (TextUtils.isEmpty(productInfo.getImageUrl())) {
                Picasso.with(context).load(R.mipmap.bg_img_default).into(productViewHolder.picView);
            } else {
                Picasso.with(context).load(productInfo.getImageUrl()).error(R.mipmap.bg_img_default).into(productViewHolder.picView);
            }

            // This final copy lets the anonymous handlers below use the holder.
            final ProductViewHolder holder = productViewHolder;
            productViewHolder.specView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("购物车", productInfo.getZuInfo().toString());
                    // The spec data, ids and positions go to the listener, which handles choosing
                    // the spec.
                    productListener.onSpecClicked(
                            context,
                            productInfo.getSpec_id(),
                            groupPosition,
                            childPosition,
                            productInfo.getZuInfo(),
                            productInfo.getGoods_id(),
                            productInfo.getBindGoodsID(),
                            productInfo.getSpec_selected(),
                            productInfo.getSpec_Attr1()

                    );
                }
            });

            holder.checkBox.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The model flag is set first and mirrored onto the checkbox before the
                    // listener is told.
                    productInfo.setChoosed(((CheckBox) v).isChecked());
                    holder.checkBox.setChecked(((CheckBox) v).isChecked());
                    checkListener.onChildChecked(groupPosition, childPosition, ((CheckBox) v).isChecked());
                }
            });
            productViewHolder.addView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The current stock goes along, so the listener can limit the count increase.
                    productListener.onAddClicked(
                            groupPosition,
                            childPosition,
                            productInfo.getGoodsNowStock(),
                            holder.countView,
                            holder.checkBox.isChecked());
                }
            });

            productViewHolder.reduceView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    productListener.onReduceClicked(groupPosition, childPosition, holder.countView, holder.checkBox.isChecked());
                }
            });
        }
        return convertView;
    }

    private class ProductViewHolder {
        CheckBox checkBox;
        TextView countView;
        TextView reduceView;
        TextView addView;
        ImageView picView, listPicView;
        TextView introView;
        TextView priceView;
        TextView specView;
        LinearLayout counterLayout, layout;
        Drawable defaultBackground;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable; all interaction goes through the views inside each row.
        return false;
    }

}
