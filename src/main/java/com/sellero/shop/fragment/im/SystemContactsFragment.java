/*
 * Shows the device contacts, marks the ones that belong to registered users, and lets the user
 * search them by phone number. searchHelper loads the local contacts during lazy init. Its
 * onLoaded callback starts loadContactsPage at page 0, which posts up to 400 numbers per request
 * along with the user's uid and ticket. Each successful page merges the returned users into the
 * list from searchHelper.getData() and then requests the next page. When all pages are done, or a
 * request fails, updateContacts hands that same list to the adapter, the index bar and the
 * sticky-header decoration.
 */
package com.sellero.shop.fragment.im;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.SearchSuggestionsAdapter;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.sellero.base.BaseFragment;
import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.base.search.helper.SearchHelper;
import com.sellero.shop.AppConstants;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.ChatSystemContactsAdapter;
import com.sellero.shop.rpc.IMSearchSystemContactsUserInfoModel;
import com.sellero.shop.rpc.bean.IMSearchSystemContactsUserInfoBean;
import com.sellero.shop.util2.HttpUtils;
import com.ixrilix.declex.Action;
import com.google.gson.Gson;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.FormBody;

@EFragment(R.layout.fragment_im_chat_system_contects_list_layout)
public class SystemContactsFragment extends BaseFragment {


    public static final String TAG_OPEN_SEARCH = "tag_open_search";


    @ViewById
    Toolbar toolbar;
    @ViewById
    View backgroundView;
    @ViewById
    RecyclerViewFinal recyclerView;
    @ViewById
    IndexBar indexBar;
    @ViewById
    TextView indexHintView;


    @ViewById
    FloatingSearchView searchView;

    @StringRes(R.string.progress_message)
    String progressMessage;

    @Bean
    ChatSystemContactsAdapter contactsAdapter;

    LinearLayoutManager layoutManager;
    SuspensionDecoration suspensionDecoration;

    IMSearchSystemContactsUserInfoModel contactsModel;
    SearchHelper<IMSearchSystemContactsUserInfoBean> searchHelper;



    @AfterViews
    void setupViews() {

        // Clears any child views before the toolbar is restyled with a black background, a white
        // title and a white back arrow.
        toolbar.removeAllViews();
        toolbar.setBackgroundColor(Color.BLACK);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);

