/*
 * Shows one video item passed in as a fragment argument: initViews fills the toolbar, cover image
 * and text fields from videoDetail, then creates a looping player bound to playerView. Playback
 * starts when the event bus is registered, pauses when it is unregistered, and the player is
 * released in onDestroy. Each registerEventBus call also sends a view record to the server. Praise
 * and share requests go through server models that run asynchronously; a successful praise posts a
 * sticky event carrying position so the list holding this item can refresh its count, and player
 * state changes reach updateStatus through PlayerListener.
 */
package com.sellero.shop.fragment.headlines;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.BaseFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.rpc.HeadLinesPariseModel_;
import com.sellero.shop.rpc.NoDataModel_;
import com.sellero.shop.rpc.YlShareModel_;
import com.sellero.shop.rpc.bean.HeadLinesPariseBean;
import com.sellero.shop.rpc.bean.YlShareBean;
import com.sellero.shop.rpc.bean.item.YlListVideoItemBean;
import com.sellero.shop.util2.HybridJumper;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.squareup.picasso.Picasso;
import com.google.android.exoplayer2.ui.PlayerView;
import com.umeng.socialize.ShareAction;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.simple.eventbus.EventBus;

@EFragment(R.layout.fragment_headlines_detail_layout)
public class HeadLinesDetailFragment extends BaseFragment {

    /**
     * Item shown on this screen; its video id keys the view, praise, comment and share requests,
     * and praise() updates its code in place.
     */
    @FragmentArg
    YlListVideoItemBean videoDetail;

    /**
     * Index of this item in the list it came from, sent back in the praise refresh event.
     */
    @FragmentArg
    int position;

    @ViewById
    Toolbar toolbar;

    @ViewById
    PlayerView playerView;

    @ViewById
    ImageView coverImage;

    @ViewById
    TextView infoText;

    @ViewById
    TextView titleText;

    @ViewById
    TextView commentCountText;

    @ViewById
    TextView praiseText;

    @ViewById
    TextView statusText;

    @StringRes
    String progressMessage;

    /**
     * Queried by the video id and loaded only when share() calls $LoadModel.
     */
    @Model(async = true, lazy = true, orderBy = "ylShare", query = "vid={videoDetail.getVideo_id()}")
    @ServerModel
    YlShareModel_ shareModel;

    @Model(async = true, lazy = true, orderBy = "videoView")
    @ServerModel
    NoDataModel_ videoViewModel;

    @Model(async = true, lazy = true, orderBy = "clickPraise")
    @ServerModel
    HeadLinesPariseModel_ praiseModel;

    im.ene.toro.exoplayer.Playable player;

    /**
     * Looping media source, so the video starts again from the beginning when it ends.
     */
    final im.ene.toro.exoplayer.Config playerConfig = new im.ene.toro.exoplayer.Config.Builder()
            .setMediaSourceBuilder(im.ene.toro.exoplayer.MediaSourceBuilder.LOOPING)
            .build();
    /**
     * Kept as a field so onDestroy can remove the same instance it added.
     */
    final PlayerListener playerListener = new PlayerListener();

