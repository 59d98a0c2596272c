/*
 * Stand-in for LoadingViewFinal (cn.finalteam.loadingviewfinal): the library's ExpandableListView;
 * the app uses it as a plain expandable list.
 */
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * ExpandableListView placed in layouts under the library's name.
 */
public class ExpandableListViewFinal extends ExpandableListView {
    public ExpandableListViewFinal(Context context) {
        super(context);
    }

    public ExpandableListViewFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
