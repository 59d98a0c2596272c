/*
 * Subclass of SystemContactsFragment that binds the contacts screen's views, then looks up server
 * users by the phone numbers in searchHelper's contacts and merges them into that list. onCreate
 * registers the fragment with its own view-change notifier, and onViewCreated fires it, so
 * onViewChanged binds the fields, wires the search click and calls setupViews. loadContactsPage
 * runs queryContactBatch on a background thread. Each successful page requests the next one, until
 * the page start passes the list size. updateContacts then posts super.updateContacts() to the UI
 * thread, gated by viewDetached.
 */
package com.sellero.shop.fragment.im;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.sellero.shop.AppConstants;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.ChatSystemContactsAdapter_;
import com.sellero.shop.rpc.IMSearchSystemContactsUserInfoModel;
import com.sellero.shop.rpc.bean.IMSearchSystemContactsUserInfoBean;
import com.sellero.shop.util2.HttpUtils;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.UIThreadActionHolder_;
import com.google.gson.Gson;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public final class SystemContactsFragment_ extends SystemContactsFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Holds the listeners registered while onCreate runs. onViewCreated notifies it, which leads
     * to onViewChanged.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier notifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    private AutoRelativeLayout searchLayout;

    private View rootView;
    /**
     * True while no view exists: from construction until onCreateView, and again after
     * onDestroyView. updateContacts skips the UI update while it is true. It is volatile because
     * it is written on the UI thread and read by a task posted from a background page query.
     */
    private volatile boolean viewDetached = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is swapped in so that the registerOnViewChangedListener call
        // in initInjectedFields lands on it. The previous notifier is put back after
        // super.onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(notifier);
        initInjectedFields(savedInstanceState); super.onCreate(savedInstanceState); org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups in onViewChanged
        // then yield null fields.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass wins; the layout is inflated only when the superclass returns
        // null. attachToRoot is false because the fragment manager attaches the view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_im_chat_system_contects_list_layout, container, false);
        }
        viewDetached = false;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the root view and every bound view field so the destroyed hierarchy is not kept.
        // The next onViewChanged rebinds them.
        rootView = null;

        toolbar = null;
        backgroundView = null;
        recyclerView = null;
        indexBar = null;
        indexHintView = null;
        searchView = null;
        viewDetached = true;
    }

    private void initInjectedFields(Bundle savedInstanceState) {
        // Needs getActivity() to be non-null, which holds while onCreate runs on an attached
        // fragment.
        Resources resources = getActivity().getResources();
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        
        progressMessage = resources.getString(R.string.progress_message);
        // The adapter and the progress text are set once per onCreate, before the superclass's
        // onCreate runs.
        contactsAdapter = ChatSystemContactsAdapter_.create(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged with this fragment as the view source, after super.onViewCreated.
        notifier.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
        backgroundView = hasViews.findViewById(R.id.arlSearch);
        recyclerView = (RecyclerViewFinal) hasViews.findViewById(R.id.dataList);
        indexBar = (IndexBar) hasViews.findViewById(R.id.indexBar);
        indexHintView = (TextView) hasViews.findViewById(R.id.tvSideBarHint);
        searchView = (FloatingSearchView) hasViews.findViewById(R.id.floating_search_view);

        // The search area is bound only if arlSearch exists. It is cast to AutoRelativeLayout, and
        // a click calls onSearchClicked.
        if (backgroundView != null) {
            searchLayout = (AutoRelativeLayout) backgroundView;
            searchLayout.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View arg0) {
                    onSearchClicked();
                }
            });
        }

        // Called last, so setupViews sees every bound field, including nulls for ids missing from
        // the layout.
        setupViews();
    }

    @Override
    void updateContacts() {
        // The task is posted with no delay. The check on viewDetached runs when the task executes,
        // not when it is posted, so a view destroyed in between is skipped.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                if (!viewDetached) {
                    SystemContactsFragment_.super.updateContacts();
                }
            }
        }, 0L);

    }

    @Override
    void loadContactsPage(final int page) {
        // queryContactBatch runs on a background executor thread. Any Throwable goes to the
        // default uncaught handler, so nothing is thrown back to the caller.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    queryContactBatch(page);

                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    private void reset() {

    }

    /**
     * Sends one page of up to 400 phone numbers. On a reply with code 1 it merges server users
     * into contacts and asks for the next page. A failure or any other code ends the chain; a
     * failure shows the contacts as merged so far. With null or empty contacts nothing is sent.
     */
    public void queryContactBatch(final int page) {
        // The anonymous Runnable is built and run at once on the calling thread. Its fields hold
        // state that the nested dialog and HTTP callbacks read later: pageIndex, contacts, gson,
        // requestBody and dialog.
        new Runnable() {

            int pageIndex = page;
            List<IMSearchSystemContactsUserInfoModel.IMSearchSystemContactsUserInfoRequestBean> requestBeans = null;
            List<IMSearchSystemContactsUserInfoBean> contacts = null;
            List<IMSearchSystemContactsUserInfoBean> batch = null;
            Gson gson = null;
            String json = null;
            okhttp3.FormBody.Builder formBuilder;
            okhttp3.RequestBody requestBody;
            int total;
            Dialog dialog;

            @Override
            public void run() {
                requestBeans = new ArrayList<IMSearchSystemContactsUserInfoModel.IMSearchSystemContactsUserInfoRequestBean>();
                // Merged beans are written back with contacts.set(index, ...), so the replacements
                // go into the list that getData() returns.
                contacts = searchHelper.getData();
                if (contacts == null || contacts.isEmpty()) return;
                // For example, with total 950: page 0 takes items 0 to 400, page 1 takes 400 to
                // 800, page 2 takes 800 to 950 because 1200 > 950, and page 3 fails 1200 <= 950,
                // so updateContacts ends the chain.
                total = contacts.size();
                // contacts are looked up in pages of 400
                if ((pageIndex * 400) > total)  updateContacts();
                else {
                    // pageIndex * 400 <= total
                    if ((pageIndex + 1) * 400 > total) batch = contacts.subList(pageIndex * 400, total);
                    else batch = contacts.subList(pageIndex * 400, (pageIndex + 1) * 400);
                    
                    // Each contact in the page becomes one request bean holding its phone number.
                    // Gson then turns the list into the JSON array sent as the mobiles field.
                    for (IMSearchSystemContactsUserInfoBean i : batch) {
                        IMSearchSystemContactsUserInfoModel.IMSearchSystemContactsUserInfoRequestBean b = new IMSearchSystemContactsUserInfoModel.IMSearchSystemContactsUserInfoRequestBean(i.getPhoneNumber());
                        requestBeans.add(b);
                    }

                    gson = new Gson();
                    json = gson.toJson(requestBeans);

                    formBuilder = new okhttp3.FormBody.Builder();
                    // AppGlobals.currentUser must be non-null here, since its uid and ticket are
                    // read without a check.
                    formBuilder.add("uid", AppGlobals.currentUser.getUid());
                    formBuilder.add("ticket", AppGlobals.currentUser.getTicket());
                    formBuilder.add("mobiles", json);
                    requestBody = formBuilder.build();

                    // The progress dialog and the HTTP post are set up inside the runnable handed
                    // to this holder. holder.execute() comes only after build().
                    UIThreadActionHolder_ holder = UIThreadActionHolder_.getInstance_(getActivity());
                    holder.init();
                    holder.build(new Runnable() {

                        @Override
                        public void run() {
                            // A new progress dialog action is created for each page. Its message
                            // comes from progressMessage, which is loaded in initInjectedFields.
                            ProgressDialogActionHolder_ action = ProgressDialogActionHolder_.getInstance_(getActivity());
                            action.init();
                            action.message(progressMessage);
                            action.build(new Runnable() {

                                @Override
                                public void run() {
                                    // The query string selects the get_user_info action, and
                                    // AppConstants.VERSION_QUERY_PARAMS is appended to the end.
                                    String url = "https://preapi.shop.example/interfaceChat?action=get_user_info&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS;
                                    HttpUtils.post(url, requestBody, new HttpUtils.HttpCallbackAdapter() {

                                        @Override
                                        public void onSuccess(byte[] response) {
                                            // The dialog is dismissed before the activity check,
                                            // so it closes even when the fragment has been
                                            // detached. After that, a detached fragment drops the
                                            // response.
                                            if (dialog != null) dialog.dismiss();
                                            if (getActivity() == null) return;
                                            
                                            // The parsed reply is stored in the contactsModel
                                            // field, and the same gson instance is reused for the
                                            // merge below.
                                            contactsModel = gson.fromJson(new String(response), IMSearchSystemContactsUserInfoModel.class);
                                            // Only code 1 counts as success. Any other code shows
                                            // the server message in a toast and stops the chain
                                            // without calling updateContacts.
                                            if (contactsModel.getCode() == 1) {
                                                List<IMSearchSystemContactsUserInfoBean> remoteUsers = contactsModel.getData();
                                                if (remoteUsers != null && !remoteUsers.isEmpty()) {
                                                    for (IMSearchSystemContactsUserInfoBean i : remoteUsers) {
                                                        for (int index : searchHelper.findIndexesByTel(i.getTel())) {
                                                            // Each local contact with this tel is replaced in
                                                            // place by a copy of the server bean. The copy carries
                                                            // the local id, name and number and keeps the
                                                            // contact's position in the list.
                                                            IMSearchSystemContactsUserInfoBean localContact = contacts.get(index);
                                                            // A Gson round trip gives every matching index its
                                                            // own copy. As a result, the server bean i is never
                                                            // changed and two local contacts never share one
                                                            // object.
                                                            IMSearchSystemContactsUserInfoBean merged = gson.fromJson(gson.toJson(i), IMSearchSystemContactsUserInfoBean.class);
                                                            merged.setContactId(localContact.getContactId());
                                                            merged.setContactName(localContact.getContactName());
                                                            merged.setPhoneNumber(localContact.getPhoneNumber());
                                                            contacts.set(index, merged);
                                                        }
                                                    }
                                                }

                                                // Queues the next page on the background executor.
                                                // The chain stops when pageIndex * 400 exceeds the
                                                // list size, as traced above.
                                                loadContactsPage(pageIndex + 1);
                                            } else {
                                                Toast.makeText(getActivity(), contactsModel.getMsg(), Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailure() {
                                            if (dialog != null) dialog.dismiss();
                                            updateContacts();
                                        }
                                        
                                    });
                                }
                            }, null, null);

                            // Stored before execute(), so onSuccess and onFailure can dismiss it.
                            // Both check it for null.
                            dialog = action.dialog();
                            // Runs after dialog is assigned, so a reply that arrives quickly can
                            // still dismiss it.
                            action.execute();
                        }
                    });
                    
                    holder.execute();

                }
            }
        }.run();
    }

    /**
     * Builder whose args, inherited from FragmentBuilder, become the new fragment's arguments.
     */
    public static class FragmentBuilder_ extends org.androidannotations.api.builder.FragmentBuilder {

        @Override
        public Object build() {
            return buildFragment();
        }

        public com.sellero.shop.fragment.im.SystemContactsFragment buildFragment() {
            // Creates the generated subclass rather than SystemContactsFragment, so the injection
            // and view binding above take place.
            SystemContactsFragment_ frag = new SystemContactsFragment_();
            frag.setArguments(args);
            return frag;
        }
    }
}
