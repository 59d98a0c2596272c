/*
 * Concrete subclass used to create the search view. The constructor registers it with its own
 * notifier. newInstance calls onFinishInflate, which inflates the layout once and notifies.
 * onViewChanged binds searchInput from R.id.et_search_jds and then runs initViews, so the editor
 * listener gets attached.
 */
package com.sellero.shop.fragment.goods.view;

import android.content.Context;
import android.widget.EditText;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfessorIndexSearchView_ extends ProfessorIndexSearchView
    implements OnViewChangedListener {

    private boolean inflated = false;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public ProfessorIndexSearchView_(Context context) {
        super(context);
        init();
    }

    public static ProfessorIndexSearchView newInstance(Context context) {
        ProfessorIndexSearchView_ element$ = new ProfessorIndexSearchView_(context);
        element$.onFinishInflate();
        return element$;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a repeated onFinishInflate call from inflating the layout again.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_professor_index_search, this);
            notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return ProfessorIndexSearchView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init() {
        // Temporarily makes this view's notifier current so the registration attaches here, then
        // restores the previous one.
        OnViewChangedNotifier notifier$ = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(notifier$);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        searchInput = ((EditText) hasViews.findViewById(R.id.et_search_jds));
        initViews();
    }

}
