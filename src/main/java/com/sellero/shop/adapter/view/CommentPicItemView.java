/*
 * Shows one comment picture with a delete control. bind passes the string to Picasso when it is
 * non-empty. setOnButtonClickListener lets the owner react to a tap on the delete view.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import com.squareup.picasso.Picasso;

@EViewGroup(R.layout.view_item_comment_pic_layout)
public class CommentPicItemView extends AutoRelativeLayout implements ItemBinder<String> {

    @ViewById
    ImageView image;
    @ViewById
    View deleteView;

    public CommentPicItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(String item){
        // An empty or null string starts no load, so the image view keeps its earlier content.
        if (!TextUtils.isEmpty(item)) {
            Picasso.with(getContext())
                    .load(item)
                    .into(image);
        }
    }
    /**
     * deleteView exists only after inflation, so this must follow build. A new listener replaces
     * any earlier one.
     */
    public void setOnButtonClickListener(OnClickListener listener){
        deleteView.setOnClickListener(listener);
    }
}
