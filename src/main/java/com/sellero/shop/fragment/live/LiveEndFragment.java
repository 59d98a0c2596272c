/*
 * Closing screen for a finished live broadcast: once views are bound it sends a stop request for
 * the given liveId and current user, then fills three summary labels from the reply or leaves with
 * a toast. Both the home button and back navigate to the main tab's index page.
 */
package com.sellero.shop.fragment.live;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.sellero.base.BaseFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.fragment.main.MainTabFragment_;
import com.sellero.shop.fragment.main.MainTabFragment;
import com.sellero.shop.rpc.LiveStopModel_;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

@org.androidannotations.annotations.EFragment(value = R.layout.fragment_live_end_layout)
public class LiveEndFragment extends BaseFragment {
    @org.androidannotations.annotations.FragmentArg
    String liveId;

    @org.androidannotations.annotations.ViewById
    TextView totalViewsText;

    @org.androidannotations.annotations.ViewById
    TextView totalJifenText;


    @org.androidannotations.annotations.ViewById
    TextView totalQuanText;

    @org.androidannotations.annotations.res.StringRes
    String progressMessage;

    @ServerModel
    @Model(lazy = true, async = true, orderBy = "liveStop")
    LiveStopModel_ stopModel;

    @org.androidannotations.annotations.AfterViews
    void onViewsBound() {
        // Runs after view binding so the three TextViews are non-null when the reply fills them.
        loadStopInfo();

    }

    @org.androidannotations.annotations.Click
    void goHome() {
        // Opens the main tab fragment on the index tab with request code 2; back press repeats
        // this exact navigation.
        startForResult(MainTabFragment_.builder()
                .positionTag(MainTabFragment.TabType.INDEX.getName())
                .build(), 2);
    }

    @Override
    public boolean onBackPressedSupport() {
        startForResult(MainTabFragment_.builder()
                .positionTag(MainTabFragment.TabType.INDEX.getName())
                .build(), 2);
        // Returning true marks the back event as handled here.
        return true;
    }



    void loadStopInfo() {


        // A fresh model is built on every load; the uid requires AppGlobals.currentUser to be set.
        stopModel = new LiveStopModel_();
        stopModel.setUid(AppGlobals.currentUser.getUid());
        stopModel.setLiveId(liveId);

        // The progress dialog stays up while the stop request is put.
        Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();
        Action.$PutModel(stopModel);
        if (Action.PutModel.Failed) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("网络连接失败，请返回重试");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handleBackPressed();
                }
        });
            dialog.dismiss();
        }
        dialog.dismiss();

        // Only code 1 counts as success; with total_user 12 the first label shows 12 followed by
        // its suffix text.
        if (stopModel.getCode() == 1) {
            // Moves the view updates below onto the UI thread.
            Action.$UIThread();
            totalViewsText.setText(stopModel.getData().getTotal_user() + "人次观看");

            totalJifenText.setText("本场直播热度：" + stopModel.getData().getTotal_jifen());
            totalQuanText.setText("本场获百望券：" + stopModel.getData().getTotal_quan());
        } else {
            // Any other code leaves this screen and shows the server's msg as a toast.
            handleBackPressed();
            Action.$Toast(stopModel.getMsg());
        }

    }
}
