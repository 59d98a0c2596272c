/*
 * Wires up what ContainerActivity declares. onCreate reads the url and requestCode extras, creates
 * both dialogs, clears both models and registers itself for view-change notices; it then sets the
 * layout, and that notice calls loadRoute. setIntent re-reads the extras, so onNewIntent sees the
 * new route. checkInvitedState and showHongbaoAndOpen are overridden to fetch their model on
 * BackgroundExecutor and hand the continuation to a LoadModelActionHolder_, whose done and failed
 * callbacks the loader invokes. ContainerIntentBuilder builds the starting intent with the same
 * extra keys that readIntentExtras reads.
 */
package com.sellero.shop.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.dialog.HongBaoDialog_;
import com.sellero.shop.dialog.DialogListenerAdapter;
import com.sellero.shop.dialog.OpenHongBaoDialog_;
import com.sellero.shop.rpc.GetHongbaoModel_;
import com.sellero.shop.rpc.IsShowHongbaoModel_;
import com.sellero.shop.rpc.bean.ShowHongbaoBean;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.router.Routers;

import java.lang.annotation.Annotation;
import java.util.Arrays;

@com.github.mzule.activityrouter.annotation.Router("container")
public final class ContainerActivity_
    extends ContainerActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Holds the listeners registered during onCreate; every setContentView overload notifies it
     * after the view is set.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier viewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();
    public final static String EXTRA_URL = "url";
    public final static String EXTRA_REQUEST_CODE = "requestCode";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While injections and super.onCreate run, this instance's notifier is the static current
        // one, so the listener registered in initInjections lands here; the previous notifier is
        // restored afterwards.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        initInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate. onViewChanged(hasViews) below runs loadRoute,
        // which needs R.id.container from this layout.
        setContentView(R.layout.activity_container);
    }

    private void initInjections(Bundle savedInstanceState) {
        // Extras are read first so routeUrl and requestCode are set before any view notice can
        // call loadRoute.
        readIntentExtras();
        invitedDialog = HongBaoDialog_.create(this);
        hongbaoDialog = OpenHongBaoDialog_.create(this);
        // Models start null and are assigned only when a background load finishes.
        showHongbaoModel = null;
        hongbaoModel = null;
        // From now on each notifyViewChanged on viewChangedNotifier_ calls onViewChanged and
        // therefore loadRoute.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each call notifies listeners, so loadRoute runs once per setContentView call.
        viewChangedNotifier_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    public static ContainerActivity_.ContainerIntentBuilder intent(Context context) {
        return new ContainerActivity_.ContainerIntentBuilder(context);
    }

    public static ContainerActivity_.ContainerIntentBuilder intent(Fragment fragment) {
        return new ContainerActivity_.ContainerIntentBuilder(fragment);
    }

    public static ContainerActivity_.ContainerIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new ContainerActivity_.ContainerIntentBuilder(supportFragment);
    }

    /**
     * Only keys present in the extras overwrite the fields; a missing key keeps the earlier value,
     * so an intent without requestCode leaves the previous code in place.
     */
    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(EXTRA_URL)) {
                routeUrl = extras_.getString(EXTRA_URL);
            }
            if (extras_.containsKey(EXTRA_REQUEST_CODE)) {
                requestCode = extras_.getInt(EXTRA_REQUEST_CODE);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading here lets onNewIntent in ContainerActivity see the new intent's url and
        // requestCode.
        super.setIntent(newIntent);
        readIntentExtras();
    }

    /**
     * When the model is null this starts a background load and returns at once, so the first call
     * returns null and the field is filled later from the background thread.
     */
    public IsShowHongbaoModel_ getShowHongbaoModel() {
        if (showHongbaoModel == null) {
            // The query is "uid=" plus userId; a null userId gives "uid=null".
            loadShowHongbaoModel(this, ((("uid"+"="+"")+userId)), "isshowhongbao", "", null, null);
        }
        return showHongbaoModel;
    }

    /**
     * Without an onFailed callback a no-op one is used. In the background the model is fetched and
     * initialised with the same query, orderBy and fields, then onSuccess runs on that background
     * thread; any Throwable from these steps goes to the failure callback.
     */
    void loadShowHongbaoModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onSuccess, OnFailedRunnable onFailed) {
        final OnFailedRunnable onFailedCallback;
        if (onFailed!= null) {
            onFailedCallback = onFailed;
        } else {
            onFailedCallback = new OnFailedRunnable() {


                @Override
                public void run() {
                }

            }
            ;
        }
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    showHongbaoModel = IsShowHongbaoModel_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    // modelInit_ runs right after getModel_, so onSuccess only ever sees an
                    // initialised model.
                    showHongbaoModel.modelInit_(query, orderBy, fields);
                    if (onSuccess!= null) {
                        onSuccess.run();
                    }
                } catch (Throwable e) {
                    if (onFailedCallback!= null) {
                        onFailedCallback.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }

        });
    }

    /**
     * Same lazy pattern as getShowHongbaoModel, for the gethongbao query.
     */
    public GetHongbaoModel_ getHongbaoModel() {
        if (hongbaoModel == null) {
            loadHongbaoModel(this, ((("uid"+"="+"")+userId)), "gethongbao", "", null, null);
        }
        return hongbaoModel;
    }

    /**
     * Mirrors loadShowHongbaoModel step for step but assigns hongbaoModel.
     */
    void loadHongbaoModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onSuccess, OnFailedRunnable onFailed) {
        final OnFailedRunnable onFailedCallback;
        if (onFailed!= null) {
            onFailedCallback = onFailed;
        } else {
            onFailedCallback = new OnFailedRunnable() {


                @Override
                public void run() {
                }

            }
            ;
        }
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    hongbaoModel = GetHongbaoModel_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    hongbaoModel.modelInit_(query, orderBy, fields);
                    if (onSuccess!= null) {
                        onSuccess.run();
                    }
                } catch (Throwable e) {
                    if (onFailedCallback!= null) {
                        onFailedCallback.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }

        });
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Runs on every view-change notice; the layout set in onCreate is what first loads the
        // route.
        loadRoute();
    }

    public void runCheckInvitedState() {
        // The holder is built with its continuation before the load starts, so getDone and
        // getFailed can be passed to loadShowHongbaoModel; on the first call init still receives a
        // null showHongbaoModel.
        LoadModelActionHolder_ holder = LoadModelActionHolder_.getInstance_(this);
        holder.init(showHongbaoModel);
        holder.build(new Runnable() {


            @Override
            public void run() {
                // Runs after a successful load, so showHongbaoModel is assigned by then; the same
                // code 1, non-null data and is_invited checks as the base method apply.
                if (showHongbaoModel.getCode() == 1 && (showHongbaoModel.getData() != null)) {
                    if (showHongbaoModel.getData().getIs_invited() == 1) {
                        AppGlobals.isPushEnabled = true;
                        invitedDialog.bind(showHongbaoModel.getData());
                        invitedDialog.setListener(new DialogListenerAdapter<Object>() {


                            @Override
                            public void onConfirm(Object param) {
                                showHongbaoAndOpen(showHongbaoModel.getData().getPoints());
                            }

                        });
                    }
                }
            }

        }, null);
        // userId is read now, so the query uses the id set in the latest onResume.
        loadShowHongbaoModel(this, ((("uid"+"="+"")+userId)), "isshowhongbao", "", holder.getDone(), holder.getFailed());
        holder.execute();
    }

    @Override
    public void checkInvitedState() {
        runCheckInvitedState();
    }

    private void initViews() {
    }

    /**
     * The point is copied into the Runnable, which runs at once on the calling thread; nothing is
     * posted.
     */
    public void runShowHongbaoAndOpen(final String point) {
        new Runnable() {
            String pointCopy = point;


            @Override
            public void run() {
                LoadModelActionHolder_ holder = LoadModelActionHolder_.getInstance_(ContainerActivity_.this);
                holder.init(hongbaoModel);
                // Unlike the invitation check, a failure callback is given here, so a failed load
                // shows toast_error_message.
                holder.build(new Runnable() {


                    @Override
                    public void run() {
                        if (hongbaoModel.getCode() == 1) {
                            // pointCopy is the points string passed in from the invitation
                            // dialog's confirm.
                            hongbaoDialog.bind(pointCopy);
                            hongbaoDialog.setListener(new DialogListenerAdapter<Object>() {


                                @Override
                                public void onConfirm(Object param) {
                                    ShowHongbaoBean bean = hongbaoModel.getData();
                                    if (bean!= null) {
                                        String urlIn = bean.getUrl();
                                        if (!TextUtils.isEmpty(urlIn)) {
                                            urlIn = urlIn.replaceAll("&", "%26");
                                            String title = bean.getTitle();
                                            // Same container route as the base method: the escaped
                                            // & stays inside urlParam after the container decodes
                                            // its url extra.
                                            String container = (("bwsc://container?url="+ Uri.encode(((((("bwsc://hybrid")+"?type=hybrid_type_normal_back_url")+"&urlParam=")+ urlIn)+"&title=")+ title)));
                                            Routers.open(ContainerActivity_.this, container);
                                        }
                                    }
                                }

                            });
                        } else {
                            // For any code other than 1 the server message is shown as a toast.
                            ToastActionHolder_ holder = ToastActionHolder_.getInstance_(ContainerActivity_.this);
                            holder.init(hongbaoModel.getMsg());
                            holder.build(null);
                            holder.execute();
                        }
                    }

                }, new OnFailedRunnable() {


                    @Override
                    public void run() {
                        ToastActionHolder_ holder = ToastActionHolder_.getInstance_(ContainerActivity_.this);
                        holder.init(R.string.toast_error_message);
                        holder.build(null);
                        holder.execute();
                    }

                });
                loadHongbaoModel(ContainerActivity_.this, ((("uid"+"="+"")+userId)), "gethongbao", "", holder.getDone(), holder.getFailed());
                holder.execute();
            }

        }
        .run();
    }

    @Override
    public void showHongbaoAndOpen(String point) {
        runShowHongbaoAndOpen(point);
    }

    /**
     * Builds an intent for ContainerActivity_; url and requestCode store extras under the keys
     * readIntentExtras reads.
     */
    public static class ContainerIntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<ContainerActivity_.ContainerIntentBuilder>
    {

        /**
         * At most one of these is set, by the constructor used; the Context constructor leaves
         * both null.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public ContainerIntentBuilder(Context context) {
            super(context, ContainerActivity_.class);
        }

        public ContainerIntentBuilder(Fragment fragment) {
            // The fragment's activity is used as the builder's context.
            super(fragment.getActivity(), ContainerActivity_.class);
            this.fragment = fragment;
        }

        public ContainerIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ContainerActivity_.class);
            supportFragment = fragment;
        }

        /**
         * The start is tried in this order: support fragment, then framework fragment, then the context when
         * it is an Activity. Otherwise startActivity is used, and the request code has no effect.
         */
        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The starter wraps the context the builder was created with.
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

        public ContainerActivity_.ContainerIntentBuilder url(String url) {
            // The value is stored as given; ContainerActivity decodes it with Uri.decode before
            // routing.
            return super.extra(EXTRA_URL, url);
        }

        public ContainerActivity_.ContainerIntentBuilder requestCode(int requestCode) {
            // Without this extra the field keeps its initial -1, so a new intent opens the route
            // without a result.
            return super.extra(EXTRA_REQUEST_CODE, requestCode);
        }

    }

}
