/*
 * Builds and shows the pop-up dialogs of a live room: a logout confirmation, a loading notice, a
 * toast-style message and one multi-purpose user card and notice dialog whose layout is chosen by
 * a type code. Each dialog is created lazily from the stored context on first use, then kept in a
 * field and reused, so later calls restyle the same window instead of stacking new ones. Each show
 * method calls show() before replacing the window content, so the dialog's own first-show setup
 * cannot overwrite the custom layout. Buttons either dismiss, post an event on the default
 * EventBus, or run listeners the caller passes in.
 */
package com.sellero.shop.live.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.live.entity.LiveMessageEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ogow.libs.event.EventMessage;
import com.ogow.libs.util.AppContext;
import com.ogow.libs.util.AppManager;
import com.ogow.libs.util.DisplayUtils;
import com.ogow.libs.util.ImageLoader;

import org.greenrobot.eventbus.EventBus;

/**
 * Function:    直播间弹窗管理器
 */
public class LiveDialogManager {
    /**
     * One dialog instance is shared by every type of showAtDialog, and the dismiss-only listeners
     * read this field, so they always close whichever content is currently shown.
     */
    private AlertDialog atDialog;
    private AlertDialog loadingDialog;
    private AlertDialog toastDialog;
    private AlertDialog confirmDialog;
    private AlertDialog logoutDialog;
    private AlertDialog pendingDialog;
    /**
     * Type codes read by the switch in showAtDialog; any other value leaves the inflated layout as
     * it is, with only the close button wired.
     */
    public static final int TYPE_AT=0;
    public static final int TYPE_MANAGE=1;
    public static final int TYPE_PRIVATE_MSG=2;
    public static final int TYPE_AT_MSG=3;
    public static final int TYPE_MUTED=4;
    public static final int TYPE_KICKED=5;
    public static final int TYPE_CONFIRM_MUTE=6;
    public static final int TYPE_CONFIRM_KICK=7;
    /**
     * Backs every AlertDialog built here, and its screen size sets the widths of the logout and at
     * dialogs.
     */
    private Context context;


    public LiveDialogManager(Context c) {
        context=c;
    }

    /**
     * Returns null until showAtDialog has run at least once; the other getters below likewise
     * return null until their own show method has built the dialog.
     */
    public AlertDialog getAtDialog() {
        return atDialog;
    }

    public AlertDialog getConfirmDialog() {
        return confirmDialog;
    }

    @Deprecated
    public AlertDialog getLoadingDialog() {
        return loadingDialog;
    }

    public AlertDialog getToastDialog() {
        return toastDialog;
    }

