/*
 * Lets the user search goods by keyword and add each result to, or remove it from, a live session.
 * Arguments or setChosenGoods seed selectedGoodsIds; each non-empty text change restarts a timer
 * whose action sends the search through onEvent2, and onSuccess2 rebuilds tipItems under a new
 * SearchAdapter, marking rows whose id is already chosen. A row's button sends an add or delete
 * request for its one id through onEvent2; the result handlers find the row by id, update its
 * added flag and the id lists, and redraw only that row. Hiding the fragment clears the four lists
 * and cancels the pending search.
 */
package com.sellero.shop.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.sellero.shop.R;
import com.sellero.shop.adapter.holder.OnItemActionListener;
import com.sellero.shop.bean.LiveGoodBean;
import com.sellero.shop.fragment.base.BaseFragment;
import com.sellero.shop.live.chat.LiveRxHelper;
import com.sellero.shop.request.RequestHelper;
import com.sellero.shop.request.core.EntityCallback;
import com.sellero.shop.request.entity.LiveGoodsOperateBean;
import com.sellero.shop.request.entity.SearchBean;
import com.sellero.shop.request.entity.base.RbBean;
import com.sellero.shop.request.entity.base.RbEntity;
import com.ogow.libs.util.CollectionUtils;
import com.ogow.libs.util.StringUtils;
import com.ogow.libs.util.ToastUtils;

import rx.functions.Action1;
import rx.Observable;
import rx.Subscription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The fragment itself is the text watcher, item click, editor action and request callback, so it
 * passes this wherever a listener or callback is needed.
 */
