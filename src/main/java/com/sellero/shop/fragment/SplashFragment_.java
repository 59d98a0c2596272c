/*
 * Subclass of SplashFragment that binds its views and clicks and loads the splash model from the
 * server. onCreate registers the fragment for view notification, and onViewCreated binds the
 * countdown bar, time layout and image, wires the skip and image clicks and calls setupSplash.
 * loadSplashData queues a put of a new SplashModel_ on a background thread. On success it saves
 * the open time to preferences and shows the image; on failure it shows the image anyway; both
 * paths may show the guide and then start the countdown. The volatile viewDestroyed flag makes the
 * image and countdown calls skip once the view is gone.
 */
package com.sellero.shop.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.OGGWApplication_;
import com.sellero.shop.R;
import com.sellero.shop.rpc.SplashModel_;
import com.sellero.shop.view.CircularSeekBar;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.ogow.libs.util.PreferenceUtil;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.lang.annotation.Annotation;
import java.util.Arrays;

/**
 * Registered with the router under "splash".
 */
@Router("splash")
public final class SplashFragment_ extends SplashFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();
    private View rootView;
    /**
     * Starts true, so the guarded methods do nothing until onCreateView has made a view. It is
     * volatile so that a write on one thread is seen by checks on another.
     */
    private volatile boolean viewDestroyed = true;

    private TextView timeView;
    private ImageView splashImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes lifecycleHelper the current notifier while registerLifecycle registers this
        // fragment, then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        registerLifecycle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        return (rootView == null ? null : rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_splash_layout, container, false);
        }
        // The flag is cleared only once a view exists, whether it came from the base class or from
        // the inflated splash layout.
        viewDestroyed = false;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Set before the view references are cleared, so the guarded methods skip from here on.
        viewDestroyed = true;
        super.onDestroyView();
        // The view fields are cleared after super.onDestroyView, and onViewChanged sets them again
        // for the next view.
        rootView = null;
        countdownBar = null;
        timeLayout = null;
        splashImage = null;
    }

    private void registerLifecycle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        // splashModel starts null, so getSplashModel builds it lazily.
        splashModel = null;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleHelper.notifyViewChanged(this);
    }


    public static FragmentBuilder_ newBuilder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews provider) {
        // Missing ids give null fields, and the click listeners below are set only for views that
        // exist.
        countdownBar = (CircularSeekBar) provider.findViewById(R.id.circularSeekBar);
        timeLayout = provider.findViewById(R.id.rlayoutTime);
        splashImage = (ImageView) provider.findViewById(R.id.img_splash);
        TextView timeView_ = (TextView) provider.findViewById(R.id.time);
        if (timeView_ != null) {

            timeView = timeView_;
            timeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View viewClicked) {
                    onSkipClick();
                }
            });
        }
        if (splashImage != null) {
            splashImageView = splashImage;
            splashImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View viewClicked) {
                    onImageClick();
                }
            });
        }
        // setupSplash runs after all the view fields are bound.
        setupSplash();
    }

    @Override
    void showSplashImage() {
        // Skips when the view has been destroyed, since the put callbacks can arrive after
        // onDestroyView.
        if (!viewDestroyed) {
            super.showSplashImage();
        }
    }

    @Override
    void startCountdown() {
        if (!viewDestroyed) {
            super.startCountdown();
        }
    }

    public SplashModel_ getSplashModel() {
        if (splashModel == null) {
            // Starts an asynchronous load and returns at once, so the first call returns null; the
            // background task stores the model later.
            initModel(getActivity(), "", "splash", "", null, null);
        }
        return splashModel;
    }

    void initModel(final Context context, final String type, final String param, final String POST, final Runnable Started, final OnFailedRunnable Failed) {
        // Initialize the Callbacks if null

        OnFailedRunnable Failed2 = Failed;
        // A no-op handler replaces a null one, so failures go to it instead of the default
        // uncaught-exception handler.
        if (Failed == null) {
            Failed2 = new OnFailedRunnable() {
                public void run() {
                }
            };
        }

        final OnFailedRunnable failed = Failed2;

        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Runs in a new thread, so it should not affect the caller thread
                    splashModel = SplashModel_.getModel_(context, type, param, POST, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    splashModel.modelInit_(type,param,POST);

                    if (Started != null)
                        Started.run();
                } catch (Throwable throwable) {
                    if (failed != null)
                        failed.onFailed(throwable);
                    else
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    private void doNothing() {

    }

    public void loadSplashModel() {
        // Each load builds a fresh model and hands it to the put action.
        splashModel = new SplashModel_();
        PutModelActionHolder_ putModel = PutModelActionHolder_.getInstance_(getActivity());
        putModel.init(splashModel);
        putModel.build(new Runnable() {
            @Override
            public void run() {
                // Code 1 counts as success, and the server's open time is saved under
                // sp_key_launch_time before the image is shown.
                if (splashModel.getCode() == 1) {
                    PreferenceUtil.put(OGGWApplication_.getInstance(), "sp_key_launch_time", splashModel.getOpentime());
                    showSplashImage();
                }

                // On the first launch today, a launchTime of 0 is raised to 1 before the guide is
                // shown, while a nonzero value is kept. The countdown starts either way.
                if (firstLaunchToday) {
                    if (launchTime == 0) {
                        launchTime = 1;
                    }
                    showGuideFragment();
                }
                startCountdown();
            }
        }, new OnFailedRunnable() {
            @Override
            public void run() {
                // On failure the image is still shown and the same guide and countdown steps
                // follow, but the open time is not saved.
                showSplashImage();
                if (firstLaunchToday) {
                    if (launchTime == 0) {
                        launchTime = 1;
                    }

                    showGuideFragment();
                }
                startCountdown();
            }
        });
        // putSplashModel receives the put action's done and failed callbacks and runs one of them
        // when the background put ends.
        putSplashModel("", "splash", "", putModel.getDone(), putModel.getFailed());
        putModel.execute();
    }

    @Override
    public void loadSplashData() {
        loadSplashModel();
    }

    void putSplashModel(final String type, final String param, final String POST, final Runnable Started, final OnFailedRunnable Failed) {
        // Initialize the Callbacks if null
        OnFailedRunnable Failed2 = Failed;
        if (Failed == null) {
            Failed2 = new OnFailedRunnable() {
                public void run() {
                }
            };
        }

        final OnFailedRunnable failed = Failed2;

        // Runs at once on the caller's thread and only queues the background task.
        new Runnable() {
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            // A null put result is reported as a RuntimeException naming
                            // splashModel rather than treated as success.
                            if (splashModel.putModel_(type, param, POST) == null) {
                                if (failed != null)
                                    failed.onFailed(new RuntimeException("Put operation over field " + "\"" + "splashModel" + "\"" + " failed"));
                            } else if (Started != null)
                                Started.run();
                        } catch (Throwable throwable) {
                            if (failed != null)
                                failed.onFailed(throwable);
                            else
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                        }
                    }
                });
            }
        }.run();
    }

    /**
     * Builder whose build returns a new SplashFragment_ carrying the builder's argument bundle;
     * newBuilder creates one.
     */
    public static class FragmentBuilder_ extends FragmentBuilder {

        @Override
        public SplashFragment build() {
            return createFragment();
        }

        public SplashFragment createFragment() {
            SplashFragment_ fragment_ = new SplashFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
