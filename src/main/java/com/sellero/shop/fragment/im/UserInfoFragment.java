/*
 * Shows a chat contact's profile page, opened through the "im_user_info" route with uid, data and
 * isFriend parameters. Once the views are bound, the toolbar is set up, or the page closes itself
 * if neither data nor uid was given. On lazy init the user is taken from the JSON in data or
 * fetched from the server by uid, and both paths end in showUser. showUser stores the bean and the
 * ids that the click handlers read later, so those handlers depend on it having run; friends get
 * chat, relationship and detail sections, others only an add-friend button.
 */
package com.sellero.shop.fragment.im;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.sellero.base.BaseFragment;
import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.db.bean.LocalUserInfoDbModel_;
import com.sellero.shop.util.UrlRouter;
import com.sellero.shop.rpc.IMSearchUserModel_;
import com.sellero.shop.rpc.bean.IMSearchUserBean;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.google.gson.Gson;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

import io.rong.imlib.model.Conversation;

/**
 * Each route parameter named here fills the fragment argument of the same name below.
 */
@Router(value = "im_user_info", stringParams = {"uid", "data"}, booleanParams = "isFriend")
@EFragment(R.layout.fragment_im_user_info_layout)
public class UserInfoFragment extends BaseFragment {

    @ViewById
    Toolbar toolbar;
    @ViewById
    ImageView avatar;
    @ViewById
    TextView nameText;
    @ViewById
    TextView idText;
    @ViewById
    TextView nicknameSubText;
    @ViewById
    TextView wechatStatusText;
    @ViewById
    TextView appStatusText;
    @ViewById
    TextView detailsView;
    @ViewById
    TextView sourceText;
    @ViewById
    TextView telText;
    @ViewById
    TextView addTimeText;
    @ViewById
    TextView connectionText;
    @ViewById
    TextView friendRelationText;
    @ViewById
    TextView birthdayText;
    @ViewById
    TextView extraText;
    @ViewById
    TextView wechatBadge;
    @ViewById
    TextView appBadge;

    @ViewById
    View friendSection;
    @ViewById
    View addFriendButton;
    @ViewById
    View primaryButton;
    @ViewById
    View secondaryButton;
    @ViewById
    View friendActionsContainer;

    @StringRes(R.string.progress_message)
    String progressMessage;
    // Set by showUser from the bean's F_id and passed as the object id when the add-friend message
    // page opens.
    String friendId;
    // Set only in the friend branch of showUser, together with friendIdValue; openGroup passes
    // both on, so they stay null for a non-friend.
    String groupId;
    String friendIdValue;

    // Starts as the route value, but showUser overwrites it from the bean's is_friend flag, so the
    // layout follows the loaded data rather than the route.
    @FragmentArg
    boolean isFriend;
    @FragmentArg
    String uid;
    // JSON of an IMSearchUserBean; when it is non-empty it replaces the server lookup.
    @FragmentArg
    String data;
    @FragmentArg
    String conversationType;

    // Null until showUser runs, and the click handlers dereference it.
    IMSearchUserBean userInfo;
    // Declared lazy and async, but fetchUser builds a fresh instance itself before each put.
    @ServerModel
    @Model(orderBy = "searchUserById", async = true, lazy = true)
    IMSearchUserModel_ searchModel;

