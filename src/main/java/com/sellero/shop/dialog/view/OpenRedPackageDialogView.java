/*
 * Shows one red packet, a points gift exchanged in a RongIM chat. bind stores redType, redId and
 * uid from the PackageInfoBean, and openRedPacket reads them later, so bind must run before the
 * avatar is tapped. A tap spins the avatar and sends the open request. On result code 1 the view
 * switches to the opened layout and a private message goes to uid. A successful send marks the
 * LocalCacheRedPacketStatus_ row for redId as picked and posts a chat refresh event on EventBus.
 */
package com.sellero.shop.dialog.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.db.bean.LocalCacheRedPacketStatus_;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.dialog.DialogView;
import com.sellero.shop.fragment.im.redpackage.RongRedPacketOpenMessage;
import com.sellero.shop.rpc.OpenRedPckageDataModel_;
import com.sellero.shop.rpc.bean.PackageInfoBean;
import com.sellero.shop.util2.Flip3dAnimation;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.zhy.autolayout.AutoLinearLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.NULL;
import com.squareup.picasso.Picasso;

/**
 * bind picks one of four layouts from the packet's status and age and caches that state locally
 * by redId. Tapping the avatar opens the packet through the server.
 */
@EViewGroup(R.layout.open_red_pck)
public class OpenRedPackageDialogView extends AutoLinearLayout implements DialogView<PackageInfoBean> {
    @ViewById
    ImageView avatarView;

    @ViewById
    TextView pointsText;

    @ViewById
    TextView openButton;

    @ViewById
    TextView remarkText;

    @ViewById
    ImageView closeButton;

    @ViewById
    ImageView coinImage;

    @ViewById
    TextView nicknameText;

    @ViewById
    TextView statusText;
    @ViewById
    TextView tipText;

    @ViewById
    TextView endedText;

    /**
     * Annotated as a lazy async server model, but openRedPacket replaces it with a new instance on
     * each tap.
     */
    @Model(orderBy = "open_red_pck", async = true, lazy = true)
    @ServerModel
    OpenRedPckageDataModel_ openModel;

    DialogPresenter dialogListener;

    /**
     * Replaced on every avatar tap, and cleared from avatarView when the request fails or returns
     * code 1.
     */
    Flip3dAnimation animation;
    /**
     * Set in bind, and used as the cache key, the server request id and the red id in the sent
     * message.
     */
    String redId;

    /**
     * Set in bind, and used as the recipient of the opened message in openRedPacket.
     */
    String uid;

    String redType;

    public OpenRedPackageDialogView(Context context) {
        super(context);
    }

    /**
     * Reads time as whole seconds since the epoch and appends 000 to get milliseconds, so
     * "1700000000" becomes 1700000000000 ms before formatting in the default time zone. A null,
     * empty or literal "null" time gives an empty string. A non-numeric time throws
     * NumberFormatException.
     */
    public static String formatTime(String time, String format) {
        if (time == null || time.isEmpty() || time.equals("null")) {
            return "";
        }

        if (format == null || format.isEmpty()) {
            // The default pattern separates the date and the time with a no-break space, not an
            // ordinary space.
            format = "yyyy-MM-dd\u00a0HH:mm:ss";
        }
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(new Date(Long.valueOf(time + "000")));
    }

