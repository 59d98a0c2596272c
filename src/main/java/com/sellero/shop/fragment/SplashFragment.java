/*
 * Shows a splash screen with a server-provided image and a countdown, then hands control to
 * MainTabActivity. setupSplash reads saved preferences, starts loadSplashData and records this
 * launch time. When the model put ends, showSplashImage fills the image and jump fields,
 * showGuideFragment may push the guide, and startCountdown runs a timer whose finish calls
 * handleBackPressed. Skipping, the countdown ending or a zero launch time all call openJumpTarget
 * with no arguments, while tapping a linked image passes its jump type, data and title. The timer
 * pauses and resumes as the event bus is unregistered and registered.
 */
package com.sellero.shop.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;

import com.sellero.base.BaseFragment;
import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.OGGWApplication_;
import com.sellero.shop.R;
import com.sellero.shop.activity.MainTabActivity;
import com.sellero.shop.rpc.SplashModel_;
import com.sellero.shop.rpc.bean.SplashBean;
import com.sellero.shop.view.CircularSeekBar;
import com.sellero.shop.view.SplashCountDownTimer;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.ogow.libs.util.PreferenceUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.ViewById;

@Router("splash")
@EFragment(value = R.layout.fragment_splash_layout)
public class SplashFragment extends BaseFragment {

    @ViewById(R.id.circularSeekBar)
    CircularSeekBar countdownBar;
    @ViewById(R.id.rlayoutTime)
    View timeLayout;
    @ViewById(R.id.img_splash)
    ImageView splashImage;

    /**
     * Countdown length in seconds: startCountdown multiplies it by 1000, and 0 skips the
     * countdown.
     */
    int launchTime;

    @Model(lazy = true, async = true, orderBy = "splash")
    @ServerModel
    SplashModel_ splashModel;

    /**
     * True when at least a day has passed since the stored launch time; the blocks in
     * loadSplashData that run when the put ends read it to decide whether to push the guide.
     */
    boolean firstLaunchToday = false;


    @AfterViews
    void setupSplash() {
        timeLayout.setBackgroundDrawable(DrawableBuilder.create().cornerRadius(90).solidColor(Color.WHITE).build());
        long now, lastLaunch;

        // The default 0 means no launch was recorded, so now minus 0 is at least
        // DateUtils.DAY_IN_MILLIS and the guide is due.
        lastLaunch = PreferenceUtil.get(getContext(), "sp_key_launch_app_time", 0L);
        now = System.currentTimeMillis();

        lastImageUrl = PreferenceUtil.get(getContext(), "sp_key_last_image_url", "");
        // Holds the opentime saved on an earlier run, or 3 seconds by default; an opentime saved
        // during this run only takes effect on the next launch.
        launchTime = PreferenceUtil.get(OGGWApplication_.getInstance(), "sp_key_launch_time", 3);

        loadSplashData();

        if (now - lastLaunch >= (DateUtils.DAY_IN_MILLIS)) {
            firstLaunchToday = true;
        } else {
            firstLaunchToday = false;
        }
        // Stored after the comparison so the next launch measures from this one.
        PreferenceUtil.put(getContext(), "sp_key_launch_app_time", now);
    }




