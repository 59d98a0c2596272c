/*
 * Shows the body of a suggestion in one title line, using the more item layout. Its only field,
 * titleView, is filled by the underscore subclass once the layout is inflated.
 */
package com.sellero.shop.fragment.search.view;

import android.content.Context;
import android.widget.TextView;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_search_suggestions_more_layout)
public class SearchSuggestionMoreItemView extends AutoLinearLayout implements ItemBinder<SearchSuggestion> {
    @ViewById
    TextView titleView;

    public SearchSuggestionMoreItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(SearchSuggestion searchSuggestion) {
        // Works only after inflation has set titleView; a plain instance has it null.
        titleView.setText(searchSuggestion.getBody());
    }
}
