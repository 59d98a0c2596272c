/*
 * Shows the add-friend entry screen and routes the user on from it. The toolbar is black with a
 * white title and a back arrow. The content panel gets a white rounded background. Clicks open
 * either the shared search screen in an add-friend mode or the system contacts list. A
 * contact-picker result is turned into a uid that opens the user info screen.
 */
package com.sellero.shop.fragment.im;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.sellero.base.BaseFragment;
import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.R;
import com.sellero.shop.fragment.search.SearchFragment_;
import com.sellero.shop.util2.ContactUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * The BaseAddFriendFragment_ subclass binds these views and calls setupToolbar once binding is done.
 */
@EFragment(R.layout.fragment_im_add_friend_layout)
public class BaseAddFriendFragment extends BaseFragment {
    @ViewById
    Toolbar toolbar;
    @ViewById
    View contentView;

    @AfterViews
    void setupToolbar() {
        toolbar.setTitle("添加好友");
        toolbar.setBackgroundColor(Color.BLACK);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });

        // Built in code instead of a layout resource: a solid white fill with a corner radius of
        // 10.
        contentView.setBackgroundDrawable(DrawableBuilder.create()
                .solidColor(Color.WHITE)
                .cornerRadius(10)
                .build());
    }

    @Click
    void openSearch() {
        // The type string is handed to the shared search fragment so it knows which search to run.
        start(SearchFragment_.builder()
                .setType("search_type_im_add_friend")
                .build());
    }

    @Click
    void openContacts() {
        start(SystemContactsFragment_.builder()
                .buildFragment());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with request code 48, RESULT_OK and non-null data are handled; cancelled
        // picks and other codes are ignored.
        if (requestCode == 48 && resultCode == Activity.RESULT_OK && data != null) {
            Uri contactData = data.getData();
            String[] phoneInfo = ContactUtils.getContactInfo(getActivity(), contactData);
            // A null result opens nothing; otherwise the element at index 1 is used as the uid, so
            // the array needs at least two entries.
            if (phoneInfo != null) {
                String contactId = phoneInfo[1];
                start(IMUserInfoFragment.builder()
                        .setUid(contactId)
                        .build());
            }
        }
    }
}
