/*
 * A plain search suggestion row with a header image and a name. bind shows the suggestion's body
 * as the name and never touches the image.
 */
package com.sellero.shop.fragment.search.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_search_suggestions_item_layout)
public class SearchSuggestionItemView extends AutoLinearLayout implements ItemBinder<SearchSuggestion> {
    @ViewById
    public ImageView imageHeader;
    @ViewById
    public TextView nameView;

    public SearchSuggestionItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(SearchSuggestion searchSuggestion) {
        // nameView must already be assigned by the underscore subclass, otherwise this call throws
        // a NullPointerException.
        nameView.setText(searchSuggestion.getBody());
    }
}
