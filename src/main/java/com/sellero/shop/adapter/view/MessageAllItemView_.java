/*
 * Builds the message row. build() runs the constructor and then onFinishInflate, which inflates
 * view_item_message_list_layout once and hands a view lookup to the notifier. The notifier then
 * calls onViewChanged to fill the parent's text view fields. The constructor must register this
 * object with the notifier first, so rows should come from build() before bind() is called.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.TextView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageAllItemView_ extends MessageAllItemView implements OnViewChangedListener {

    /**
     * Makes sure the layout is inflated only once, even if onFinishInflate runs again.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public MessageAllItemView_(Context context) {
        super(context);
        initViewBinding();
    }

    /**
     * Use this method to create rows, because a bare constructor leaves all five text views null
     * and bind() would fail on them.
     */
    public static MessageAllItemView build(Context context) {
        MessageAllItemView_ instance = new MessageAllItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_item_message_list_layout, this);
            notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return MessageAllItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void initViewBinding() {
        // This registers the listener on this row's own notifier and then restores whatever
        // notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The field names differ from the layout ids. For example, actionView maps to tvClick, so
        // renaming either side means updating this mapping.
        timeView = (TextView) hasViews.findViewById(R.id.textTime);
        typeView = (TextView) hasViews.findViewById(R.id.textType);
        titleView = (TextView) hasViews.findViewById(R.id.textTitle);
        actionView = (TextView) hasViews.findViewById(R.id.tvClick);
        contentView = (TextView) hasViews.findViewById(R.id.textContent);
    }

}
