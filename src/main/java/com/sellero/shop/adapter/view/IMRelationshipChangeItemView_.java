/*
 * Subclass of IMRelationshipChangeItemView that inflates its layout once and binds nameView from
 * the contacts-group-name id. The constructor registers the view on its own notifier, and
 * onFinishInflate, whether from create or from the framework, inflates and fires it, so nameView
 * stays null until that call.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.TextView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IMRelationshipChangeItemView_ extends IMRelationshipChangeItemView
    implements OnViewChangedListener
{

    private boolean inflated = false;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public IMRelationshipChangeItemView_(Context context) {
        super(context);
        init();
    }

    public static IMRelationshipChangeItemView create(Context context) {
        IMRelationshipChangeItemView_ view_ = new IMRelationshipChangeItemView_(context);
        view_.onFinishInflate();
        return view_;
    }

    @Override
    public void onFinishInflate() {
        // The inflated flag stops a second call from re-inflating the layout and adding duplicate
        // children.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_item_im_relationship_change_layout, this);
            viewNotifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return IMRelationshipChangeItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init() {
        // The notifier swap lasts only for the registration, so views built alongside keep their
        // own notifiers.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The field name differs from the layout id, so an id change in the layout must be made
        // here.
        nameView = (TextView) hasViews.findViewById(R.id.tv_imchat_contacts_group_name);
    }
}
