/*
 * Defines the presenter behind a floating search box with suggestions, generic over the stored
 * history row type M. It covers hint and empty text, drawing and clicking suggestion rows,
 * reacting to typed text, loading hot keywords and stored history, saving a keyword and opening
 * its result page. The default onSuccess sends a view delivered through BundleCallback on to
 * attachView.
 */
package com.sellero.shop.fragment.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.sellero.shop.callback.BundleCallback;

import java.util.List;

public interface SearchSuggestionsPresenter<M> extends
        BundleCallback<SearchResultView> {
    String getHint();

    /**
     * Hands the presenter the view its results go to.
     */
    void attachView(SearchResultView view);

    /**
     * The BundleCallback form of attachView.
     */
    @Override
    default void onSuccess(SearchResultView view) {
        attachView(view);
    }

    void bindSuggestionView(View view, ImageView icon, TextView textView,
                                   SearchSuggestion suggestion, int itemPosition);

    void onSuggestionClick(SearchSuggestion searchSuggestion);

    void onQueryChange(String text);


    com.arlib.floatingsearchview.suggestions.SearchSuggestionsAdapter.OnBindViewHolderCallback getMenuAdapter();

    String getSuggestionText(SearchSuggestion suggestion);
    void saveHistory(String text);

    void loadBeforeList();
    void openSearchResult(String searchKey);

    void loadHistory();

    List<M> getHistory();

    List<M> getSuggestions();

    /**
     * Returns M's class at runtime for callers that need it, since the type parameter itself is
     * erased.
     */
    Class<M> getModelClass();

    int getIconRes();


    String getEmptyHint();

}
