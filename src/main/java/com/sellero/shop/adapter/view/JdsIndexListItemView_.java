/*
 * Subclass that inflates the list row layout into itself and binds the head image and the name and
 * uid texts to the jds_head, jds_name and jds_id views. The constructor registers this object with
 * a private notifier. onFinishInflate inflates once and sends a view lookup through that notifier,
 * which calls onViewChanged to assign the fields. build runs onFinishInflate right away, so rows
 * created with it can be bound immediately.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.TextView;

import com.sellero.shop.R;
import com.facebook.drawee.view.SimpleDraweeView;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class JdsIndexListItemView_ extends JdsIndexListItemView
        implements OnViewChangedListener {

    /**
     * Set before inflating, so repeated onFinishInflate calls never attach the layout's children a
     * second time.
     */
    private boolean inflated_ = false;
    private final OnViewChangedNotifier viewFinder_ = new OnViewChangedNotifier();

    public JdsIndexListItemView_(Context context) {
        super(context);
        init_();
    }

    public static JdsIndexListItemView build(Context context) {
        JdsIndexListItemView_ instance = new JdsIndexListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated_) {
            inflated_ = true;
            inflate(getContext(), R.layout.view_item_professor_index_jds_list, this);
            viewFinder_.notifyViewChanged(new HasViews() { public View findViewById(int id) { return JdsIndexListItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this object with this instance's notifier only, then restores the notifier
        // that was active before.
        OnViewChangedNotifier viewnotifier1 = OnViewChangedNotifier.replaceNotifier(viewFinder_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(viewnotifier1);
    }

    @Override
    public void onViewChanged(HasViews hasviews) {
        // jds_head must be a SimpleDraweeView in the layout, otherwise this cast throws.
        headImage = (SimpleDraweeView)hasviews.findViewById(R.id.jds_head);
        nameText = (TextView) hasviews.findViewById(R.id.jds_name);
        uidText = (TextView) hasviews.findViewById(R.id.jds_id);
    }
}
