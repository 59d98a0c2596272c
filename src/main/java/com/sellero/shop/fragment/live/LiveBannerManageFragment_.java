/*
 * Shows and edits the notice list of one live area in a fragment. The area comes from the
 * arguments, and the views are bound through a notifier once the layout exists. Loading and
 * deleting notices run as background model calls, each wrapped in a progress dialog with toasts
 * for errors. onCreate registers the fragment with lifecycleHolder, and onViewCreated fires it so
 * onViewChanged binds the submit button and list and calls initViews. loadNotices2 fetches
 * ln_model and renders it through showNotices only while a view exists, and deleteNotice2 puts a
 * new dl_model and, on success, removes deletePosition from notices.
 */
package com.sellero.shop.fragment.live;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.sellero.shop.R;
import com.sellero.shop.adapter.LiveNoticeAdapter_;
import com.sellero.shop.dialog.DeleteBannerOrNoticeDialog_;
import com.sellero.shop.rpc.DeleteNoticeOrBannerModel_;
import com.sellero.shop.rpc.LiveNoticeAndBannerModel_;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.lang.annotation.Annotation;
import java.util.Arrays;

public final class LiveBannerManageFragment_ extends LiveBannerManageFragment implements HasViews, OnViewChangedListener {
    /**
     * Key under which FragmentBuilder_.area stores the area and readArguments reads it back.
     */
    public static final String ARG_AREA = "area";
    private final OnViewChangedNotifier lifecycleHolder = new OnViewChangedNotifier();
    private View rootView;
    /**
     * Starts true, is cleared only in onCreateView and is set again in onDestroyView, so
     * showNotices renders only while a view exists.
     */
    private volatile boolean viewDestroyed = true;
    private TextView submitView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swap in this fragment's notifier while initializing, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(lifecycleHolder);
        // initialize calls registerOnViewChangedListener while lifecycleHolder is the global
        // notifier, which attaches this fragment to it; it also calls getActivity(), so the
        // fragment must be attached and this must run before super.onCreate.
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups go through the inflated root, so a call before onCreateView or after
        // onDestroyView returns null.
        return (rootView == null ? null : rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated, without attaching it to the container, only when the parent
        // supplies no view.
        if (layoutView == null) {
            layoutView = inflater.inflate(R.layout.fragment_live_banner_manage_layout, container, false);
        }
        rootView = layoutView;
        viewDestroyed = false;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the view references lets the old view tree be collected; once submitButton is
        // null, the delete callback skips its button update.
        rootView = null;
        submitButton = null;
        noticeList = null;
        submitView = null;
        viewDestroyed = true;
    }

