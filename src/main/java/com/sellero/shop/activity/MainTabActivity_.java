/*
 * Subclass of MainTabActivity that fills its fields, binds its views and runs its loading work.
 * onCreate makes this activity's view notifier current, injects the preferences, the progress
 * message string and the ImManager_ instance, runs the parent onCreate, then sets the container
 * layout; that layout change binds tipsView and calls initAfterViews. The app config model and the
 * life-no-data model start as null and are filled on a BackgroundExecutor thread by loadAppConfig
 * and loadLifeNoData. fetchAppConfig and refreshUserSession chain those loads with action holders
 * whose callbacks run when a load ends or fails. Several parent methods are rerun on the UI
 * thread, some after a delay.
 */
package com.sellero.shop.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.ImManager_;
import com.sellero.shop.R;
import com.sellero.shop.bean.Chatbean;
import com.sellero.shop.prefs.AppPrefs_;
import com.sellero.shop.rpc.AppConfigModel_;
import com.sellero.shop.rpc.LifeNoDataModel_;
import com.sellero.shop.rpc.bean.AppConfigBean;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.ogow.libs.util.PreferenceUtil;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.simple.eventbus.Subscriber;

public final class MainTabActivity_
    extends MainTabActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects view-changed listeners while onCreate runs, and fires them each time one of the
     * setContentView overloads is called.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is made current before injectFields, so registerOnViewChangedListener(this)
        // lands on this activity's notifier; the previous one is put back once the parent onCreate
        // returns.
        OnViewChangedNotifier previousViewNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewNotifier);
        // This call fires notifyViewChanged, so onViewChanged binds tipsView and runs
        // initAfterViews only after the parent onCreate has finished.
        setContentView(R.layout.activity_container);
    }

    /**
     * Runs before super.onCreate, so the parent already sees these fields set. Both models are
     * reset to null here and are created later by the load methods.
     */
    private void injectFields(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        sharedPrefsHolder = new AppPrefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        progressMessage = resources_.getString(R.string.progress_message);
        // fetchAppConfig later calls registerRedPacketExtension on this instance once a config
        // load succeeds.
        configUpdater = ImManager_.getInstance(this);
        appConfigModel = null;
        lifeNoDataModel = null;
    }

    /**
     * Each setContentView overload notifies the listeners after the parent call, so view lookups
     * happen only once the content exists.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewNotifier.notifyViewChanged(this);
    }

    /**
     * Builds an Intent aimed at MainTabActivity_ that can be started from a Context, a platform
     * Fragment or a support Fragment.
     */
    public static class IntentBuilder
        extends ActivityIntentBuilder<IntentBuilder>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public IntentBuilder(Context context) {
            super(context, MainTabActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), MainTabActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MainTabActivity_.class);
            supportFragment_ = fragment;
        }

        /**
         * The support fragment is tried first, then the platform fragment, then an Activity
         * context, so the result goes back to whoever built the intent. A plain Context cannot
         * receive a result, so it uses startActivity and requestCode is not used.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

    /**
     * Each factory returns a new builder bound to the given starter.
     */
    public static IntentBuilder builder(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder builder(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder builder(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder(supportFragment);
    }

    /**
     * Runs after each setContentView. If the layout has no R.id.tips view, findViewById returns
     * null and tipsView is null when initAfterViews runs.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        tipsView = ((TextView) hasViews.findViewById(R.id.tips));
        initAfterViews();
    }

    /**
     * Returns the {@link com.sellero.shop.rpc.AppConfigModel_} instance, starting its load
     * if there is none yet.
     */
    public AppConfigModel_ getAppConfigModel() {
        // The first call only queues a background load and returns null at once. The field is set
        // when that task finishes, so callers can see null.
        if (this.appConfigModel == null) {
            loadAppConfig(this, "", "appConfig", "", null, null);
        }
        return this.appConfigModel;
    }

    /**
     * Loads and initializes the model in the background.
     */
    void loadAppConfig(final Context context, final String arg0, final String arg1, final String arg2, Runnable done_, OnFailedRunnable failed_) {
        final Runnable done = done_;
        final OnFailedRunnable failed = failed_;
        // A null failure callback is replaced with an OnFailedRunnable whose run does nothing, so
        // the callback handed to the task is never null.
        final OnFailedRunnable runnable = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() { }
        };
         // Creation, init and the done callback all run on the background thread, not the UI
         // thread.
         BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // arg0, arg1 and arg2 go to both getModel_ and modelInit_. For app config they
                    // are an empty string, "appConfig" and an empty string.
                    appConfigModel = AppConfigModel_.getModel_(context, arg0, arg1, arg2, Arrays.<Class<? extends Annotation>> asList(Annotation.class, Model.class, ServerModel.class));
                    appConfigModel.modelInit_(arg0, arg1, arg2);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable exception) {
                    if (runnable != null) {
                        runnable.onFailed(exception);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                    }
                }
            }
        }
        );
    }

    /**
     * Returns the {@link com.sellero.shop.rpc.LifeNoDataModel_} instance, starting its load
     * if there is none yet.
     */
    public LifeNoDataModel_ getLifeNoDataModel() {
        // Like getAppConfigModel, this returns null until the background load has finished.
        if (this.lifeNoDataModel == null) {
            // The query is built from fields that refreshUserSession sets. Example: accessToken "t",
            // codeId "5", requestString "current-area=C" give
            // "access-token=t&id=5&current-area=C".
            loadLifeNoData(this, (((("access-token="+ accessToken)+ "&id=")+ codeId)+ "&")+ requestString, "codeUse", "", null, null);
        }
        return this.lifeNoDataModel;
    }

    /**
     * Loads and initializes the model in the background.
     */
    void loadLifeNoData(final Context context, final String arg0, final String arg1, final String arg2, Runnable done_, OnFailedRunnable failed_) {
        // Same flow as loadAppConfig, but it fills lifeNoDataModel, and arg0 carries the query
        // string.
        final Runnable done = done_;
        final OnFailedRunnable failed = failed_;
        final OnFailedRunnable runnable = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() { }
        };
         BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    lifeNoDataModel = LifeNoDataModel_.getModel_(context, arg0, arg1, arg2, Arrays.<Class<? extends Annotation>> asList(Annotation.class, Model.class, ServerModel.class));
                    lifeNoDataModel.modelInit_(arg0, arg1, arg2);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable exception) {
                    if (runnable != null) {
                        runnable.onFailed(exception);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                    }
                }
            }
        }
        );
    }

    /**
     * Runs the superclass method on the UI thread after a delay.
     */
    @Override
    void showMainFragment(final Bundle savedInstanceState) {
        // The parent showMainFragment runs 500 ms later on the UI thread, so this call returns
        // before the fragment is shown.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainTabActivity_.super.showMainFragment(savedInstanceState);
            }
        }
        , 500);
    }

    /**
     * Runs the superclass method on the UI thread.
     */
    @Override
    @Subscriber
    public void MessageEventBus(final Chatbean bean) {
        // @Subscriber registers this method for Chatbean events. Posting with no delay to the UI
        // thread lets the parent handler touch views whatever thread delivers the event.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainTabActivity_.super.MessageEventBus(bean);
            }
        }
        , 0);
    }

    /**
     * Runs the superclass method on the UI thread after a delay.
     */
    @Override
    void hideTips() {
        // The parent hideTips runs 2000 ms later, so the tips stay visible for about two seconds
        // after this call.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainTabActivity_.super.hideTips();
            }
        }
        , 2000);
    }

    /**
     * Sets up a load action for appConfigModel, queues the background load with that action's done
     * and failed callbacks, then executes the action. The runnable runs at once on the calling
     * thread.
     */
    public void fetchAppConfig() {
        Runnable runnable = new Runnable() {

            // These fields keep the bean and session string for the success callback below.
            AppConfigBean appConfigBean;
            String sess;

            @Override
            public void run() {
                final LoadModelActionHolder_ holder_ = LoadModelActionHolder_.getInstance_(MainTabActivity_.this);
                // The holder gets appConfigModel as it is now, before loadAppConfig replaces the
                // field in the background.
                holder_.init(appConfigModel);
                LoadModelActionHolder_ holder = holder_;
                holder.build(new Runnable() {

                    @Override
                    public void run() {
                        // Only a code of 1 counts as success. Any other code leaves the globals
                        // and prefs unchanged.
                        if (appConfigModel.getCode() == 1) {
                            appConfigBean = appConfigModel.getData();
                            if (appConfigBean != null) {
                                sess = appConfigBean.getSess();
                                // The key is built from fixed slices of the session string
                                AppGlobals.userPhone = sess.substring(0, 8)+ sess.substring(16, 28)+ sess.substring(35, 47);
                                // substring throws if sess is shorter than 47 characters. The
                                // slices take characters 0-7, 16-27 and 35-46, so the stored value
                                // is 8+12+12 = 32 characters long.
                                sharedPrefsHolder.key().put(AppGlobals.userPhone);
                                AppGlobals.userName = appConfigBean.getRedPacketHint();
                                sharedPrefsHolder.redPacketHint().put(AppGlobals.userName);
                                sharedPrefsHolder.openRedPacket().put((appConfigBean.isOpenRedPacket()));
                                // Reached only on the success path, after the globals and prefs
                                // have been updated.
                                configUpdater.registerRedPacketExtension();
                            }
                        }
                    }
                }, null);
                // Passing the holder's done and failed callbacks into the load makes the success
                // or failure branch above run when the background task ends. The holder is
                // executed only after the load is queued.
                loadAppConfig(MainTabActivity_.this, "", "appConfig", "", holder.getDone(), holder_.getFailed());
                holder.execute();
            }
        };
        runnable.run();
    }

    /**
     * Parent calls to loadAppConfig() are sent through the full load-and-store flow in
     * fetchAppConfig.
     */
    @Override
    void loadAppConfig() {
        fetchAppConfig();
    }

    private void placeholder() {
    }

    /**
     * Rebuilds the session query from the stored "authuser" token, the given id and the current
     * city, and shows a progress dialog whose action starts the lifeNoDataModel load. On success
     * the dialog is closed and the model's message is toasted. On failure the dialog is closed and
     * a fixed error string is toasted.
     */
    public void refreshUserSession(final String id) {
        Runnable runnable = new Runnable() {

            Dialog dialog;
            String targetId = id;

            @Override
            public void run() {
                // accessToken, codeId and requestString are fields, so getLifeNoDataModel can
                // build the same query later.
                accessToken = PreferenceUtil.getString(MainTabActivity_.this, "authuser");
                codeId = targetId;
                requestString = "";
                // requestString is either empty or "current-area=C". With localCity set it also gets
                // "&area=7&lng=1.5&lat=2.5", giving "current-area=C&area=7&lng=1.5&lat=2.5".
                if (AppGlobals.cityName != null) {
                    requestString = "current-area="+ AppGlobals.cityName;
                }
                // If cityName is null but localCity is set, the string starts with the separator,
                // e.g. "&area=7&lng=1.5&lat=2.5".
                if (AppGlobals.localCity != null) {
                    requestString = (((((requestString+ "&area=")+ AppGlobals.localCity.getCityId())+ "&lng=")+ AppGlobals.localCity.getLng())+ "&lat=")+ AppGlobals.localCity.getLat();
                }
                final ProgressDialogActionHolder_ holder_ = ProgressDialogActionHolder_.getInstance_(MainTabActivity_.this);
                holder_.init();
                holder_.message(progressMessage);
                ProgressDialogActionHolder_ holder = holder_;
                // This callback runs the model load. The nested load action's callbacks close the
                // dialog and show the toast.
                holder.build(new Runnable() {

                    @Override
                    public void run() {
                        final LoadModelActionHolder_ holder_ = LoadModelActionHolder_.getInstance_(MainTabActivity_.this);
                        holder_.init(lifeNoDataModel);
                        LoadModelActionHolder_ holder = holder_;
                        holder.build(new Runnable() {

                            @Override
                            public void run() {
                                // dialog is taken from the holder only after build returns, so the
                                // null check covers a callback that fires before it is assigned.
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                ToastActionHolder_ holder_ = ToastActionHolder_.getInstance_(MainTabActivity_.this);
                                // The toast shows the model's message without checking its code.
                                holder_.init(lifeNoDataModel.getMsg());
                                ToastActionHolder_ holder = holder_;
                                holder.build(null);
                                holder_.execute();
                            }
                        }, new OnFailedRunnable() {
                            @Override
                            public void run() {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                ToastActionHolder_ holder_ = ToastActionHolder_.getInstance_(MainTabActivity_.this);
                                holder_.init(R.string.toast_error_message);
                                ToastActionHolder_ holder = holder_;
                                holder.build(null);
                                holder_.execute();
                            }
                        });
                        // The query uses targetId. It holds the same value as codeId here, so it
                        // matches what getLifeNoDataModel would build.
                        loadLifeNoData(MainTabActivity_.this, (((("access-token="+ accessToken)+ "&id=")+ targetId)+ "&")+ requestString, "codeUse", "", holder.getDone(), holder_.getFailed());
                        holder.execute();
                    }
                }, null, null);
                // Read after build so both load callbacks can dismiss the dialog.
                dialog = holder_.dialog();
                holder.execute();
            }
        };
        runnable.run();
    }

    /**
     * Parent calls to loadAreaData run the session refresh with the area id.
     */
    @Override
    public void loadAreaData(String id) {
        refreshUserSession(id);
    }

}
