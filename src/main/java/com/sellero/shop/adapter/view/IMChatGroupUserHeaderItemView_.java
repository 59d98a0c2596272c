/*
 * Subclass of IMChatGroupUserHeaderItemView that inflates view_item_imchat_group_del_header_layout
 * into itself and injects headerImage, the only child view the parent uses. The constructor
 * registers this view on a private notifier. build calls onFinishInflate, which inflates once and
 * fires the notifier, so onViewChanged assigns the field before any bind call.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.ImageView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 群聊删除 header
 */
public final class IMChatGroupUserHeaderItemView_
    extends IMChatGroupUserHeaderItemView
    implements OnViewChangedListener
{

    /**
     * Prevents a repeated onFinishInflate from inflating the layout a second time.
     */
    private boolean hasInflated = false;

    /**
     * Notifier owned by this instance, used to route its own onViewChanged call.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public IMChatGroupUserHeaderItemView_(Context context) {
        super(context);
        setUpInjection();
    }

    public static IMChatGroupUserHeaderItemView build(Context context) {
        IMChatGroupUserHeaderItemView_ instance = new IMChatGroupUserHeaderItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The first call inflates and binds; later calls only pass through to super.
        if (!hasInflated) {
            hasInflated = true;
            inflate(getContext(), R.layout.view_item_imchat_group_del_header_layout, this);
            viewNotifier.notifyViewChanged((new HasViews() { public View findViewById(int id) { return IMChatGroupUserHeaderItemView_.this.findViewById(id); } }));
        }
        super.onFinishInflate();
    }

    private void setUpInjection() {
        // Registration has to target this instance's notifier, so it is swapped in for the call
        // and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // iv_im_header must be an ImageView in the inflated layout.
        headerImage = ((ImageView) hasViews.findViewById(R.id.iv_im_header));
    }

}
