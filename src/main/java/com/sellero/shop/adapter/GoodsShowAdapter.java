/*
 * Creates rows for a goods list, choosing one of four row view classes from a string mode set by
 * setViewType; RecyclerView's int viewType is ignored. All rows created under one mode share a
 * class, and each is adjusted by AutoUtils before use. Binding hands the row's item to the view
 * through ItemBinder.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.adapter.view.GoodsShowItemJpysView_;
import com.sellero.shop.adapter.view.GoodsShowItemView;
import com.sellero.shop.adapter.view.GoodsShowItemView_;
import com.sellero.shop.adapter.view.GoodsShowItemYymgView_;
import com.sellero.shop.adapter.view.HomeCategoryGoodsItemView_;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import com.zhy.autolayout.utils.AutoUtils;

@EBean
public class GoodsShowAdapter extends BaseRecyclerAdapter {
  public static final String VIEW_TYPE_NORMAL="view_type_normal";
  public static final String VIEW_TYPE_CATEGORY="view_type_category";
  public static final String TYPE_JPYS = "jpys";
  public static final String TYPE_YYMG = "yymg";
  public GoodsShowAdapter(){
  }
   /**
    * Row style mode, set to VIEW_TYPE_NORMAL by the instance initializer until setViewType changes
    * it.
    */
   String viewType;
  {
    viewType = VIEW_TYPE_NORMAL;
  }
  @RootContext
  Context context;
  @Override protected View createItemView(ViewGroup parent, int viewType) {
    return createGoodsShowView(parent, viewType);
  }


  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    bindItemHolder((BaseViewHolder<GoodsShowItemView>) holder, position);
  }


  protected GoodsShowItemView createGoodsShowView(ViewGroup parent, int viewType) {
    GoodsShowItemView itemView;
    // The mode is read only when a view is created, so rows already built keep their class after a
    // change. Any unlisted string gets the normal view.
    switch (this.viewType) {
      case TYPE_JPYS:
        itemView = GoodsShowItemJpysView_.create(context);
        break;
      case TYPE_YYMG:
        itemView = GoodsShowItemYymgView_.create(context);
        break;
      case VIEW_TYPE_NORMAL:
        itemView = GoodsShowItemView_.create(context);
        break;
      case VIEW_TYPE_CATEGORY:
        itemView = HomeCategoryGoodsItemView_.build(context);
        break;
      default:
        itemView = GoodsShowItemView_.create(context);
        break;
    }
    AutoUtils.auto(itemView);
    return itemView;

  }

  /**
   * Every row class the switch can create must implement ItemBinder. getItem supplies the object
   * for the position.
   */
  public void bindItemHolder(final BaseViewHolder<GoodsShowItemView> holder, final int position) {

     ItemBinder binder = (ItemBinder) holder.getView();
     binder.bind(getItem(position));
  }

  /**
   * A null or empty argument resets the mode to VIEW_TYPE_NORMAL. No refresh is triggered, so this
   * must be called before rows are created for the change to apply.
   */
  public void setViewType(String viewType) {
    if(TextUtils.isEmpty(viewType)){
      this.viewType=VIEW_TYPE_NORMAL;
    }else{
      this.viewType = viewType;
    }

  }
}
