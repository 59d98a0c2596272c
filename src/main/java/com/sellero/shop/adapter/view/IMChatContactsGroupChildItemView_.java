/*
 * Subclass that inflates the contact-row layout into itself and assigns the avatar, name and
 * message fields by id, so bind can use them. The constructor registers the instance as listener
 * of its own notifier, which onFinishInflate fires after inflating. create builds an instance and
 * runs onFinishInflate at once.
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

public final class IMChatContactsGroupChildItemView_
        extends IMChatContactsGroupChildItemView
        implements OnViewChangedListener {

    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public IMChatContactsGroupChildItemView_(Context context) {
        super(context);
        init();
    }

    public static IMChatContactsGroupChildItemView create(Context context) {
        IMChatContactsGroupChildItemView_ instance = new IMChatContactsGroupChildItemView_(context);
        // A view built in code is not inflated by a LayoutInflater, so this call is what inflates
        // the layout and assigns the fields before the caller gets the view.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated and bound a second time if onFinishInflate
        // runs again later.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_item_child_imchat_contacts_group_layout, this);
            notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return IMChatContactsGroupChildItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init() {
        // Swaps in this instance's notifier just for the registration, then restores whichever
        // notifier was current.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        avatarView = (ImageView) hasViews.findViewById(R.id.iv_im_header);
        messageView = (TextView) hasViews.findViewById(R.id.tv_im_message);
        nameView = (TextView) hasViews.findViewById(R.id.tv_im_person_name);
    }
}
