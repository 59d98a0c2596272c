/*
 * Subclass of NearCityListHeaderHistoryView that inflates its layout, binds historyTags and loads
 * the history from the local database in the background. Construction already starts one load,
 * because historyList is still null at that point. build then inflates, binds and runs setupViews,
 * whose loadHistory starts a second load that queues showHistoryTags when it completes. Each load
 * queries on a background thread and hands the rows to the main thread, which creates historyList
 * or refills it in place.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;

import co.lujun.androidtagview.TagContainerLayout;

import com.sellero.shop.R;
import com.sellero.shop.db.bean.LocalCityDbModel_;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.localdb.LocalDBModel;
import com.ixrilix.declex.api.model.Model;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NearCityListHeaderHistoryView_
    extends NearCityListHeaderHistoryView
    implements OnViewChangedListener
{
    /**
     * Makes repeated onFinishInflate calls inflate and bind only once.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier inflateHolder = new OnViewChangedNotifier();

    public NearCityListHeaderHistoryView_(Context context) {
        super(context);
        initInstance();
    }

    public static NearCityListHeaderHistoryView build(Context context) {
        NearCityListHeaderHistoryView_ instance = new NearCityListHeaderHistoryView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_item_header_near_city_list_history_layout, this);
            inflateHolder.notifyViewChanged(new HasViews() { public View findViewById(int id) { return NearCityListHeaderHistoryView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void initInstance() {
        // Registers this view with its own inflateHolder, then restores the previous notifier so
        // other views are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(inflateHolder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // historyList is always null here, so every new instance starts loading before its views
        // exist. That first load passes no done callback, so its rows are drawn only by a later
        // showHistoryTags.
        if (historyList == null) {
            loadHistoryList(getContext(), "isCache=0", "updateTime desc", "", null, null);
        }
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.historyTagsLayout = ((TagContainerLayout) finder.findViewById(R.id.historyTags));
        setupViews();
    }

    void loadHistoryList(final Context context, final String query, final String orderBy, final String limit, final Runnable done, OnFailedRunnable failed) {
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
                    // Runs on a background thread. Each row is initialised with the query, order
                    // and limit that produced it.
                    final List<LocalCityDbModel_> models = LocalCityDbModel_.getModelList_(context, query, orderBy, limit, Arrays.asList(Annotation.class, Model.class, LocalDBModel.class));
                    for (LocalCityDbModel_  item: models) {
                        item.modelInit_(query, orderBy, limit);
                    }
                    // Created on the first completed load. Later loads clear and refill the same
                    // list object.
                    // Created, cleared and refilled on the main thread, where the tags are read,
                    // so overlapping loads and main-thread reads do not interleave.
                    UiThreadExecutor.runTask("", new Runnable() {
                        @Override
                        public void run() {
                            if (historyList == null) {
                                historyList = new LinkedList<LocalCityDbModel_>();
                            }
                            historyList.clear();
                            historyList.addAll(models);
                        }
                    }
                    , 0L);
                    // done runs after the refill has been posted, and showHistoryTags posts again,
                    // so the tags are drawn after the list is refilled.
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
    void showHistoryTags() {
        // Posts the base drawing to the main thread, where historyList is also refilled.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NearCityListHeaderHistoryView_.super.showHistoryTags();
            }
        }
        , 0L);
    }

    public void startLoadHistory() {
        LoadModelActionHolder_ actionHolder = LoadModelActionHolder_.getInstance_(getContext());
        actionHolder.init(historyList);
        actionHolder.keepCallingThread();
        actionHolder.build(new Runnable() {


            @Override
            public void run() {
                showHistoryTags();
            }
        
        }, null);

        // Starts the query with the holder's done callback, which leads to showHistoryTags after
        // the rows have been handed over.
        loadHistoryList(getContext(), "isCache=0", "updateTime desc", "", actionHolder.getDone(), actionHolder.getFailed());
        actionHolder.execute();
    }

    @Override
    public void loadHistory() {
        startLoadHistory();
    }

}
