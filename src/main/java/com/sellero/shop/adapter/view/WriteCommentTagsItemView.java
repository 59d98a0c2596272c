/*
 * Comment tag item holding a single CheckBox whose label comes from a CommentTagBean or from a
 * plain string.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.CheckBox;

import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.CommentTagBean;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_comment_tags)
public class WriteCommentTagsItemView extends AutoLinearLayout {

    @ViewById
    CheckBox checkBox;

    public WriteCommentTagsItemView(@NonNull Context context) {
        super(context);
    }

    /**
     * Only the label changes. The checked state is left as it was, so a reused item keeps its
     * previous check.
     */
    public void bind(CommentTagBean bean) {
        checkBox.setText(bean.getTags());
    }

    /**
     * Same as bind, for callers that have only the tag text.
     */
    public void setTagText(String tag) {
        checkBox.setText(tag);
    }

}
