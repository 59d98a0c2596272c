/*
 * Header for the chat contacts list whose only behaviour is its search bar. Once the views are
 * bound, the bar gets a white rounded background. A tap posts the "tag_open_search" event on the
 * default EventBus instead of opening anything itself, so the subscribers for that tag decide what
 * happens.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.R;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.NULL;

@EViewGroup(R.layout.view_header_im_chat_search_layout)
public class ImChatSystemContactsHeaderView extends AutoLinearLayout {
    //搜索栏
    @ViewById
    View searchView;

    public ImChatSystemContactsHeaderView(Context context) {
        super(context);
        // The view is built in code rather than from a parent layout, so it sets its own
        // parameters to fill the parent in both directions.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Runs from the generated subclass right after searchView is looked up. It must not run
     * earlier, because searchView is null until then.
     */
    @AfterViews
    void setupSearchBar() {
        searchView.setBackgroundDrawable(DrawableBuilder.create().solidColor(0xffffffff).cornerRadius(10).build());
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event carries a one-element array holding a new NULL object as its argument.
                EventBus.getDefault().post("tag_open_search",new Object[]{new NULL()});
            }
        });
    }
}