    @Click
    void onSkipClick() {
        ((MainTabActivity) getActivity()).openJumpTarget(null);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    //倒计时
    SplashCountDownTimer countDownTimer;

    void loadSplashData() {
        // A fresh model replaces the field before each put, so getCode and getList read this
        // request's result.
        splashModel = new SplashModel_();
        // DecleX action: the Failed block runs when the put fails, the code after it when the put is done
        Action.$PutModel(splashModel);
        if (Action.PutModel.Failed) {
            // On failure the image is still shown, and showSplashImage falls back to lastImageUrl
            // when the model has no list items.
            showSplashImage();
            if (firstLaunchToday) {
                // A zero launch time would make startCountdown leave the splash at once, so it is
                // raised to one second when the guide is pushed.
                if (launchTime == 0) {
                    launchTime = 1;
                }

                showGuideFragment();
            }
            startCountdown();
        }
        // Only code 1 counts as a usable answer: its opentime is saved for the next launch and its
        // image is shown; other codes skip showSplashImage but still run the guide check and the
        // countdown.
        if (splashModel.getCode() == 1) {
            PreferenceUtil.put(OGGWApplication_.getInstance(), "sp_key_launch_time", splashModel.getOpentime());
            showSplashImage();
        }

        if (firstLaunchToday) {
            if (launchTime == 0) {
                launchTime = 1;
            }
            showGuideFragment();
        }
        startCountdown();
    }

    private String imageUrl;
    private String jumpType;
    private String jumpData;
    private String jumpTitle;
    private String lastImageUrl;

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void showSplashImage() {
        if (splashImage!=null){
            splashImage.setVisibility(View.VISIBLE);
        }
        // Only the first list entry is used; its image URL is saved so a later run whose model has
        // no items can still show it, and its jump fields enable onImageClick.
        if (splashModel.getList() != null && !splashModel.getList().isEmpty()) {
            SplashBean files = splashModel.getList().get(0);
            imageUrl = files.getImagea();
            jumpType = files.getType();
            jumpData = files.getData();
            jumpTitle = files.getTitle();

            if (!TextUtils.isEmpty(imageUrl)) {
                PreferenceUtil.put(getContext(), "sp_key_last_image_url", imageUrl);
                com.squareup.picasso.Picasso.with(getContext()).load(imageUrl).fit().into(splashImage);
            }
        } else {
            if (!TextUtils.isEmpty(lastImageUrl)) {
                com.squareup.picasso.Picasso.with(getContext()).load(lastImageUrl).fit().into(splashImage);
            }
        }
    }

    @Override
    public void registerEventBus() {
        super.registerEventBus();
        if (countDownTimer != null) {
            // The countdown continues when the fragment registers with the event bus again,
            // matching the pause in unregisterEventBus.
            countDownTimer.resume();
        }
    }

    @Override
    public void unregisterEventBus() {
        super.unregisterEventBus();
        if (countDownTimer != null) {
            countDownTimer.pause();
        }
    }

    void showGuideFragment() {
        start(SplashGuideFragment_.newBuilder().createFragment());
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void startCountdown() {
        if (launchTime == 0) {
            handleBackPressed();
            return;
        }

        // Example: launchTime 3 gives 3000 ms, which also becomes the bar's maximum.
        long totalMillis = launchTime * 1000;
        countdownBar.setMax(Integer.valueOf(totalMillis + ""));
        timeLayout.setVisibility(View.VISIBLE);
        countDownTimer = new SplashCountDownTimer(totalMillis, 100) {

            @Override
            public void onTick(long millisUntilFinished, int percent) {
                // Progress is elapsed time; with 3000 total and 1200 remaining it is set to 1800.
                if (millisUntilFinished != 0)
                    countdownBar.setProgress(Integer.valueOf((totalMillis - millisUntilFinished) + ""));
            }

            @Override
            public void onFinish() {
                // The countdown ending leaves the splash by the same path as Back.
                handleBackPressed();
            }
        };
        countDownTimer.start();
    }

    @Click
    void onImageClick() {
        // Only an image from a server entry with jump data and a type responds; the cached
        // fallback image leaves these fields null, so tapping it does nothing.
        if (!TextUtils.isEmpty(jumpData) && jumpType != null) {
            Bundle args = new Bundle();
            args.putString("jumpType", jumpType);
            args.putString("url", jumpData);
            args.putString("title", jumpTitle);
            if (getActivity() instanceof MainTabActivity) {
                ((MainTabActivity) getActivity()).openJumpTarget(args);
            } else {
                super.handleBackPressed();
            }
        }
    }

    @Override
    public void handleBackPressed() {
        // Every exit from the splash comes here: the countdown ending, a zero launch time, and the
        // Back key.
        if (getActivity() instanceof MainTabActivity) {
            ((MainTabActivity) getActivity()).openJumpTarget(null);
        } else {
            super.handleBackPressed();
        }
    }
}
