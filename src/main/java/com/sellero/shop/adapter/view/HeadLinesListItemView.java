/*
 * Shows one video entry in a list (title, counts, thumbnail) and plays its video inline when a
 * Toro container drives it through an ExoPlayer view helper. onData binds an item and stores its
 * id and URI; initialize() later builds the helper from that URI. play() and pause() hide or show
 * the thumbnail and cover and forward to the helper, while a one-second UI-thread loop, gated by
 * isPaused, refreshes the progress bar and remaining time. videoId is shared by the comment link,
 * the view record and the praise request, and release() clears the helper and player together so
 * the next initialize() starts fresh.
 */
package com.sellero.shop.adapter.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.callback.DataCallback;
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
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.autolayout.AutoRelativeLayout;

import im.ene.toro.ToroPlayer;
import im.ene.toro.exoplayer.ExoPlayerViewHelper;
import im.ene.toro.helper.ToroPlayerHelper;
import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.widget.Container;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import com.squareup.picasso.Picasso;

@EViewGroup(R.layout.view_item_headlines_list_layout)
public class HeadLinesListItemView extends AutoRelativeLayout implements DataCallback<YlListVideoItemBean>, ToroPlayer {
    @ViewById
    TextView titleView;
    @ViewById
    TextView viewCountView;
    @ViewById
    TextView commentCountView;
    @ViewById
    TextView praiseView;
    @ViewById
    TextView shareView;
    @ViewById
    TextView timeView;
    @ViewById
    TextView statusView;
    @ViewById
    ImageView thumbView;
    @ViewById
    ImageView coverView;
    @ViewById
    PlayerView playerView;
    @ViewById
    SeekBar progressBar;
    /**
     * The three server models are lazy and asynchronous. shareModel is loaded in share(), while
     * viewModel and praiseModel are replaced by new instances before each put, so each request
     * carries the videoId current at that moment.
     */
    @Model(async = true, lazy = true, orderBy = "ylShare", query = "vid={vid}")
    @ServerModel
    YlShareModel_ shareModel;
    @Model(async = true, lazy = true, orderBy = "videoView")
    @ServerModel
    NoDataModel_ viewModel;
    @Model(async = true, lazy = true, orderBy = "clickPraise")
    @ServerModel
    HeadLinesPariseModel_ praiseModel;
    /**
     * String resource injected by field name and used as the message of the share progress dialog.
     */
    @StringRes
    String progressMessage;

    /**
     * praise() sets this bean's code to 1 after a successful praise, so binding the same bean
     * again shows the praised state.
     */
    YlListVideoItemBean videoItem;
    Player player;
    ToroPlayerHelper playbackHelper;
    Uri videoUri;
    String videoId;
    /**
     * Starts true so that the first onPlaying callback starts the progress loop. updatingProgress
     * blocks a second entry while one refresh is running.
     */
    boolean isPaused = true;
    boolean updatingProgress = false;

    public HeadLinesListItemView(Context context) {
        super(context);
    }

