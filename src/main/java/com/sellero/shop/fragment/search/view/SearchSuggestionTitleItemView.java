/*
 * A title row that shows a suggestion's body text. Its layout is named in the annotation, and the
 * underscore subclass inflates that layout and sets titleView.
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

@EViewGroup(R.layout.view_item_search_suggestions_title_layout)
public class SearchSuggestionTitleItemView extends AutoLinearLayout implements ItemBinder<SearchSuggestion> {
    @ViewById
    TextView titleView;

    public SearchSuggestionTitleItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(SearchSuggestion searchSuggestion) {
        // titleView is assigned only by the underscore subclass after inflation, so binding before
        // that throws a NullPointerException.
        titleView.setText(searchSuggestion.getBody());
    }
}
