/*
 * Subclass of ProfessorListItemView that inflates view_item_professor_list_layout into itself and
 * assigns the five view fields from it. The constructor runs init(), which registers this view
 * with its own notifier. build() then calls onFinishInflate(), which inflates the layout and fires
 * the notifier, so onViewChanged looks each view up by id.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfessorListItemView_ extends ProfessorListItemView implements OnViewChangedListener {

    private boolean alreadyInflated = false;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public ProfessorListItemView_(Context context) {
        super(context);
        init();
    }

    /**
     * Use build() rather than the constructor. The constructor alone inflates nothing, so every
     * field stays null until onFinishInflate() runs.
     */
    public static ProfessorListItemView build(Context context) {
        ProfessorListItemView_ instance = new ProfessorListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes any later onFinishInflate() call skip inflation, so the layout's children
        // are never added twice.
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.view_item_professor_list_layout, this);
            notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return ProfessorListItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init() {
        // registerOnViewChangedListener registers with whichever notifier is current. This view's
        // notifier is therefore swapped in just for that call, and the previous one is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id here must exist in the layout with the cast type. Otherwise the field is null or
        // the cast throws.
        headImage = (ImageView) hasViews.findViewById(R.id.professor_head);
        nameText = (TextView) hasViews.findViewById(R.id.professor_name);
        idText = (TextView) hasViews.findViewById(R.id.professor_id);
        countText = (TextView) hasViews.findViewById(R.id.count_tj);
        descText = (TextView) hasViews.findViewById(R.id.professor_des);
    }
}
