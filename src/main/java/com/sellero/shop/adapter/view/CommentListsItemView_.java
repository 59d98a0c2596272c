/*
 * Inflates view_item_comment_lists_layout into a CommentListsItemView and connects its nine view
 * fields to the layout's children. The constructor first registers this view with its own notifier
 * and creates the picture and reply adapters. onFinishInflate then inflates once and notifies, so
 * that onViewChanged fills the fields. Both adapters thus exist before any look-up or bind. build
 * returns an instance that is already inflated.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.adapter.AppendCommentAdapter_;
import com.sellero.shop.adapter.CommentImgsAdapter_;
import com.example.xlhratingbar_lib.XLHRatingBar;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommentListsItemView_
    extends CommentListsItemView
    implements OnViewChangedListener
{

    /**
     * Makes sure the layout is inflated only once, even when onFinishInflate is reached twice.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CommentListsItemView_(Context context) {
        super(context);
        init_();
    }

    public static CommentListsItemView build(Context context) {
        CommentListsItemView_ instance = new CommentListsItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_item_comment_lists_layout, this);
            onViewChangedNotifier_.notifyViewChanged(new HasViews() { public android.view.View findViewById(int id) { return CommentListsItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // Creating the adapters here, in the constructor, means they are non-null before the first
        // bind, which passes them to the RecyclerViews.
        imgsAdapter = CommentImgsAdapter_.create(getContext());
        replysAdapter = AppendCommentAdapter_.create(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews bus) {
        headImage = (ImageView) bus.findViewById(R.id.person_head);
        // divider is looked up without a cast because its field is a plain View.
        divider = bus.findViewById(R.id.view);
        nameText = (TextView) bus.findViewById(R.id.user_name);
        bodyText = (TextView) bus.findViewById(R.id.user_evaluation_item);
        timeText = (TextView) bus.findViewById(R.id.tv_buy_date);
        specText = (TextView) bus.findViewById(R.id.purchase_style);
        ratingBar = (XLHRatingBar) bus.findViewById(R.id.list_comment_ratingbar);
        // recyclerview feeds the horizontal picture strip and rv_more_comment the vertical reply
        // list. Swapping the ids would put each list in the other's view.
        imgsList = (RecyclerView) bus.findViewById(R.id.recyclerview);
        replysList = (RecyclerView) bus.findViewById(R.id.rv_more_comment);
    }

}
