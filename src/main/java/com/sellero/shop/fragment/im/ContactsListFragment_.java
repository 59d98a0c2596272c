/*
 * Extends ContactsListFragment with view binding, resource injection and background loading of two
 * server models, the contacts list and the members of one contact group. onCreate registers the
 * fragment, fills extraId from a string resource, creates friendsAdapter and resets both models;
 * after onViewCreated, onViewChanged binds listView and calls setupViews. loadContacts and
 * loadContactListInfo each pair a LoadModelActionHolder_ with a fetch method that builds the model
 * on a background thread and then calls the holder's done or failed runnable. On code 1 these call
 * showGroups or showGroupMembers, otherwise they show a toast, and the destroyed flag keeps both
 * display methods from running while there is no view.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.shop.R;
import com.sellero.shop.adapter.ChatContactsExpandableAdapter_;
import com.sellero.shop.rpc.IMChatContactsListInfoModel_;
import com.sellero.shop.rpc.IMChatContactsListModel_;
import com.sellero.shop.view.PinnedHeaderExpandableListView;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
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

public final class ContactsListFragment_ extends ContactsListFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier injectorHelper = new OnViewChangedNotifier();

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped only while dependencies are injected, so the registration in
        // injectDependencies targets injectorHelper; the earlier notifier is restored afterwards.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injectorHelper);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.androidannotations.api.view.HasViews#findViewById(int)
     */
    @Override
    public View findViewById(int id) {
        return (rootView == null) ? null : rootView.findViewById(id);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
     * android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Inflates the contacts list layout only when the superclass returned no view.
            rootView = inflater.inflate(R.layout.fragment_im_contacts_list_layout,
                    container, false);
        }

        // Cleared once a view exists, which lets showGroups and showGroupMembers run.
        destroyed = false;
        return rootView;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.Fragment#onDestroyView()
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        listView = null;
        // Set after listView is cleared, so display calls made from here on are ignored.
        destroyed = true;
    }

    private View rootView;

    /**
     * Starts true so display calls before the first onCreateView are ignored; volatile so
     * lifecycle writes are seen on other threads.
     */
    private volatile boolean destroyed = true;

    private void injectDependencies(Bundle savedInstanceState) {
        // Called from onCreate, where the fragment is attached, so getActivity supplies the
        // resources.
        Resources resources_ = this.getActivity().getResources();

        OnViewChangedNotifier.registerOnViewChangedListener(this);

        // extraId takes the progress message text from resources.
        extraId = resources_.getString(R.string.progress_message);
        // A new adapter is created on each onCreate.
        friendsAdapter = ChatContactsExpandableAdapter_.create(this.getActivity());
        // Both models start null, so the first getter call starts a fetch.
        contactsModel = null;
        contactsInfoModel = null;
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onViewCreated(android.view.View, android.os.Bundle)
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged now that the view can be searched.
        injectorHelper.notifyViewChanged(this);
    }

    /**
     * 
     * A Builder class with fluent APIs to build a ContactsListFragment instance
     * 
     */
    public static class FragmentBuilder_ extends
            FragmentBuilder<FragmentBuilder_, ContactsListFragment> {

        /**
         * 
         * Build the ContactsListFragment instance using the current builder configuration
         * 
         * @return an instance of ContactsListFragment
         * 
         */
        @Override
        public ContactsListFragment build() {
            // Arguments gathered by the builder are set on a ContactsListFragment_, so built
            // fragments always carry the injection.
            ContactsListFragment_ fragment_ = new ContactsListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    /**
     * 
     * Create a builder to help you build the ContactsListFragment using a fluent
     * API.
     * 
     * @see org.androidannotations.api.builder.FragmentBuilder
     * 
     * @return a builder to configure and build the ContactsListFragment instance
     * 
     */
    public static FragmentBuilder_ newBuilder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // listView is null if the layout lacks ex_listview; setupViews runs after the lookup so it
        // sees the bound value.
        listView = ((PinnedHeaderExpandableListView) hasViews
                .findViewById(R.id.ex_listview));
        setupViews();
    }

    @Override
    void showGroups() {
        // Ignored whenever the fragment has no view, before onCreateView or after onDestroyView.
        if (!destroyed)
            super.showGroups();
    }

    @Override
    void showGroupMembers(int groupPosition) {
        // Same guard as showGroups, applied to showing one group's members.
        if (!destroyed)
            super.showGroupMembers(groupPosition);
    }

    /**
     * When contactsModel is null it queues a fetch with no callbacks and returns the field as it
     * stands, which is still null on that call unless the task has already finished.
     */
    public IMChatContactsListModel_ getContactsModel() {
        if (contactsModel == null) {
            fetchContactsModel(
                    getActivity(),
                    "uid=" + userId + "&ticket=" + userTicket,
                    "imchat_friends_list",
                    "",
                    null,
                    null
            );
        }
        return contactsModel;
    }

    void fetchContactsModel(final Context context,final String query,final String resource,final String extraInfo,final Runnable onSuccess,final OnFailedRunnable onFailed) {
        // A missing onFailed becomes an empty handler, so failures are dropped when the caller
        // passes none.
        final OnFailedRunnable failedHandler = onFailed != null ? onFailed : new OnFailedRunnable(){
            @Override
            public void run() {
                // do nothing
            }
        };
        // The fetch runs on a background thread and this method returns at once.
        BackgroundExecutor.execute(
            new BackgroundExecutor.Task("", 0L, "") {
                @Override
                public void execute() {
                    try {
                        // Each successful fetch replaces contactsModel, so a reload overwrites the
                        // previous model.
                        contactsModel = IMChatContactsListModel_.getModel_(
                                context,
                                query,
                                resource,
                                extraInfo,
                                Arrays.asList(
                                        Annotation.class,
                                        ServerModel.class,
                                        Model.class
                                )
                        );
                        contactsModel.modelInit_(query,resource,extraInfo);
                        // onSuccess runs inside the try after modelInit_, so an exception it
                        // throws also goes to failedHandler.
                        if (onSuccess != null)
                            onSuccess.run();
                    }catch (Throwable e){/* something is wrong with the model, failed callback */
                        if (failedHandler != null)
                            failedHandler.onFailed(e);
                        else
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),e);
                    }
                }
            }
        );
    }

    /**
     * The query includes currentGroupId; for userId 7, userTicket abc and group g1 it is
     * uid=7&ticket=abc&list_id=g1.
     */
    public IMChatContactsListInfoModel_ getContactsInfoModel() {
        if (contactsInfoModel == null) {
            fetchContactsInfoModel(
                    getActivity(),
                    "uid=" + userId + "&ticket=" + userTicket + "&list_id=" + currentGroupId,
                    "imchat_friends_list_info",
                    "",
                    null,
                    null
            );
        }
        return contactsInfoModel;
    }

    void fetchContactsInfoModel(final Context context,final String query,final String resource, final String extra,
                                final Runnable  onSuccess, final  OnFailedRunnable onFailed) {
        final OnFailedRunnable failHandler = onFailed != null ? onFailed : new OnFailedRunnable(){
            @Override
            public void run() {
                // do nothing
            }
        };

        BackgroundExecutor.execute(
            new BackgroundExecutor.Task("", 0L, "") {
                @Override
                public void execute() {
                    try {
                        // One field is shared by all groups, so a fetch for one list_id replaces
                        // the model loaded for another.
                        contactsInfoModel = IMChatContactsListInfoModel_.getModel_(
                                context,
                                query,
                                resource,
                                extra,
                                Arrays.asList(
                                        Annotation.class,
                                        ServerModel.class,
                                        Model.class
                                )
                        );
                        // Initialized with the same query, resource and extra strings the model
                        // was fetched with, before onSuccess runs.
                        contactsInfoModel.modelInit_(query,resource,extra);
                        if (onSuccess != null)
                            onSuccess.run();
                    }catch (Throwable e){/* something is wrong with the model, failed callback */
                        if (failHandler != null)
                            failHandler.onFailed(e);
                        else
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),e);
                    }
                }
            }
        );
    }


    public void loadContacts() {
        LoadModelActionHolder_ holder_ = LoadModelActionHolder_.getInstance_(getActivity());
        // The holder starts from the current contactsModel, which is null on the first load.
        holder_.init(contactsModel);
        holder_.build(new Runnable() {
            @Override
            public void run() {
                // A code of 1 shows the groups; any other code shows the model's msg as a toast.
                if (contactsModel.getCode() == 1) {
                    showGroups();
                } else {
                    ToastActionHolder_ holder_ = ToastActionHolder_.getInstance_(getActivity());
                    holder_.init(contactsModel.getMsg());
                    holder_.build(null);
                    holder_.execute();
                }
            }
        },new OnFailedRunnable() {
            @Override
            public void run() {
                ToastActionHolder_ holder_ = ToastActionHolder_.getInstance_(getActivity());
                holder_.init(R.string.toast_error_message);
                holder_.build(null);
                holder_.execute();
            }
        });
        // The holder's done and failed runnables wrap the callbacks above, so showGroups or a
        // toast follows the background fetch.
        fetchContactsModel(
                getActivity(),
                "uid=" + userId + "&ticket=" + userTicket,
                "imchat_friends_list",
                "",
                holder_.getDone(),
                holder_.getFailed()
        );
        holder_.execute();
    }


    @Override
    public void loadGroups() {
        // Group loading is the contacts fetch: one list call returns the groups.
        loadContacts();
    }


    private void emptyHook() {

    }

    public void loadContactListInfo(final int groupPosition,final String listId) {
        // The anonymous Runnable runs at once on the calling thread; its fields hold the group
        // position and list id for the nested callbacks.
        new Runnable() {

            int index = groupPosition;
            String id = listId;
            @Override
            public void run() {
                // currentGroupId is set before the fetch, so a later getContactsInfoModel call
                // queries the same list.
                currentGroupId = id;
                LoadModelActionHolder_ holder_ = LoadModelActionHolder_.getInstance_(getActivity());
                holder_.init(contactsInfoModel);
                holder_.build(new Runnable() {
                    @Override
                    public void run() {
                        // A code of 1 passes the requested group position to showGroupMembers; any
                        // other code shows the model's msg.
                        if (contactsInfoModel.getCode() == 1) {
                            showGroupMembers(index);
                        } else {
                            ToastActionHolder_ holder_ = ToastActionHolder_.getInstance_(getActivity());
                            holder_.init(contactsInfoModel.getMsg());
                            holder_.build(null);
                            holder_.execute();
                        }
                    }
                },new OnFailedRunnable() {
                    @Override
                    public void run() {
                        ToastActionHolder_ holder_ = ToastActionHolder_.getInstance_(getActivity());
                        holder_.init(R.string.toast_error_message);
                        holder_.build(null);
                        holder_.execute();
                    }
                });
                // For groupPosition 2 and listId g1 the query ends in list_id=g1, and index 2 is
                // what showGroupMembers receives on success.
                fetchContactsInfoModel(
                        getActivity(),
                        "uid=" + userId + "&ticket=" + userTicket + "&list_id=" + id,
                        "imchat_friends_list_info",
                        "",
                        holder_.getDone(),
                        holder_.getFailed()
                );
                holder_.execute();
            }

        }.run();
    }

    @Override
    public void loadGroupMembers(int groupPosition, String listId) {
        // Delegates to loadContactListInfo, which records the list id and fetches its members.
        loadContactListInfo(groupPosition, listId);
    }

}