public class SearchLiveGoodsFragment extends BaseFragment implements TextWatcher, AdapterView.OnItemClickListener,
        TextView.OnEditorActionListener, OnItemActionListener, EntityCallback {

    /**
     * Used only by the debug logs written when an add or delete fails.
     */
    private static final String TAG = "SLRActivity";

    /**
     * These view fields are filled by the generated binder and nulled by its unbind, so code
     * touching them must run while the view is bound.
     */
    @Bind(R.id.search_btn_back_shop)
    Button search_btn_back_shop;
    @Bind(R.id.search_et_input_shop)
    EditText search_et_input_shop;
    @Bind(R.id.search_iv_delete)
    ImageView search_iv_delete;
    @Bind(R.id.search_btn_shop)
    Button search_btn_shop;
    @Bind(R.id.listView_search_tip)
    ListView listView_search_tip;

    /**
     * Rows of the latest non-empty search result. SearchAdapter is built on this same list object,
     * so added flags set here show in the adapter, and clearing it empties the list on screen.
     */
    ArrayList<TipItem> tipItems = new ArrayList<TipItem>();

    /**
     * Sent as live_id with every add and delete request. It stays null when the uid or liveid
     * argument is absent.
     */
    public String liveId;
    public String userId;

    /**
     * Values for the type parameter of the search request; onEvent2 sends TYPE_SEARCH.
     */
    public static final String TYPE_HOT = "1";
    public static final String TYPE_SEARCH = "2";

    /**
     * The pending delayed search. It is unsubscribed and replaced on each non-empty text change,
     * and cancelled when the fragment is hidden.
     */
    private Subscription searchSubscription;
    /**
     * Built once by initSearchAction. It reads keyword when the timer fires, not when it is
     * scheduled, so the search always uses the latest text.
     */
    private Action1<Long> searchAction;
    /**
     * The last non-empty input text. Emptying the input leaves it unchanged.
     */
    private String keyword;

    /**
     * Holds the goods ids taken from chosenGoods, which mark search results as added. An id leaves
     * it when its goods is deleted.
     */
    private ArrayList<String> selectedGoodsIds = new ArrayList<>();
    /**
     * Goods already chosen for the session, given under choose_ids or through setChosenGoods. Only
     * their ids are used, and they are appended to selectedGoodsIds.
     */
    private ArrayList<LiveGoodBean> chosenGoods = new ArrayList<>();
    /**
     * Ids whose add succeeded or was reported as already added in this session; successful deletes
     * remove them. getView checks this list so a row shows the remove label even when its own flag
     * is false.
     */
    private ArrayList<String> addedGoodsIds = new ArrayList<>();

    /**
     * Timer observable that each text change subscribes to afresh through
     * LiveRxHelper.subscribeTimer, with searchAction as the tick handler.
     */
    private Observable<Long> inputDelay = LiveRxHelper.timerFor(10);


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_search_hot_layout;
    }

    /**
     * Sets the done label and binds the list listener, so the views must already be bound when
     * this runs.
     */
    @Override
    protected void handleArguments(Bundle args) {
        super.handleArguments(args);
        if (args != null) {
            if (args.containsKey("uid")) {
                userId = args.getString("uid");
            }
            if (args.containsKey("liveid")) {
                liveId = args.getString("liveid");
            }
            if (args.containsKey("choose_ids")) {
                // When the key is present, this replaces the default empty list, possibly with
                // null; the emptiness check below covers null.
                chosenGoods = args.getParcelableArrayList("choose_ids");
            }
        }
        // The search button reads "完成" ("Done"); both it and the back button only report to the
        // host.
        search_btn_shop.setText("完成");

        // Ids are appended, not replaced. Chosen goods [A, B] give [A, B]; a later
        // setChosenGoods([B, C]) without a hide in between gives [A, B, B, C], and contains still
        // works.
        if (!CollectionUtils.isEmpty(chosenGoods)) {
            if (chosenGoods.size() > 0) {
                for (LiveGoodBean goodBean : chosenGoods) {
                    selectedGoodsIds.add(goodBean.getGoods_id());
                }
            }
        }

        bindListeners();
        // Builds the action here so the timer has something to run when the first text change
        // arrives.
        initSearchAction();
    }

    private void bindListeners() {
        listView_search_tip.setOnItemClickListener(this);
    }

    /**
     * Left empty; row adds and deletes go from the row's click listener straight to onEvent2.
     */
    @Override
    public void onCheckedChanged(boolean isChecked) {

    }

    @Override
    public void onItemAction(Object object, int action) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Takes focus, then shows the keyboard from a one-shot Timer after 500 ms. The task cancels
     * its own Timer, so the timer thread ends after that single run.
     */
    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        search_et_input_shop.setFocusable(true);
        search_et_input_shop.setFocusableInTouchMode(true);
        search_et_input_shop.requestFocus();

        final Timer keyboardTimer = new Timer();
        keyboardTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                keyboardTimer.cancel();
                InputMethodManager inputManager = (InputMethodManager) search_et_input_shop.getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(search_et_input_shop, 0);
            }
        }, 500);

        // Two watchers run on each change: the fragment itself updates the clear icon and the done
        // button, and the anonymous one below schedules the search.
        search_et_input_shop.addTextChangedListener(this);
        search_et_input_shop.setOnEditorActionListener(this);
        search_et_input_shop.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text updates keyword and restarts the timer.
                if(s.length() > 0){
                    keyword = s.toString();
                    // restart the delayed search on every change
                    if (searchSubscription != null && !searchSubscription.isUnsubscribed()) {
                        searchSubscription.unsubscribe();
                    }
                    // Replacing the subscription means a burst of typing ends in one search, for
                    // the text as it was at the last keystroke.
                    searchSubscription = LiveRxHelper.subscribeTimer(inputDelay, searchAction);
                }
            }
        });


    }

    /**
     * Creates the action only on the first call, so calling it again on show reuses the same
     * instance. The tick value is cast to Long but not used.
     */
    private void initSearchAction() {
        if (searchAction == null) {
            searchAction = new Action1() {
                @Override
                public void call(Object tick) {
                    submitSearch((Long) tick);
                }

                public void submitSearch(Long tick) {
                    // Varargs put keyword in args[0], which the SEARCH_BEFORE branch reads as the
                    // key parameter.
                    onEvent2(RbEntity.TAG.SEARCH_BEFORE, keyword);
                }
            };
        }
    }

    /**
     * The back and done buttons both report code 4 with no data to the host. The clear button
     * empties the input.
     */
    @OnClick({R.id.search_btn_back_shop, R.id.search_iv_delete, R.id.search_btn_shop})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_btn_back_shop:
                host.onResult(4, null);
                break;
            case R.id.search_iv_delete:
                // setText("") fires both watchers: the done button is disabled, and no search is
                // scheduled because the text is empty.
                search_et_input_shop.setText("");
                search_iv_delete.setVisibility(View.GONE);
                break;
            case R.id.search_btn_shop:
                host.onResult(4, null);
                break;
        }
    }

    /**
     * Shows a toast asking for a keyword ("请输入关键字！") when the text is null or empty.
     */
    public void submitKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show("请输入关键字！");
            return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * The clear icon is visible only while the input holds text.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            search_iv_delete.setVisibility(View.GONE);
        } else {
            search_iv_delete.setVisibility(View.VISIBLE);
        }
        refreshState();
    }

    private void refreshState() {
    }

    /**
     * An empty input greys out and disables the done button; any text makes it orange and enabled.
     */
    @Override
    public void afterTextChanged(Editable s) {

        if (search_et_input_shop.getText().toString().equals("")) {
            search_btn_shop.setTextColor(getResources().getColor(R.color.textgray));

            search_btn_shop.setEnabled(false);
        } else {
            search_btn_shop.setTextColor(getResources().getColor(R.color.orange));

            search_btn_shop.setEnabled(true);
        }

    }

    /**
     * Returns true for every action, so the editor's default handling never runs. Only the search
     * action hides the keyboard and checks the text.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager) search_et_input_shop.getContext().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard through the window of the activity's currently focused view.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);

            if (search_et_input_shop.getText().toString().equals("")) {
                ToastUtils.show("请输入关键字！");
            } else {
                submitKeyword(search_et_input_shop.getText().toString());
            }
            return true;
        }
        return true;
    }

    /**
     * setText fires the search watcher, so picking a row schedules a fresh search for that goods
     * name.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String goodsName = tipItems.get(position).goodsName;
        search_et_input_shop.setText(goodsName);
        submitKeyword(goodsName);
    }

    /**
     * Only a non-empty id list is cleared and dropped; an empty one is kept.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!CollectionUtils.isEmpty(selectedGoodsIds)) {
            selectedGoodsIds.clear();
            selectedGoodsIds = null;
        }
    }

    /**
     * On hide, the fragment resets: the emptied input disables the done button, the lists are
     * cleared, the keyboard is hidden and any pending search is cancelled. On show, it takes
     * focus, shows the keyboard after the same 500 ms one-shot Timer as bindViews, and makes sure
     * searchAction exists.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden) {
            search_et_input_shop.setText("");

            // With selectedGoodsIds empty, the next search marks no row as added until
            // setChosenGoods runs again.
            if (!CollectionUtils.isEmpty(selectedGoodsIds)) {
                selectedGoodsIds.clear();
            }
            if (!CollectionUtils.isEmpty(addedGoodsIds)) {
                addedGoodsIds.clear();
            }
            if (!CollectionUtils.isEmpty(chosenGoods)) {
                chosenGoods.clear();
            }
            if (!CollectionUtils.isEmpty(tipItems)) {
                tipItems.clear();
            }

            // The adapter holds the same list object as tipItems, so after the clear this redraw
            // shows no rows.
            if (searchAdapter != null) {
                searchAdapter.notifyDataSetChanged();
            }

            InputMethodManager imm = (InputMethodManager) search_et_input_shop.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(search_et_input_shop.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);

            // Stops a search scheduled before hiding from firing while the fragment is hidden.
            if (searchSubscription != null && !searchSubscription.isUnsubscribed()) {
                searchSubscription.unsubscribe();
            }
        } else {
            search_et_input_shop.setFocusable(true);
            search_et_input_shop.setFocusableInTouchMode(true);
            search_et_input_shop.requestFocus();

            final Timer keyboardTimer = new Timer();
            keyboardTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    keyboardTimer.cancel();
                    InputMethodManager inputManager = (InputMethodManager) search_et_input_shop.getContext().
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(search_et_input_shop, 0);
                }
            }, 500);
            initSearchAction();
        }

    }

    /**
     * Keeps the caller's list itself and appends its ids to any already present; a hide clears the
     * old ids first.
     */
    public void setChosenGoods(ArrayList<LiveGoodBean> liveGoodBeans) {
        this.chosenGoods = liveGoodBeans;
        if (!CollectionUtils.isEmpty(chosenGoods)) {
            if (chosenGoods.size() > 0) {
                for (LiveGoodBean goodBean : chosenGoods) {
                    selectedGoodsIds.add(goodBean.getGoods_id());
                }
            }
        }
    }

    /**
     * Builds one request per type. An unknown type leaves url empty and clazz null, so nothing is
     * sent. The request goes out with type as its tag, and the callbacks below switch on
     * entity.rbTag with the same constants.
     */
    @Override
    public void onEvent2(int type, @Nullable Object... args) {
        String url = "";
        Class clazz = null;
        Map<String, String> params = new HashMap<>();
        switch (type) {
            case RbEntity.TAG.LIVE_GOODSDEL:
                params.put("live_id", liveId);
                // args[0] must be a List<String>. The adapter passes a list holding one id.
                List<String> ids = (List<String>) args[0];
                if (!CollectionUtils.isEmpty(ids)) {
                    for (String id : ids) {
                        if (!StringUtils.isEmpty(id)) {
                            // With the one-id list from the adapter, this puts a single goods_id[]
                            // entry; null or empty ids are skipped.
                            params.put("goods_id[]", id);
                        }
                    }
                }
                url = RbEntity.url.LIVE_GOODSDEL;
                clazz = LiveGoodsOperateBean.class;
                break;
            case RbEntity.TAG.LIVE_GOODSADD:
                params.put("live_id", liveId);
                List<String> addedIds = (List<String>) args[0];
                if (!CollectionUtils.isEmpty(addedIds)) {
                    for (String id : addedIds) {
                        if (!StringUtils.isEmpty(id)) {
                            // The add request uses the key goods_id without brackets, unlike the
                            // delete request.
                            params.put("goods_id", id);
                        }
                    }
                }
                url = RbEntity.url.LIVE_GOODSADD;
                clazz = LiveGoodsOperateBean.class;
                break;
            case RbEntity.TAG.SEARCH_BEFORE:
                params.put("type", TYPE_SEARCH);
                // args[0] is the keyword that searchAction passes in.
                params.put("key", (String) args[0]);
                url = RbEntity.url.SEARCH_BEFORE;
                clazz = SearchBean.class;
                break;
        }

        // Sends only when a known type set both a URL and a result class.
        if (!StringUtils.isEmpty(url) && clazz != null) {
            RequestHelper.getWithTag(this, type, url, params, this, clazz, true);
        }
    }


    /*----------------EntityCallback----------------*/
    @Override
    public void onSuccess2(RbEntity entity) {
        // Each response is cast to the class that onEvent2 chose for its tag before it is handled.
        switch (entity.rbTag) {
            case RbEntity.TAG.LIVE_GOODSDEL:
                LiveGoodsOperateBean delData = (LiveGoodsOperateBean) entity.data;
                onDeleteGoodsResult(delData);
                break;
            case RbEntity.TAG.LIVE_GOODSADD:
                LiveGoodsOperateBean addData = (LiveGoodsOperateBean) entity.data;
                onAddGoodsResult(addData);
                break;
            case RbEntity.TAG.SEARCH_BEFORE:
                SearchBean searchBean = (SearchBean) entity.data;
                // A null or empty result leaves the previous rows and adapter in place. A search
                // that returned 3 rows followed by one that returns none still shows the 3 rows.
                if (searchBean.data != null && searchBean.data.size() > 0) {
                    // Each result gets a new list and a new adapter built on that same list, so
                    // tipItems and the adapter's items stay one object.
                    tipItems = new ArrayList<>();
                    for (SearchBean.SearchItem item : searchBean.data) {
                        // A row starts as added when its id was among the chosen goods; ids added
                        // during the session are picked up later in getView.
                        if (!CollectionUtils.isEmpty(selectedGoodsIds) && selectedGoodsIds.size() > 0 &&
                                selectedGoodsIds.contains(item.goods_id)) {
                            tipItems.add(new TipItem(item.goods_name, item.goods_id, true));
                        } else {
                            tipItems.add(new TipItem(item.goods_name, item.goods_id, false));
                        }
                    }
                    searchAdapter = new SearchAdapter(activity, tipItems, true);
                    listView_search_tip.setAdapter(searchAdapter);
                    searchAdapter.setListener(this);
                }
                break;
        }
    }

    /**
     * When an add or delete fails without data, the handler does nothing. notifyDataSetChanged
     * then reruns getView for every row, which hides the spinners and shows the labels again.
     */
    @Override
    public void onFailure(RbEntity entity) {
        switch (entity.rbTag) {
            case RbEntity.TAG.LIVE_GOODSDEL:
                onDeleteGoodsResult((LiveGoodsOperateBean) entity.data);
                if (entity.data == null && searchAdapter != null) {
                    searchAdapter.notifyDataSetChanged();
                }
                break;
            case RbEntity.TAG.LIVE_GOODSADD:
                onAddGoodsResult((LiveGoodsOperateBean) entity.data);
                if (entity.data == null && searchAdapter != null) {
                    searchAdapter.notifyDataSetChanged();
                }
                break;
            case RbEntity.TAG.SEARCH_BEFORE:
                String msg = null;
                // The server message is shown when present; otherwise the toast shows the fallback
                // "网络出错" ("network error").
                if (entity != null && entity.data != null) {
                    msg = ((RbBean) entity.data).getMsg();
                }
                ToastUtils.show(StringUtils.isEmpty(msg) ? "网络出错":msg);
                break;
        }
    }

    /**
     * Finds the row for a delete result, then marks it not added on success, or keeps it according
     * to the failure message. When several ids match, the last id in goods_ids that matches any
     * row wins. For goods_ids [X, Y], with X at row 5 and Y at row 2, the result is position 2 and
     * goodsId Y.
     */
    private void onDeleteGoodsResult(LiveGoodsOperateBean deleteBean) {
        if (deleteBean != null) {
            String goodsId = null;
            int position = 0;
            if (deleteBean.goods_ids == null || CollectionUtils.isEmpty(deleteBean.goods_ids)
                    || deleteBean.goods_ids.size() <= 0) {
            } else {
                for (String id : deleteBean.goods_ids) {
                    for (int j = 0; j < tipItems.size(); j++) {
                        if (tipItems.get(j).goodsId.equals(id)) {
                            position = j;
                            goodsId = id;
                            break;
                        }
                    }
                }
            }
            if (deleteBean.isSuccess()) {
                // An empty list or a position past its end, which can happen when a hide cleared
                // the list while the request was pending, returns without redrawing.
                if (CollectionUtils.isEmpty(tipItems) || tipItems.size() <= position) {
                    return;
                }
                tipItems.get(position).added = false;
                if(!StringUtils.isEmpty(goodsId)) {
                    // Removing the id from both lists makes getView and the next search show the
                    // add label again.
                    addedGoodsIds.remove(goodsId);
                    selectedGoodsIds.remove(goodsId);
                }
                // Passing false makes refreshItem relabel the row from its added flag.
                searchAdapter.refreshItem(position, false, listView_search_tip);
            } else {
                if (deleteBean != null && !StringUtils.isEmpty(deleteBean.getMsg())) {
                    Log.d(TAG, "delGoods failed " + deleteBean.getMsg());
                } else {
                    Log.d(TAG, "delGoods failed " + "删除商品失败");
                }
                if (CollectionUtils.isEmpty(tipItems) || tipItems.size() <= position) {
                    return;
                }
                // A failure whose message contains "删除商品id不存在" ("goods id to delete does not
                // exist") is handled like a success.
                if (!StringUtils.isEmpty(deleteBean.getMsg()) && !StringUtils.isEmpty(goodsId)
                        && deleteBean.getMsg().contains("删除商品id不存在")) {
                    tipItems.get(position).added = false;
                    addedGoodsIds.remove(goodsId);
                    selectedGoodsIds.remove(goodsId);
                    searchAdapter.refreshItem(position, false, listView_search_tip);
                } else {
                    // Any other failure, one without a message too, keeps the row added. Passing
                    // true leaves the label as it is and only swaps the progress bar back.
                    tipItems.get(position).added = true;
                    searchAdapter.refreshItem(position, true, listView_search_tip);
                }
            }
        }
    }

    /**
     * Handles the result for a single goods_id and uses the first row whose id matches it.
     */
    private void onAddGoodsResult(LiveGoodsOperateBean addBean) {
        if (addBean != null) {
            int position = 0;
            for (int j = 0; j < tipItems.size(); j++) {
                if (tipItems.get(j).goodsId.equals(addBean.goods_id)) {
                    position = j;
                    break;
                }
            }
            if (addBean.isSuccess()) {
                if (CollectionUtils.isEmpty(tipItems) || tipItems.size() <= position) {
                    return;
                }
                tipItems.get(position).added = true;
                // Recording the id lets getView keep the remove label even in a row built later
                // from a new search.
                addedGoodsIds.add(addBean.goods_id);
                searchAdapter.refreshItem(position, false, listView_search_tip);
            } else {
                if (addBean != null && !StringUtils.isEmpty(addBean.getMsg())) {
                    Log.d(TAG, "addGoods failed " + addBean.getMsg());
                } else {
                    Log.d(TAG, "addGoods failed " + "添加商品失败");
                }
                if (CollectionUtils.isEmpty(tipItems) || tipItems.size() <= position) {
                    return;
                }
                // A failure whose message contains "已经添加" ("already added") is handled like a
                // success.
                if (!StringUtils.isEmpty(addBean.getMsg())
                        && addBean.getMsg().contains("已经添加")) {
                    tipItems.get(position).added = true;
                    addedGoodsIds.add(addBean.goods_id);
                    searchAdapter.refreshItem(position, false, listView_search_tip);
                } else {
                    // Any other failure, one without a message too, leaves the row not added.
                    // Passing true keeps the label and only hides the progress bar.
                    tipItems.get(position).added = false;
                    searchAdapter.refreshItem(position, true, listView_search_tip);
                }
            }
        }
    }


    /**
     * One search result row. The added flag chooses both the label and whether a click sends a
     * delete or an add. The one-argument constructor leaves goodsId null and added false.
     */
    class TipItem {
        public String goodsName;
        public String goodsId;
        public boolean added = false;

        TipItem(String name) {
            this.goodsName = name;
        }

        TipItem(String name, String id, boolean added) {
            this.goodsName = name;
            this.goodsId = id;
            this.added = added;
        }
    }

    /**
     * Set only in onSuccess2, together with a non-empty tipItems. So whenever tipItems is
     * non-empty this is non-null, which the result handlers rely on after their emptiness checks.
     */
    private SearchAdapter searchAdapter;

    /**
     * An inner class, so it reads addedGoodsIds and tipItems and calls onEvent2 on the fragment.
     * Its items are the same list as tipItems.
     */
    private class SearchAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<TipItem> items = new ArrayList<>();
        private boolean searchMode = false;
        private OnItemActionListener listener;

        public void setListener(OnItemActionListener listener) {
            this.listener = listener;
        }

        public SearchAdapter(Context context, ArrayList<TipItem> items, boolean searchMode) {
            this.searchMode = searchMode;
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null or empty list reports zero rows.
            return CollectionUtils.isEmpty(items) ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return CollectionUtils.isEmpty(items) ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a row's views through the ViewHolder2 tag. Every call resets the name, label,
         * visibility and click listener, so a recycled row keeps no spinner or click target from
         * the row it showed before.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder2 holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.search_hot_tip, null);
                holder = new ViewHolder2();
                holder.nameView = (TextView) convertView.findViewById(R.id.text_left);
                holder.actionView = (TextView) convertView.findViewById(R.id.text_right);
                holder.progressView = (ProgressBar) convertView.findViewById(R.id.pb_bar);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
            holder.nameView.setText(items.get(position).goodsName);
            final String goodsId = items.get(position).goodsId;

            holder.actionView.setVisibility(View.VISIBLE);

            final ProgressBar progress = holder.progressView;

            if (items.get(position).added) {
                holder.actionView.setText("移除");
            } else {
                // An id added this session whose flag is still false gets the flag set here, so a
                // later click on that row sends a delete.
                if (addedGoodsIds.contains(goodsId)) {
                    holder.actionView.setText("移除");
                    items.get(position).added = true;
                } else {
                    holder.actionView.setText("添加");
                }
            }

            holder.actionView.setVisibility(View.VISIBLE);
            holder.progressView.setVisibility(View.GONE);


            // The click hides the label and shows the spinner until a result handler calls
            // refreshItem or notifyDataSetChanged. position and goodsId are captured when the row
            // is bound.
            holder.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((TextView) view).setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                    // A new one-id list carries only this goods id to the request.
                    ArrayList<String> requestIds = new ArrayList<>();
                    requestIds.add(goodsId);
                    // Reads the flag at click time, so a result that arrived after binding decides
                    // whether a delete or an add is sent.
                    if (items.get(position).added) {
                        onEvent2(RbEntity.TAG.LIVE_GOODSDEL, requestIds);
                    } else {
                        onEvent2(RbEntity.TAG.LIVE_GOODSADD, requestIds);
                    }
                }
            });

            return convertView;
        }

        /**
         * Updates only a visible row; an off-screen row picks up its state when getView builds it.
         * With first visible position 3 and position 5, the child at index 2 is updated. canAdd
         * false relabels the row from its flag; true leaves the label as it is. Both paths show
         * the label and hide the spinner.
         */
        public void refreshItem(int position, boolean canAdd, ListView lv) {
            int start = lv.getFirstVisiblePosition();
            int end = lv.getLastVisiblePosition();
            if (position >= start && position <= end) {
                View convertview = lv.getChildAt(position - start);
                ViewHolder2 holder = (ViewHolder2) convertview.getTag();
                if (!canAdd) {
                    // tipItems is the same list as items, so this flag is the one the result
                    // handler just set.
                    if (tipItems.get(position).added) {
                        holder.actionView.setText("移除");
                    } else {
                        holder.actionView.setText("添加");
                    }
                }
                holder.actionView.setVisibility(View.VISIBLE);
                holder.progressView.setVisibility(View.GONE);
            }

        }

        /**
         * Caches the name, action and progress views found once when a row is inflated.
         */
        private class ViewHolder2 {
            public TextView nameView;
            public TextView actionView;
            public ProgressBar progressView;
        }
    }

}
