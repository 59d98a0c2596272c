package com.sellero.shop.session;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The dialogs of the session: the loading spinner of a request, and the notice that the login has
 * expired.
 */
public class DialogUtils {

    private static AlertDialog shownExpiredDialog;

    /**
     * Shows {@code dialog} as a loading spinner when {@code show} is true and the activity is
     * still open.
     */
    public static void showLoadingDialog(Activity activity, Dialog dialog, boolean show) {
        if (!show || dialog == null || activity == null || activity.isFinishing()) {
            return;
        }
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText("加载中...");
        content.addView(text);
        dialog.setContentView(content);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * The level of a user as a number, 0 when it is not given or not a number.
     */
    public static int rankLevel(String level) {
        if (level == null) {
            return 0;
        }
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Tells the user that the login has expired (once: nothing when {@code expiredDialog} or the
     * one shown before on this activity is already showing), then restarts the app from its
     * launcher screen.
     */
    public void logoutAndRestart(final Activity activity, AlertDialog expiredDialog) {
        if (activity == null || activity.isFinishing()
                || (expiredDialog != null && expiredDialog.isShowing())
                || (shownExpiredDialog != null && shownExpiredDialog.isShowing()
                        && shownExpiredDialog.getOwnerActivity() == activity)) {
            return;
        }
        shownExpiredDialog = new AlertDialog.Builder(activity)
                .setMessage("登录已过期，请重新登录")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shownExpiredDialog = null;
                        Intent intent = activity.getPackageManager()
                                .getLaunchIntentForPackage(activity.getPackageName());
                        if (intent != null) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            activity.startActivity(intent);
                        }
                        activity.finish();
                    }
                })
                .show();
        shownExpiredDialog.setOwnerActivity(activity);
    }
}