    @AfterViews
    void bindListeners() {

        avatarView.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                // The pivot sits at the avatar's centre, so the flip turns about its own middle.
                final float centerX = avatarView.getWidth() / 2.0f;
                final float centerY = avatarView.getHeight() / 2.0f;
                //实例化动画
                animation = new Flip3dAnimation(0, 360, centerX, centerY, 0, Flip3dAnimation.AXIS_Y, true);
                //设置动画执行时间
                animation.setDuration(1000);

                animation.setRepeatMode(Animation.RESTART);

                avatarView.startAnimation(animation);

                // The request starts while the spin is running, and openRedPacket clears the spin
                // on failure or on code 1.
                openRedPacket();

                // For status 1, openButton gets this handler only after a tap, so until the avatar
                // is tapped it does nothing.
                openButton.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        dialogListener.notifyResult(null);
                    }
                });
            }
        });

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogListener.close();
            }
        });

    }

    @Override
    public void bind(PackageInfoBean message) {
        redType = message.getType();
        redId = message.getRed_id();
        uid = message.getUid();
        // String.valueOf turns a null redId into "null", which is then used as the key.
        LocalCacheRedPacketStatus_ packetStatus = new Select().from(LocalCacheRedPacketStatus_.class).where("redId=?", String.valueOf(redId)).executeSingle();
        if (packetStatus == null) {
            // With no cached row yet, a fresh one is keyed by redId so that the save below creates
            // it.
            packetStatus = LocalCacheRedPacketStatus_.getInstance_(getContext());
            packetStatus.setRedId(redId);
        }
        // Each branch re-runs the 48 h check with the current time. A null status throws here,
        // because equals is called on it.
        if (isWithin48Hours(message.getSend_time(), System.currentTimeMillis() + "") && message.getStatus().equals("1")) {//显示未开封
            Log.i("imageUrl", "..." + message.getImg());
            remarkText.setText(message.getRed_remark());
            pointsText.setText(message.getPoints());
            Picasso.with(getContext()).load(message.getImg()).fit().into(coinImage);
            nicknameText.setText(message.getNickname());
            packetStatus.setRedStatus("red_pecket_type_normal");
        } else if (isWithin48Hours(message.getSend_time(), System.currentTimeMillis() + "") && message.getStatus().equals("2")) {//显示已领取
            pointsText.setVisibility(VISIBLE);
            avatarView.setVisibility(GONE);
            openButton.setVisibility(VISIBLE);
            remarkText.setVisibility(GONE);

            remarkText.setText(message.getRed_remark());
            pointsText.setText(message.getPoints());
            Picasso.with(getContext()).load(message.getImg()).fit().into(coinImage);
            nicknameText.setText(message.getNickname());
            openButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogListener.notifyResult(null);
                }
            });
            packetStatus.setRedStatus("red_pecket_type_picked");
        } else if (!isWithin48Hours(message.getSend_time(), System.currentTimeMillis() + "") && message.getStatus().equals("2")) {//显示已领取
            Picasso.with(getContext()).load(message.getImg()).fit().into(coinImage);
            nicknameText.setText(message.getNickname());
            remarkText.setVisibility(GONE);
            statusText.setVisibility(VISIBLE);
            avatarView.setVisibility(GONE);
            tipText.setVisibility(GONE);
            openButton.setVisibility(VISIBLE);
            openButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogListener.notifyResult(null);
                }
            });
            packetStatus.setRedStatus("red_pecket_type_picked");
        } else if (!isWithin48Hours(message.getSend_time(), System.currentTimeMillis() + "") && message.getStatus().equals("3")) {//显示已结束
            Picasso.with(getContext()).load(message.getImg()).fit().into(coinImage);
            nicknameText.setText(message.getNickname());
            remarkText.setVisibility(GONE);
            statusText.setVisibility(GONE);
            avatarView.setVisibility(GONE);
            tipText.setVisibility(GONE);
            openButton.setVisibility(GONE);
            endedText.setVisibility(VISIBLE);

            packetStatus.setRedStatus("red_pecket_type_ended");
        }
        // Runs even when no branch matched, such as status 1 older than 48 h or status 3 within 48
        // h. In that case the row keeps its previous status, or none at all for a new row.
        packetStatus.save();

    }

    @Override
    public void setOnDialogEventListener(DialogPresenter dialogPresent) {
        this.dialogListener = dialogPresent;
    }

    /**
     * Builds the request from the signed-in user's uid and ticket plus redId and sends it with
     * $PutModel. Failure shows a generic toast and stops the spin. Code 1 switches to the opened
     * layout and sends the chat message, and any other code shows the server's msg in a toast.
     */
    void openRedPacket() {
        openModel = new OpenRedPckageDataModel_();
        openModel.setUid(AppGlobals.currentUser.getUid());
        openModel.setTicket(AppGlobals.currentUser.getTicket());
        openModel.setRedId(redId);
        Action.$PutModel(openModel);
        if (Action.PutModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
            avatarView.clearAnimation();
        }
        if (openModel.getCode() == 1) {
            // The view changes below must happen on the main thread.
            Action.$UIThread();
            avatarView.clearAnimation();
            pointsText.setVisibility(VISIBLE);
            avatarView.setVisibility(GONE);
            openButton.setVisibility(VISIBLE);
            remarkText.setVisibility(GONE);
            remarkText.setText(openModel.getData().getRed_remark());
            pointsText.setText(openModel.getData().getPoints());
            Picasso.with(getContext()).load(openModel.getData().getImg()).fit().into(coinImage);
            nicknameText.setText(openModel.getData().getNickname());

            // Sent to uid from bind with status "2", the value bind treats as picked.
            Message message = Message.obtain(uid, Conversation.ConversationType.PRIVATE, RongRedPacketOpenMessage.obtain(redId, "已领取", redType, "2"));

            // The second and third arguments are RongIM's push content and push data for this
            // message.
            RongIM.getInstance().sendMessage(message, "一条红包消息", "111", new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {
                }

                @Override
                public void onSuccess(Message message) {
                    // Reads redId back from the sent message rather than from the field. It then
                    // marks that row picked, creating the row if it is absent, the same way bind
                    // does.
                    MessageContent content = message.getContent();
                    if (content instanceof RongRedPacketOpenMessage) {
                        RongRedPacketOpenMessage openMessage = (RongRedPacketOpenMessage) content;
                        String redId = openMessage.getRed_id();
                        LocalCacheRedPacketStatus_ status = new Select().from(LocalCacheRedPacketStatus_.class).where("redId=?", String.valueOf(redId)).executeSingle();
                        if (status == null) {
                            status = LocalCacheRedPacketStatus_.getInstance_(getContext());
                            status.setRedId(redId);
                        }
                        status.setRedStatus("red_pecket_type_picked");
                        status.save();
                        // Posted only after the row is saved, so a redraw reads the new status.
                        EventBus.getDefault().post("tag_im_chat_refresh_adapter", new NULL());
                    }
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                }
            });

        } else {
            Action.$Toast(openModel.getMsg());
        }
    }

    /**
     * True when nowMillis is at most 48 h after sendTime, and a sendTime in the future also
     * counts. nowMillis is epoch milliseconds, truncated to whole seconds through formatTime. An
     * unparsable sendTime is logged and gives false. A null sendTime throws.
     */
    boolean isWithin48Hours(String sendTime, String nowMillis) {
        boolean within = false;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
        // nowMillis is cut to whole seconds and rebuilt by formatTime, so 1700000000123 becomes
        // 1700000000 and then 1700000000000. Both dates then pass through the same pattern.
        String date = formatTime(Long.valueOf(nowMillis) / 1000 + "", "yyyy-M-d HH:mm:ss");
        try {
            Date sendDate = formatter.parse(sendTime);
            Date nowDate = formatter.parse(date);
            Log.i("charge", "..." + sendDate + "..." + nowDate);
            // Example: a difference of 172800000 ms gives hour 48.0 and counts as within. A
            // difference of 176400000 ms gives 49.0 and does not.
            double time = nowDate.getTime() - sendDate.getTime();
            double hour = time * 1.0 / 3600000;
            if (hour <= 48) {
                within = true;
            }
        } catch (ParseException e) {
            Log.i("charge", "..." + e);
            e.printStackTrace();
        }
        return within;
    }
}
