/*
 * Builds the comment row. build() runs the constructor and then onFinishInflate, which inflates
 * view_item_list_my_comment once and passes a view lookup to the notifier. The notifier then calls
 * onViewChanged to assign all fourteen view fields of the parent. The constructor registers this
 * object with the notifier before inflation, so rows must come from build() before bind() is
 * called.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyCommentListItemView_ extends MyCommentListItemView implements OnViewChangedListener {

    /**
     * Keeps a second onFinishInflate call, from build() and then from the framework, from
     * inflating the layout again.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public MyCommentListItemView_(Context context) {
        super(context);
        initViewBinding();
    }

    /**
     * Use this method to create rows, because the bare constructor never inflates the layout and
     * bind() would then call methods on null fields.
     */
    public static MyCommentListItemView build(Context context) {
        MyCommentListItemView_ instance = new MyCommentListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_item_list_my_comment, this);
            notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return MyCommentListItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void initViewBinding() {
        // This attaches this row as listener to its own notifier while it is current, then
        // restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every field is cast to the type the parent declares for it. If any id is missing from
        // the layout, that field is left null, and bind() throws when it uses that field.
        sendLayout = (AutoLinearLayout) hasViews.findViewById(R.id.layout_mycomment_send);
        replyLayout = (AutoLinearLayout) hasViews.findViewById(R.id.list_comment_lin_replay);
        goodsImage = (ImageView) hasViews.findViewById(R.id.list_comment_iv_goods);
        goodsTitle = (TextView) hasViews.findViewById(R.id.list_comment_tv_title);
        ratingBar = (XLHRatingBar) hasViews.findViewById(R.id.list_comment_ratingbar);
        replyRatingBar = (XLHRatingBar) hasViews.findViewById(R.id.list_comment_ratingbar_add);
        orderSn = (TextView) hasViews.findViewById(R.id.list_comment_tv_order);
        addTime = (TextView) hasViews.findViewById(R.id.list_comment_tv_addtime);
        body = (TextView) hasViews.findViewById(R.id.list_comment_tv_body);
        replyBody = (TextView) hasViews.findViewById(R.id.list_comment_tv_body_replys);
        commentImage = (ImageView) hasViews.findViewById(R.id.list_comment_img);
        replyImage = (ImageView) hasViews.findViewById(R.id.list_comment_replys_img);
        addButton = (Button) hasViews.findViewById(R.id.list_comment_add_btn);
        // addLayout wraps the add button. bind() toggles it opposite to replyLayout, so exactly
        // one of the two is visible.
        addLayout = (AutoRelativeLayout) hasViews.findViewById(R.id.lin_comment_add);
    }

}
