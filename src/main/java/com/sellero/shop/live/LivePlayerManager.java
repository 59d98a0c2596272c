/*
 * Holds one process-wide PLVideoView and drives it: getPlayerView creates it on demand,
 * attachToContainer moves it between layouts, and setDecodeMode, setVideoPath, play, pause and
 * stop forward to it. Status integers travel through a single PublishSubject that bindControl and
 * subscribeFloatStatus each create on first use. Subscribers receive values on the Android main
 * thread, and the float subscriber maps them to pause, replay or stop. The player must exist
 * before attachToContainer or setDecodeMode is called. destroy drops the player and the path and
 * cancels only the control subscription.
 */
package com.sellero.shop.live;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sellero.shop.live.dialog.FloatVideoWindow;
import com.sellero.shop.util.Logger;
import com.ogow.libs.util.AppContext;
import com.ogow.libs.util.StringUtils;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.widget.PLVideoView;

import rx.Subscription;

public class LivePlayerManager {

    /**
     * Status codes carried through statusSubject; observeFloatStatus switches on these three
     * values and ignores any other.
     */
    public final static int STATE_PAUSED = 0;
    public final static int STATE_PLAYING = 1;
    public final static int STATE_STOPPED = 2;

    private static LivePlayerManager instance;

    private rx.subjects.PublishSubject<Integer> statusSubject;
    private Subscription controlSubscription, floatSubscription;

    /**
     * reset hides this window and sets the field back to null.
     */
    private FloatVideoWindow helper;

    /**
     * Last value passed to setDecodeMode, starting at 0; setDecodeMode also hands it to the player
     * as the mediacodec option.
     */
    private int decodeMode = 0;
    private LinearLayout container;

    private PLVideoView player;

    /**
     * Path last accepted by setVideoPath. setBufferingView and destroy clear it, and it is
     * replayed when the float status turns to STATE_PLAYING.
     */
    private String videoPath = null;

    private LivePlayerManager() {
    }

    public static LivePlayerManager getInstance() {
        if (instance == null)
            instance = new LivePlayerManager();
        return instance;
    }

    public PLVideoView getPlayerView() {
        if (player == null) {
            player = new PLVideoView(AppContext.getContext());
        }
        return player;
    }

    public LinearLayout.LayoutParams createLayoutParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Removes the player from the previously attached container before adding it to the new one,
     * because an Android View can have only one parent. The player then fills the new container
     * through createLayoutParams.
     */
    public void attachToContainer(LinearLayout container) {
        if (player == null) {
            throw new NullPointerException("player is null");
        }
        if (this.container != null) {
            this.container.removeView(player);
        }
        this.container = container;
        this.container.addView(player, createLayoutParams());
    }

    public PLVideoView getPlayer() {
        return player;
    }

    public void setPlayer(PLVideoView player) {
        this.player = player;
    }

    /**
     * While true, pause() skips the player call and a STATE_PLAYING float status does not restart
     * playback; reset sets it back to false.
     */
    private boolean paused = false;


    public void onPlayed() {
    }

    /**
     * Cancelling the float subscription here means later emitFloatStatus calls no longer publish
     * anything until subscribeFloatStatus is called again.
     */
    public void reset() {
        paused = false;
        if (helper != null) {
            helper.hide();
            helper = null;
        }
        cancelFloatSubscription();
    }


    /**
     * Besides configuring the indicator, this clears videoPath, so a STATE_PLAYING float status
     * that arrives afterwards passes null to setVideoPath, which returns without doing anything.
     */
    public void setBufferingView(View view) {
        if (player != null) {
            videoPath = null;
            player.setDisplayAspectRatio(1);
            player.setBufferingIndicator(view);
        }
    }

    /**
     * Builds fresh options on each call, with timeout 10000, cache-buffer-duration 2000 and
     * max-cache-buffer-duration 4000. The player must already exist, or the setAVOptions call
     * throws a NullPointerException.
     */
    public void setDecodeMode(int decodeMode) {
        this.decodeMode = decodeMode;

        AVOptions options = new AVOptions();
        options.setInteger("mediacodec", decodeMode);
        options.setInteger("timeout", 10 * 1000);

        options.setInteger("cache-buffer-duration", 2 * 1000);
        //设置播放器 Buff 的大小
        options.setInteger("max-cache-buffer-duration", 4 * 1000);
        player.setAVOptions(options);
    }

