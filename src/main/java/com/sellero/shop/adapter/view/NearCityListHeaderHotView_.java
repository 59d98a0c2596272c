/*
 * Builds a header row that fetches a hot-city list from the server and shows each city name as a
 * tag. The constructor registers this view on its own OnViewChangedNotifier. create() then
 * inflates the layout once and notifies that notifier, which binds hotTagsLayout and calls
 * setupViews. Loading runs through reloadHotCities: it builds a LoadModel action, loadCityHot
 * fills hotCityModel on a background task and runs the action's done or failed runnable, and the
 * done path moves to the UI thread to draw tags from hotCityModel.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.view.View;

import co.lujun.androidtagview.TagContainerLayout;

import com.sellero.shop.R;
import com.sellero.shop.rpc.CityListModel_;
import com.sellero.shop.rpc.bean.CityListBean;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NearCityListHeaderHotView_ extends NearCityListHeaderHotView
    implements OnViewChangedListener
{

    /**
     * Guards onFinishInflate so the layout is inflated and views bound only once, even when both
     * create() and the framework call it.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public NearCityListHeaderHotView_(Context context) {
        super(context);
        bindDependencies();
    }

    /**
     * Runs onFinishInflate at once, so callers get a view whose children are already inflated and
     * bound; the constructor alone leaves hotTagsLayout unset.
     */
    public static NearCityListHeaderHotView create(Context context) {
        NearCityListHeaderHotView_ instance = new NearCityListHeaderHotView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_item_header_near_city_list_hot_layout, this);
            viewNotifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return NearCityListHeaderHotView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void bindDependencies() {
        // The static current notifier is swapped for this view's own, so the registration below
        // lands on viewNotifier, then restored so other views being built keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        hotCityModel = null;
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        hotTagsLayout = ((TagContainerLayout) hasViews.findViewById(R.id.hotTags));
        setupViews();
    }

    /**
     * With no model yet, this starts a background load with keyword "cityHot" and returns at once;
     * the assignment happens on another thread, so the first call can still return null.
     */
    public CityListModel_ getCityHotModel() {
        if (hotCityModel == null) {
            loadCityHot(getContext(), "",  "cityHot", "", null, null);
        }
        return hotCityModel;
    }

    void loadCityHot(final Context context_, final String cacheId_, final String keyword_, final String location_, final Runnable postLoad_, final OnFailedRunnable postFailed_) {
        // A no-op is substituted when no failure callback is given, so a Throwable from the task
        // goes to a handler either way.
        final OnFailedRunnable failed_= ((postFailed_ != null)?postFailed_ :new OnFailedRunnable(){

            public void run() {
            }

        }
        );
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute() {
                try {
                    // The model is fetched and initialised off the UI thread, and postLoad_ runs
                    // on this same background thread.
                    hotCityModel = CityListModel_.getModel_(context_, cacheId_,  keyword_, location_, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    hotCityModel.modelInit_(cacheId_, keyword_, location_);
                    if (postLoad_ != null) {
                        postLoad_.run();
                    }
                } catch (Throwable e) {
                    if (failed_ != null) {
                        failed_.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }

        });
    }

    @Override
    void showHotTags() {
        // Tag drawing is posted to the UI thread because this is reached from the background
        // load's done runnable.
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                onCityListLoaded();
            }

        }, 0);
    }

    /**
     * The action's success and failure handlers are built first; load.getDone() and
     * load.getFailed() are read after build, handed to loadCityHot, and only then is execute
     * called.
     */
    public void reloadHotCities() {
        LoadModelActionHolder_ load = LoadModelActionHolder_.getInstance_(getContext());
        load.init(hotCityModel);
        load.keepCallingThread();
        load.build(new Runnable() {

            public void run() {
                showHotTags();
            }

        }
        , new OnFailedRunnable() {

            public void run() {
                // On failure, a toast with the generic error string is shown.
                ToastActionHolder_ showToast = ToastActionHolder_.getInstance_(getContext());
                showToast.init(R.string.toast_error_message);
                showToast.build(null);
                showToast.execute();
            }

        }
        );
        loadCityHot(getContext(), "", "cityHot", "", load.getDone(), load.getFailed());
        load.execute();
    }

    @Override
    public void loadHotCities() {
        reloadHotCities();
    }

    private void resetState() {
    }

    public void onCityListLoaded() {
        // A code of 1 counts as success: tags are cleared and rebuilt from getData, one tag per
        // city name in list order. Any other code toasts the server's message and leaves the
        // existing tags.
        Boolean condition_0 = (hotCityModel.getCode() == 1);
        if (condition_0) {
            hotTagsLayout.setVisibility(View.VISIBLE);
            hotTagsLayout.removeAllTags();
            hotCityList = hotCityModel.getData();
            for (final CityListBean list : hotCityList) {
                hotTagsLayout.addTag(list.getName());
            }
        } else {
            ToastActionHolder_ showToast = ToastActionHolder_.getInstance_(getContext());
            showToast.init(hotCityModel.getMsg());
            showToast.build(null);
            showToast.execute();
        }
    }

}
