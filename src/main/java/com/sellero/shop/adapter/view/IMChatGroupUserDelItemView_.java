/*
 * Subclass of IMChatGroupUserDelItemView that inflates view_item_imchat_group_creat_layout into
 * itself and injects the three child views the parent's bind uses. The constructor registers this
 * view on its own notifier. onFinishInflate, which build calls right after construction, inflates
 * once and fires that notifier, so onViewChanged assigns headerImage, selectedImage and nameText.
 * bind should only run after this has happened, since it dereferences all three fields.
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

/**
 * 群聊删除item
 */
public final class IMChatGroupUserDelItemView_
    extends IMChatGroupUserDelItemView
    implements OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so later calls skip the inflation and do not add duplicate
     * children.
     */
    private boolean hasInflated = false;

    /**
     * Private notifier used only to deliver this view's own onViewChanged call.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public IMChatGroupUserDelItemView_(Context context) {
        super(context);
        setUpInjection();
    }

    public static IMChatGroupUserDelItemView build(Context context) {
        IMChatGroupUserDelItemView_ instance = new IMChatGroupUserDelItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Inflation and view lookup happen at most once per instance; super.onFinishInflate runs
        // every time.
        if (!hasInflated) {
            hasInflated = true;
            inflate(getContext(), R.layout.view_item_imchat_group_creat_layout, this);
            viewNotifier.notifyViewChanged((new HasViews() { public View findViewById(int id) { return IMChatGroupUserDelItemView_.this.findViewById(id); } }));
        }
        super.onFinishInflate();
    }

    private void setUpInjection() {
        // Swaps in this instance's notifier so the static register call targets it, then puts the
        // previous notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These IDs come from the layout inflated above; a missing ID leaves the field null and
        // bind would then fail on it.
        headerImage = ((ImageView) hasViews.findViewById(R.id.iv_im_header));
        selectedImage = ((ImageView) hasViews.findViewById(R.id.iv_im_group_selected));
        nameText = ((TextView) hasViews.findViewById(R.id.tv_im_person_name));
    }

}