    public String getVideoPath() {
        return videoPath;
    }

    public int getDecodeMode() {
        return decodeMode;
    }

    public void setVideoPath(String videoPath) {
        // Ignores paths that StringUtils.isEmpty rejects, and ignores calls made before a player
        // exists; in both cases the stored videoPath stays unchanged.
        if (player == null || StringUtils.isEmpty(videoPath)) return;

        this.videoPath = videoPath;
        player.setVideoPath(videoPath);
    }

    public void play() {
        if (player != null) {
            player.start();
        }
    }

    public void pause() {
        if (player != null && !paused) {
            player.pause();
        }
    }

    public void stop() {
        if (player != null) {
            player.stopPlayback();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * Drops the player and path and cancels the control subscription. It does not stop or detach
     * the view, so call stop first if playback must end.
     */
    public void destroy() {
        player = null;
        videoPath = null;
        cancelControlSubscription();
    }

    /**
     * Reuses any existing subject, so control and float subscribers share it. Each call replaces
     * controlSubscription without cancelling the earlier one.
     */
    public void bindControl(rx.functions.Action1<Integer> action1) {
        if (statusSubject == null) {
            statusSubject = createSubject();
        }
        controlSubscription = observeControl(statusSubject, action1);
    }

    public void subscribeFloatStatus() {
        if (statusSubject == null) {
            statusSubject = createSubject();
        }
        floatSubscription = observeFloatStatus(statusSubject);
    }

    /**
     * @return a new subject for status values:
     * 0#pause & reset, 1#play, 2#reset & stop
     */
    public rx.subjects.PublishSubject<Integer> createSubject() {
        return rx.subjects.PublishSubject.create();
    }

    /**
     * Delivers each status to action1 on the main thread, and any error is printed.
     * onBackpressureDrop discards values the subscriber cannot keep up with, and onTerminateDetach
     * releases references once the stream ends.
     */
    public Subscription observeControl(rx.subjects.PublishSubject<Integer> subject, rx.functions.Action1<Integer> action1) {
        return subject
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError(new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                })
                .onBackpressureDrop()
                .onTerminateDetach()
                .subscribe(
                        action1,
                        new rx.functions.Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                );
    }

    public Subscription observeFloatStatus(rx.subjects.PublishSubject<Integer> subject) {
        return subject
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError(new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                })
                .onBackpressureDrop()
                .onTerminateDetach()
                .subscribe(new rx.functions.Action1<Integer>() {
                          @Override
                          public void call(Integer status) {
                              Logger.logVerbose("Marlow", "floatObservable: " + status);
                              // STATE_PAUSED and STATE_STOPPED both call reset, which cancels this
                              // same subscription. After either value, this subscriber receives
                              // nothing more until subscribeFloatStatus runs again.
                              switch (status) {
                                  case STATE_PAUSED:
                                      pause();
                                      reset();
                                      break;
                                  case STATE_PLAYING:
                                      if (!paused) {
                                          // Sets the stored path again before starting, so
                                          // playback resumes from videoPath; if the path was
                                          // cleared, setVideoPath does nothing.
                                          setVideoPath(videoPath);
                                          play();
                                          onPlayed();
                                      }
                                      break;
                                  case STATE_STOPPED:
                                      reset();
                                      stop();
                                      break;
                              }
                          }
                      },
                        new rx.functions.Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                );
    }


    /**
     * Publishes only while the control subscription is live. Both subscribers share statusSubject,
     * so a value sent here also reaches an active float subscriber, and emitFloatStatus likewise
     * reaches an active control subscriber.
     */
    public void emitStatus(Integer status) {
        if (statusSubject != null && controlSubscription != null && !controlSubscription.isUnsubscribed()) {
            statusSubject.onNext(status);
        }
    }

    public void emitFloatStatus(Integer status) {
        if (statusSubject != null && floatSubscription != null && !floatSubscription.isUnsubscribed()) {
            statusSubject.onNext(status);
        }
    }

    public void cancelControlSubscription() {
        if (controlSubscription != null && controlSubscription != null && !controlSubscription
                .isUnsubscribed()) {
            controlSubscription.unsubscribe();
        }
    }

    public void cancelFloatSubscription() {
        if (floatSubscription != null && floatSubscription != null && !floatSubscription
                .isUnsubscribed()) {
            floatSubscription.unsubscribe();
        }
    }


}
