/*
 * Shows one search suggestion's body text in a single title line, as a category row. The annotated
 * layout is inflated, and titleView is filled, by the underscore subclass.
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

@EViewGroup(R.layout.view_item_search_suggestions_category_layout)
public class SearchSuggestionCategoryItemView extends AutoLinearLayout implements ItemBinder<SearchSuggestion> {
    @ViewById
    TextView titleView;

    public SearchSuggestionCategoryItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(SearchSuggestion searchSuggestion) {
        // titleView stays null until that subclass has inflated the layout, so calling bind on a
        // plain instance of this class throws a NullPointerException.
        titleView.setText(searchSuggestion.getBody());
    }
}
