/*
 * Inflates red_message_layout into RedPckOpenMessageItemView once and binds its messageText field.
 * The constructor registers this instance with its own notifier, and create then calls
 * onFinishInflate, which inflates the layout and fires onViewChanged to set the field. Build the
 * view through create so the field is set before bind.
 */
package com.sellero.shop.fragment.im.redpackage.view;

import android.content.Context;
import android.widget.TextView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RedPckOpenMessageItemView_
    extends RedPckOpenMessageItemView
    implements OnViewChangedListener
{

    /**
     * Keeps onFinishInflate from adding the layout again on a later call.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public RedPckOpenMessageItemView_(Context context) {
        super(context);
        init();
    }

    public static RedPckOpenMessageItemView create(Context context) {
        RedPckOpenMessageItemView_ instance = new RedPckOpenMessageItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.red_message_layout, this);
            viewNotifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return RedPckOpenMessageItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init() {
        // This instance's notifier is current only while registering; the previous one is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The field is bound to the packet_message id, not to an id matching its name.
        messageText = ((TextView) hasViews.findViewById(R.id.packet_message));
    }

}