        toolbar.setTitle("通讯录好友");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackPressed();
            }
        });

        // Draws a white card with corner radius 10 behind the list.
        backgroundView.setBackgroundDrawable(
                DrawableBuilder.create()
                        .solidColor(Color.WHITE)
                        .cornerRadius(10)
                        .build()
        );


        // The helper owns the contact beans; the list from its getData is the one loadContactsPage
        // edits in place and updateContacts displays.
        searchHelper = new SearchHelper<>(getContext(), IMSearchSystemContactsUserInfoBean.class);
        searchHelper.setSearchListener(
                new SearchHelper.SearchListener() {
                    @Override
                    public void onLoaded() {
                        // Paging starts only once local data exists, because loadContactsPage
                        // returns at once on a null or empty list.
                        loadContactsPage(0);
                    }

                    @Override
                    public void onLoadFailed() {

                    }
                }
        );

        searchView.setShowSearchKey(true);
        searchView.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {
            @Override
            public void onSearchTextChanged(String oldQuery, String newQuery) {

                // When a non-empty query is cleared, the suggestions are emptied instead of
                // searching for "". Every other change runs searchHelper.search and swaps in its
                // suggestions within the same call, so the progress indicator is shown and hidden
                // immediately.
                if (!oldQuery.equals("") && newQuery.equals("")) {
                    searchView.clearSuggestions();
                } else {
                    searchHelper.search(newQuery);
                    searchView.showProgress();
                    searchView.swapSuggestions(searchHelper.getSuggestions());
                    searchView.hideProgress();

                }


            }
        });

        searchView.setOnBindSuggestionCallback(new SearchSuggestionsAdapter.OnBindSuggestionCallback() {
            @Override
            public void onBindSuggestion(View suggestionView, ImageView leftIcon,
                          TextView textView, SearchSuggestion item, int itemPosition) {
                // Each suggestion row shows only the item's body text.
                textView.setText(item.getBody());
            }
        });


        searchView.setOnHomeActionClickListener(new FloatingSearchView.OnHomeActionClickListener() {
            @Override
            public void onHomeClicked() {
                // Leaving search through the home action hides the view; onSearchClicked shows it
                // again.
                searchView.setVisibility(View.GONE);
            }
        });

        searchView.setOnFocusChangeListener(new FloatingSearchView.OnFocusChangeListener() {

            @Override
            public void onFocus() {
            }

            @Override
            public void onFocusCleared() {
                // Losing focus also hides the search view.
                searchView.setVisibility(View.GONE);
            }
        });

        searchView.setSearchHint("搜索手机号...");


        // The same layoutManager is passed to the index bar below, so the index bar can position
        // the list through it.
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(contactsAdapter);
        // The decoration starts with an empty list; updateContacts gives it the real data later.
        recyclerView.addItemDecoration(
                suspensionDecoration = new SuspensionDecoration(
                        getActivity(),
                        new ArrayList<>()
                )
        );
        recyclerView.addItemDecoration(
                new DividerItemDecoration(
                        getActivity(),
                        DividerItemDecoration.VERTICAL
                )
        );

        indexBar.setmPressedShowTextView(indexHintView)//设置HintTextView
                .setNeedRealIndex(false)//设置需要真实的索引
                .setmLayoutManager(layoutManager);//设置RecyclerView的LayoutManager

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);


        // Starts reading the contacts; the result arrives in onLoaded or onLoadFailed, and the
        // second callback does nothing, so a failed load leaves the list empty.
        searchHelper.load();


    }

    @Click
    void onSearchClicked() {
        // Clears the previous query before the search view is shown and focused.
        searchView.setSearchText("");
        searchView.setVisibility(View.VISIBLE);
        searchView.setSearchFocused(true);
    }


    // Looks up the registered users among the local contacts, 400 numbers per request
    @Background
    void loadContactsPage(final int page) {
        // Runs on a background thread. Page is zero-based and covers indexes from page*400 up to
        // (page+1)*400 or the end of the list.
        List<IMSearchSystemContactsUserInfoModel.IMSearchSystemContactsUserInfoRequestBean> bodies = new ArrayList<>();
        final List<IMSearchSystemContactsUserInfoBean> contacts = searchHelper.getData();
        if (contacts == null || contacts.isEmpty()) {
            return;
        }

        int limit = 400;

        int totalContacts = contacts.size();


        // With 950 contacts, page 0 sends indexes 0–399, page 1 sends 400–799 and page 2 sends
        // 800–949 (because 1200 > 950); page 3 finds 1200 > 950 and refreshes the list. With
        // exactly 800, page 2 fails this check (800 is not greater than 800) and sends an empty
        // list, and page 3 then refreshes.
        if (page * limit > totalContacts) {
            //当前页请求全部索引 进入全部更新,刷新界面
            updateContacts();
        } else {

            List<IMSearchSystemContactsUserInfoBean> pageContactsData;

            if ((page + 1) * limit > totalContacts) {
                pageContactsData = contacts.subList(page * limit, totalContacts);
            } else {
                pageContactsData = contacts.subList(page * limit, (page + 1) * limit);
            }
            // Each local entry adds only its phone number to the request.
            for (final IMSearchSystemContactsUserInfoBean info : pageContactsData) {
                bodies.add(new IMSearchSystemContactsUserInfoModel.IMSearchSystemContactsUserInfoRequestBean(info.getPhoneNumber()));
            }

            final Gson gson = new Gson();
            // All the page's numbers go out as a single JSON array in the mobiles form field.
            final String requestBodies = gson.toJson(bodies);
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            bodyBuilder.add("uid", AppGlobals.currentUser.getUid());
            bodyBuilder.add("ticket", AppGlobals.currentUser.getTicket());
            bodyBuilder.add("mobiles", requestBodies);
            FormBody formBody = bodyBuilder.build();
            Action.$UIThread();
            final Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();
            // The post is asynchronous, and the next page is requested only from its success
            // callback, so pages are sent one at a time.
            HttpUtils.post(
                    "https://preapi.example/interfaceChat?action=get_user_info&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS,
                    formBody,
                    new HttpUtils.HttpCallbackAdapter() {
                        @Override
                        public void onSuccess(byte[] result) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // The bytes are decoded with the platform default charset.
                            final String json = new String(result);
                            contactsModel = gson.fromJson(json, IMSearchSystemContactsUserInfoModel.class);
                            // Any code other than 1 shows the server message if the fragment is
                            // still attached. Paging then stops without calling updateContacts, so
                            // merges from earlier pages are not displayed.
                            if (contactsModel.getCode() == 1) {
                                final List<IMSearchSystemContactsUserInfoBean> resultData = contactsModel.getData();

                                if (resultData != null && !resultData.isEmpty()) {
                                    //存在注册用户
                                    Iterator<IMSearchSystemContactsUserInfoBean> iterator = resultData.iterator();
                                    while (iterator.hasNext()) {
                                        IMSearchSystemContactsUserInfoBean registeredUser = iterator.next();
                                        // The indexes point into searchHelper's data, which is the
                                        // same list as contacts, so one registered number can
                                        // replace several local entries that share it.
                                        final List<Integer> findIndexList = searchHelper.findIndexesByTel(registeredUser.getTel());
                                        Iterator<Integer> findIndexIterator = findIndexList.iterator();
                                        while (findIndexIterator.hasNext()) {
                                            final int findIndex = findIndexIterator.next();
                                            // Each matching local entry is replaced in place by
                                            // a copy of the registered user, with the local id,
                                            // name and number copied onto it.
                                            final IMSearchSystemContactsUserInfoBean localBody = contacts.get(findIndex);
                                            // The Gson round trip gives each matched index its own
                                            // object, so copying local fields onto it changes
                                            // neither registeredUser nor any other entry.
                                            final IMSearchSystemContactsUserInfoBean merged = gson.fromJson(gson.toJson(registeredUser), IMSearchSystemContactsUserInfoBean.class);
                                            merged.setContactId(localBody.getContactId());
                                            merged.setContactName(localBody.getContactName());
                                            merged.setPhoneNumber(localBody.getPhoneNumber());
                                            contacts.set(findIndex, merged);
                                        }
                                    }
                                }
                                // Schedules the next page on a background thread; this recursion
                                // ends once page*400 exceeds the list size.
                                loadContactsPage(page + 1);
                            } else {
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), contactsModel.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure() {
                            // A failed request ends paging and shows the contacts as merged so far.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            updateContacts();
                        }

                    }
            );
        }


    }


    /**
     * Runs on the UI thread and is skipped once the view is destroyed, since network callbacks may
     * arrive after the screen is gone.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void updateContacts() {
        List<IMSearchSystemContactsUserInfoBean> contacts = searchHelper.getData();
        // The same list instance goes to the adapter, the index bar and the decoration, so all
        // three see the same positions.
        contactsAdapter.setData(contacts);
        indexBar.setmSourceDatas(contacts)//设置数据
                .invalidate();
        suspensionDecoration.setmDatas(contacts);
    }


}
