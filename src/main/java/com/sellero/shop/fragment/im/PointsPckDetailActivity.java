/*
 * Shows one points red packet: once the views are bound, it requests the packet for redId from the
 * server, fills in the title, points, remark and avatar, and picks which of four action or status
 * views is visible. loadRedPck runs the request behind a progress dialog and passes a successful
 * result to showPckInfo. The action shown depends on the packet status and on whether ownerUid
 * matches the logged-in user.
 */
package com.sellero.shop.fragment.im;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.BaseFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.rpc.SelectRedPckInfoModel_;
import com.sellero.shop.rpc.bean.PackageInfoBean;
import com.sellero.shop.util2.HybridJumper;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * Registered under the route "point_pck" so it can be opened by URL; redId and ownerUid arrive as
 * fragment arguments.
 */
@Router("point_pck")
@EFragment(R.layout.see_detail_get)
public class PointsPckDetailActivity extends BaseFragment {

    @ViewById
    TextView nameView;

    @ViewById
    TextView dateView;

    @FragmentArg
    String redId;

    @FragmentArg
    String ownerUid;

    /**
     * Replaced by a new instance on each load, so data from an earlier response is not reused.
     */
    @Model(
            async = true,
            lazy = true,
            orderBy = "pkg_info")
    @ServerModel
    SelectRedPckInfoModel_ redPckModel;

    /**
     * AndroidAnnotations fills these from the string resources that share the field names.
     */
    @StringRes
    String progressMessage;

    @StringRes
    String errorMessage;

    @ViewById
    TextView titleView;

    @ViewById
    ImageView avatarView;

    @ViewById
    TextView pointsView;

    @ViewById
    TextView remarkView;

    @ViewById
    TextView grabButton;

    @ViewById
    TextView recallButton;

    @ViewById
    TextView claimedView;

    @ViewById
    TextView unavailableView;

    @AfterViews
    void reload() {
        loadRedPck(redId);
    }

    @Click(R.id.red_record)
    void onRecordClick() {
        // Opens the red packet record page through HybridJumper with a route string.
        OpenActivityModel openActivityModel = new OpenActivityModel("bwsc://red_pck_record");
        HybridJumper.openActivity(getContext(), openActivityModel);
    }

    @Click(R.id.tvClose)
    void onCloseClick() {
        handleBackPressed();
    }

    void loadRedPck(final String redId) {
        redPckModel = new SelectRedPckInfoModel_();
        Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();
        // A touch outside cannot close the dialog; the code dismisses it once the request returns.
        dialog.setCanceledOnTouchOutside(false);
        redPckModel.setRedId(redId);
        // Sends the model with redId set; the Failed flag checked next reports whether this put
        // failed.
        Action.$PutModel(redPckModel);
        if (Action.PutModel.Failed) {
            Action.$Toast(errorMessage);
            dialog.dismiss();
        }
        dialog.dismiss();
        // Only code 1 counts as success; for example, code 0 just toasts getMsg() and leaves the
        // page open.
        if (redPckModel.getCode() == 1) {
            PackageInfoBean bean = redPckModel.getData();
            if (bean != null) {
                showPckInfo(bean);
            } else {
                // A success code without data shows the generic error and leaves the page.
                Action.$Toast(errorMessage);
                handleBackPressed();
            }
        } else {
            Action.$Toast(redPckModel.getMsg());
        }
    }

    /**
     * Skipped once the fragment's view is destroyed, because the method writes to bound views.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void showPckInfo(PackageInfoBean bean) {
        titleView.setText(bean.getNickname() + "的积分红包");
        pointsView.setText(bean.getPoints());
        remarkView.setText(bean.getRed_remark());
        // The avatar falls back to the bundled default image when the image URL is null or empty.
        if (TextUtils.isEmpty(bean.getImg())) {
            com.squareup.picasso.Picasso.with(getContext())
                    .load(R.drawable.image_default)
                    .into(avatarView);
        } else {
            com.squareup.picasso.Picasso.with(getContext())
                    .load(bean.getImg())
                    .into(avatarView);
        }
        String status = bean.getStatus();
        // Exactly one of the four views ends up visible. Status "1" shows claimedView. Status "2"
        // shows recallButton when ownerUid equals the current user's uid, and grabButton
        // otherwise. Any other status, including null, shows unavailableView.
        if ("1".equals(status)) {
            grabButton.setVisibility(View.GONE);
            recallButton.setVisibility(View.GONE);
            claimedView.setVisibility(View.VISIBLE);
            unavailableView.setVisibility(View.GONE);
        } else if ("2".equals(status) && ownerUid.equals(AppGlobals.currentUser.getUid())) {
            grabButton.setVisibility(View.GONE);
            recallButton.setVisibility(View.VISIBLE);
            claimedView.setVisibility(View.GONE);
            unavailableView.setVisibility(View.GONE);
        } else if ("2".equals(status) && !ownerUid.equals(AppGlobals.currentUser.getUid())) {
            grabButton.setVisibility(View.VISIBLE);
            recallButton.setVisibility(View.GONE);
            claimedView.setVisibility(View.GONE);
            unavailableView.setVisibility(View.GONE);

        } else {
            grabButton.setVisibility(View.GONE);
            recallButton.setVisibility(View.GONE);
            claimedView.setVisibility(View.GONE);
            unavailableView.setVisibility(View.VISIBLE);
        }
    }
}
