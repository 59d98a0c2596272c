/*
 * Shows a search suggestion row: the goods name of one SearchDataBean in a single TextView, which
 * SearchListItemView_ assigns after inflating its layout.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.SearchDataBean;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_search_list_tip)
public class SearchListItemView extends AutoLinearLayout implements ItemBinder<SearchDataBean>{

	@ViewById
	TextView textView;
	
	public SearchListItemView(Context context) {
		super(context);
	}

	@Override
	public void bind(SearchDataBean bean) {
		// Only the goods name is used, and any other bean fields are ignored.
		textView.setText(bean.getGoods_name());		
	}

}
