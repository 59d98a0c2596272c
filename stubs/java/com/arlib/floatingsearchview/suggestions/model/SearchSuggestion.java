/*
 * Stand-in for FloatingSearchView (the fork the app was built with): one row of the suggestions
 * list; the app's beans carry it through bundles as a Parcelable and show getBody() as its text.
 */
package com.arlib.floatingsearchview.suggestions.model;

import android.os.Parcelable;

public interface SearchSuggestion extends Parcelable {

    /**
     * The text the row shows and the search takes when the row is picked.
     */
    String getBody();
}
