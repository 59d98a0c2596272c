/*
 * Callback surface through which the search presenters push suggestion, result and local-shop
 * lists, and toggle the empty hint with View visibility constants.
 */
package com.sellero.shop.fragment.search;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.sellero.shop.callback.TextCallback;

import java.util.List;

public interface SearchResultView extends TextCallback {

    <T extends SearchSuggestion> void showSuggestions(List<T> results);

    void setEmptyVisibility(int visibility);

    <T extends SearchSuggestion> void showResults(List<T> results);

    <T extends SearchSuggestion> void showLocalShops(List<T> localShops);
}
