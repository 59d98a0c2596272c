/*
 * Builds a working LiveDetailItemView: it inflates the layout, assigns the view fields by id,
 * reads the string resource and supplies the like and unlike requests. create constructs the view
 * and runs onFinishInflate, which inflates once and notifies onViewChanged through the notifier
 * registered in init. Each like action builds a LoadModelActionHolder_ with success and failure
 * callbacks, starts a background model load that reports into that holder, and then executes the
 * holder. Each load builds its query as "id=" plus the bound item's id, so bind must run before
 * any toggle.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.content.res.Resources;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.rpc.NoDataModel_;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LiveDetailItemView_ extends LiveDetailItemView implements OnViewChangedListener {
    /**
     * Guards against inflating a second time when onFinishInflate is reached both from create and
     * from the framework.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    private void afterInject() {
    }

    public LiveDetailItemView_(Context context) {
        super(context);
        init();
    }

    /**
     * The constructor alone leaves the view fields null; calling onFinishInflate here inflates the
     * layout and assigns them before the view is returned.
     */
    public static LiveDetailItemView create(Context context) {
        LiveDetailItemView_ view = new LiveDetailItemView_(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            // Inflating into this view with the notifier call right after lets onViewChanged find
            // the new children by id.
            inflate(getContext(), R.layout.view_item_live_detail_layout, this);
            notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return LiveDetailItemView_.this.findViewById(id); } });
        }
        // Called after the fields are assigned, so the parent's hook sees the inflated children.
        super.onFinishInflate();
    }

    private void init() {
        // This view's notifier is swapped in so that registerOnViewChangedListener attaches the
        // view to its own notifier. The previous notifier is restored afterwards so an outer view
        // keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        Resources resources_ = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        progressMessage = resources_.getString(R.string.progress_message);
        // Both models start null, so nothing is fetched until a getter or an action loads them.
        liveThumbUpModel = null;
        liveThumbDelModel = null;
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field takes the child with the matching id; an id missing from the layout leaves
        // that field null.
        coverImage = (ImageView) hasViews.findViewById(R.id.imgTitle);
        statusImage = (ImageView) hasViews.findViewById(R.id.imgTip);
        titleText = (TextView) hasViews.findViewById(R.id.tvTitle);
        descText = (TextView) hasViews.findViewById(R.id.tvDesc);
        typeText = (TextView) hasViews.findViewById(R.id.tvType);
        watchText = (TextView) hasViews.findViewById(R.id.tvWatch);
        likeCheckBox = (CheckBox) hasViews.findViewById(R.id.tvLike);
    }

    public NoDataModel_ getLiveThumbUpModel() {
        // The load runs in the background and this returns right away, so a call that finds the
        // field null still returns null.
        if (liveThumbUpModel == null) {
            // Dereferences liveDetailListBean, which throws if bind has not been called yet.
            loadThumbUpModel(getContext(), "id=" + liveDetailListBean.getId(), "liveThumbUp", "", null, null);
        }
        return liveThumbUpModel;
    }

    void loadThumbUpModel(final Context context, final String query, final String orderBy, final String append, final Runnable done, OnFailedRunnable failed) {
        // A null failure callback is replaced with a no-op, so load errors go to that no-op
        // instead of the caller.
        final OnFailedRunnable failedCallback = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // getModel_ gets the model for the query, orderBy and append values, given the
                    // annotation types that describe this field; the result is assigned from the
                    // background thread.
                    LiveDetailItemView_.this.liveThumbUpModel = NoDataModel_.getModel_(context, query, orderBy, append, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    // done runs only after both the fetch and modelInit_ complete. Any Throwable
                    // from either step goes to failedCallback instead.
                    LiveDetailItemView_.this.liveThumbUpModel.modelInit_(query, orderBy, append);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable e) {
                    if (failedCallback != null) {
                        failedCallback.onFailed(e);
                        return;
                    }
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public NoDataModel_ getLiveThumbDelModel() {
        if (liveThumbDelModel == null) {
            // Builds the same "id=" query as the unlike action, with order "liveThumbDel".
            loadThumbDelModel(getContext(), "id=" + liveDetailListBean.getId(), "liveThumbDel", "", null, null);
        }
        return liveThumbDelModel;
    }

    void loadThumbDelModel(final Context context, final String query, final String orderBy, final String append, final Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable failedCallback = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Same background fetch and init as the thumb-up load, stored in
                    // liveThumbDelModel.
                    LiveDetailItemView_.this.liveThumbDelModel = NoDataModel_.getModel_(context, query, orderBy, append, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    LiveDetailItemView_.this.liveThumbDelModel.modelInit_(query, orderBy, append);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable e) {
                    if (failedCallback != null) {
                        failedCallback.onFailed(e);
                        return;
                    }
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void thumbUpAction() {
        // Order matters: the holder is given its callbacks first, then the load is started with
        // the holder's done and failed hooks, then the holder is executed.
        LoadModelActionHolder_ loadModelActionHolder_ = LoadModelActionHolder_.getInstance_(getContext());
        // The holder gets the field's current value, which is null on the first like because the
        // model is only assigned later by the background load.
        loadModelActionHolder_.init(liveThumbUpModel);
        loadModelActionHolder_.build(new Runnable() {
            @Override
            public void run() {
                if (LiveDetailItemView_.this.liveThumbUpModel.getCode() != 1) {
                    // The flag is set before unchecking so the listener consumes the change
                    // instead of sending an unlike request.
                    LiveDetailItemView_.this.ignoreCheckChange = true;
                    LiveDetailItemView_.this.likeCheckBox.setChecked(false);
                    ToastActionHolder_ toastActionHolder_ = ToastActionHolder_.getInstance_(LiveDetailItemView_.this.getContext());
                    toastActionHolder_.init(LiveDetailItemView_.this.liveThumbUpModel.getMsg());
                    toastActionHolder_.build(null);
                    toastActionHolder_.execute();
                }
            }
        }, new OnFailedRunnable() {
            @Override
            public void run() {
                // A failed load only shows the generic error toast; the checkbox keeps the state
                // the user gave it.
                ToastActionHolder_ toastActionHolder_ = ToastActionHolder_.getInstance_(LiveDetailItemView_.this.getContext());
                toastActionHolder_.init(R.string.toast_error_message);
                toastActionHolder_.build(null);
                toastActionHolder_.execute();
            }
        });
        // Starts a new load on every like, replacing liveThumbUpModel with a model fetched for the
        // current item's id.
        loadThumbUpModel(getContext(), "id=" + liveDetailListBean.getId(), "liveThumbUp", "", loadModelActionHolder_.getDone(), loadModelActionHolder_.getFailed());
        loadModelActionHolder_.execute();
    }

    @Override
    public void thumbUp() {
        // Replaces the base body, so the listener in bind reaches the holder-based action.
        thumbUpAction();
    }

    public void thumbDownAction() {
        LoadModelActionHolder_ loadModelActionHolder_ = LoadModelActionHolder_.getInstance_(getContext());
        // Same sequence as thumbUpAction for the unlike model.
        loadModelActionHolder_.init(liveThumbDelModel);
        loadModelActionHolder_.build(new Runnable() {
            @Override
            public void run() {
                if (LiveDetailItemView_.this.liveThumbDelModel.getCode() != 1) {
                    // A rejected unlike sets the flag and puts the box back to checked.
                    LiveDetailItemView_.this.ignoreCheckChange = true;
                    LiveDetailItemView_.this.likeCheckBox.setChecked(true);
                    ToastActionHolder_ toastActionHolder_ = ToastActionHolder_.getInstance_(LiveDetailItemView_.this.getContext());
                    toastActionHolder_.init(LiveDetailItemView_.this.liveThumbDelModel.getMsg());
                    toastActionHolder_.build(null);
                    toastActionHolder_.execute();
                }
            }
        }, new OnFailedRunnable() {
            @Override
            public void run() {
                ToastActionHolder_ toastActionHolder_ = ToastActionHolder_.getInstance_(LiveDetailItemView_.this.getContext());
                toastActionHolder_.init(R.string.toast_error_message);
                toastActionHolder_.build(null);
                toastActionHolder_.execute();
            }
        });
        // Reloads the unlike model for the current item on every call.
        loadThumbDelModel(getContext(), "id=" + liveDetailListBean.getId(), "liveThumbDel", "", loadModelActionHolder_.getDone(), loadModelActionHolder_.getFailed());
        loadModelActionHolder_.execute();
    }

    @Override
    public void thumbDown() {
        thumbDownAction();
    }
}
