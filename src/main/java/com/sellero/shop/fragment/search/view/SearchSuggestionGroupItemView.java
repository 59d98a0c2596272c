/*
 * A search result row for a group, with a header image, a group name and a name view. bind fills
 * in only the group name, and only when the suggestion is an IMSearchAllItemBean.
 */
package com.sellero.shop.fragment.search.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.item.IMSearchAllItemBean;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_search_suggestions_group_item_layout)
public class SearchSuggestionGroupItemView extends AutoLinearLayout implements ItemBinder<SearchSuggestion> {
    @ViewById
    public ImageView imageHeader;
    @ViewById
    public TextView groupNameView;
    @ViewById
    public TextView nameView;

    public SearchSuggestionGroupItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(SearchSuggestion searchSuggestion) {
        // Any other suggestion type is ignored, so the row keeps whatever text an earlier bind
        // gave it, or the layout's text.
        if (searchSuggestion instanceof IMSearchAllItemBean) {
            IMSearchAllItemBean item = (IMSearchAllItemBean) searchSuggestion;
            groupNameView.setText(item.getChat_name());
        }
    }
}
