/*
 * Settings screen for the signed-in user. setupViews fills the toolbar, the version text and the
 * cache size, and each row opens another screen, a chat, a web page or an in-app route. The cache
 * row deletes the contents of the app cache directory and then shows the new size. Logout asks for
 * confirmation first, then sends the user's uid and ticket through logoutModel. A reply code of 1
 * ends the local session and returns to the index tab; any other code shows the server's message.
 */
package com.sellero.shop.fragment.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

import com.sellero.base.BaseFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.activity.setup.NewMessageSetupActivity;
import com.sellero.shop.fragment.guestservicechat.GuestChatPresenterImpl;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.rpc.NoDataModel_;
import com.sellero.shop.session.UserSession;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.xnkf.YlmgKfActivity;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.ogow.libs.util.PreferenceUtil;

import io.rong.imkit.RongIM;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * Settings screen of the Me tab ("MainUserSettingFragment"): profile, new-message settings,
 * customer service, the official account page, feedback, password, about, cache and logout.
 * Views and click handlers are bound by the generated UserSettingFragment_.
 */
@EFragment(R.layout.fragment_main_user_setting_layout)
public class UserSettingFragment extends BaseFragment {

    @ViewById
    Toolbar toolbar;
    /**
     * Shows the app version (R.id.textUpdate).
     */
    @ViewById(R.id.textUpdate)
    TextView logoutButton;
    /**
     * Holds the formatted size of the cache directory, refreshed by showCacheSize.
     */
    @ViewById(R.id.tvex)
    TextView cacheSizeView;
    @ViewById(R.id.huancun)
    RelativeLayout clearCacheRow;

    @StringRes(R.string.progress_message)
    String progressMessage;

    /**
     * UserSettingFragment_ loads this lazily through getLoginOutModel, but logout4 overwrites it
     * with a fresh instance before every request.
     */
    @ServerModel
    @Model(async = true, lazy = true, orderBy = "loginOut")
    NoDataModel_ logoutModel;

    /**
     * UserSettingFragment_ calls this at the end of onViewChanged, after the view fields and click
     * listeners are bound.
     */
    @AfterViews
    void setupViews() {
        toolbar.setTitle("设置");
        toolbar.setBackgroundColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        logoutButton.setText("3.5.06");
        showCacheSize();
        // The size is measured again after deleting, so the label matches what is left, including
        // any files that could not be removed.
        clearCacheRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteFiles(getContext().getCacheDir());
                showCacheSize();
            }
        });
    }

    void showCacheSize() {
        // Formatter turns the byte count into a short, locale-aware string such as "1.2 MB".
        cacheSizeView.setText(Formatter.formatFileSize(getContext(), sizeOf(getContext().getCacheDir())));
    }

    /**
     * Sums file lengths recursively. A null or missing path counts as 0, and so does a directory
     * whose listFiles returns null. For example, a directory holding files of 100 and 200 bytes
     * plus a subdirectory with one 50-byte file gives 100 + 200 + 50 = 350.
     */
    static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Deletes what the directory holds; the directory itself stays.
     */
    static void deleteFiles(File dir) {
        // listFiles returns null for a non-directory or on an I/O error, so either case ends the
        // call with nothing deleted.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // A subdirectory is emptied before its own delete, because File.delete removes
                // only empty directories.
                deleteFiles(child);
            }
            child.delete();
        }
    }

    /**
     * The user's profile page.
     */
    @Click
    void openAccount() {
        // Pushes the profile fragment onto this fragment's stack, so back returns here.
        start(MainUserInfoFragment_.create().build());
    }

    @Click
    void openNewMessageSetup() {
        startActivity(new Intent(getContext(), NewMessageSetupActivity.class));
    }

    /**
     * Customer-service chat (Ntalker), as the shopping-cart service button opens it.
     */
    @Click
    void callCustomerService() {
        ChatParamsBody chatParamsBody = new ChatParamsBody();
        // Dereferences AppGlobals.currentUser, so a user must be signed in.
        chatParamsBody.headurl = AppGlobals.currentUser.getHeadimgurl();
        Ntalker.getBaseInstance().startChat(getContext(), "YOUR_NTALKER_SETTING_ID", "示例商店客服", chatParamsBody, YlmgKfActivity.class);
    }

    @Click
    void openFollowWechat() {
        OpenUrlModel model = new OpenUrlModel("关注微信公众号", "http://prewap.shop.example/static/themes/default/module/guanzhu/guanzhu.html");
        HybridJumper.openUrl(getContext(), model);
    }

    /**
     * Feedback (R.id.setup_advice_back).
     */
    @Click
    void openHelpCenter() {
        // Opens an in-app route through HybridJumper instead of a web URL.
        HybridJumper.openActivity(getContext(), new OpenActivityModel("bwsc://feed_back"));
    }

    /**
     * Password (R.id.tv_setpw).
     */
    @Click
    void openFavorites() {
        HybridJumper.openActivity(getContext(), new OpenActivityModel("bwsc://user_reset_password"));
    }

    /**
     * About (R.id.setup_about).
     */
    @Click
    void openOrders() {
        // The About row opens AboutUsFragment_ on this fragment's stack.
        start(AboutUsFragment_.newBuilder().build());
    }

    @Click
    void confirmLogout() {
        new AlertDialog.Builder(getContext())
                .setMessage("确定退出登录？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Logout starts only from the positive button.
                        logout4();
                    }
                })
                .show();
    }

    /**
     * Sends the logout request; on code 1 leaves both chat services, clears the session and opens
     * the index tab.
     */
    void logout4() {
        Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();
        // A new model is built each time, so no code or message from an earlier reply can carry
        // over.
        logoutModel = new NoDataModel_();
        logoutModel.setUid(AppGlobals.currentUser.getUid());
        logoutModel.setTicket(AppGlobals.currentUser.getTicket());
        Action.$PutModel(logoutModel);
        if (Action.PutModel.Failed && dialog != null) {
            dialog.dismiss();
            Action.$Toast(R.string.toast_error_message);
        }
        if (dialog != null) {
            dialog.dismiss();
            // Only code 1 is success; any other code shows the server's message.
            if (logoutModel.getCode() == 1) {
                Ntalker.getBaseInstance().logout();
                RongIM.getInstance().logout();
                // Resets the stored unread time and chat channel names, so the next user starts
                // without them.
                PreferenceUtil.put(getContext(), "unReadTime", "1");
                PreferenceUtil.put(getContext(), GuestChatPresenterImpl.channelNames, "");
                UserSession.logout();
                // Opens the main tabs on the index tab with request code 2.
                startForResult(MainTabFragment_.builder().positionTag(MainTabFragment.TabType.INDEX.getName()).build(), 2);
            } else {
                Action.$Toast(logoutModel.getMsg());
            }
        }
    }
}
