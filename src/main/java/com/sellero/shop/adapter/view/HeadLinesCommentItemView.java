/*
 * Shows one headline comment with avatar, name, time, praise count and text, and lets a logged-in
 * user praise it. onData stores the comment's vid and cid and sets the praise view's selected
 * state. The tap handler on the praise view is attached once the views exist. It either opens the
 * login page, or selects the view and calls praise. praise sends the request through
 * commentPraiseModel, then updates the count or clears the selection depending on the response.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.callback.DataCallback;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.image.transform.CircleTransform;
import com.sellero.shop.rpc.HeadLinesPariseModel_;
import com.sellero.shop.rpc.bean.HeadLinesPariseBean;
import com.sellero.shop.rpc.bean.item.HeadLinesCommentListItem;
import com.sellero.shop.util2.HybridJumper;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_headlines_comment_layout)
public class HeadLinesCommentItemView extends AutoRelativeLayout implements DataCallback<HeadLinesCommentListItem> {

    @ViewById(R.id.imgHeader)
    ImageView headerImage;

    @ViewById(R.id.tvName)
    TextView nameView;

    @ViewById(R.id.tvTime)
    TextView timeView;

    @ViewById(R.id.tvZan)
    TextView praiseView;

    @ViewById(R.id.tvComment)
    TextView commentView;

    @Model(orderBy = "commentPraise", lazy = true, async = true)
    @ServerModel
    HeadLinesPariseModel_ commentPraiseModel;

    /**
     * Set by onData and read by praise to identify the comment, so praise sends whatever the last
     * bound item provided.
     */
    String vid;
    String cid;

    public HeadLinesCommentItemView(Context context) {
        super(context);
    }

    @AfterViews
    void initListeners() {
        praiseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // praise reads the current user's uid and ticket and so cannot run without a user;
                // the login route is opened instead.
                if (AppGlobals.currentUser == null) {
                    OpenActivityModel model = new OpenActivityModel("bwsc://user_login");
                    HybridJumper.openActivity(getContext(), model);
                } else {
                    // Selecting before the request makes later taps do nothing until a failed
                    // response clears the selection.
                    if (!praiseView.isSelected()) {
                        praiseView.setSelected(true);
                        praise();
                    }
                }
            }
        });
    }

    @Override
    public void onData(HeadLinesCommentListItem data) {
        vid = data.getVid();
        cid = data.getCid();

        String imgUrl = data.getImg_a();

        if (TextUtils.isEmpty(imgUrl)) {
            Picasso.with(getContext()).load(R.mipmap.bg_img_default).transform(new CircleTransform()).into(headerImage);
        } else {
            Picasso.with(getContext()).load(imgUrl).placeholder(R.mipmap.bg_img_default).transform(new CircleTransform()).into(headerImage);
        }

        nameView.setText(data.getNickname());
        timeView.setText(data.getAdd_time());
        praiseView.setText(data.getPraise());
        commentView.setText(data.getContent());

        // A getCodeX of 0 leaves the view unselected so it can be tapped. Any other value selects
        // it, which makes taps do nothing.
        if (data.getCodeX() == 0) {
            praiseView.setSelected(false);
        } else {
            praiseView.setSelected(true);
        }
    }

    /**
     * Precondition: AppGlobals.currentUser is non-null, which the click handler checks before
     * calling.
     */
    void praise() {
        commentPraiseModel = new HeadLinesPariseModel_();
        commentPraiseModel.setVid(vid);
        commentPraiseModel.setCid(cid);
        commentPraiseModel.setUid(AppGlobals.currentUser.getUid());
        commentPraiseModel.setTicket(AppGlobals.currentUser.getTicket());

        Action.$PutModel(commentPraiseModel);
        // The statements after $PutModel run once the request completes. A code of 1 with a
        // non-null list updates the count when that is non-empty and keeps the selection. Any
        // other code clears the selection and shows the server's message. A code of 1 with a null
        // list changes nothing.
        if (commentPraiseModel.getCode() == 1) {
            HeadLinesPariseBean bean = commentPraiseModel.getList();
            if (bean != null) {
                Action.$UIThread();
                if (!TextUtils.isEmpty(bean.getPraise())) {
                    praiseView.setText(bean.getPraise());
                }
                praiseView.setSelected(true);
            }
        } else {
            Action.$UIThread();
            praiseView.setSelected(false);
            Action.$Toast(commentPraiseModel.getMsg());
        }


    }


}