    @AfterViews
    void initListeners() {
        commentCountView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses videoId from the latest onData.
                OpenActivityModel model = new OpenActivityModel(
                        "bwsc://headlines_comment?vid=" + videoId);
                HybridJumper.openActivity(getContext(), model);
            }
        });

        // Without a current user, a tap opens the login screen. Otherwise a tap praises only once,
        // because the view is marked selected before the request is sent.
        praiseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppGlobals.currentUser == null) {
                    OpenActivityModel model = new OpenActivityModel("bwsc://user_login");
                    HybridJumper.openActivity(getContext(), model);
                } else if (!praiseView.isSelected()) {
                    praiseView.setSelected(true);
                    praise();
                }
            }
        });
    }

    @Override
    public void onData(YlListVideoItemBean item) {
        videoItem = item;

        videoId = item.getVideo_id();
        videoUri = Uri.parse(item.getUrl());
        titleView.setText(item.getVideo_title());
        viewCountView.setText(item.getViews());
        commentCountView.setText(item.getComment_count());
        praiseView.setText(item.getZan());
        // A nonzero code marks the item as already praised, and that selected state makes the
        // praise click handler do nothing.
        praiseView.setSelected(item.getCode() != 0);

        // This listener is set again on every bind. share() reads only shareModel, not the item.
        shareView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        String thumb_img = item.getThumb_img();
        // A null or empty thumbnail URL shows the default image. Otherwise the default image is a
        // placeholder until the remote image loads.
        if (TextUtils.isEmpty(thumb_img)) {
            Picasso.with(getContext()).load(R.mipmap.bg_img_default).into(thumbView);
        } else {
            Picasso.with(getContext()).load(thumb_img).placeholder(R.mipmap.bg_img_default).into(thumbView);
        }
    }

    @NonNull
    @Override
    public View getPlayerView() {
        return playerView;
    }

    @NonNull
    @Override
    public PlaybackInfo getCurrentPlaybackInfo() {
        // Before initialize() or after release() there is no helper, so a new PlaybackInfo is
        // returned.
        return playbackHelper != null ? playbackHelper.getLatestPlaybackInfo() : new PlaybackInfo();
    }

    @Override
    public void initialize(@NonNull Container container, @Nullable PlaybackInfo playbackInfo) {
        // The helper is created once and is bound to the videoUri current at that moment. A later
        // onData changes the video only after release() has cleared the helper.
        if (playbackHelper == null) {
            playbackHelper = new ExoPlayerViewHelper(this, videoUri);
            // These callbacks keep the status text and the pause flag in step with the helper's
            // playback state.
            playbackHelper.addPlayerEventListener(new EventListener() {
                @Override
                public void onBuffering() {
                    statusView.setVisibility(VISIBLE);
                    statusView.setText("加载中...");
                }

                @Override
                public void onPlaying() {
                    // The player is created by the helper, so it is read from playerView on the
                    // first playing callback. Its listener and the progress range are set up once
                    // per helper.
                    if (player == null) {
                        player = playerView.getPlayer();
                        player.addListener(new Player.EventListener() {
                            @Override
                            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                                Player.EventListener.super.onPlayerStateChanged(playWhenReady, playbackState);
                                if (playbackState == 7) {
                                    statusView.setVisibility(VISIBLE);
                                    statusView.setText("加载失败...");
                                } else if (playbackState == 8) {
                                    statusView.setVisibility(VISIBLE);
                                    statusView.setText("加载中...");
                                }
                            }
                        });

                        // Duration is in milliseconds and the bar counts seconds, so a 125000 ms
                        // video gives a maximum of 125.
                        progressBar.setMax((int) (player.getDuration() / 1000));
                        progressBar.setProgress(0);
                    }
                    statusView.setVisibility(GONE);
                    // The loop is started only when moving from paused to playing, so repeated
                    // playing callbacks do not start a second loop.
                    if (isPaused) {
                        isPaused = false;
                        updateProgress();
                    }
                }

                @Override
                public void onPaused() {
                    isPaused = true;
                    statusView.setVisibility(GONE);
                }

                @Override
                public void onCompleted() {
                    // On completion the video seeks to the start and plays again. Because this
                    // goes through play(), each loop also sends another view record.
                    if (player != null) {
                        player.seekTo(0);
                        play();
                    }
                }
            });
        }
        // Runs on every initialize(), even when the helper already exists, so the container's
        // playback info is handed to the helper each time.
        playbackHelper.initialize(container, playbackInfo);
    }

    @Override
    public void play() {
        // The flag is cleared before updateProgress() is called; otherwise the loop would return
        // at once.
        isPaused = false;
        updateProgress();
        thumbView.setVisibility(View.GONE);
        coverView.setVisibility(View.GONE);
        if (playbackHelper != null) {
            playbackHelper.play();
        }
        // Sends one view record for every play() call.
        recordView();
    }

    @Override
    public void pause() {
        // Setting the flag stops the progress loop at its next tick.
        isPaused = true;
        thumbView.setVisibility(View.VISIBLE);
        coverView.setVisibility(View.VISIBLE);
        if (playbackHelper != null) {
            playbackHelper.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        return playbackHelper != null && playbackHelper.isPlaying();
    }

    @Override
    public boolean wantsToPlay() {
        return false;
    }

    @Override
    public void release() {
        if (playbackHelper != null) {
            playbackHelper.release();
            // Clearing the fields lets the next initialize() build a new helper, whose first
            // playing callback then reads its new player.
            playbackHelper = null;
            player = null;
        }
    }

    @Override
    public void onSettled(Container container) {
    }

    @Override
    public int getPlayerOrder() {
        return 0;
    }

    // Refreshes the progress bar and remaining time once a second while playing.
    @UiThread(delay = 1000)
    void updateProgress() {
        // A paused view or a refresh that is still running ends this tick without scheduling
        // another.
        if (isPaused || updatingProgress) {
            return;
        }
        updatingProgress = true;
        if (player != null) {
            // Position in milliseconds is shown as whole seconds on the bar.
            progressBar.setProgress((int) player.getCurrentPosition() / 1000);
            // Remaining seconds become m:ss. With max 125 and progress 50, 75 s gives "1:15"; with
            // progress 118, 7 s gives "0:07".
            int sec = progressBar.getMax() - progressBar.getProgress();
            int min = sec / 60;
            sec = sec % 60;
            if (sec < 10) {
                timeView.setText(min + ":0" + sec);
            } else {
                timeView.setText(min + ":" + sec);
            }
        }
        updatingProgress = false;
        // The annotation makes each call run one second later on the UI thread, so this self-call
        // schedules the next tick rather than recursing at once.
        updateProgress();
    }

    void share() {
        // A progress dialog is shown while the share data loads.
        Dialog progressDialog = Action.$ProgressDialog().message(progressMessage).dialog();
        Action.$LoadModel(shareModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // A code of 1 with a non-null video payload opens the share panel with a web link, title,
        // thumbnail and description. Any other code shows the server's message.
        if (shareModel.getCode() == 1) {
            YlShareBean list = shareModel.getList();
            if (list != null) {
                YlListVideoItemBean videoItem = list.getVideoInfo();
                if (videoItem != null) {
                    Action.$UIThread();
                    UMImage thumb = new UMImage(getContext(), videoItem.getImg());
                    UMWeb web = new UMWeb(videoItem.getUrl());
                    web.setTitle(videoItem.getVideo_title());//标题
                    web.setThumb(thumb);  //缩略图
                    web.setDescription(videoItem.getDes());//描述

                    // The cast requires the view's context to be an Activity.
                    ShareAction shareAction = new ShareAction((Activity) getContext());
                    shareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
                    shareAction.withMedia(web);
                    shareAction.open();
                }
            }
        } else {
            Action.$Toast(shareModel.getMsg());
        }
    }

    void recordView() {
        // A new model is created for each record so that no earlier request's state is reused.
        viewModel = new NoDataModel_();
        viewModel.setVid(videoId);
        Action.$PutModel(viewModel);
    }

    void praise() {
        praiseModel = new HeadLinesPariseModel_();
        praiseModel.setVid(videoId);
        // currentUser is non-null here because the praise click handler only calls praise() when a
        // user is set.
        praiseModel.setUid(AppGlobals.currentUser.getUid());
        praiseModel.setTicket(AppGlobals.currentUser.getTicket());
        Action.$PutModel(praiseModel);
        if (Action.PutModel.Failed) {
        }

        // On success the bean is marked praised. The count text is replaced only when the server
        // returns a non-empty value, otherwise the bound count stays.
        if (praiseModel.getCode() == 1) {
            videoItem.setCode(1);
            HeadLinesPariseBean bean = praiseModel.getList();
            if (bean != null) {
                Action.$UIThread();
                if (!TextUtils.isEmpty(bean.getPraise())) {
                    praiseView.setText(bean.getPraise());
                }
                praiseView.setSelected(true);
            }
        } else {
            Action.$Toast(praiseModel.getMsg());
        }
    }
}
