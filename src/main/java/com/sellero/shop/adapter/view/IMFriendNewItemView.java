/*
 * White row for an incoming friend request, shown with the same layout as the contacts row. bind
 * stores the bean and shows the avatar, nickname and ID. It also shows an enabled "Accept" button
 * while is_agree is 0, and a disabled "Added" button otherwise. Tapping the avatar opens the
 * user-info page. Tapping the button calls addFriend, which sends a NoDataModel_ carrying the
 * current user's uid and ticket plus the requester's uid behind a progress dialog. When the
 * returned code is 1, addFriend marks the requester as a friend in the local LocalUserInfoDbModel_
 * table and switches the button to "Added". setupActions runs once after injection, and addFriend
 * relies on bind having set userInfo.
 */
package com.sellero.shop.adapter.view;

import android.app.Dialog;
import android.content.Context;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.db.bean.LocalUserInfoDbModel_;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.rpc.NoDataModel_;
import com.sellero.shop.rpc.bean.IMFriendNewBean;
import com.sellero.shop.util2.HybridJumper;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import com.squareup.picasso.Picasso;

@EViewGroup(R.layout.view_item_im_friend_new_layout)
public class IMFriendNewItemView
        extends AutoRelativeLayout
        implements ItemBinder<IMFriendNewBean>
{
    @ViewById
    ImageView avatarImage;
    @ViewById
    TextView nameText, idText;
    @ViewById
    Button stateButton;
    @StringRes(R.string.progress_message)
    String progressMessage;

    /**
     * addFriend replaces this field with a fresh NoDataModel_ on each call, so the request and
     * response belong to that single tap.
     */
    @Model(
            async = true,
            lazy = true,
            orderBy = "agreeFriend"
    ) @ServerModel
    NoDataModel_ dataModel;

    /**
     * Most recently bound request, read by both click listeners and by addFriend.
     */
    IMFriendNewBean userInfo;

    public IMFriendNewItemView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }

    @AfterViews
    void setupActions() {
        stateButton.setBackgroundDrawable(DrawableBuilder
                .create()
                .solidColor(Color.parseColor("#09bb07"))
                .cornerRadius(10)
                .strokeWidth(0)
                .build());
        stateButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // The uid is converted to a String by concatenating it with "".
                addFriend("" + userInfo.getUid());
            }
        });
        avatarImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Opens the requester's user-info page with their uid.
                OpenActivityModel jumpBean = new OpenActivityModel("bwsc://im_user_info?uid=" + userInfo.getUid());
                HybridJumper.openActivity(getContext(), jumpBean);
            }
        });
    }

    @Override
    public void bind(IMFriendNewBean userInfo) {
        this.userInfo = userInfo;
        String imgUrl = userInfo.getImg();
        // A null or empty URL shows image_default instead.
        if (TextUtils.isEmpty(imgUrl)) {
            Picasso.with(getContext())
                    .load(R.drawable.image_default)
                    .into(avatarImage);
        } else {
            Picasso.with(getContext())
                    .load(imgUrl)
                    .into(avatarImage);
        }

        nameText.setText(userInfo.getNickname());
        // The ID is shown prefixed by "ID:bw".
        idText.setText("ID:bw" + userInfo.getUid());
        // is_agree 0 means the request is still pending, so the button reads "Accept" in white.
        // Any other value gives a disabled grey "Added".
        if (userInfo.getIs_agree() == 0) {
            stateButton.setEnabled(true);
            stateButton.setText("接受");
            stateButton.setTextColor(Color.WHITE);
        } else {
            stateButton.setEnabled(false);
            stateButton.setText("已添加");
            stateButton.setTextColor(Color.parseColor("#999999"));
        }
    }

    void addFriend(String objectId) {
        dataModel = new NoDataModel_();
        // Reads the signed-in user's uid and ticket from AppGlobals.currentUser, which must
        // already be set when the button is tapped.
        dataModel.setUid(AppGlobals.currentUser.getUid());
        dataModel.setTicket(AppGlobals.currentUser.getTicket());
        dataModel.setObjectId(objectId);

        // The dialog shows progressMessage while the request runs; it is null-checked before each
        // dismiss.
        Dialog prodialog = Action.$ProgressDialog()
                .message(progressMessage)
                .dialog();
        Action.$PutModel(dataModel);
        // On failure the dialog is closed and a generic error toast is shown.
        if (Action.PutModel.Failed) {
            if (prodialog != null) prodialog.dismiss();
            Action.$Toast(R.string.toast_error_message);
        }
        if (prodialog != null) prodialog.dismiss();
        // Code 1 means the server accepted the request; any other code leaves the local table and
        // the button unchanged.
        if (dataModel.getCode() == 1) {
            Action.$UIThread();
            // 找数据库，更改数据状态
            LocalUserInfoDbModel_ user = (LocalUserInfoDbModel_) new com.activeandroid.query.Select()
                    .from(LocalUserInfoDbModel_.class)
                    .where("uid=" + DatabaseUtils.sqlEscapeString(objectId))
                    .executeSingle();
            if (user == null) {
                user = LocalUserInfoDbModel_.getInstance_(getContext());
            }
            // Overwrites the row with the bound nickname and image, clears remark and
            // relationship, and sets isFriend to "1".
            user.setUid(objectId);
            user.setName(userInfo.getNickname());
            user.setImgUrl(userInfo.getImg());
            user.setRemark("");
            user.setConnectionRelationship("");
            user.setIsFriend("1");
            user.save();

            // Applies the same disabled grey "Added" state that bind shows for an accepted
            // request, without needing a rebind.
            stateButton.setEnabled(false);
            stateButton.setText("已添加");
            stateButton.setTextColor(Color.parseColor("#999999"));
        }
        // Shows the server's message from the model whenever execution reaches this line.
        Action.$Toast(dataModel.getMsg());
    }
}
