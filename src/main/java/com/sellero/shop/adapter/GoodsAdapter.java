/*
 * Builds and binds goods rows for a RecyclerView, with one row layout for the whole adapter chosen
 * by a string type. Creating a row picks the view class from the viewType field. Binding applies
 * the shared description visibility, binds the HomeGoodsItemsBean at that position, and may then
 * load an extra image. The setters only store state that is read when rows are created or bound,
 * and none of them calls a notify method, so rows already on screen change only when they are
 * bound again.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.shop.adapter.view.GoodsBoutiqueItemView_;
import com.sellero.shop.adapter.view.GoodsItemView;
import com.sellero.shop.adapter.view.GoodsItemView_;
import com.sellero.shop.adapter.view.GoodsYymgItemView_;
import com.sellero.shop.rpc.bean.item.HomeGoodsItemsBean;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import com.zhy.autolayout.utils.AutoUtils;

@EBean
public class GoodsAdapter extends BaseRecyclerAdapter {
    public static final String TYPE_NORMAL = "view_type_normal";
    public static final String TYPE_JPYS = "jpys";
    public static final String TYPE_YYMG = "yymg";
    @RootContext
    Context context;
    /**
     * Never null or empty once set through setViewType, which keeps the string switch in
     * createGoodsItemView from receiving null.
     */
    String viewType = TYPE_NORMAL;
    /**
     * Shared by setExtraInt and setExtraText, so whichever of them is called last decides the flag
     * for both extras: setExtraText(true, "a") followed by setExtraInt(false, 5) turns both off.
     */
    boolean extraEnabled = false;
    String extraText;
    int extraInt;
    /**
     * Defaults to View.GONE, so descriptions stay hidden until setDescVisibility is called.
     */
    int descVisibility = View.GONE;


    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return createGoodsItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGoodsItemView((BaseViewHolder<GoodsItemView>) holder, position);
    }

    protected GoodsItemView createGoodsItemView(ViewGroup parent, int viewType) {
        GoodsItemView view;
        // The field set by setViewType decides the class, so all rows created under one type share
        // it; any other string gets the default view.
        switch (this.viewType) {
            case TYPE_JPYS:
                view = GoodsBoutiqueItemView_.build(context);
                break;
            case TYPE_YYMG:
                view = GoodsYymgItemView_.create(context);
                break;
            default:
                view = GoodsItemView_.create(context);
        }
        AutoUtils.auto(view);
        return view;
    }

    /**
     * Any exception from binding is logged, and the row keeps whatever the view showed before.
     */
    public void bindGoodsItemView(BaseViewHolder<GoodsItemView> holder, final int position) {
        try {
            GoodsItemView view = holder.getView();
            view.setDescVisible(descVisibility);
            view.bind((HomeGoodsItemsBean) getItem(position));
            // Both extras can apply in one bind: the text first, then the resource when it is
            // non-zero, and each one only after bind has run on the view.
            if (extraEnabled) {
                if (!TextUtils.isEmpty(extraText)) {
                    view.loadImage(extraText);
                }
                if (extraInt != 0) {
                    view.loadImage(extraInt);
                }
            }
        } catch (Exception e) {
            Log.e("GoodsAdapter", "Failed to bind goods item at position " + position, e);
        }
    }

    public void setViewType(String viewType) {
        if (TextUtils.isEmpty(viewType)) {
            this.viewType = TYPE_NORMAL;
        } else {
            this.viewType = viewType;
        }
    }

    public void setExtraInt(boolean extraEnabled, int extraInt) {
        this.extraEnabled = extraEnabled;
        this.extraInt = extraInt;
    }

    public void setExtraText(boolean extraEnabled, String extraText) {
        this.extraEnabled = extraEnabled;
        this.extraText = extraText;
    }

    public void setDescVisibility(int descVisibility) {
        this.descVisibility = descVisibility;
    }

}