    @AfterViews
    void initViews() {
        toolbar.setTitle("示例资讯");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(Color.parseColor("#e02e24"));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });
        // An empty image URL loads the default drawable directly; otherwise the default is shown
        // only as a placeholder until the URL loads.
        String imgUrl = videoDetail.getImg();
        if (TextUtils.isEmpty(imgUrl)) {
            Picasso.with(getContext()).load(R.mipmap.bg_img_default).into(coverImage);
        } else {
            Picasso.with(getContext()).load(imgUrl).placeholder(R.mipmap.bg_img_default).into(coverImage);
        }

        Log.e("imgUrl", String.valueOf(imgUrl));
        infoText.setText(videoDetail.getNickname() + "  " + videoDetail.getAdd_time());
        titleText.setText(videoDetail.getVideo_title());
        commentCountText.setText(videoDetail.getComment_count());
        praiseText.setText(videoDetail.getZan());
        // A non-zero code marks the item as already praised, and onPraiseClick relies on this
        // selected state to refuse a second praise.
        praiseText.setSelected(videoDetail.getCode() != 0);

        Uri uri = Uri.parse(videoDetail.getUrl());
        // The player is created here, so onLazyInitView, which uses it without a null check,
        // depends on initViews having already run.
        player = im.ene.toro.exoplayer.ToroExo.with(getContext()).getCreator(playerConfig).createPlayable(uri, null);
        // Prepared before it is attached to the view and before the listener is added.
        player.prepare(true);

        player.setPlayerView(playerView);
        player.addEventListener(playerListener);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // Started only if not already playing, so a repeat call does not restart it.
        if (!player.isPlaying()) player.play();
    }

    @Override
    public void registerEventBus() {
        super.registerEventBus();
        if (player != null && !player.isPlaying()) player.play();
        // Called on every registration, so each return to this fragment sends another view record.
        recordView();
    }

    @Override
    public void unregisterEventBus() {
        super.unregisterEventBus();
        if (player != null) player.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // The listener is removed before release so no state callback reaches updateStatus
            // after the player is gone.
            player.removeEventListener(playerListener);
            player.release();
        }
    }

    @Click
    void onPraiseClick() {
        // With no logged-in user the login screen opens instead of sending a praise.
        if (AppGlobals.currentUser == null) {
            OpenActivityModel openActivityModel = new OpenActivityModel("bwsc://user_login");
            HybridJumper.openActivity(getContext(), openActivityModel);
        } else if (!praiseText.isSelected()) {
            // Marked selected before the request, so further taps are ignored while it runs; the
            // selection stays even if the server does not answer with code 1.
            praiseText.setSelected(true);
            praise();
        }
    }

    @Click
    void onCommentClick() {
        OpenActivityModel openActivityModel = new OpenActivityModel("bwsc://headlines_comment?vid=" + videoDetail.getVideo_id());
        HybridJumper.openActivity(getContext(), openActivityModel);
    }

    @Click
    void onShareClick() {
        share();
    }

    void recordView() {
        // A new model is built on each call, carrying only the video id; nothing reads the
        // response.
        videoViewModel = new NoDataModel_();
        videoViewModel.setVid(videoDetail.getVideo_id());
        Action.$PutModel(videoViewModel);
    }

    void praise() {
        praiseModel = new HeadLinesPariseModel_();
        praiseModel.setVid(videoDetail.getVideo_id());
        // Reads currentUser without a null check, so onPraiseClick's login check must run first.
        praiseModel.setUid(AppGlobals.currentUser.getUid());
        praiseModel.setTicket(AppGlobals.currentUser.getTicket());
        Action.$PutModel(praiseModel);
        if (Action.PutModel.Failed) {}

        // Code 1 means the praise was accepted; videoDetail's code is set to 1 so the shared item
        // also reads as praised.
        if (praiseModel.getCode() == 1) {
            videoDetail.setCode(1);
            // Sticky, so a list that registers later still receives the position whose count must
            // refresh.
            EventBus.getDefault().postSticky("tag_refresh_parise", new Object[]{position}); // 刷新列表里的赞
            refreshPraise();
        }
    }

    void share() {

        // The dialog stays up while shareModel loads and is dismissed once loading returns.
        Dialog progressDialog = Action.$ProgressDialog().message(progressMessage).dialog();
        Action.$LoadModel(shareModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
            if (progressDialog != null) progressDialog.dismiss();
        }

        if (progressDialog != null) progressDialog.dismiss();

        // On code 1 the share content comes from the video info the server returned rather than
        // from videoDetail; any other code shows the server's message as a toast.
        if (shareModel.getCode() == 1) {
            YlShareBean shareBean = shareModel.getList();
            if (shareBean != null) {
                YlListVideoItemBean video = shareBean.getVideoInfo();
                if (video != null) {
                    // Switches to the UI thread before building and opening the share panel.
                    Action.$UIThread();
                    com.umeng.socialize.media.UMImage imageMedia = new com.umeng.socialize.media.UMImage(getContext(), video.getImg());
                    com.umeng.socialize.media.UMVideo webMedia = new com.umeng.socialize.media.UMVideo(video.getUrl());
                    webMedia.setTitle(video.getVideo_title());
                    webMedia.setThumb(imageMedia);
                    webMedia.setDescription(video.getDes());
                    // The cast requires the fragment's context to be an Activity.
                    ShareAction shareAction = new ShareAction((Activity) getContext());
                    // The share panel offers just these two targets.
                    shareAction.setDisplayList(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE);
                    shareAction.withMedia(webMedia);

                    shareAction.open();
                }
            }
        } else {
            Action.$Toast(shareModel.getMsg());
        }
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void refreshPraise() {
        // Reads the count from the praise response; a null body leaves the old text in place.
        HeadLinesPariseBean bean = praiseModel.getList();
        if (bean != null) {
            praiseText.setText(bean.getPraise());
        }
    }

    /**
     * Posted to the UI thread and skipped once the view is destroyed, since the player listener
     * can fire from other threads.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void updateStatus(boolean playWhenReady, int playbackState) {
        // Two state values show the loading text, one shows the failure text, and any other value
        // hides the status line.
        switch (playbackState) {
            case 8:
            case 6:
                statusText.setVisibility(View.VISIBLE);
                statusText.setText("加载中...");
                break;
            case 7:
                statusText.setVisibility(View.VISIBLE);
                statusText.setText("加载失败");
                break;
            default:
                statusText.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Forwards each player state change to updateStatus.
     */
    class PlayerListener extends im.ene.toro.exoplayer.Playable.DefaultEventListener {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            HeadLinesDetailFragment.this.updateStatus(playWhenReady, playbackState);
        }
    }
}
