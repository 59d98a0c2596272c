/*
 * Subclass of NearCityListHeaderCurrentView that fills in its declared parts: it inflates the
 * layout, binds the three views and reads the progress string. It also replaces loadAreaList,
 * populateAreaTags and setTvAddressSelectVisible with threaded versions. Construction registers
 * the view with its own inflateHolder notifier. build then calls onFinishInflate, which inflates
 * once and notifies, so onViewChanged binds the views and runs setupViews. An area load runs as a
 * chain: progress dialog, background fetch into cityAreaListModel, then dismissal and
 * onAreaListLoaded on the main thread, or an error toast on failure.
 */
package com.sellero.shop.adapter.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import co.lujun.androidtagview.TagContainerLayout;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.rpc.CityListModel_;
import com.sellero.shop.rpc.bean.CityListBean;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NearCityListHeaderCurrentView_
    extends NearCityListHeaderCurrentView
    implements OnViewChangedListener
{
    /**
     * Guards onFinishInflate so the layout is inflated and the views bound only once, even if the
     * method is called again.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier inflateHolder = new OnViewChangedNotifier();

    public NearCityListHeaderCurrentView_(Context context) {
        super(context);
        initInstance();
    }

    /**
     * Calls onFinishInflate itself, so the returned view is already inflated, bound and set up.
     */
    public static NearCityListHeaderCurrentView build(Context context) {
        NearCityListHeaderCurrentView_ instance = new NearCityListHeaderCurrentView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_item_header_near_city_list_current_layout, this);
            inflateHolder.notifyViewChanged(new HasViews() { public View findViewById(int id) { return NearCityListHeaderCurrentView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void initInstance() {
        // Swaps in this instance's notifier so registerOnViewChangedListener attaches the view to
        // inflateHolder. It restores the previous notifier afterwards so other views being set up
        // are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(inflateHolder);
        Resources res = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.progressMessage = res.getString(R.string.progress_message);
        // Starts null; the model is fetched later by getCityAreaListModel or by the load chain in
        // showProgressAndLoad.
        this.cityAreaListModel = null;
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.addressView = ((TextView) finder.findViewById(R.id.tvAddress));
        this.addressSelectView = ((TextView) finder.findViewById(R.id.tvAddressSelect));
        this.areaTagsLayout = ((TagContainerLayout) finder.findViewById(R.id.areaTags));
        setupViews();
    }

    public CityListModel_ getCityAreaListModel() {
        // Starts a fetch only when no model is held. The fetch runs in the background, so this
        // call may still return null.
        if (cityAreaListModel == null) {
            loadCityAreaListModel(getContext(), ("cid="+ AppGlobals.localCity.getCityId()), "cityAreaList", "", null, null);
        }
        return cityAreaListModel;
    }

    void loadCityAreaListModel(final Context context, final String query, final String orderBy, final String limit, final Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable failedHandler;
        // When no failure callback is given, an empty handler is used and the error goes no
        // further.
        if (failed == null) {
            failedHandler = new OnFailedRunnable() {
                @Override
                public void run() {
                }
            };
        } else {
            failedHandler = failed;
        }
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // Runs on a background thread. The fetched model replaces the field before
                    // done is called, so done sees the new data.
                    cityAreaListModel = CityListModel_.getModel_(context, query, orderBy, limit, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    cityAreaListModel.modelInit_(query, orderBy, limit);
                    if (done!= null) {
                        done.run();
                    }
                } catch (Throwable e) {
                    if (failedHandler != null) {
                        failedHandler.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
            
        });
    }

    @Override
    public void setTvAddressSelectVisible(final int visibility) {
        // Posts to the main thread, so callers on any thread can change the visibility.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NearCityListHeaderCurrentView_.super.setTvAddressSelectVisible(visibility);
            }
        }
        , 0L);
    }

    @Override
    void populateAreaTags() {
        // Posts onAreaListLoaded to the main thread, so the load callbacks can call this whatever
        // thread they run on.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NearCityListHeaderCurrentView_.this.onAreaListLoaded();
            }
        }
        , 0L);
    }

    private void reserved() {
    }

    public void showProgressAndLoad() {
        // The anonymous Runnable holds the dialog in a field. The success and failure callbacks,
        // built before the dialog exists, read it once it is assigned below.
        new Runnable() {

            Dialog dialog;

            @Override
            public void run() {
                ProgressDialogActionHolder_ actionHolder = ProgressDialogActionHolder_.getInstance_(NearCityListHeaderCurrentView_.this.getContext());
                actionHolder.init();
                actionHolder.message(NearCityListHeaderCurrentView_.this.progressMessage);
                actionHolder.build(new Runnable() {


                    @Override
                    public void run() {
                        LoadModelActionHolder_ actionHolder = LoadModelActionHolder_.getInstance_(NearCityListHeaderCurrentView_.this.getContext());
                        actionHolder.init(cityAreaListModel);
                        actionHolder.keepCallingThread();
                        actionHolder.build(new Runnable() {


                            @Override
                            public void run() {
                                // Dismisses the dialog first and then fills the tags, so the
                                // dialog is gone before the result shows.
                                if (dialog!= null) {
                                    dialog.dismiss();
                                }
                                populateAreaTags();
                            }
                        
                        }, new OnFailedRunnable() {


                            @Override
                            public void run() {
                                // On failure a generic error toast is shown, and the dialog is
                                // dismissed when the toast action completes.
                                ToastActionHolder_ actionHolder = ToastActionHolder_.getInstance_(NearCityListHeaderCurrentView_.this.getContext());
                                actionHolder.init(R.string.toast_error_message);
                                actionHolder.build(new Runnable() {


                                    @Override
                                    public void run() {
                                        if (dialog!= null) {
                                            dialog.dismiss();
                                        }
                                    }
                                });

                                actionHolder.execute();
                            }
                        
                        });

                        // Starts the fetch with the holder's own done and failed callbacks, so its
                        // outcome reaches the success and failure runnables built above.
                        loadCityAreaListModel(NearCityListHeaderCurrentView_.this.getContext(), ("cid="+ AppGlobals.localCity.getCityId()), "cityAreaList", "", actionHolder.getDone(), actionHolder.getFailed());
                        actionHolder.execute();
                    }
                
                }, null, null);

                // Assigned before execute, so the load callbacks can dismiss it.
                dialog = actionHolder.dialog();
                actionHolder.execute();
            }
        
        }.run();
    }

    @Override
    public void loadAreaList() {
        showProgressAndLoad();
    }

    public void onAreaListLoaded() {
        // Code 1 stores the data and rebuilds the tags in list order, keeping tag positions
        // aligned with areaList. Any other code toasts the server message.
        if (cityAreaListModel.getCode() == 1) {
            areaList = cityAreaListModel.getData();
            areaTagsLayout.setVisibility(VISIBLE);
            areaTagsLayout.removeAllTags();
            for (CityListBean item: areaList) {
                areaTagsLayout.addTag(item.getName());
            }
        } else {
            ToastActionHolder_ actionHolder = ToastActionHolder_.getInstance_(getContext());
            actionHolder.init(cityAreaListModel.getMsg());
            actionHolder.build(null);

            actionHolder.execute();
        }
    }

}
