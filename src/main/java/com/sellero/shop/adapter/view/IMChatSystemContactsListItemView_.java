/*
 * Subclass of IMChatSystemContactsListItemView that inflates view_item_im_friend_new_layout into
 * itself and injects the avatar, two text views and the state button. The constructor registers
 * this view on its own notifier and reads progressMessage from resources. build then calls
 * onFinishInflate, which inflates once and fires the notifier. onViewChanged assigns the four
 * fields and only then calls setupActions, so the button styling and click listener are set up
 * exactly once, on real views.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 通讯录
 */
public final class IMChatSystemContactsListItemView_
    extends IMChatSystemContactsListItemView
    implements OnViewChangedListener
{

    /**
     * Set by the first onFinishInflate so that later calls neither re-inflate nor run setupActions
     * again.
     */
    private boolean hasInflated = false;

    /**
     * Private notifier used only for this instance's own onViewChanged call.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public IMChatSystemContactsListItemView_(Context context) {
        super(context);
        setUpInjection();
    }

    public static IMChatSystemContactsListItemView build(Context context) {
        IMChatSystemContactsListItemView_ instance = new IMChatSystemContactsListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The inflation and the single setupActions call happen only on the first call;
        // super.onFinishInflate runs every time.
        if (!hasInflated) {
            hasInflated = true;
            inflate(getContext(), R.layout.view_item_im_friend_new_layout, this);
            viewNotifier.notifyViewChanged((new HasViews() { public View findViewById(int id) { return IMChatSystemContactsListItemView_.this.findViewById(id); } }));
        }
        super.onFinishInflate();
    }

    private void setUpInjection() {
        // This instance's notifier is active only between this swap and the restore below.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        Resources resources_ = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
        // The string is resolved at construction, before any view exists.
        progressMessage = resources_.getString(R.string.progress_message);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // IDs imgHeader, tvName, tvId and btnState must exist in the layout with these types.
        avatarImage = ((ImageView) hasViews.findViewById(R.id.imgHeader));
        nameText = ((TextView) hasViews.findViewById(R.id.tvName));
        idText = ((TextView) hasViews.findViewById(R.id.tvId));
        stateButton = ((Button) hasViews.findViewById(R.id.btnState));
        // Must follow the assignments, since setupActions styles stateButton and sets its click
        // listener.
        setupActions();
    }

}
