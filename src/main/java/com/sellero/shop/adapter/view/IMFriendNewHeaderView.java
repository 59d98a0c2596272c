/*
 * Header of the new-friends list with a rounded white search bar and a contacts entry, built on
 * the view_header_im_friend_new_layout layout. setupListeners runs once after the two views are
 * injected. The search bar opens the hybrid search page in add-friend mode. The contacts entry
 * posts the "tag_start_contact" event on the default EventBus, so whichever subscriber handles
 * that event decides what happens next.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.R;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.util2.HybridJumper;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.NULL;

@EViewGroup(R.layout.view_header_im_friend_new_layout)
public class IMFriendNewHeaderView
        extends AutoLinearLayout
{
    @ViewById
    View searchLayout, contactView;

    public IMFriendNewHeaderView(Context context) {
        super(context);
    }

    @AfterViews
    void setupListeners() {
        // White fill with corner radius 10; this replaces any background the layout gives the
        // search bar.
        searchLayout.setBackgroundDrawable(DrawableBuilder
                .create()
                .solidColor(Color.WHITE)
                .cornerRadius(10)
                .build());
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The query parameter type=search_type_im_add_friend selects which search the page
                // runs.
                OpenActivityModel jumperBean = new OpenActivityModel("bwsc://search?type=search_type_im_add_friend");
                HybridJumper.openActivity(getContext(), jumperBean);
            }
        });
        contactView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A NULL instance is passed along with the tag, so the view carries no data in the
                // event itself.
                EventBus.getDefault().post("tag_start_contact", new Object[]{new NULL()});
            }
        });
    }
}
