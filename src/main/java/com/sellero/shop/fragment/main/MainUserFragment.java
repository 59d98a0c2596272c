package com.sellero.shop.fragment.main;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.BaseFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.image.transform.CircleTransform;
import com.sellero.shop.util2.HybridJumper;
import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * The "Me" tab ("MainUserFragment", slot USER of MainTabFragment): the logged-in user's avatar and
 * nickname, and a menu of the personal pages (profile, orders, addresses, coupons, favourites,
 * comments, QR card, friends, feedback, settings). Views and clicks are bound by the generated
 * MainUserFragment_.
 */
@EFragment(R.layout.fragment_main_user_layout)
public class MainUserFragment extends BaseFragment {

    @ViewById
    ImageView avatarView;
    @ViewById
    TextView nicknameView;

    /**
     * Shows the current user; the tab is only reachable when logged in. The tab is made at start,
     * hidden, so the user is shown again each time it becomes visible (after a login).
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        showUser();
    }

    @AfterViews
    void showUser() {
        if (AppGlobals.currentUser == null) {
            return;
        }
        nicknameView.setText(AppGlobals.currentUser.getNickname());
        String avatar = AppGlobals.currentUser.getHeadimgurl();
        if (TextUtils.isEmpty(avatar)) {
            Picasso.with(getContext()).load(R.drawable.image_default).transform(new CircleTransform()).into(avatarView);
        } else {
            Picasso.with(getContext()).load(avatar).transform(new CircleTransform()).into(avatarView);
        }
    }

    void open(String url) {
        HybridJumper.openActivity(getContext(), new OpenActivityModel(url));
    }

    @Click
    void openUserInfo() {
        start(MainUserInfoFragment_.create().build());
    }

    @Click
    void openOrders() {
        open("bwsc://order_main?index=0");
    }

    @Click
    void openAddress() {
        open("bwsc://address");
    }

    @Click
    void openCoupon() {
        open("bwsc://coupon");
    }

    @Click
    void openFavorites() {
        open("bwsc://favorites");
    }

    @Click
    void openMyComment() {
        open("bwsc://my_comment");
    }

    @Click
    void openUserCode() {
        open("bwsc://main_user_code");
    }

    @Click
    void openSubordinateFriend() {
        open("bwsc://subordinate_friend");
    }

    @Click
    void openFeedBack() {
        open("bwsc://feed_back");
    }

    @Click
    void openSetting() {
        start(UserSettingFragment_.newBuilder().build());
    }
}
