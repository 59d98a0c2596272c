/*
 * Plays back a recorded live session in a PLVideoView and shows the host and recent viewers around
 * it. setupViews, run once the widgets are bound, styles the two buttons, loads the host avatar
 * and up to three viewer avatars with Picasso, configures the player, registers this class for its
 * info, size, buffering, completion and error callbacks, points it at the bean's push URL and
 * starts it. The MediaController's buttons report back through OnControlActionListener to change
 * the playback speed. Completion, errors and the close button each show a dialog whose confirm
 * button calls handleBackPressed.
 */
package com.sellero.shop.fragment.live;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.sellero.base.BaseFragment;
import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.R;
import com.sellero.shop.image.transform.CircleTransform;
import com.sellero.shop.fragment.live.control.MediaController;
import com.sellero.shop.live.activity.LiveReportActivity;
import com.sellero.shop.rpc.bean.LiveJoinBean;
import com.sellero.shop.rpc.bean.item.LiveJoinUserBean;
import com.sellero.shop.session.UserSession;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DrawableRes;

import java.util.List;

@EFragment(R.layout.fragment_live_back_layout)
public class LiveBackFragmentBase extends BaseFragment implements MediaController.OnControlActionListener, PLMediaPlayer.OnBufferingUpdateListener,
        PLMediaPlayer.OnCompletionListener, PLMediaPlayer.OnErrorListener, PLMediaPlayer.OnInfoListener,
        PLMediaPlayer.OnVideoSizeChangedListener {

    /**
     * All view fields are assigned by id in the subclass's onViewChanged and set back to null in
     * onDestroyView, so they are usable only while the view exists.
     */
    @ViewById
    PLVideoView videoView;
    @ViewById
    ImageView headerImage;
    @ViewById
    ImageView shareImage;
    @ViewById
    ImageView closeImage;
    @ViewById
    ImageView customerOneImage;
    @ViewById
    ImageView customerTwoImage;
    @ViewById
    ImageView customerThreeImage;
    @ViewById
    TextView nameText;
    @ViewById
    TextView statusText;
    @ViewById
    TextView uidText;
    @ViewById
    TextView customerNumsText;
    @ViewById
    TextView complainButton;
    @ViewById
    Button attentionButton;
    @ViewById
    BGABadgeImageView productImage;
    @ViewById
    MediaController mediaController;

    /**
     * Read from the "data" argument; setupViews dereferences it without a check, so the fragment
     * must be built with it set.
     */
    @FragmentArg
    LiveJoinBean liveJoinBean;
    @FragmentArg
    String liveId;
    /**
     * Loaded in the subclass's injectDependencies during onCreate.
     */
    @DrawableRes
    Drawable seekbarThumb;

    @AfterViews
    void setupViews() {
        // Each call replaces the layout background with a rounded state drawable built from
        // normal, pressed and, for the attention button, disabled colors.
        attentionButton.setBackgroundDrawable(DrawableBuilder.create().cornerRadius(10).normalColor(Color.parseColor("#de70aa"))
                .pressedColor(Color.parseColor("#FFA8FF")).disabledColor(Color.parseColor("#ECECEC")).build());

        complainButton.setBackgroundDrawable(DrawableBuilder.create().cornerRadius(2).normalColor(Color.TRANSPARENT).pressedColor(Color.parseColor("#ECECEC"))
                .strokeWidth(2).strokeColor(Color.WHITE).build());

        // An empty avatar URL skips the load and leaves the header image as the layout defines it.
        if (!TextUtils.isEmpty(liveJoinBean.getMaster_avatar())) {
            com.squareup.picasso.Picasso.with(getContext()).load(liveJoinBean.getMaster_avatar()).transform(new CircleTransform()).into(headerImage);
        }
        nameText.setText(liveJoinBean.getMaster_name());

        List<LiveJoinUserBean> userBeans = liveJoinBean.getLatest_user();
        // The nested count checks fill avatar slots in order: with two users only slots one and
        // two are loaded, and slot three keeps its layout visibility; a user with an empty img_s
        // leaves that slot untouched.
        if (userBeans != null && !userBeans.isEmpty()) {
            int count = userBeans.size();
            if (count >= 1) {
                String imgUrl = userBeans.get(0).getImg_s();
                if (!TextUtils.isEmpty(imgUrl)) {
                    customerOneImage.setVisibility(View.VISIBLE);
                    com.squareup.picasso.Picasso.with(getContext()).load(imgUrl).transform(new CircleTransform()).into(customerOneImage);
                }
                if (count >= 2) {
                    imgUrl = userBeans.get(1).getImg_s();
                    if (!TextUtils.isEmpty(imgUrl)) {
                        customerTwoImage.setVisibility(View.VISIBLE);
                        com.squareup.picasso.Picasso.with(getContext()).load(imgUrl).transform(new CircleTransform()).into(customerTwoImage);
                    }
                    if (count >= 3) {
                        imgUrl = userBeans.get(2).getImg_s();
                        if (!TextUtils.isEmpty(imgUrl)) {
                            customerThreeImage.setVisibility(View.VISIBLE);
                            com.squareup.picasso.Picasso.with(getContext()).load(imgUrl).transform(new CircleTransform()).into(customerThreeImage);
                        }
                    }
                }
            }
            // Uses the full list size, so five users show a count of 5 while only three avatars
            // appear; a null or empty list leaves this text unchanged.
            customerNumsText.setText(userBeans.size() + "人");
        }

        AVOptions options = new AVOptions();
        // 10 * 1000 gives a timeout value of 10000.
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("mediacodec", 2);
        videoView.setAVOptions(options);

        // Listeners are registered before setVideoPath and start so that callbacks from the first
        // playback events reach this class.
        videoView.setOnInfoListener(this);
        videoView.setOnVideoSizeChangedListener(this);
        videoView.setOnBufferingUpdateListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);

        videoView.setVideoPath(liveJoinBean.getPush_url());

        // Button presses on the controller arrive at onPlayPauseClick, onBackClick and onNextClick
        // below.
        mediaController.setOnClickSpeedAdjustListener(this);

        videoView.setMediaController(mediaController);
        videoView.start();
    }

    @Override
    public void onDestroy() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }

    @Click
    void onAttentionClick() {

    }

    @Click
    void onComplainClick() {
        // LiveReportActivity receives these values as a Bundle nested under the extra "b", with
        // report_uid taken from the current session and live_id from the fragment arguments.
        Bundle bundle = new Bundle();
        bundle.putString("detail", "举报房间");
        bundle.putString("url", "file:///android_asset/complain.html");
        bundle.putString("report_uid", UserSession.getUid());
        bundle.putString("live_id", liveId);
        Intent intent = new Intent(getContext(), LiveReportActivity.class);
        intent.putExtra("b", bundle);
        startActivity(intent);
    }

    @Click
    void onCloseClick() {
        // The negative button has no listener and only dismisses the dialog; confirming calls
        // handleBackPressed.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("确定要退出观看吗？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handleBackPressed();
            }
        });
        builder.create().show();
    }

    @Click
    void onShareClick() {

    }

    @Override
    public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int i, int i1) {

    }

    @Override
    public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
        switch (what) {

        }
        // Returns true for every info code, since the switch has no cases.
        return true;
    }

    @Override
    public void onBufferingUpdate(PLMediaPlayer plMediaPlayer, int i) {

    }

    @Override
    public void onCompletion(PLMediaPlayer plMediaPlayer) {
        // The callback can arrive after the fragment is detached; with no context, no dialog is
        // shown.
        if (getContext() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("视频回放已结束，是否退出？");
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handleBackPressed();
                }
            });
            builder.create().show();
        }
    }

    @Override
    public boolean onError(PLMediaPlayer plMediaPlayer, int what) {
        // Returns false when detached and true after showing the error dialog.
        if (getContext() == null) {
            return false;
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("获取视频异常，请稍后重试");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handleBackPressed();
                }
            });
            builder.create().show();
        }
        return true;
    }

    // Play speed: numerator in the high 16 bits, denominator in the low 16 bits.
    @Override
    public void onPlayPauseClick() {
        // By the encoding above, 0x0001 over 0x0001 gives a speed of 1/1.
        videoView.setPlaySpeed(0x00010001);
    }

    @Override
    public void onBackClick() {
        // 0x0002 over 0x0001 gives 2/1, double speed.
        videoView.setPlaySpeed(0x00020001);
    }

    @Override
    public void onNextClick() {
        // 0x0001 over 0x0002 gives 1/2, half speed.
        videoView.setPlaySpeed(0x00010002);
    }
}
