/*
 * Subclass that inflates the contacts group header layout into itself, assigns the name and count
 * fields by id, and then applies the arrow drawables. The constructor first registers the instance
 * with its own notifier, which onFinishInflate fires. create runs onFinishInflate immediately so
 * the header is ready for bindData.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.TextView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IMChatContactsGroupItemView_
        extends IMChatContactsGroupItemView
        implements OnViewChangedListener {

    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public IMChatContactsGroupItemView_(Context context) {
        super(context);
        init();
    }

    public static IMChatContactsGroupItemView create(Context context) {
        IMChatContactsGroupItemView_ instance = new IMChatContactsGroupItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation and field binding happen once, even if onFinishInflate is
        // called again.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_item_group_yunchat_contacts_layout, this);
            notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return IMChatContactsGroupItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init() {
        // Swaps in this instance's notifier only while registering, then restores the previous
        // one.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        nameView = (TextView) hasViews.findViewById(R.id.tv_im_contacts_group_name);
        numView = (TextView) hasViews.findViewById(R.id.tv_im_contacts_group_num);
        // Called only after both fields are assigned, because setArrowDrawables dereferences
        // nameView.
        setArrowDrawables();
    }
}