    private void initialize(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();

        OnViewChangedNotifier.registerOnViewChangedListener(this);

        // Arguments are read first, so area is set before any load builds its query.
        readArguments();
        this.progressMessage = resources_.getString(R.string.progress_message);
        this.noticeAdapter = LiveNoticeAdapter_.newInstance(getActivity());
        this.confirmDialog = DeleteBannerOrNoticeDialog_.create(getActivity());
        // Both models start null, which is what makes getLiveNoticeModel and getDeleteNoticeModel
        // start a load on first access.
        this.ln_model = null;
        this.dl_model = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on each listener registered with lifecycleHolder in onCreate, which
        // here is this fragment.
        lifecycleHolder.notifyViewChanged((HasViews) this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each lookup returns null when its id is missing from the layout; only the button is
        // checked before the click listener is set.
        submitButton = (TextView) finder.findViewById(R.id.tv_submit);
        noticeList = (RecyclerViewFinal) finder.findViewById(R.id.dataList);
        if (submitButton != null) {
            submitView = submitButton;
            submitButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // A click on the submit button calls saveNotices.
                    LiveBannerManageFragment_.this.saveNotices();
                }
            });
        }
        // initViews runs after the fields are assigned, so it sees the bound views whenever the
        // layout contains them.
        initViews();
    }

    private void readArguments() {
        Bundle config_ = getArguments();
        if (config_ != null) {
            // When the key is absent, area keeps its previous value.
            if (config_.containsKey(ARG_AREA)) {
                area = config_.getString(ARG_AREA);
            }
        }
    }

    @Override
    void showNotices() {
        // onNoticesLoaded writes to the adapter and button, so it is skipped when no view exists.
        if (viewDestroyed) return;
        onNoticesLoaded();
    }

    public LiveNoticeAndBannerModel_ getLiveNoticeModel() {
        if (ln_model == null) {
            // For uid 7, ticket t and area 2, the query is "uid=7&ticket=t&area_id=2", and a null
            // area gives "area_id=null". The load runs in the background and is not awaited, so
            // the returned field may still be null on the first call.
            loadLiveNotices(getActivity(),
                    "uid=" + uid + "&ticket=" + ticket + "&area_id=" + area,
                    "liveNoticeAndBanner",
                    "", null, null);
        }
        return ln_model;
    }

    void loadLiveNotices(final Context context, final String name, final String action, final String extra,
                         final Runnable done, OnFailedRunnable onFailed) {
        // A missing failure callback is replaced by an OnFailedRunnable with an empty run body, so
        // failed is non-null inside the task.
        final OnFailedRunnable failed = (onFailed != null) ? onFailed : new OnFailedRunnable() {
            public void run() {
            }
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // getModel_ fetches the model for the query, endpoint and id, and modelInit_
                    // then receives the same three values; both calls and done run on the
                    // background thread, in that order.
                    ln_model = LiveNoticeAndBannerModel_.getModel_(context, name, action, extra, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    ln_model.modelInit_(name, action, extra);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable exception) {
                    if (failed != null) {
                        failed.onFailed(exception);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                    }
                }
            }
        });
    }

    public DeleteNoticeOrBannerModel_ getDeleteNoticeModel() {
        if (dl_model == null) {
            // The delete model is requested with an empty query and id; as above, the load is not
            // awaited, so the field can still be null when returned.
            loadDeleteNotice(getActivity(),
                    "",
                    "deleteNoticeOrBanner",
                    "", null, null);
        }
        return dl_model;
    }

    void loadDeleteNotice(final Context context, final String name, final String action, final String extra,
                          final Runnable done, OnFailedRunnable onFailed) {
        final OnFailedRunnable failed = (onFailed != null) ? onFailed : new OnFailedRunnable() {
            public void run() {
            }
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Same steps as loadLiveNotices, but the result is stored in dl_model.
                    dl_model = DeleteNoticeOrBannerModel_.getModel_(context, name, action, extra, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    dl_model.modelInit_(name, action, extra);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable exception) {
                    if (failed != null) {
                        failed.onFailed(exception);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                    }
                }
            }
        });
    }

    private void runOnUiThread() {
    }

    public void loadNotices2() {
        // Runs a chain immediately: it shows a progress dialog, starts the notice load from the
        // dialog action's build runnable, and closes the dialog when the load succeeds or fails.
        new Runnable() {
            Dialog dialog;

            public void run() {
                ProgressDialogActionHolder_ holder = ProgressDialogActionHolder_.getInstance_(getActivity());
                holder.init();
                holder.message(LiveBannerManageFragment_.this.progressMessage);

                holder.build(new Runnable() {
                    public void run() {
                        LoadModelActionHolder_ modelLoader = LoadModelActionHolder_.getInstance_(getActivity());
                        // The load holder is bound to whatever ln_model holds now, which is null
                        // until an earlier load has filled it.
                        modelLoader.init(LiveBannerManageFragment_.this.ln_model);

                        modelLoader.build(new Runnable() {
                                              public void run() {
                                                  if (dialog != null) {
                                                      dialog.dismiss();
                                                  }

                                                  // showNotices checks viewDestroyed again, so a load
                                                  // that finishes after the view is gone renders
                                                  // nothing.
                                                  LiveBannerManageFragment_.this.showNotices();
                                              }
                                          },

                                new OnFailedRunnable() {
                                    public void run() {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                        // A failed load shows only a generic error toast and
                                        // leaves the current list as it was.
                                        ToastActionHolder_ toaster = ToastActionHolder_.getInstance_(getActivity());
                                        toaster.init(R.string.toast_error_message);
                                        toaster.build(null
                                        );
                                        toaster.execute();
                                    }
                                });

                        // The holder's done and failed runnables are passed as the background
                        // load's callbacks, which is how the two branches above are reached.
                        LiveBannerManageFragment_.this.loadLiveNotices(getActivity(),
                                "uid=" + LiveBannerManageFragment_.this.uid +
                                        "&ticket=" + LiveBannerManageFragment_.this.ticket +
                                        "&area_id=" + LiveBannerManageFragment_.this.area,
                                "liveNoticeAndBanner",
                                "", modelLoader.getDone(), modelLoader.getFailed());

                        modelLoader.execute();
                    }
                }

                        ,
                        null, null);

                // The dialog is captured before execute so both callbacks can dismiss it; when it
                // is null, the dismiss calls are skipped.
                this.dialog = holder.dialog();
                holder.execute();
            }

        }.run();
    }

    @Override
    public void loadNotices() {
        loadNotices2();
    }

    public void onNoticesLoaded() {
        // A code of 1 is the only success value; any other code shows the model's message and
        // disables the submit button.
        if (ln_model.getCode() == 1) {
            notices = ln_model.getNotices();
            if (notices != null && notices.size() != 0) {
                // The adapter receives the notices only when the list is non-empty; otherwise
                // addNotice is called and the adapter keeps its earlier data.
                noticeAdapter.setData(notices);
            } else {
                addNotice();
            }
        } else {
            ToastActionHolder_ toaster = ToastActionHolder_.getInstance_(getActivity());
            toaster.init(ln_model.getMsg());
            // The button is disabled from the runnable passed to the toast's build call.
            toaster.build(new Runnable() {
                public void run() {
                    LiveBannerManageFragment_.this.submitButton.setEnabled(false);
                }
            });
            toaster.execute();
        }
    }

    /**
     * Deletes the notice at deletePosition on the server: it shows a progress dialog, puts a new
     * delete model, and either shrinks the local list or shows the server's message.
     */
    public void deleteNotice2() {
        new Runnable() {
            Dialog dialog;

            public void run() {
                ProgressDialogActionHolder_ holder = ProgressDialogActionHolder_.getInstance_(getActivity());
                holder.init();
                holder.message(LiveBannerManageFragment_.this.progressMessage);

                holder.build(new Runnable() {
                    public void run() {
                        // A new model is created for each delete, replacing any earlier dl_model,
                        // and is filled with uid, ticket, noticeType and noticeDataId before the
                        // put.
                        dl_model = new DeleteNoticeOrBannerModel_();
                        dl_model.setUid(LiveBannerManageFragment_.this.uid);
                        dl_model.setTicket(LiveBannerManageFragment_.this.ticket);
                        dl_model.setType(LiveBannerManageFragment_.this.noticeType);
                        dl_model.setPositionid(LiveBannerManageFragment_.this.noticeDataId);
                        PutModelActionHolder_ modelPutter = PutModelActionHolder_.getInstance_(getActivity());
                        modelPutter.init(LiveBannerManageFragment_.this.dl_model);

                        modelPutter.build(new Runnable() {
                                              public void run() {
                                                  if (dialog != null) {
                                                      dialog.dismiss();
                                                  }
                                                  // The local entry is removed only on code 1; with
                                                  // notices N0, N1, N2 and deletePosition 2, the
                                                  // adapter receives N0, N1.
                                                  if (dl_model.getCode() == 1) {
                                                      notices.remove(deletePosition);
                                                      noticeAdapter.setData(notices);
                                                      // submitButton is copied once, and the update is
                                                      // skipped when it is null, as it is after
                                                      // onDestroyView; the button stays enabled only while
                                                      // at least one notice remains, so removing the last
                                                      // one disables it.
                                                      final TextView button = submitButton;
                                                      if (button != null) {
                                                          if (notices == null || notices.size() == 0) {
                                                              button.setEnabled(false);
                                                          } else {
                                                              button.setEnabled(true);
                                                          }
                                                      }
                                                  } else {
                                                      // Any code other than 1 shows the server message and
                                                      // leaves the list unchanged.
                                                      ToastActionHolder_ toaster = ToastActionHolder_.getInstance_(getActivity());
                                                      toaster.init(LiveBannerManageFragment_.this.dl_model.getMsg());
                                                      toaster.build(null
                                                      );
                                                      toaster.execute();
                                                  }
                                              }
                                          },

                                new OnFailedRunnable() {
                                    public void run() {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                        ToastActionHolder_ toaster = ToastActionHolder_.getInstance_(getActivity());
                                        toaster.init(R.string.toast_error_message);
                                        toaster.build(null
                                        );
                                        toaster.execute();
                                    }
                                });

                        // putDeleteModel sends dl_model and passes its outcome to the holder's
                        // done and failed runnables.
                        LiveBannerManageFragment_.this.putDeleteModel("",
                                "deleteNoticeOrBanner",
                                "", modelPutter.getDone(), modelPutter.getFailed());

                        modelPutter.execute();
                    }
                }

                        ,
                        null, null);

                this.dialog = holder.dialog();
                holder.execute();
            }

        }.run();
    }

    @Override
    public void deleteNotice() {
        deleteNotice2();
    }

    void putDeleteModel(final String name, final String action, final String extra,
                        final Runnable done, OnFailedRunnable onFailed) {
        final OnFailedRunnable failed = (onFailed != null) ? onFailed : new OnFailedRunnable() {
            public void run() {
            }
        };
        new Runnable() {
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            // A null result from putModel_ is reported as a RuntimeException; any
                            // non-null result counts as success at this stage, and the code is
                            // checked later in the done callback.
                            if (dl_model.putModel_(name, action, extra) != null) {
                                if (done != null) {
                                    done.run();
                                }
                            } else {
                                if (failed != null) {
                                    failed.onFailed(new RuntimeException("Put operation over field \"deleteNoticeOrBannerModel\" failed"));
                                }
                            }
                        } catch (Throwable exception) {
                            if (failed != null) {
                                failed.onFailed(exception);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                            }
                        }
                    }
                });
            }

        }.run();
    }

    /**
     * Creates the fragment with an arguments bundle; area stores the value under ARG_AREA, the key
     * that readArguments reads back in onCreate.
     */
    public static class FragmentBuilder_ extends org.androidannotations.api.builder.FragmentBuilder {
        @Override
        public LiveBannerManageFragment build() {
            LiveBannerManageFragment_ fragment_ = new LiveBannerManageFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ area(String area) {
            this.args.putString(ARG_AREA, area);
            return this;
        }
    }

}
