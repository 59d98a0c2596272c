/*
 * Extends LiveHomeFragment with view binding and four background-loaded server models: the home
 * feed, the address list, the isZB status and the area notices. onCreate reads the progress text
 * and creates the adapter. onViewCreated triggers onViewChanged, which binds the toolbar, the
 * refresh layout and the list and then builds the menu. Each loadX entry point calls a refresh or
 * check method that wraps a background loadXModel call in a LoadModelActionHolder_; the holder's
 * done and failed callbacks update views or show an error toast. The viewPending flag blocks the
 * binding callbacks whenever no view exists.
 */
package com.sellero.shop.fragment.live;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.sellero.shop.R;
import com.sellero.shop.adapter.LiveHomeAdapter_;
import com.sellero.shop.rpc.LiveAddressModel_;
import com.sellero.shop.rpc.LiveHomeModel_;
import com.sellero.shop.rpc.LiveIsZBModel_;
import com.sellero.shop.rpc.LiveNoticeModel_;
import com.sellero.shop.rpc.bean.LiveAddressBean;
import com.sellero.shop.rpc.bean.item.LiveManageBean;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.List;

@SuppressWarnings("javadoc")
public final class LiveHomeFragment_ extends LiveHomeFragment
    implements
        HasViews,
        OnViewChangedListener
{

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    /**
     * True before onCreateView and after onDestroyView. While it is set, bindNotices, bindHome,
     * finishRefresh and bindAddresses return early. It is volatile so that a write is visible to
     * callbacks running on other threads.
     */
    private volatile boolean viewPending = true;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes the registration in initFromBundle attach this fragment to viewNotifier, then
        // restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Serves as the HasViews lookup for onViewChanged; it returns null whenever no root view
     * exists.
     */
    @Override
    public View findViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(android.view.LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The home layout is inflated only when the base class supplies no view; it is not
        // attached to the container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_live_home_layout, container, false);
        }
        viewPending = false;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so the old tree can be collected, and raises viewPending so late
        // load callbacks skip their UI work.
        rootView = null;
        toolbar = null;
        refreshLayout = null;
        recyclerView = null;
        viewPending = true;
    }

    private void initFromBundle(Bundle bundle) {
        // Runs before the base onCreate. All four models start null, so the first call of each
        // getter starts its load.
        Resources resources_ = this.getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        progressMessage = resources_.getString(R.string.progress_message);
        adapter = LiveHomeAdapter_.create(getActivity());
        homeModel = null;
        addressModel = null;
        isZbModel = null;
        noticeModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewNotifier.notifyViewChanged(this);
    }

    public static LiveHomeFragment_.FragmentBuilder_ createFactory() {
        return new FragmentBuilder_();
    }

    /**
     * Binds the three views first and calls initMenu last, so initMenu can use the toolbar.
     */
    @Override
    public void onViewChanged(HasViews holder) {
        this.toolbar = ((Toolbar) holder.findViewById(R.id.toolbar));
        this.refreshLayout = ((SwipeRefreshLayoutFinal) holder.findViewById(R.id.srlf));
        this.recyclerView = ((RecyclerViewFinal) holder.findViewById(R.id.recyclerView));
        initMenu();
    }

	/**
	 * These four guards return without any effect while viewPending is set. bindHome and
	 * bindAddresses then go to applyHomeData and applyAddressData rather than to the base methods.
	 */
	@Override
    void bindNotices() {
        if (viewPending) {
            // Do Nothing
            return;
        }
        super.bindNotices();
    }
	@Override
    void bindHome() {
        if (viewPending) {
            // Do Nothing
            return;
        }
        applyHomeData();
    }
	@Override
    void finishRefresh() {
        if (viewPending) {
            // Do Nothing
            return;
        }
        super.finishRefresh();
    }
	@Override
    void bindAddresses() {
        if (viewPending) {
            // Do Nothing
            return;
        }
        applyAddressData();
    }


    /**
     * Returns the cached model, or queues a load and returns the still-null field. The query
     * carries uid and ticket, for example uid=7&ticket=abc.
     */
    public LiveHomeModel_ getHomeModel() {
         if (homeModel == null){
            loadHomeModel(getActivity(), "uid="+uid +"&ticket="+ticket, "liveHome", "", null, null);
        }
        return homeModel;
    }

    /**
     * getModel_ builds the model from the query, the model type and the id, and modelInit_ runs
     * with the same three values before done. A throwable from any of these steps, done included,
     * reaches the failure handler, which is an empty one when failed is null.
     */
    void loadHomeModel(final android.content.Context context, final java.lang.String query, final java.lang.String useModelType, final java.lang.String useModelId, final java.lang.Runnable done,final OnFailedRunnable failed) {
        OnFailedRunnable failure = (failed != null)?failed:new OnFailedRunnable() {
            @Override
            public void run() {
                // Do Nothing
                // Empty runner to avoid calling with null
            }
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    // The field is written on the background thread, so readers before this point
                    // see the previous value or null.
                    homeModel = LiveHomeModel_.getModel_(context, query, useModelType, useModelId, java.util.Arrays.asList(new java.lang.Class[] {java.lang.annotation.Annotation.class, com.ixrilix.declex.api.server.ServerModel.class, com.ixrilix.declex.api.model.Model.class}));
                    homeModel.modelInit_(query, useModelType, useModelId);
                    if (done != null) {
                        done.run();
                    }
                } catch (final Throwable e) {
                    if (failure != null) {
                        failure.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }

        });
    }

    public LiveAddressModel_ getAddressModel() {
         if (addressModel == null){
            // The address request has an empty query; only the model type liveAddress tells it
            // apart.
            loadAddressModel(getActivity(), "", "liveAddress", "", null, null);
        }
        return addressModel;
    }

    void loadAddressModel(final android.content.Context context, final java.lang.String query, final java.lang.String useModelType, final java.lang.String useModelId, final java.lang.Runnable done,final OnFailedRunnable failed) {
        OnFailedRunnable failure = (failed != null)?failed:new OnFailedRunnable() {
            @Override
            public void run() {
                // Do Nothing
                // Empty runner to avoid calling with null
            }
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    addressModel = LiveAddressModel_.getModel_(context, query, useModelType, useModelId, java.util.Arrays.asList(new java.lang.Class[] {java.lang.annotation.Annotation.class, com.ixrilix.declex.api.server.ServerModel.class, com.ixrilix.declex.api.model.Model.class}));
                    addressModel.modelInit_(query, useModelType, useModelId);
                    if (done != null) {
                        done.run();
                    }
                } catch (final Throwable e) {
                    if (failure != null) {
                        failure.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }

        });
    }

    public LiveIsZBModel_ getIsZBModel() {
         if (isZbModel == null){
            // Same pattern, with model type isZB and an empty query.
            loadIsZBModel(getActivity(), "", "isZB", "", null, null);
        }
        return isZbModel;
    }

    void loadIsZBModel(final android.content.Context context, final java.lang.String query, final java.lang.String useModelType, final java.lang.String useModelId, final java.lang.Runnable done,final OnFailedRunnable failed) {
        OnFailedRunnable failure = (failed != null)?failed:new OnFailedRunnable() {
            @Override
            public void run() {
                // Do Nothing
                // Empty runner to avoid calling with null
            }
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    isZbModel = LiveIsZBModel_.getModel_(context, query, useModelType, useModelId, java.util.Arrays.asList(new java.lang.Class[] {java.lang.annotation.Annotation.class, com.ixrilix.declex.api.server.ServerModel.class, com.ixrilix.declex.api.model.Model.class}));
                    isZbModel.modelInit_(query, useModelType, useModelId);
                    if (done != null) {
                        done.run();
                    }
                } catch (final Throwable e) {
                    if (failure != null) {
                        failure.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }

        });
    }

    public LiveNoticeModel_ getNoticeModel() {
         if (noticeModel == null){
            // Pages the notices by region. With city north, currentPage 2 and order 1 the query
            // reads region=north&page=2&order=1. currentPage is the same counter that
            // applyHomeData advances.
            loadNoticeModel(getActivity(), "region="+city + "&page="+currentPage + "&order="+ order, "liveAreaSearch", "", null, null);
        }
        return noticeModel;
    }

    void loadNoticeModel(final android.content.Context context, final java.lang.String query, final java.lang.String useModelType, final java.lang.String useModelId, final java.lang.Runnable done,final OnFailedRunnable failed) {
        OnFailedRunnable failure = (failed != null)?failed:new OnFailedRunnable() {
            @Override
            public void run() {
                // Do Nothing
                // Empty runner to avoid calling with null
            }
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    noticeModel = LiveNoticeModel_.getModel_(context, query, useModelType, useModelId, java.util.Arrays.asList(new java.lang.Class[] {java.lang.annotation.Annotation.class, com.ixrilix.declex.api.server.ServerModel.class, com.ixrilix.declex.api.model.Model.class}));
                    noticeModel.modelInit_(query, useModelType, useModelId);
                    if (done != null) {
                        done.run();
                    }
                } catch (final Throwable e) {
                    if (failure != null) {
                        failure.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }

        });
    }

    /**
     * On success it runs bindHome and then finishRefresh. On failure it shows a generic error
     * toast, and finishRefresh runs only as the toast's completion runnable.
     */
    public void refreshHome() {
        final LoadModelActionHolder_ _holder_ = LoadModelActionHolder_.getInstance_(this.getActivity());
        // Receives the current homeModel, which is null on a first call; the background task
        // assigns the new one.
        _holder_.init(homeModel);
        _holder_.build(new Runnable() {

            @Override
            public void run() {
                bindHome();
                finishRefresh();
            }

        }, new OnFailedRunnable() {

            @Override
            public void run() {
                final ToastActionHolder_ _holder_ = ToastActionHolder_.getInstance_(LiveHomeFragment_.this.getActivity());
                _holder_.init(R.string.toast_error_message);
                _holder_.build(new Runnable() {

                    @Override
                    public void run() {
                        finishRefresh();
                    }

                });
                _holder_.execute();
            }

        });
        // The holder's done and failed runnables are handed to the background task, which fires
        // one of them, and the holder is executed after the task has been queued.
        loadHomeModel(getActivity(), "uid="+uid +"&ticket="+ticket, "liveHome", "", _holder_.getDone(), _holder_.getFailed());
        _holder_.execute();
    }

    @Override
    public void loadHome() {
        refreshHome();
    }

    private void emptyHook(){}

    /**
     * On success only bindAddresses runs. Failure shows the generic toast with no follow-up, and
     * no refresh indicator is stopped on either path.
     */
    public void refreshAddress() {
        final LoadModelActionHolder_ _holder_ = LoadModelActionHolder_.getInstance_(this.getActivity());
        _holder_.init(addressModel);
        _holder_.build(new Runnable() {

            @Override
            public void run() {
                bindAddresses();
            }

        }, new OnFailedRunnable() {

            @Override
            public void run() {
                final ToastActionHolder_ _holder_ = ToastActionHolder_.getInstance_(LiveHomeFragment_.this.getActivity());
                _holder_.init(R.string.toast_error_message);
                _holder_.build(null);
                _holder_.execute();
            }

        });
        loadAddressModel(getActivity(), "", "liveAddress", "", _holder_.getDone(), _holder_.getFailed());
        _holder_.execute();
    }

    @Override
    public void loadAddresses() {
        refreshAddress();
    }

    /**
     * The work sits in an anonymous Runnable that runs at once, so its dialog field can be shared
     * by the nested callbacks. The progress dialog's build runnable starts the isZB load, and both
     * load outcomes dismiss that dialog.
     */
    public void checkLiveStatus() {
        new Runnable() {

            Dialog dialog;

            @Override
            public void run() {
                final ProgressDialogActionHolder_ _holder_ = ProgressDialogActionHolder_.getInstance_(LiveHomeFragment_.this.getActivity());
                _holder_.init();
                _holder_.message(LiveHomeFragment_.this.progressMessage);
                _holder_.build(new Runnable() {

                    @Override
                    public void run() {
                        final LoadModelActionHolder_ _holder_ = LoadModelActionHolder_.getInstance_(LiveHomeFragment_.this.getActivity());
                        // Receives isZbModel as it stands, possibly null; loadIsZBModel below
                        // replaces it on the background thread.
                        _holder_.init(isZbModel);
                        _holder_.build(new Runnable() {

                            @Override
                            public void run() {
                                // The menu entry is added only inside this check, so a null dialog
                                // skips it too.
                                if (dialog != null) {
                                    dialog.dismiss();
									// Both values must be 1, the success code and is_zb. Otherwise
									// the other label goes into menu slot 0, also in black.
									if (isZbModel.getCode()==1 && isZbModel.getIs_zb()==1){
										addLeftMenu(0,"开始直播",Color.BLACK);
										}else {
											addLeftMenu(0,"申请直播",Color.BLACK);
										}
                                }
                            }

                        }, new OnFailedRunnable() {

                            @Override
                            public void run() {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                final ToastActionHolder_ _holder_ = ToastActionHolder_.getInstance_(LiveHomeFragment_.this.getActivity());
                                _holder_.init(R.string.toast_error_message);
                                _holder_.build(null);
                                _holder_.execute();
                            }

                        });
                        // Started from the progress dialog's build runnable, so the status request
                        // begins as part of executing the dialog action.
                        loadIsZBModel(getActivity(), "", "isZB", "", _holder_.getDone(), _holder_.getFailed());
                        _holder_.execute();
                    }

                }, null, null);
                // Captured before execute so the nested callbacks have a dialog to dismiss.
                this.dialog = _holder_.dialog();
                _holder_.execute();
            }

        }.run();
    }

    @Override
    public void loadLiveStatus() {
        checkLiveStatus();
    }

    /**
     * Follows the same progress-dialog pattern as checkLiveStatus, loading the notice model with
     * the current region, page and order.
     */
    public void refreshNotices() {
        new Runnable() {

            Dialog dialog;

            @Override
            public void run() {
                final ProgressDialogActionHolder_ _holder_ = ProgressDialogActionHolder_.getInstance_(LiveHomeFragment_.this.getActivity());
                _holder_.init();
                _holder_.message(LiveHomeFragment_.this.progressMessage);
                _holder_.build(new Runnable() {

                    @Override
                    public void run() {
                        final LoadModelActionHolder_ _holder_ = LoadModelActionHolder_.getInstance_(LiveHomeFragment_.this.getActivity());
                        // Receives the current noticeModel, possibly null; the background task
                        // assigns the new one.
                        _holder_.init(noticeModel);
                        _holder_.build(new Runnable() {

                            @Override
                            public void run() {
                                if (dialog != null) {
                                    dialog.dismiss();
                                    // On code 1 the header banner and notice are updated. For an
                                    // admin (isAdmin 1) the more-notices view is shown only when
                                    // selectedAddressId equals areaId. Both of those values are
                                    // set by applyHomeData.
                                    if (noticeModel.getCode()==1){
                                        headerView.updateData(noticeModel.getBanner(),noticeModel.getNotice());
										if (isAdmin==1){
											if (selectedAddressId==areaId){
												noticeMoreView.setVisibility(View.VISIBLE);
											}else {
												noticeMoreView.setVisibility(View.GONE);
											}
										}
                                        bindNotices();
                                    }
                                }
                                // Runs after every successful load, including when the code is not
                                // 1 or the dialog is null.
                                finishRefresh();
                            }

                        }, new OnFailedRunnable() {

                            @Override
                            public void run() {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                final ToastActionHolder_ _holder_ = ToastActionHolder_.getInstance_(LiveHomeFragment_.this.getActivity());
                                _holder_.init(R.string.toast_error_message);
                                // The refresh indicator stops only when the toast action's build
                                // runnable runs.
                                _holder_.build(new Runnable() {

                                    @Override
                                    public void run() {
                                        finishRefresh();
                                    }

                                });
                                _holder_.execute();
                            }

                        });
                        loadNoticeModel(getActivity(), "region="+city + "&page="+currentPage + "&order="+ order, "liveAreaSearch", "", _holder_.getDone(), _holder_.getFailed());
                        _holder_.execute();
                    }

                }, null, null);
                this.dialog = _holder_.dialog();
                _holder_.execute();
            }

        }.run();
    }

    @Override
    public void loadNotices() {
        refreshNotices();
    }

    public void applyHomeData() {
        new Runnable() {

            LiveManageBean manageBean;

            @Override
            public void run() {
                // Only code 1 changes state; any other code toasts the server message and leaves
                // the paging and the list as they were.
                if (homeModel.getCode()==1){
                    // This page counter is also sent by the notice query, so a home load moves the
                    // next notice page forward.
                    currentPage++;
					manageBean = homeModel.getHome().getLive_manage();
					// Without a live_manage bean, both isAdmin and areaId reset to 0, which hides
					// nothing and shows nothing in refreshNotices because its check needs isAdmin
					// 1.
					if(manageBean == null){
					    isAdmin = 0;
					    areaId = 0;
                    }else{
					    isAdmin = manageBean.getIs_admin();
					    areaId = manageBean.getArea();
                    }
                    headerView.updateData(homeModel.getHome().getBanner(),homeModel.getHome().getNotice());
                    // loadingMore decides between appending the feed rows and replacing them.
                    if (loadingMore){
                        adapter.addData(homeModel.getHome().getList());
					}else {
                        adapter.setData(homeModel.getHome().getList());
					}
                }else {
                    final ToastActionHolder_ _holder_ = ToastActionHolder_.getInstance_(LiveHomeFragment_.this.getActivity());
                    _holder_.init(homeModel.getMsg());
                    _holder_.build(null);
                    _holder_.execute();
                }
            }

        }.run();
    }

    public void applyAddressData() {
        new Runnable() {

            List<LiveAddressBean> addresses;

            @Override
            public void run() {
        // On code 1 the area list replaces addressList and refills the address menu; otherwise the
        // server message is toasted and the old list remains.
        if (addressModel.getCode()==1){
            addresses = addressModel.getArea();
			addressList=addresses;
			addressMenu.setMenuItems(addressList);
        }else {
        final ToastActionHolder_ _holder_ = ToastActionHolder_.getInstance_(LiveHomeFragment_.this.getActivity());
        _holder_.init(addressModel.getMsg());
        _holder_.build(null);
        _holder_.execute();
        }
            }

        }.run();
    }

    /**
     * Builds a LiveHomeFragment_ carrying the builder's arguments, typed as LiveHomeFragment.
     */
    public static class FragmentBuilder_ extends FragmentBuilder {

        /**
         * Each build returns a new LiveHomeFragment_ that carries the builder's argument bundle.
         */
        @Override
        public LiveHomeFragment build() {
            LiveHomeFragment_ fragment = new LiveHomeFragment_();
            fragment.setArguments(args);
            return fragment;
        }

    }

}
