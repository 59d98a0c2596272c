/*
 * Adds view binding, argument reading and the load and delete flows to
 * LiveNoticeLiveManageFragment. onCreate reads the area argument and registers for view callbacks,
 * and onCreateView supplies the layout. onViewCreated fires onViewChanged, which binds the edit
 * fields, clear buttons and listeners. loadNotice shows a progress dialog, fetches
 * LiveNoticeAndBannerModel_ in a background task using uid, ticket and area, then fills the form
 * from the first notice or shows a toast. deleteNotice builds a DeleteNoticeOrBannerModel_ from
 * uid, ticket, type and noticeId and puts it in a background task. The viewPending flag keeps
 * showNotice and clearForm from touching views that do not exist.
 */
package com.sellero.shop.fragment.live;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.rpc.DeleteNoticeOrBannerModel_;
import com.sellero.shop.rpc.LiveNoticeAndBannerModel_;
import com.sellero.shop.rpc.bean.LiveNoticeLiveBean;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.lang.annotation.Annotation;
import java.util.Arrays;

public final class LiveNoticeLiveManageFragment_
        extends LiveNoticeLiveManageFragment implements HasViews, OnViewChangedListener {

    /**
     * The same key is written by the builder's withArea and read by readAreaArgument, so the two
     * must stay equal.
     */
    public static final String ARG_AREA = "area";
    /**
     * Null before onCreateView and after onDestroyView; findViewById returns null during those
     * windows.
     */
    private View rootView;
    /**
     * Refers to the same view as submitButton once bound; the click listener is attached through
     * it.
     */
    private TextView submitView;
    /**
     * Receives the listener registered in initialize and is notified from onViewCreated, which is
     * what triggers the view binding.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    /**
     * True while no view exists, and showNotice and clearForm do nothing then. It is volatile, so
     * a change is visible to callbacks on any thread.
     */
    private volatile boolean viewPending = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this fragment's own, so the registration inside
        // initialize lands on viewNotifier. The previous notifier is put back afterwards, so later
        // registrations elsewhere go where they went before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Runs before super.onCreate, so area, progressMessage and the reset models are already in
        // place when the superclass runs.
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (rootView == null) {

            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass wins; the layout is inflated only when it returns
        // null, with attachToRoot false because the fragment manager adds the view itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_live_notice_live_manage_layout, container, false);
        }
        // From here on, showNotice and clearForm act on the bound views.
        viewPending = false;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references lets the old hierarchy be released while the fragment
        // instance lives on, for example on the back stack. viewPending goes back to true, so the
        // guarded methods skip until the next onCreateView.
        rootView = null;
        submitButton = null;
        clearTitleButton = null;
        clearContactsButton = null;
        clearTelButton = null;
        clearAddressButton = null;
        titleEdit = null;
        contactsEdit = null;
        telEdit = null;
        addressEdit = null;
        clearTitleContainer = null;
        clearContactsContainer = null;
        clearTelContainer = null;
        clearAddressContainer = null;
        submitView = null;
        viewPending = true;
    }

    private void initialize(Bundle bundle) {
        // Needs an attached activity, which holds during onCreate.
        Resources resources = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        readAreaArgument();
        this.progressMessage = resources.getString(R.string.progress_message);
        // Both models start null, so getLiveNoticeModel and getDeleteModel start a fresh load on
        // first use.
        this.liveNoticeModel = null;
        this.deleteNoticeModel = null;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.viewNotifier.notifyViewChanged((HasViews) this);
    }

    @Override
    void showNotice() {
        if (!this.viewPending) {
            fillNoticeFields();
        }
    }

    @Override
    void clearForm() {
        if (!this.viewPending) {
            super.clearForm();
        }
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    // Binds the views and their listeners once the layout is available.
    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids missing from the layout give null fields; only the submit and text listener blocks
        // below check for null.
        submitButton = (TextView) hasViews.findViewById(R.id.tv_submit);
        clearTitleButton = (TextView) hasViews.findViewById(R.id.tv_notice_title_delete);
        clearContactsButton = (TextView) hasViews.findViewById(R.id.tv_notice_name_delete);
        clearTelButton = (TextView) hasViews.findViewById(R.id.tv_notice_phone_delete);
        clearAddressButton = (TextView) hasViews.findViewById(R.id.tv_notice_address_delete);
        titleEdit = (EditText) hasViews.findViewById(R.id.et_notice_title);
        contactsEdit = (EditText) hasViews.findViewById(R.id.et_notice_name);
        telEdit = (EditText) hasViews.findViewById(R.id.et_notice_phone);
        addressEdit = (EditText) hasViews.findViewById(R.id.et_notice_address);
        clearTitleContainer = hasViews.findViewById(R.id.view_line_title_delete);
        clearContactsContainer = hasViews.findViewById(R.id.view_line_name_delete);
        clearTelContainer = hasViews.findViewById(R.id.view_line_phone_delete);
        clearAddressContainer = hasViews.findViewById(R.id.view_line_address_delete);
        // The click listener is added only when the submit view exists in the layout.
        if (this.submitButton != null) {
            this.submitView = this.submitButton;
            this.submitView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    LiveNoticeLiveManageFragment_.this.submit();
                }
            });
        }
        // Each text field gets a watcher that forwards only afterTextChanged, with the final
        // Editable, to the matching handler.
        TextView textView = (TextView) hasViews.findViewById(R.id.et_notice_title);
        if (textView != null) {
            textView.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                public void afterTextChanged(Editable editable) {
                    LiveNoticeLiveManageFragment_.this.onTitleChanged(editable);
                }
            });
        }
        TextView textView2 = (TextView) hasViews.findViewById(R.id.et_notice_name);
        if (textView2 != null) {
            textView2.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                public void afterTextChanged(Editable editable) {
                    LiveNoticeLiveManageFragment_.this.onContactsChanged(editable);
                }
            });
        }
        TextView textView3 = (TextView) hasViews.findViewById(R.id.et_notice_phone);
        if (textView3 != null) {
            textView3.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                public void afterTextChanged(Editable editable) {
                    LiveNoticeLiveManageFragment_.this.onTelChanged(editable);
                }
            });
        }
        TextView textView4 = (TextView) hasViews.findViewById(R.id.et_notice_address);
        if (textView4 != null) {
            textView4.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                public void afterTextChanged(Editable editable) {
                    LiveNoticeLiveManageFragment_.this.onAddressChanged(editable);
                }
            });
        }
        // Runs last, after every field above is bound.
        setupClearButtons();
    }

    private void readAreaArgument() {
        Bundle arguments = getArguments();
        // With no arguments or no area key, area keeps whatever value it had; a key mapped to null
        // sets area to null.
        if (arguments != null && arguments.containsKey(ARG_AREA)) {
            this.area = arguments.getString(ARG_AREA);
        }
    }

    /**
     * Collects arguments in the inherited args bundle; each newFragment call makes a new fragment
     * and hands it that bundle.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder {
        public LiveNoticeLiveManageFragment newFragment() {
            LiveNoticeLiveManageFragment_ fragment = new LiveNoticeLiveManageFragment_();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public Object build() {
            // Lets callers holding the generic FragmentBuilder type get the same fragment that
            // newFragment makes.
            return newFragment();
        }

        public FragmentBuilder_ withArea(String value) {
            this.args.putString(ARG_AREA, value);
            return this;
        }
    }

    public LiveNoticeAndBannerModel_ getLiveNoticeModel() {
        // Starts a background load and returns the current value at once, so the first call
        // returns null and the task fills the field later. Example: with uid 7, ticket t1 and area
        // 3, the query is uid=7&ticket=t1&area_id=3; a null area becomes area_id=null through
        // string concatenation.
        if (this.liveNoticeModel == null) {
            loadLiveNoticeModel(getActivity(), "uid=" + this.uid + "&ticket=" + this.ticket +"&area_id=" +this.area, "liveNoticeAndBanner", "", null, null);
        }
        return this.liveNoticeModel;
    }

    void loadLiveNoticeModel(final Context context, final String arg0, final String arg1, final String arg2, final Runnable onDone, final OnFailedRunnable onFailed) {
        OnFailedRunnable _onFailed;
        // A null onFailed is replaced with a handler whose run is empty, so failed below is never
        // null.
        if (onFailed != null) {
            _onFailed = onFailed;
        } else {
            _onFailed = new OnFailedRunnable() {
                public void run() {
                }
            };
        }
        final OnFailedRunnable failed = _onFailed;
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    // Fetching, modelInit_ and onDone all run inside the background task. onDone
                    // is therefore called on that thread, and any Throwable from the three reaches
                    // failed.
                    LiveNoticeLiveManageFragment_.this.liveNoticeModel = LiveNoticeAndBannerModel_.getModel_(context, arg0, arg1, arg2, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    LiveNoticeLiveManageFragment_.this.liveNoticeModel.modelInit_(arg0, arg1, arg2);
                    if (onDone != null) {
                        onDone.run();
                    }
                } catch (Throwable e1) {
                    if (failed != null) {
                        failed.onFailed(e1);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e1);
                    }
                }
            }
        });
    }

    public DeleteNoticeOrBannerModel_ getDeleteModel() {
        // Uses the same lazy pattern as getLiveNoticeModel and returns null while the first
        // background load is still running; here the first argument is empty instead of a query.
        if (this.deleteNoticeModel == null) {
            loadDeleteModel(getActivity(), "", "deleteNoticeOrBanner", "", null, null);
        }
        return this.deleteNoticeModel;
    }

    void loadDeleteModel(final Context context, final String arg0, final String arg1, final String arg2, final Runnable onDone, final OnFailedRunnable onFailed) {
        OnFailedRunnable _onFailed;
        // A null onFailed is replaced with a handler whose run is empty, so failed is never null
        // below.
        if (onFailed != null) {
            _onFailed = onFailed;
        } else {
            _onFailed = new OnFailedRunnable() {
                public void run() {
                }
            };
        }
        final OnFailedRunnable failed = _onFailed;
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    // The model is assigned to the fragment field before modelInit_, so a failure
                    // in modelInit_ still leaves the fetched object in place.
                    LiveNoticeLiveManageFragment_.this.deleteNoticeModel = DeleteNoticeOrBannerModel_.getModel_(context, arg0, arg1, arg2, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    LiveNoticeLiveManageFragment_.this.deleteNoticeModel.modelInit_(arg0, arg1, arg2);
                    if (onDone != null) {
                        onDone.run();
                    }
                } catch (Throwable e1) {
                    if (failed != null) {
                        failed.onFailed(e1);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e1);
                    }
                }
            }
        });
    }

    private void doNothing() {}

    public void loadNoticeWithDialog() {
        // The anonymous Runnable only holds the dialog field shared by the nested callbacks and is
        // run at once.
        new Runnable() {
            Dialog dialog;

            public void run() {
                // Order matters: the progress dialog is set up, the load step is passed in through
                // build, its dialog is read, and then it is executed.
                ProgressDialogActionHolder_ progressDialogActionHolder_ = ProgressDialogActionHolder_.getInstance_(LiveNoticeLiveManageFragment_.this.getActivity());
                progressDialogActionHolder_.init();
                progressDialogActionHolder_.message(LiveNoticeLiveManageFragment_.this.progressMessage);
                progressDialogActionHolder_.build(new Runnable() {
                    public void run() {
                        LoadModelActionHolder_ modelActionHolder_ = LoadModelActionHolder_.getInstance_(LiveNoticeLiveManageFragment_.this.getActivity());
                        // Starts from the current liveNoticeModel, which is null on a first load.
                        modelActionHolder_.init(LiveNoticeLiveManageFragment_.this.liveNoticeModel);
                        modelActionHolder_.build(new Runnable() {
                            public void run() {
                                // Both outcomes dismiss the dialog, but only if one was read from
                                // the holder before execute.
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                // Goes through showNotice, so the form is filled only while a view
                                // exists.
                                LiveNoticeLiveManageFragment_.this.showNotice();
                            }
                        }, new OnFailedRunnable() {
                            public void run() {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                ToastActionHolder_ toastActionHolder_ = ToastActionHolder_.getInstance_(LiveNoticeLiveManageFragment_.this.getActivity());
                                toastActionHolder_.init(R.string.toast_error_message);
                                toastActionHolder_.build(new Runnable() {
                                    public void run() {
                                        // After the error toast, the form is cleared, again only
                                        // while a view exists.
                                        LiveNoticeLiveManageFragment_.this.clearForm();
                                    }
                                });
                                toastActionHolder_.execute();
                            }
                        });
                        // The holder's own done and failed callbacks are handed to the background
                        // load, which calls one of them when it ends; the query is built as in
                        // getLiveNoticeModel.
                        LiveNoticeLiveManageFragment_.this.loadLiveNoticeModel(LiveNoticeLiveManageFragment_.this.getActivity(),
                                "uid=" + LiveNoticeLiveManageFragment_.this.uid + "&ticket=" + LiveNoticeLiveManageFragment_.this.ticket + "&area_id=" + LiveNoticeLiveManageFragment_.this.area,
                                "liveNoticeAndBanner", "", modelActionHolder_.getDone(), modelActionHolder_.getFailed());
                        modelActionHolder_.execute();
                    }
                }, null, null);
                this.dialog = progressDialogActionHolder_.dialog();
                progressDialogActionHolder_.execute();
            }
        }.run();
    }

    @Override
    public void loadNotice() {
        loadNoticeWithDialog();
    }


    public void fillNoticeFields() {
        new Runnable() {
            LiveNoticeLiveBean notice;

            public void run() {
                // A code of 1 takes the success path; any other code shows the model's message as
                // a toast and leaves the fields as they are. liveNoticeModel must already be
                // loaded, since it is read without a null check.
                if (LiveNoticeLiveManageFragment_.this.liveNoticeModel.getCode() == 1) {
                    LiveNoticeLiveManageFragment_.this.notices = LiveNoticeLiveManageFragment_.this.liveNoticeModel.getLivenotice();
                    // A null or empty list clears the form instead of filling it.
                    if (LiveNoticeLiveManageFragment_.this.notices == null || LiveNoticeLiveManageFragment_.this.notices.size() == 0) {
                        LiveNoticeLiveManageFragment_.this.clearForm();
                        return;
                    }
                    // Only the first notice is shown. Example: with notices A and B, the fields
                    // show A, and noticeId takes A's getData value, which deleteNotice later sends
                    // as the position id.
                    this.notice = (LiveNoticeLiveBean) LiveNoticeLiveManageFragment_.this.notices.get(0);
                    LiveNoticeLiveManageFragment_.this.noticeId = this.notice.getData();
                    LiveNoticeLiveManageFragment_.this.titleEdit.setText(this.notice.getTitle());
                    LiveNoticeLiveManageFragment_.this.contactsEdit.setText(this.notice.getContacts());
                    LiveNoticeLiveManageFragment_.this.telEdit.setText(this.notice.getTel());
                    LiveNoticeLiveManageFragment_.this.addressEdit.setText(this.notice.getAddress());
                    return;
                }
                ToastActionHolder_ toastActionHolder_ = ToastActionHolder_.getInstance_(LiveNoticeLiveManageFragment_.this.getActivity());
                toastActionHolder_.init(LiveNoticeLiveManageFragment_.this.liveNoticeModel.getMsg());
                toastActionHolder_.build(null);
                toastActionHolder_.execute();
            }
        }.run();
    }


    public void deleteNoticeWithDialog() {
        // As in loadNoticeWithDialog, the Runnable holds the dialog that the put callbacks
        // dismiss.
        new Runnable() {
            Dialog dialog;

            public void run() {
                ProgressDialogActionHolder_ progressDialogActionHolder_ = ProgressDialogActionHolder_.getInstance_(LiveNoticeLiveManageFragment_.this.getActivity());
                progressDialogActionHolder_.init();
                progressDialogActionHolder_.message(LiveNoticeLiveManageFragment_.this.progressMessage);
                progressDialogActionHolder_.build(new Runnable() {
                    public void run() {
                        // A new model is built for every delete, replacing any loaded one. It
                        // carries uid, ticket, type and the noticeId taken from the last filled
                        // notice.
                        LiveNoticeLiveManageFragment_.this.deleteNoticeModel = new DeleteNoticeOrBannerModel_();
                        LiveNoticeLiveManageFragment_.this.deleteNoticeModel.setUid(LiveNoticeLiveManageFragment_.this.uid);
                        LiveNoticeLiveManageFragment_.this.deleteNoticeModel.setTicket(LiveNoticeLiveManageFragment_.this.ticket);
                        LiveNoticeLiveManageFragment_.this.deleteNoticeModel.setType(LiveNoticeLiveManageFragment_.this.type);
                        LiveNoticeLiveManageFragment_.this.deleteNoticeModel.setPositionid(LiveNoticeLiveManageFragment_.this.noticeId);
                        PutModelActionHolder_ putModelActionHolder_ = PutModelActionHolder_.getInstance_(LiveNoticeLiveManageFragment_.this.getActivity());
                        putModelActionHolder_.init(LiveNoticeLiveManageFragment_.this.deleteNoticeModel);
                        putModelActionHolder_.build(new Runnable() {
                            public void run() {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                // A server message is shown only for a code other than 1; on
                                // success the dialog closes and the form is left as it is.
                                if (LiveNoticeLiveManageFragment_.this.deleteNoticeModel.getCode() != 1) {
                                    ToastActionHolder_ toastActionHolder_ = ToastActionHolder_.getInstance_(LiveNoticeLiveManageFragment_.this.getActivity());
                                    toastActionHolder_.init(LiveNoticeLiveManageFragment_.this.deleteNoticeModel.getMsg());
                                    toastActionHolder_.build(null);
                                    toastActionHolder_.execute();
                                }
                            }
                        }, new OnFailedRunnable() {
                            public void run() {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                // Failures of the put show the generic error text, and the form is
                                // not cleared here.
                                ToastActionHolder_ toastActionHolder_ = ToastActionHolder_.getInstance_(LiveNoticeLiveManageFragment_.this.getActivity());
                                toastActionHolder_.init(R.string.toast_error_message);
                                toastActionHolder_.build(null);
                                toastActionHolder_.execute();
                            }
                        });
                        // The holder's done and failed callbacks are passed to the background put,
                        // and the holder is executed afterwards.
                        LiveNoticeLiveManageFragment_.this.putDeleteModel("", "deleteNoticeOrBanner", "", putModelActionHolder_.getDone(), putModelActionHolder_.getFailed());
                        putModelActionHolder_.execute();
                    }
                }, null, null);
                this.dialog = progressDialogActionHolder_.dialog();
                progressDialogActionHolder_.execute();
            }
        }.run();
    }

    @Override
    public void deleteNotice() {
        deleteNoticeWithDialog();
    }

    /**
     * deleteNoticeModel must be set beforehand, as deleteNoticeWithDialog does, because the task
     * calls putModel_ on it directly.
     */
    void putDeleteModel(final String first, final String second, final String third, final Runnable onDone, final OnFailedRunnable onFailed) {
        OnFailedRunnable _onFailed;
        // A null onFailed is replaced with a handler whose run is empty, so failed is never null
        // below.
        if (onFailed != null) {
            _onFailed = onFailed;
        } else {
            _onFailed = new OnFailedRunnable() {
                public void run() {
                }
            };
        }
        final OnFailedRunnable failed = _onFailed;
        // The outer Runnable runs at once and only queues the background task.
        new Runnable() {
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                    public void execute() {
                        try {
                            // A null result from putModel_ counts as a failure and is reported
                            // with a RuntimeException naming the field; any non-null result runs
                            // onDone. Both paths run on the background thread.
                            if (LiveNoticeLiveManageFragment_.this.deleteNoticeModel.putModel_(first, second, third) == null) {
                                if (failed != null) {
                                    failed.onFailed(new RuntimeException("Put operation over field \"deleteNoticeOrBannerModel\" failed"));
                                }
                            } else if (onDone != null) {
                                onDone.run();
                            }
                        } catch (Throwable e1) {
                            if (failed != null) {
                                failed.onFailed(e1);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e1);
                            }
                        }
                    }
                });
            }
        }.run();
    }
}
