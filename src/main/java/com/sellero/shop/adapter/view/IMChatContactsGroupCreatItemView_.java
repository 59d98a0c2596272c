/*
 * Subclass that inflates the group-creation row layout into itself and assigns the avatar,
 * selection mark and name fields by id. The constructor registers the instance with its own
 * notifier, and the first onFinishInflate inflates the layout and fires that notifier. create runs
 * this step immediately so a view built in code is ready for bind.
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

public final class IMChatContactsGroupCreatItemView_
        extends IMChatContactsGroupCreatItemView
        implements OnViewChangedListener {

    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public IMChatContactsGroupCreatItemView_(Context context) {
        super(context);
        init();
    }

    public static IMChatContactsGroupCreatItemView create(Context context) {
        IMChatContactsGroupCreatItemView_ instance = new IMChatContactsGroupCreatItemView_(context);
        // Without this call the fields stay null, since nothing else inflates a view made in code.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Guards against inflating and binding twice when onFinishInflate is called again.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_item_imchat_group_creat_layout, this);
            notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return IMChatContactsGroupCreatItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init() {
        // Registers this instance with its own notifier by swapping it in briefly, then puts the
        // previous one back.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        avatarView = (ImageView) hasViews.findViewById(R.id.iv_im_header);
        selectedView = (ImageView) hasViews.findViewById(R.id.iv_im_group_selected);
        nameView = (TextView) hasViews.findViewById(R.id.tv_im_person_name);
    }
}
