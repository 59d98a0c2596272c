/*
 * Editable row for one live banner that shows the banner picture or an add icon, holds an editable
 * link URL, and reports edits, picture picks and deletions. Text edits go to the adapter's
 * OnTextChangedListener. Picking and deleting are posted on the default EventBus as "tag_pick" and
 * "tag_del", with the row position parsed from the view's tag. The generated subclass routes each
 * afterTextChanged of urlInput to onTextEdited. bind sets ignoreNextChange first, so its own
 * setText is not reported as a user edit.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.adapter.LiveBannerAdapter;
import com.sellero.shop.rpc.bean.LiveBannerBean;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

@EViewGroup(R.layout.view_item_live_banner_layout)
public class LiveBannerItemView extends AutoRelativeLayout implements ItemBinder<LiveBannerBean> {
    @ViewById
    EditText urlInput;
    @ViewById
    TextView urlDeleteText;
    @ViewById
    View urlDeleteLine;
    @ViewById
    ImageView bannerPic;
    @ViewById
    ImageView addPicIcon;
    @ViewById
    ImageView replacePicIcon;
    @ViewById
    AutoRelativeLayout picLayout;
    @ViewById
    Button deleteButton;

    /**
     * Supplied by the adapter. While it is null, edits only toggle the delete controls.
     */
    LiveBannerAdapter.OnTextChangedListener textChangedListener;
    // Skips the listener for the text change caused by binding new data
    boolean ignoreNextChange = true;

    public LiveBannerItemView(Context context) {
        super(context);
        setBackgroundColor(0xffffffff);
    }

    @AfterTextChange
    void onTextEdited(Editable s) {
        // The delete text and its divider are visible only while the field holds text. Typing one
        // character shows them, and clearing the field hides them.
        if (s.length() == 0) {
            urlDeleteText.setVisibility(GONE);
            urlDeleteLine.setVisibility(GONE);
        } else {
            urlDeleteText.setVisibility(VISIBLE);
            urlDeleteLine.setVisibility(VISIBLE);
        }
        // The first change after bind is bind's own setText, and this step swallows it. The flag
        // is also cleared when no listener is set, so a listener set later receives the next real
        // edit.
        if (textChangedListener == null || ignoreNextChange) {
            ignoreNextChange = false;
            return;
        }
        textChangedListener.onTextChanged(s.toString());
    }

    public void setOnTextChangedListener(LiveBannerAdapter.OnTextChangedListener listener) {
        textChangedListener = listener;
    }

    @Override
    public void bind(final LiveBannerBean data) {
        // Must come before any setText below, or the text bind writes would reach the listener as
        // if the user had typed it.
        ignoreNextChange = true;
        if (data != null) {
            String url = data.getImagea();
            // With a picture, the image and replace icon show. Without one, only the add icon
            // shows.
            if (!TextUtils.isEmpty(url)) {
                Picasso.with(getContext())
                        .load(url)
                        .into(bannerPic);
                bannerPic.setVisibility(VISIBLE);
                addPicIcon.setVisibility(GONE);
                replacePicIcon.setVisibility(VISIBLE);
            } else {
                bannerPic.setVisibility(GONE);
                addPicIcon.setVisibility(VISIBLE);
                replacePicIcon.setVisibility(GONE);
            }
            // A null bean, a null URL and an empty URL all leave the field empty, and the
            // resulting text change hides the delete controls through onTextEdited.
            if (data.getUrl() != null && (!TextUtils.isEmpty(data.getUrl())))
                urlInput.setText(data.getUrl());
            else urlInput.setText("");
        } else {
            bannerPic.setVisibility(GONE);
            addPicIcon.setVisibility(VISIBLE);
            replacePicIcon.setVisibility(GONE);
            urlInput.setText("");
        }

        urlDeleteText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing goes through onTextEdited like typing, so the listener is told of the
                // empty URL unless ignoreNextChange is still set.
                urlInput.setText("");
            }
        });
        picLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Depends on the adapter having set the tag to the row position. For example, tag
                // 3 posts 3, while a null tag or a non-numeric tag throws on tap.
                EventBus.getDefault().post("tag_pick", new Object[]{Integer.valueOf(getTag().toString())});
            }
        });
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post("tag_del", new Object[]{Integer.valueOf(getTag().toString())});
            }
        });
    }
}
