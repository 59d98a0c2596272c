/*
 * Stand-in for FloatingSearchView (the fork the app was built with): a search bar (home action,
 * query box, progress, clear action) over a list of suggestions. The list shows while the bar
 * has focus; picking a row or the keyboard's search key goes to the OnSearchListener. Its views
 * are built in code.
 */
package com.arlib.floatingsearchview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.arlib.floatingsearchview.suggestions.SearchSuggestionsAdapter;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

import java.util.ArrayList;
import java.util.List;

public class FloatingSearchView extends LinearLayout {

    public interface OnQueryChangeListener {
        void onSearchTextChanged(String oldQuery, String newQuery);
    }

    public interface OnSearchListener {
        void onSuggestionClicked(SearchSuggestion searchSuggestion);

        void onSearchAction(String currentQuery);
    }

    public interface OnFocusChangeListener {
        void onFocus();

        void onFocusCleared();
    }

    public interface OnHomeActionClickListener {
        void onHomeClicked();
    }

    private final EditText queryText;

    private final ProgressBar progress;

    private final TextView clearAction;

    private final RecyclerView suggestionsList;

    private final SearchSuggestionsAdapter adapter;

    private OnQueryChangeListener queryChangeListener;

    private OnSearchListener searchListener;

    private OnFocusChangeListener focusChangeListener;

    private OnHomeActionClickListener homeActionClickListener;

    private String oldQuery = "";

    private boolean searchFocused;

    public FloatingSearchView(Context context) {
        this(context, null);
    }

    public FloatingSearchView(Context context, AttributeSet attrs) {
        // Only LinearLayout reads the attributes here; this stub ignores the library's own
        // floatingSearch_ XML attributes (hint, search key and the like), so those must be set in
        // code.
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView homeAction = new TextView(context);
        homeAction.setText("返回");
        homeAction.setTextColor(0xFF333333);
        homeAction.setPadding(pad, pad, pad, pad);
        homeAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homeActionClickListener != null) {
                    homeActionClickListener.onHomeClicked();
                }
            }
        });
        bar.addView(homeAction);

        queryText = new EditText(context);
        queryText.setSingleLine(true);
        queryText.setTextColor(0xFF333333);
        queryText.setHintTextColor(0xFF999999);
        bar.addView(queryText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        bar.addView(progress, new LayoutParams(3 * pad, 3 * pad));

        clearAction = new TextView(context);
        clearAction.setText("清除");
        clearAction.setTextColor(0xFF333333);
        clearAction.setPadding(pad, pad, pad, pad);
        clearAction.setVisibility(GONE);
        clearAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryText.setText("");
            }
        });
        bar.addView(clearAction);

        adapter = new SearchSuggestionsAdapter(context) {
            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int at = holder.getAdapterPosition();
                        if (searchListener != null && at != RecyclerView.NO_POSITION) {
                            searchListener.onSuggestionClicked(getItem(at));
                        }
                    }
                });
            }
        };
        suggestionsList = new RecyclerView(context);
        suggestionsList.setLayoutManager(new LinearLayoutManager(context));
        suggestionsList.setAdapter(adapter);
        suggestionsList.setVisibility(GONE);
        addView(suggestionsList, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        queryText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String newQuery = s.toString();
                clearAction.setVisibility(newQuery.isEmpty() ? GONE : VISIBLE);
                if (!newQuery.equals(oldQuery)) {
                    String old = oldQuery;
                    oldQuery = newQuery;
                    if (queryChangeListener != null) {
                        queryChangeListener.onSearchTextChanged(old, newQuery);
                    }
                }
            }
        });
        queryText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (searchListener != null) {
                    searchListener.onSearchAction(queryText.getText().toString());
                }
                return true;
            }
        });
        queryText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // A tap on the box focuses the bar; focus is cleared through setSearchFocused.
                if (hasFocus && !searchFocused) {
                    setSearchFocused(true);
                }
            }
        });
    }

    public void setShowSearchKey(boolean show) {
        queryText.setImeOptions(show ? EditorInfo.IME_ACTION_SEARCH : EditorInfo.IME_ACTION_NONE);
    }

    public void setSearchHint(String hint) {
        queryText.setHint(hint);
    }

    /**
     * Puts text in the box as if typed; null empties it.
     */
    public void setSearchText(CharSequence text) {
        queryText.setText(text);
        queryText.setSelection(queryText.length());
    }

    public void setSearchFocused(boolean focused) {
        boolean changed = searchFocused != focused;
        searchFocused = focused;
        suggestionsList.setVisibility(focused ? VISIBLE : GONE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focused) {
            queryText.requestFocus();
            imm.showSoftInput(queryText, 0);
        } else {
            queryText.clearFocus();
            imm.hideSoftInputFromWindow(queryText.getWindowToken(), 0);
        }
        if (changed && focusChangeListener != null) {
            if (focused) {
                focusChangeListener.onFocus();
            } else {
                focusChangeListener.onFocusCleared();
            }
        }
    }

    public boolean isSearchBarFocused() {
        return searchFocused;
    }

    public void swapSuggestions(List<? extends SearchSuggestion> suggestions) {
        adapter.setData(new ArrayList<SearchSuggestion>(suggestions));
    }

    public void clearSuggestions() {
        swapSuggestions(new ArrayList<SearchSuggestion>());
    }

    public void showProgress() {
        progress.setVisibility(VISIBLE);
    }

    public void hideProgress() {
        progress.setVisibility(GONE);
    }

    public void setOnQueryChangeListener(OnQueryChangeListener listener) {
        this.queryChangeListener = listener;
    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.searchListener = listener;
    }

    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        this.focusChangeListener = listener;
    }

    public void setOnHomeActionClickListener(OnHomeActionClickListener listener) {
        this.homeActionClickListener = listener;
    }

    public void setOnBindSuggestionCallback(SearchSuggestionsAdapter.OnBindSuggestionCallback callback) {
        adapter.setOnBindSuggestionCallback(callback);
    }

    public void setOnBindViewHolderCallback(SearchSuggestionsAdapter.OnBindViewHolderCallback callback) {
        adapter.setOnBindViewHolderCallback(callback);
    }
}
