/*
 * Subclass that makes RedPackageStyleItemView work at runtime: it inflates red_package_style once,
 * binds the three views by id, loads the progress text and builds the package dialog. The
 * constructor runs init, which registers this instance for view binding; create then calls
 * onFinishInflate, which inflates and fires onViewChanged to fill the fields. openRedPackage is
 * replaced by a nested callback chain: progress dialog, background put of selectRedPckInfoModel,
 * dismissal, then a UI-thread branch on the result code, with an error toast on failure.
 * getSelectRedPckInfoModel and loadModel fetch the model on a background thread when the field is
 * null.
 */
package com.sellero.shop.fragment.im.redpackage.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.dialog.DialogListenerAdapter;
import com.sellero.shop.dialog.OpenRedPackageDialog_;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.rpc.SelectRedPckInfoModel_;
import com.sellero.shop.util2.HybridJumper;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.action.builtin.UIThreadActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import io.rong.imkit.model.UIMessage;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RedPackageStyleItemView_
    extends RedPackageStyleItemView
    implements OnViewChangedListener
{

    /**
     * Guards the inflation: create calls onFinishInflate directly, and a later call from the
     * framework must not add the layout a second time.
     */
    private boolean inflated = false;
    /**
     * Per-instance notifier; init registers this view on it, and onFinishInflate fires it once the
     * layout exists.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public RedPackageStyleItemView_(Context context) {
        super(context);
        init();
    }

    public static RedPackageStyleItemView create(Context context) {
        RedPackageStyleItemView_ instance = new RedPackageStyleItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.red_package_style, this);
            // Passes a lookup over this view to onViewChanged, so the view fields are set only
            // after the layout has been added.
            viewNotifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return RedPackageStyleItemView_.this.findViewById(id); } });
        }
        // Super runs on every call, including the guarded repeat that skips inflation.
        super.onFinishInflate();
    }

    private void init() {
        // Makes this instance's notifier current so the registration below attaches to it; the
        // previous notifier is restored at the end, leaving the global current notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        Resources resources = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Text for the progress dialog, read from the progress_message string resource.
        progressMessage = resources.getString(com.sellero.shop.R.string.progress_message);
        // The dialog presenter is built with this view's context rather than injected from
        // outside.
        redPckDialog = OpenRedPackageDialog_.create(getContext());
        // Starts null; getSelectRedPckInfoModel loads it on demand, and each click replaces it
        // with a new instance.
        selectRedPckInfoModel = null;
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds the three view fields by resource id: textView1, textView2 and rc_img.
        message = ((TextView) hasViews.findViewById(R.id.textView1));
        tips = ((TextView) hasViews.findViewById(R.id.textView2));
        view = hasViews.findViewById(R.id.rc_img);
    }

    public SelectRedPckInfoModel_ getSelectRedPckInfoModel() {
        // The load runs on a background thread and this call does not wait, so the first call can
        // still return null.
        if (selectRedPckInfoModel == null) {
            loadModel(getContext(), "", "pkg_info", "", null, null);
        }
        return selectRedPckInfoModel;
    }

    /**
     * Builds the model off the main thread with getModel_, stores it in the field, runs modelInit_
     * with the same query values, then runs done; any Throwable goes to failed.
     */
    void loadModel(final Context context, final String redId, final String orderBy, final String filter, Runnable done, OnFailedRunnable failed) {
        // A null failed handler becomes a no-op, so load errors are then silently dropped.
        final OnFailedRunnable finalFailed = (failed!= null)?failed:new OnFailedRunnable () {
            @Override
            public void run() {
            }
        };
        // Background task with an empty id, no delay and an empty serial key.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Passes the query values together with the Annotation, ServerModel and Model
                    // classes declared on the field.
                    SelectRedPckInfoModel_ modelTmp = SelectRedPckInfoModel_.getModel_(context, redId, orderBy, filter, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    // The field is set before modelInit_, so another thread can see the model
                    // before its init has finished.
                    selectRedPckInfoModel = modelTmp;
                    selectRedPckInfoModel.modelInit_(redId, orderBy, filter);
                    if (done!= null) {
                        done.run();
                    }
                } catch (Throwable t) {
                    if (finalFailed!= null) {
                        finalFailed.onFailed(t);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                    }
                }
            }
        });
    }

    private void setup() {
    }

    /**
     * Nests the whole click flow in callbacks. It builds and shows a progress dialog, then puts
     * the model on a background thread. On success it dismisses the dialog and branches on the
     * result code on the UI thread. On failure it shows the error toast and dismisses the dialog
     * in that toast's done callback.
     */
    public void openRedPackageWithDialog(final String redId, final UIMessage message) {
        new Runnable () {

            Dialog dialog;
            OpenActivityModel activityModel;
            // Parameters copied into fields of the anonymous Runnable so the nested callbacks can
            // read them.
            String localRedId = redId;
            UIMessage localMessage = message;

            @Override
            public void run() {
                // Fresh model per click; setRedId fills it, the put sends it and the UI-thread
                // branch reads its code, msg and data.
                selectRedPckInfoModel = new SelectRedPckInfoModel_();
                ProgressDialogActionHolder_ _actionsHolder_ = ProgressDialogActionHolder_.getInstance_(getContext());
                _actionsHolder_.init();
                _actionsHolder_.message(progressMessage);
                // This runnable reads the dialog field, which is assigned from the holder after
                // build and before execute is called.
                _actionsHolder_.build(new Runnable() {

                    @Override
                    public void run() {

                        // 点击对话框外部不关闭
                        dialog.setCanceledOnTouchOutside(false);
                        // 设置模型的红包的id
                        selectRedPckInfoModel.setRedId(localRedId);
                        PutModelActionHolder_ _actionsHolder_ = PutModelActionHolder_.getInstance_(getContext());
                        _actionsHolder_.init((selectRedPckInfoModel));
                        // The put holder keeps the calling thread, and the result handling is
                        // moved onto the UI thread explicitly by the holder below.
                        _actionsHolder_.keepCallingThread();
                        _actionsHolder_.build(new Runnable() {

                            @Override
                            public void run() {
                                // 关闭对话框
                                dialog.dismiss();

                                // The result branch shows dialogs, toasts and activities, so it
                                // runs through the UI-thread holder.
                                UIThreadActionHolder_ _actionsHolder_ = UIThreadActionHolder_.getInstance_(getContext());
                                _actionsHolder_.init();
                                _actionsHolder_.build(new Runnable() {

                                    @Override
                                    public void run() {
                                        // 判断状态
                                        if (selectRedPckInfoModel.getCode() == 1) {

                                            // 显示一个红包对应的dialog
                                            // 需要判断一下是否发出的红包
                                            if (!localMessage.getSenderUserId().equals(AppGlobals.currentUser.getUid())) {

                                                // 显示dialog
                                                redPckDialog.bind(selectRedPckInfoModel.getData());
                                                // On confirm it opens the point_pck page with this
                                                // package id and the sender id, then closes the
                                                // dialog.
                                                redPckDialog.setListener(new DialogListenerAdapter() {
                                                    @Override
                                                    public void onConfirm(Object data) {
                                                        // 网址
                                                        OpenActivityModel model = new OpenActivityModel("bwsc://point_pck?red_id=" + localRedId + "&sendUserId=" + localMessage.getSenderUserId());
                                                        HybridJumper.openActivity(getContext(), model);
                                                        redPckDialog.close();
                                                    }
                                                });
                                            } else {
                                                // 网址
                                                activityModel = new OpenActivityModel("bwsc://point_pck?red_id=" + localRedId + "&sendUserId=" + localMessage.getSenderUserId());
                                                HybridJumper.openActivity(getContext(), activityModel);
                                                redPckDialog.close();
                                            }

                                        } else {
                                            ToastActionHolder_ _actionsHolder_ = ToastActionHolder_.getInstance_(getContext());
                                            _actionsHolder_.init(selectRedPckInfoModel.getMsg());
                                            _actionsHolder_.build(null);
                                            _actionsHolder_.execute();
                                        }
                                    }

                                });
                                _actionsHolder_.execute();
                            }

                        }, new OnFailedRunnable() {

                            @Override
                            public void run() {
                                // Put failed: show the generic error toast, and dismiss the
                                // progress dialog in the toast's done callback.
                                ToastActionHolder_ _actionsHolder_ = ToastActionHolder_.getInstance_(getContext());
                                _actionsHolder_.init((com.sellero.shop.R.string.toast_error_message));
                                _actionsHolder_.build(new Runnable() {

                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                    }

                                });
                                _actionsHolder_.execute();
                            }

                        });
                        // Starts the background put with this holder's done and failed callbacks;
                        // the package id is already on the model, and the call passes an empty
                        // redId with orderBy pkg_info.
                        putModel("", "pkg_info", "", _actionsHolder_.getDone(), _actionsHolder_.getFailed());
                        _actionsHolder_.execute();
                    }

                }, null, null);
                // Assigns the dialog before execute, so the build callback above finds it set.
                dialog = _actionsHolder_.dialog();
                _actionsHolder_.execute();
            }

        }
                .run();
    }

    /**
     * Overrides the Action-based body so both entry points run the callback flow.
     */
    @Override
    public void openRedPackage(String redId, UIMessage message) {
        openRedPackageWithDialog(redId, message);
    }

    /**
     * Calls putModel_ on a background thread. A null return is reported to failed as a
     * RuntimeException naming the field, a non-null return runs done, and any thrown Throwable
     * also goes to failed.
     */
    void putModel(final String redId, final String orderBy, final String filter, Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable finalFailed = (failed!= null)?failed:new OnFailedRunnable () {
            @Override
            public void run() {
            }
        };
        new Runnable () {


            @Override
            public void run() {
                org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            // putModel_ returning null is the failure signal for the put; the done
                            // callback is skipped.
                            if (selectRedPckInfoModel.putModel_(redId, orderBy, filter) == null) {
                                if (finalFailed!= null) {
                                    finalFailed.onFailed(new RuntimeException("Put operation over field \"selectRedPckInfoModel\" failed"));
                                }
                            } else {
                                if (done!= null) {
                                    done.run();
                                }
                            }
                        } catch (Throwable t) {
                            if (finalFailed!= null) {
                                finalFailed.onFailed(t);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                            }
                        }
                    }
                });
            }

        }
                .run();
    }

}
