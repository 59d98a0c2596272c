/*
 * Subclass that inflates the older swipe row layout into itself and assigns the delete icon, more
 * icon, name field and delete button by id. The constructor registers the instance with its own
 * notifier, and the first onFinishInflate inflates the layout and fires that notifier. create
 * calls onFinishInflate right away so bind can touch the fields.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IMChatContactsGroupManageItemView_
        extends IMChatContactsGroupManageItemView
        implements OnViewChangedListener {

    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public IMChatContactsGroupManageItemView_(Context context) {
        super(context);
        init();
    }

    public static IMChatContactsGroupManageItemView create(Context context) {
        IMChatContactsGroupManageItemView_ instance = new IMChatContactsGroupManageItemView_(context);
        // A view created in code gets no inflater callback, so this call supplies the inflation.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag ensures the layout is inflated and the fields assigned only once.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_item_imchat_contacts_group_manage_old_layout, this);
            notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return IMChatContactsGroupManageItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init() {
        // Swaps in this instance's notifier for the registration, then restores whatever was
        // current.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        delView = (ImageView) hasViews.findViewById(R.id.iv_imchat_contacts_group_del);
        moreView = (ImageView) hasViews.findViewById(R.id.iv_imchat_contacts_group_more);
        nameEdit = (EditText) hasViews.findViewById(R.id.tv_imchat_contacts_group_name);
        deleteButton = (Button) hasViews.findViewById(R.id.btnDelete);
    }
}
