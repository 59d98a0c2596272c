/*
 * Runs the screen for managing contact groups. onCreate swaps in this fragment's own view notifier
 * while the base onCreate runs. onViewCreated then fires onViewChanged, which looks up the
 * toolbar, the list and the add-group view. The contacts list loads on a background thread through
 * runLoadContacts. That method builds a load action whose done callback binds the contacts when
 * the returned code is 1, and otherwise shows the server message. isDestroyed_ is shared with
 * bindContacts, so results that arrive after onDestroyView are not bound to views that are gone.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.adapter.ChatContactsGroupManageAdapter_;
import com.sellero.shop.dialog.AddIMChatGroupDialog_;
import com.sellero.shop.dialog.DeleteIMChatGroupDialog_;
import com.sellero.shop.rpc.IMChatContactsListModel_;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.lang.annotation.Annotation;
import java.util.Arrays;

/**
 * Registers this fragment under the route key "imchat_contacts_group_manage", so it can be opened
 * by that name.
 */
@Router("imchat_contacts_group_manage")
public final class ImChatGroupManageFragment_ extends ImChatGroupManageFragment implements HasViews, OnViewChangedListener {
    private View contentView_;
    private TextView addGroupButton;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Starts true and becomes false only in onCreateView. bindContacts checks it, so a load that
     * finishes after onDestroyView leaves the nulled view fields alone.
     */
    private volatile boolean isDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registerOnViewChangedListener call in init_ attach to this fragment's
        // own notifier. Restoring the previous notifier afterwards leaves any outer notifier as it
        // was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups made then give null
        // fields rather than throwing.
        return this.contentView_ == null?null:this.contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass takes priority. The layout is inflated only when that
        // view is null, with attachToRoot false because the container adds the view itself.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if(this.contentView_ == null) {
            this.contentView_ = inflater.inflate(R.layout.fragment_imchat_group_manage_layout, container, false);
        }

        this.isDestroyed_ = false;
        return this.contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the view references stops the fragment from holding the detached hierarchy.
        // Setting the flag marks the fragment as having no view, so later bindContacts calls are
        // skipped.
        super.onDestroyView();
        this.contentView_ = null;
        this.toolbar = null;
        this.groupList = null;
        this.hintText = null;
        this.addGroupButton = null;
        this.isDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The adapter and both dialogs are created from the host activity on each onCreate, so
        // getActivity() must already be non-null here.
        this.contactsAdapter = ChatContactsGroupManageAdapter_.create(this.getActivity());
        this.addGroupDialog = AddIMChatGroupDialog_.create(this.getActivity());
        this.deleteGroupDialog = DeleteIMChatGroupDialog_.create(this.getActivity());
        // A null contactsModel means not loaded yet; getContactsModel uses that to start a load.
        this.contactsModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Dispatches onViewChanged only once the view exists, which is why findViewById can
        // resolve the ids there.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ImChatGroupManageFragment_.FragmentBuilder_ newBuilder() {
        return new ImChatGroupManageFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.toolbar = (Toolbar)hasViews.findViewById(R.id.toolbar);
        this.groupList = (RecyclerView)hasViews.findViewById(R.id.recy);
        // The add-group click target is the same view as hintText. The click listener is attached
        // only when the layout contains that id.
        this.hintText = (TextView)hasViews.findViewById(R.id.tv_add_group);
        if(this.hintText != null) {
            this.addGroupButton = this.hintText;
            this.addGroupButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImChatGroupManageFragment_.this.addGroup();
                }
            });
        }

        // initMenu runs after the toolbar field is assigned, so it can use it.
        this.initMenu();
    }

    @Override
    void bindContacts() {
        if(!this.isDestroyed_) {
            super.bindContacts();
        }

    }

    public IMChatContactsListModel_ getContactsModel() {
        if (this.contactsModel == null) {
            // A null model starts a background load with no callbacks. The first call therefore
            // still returns null, and the field is filled later on a worker thread.
            this.loadContactsModel(this.getActivity(), "uid=" + this.userId + "&ticket=" + this.ticket, "imchat_friends_list", "", null, null);
        }
        return this.contactsModel;
    }

    /**
     * Gets the model on a background thread. getModel_ builds it from query, orderBy and fields,
     * and modelInit_ then applies the same values. done runs on that worker thread. Any Throwable
     * goes to the failed callback, or to a do-nothing callback when none was passed.
     */
    void loadContactsModel(final Context context, final String query, final String orderBy, final String fields,
                           final Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable onFailed = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        // An empty id, zero delay and empty serial queue the task at once, without ordering it
        // behind other tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ImChatGroupManageFragment_.this.contactsModel = IMChatContactsListModel_.getModel_(context, query, orderBy, fields,
                            Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    ImChatGroupManageFragment_.this.contactsModel.modelInit_(query, orderBy, fields);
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
     * The order matters. The action is built first so that getDone and getFailed exist. The load
     * is then started with those callbacks, and execute runs the action.
     */
    public void runLoadContacts() {
        final LoadModelActionHolder_ loadHolder = LoadModelActionHolder_.getInstance_(this.getActivity());
        loadHolder.init(this.contactsModel);
        loadHolder.build(new Runnable() {
            @Override
            public void run() {
                // Code 1 means success, and only then are contacts bound. Any other code shows the
                // model's own message as a toast.
                if (ImChatGroupManageFragment_.this.contactsModel.getCode() == 1) {
                    ImChatGroupManageFragment_.this.bindContacts();
                } else {
                    ToastActionHolder_ toastHolder = ToastActionHolder_.getInstance_(ImChatGroupManageFragment_.this.getActivity());
                    toastHolder.init(ImChatGroupManageFragment_.this.contactsModel.getMsg());
                    toastHolder.build(null);
                    toastHolder.execute();
                }
            }
        }, new OnFailedRunnable() {
            @Override
            public void run() {
                // An exception thrown during the load shows the generic error string instead of a
                // server message.
                ToastActionHolder_ toastHolder = ToastActionHolder_.getInstance_(ImChatGroupManageFragment_.this.getActivity());
                toastHolder.init(R.string.toast_error_message);
                toastHolder.build(null);
                toastHolder.execute();
            }
        });
        this.loadContactsModel(this.getActivity(), "uid=" + this.userId + "&ticket=" + this.ticket, "imchat_friends_list", "",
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
     * Creates the subclass, so the lifecycle wiring above is active, and passes on any arguments
     * collected in args.
     */
    public static class FragmentBuilder_ extends org.androidannotations.api.builder.FragmentBuilder {

        public ImChatGroupManageFragment build() {
            ImChatGroupManageFragment_ fragment_ = new ImChatGroupManageFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
