/*
 * Adds view binding, background model loading and result handling to ChatContactsListBaseFragment.
 * onCreate runs init_ while this fragment's notifier is current, so the later onViewCreated can
 * bind listView and call setupViews. loadContacts and loadGroupInfo wire a LoadModelActionHolder_
 * with success and failure callbacks, then start a background load that fills contactsListModel or
 * contactsInfoModel and hands control back through the holder's done or failed runnables. A result
 * code of 1 leads to showContacts or showGroupInfo, and any other outcome shows a toast. The
 * isDestroyed_ flag makes both show methods do nothing while no view exists.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.shop.R;
import com.sellero.shop.adapter.IMChatContactsAdapter_;
import com.sellero.shop.rpc.IMChatContactsListInfoModel_;
import com.sellero.shop.rpc.IMChatContactsListModel_;
import com.sellero.shop.view.PinnedHeaderExpandableListView;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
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

public final class ChatContactsListBaseFragment_ extends ChatContactsListBaseFragment implements HasViews, OnViewChangedListener {
    /**
     * Root view returned by onCreateView; findViewById searches only inside it, so lookups give
     * null before onCreateView and after onDestroyView.
     */
    private View contentView_;
    /**
     * Installed as the current notifier during onCreate, so the registration in init_ attaches
     * this fragment to it; it fires once in onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Starts true so callbacks arriving before onCreateView are ignored; volatile so a write on
     * one thread is seen by reads on others.
     */
    private volatile boolean isDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier it displaces; restoring it after super.onCreate
        // keeps later registrations by other components off this fragment's notifier. init_ must
        // run inside this window for its registration to land here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        return this.contentView_ == null?null:this.contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass takes priority; the contacts list layout is inflated only
        // when super returns null.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if(this.contentView_ == null) {
            this.contentView_ = inflater.inflate(R.layout.fragment_im_contacts_list_layout, container, false);
        }

        // From here on showContacts and showGroupInfo pass through to the superclass.
        this.isDestroyed_ = false;
        return this.contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references and raising the flag makes load callbacks that finish after
        // teardown skip their UI work.
        this.contentView_ = null;
        this.listView = null;
        this.isDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        // Needs an attached activity, which holds while onCreate runs.
        Resources resources_ = this.getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.progressMessage = resources_.getString(R.string.progress_message);
        this.groupAdapter = IMChatContactsAdapter_.create(this.getActivity());
        // Both models start null, so the first getter call or load fills them.
        this.contactsListModel = null;
        this.contactsInfoModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged with this fragment as the view source, once the root view exists.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ChatContactsListBaseFragment_.FragmentBuilder_ newBuilder() {
        return new ChatContactsListBaseFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds the list by id and only then calls setupViews, which can therefore rely on
        // listView being set when the layout contains that id.
        this.listView = (PinnedHeaderExpandableListView)hasViews.findViewById(R.id.ex_listview);
        this.setupViews();
    }

    @Override
    void showContacts() {
        // Skipped once the view is gone, so a late load result does not touch a destroyed list.
        if(!this.isDestroyed_) {
            super.showContacts();
        }

    }

    @Override
    void showGroupInfo(int groupPosition) {
        if(!this.isDestroyed_) {
            super.showGroupInfo(groupPosition);
        }

    }

    /**
     * Lazy getter that does not wait: when the field is null it starts a background load and
     * returns at once, so the first call normally returns null and a later call sees the loaded
     * model.
     */
    public IMChatContactsListModel_ getContactsListModel() {
        if (this.contactsListModel == null) {
            // Query is built from the current fields, e.g. uid 42 and ticket abc give
            // "uid=42&ticket=abc"; "imchat_contacts_list" goes in the orderBy slot and fields is
            // empty.
            this.loadContactsListModel(this.getActivity(), "uid=" + this.uid + "&ticket=" + this.ticket, "imchat_contacts_list", "", null, null);
        }
        return this.contactsListModel;
    }

    /**
     * Fetches and initialises the model on a BackgroundExecutor task, stores it in
     * contactsListModel, then runs done; an exception from getModel_, modelInit_ or done itself is
     * passed to the failure handler.
     */
    void loadContactsListModel(final Context context, final String query, final String orderBy, final String fields,
                               final Runnable done, OnFailedRunnable failed) {
        // A null failure callback is swapped for one whose run does nothing, so failures are
        // absorbed rather than thrown.
        final OnFailedRunnable onFailed = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        // Task with empty id and serial and zero delay, so it is queued to run right away on a
        // background thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The field is written from the background thread before modelInit_ runs, so
                    // code reading it elsewhere may see a model that is not yet initialised.
                    ChatContactsListBaseFragment_.this.contactsListModel = IMChatContactsListModel_.getModel_(context, query, orderBy, fields,
                            Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    ChatContactsListBaseFragment_.this.contactsListModel.modelInit_(query, orderBy, fields);
                    if (done != null) {
                        // done runs on this background thread inside the try, after the field is
                        // set.
                        done.run();
                    }
                } catch (Throwable e) {
                    if (onFailed != null) {
                        onFailed.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    /**
     * Same lazy pattern as getContactsListModel, with "&list_id=" plus the current groupId added
     * to the query, e.g. "uid=42&ticket=abc&list_id=7".
     */
    public IMChatContactsListInfoModel_ getContactsInfoModel() {
        if (this.contactsInfoModel == null) {
            this.loadContactsInfoModel(this.getActivity(), "uid=" + this.uid + "&ticket=" + this.ticket + "&list_id=" + this.groupId,
                    "imchat_contacts_list_info", "", null, null);
        }
        return this.contactsInfoModel;
    }

    /**
     * Mirrors loadContactsListModel but fills contactsInfoModel; the same threading and failure
     * rules apply.
     */
    void loadContactsInfoModel(final Context context, final String query, final String orderBy, final String fields,
                               final Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable onFailed = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ChatContactsListBaseFragment_.this.contactsInfoModel = IMChatContactsListInfoModel_.getModel_(context, query, orderBy, fields,
                            Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    ChatContactsListBaseFragment_.this.contactsInfoModel.modelInit_(query, orderBy, fields);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable e) {
                    if (onFailed != null) {
                        onFailed.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    /**
     * Order matters: the holder gets its callbacks first, then the load is started with the
     * holder's done and failed runnables, then the holder is executed. The holder is given
     * contactsListModel as it stands, which is null on the first load.
     */
    public void runLoadContacts() {
        final LoadModelActionHolder_ loadHolder = LoadModelActionHolder_.getInstance_(this.getActivity());
        loadHolder.init(this.contactsListModel);
        loadHolder.build(new Runnable() {
            @Override
            public void run() {
                // A code of 1 leads to showContacts; any other code shows the model's own message
                // as a toast.
                if (ChatContactsListBaseFragment_.this.contactsListModel.getCode() == 1) {
                    ChatContactsListBaseFragment_.this.showContacts();
                } else {
                    ToastActionHolder_ toastHolder = ToastActionHolder_.getInstance_(ChatContactsListBaseFragment_.this.getActivity());
                    toastHolder.init(ChatContactsListBaseFragment_.this.contactsListModel.getMsg());
                    toastHolder.build(null);
                    toastHolder.execute();
                }
            }
        }, new OnFailedRunnable() {
            @Override
            public void run() {
                // Load failures show the generic error string rather than the model's message.
                ToastActionHolder_ toastHolder = ToastActionHolder_.getInstance_(ChatContactsListBaseFragment_.this.getActivity());
                toastHolder.init(R.string.toast_error_message);
                toastHolder.build(null);
                toastHolder.execute();
            }
        });
        this.loadContactsListModel(this.getActivity(), "uid=" + this.uid + "&ticket=" + this.ticket, "imchat_contacts_list", "",
                loadHolder.getDone(), loadHolder.getFailed());
        loadHolder.execute();
    }

    @Override
    public void loadContacts() {
        this.runLoadContacts();
    }

    private void noOp() {
    }

    /**
     * The anonymous Runnable copies the position and list id into fields and is run immediately on
     * the calling thread, so it adds no deferral.
     */
    public void runLoadGroupInfo(final int groupPosition, final String groupId) {
        new Runnable() {
            int position = groupPosition;
            String listId = groupId;

            @Override
            public void run() {
                // groupId is updated before loading so later calls to getContactsInfoModel query
                // the same list.
                ChatContactsListBaseFragment_.this.groupId = listId;
                final LoadModelActionHolder_ loadHolder = LoadModelActionHolder_.getInstance_(ChatContactsListBaseFragment_.this.getActivity());
                loadHolder.init(ChatContactsListBaseFragment_.this.contactsInfoModel);
                loadHolder.build(new Runnable() {
                    @Override
                    public void run() {
                        // A code of 1 shows the group at the captured position; any other code
                        // toasts the model's message.
                        if (ChatContactsListBaseFragment_.this.contactsInfoModel.getCode() == 1) {
                            ChatContactsListBaseFragment_.this.showGroupInfo(position);
                        } else {
                            ToastActionHolder_ toastHolder = ToastActionHolder_.getInstance_(ChatContactsListBaseFragment_.this.getActivity());
                            toastHolder.init(ChatContactsListBaseFragment_.this.contactsInfoModel.getMsg());
                            toastHolder.build(null);
                            toastHolder.execute();
                        }
                    }
                }, new OnFailedRunnable() {
                    @Override
                    public void run() {
                        ToastActionHolder_ toastHolder = ToastActionHolder_.getInstance_(ChatContactsListBaseFragment_.this.getActivity());
                        toastHolder.init(R.string.toast_error_message);
                        toastHolder.build(null);
                        toastHolder.execute();
                    }
                });
                // The query uses the captured listId, e.g. "uid=42&ticket=abc&list_id=7", and the
                // result lands in contactsInfoModel through loadContactsInfoModel.
                ChatContactsListBaseFragment_.this.loadContactsInfoModel(ChatContactsListBaseFragment_.this.getActivity(),
                        "uid=" + ChatContactsListBaseFragment_.this.uid + "&ticket=" + ChatContactsListBaseFragment_.this.ticket + "&list_id=" + listId,
                        "imchat_contacts_list_info", "", loadHolder.getDone(), loadHolder.getFailed());
                loadHolder.execute();
            }
        }.run();
    }

    @Override
    public void loadGroupInfo(int groupPosition, String groupId) {
        this.runLoadGroupInfo(groupPosition, groupId);
    }

    public static class FragmentBuilder_ extends org.androidannotations.api.builder.FragmentBuilder {

        /**
         * Each build creates a fresh fragment carrying the builder's argument bundle.
         */
        public ChatContactsListBaseFragment build() {
            ChatContactsListBaseFragment_ fragment_ = new ChatContactsListBaseFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