    @AfterViews
    void setupToolbar() {
        // With no JSON and no uid there is nothing to load, so the page pops itself instead of
        // drawing a toolbar.
        if (data == null && TextUtils.isEmpty(uid)) {
            handleBackPressed();
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            toolbar.setBackgroundColor(Color.BLACK);
            toolbar.setTitleTextColor(Color.WHITE);
            toolbar.setTitle("资料");
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleBackPressed();
                }
            });
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Empty data means only the uid is known, so the user is fetched; otherwise Gson parses
        // the bean and it is shown directly, with no network call.
        if (TextUtils.isEmpty(data)) {
            fetchUser();
        } else {
            showUser(new Gson().fromJson(data, IMSearchUserBean.class));
        }
    }

    @Click
    void openRelatedPage() {
        // Opens the remark editor with the bean that is currently shown.
        start(IMUserRemarkFragment2_.builder().withBean(userInfo).newFragment());
    }

    @Click
    void addFriend() {
        // Checking uid against both the current user's uid and phone number blocks adding oneself
        // whichever form the route used.
        if (TextUtils.equals(uid, AppGlobals.currentUser.getUid()) || TextUtils.equals(uid, AppGlobals.currentUser.getTel())) {
            Action.$Toast("不能添加自己为好友");
        } else {
            // Reuses the cached local row for this F_id if there is one, otherwise creates one;
            // either way it gets a blank remark and relationship and an is-friend flag of "0" and
            // is saved before the request page opens.
            LocalUserInfoDbModel_ localUserInfoDbModel = new Select().from(LocalUserInfoDbModel_.class).where("uid=?", "" + userInfo.getF_id()).executeSingle();
            if (localUserInfoDbModel == null) {
                localUserInfoDbModel = LocalUserInfoDbModel_.getInstance_(getContext());
            }
            localUserInfoDbModel.setUid("" + userInfo.getF_id());
            localUserInfoDbModel.setName(userInfo.getNickname());
            localUserInfoDbModel.setImgUrl(userInfo.getImg());
            localUserInfoDbModel.setRemark("");
            localUserInfoDbModel.setConnectionRelationship("");
            localUserInfoDbModel.setIsFriend("0");
            localUserInfoDbModel.save();
            start(AddFriendMessageFragment_.builder().withObjectId(friendId).build());
        }
    }

    @Click
    void startChat() {
        // When opened from a chat, a private conversation goes back to that same chat, while any
        // other conversation type opens a new private chat; if conversationType was not passed,
        // the tap does nothing.
        if (getPreFragment() instanceof ChatFragmentBase_) {
            if (!TextUtils.isEmpty(conversationType)) {
                if (TextUtils.equals(conversationType, Conversation.ConversationType.PRIVATE.getName())) {
                    handleBackPressed();
                } else {
                    // The title prefers the remark over the nickname, the same rule showUser uses
                    // for the name header.
                    String chatTitle = TextUtils.isEmpty(userInfo.getRemark()) ? userInfo.getNickname() : userInfo.getRemark();
                    start(ChatFragmentBase_.createBuilder().setTargetId("" + userInfo.getF_id()).setTitle(chatTitle).newFragment());
                }
            }
        } else {
            String chatTitle = TextUtils.isEmpty(userInfo.getRemark()) ? userInfo.getNickname() : userInfo.getRemark();
            start(ChatFragmentBase_.createBuilder().setTargetId("" + userInfo.getF_id()).setTitle(chatTitle).newFragment());
        }

    }

    @Click
    void callUser() {
        Bundle bundle = new Bundle();
        // Dials the number currently shown in telText, which showUser filled from the bean.
        bundle.putString("jumpData", telText.getText().toString());
        UrlRouter.route(getContext(), "tel", bundle);
    }

    @Click
    void openGroup() {
        start(IMRelationshipChangeFragment.builder().friendId(friendIdValue).groupId(groupId).build());
    }

    // Fills the search request with uid and the current user's ticket, then puts it. A response
    // code of 1 counts as success and shows the returned bean, and any other code toasts the
    // server message. A failed put only adds an error toast before the code check.
    void fetchUser() {
        searchModel = new IMSearchUserModel_();
        searchModel.setSId(uid);
        searchModel.setTicket(AppGlobals.currentUser.getTicket());
        Action.$PutModel(searchModel);
        if (Action.PutModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
        }

        if (searchModel.getCode() == 1) {
            showUser(searchModel.getData());
        } else {
            Action.$Toast(searchModel.getMsg());
        }
    }

    // Skipped once the view is destroyed, so a late async result cannot touch released views.
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void showUser(IMSearchUserBean data) {
        userInfo = data;
        friendId = "" + data.getF_id();
        // Any nonzero value counts as a friend; for example is_friend 2 gives true, and only 0
        // gives false.
        isFriend = data.getIs_friend() != 0;
        String img = data.getImg();
        // An empty image URL falls back to the bundled default avatar.
        if (TextUtils.isEmpty(img)) {
            com.squareup.picasso.Picasso.with(getContext()).load(R.drawable.image_default).into(avatar);
        } else {
            com.squareup.picasso.Picasso.with(getContext()).load(img).into(avatar);
        }
        String remark = data.getRemark();
        // With a remark, the remark becomes the main name and the nickname moves to the subtitle;
        // without one the subtitle is hidden.
        if (TextUtils.isEmpty(remark)) {
            nameText.setText(data.getNickname());
            nicknameSubText.setVisibility(View.GONE);
        } else {
            nameText.setText(remark);
            nicknameSubText.setText(data.getNickname());
            nicknameSubText.setVisibility(View.VISIBLE);
        }
        idText.setText("ID:" + data.getName());
        // For each flag, 0 picks the first label and leaves the badge unselected, and any nonzero
        // value picks the other label and selects the badge.
        wechatStatusText.setText(data.getIs_wechat() == 0 ? "未关注" : "已关注");
        wechatBadge.setSelected(data.getIs_wechat() != 0);
        appStatusText.setText(data.getIs_app() == 0 ? "未下载" : "已下载");
        appBadge.setSelected(data.getIs_app() != 0);
        sourceText.setText(data.getSource());
        telText.setText(data.getTel());
        addTimeText.setText(data.getAddtime());
        // Each branch only makes its own views visible and never hides the other branch's, so the
        // layout's default visibility decides what else shows.
        if (isFriend) {
            primaryButton.setVisibility(View.VISIBLE);
            primaryButton.setBackgroundDrawable(DrawableBuilder.create().solidColor(Color.parseColor("#09bb07")).cornerRadius(10).strokeColor(Color.GREEN).build());
            secondaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setBackgroundDrawable(DrawableBuilder.create().solidColor(Color.WHITE).cornerRadius(10).strokeColor(Color.GRAY).build());
            friendActionsContainer.setVisibility(View.VISIBLE);
            detailsView.setVisibility(View.VISIBLE);
            friendSection.setVisibility(View.VISIBLE);
            connectionText.setText(data.getConnection_relationship());
            friendRelationText.setText(data.getFriend_relationship());
            birthdayText.setText(data.getBirthday());
            friendIdValue = "" + data.getF_id();
            groupId = data.getGroup_id();

            // Copies a non-empty server remark into the cached local row, but only if that row
            // already exists; no row is created here.
            LocalUserInfoDbModel_ localUserInfo = new Select().from(LocalUserInfoDbModel_.class).where("uid=?", "" + data.getF_id()).executeSingle();
            if (localUserInfo != null && !TextUtils.isEmpty(data.getRemark())) {
                localUserInfo.setRemark(data.getRemark());
                localUserInfo.save();
            }
        } else {
            addFriendButton.setVisibility(View.VISIBLE);
            addFriendButton.setBackgroundDrawable(DrawableBuilder.create().solidColor(Color.parseColor("#09bb07")).cornerRadius(10).strokeColor(Color.GREEN).build());
        }
    }
}