    /**
     * Content and listeners are only applied when the dialog is not already visible, so a second
     * call while it is open is ignored and the title is not updated. The window is sized to 7/10
     * of the screen width and 1/6 of its height, e.g. 756 by 320 pixels on a 1080 by 1920 screen.
     */
    public void showLogoutDialog(String title) {
        if (logoutDialog == null)
            logoutDialog = new AlertDialog.Builder(context).create();
        if (!logoutDialog.isShowing()) {
            logoutDialog.show();
            logoutDialog.getWindow().setContentView(R.layout.dialog_logout);
            logoutDialog.getWindow().setLayout(DisplayUtils.getScreenWidth(context) * 7 / 10, DisplayUtils.getScreenHeight(context) / 6);
            TextView tv_title = (TextView) logoutDialog.findViewById(R.id.tv_logouttitle);
            Button bt_cancel = (Button) logoutDialog.findViewById(R.id.bt_cancel);
            Button bt_ensure = (Button) logoutDialog.findViewById(R.id.bt_ensure);
            tv_title.setText(title);
            bt_cancel.setText("取消");
            bt_ensure.setText("确认");
            // Dismisses first, then posts EventMessage code 23 on the default bus for its
            // subscribers to act on.
            bt_ensure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logoutDialog.dismiss();
                    EventBus.getDefault().post(new EventMessage(23));
                }
            });
            bt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logoutDialog.dismiss();
                }
            });
        }

    }

    /**
     * Unlike the logout dialog, the layout and texts are reapplied on every call even when already
     * showing, so a repeated call updates the reason and suggestion in place. Size is 2/3 of the
     * width and 1/3 of the height, taken from AppContext rather than the stored context, e.g. 720
     * by 640 on a 1080 by 1920 screen.
     */
    @Deprecated
    public void showLoadingDialog(String reason, String suggest) {
        if (loadingDialog == null)
            loadingDialog = new AlertDialog.Builder(context).create();
        if (!loadingDialog.isShowing())
            loadingDialog.show();
        loadingDialog.getWindow().setContentView(R.layout.dialog_broadcast_loading);
        loadingDialog.getWindow().setLayout(DisplayUtils.getScreenWidth(AppContext.getContext()) * 2 / 3, DisplayUtils.getScreenHeight(AppContext.getContext()) / 3);
        ImageView ivClose = (ImageView) loadingDialog.getWindow().findViewById(R.id.btn_close);
        TextView tvReason = (TextView) loadingDialog.getWindow().findViewById(R.id.tv_reason);
        TextView tvSuggest = (TextView) loadingDialog.getWindow().findViewById(R.id.tv_suggest);
        tvReason.setText(reason);
        tvSuggest.setText(suggest);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Fills the shared dialog for the given type: onLeftListener and onRightListener are used by
     * the two-button types, onSingleListener only by TYPE_KICKED. For TYPE_AT, TYPE_MANAGE and the
     * two message types a null msgEntity leaves the texts, avatar and caller listeners unset,
     * while the muted and kicked types never read the entity. The confirm types read
     * msgEntity.name.
     */
    public void showAtDialog(int type, @Nullable LiveMessageEntity msgEntity, View.OnClickListener onLeftListener, View.OnClickListener onRightListener, View.OnClickListener onSingleListener) {
        Button bt_single;
        if (atDialog == null)
            atDialog = new AlertDialog.Builder(context).create();
        if (!atDialog.isShowing())
            atDialog.show();
        // Setting the content view on every call inflates fresh views, so no visibility or
        // listener from an earlier type carries over; that is why each case sets the visibility of
        // every section itself.
        atDialog.getWindow().setContentView(R.layout.dialog_broadcast_at);
        // Width is 2/3 of the screen, e.g. 720 on a 1080-pixel-wide screen, while the height wraps
        // the sections left visible.
        atDialog.getWindow().setLayout(DisplayUtils.getScreenWidth(context) * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView btn_close = (ImageView) atDialog.getWindow().findViewById(R.id.btn_close);
        SimpleDraweeView iv_img = (SimpleDraweeView) atDialog.getWindow().findViewById(R.id.iv_img);
        TextView tv_main = (TextView) atDialog.getWindow().findViewById(R.id.tv_main);
        TextView tv_main_right = (TextView) atDialog.getWindow().findViewById(R.id.tv_main_right);
        TextView tv_secondary = (TextView) atDialog.getWindow().findViewById(R.id.tv_secondary);
        LinearLayout ll_two_btn = (LinearLayout) atDialog.getWindow().findViewById(R.id.ll_two_btn);
        LinearLayout ll_single_btn = (LinearLayout) atDialog.getWindow().findViewById(R.id.ll_single_btn);
        Button bt_left = (Button) atDialog.getWindow().findViewById(R.id.bt_left);
        Button bt_right = (Button) atDialog.getWindow().findViewById(R.id.bt_right);
        bt_single = (Button) atDialog.getWindow().findViewById(R.id.bt_single);
        // Default close behaviour; TYPE_KICKED replaces this listener with the caller's.
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                atDialog.dismiss();
            }
        });
        atDialog.setCanceledOnTouchOutside(true);
        atDialog.setOnCancelListener(null);
        switch (type) {
            case TYPE_AT: {
                iv_img.setVisibility(View.VISIBLE);
                tv_main.setVisibility(View.VISIBLE);
                tv_main_right.setVisibility(View.VISIBLE);
                tv_secondary.setVisibility(View.VISIBLE);
                ll_two_btn.setVisibility(View.VISIBLE);
                ll_single_btn.setVisibility(View.GONE);
                bt_left.setText("私聊TA");
                bt_right.setText("@提醒TA");
                if (msgEntity != null) {
                    // The user card types show avatar, name, level badge and ID, and differ only
                    // in the two button labels.
                    ImageLoader.getInstance().load(iv_img, msgEntity.img);
                    tv_main.setText(msgEntity.name);
                    tv_main_right.setText(msgEntity.level);
                    // level_backcolor is used as a drawable or color resource id for the badge
                    // background.
                    tv_main_right.setBackgroundResource(msgEntity.level_backcolor);
                    // For an id of 1024 the secondary line reads "ID:1024".
                    tv_secondary.setText("ID:" + msgEntity.id);
                    bt_left.setOnClickListener(onLeftListener);
                    bt_right.setOnClickListener(onRightListener);
                }
                break;
            }

            case TYPE_MANAGE: {
                iv_img.setVisibility(View.VISIBLE);
                tv_main.setVisibility(View.VISIBLE);
                tv_main_right.setVisibility(View.VISIBLE);
                tv_secondary.setVisibility(View.VISIBLE);
                ll_two_btn.setVisibility(View.VISIBLE);
                ll_single_btn.setVisibility(View.GONE);
                bt_left.setText("禁言TA");
                bt_right.setText("踢出房间");
                if (msgEntity != null) {
                    ImageLoader.getInstance().load(iv_img, msgEntity.img);
                    tv_main.setText(msgEntity.name);
                    tv_main_right.setText(msgEntity.level);
                    tv_main_right.setBackgroundResource(msgEntity.level_backcolor);
                    tv_secondary.setText("ID:" + msgEntity.id);
                    bt_left.setOnClickListener(onLeftListener);
                    bt_right.setOnClickListener(onRightListener);
                }
                break;
            }
            case TYPE_PRIVATE_MSG: {
                iv_img.setVisibility(View.GONE);
                tv_main.setVisibility(View.VISIBLE);
                tv_main_right.setVisibility(View.GONE);
                tv_secondary.setVisibility(View.VISIBLE);
                ll_two_btn.setVisibility(View.VISIBLE);
                ll_single_btn.setVisibility(View.GONE);
                bt_left.setText("回复TA");
                bt_right.setText("知道了");
                if (msgEntity != null) {
                    // The spans cover indices 2 to 3, the two characters "私信", which are coloured
                    // and enlarged to 1.4 times the normal size.
                    SpannableString spannable = new SpannableString(new StringBuilder("有人私信你了!"));
                    spannable.setSpan(new ForegroundColorSpan(AppContext.getContext().getResources().getColor(R.color.color_ffb400)), 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new RelativeSizeSpan(1.4f), 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_main.setText(spannable);
                    // Only the sender's name comes from the entity; the message content is not
                    // shown for this type.
                    tv_secondary.setText(msgEntity.name + " 向您发送了一条消息。");
                    bt_left.setOnClickListener(onLeftListener);
                    // The right button here only dismisses, so onRightListener is ignored for this
                    // type.
                    bt_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            atDialog.dismiss();
                        }
                    });
                }
                break;
            }
            case TYPE_AT_MSG: {
                iv_img.setVisibility(View.GONE);
                tv_main.setVisibility(View.VISIBLE);
                tv_main_right.setVisibility(View.GONE);
                tv_secondary.setVisibility(View.VISIBLE);
                ll_two_btn.setVisibility(View.VISIBLE);
                ll_single_btn.setVisibility(View.GONE);
                bt_left.setText("回复TA");
                bt_right.setText("知道了");
                if (msgEntity != null) {
                    SpannableString spannable = new SpannableString(new StringBuilder("有人@你了!"));
                    // The span range 2 to 3 covers the single "@" character.
                    spannable.setSpan(new ForegroundColorSpan(AppContext.getContext().getResources().getColor(R.color.color_ffb400)), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new RelativeSizeSpan(1.4f), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_main.setText(spannable);
                    // For a sender named X and content "hi" this reads "X@你: hi".
                    tv_secondary.setText(msgEntity.name + "@你: " + msgEntity.content);
                    bt_left.setOnClickListener(onLeftListener);
                    bt_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            atDialog.dismiss();
                        }
                    });
                }
                break;
            }
            case TYPE_MUTED: {
                iv_img.setVisibility(View.VISIBLE);
                tv_main.setVisibility(View.VISIBLE);
                tv_main_right.setVisibility(View.GONE);
                tv_secondary.setVisibility(View.GONE);
                ll_two_btn.setVisibility(View.GONE);
                ll_single_btn.setVisibility(View.VISIBLE);
                // Fixed text and icon; the entity and all three caller listeners are ignored, and
                // the only button just dismisses.
                iv_img.setImageResource(R.drawable.ic_alert);
                bt_single.setText("知道了");
                tv_main.setText("您已被主播禁言10分钟!");
                bt_single.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        atDialog.dismiss();
                    }
                });
                break;
            }
            case TYPE_KICKED: {
                // The cancel settings made here are reset at the start of every showAtDialog call,
                // so later types can again be cancelled normally.
                atDialog.setCanceledOnTouchOutside(false);
                // Cancelling, e.g. with the back key, calls AppManager's finishActivity instead of
                // only closing the dialog.
                atDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        AppManager.getInstance().finishActivity();
                    }
                });
                iv_img.setVisibility(View.VISIBLE);
                tv_main.setVisibility(View.VISIBLE);
                tv_main_right.setVisibility(View.GONE);
                tv_secondary.setVisibility(View.GONE);
                ll_two_btn.setVisibility(View.GONE);
                ll_single_btn.setVisibility(View.VISIBLE);
                iv_img.setImageResource(R.drawable.ic_alert);
                bt_single.setText("知道了");
                tv_main.setText("您已被主播踢出房间!");
                // Both the single button and the close icon are routed to the caller's listener,
                // replacing the dismiss-only close listener, so closing the dialog is left to that
                // listener.
                bt_single.setOnClickListener(onSingleListener);
                btn_close.setOnClickListener(onSingleListener);
                break;
            }
            case TYPE_CONFIRM_MUTE: {
                iv_img.setVisibility(View.GONE);
                tv_main.setVisibility(View.VISIBLE);
                tv_main_right.setVisibility(View.GONE);
                tv_secondary.setVisibility(View.GONE);
                ll_two_btn.setVisibility(View.VISIBLE);
                ll_single_btn.setVisibility(View.GONE);
                bt_left.setText("取消");
                bt_right.setText("确认");
                // Yields "是否禁言：" followed by the name; the spans cover indices 0 to 3, greying the
                // four-character prefix at 0.9 size, while the colon at index 4 and the name keep
                // the normal style.
                SpannableString spannable = new SpannableString(new StringBuilder("是否禁言：").append(msgEntity.name));
                spannable.setSpan(new ForegroundColorSpan(AppContext.getContext().getResources().getColor(R.color.color_999999)), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new RelativeSizeSpan(0.9f), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_main.setText(spannable);
                // Cancel only dismisses; the confirm action is delegated entirely to
                // onRightListener, which is also responsible for closing the dialog if it should
                // close.
                bt_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        atDialog.dismiss();
                    }
                });
                bt_right.setOnClickListener(onRightListener);
                break;
            }
            case TYPE_CONFIRM_KICK: {
                iv_img.setVisibility(View.GONE);
                tv_main.setVisibility(View.VISIBLE);
                tv_main_right.setVisibility(View.GONE);
                tv_secondary.setVisibility(View.GONE);
                ll_two_btn.setVisibility(View.VISIBLE);
                ll_single_btn.setVisibility(View.GONE);
                bt_left.setText("取消");
                bt_right.setText("确认");
                // Same layout and span range as TYPE_CONFIRM_MUTE, with a kick prompt as the
                // four-character prefix.
                SpannableString spannable = new SpannableString(new StringBuilder("是否踢出：").append(msgEntity.name));
                spannable.setSpan(new ForegroundColorSpan(AppContext.getContext().getResources().getColor(R.color.color_999999)), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new RelativeSizeSpan(0.9f), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_main.setText(spannable);
                bt_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        atDialog.dismiss();
                    }
                });
                bt_right.setOnClickListener(onRightListener);
                break;

            }
        }
    }

    /**
     * Outside taps always cancel this dialog, and the content is reset on every call, so a
     * repeated call while it is open just replaces the message. No window size is set, so the
     * dialog keeps its default width.
     */
    public void showToastDialog(String msg) {
        if (toastDialog == null) {
            toastDialog = new AlertDialog.Builder(context).create();
        }
        toastDialog.setCanceledOnTouchOutside(true);
        if (!toastDialog.isShowing()) {
            toastDialog.show();
        }
        toastDialog.getWindow().setContentView(R.layout.dialog_broadcast_at_toast);
        TextView tv = (TextView) toastDialog.getWindow().findViewById(R.id.tv_dialog_toast);
        tv.setText(msg);
    }
}
