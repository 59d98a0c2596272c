/*
 * Binds seven views of the EmsStateActivity layout to its fields by id, and clears those fields
 * again on unbind.
 */
package com.sellero.shop.activity.orders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sellero.shop.R;

public class EmsStateActivity$$ViewBinder<T extends EmsStateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wuliu_head_info, "field 'wuliu_head_info'");
    target.wuliu_head_info = finder.castView(view, R.id.wuliu_head_info, "field 'wuliu_head_info'");
    view = finder.findRequiredView(source, R.id.list_wl_img, "field 'list_wl_img'");
    target.list_wl_img = finder.castView(view, R.id.list_wl_img, "field 'list_wl_img'");
    view = finder.findRequiredView(source, R.id.ems_state_back, "field 'back'");
    target.back = finder.castView(view, R.id.ems_state_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.list_wl_wlname, "field 'list_wl_wlname'");
    target.list_wl_wlname = finder.castView(view, R.id.list_wl_wlname, "field 'list_wl_wlname'");
    view = finder.findRequiredView(source, R.id.list_wl_wlorder, "field 'list_wl_wlorder'");
    target.list_wl_wlorder = finder.castView(view, R.id.list_wl_wlorder, "field 'list_wl_wlorder'");
    view = finder.findRequiredView(source, R.id.list_wl_wltel, "field 'list_wl_wltel'");
    target.list_wl_wltel = finder.castView(view, R.id.list_wl_wltel, "field 'list_wl_wltel'");
    // The list view's id and its field name differ, and the message text names the field
    // Myreferee_list.
    view = finder.findRequiredView(source, R.id.ems_state_listview, "field 'Myreferee_list'");
    target.Myreferee_list = finder.castView(view, R.id.ems_state_listview, "field 'Myreferee_list'");
  }

  @Override
  public void unbind(T target) {
    target.wuliu_head_info = null;
    target.list_wl_img = null;
    target.back = null;
    target.list_wl_wlname = null;
    target.list_wl_wlorder = null;
    target.list_wl_wltel = null;
    target.Myreferee_list = null;
  }
}
