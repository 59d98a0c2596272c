/*
 * Lets a live-session host search goods by keyword and add or remove each result from the live
 * session. Each edit of a non-empty query restarts a LiveRxHelper timer whose tick calls onEvent2
 * with SEARCH_BEFORE. onSuccess2 then turns the SearchBean result into HotItem rows, flagged from
 * selectedIds, and binds a fresh SearchTipAdapter. A row's action button sends LIVE_GOODSADD or
 * LIVE_GOODSDEL through onEvent2, and the reply goes to handleAddResult or handleDelResult, which
 * update hotItems, the id lists and the visible row through refreshItem. onHiddenChanged resets
 * this state when hidden and refocuses the input when shown again.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import com.sellero.base.BaseFragment;
import com.sellero.shop.R;
import com.sellero.shop.adapter.holder.OnItemActionListener;
import com.sellero.shop.bean.LiveGoodBean;
import com.sellero.shop.live.chat.LiveRxHelper;
import com.sellero.shop.request.RequestHelper;
import com.sellero.shop.request.core.EntityCallback;
import com.sellero.shop.request.entity.LiveGoodsOperateBean;
import com.sellero.shop.request.entity.SearchBean;
import com.sellero.shop.request.entity.base.RbBean;
import com.sellero.shop.request.entity.base.RbEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ogow.libs.util.CollectionUtils;
import com.ogow.libs.util.StringUtils;
import com.ogow.libs.util.ToastUtils;

import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * The fragment is itself the listener for the input, the list, the adapter rows and RequestHelper
 * replies, so one instance receives every callback and all of them share the fields below.
 */
@EFragment(value = R.layout.fragment_live_search_hot_layout)
public class SearchHotFragment extends BaseFragment
        implements TextWatcher, AdapterView.OnItemClickListener,
        TextView.OnEditorActionListener, OnItemActionListener, EntityCallback {

    public static final String TYPE_HOT = "1";
    /**
     * Sent as the "type" parameter of every SEARCH_BEFORE request.
     */
    public static final String TYPE_SEARCH = "2";

    @FragmentArg
    String uid;
    @FragmentArg
    String liveId;
    /**
     * JSON array of LiveGoodBean that setUp parses into goodsList when it is not empty; the parsed
     * ids seed selectedIds.
     */
    @FragmentArg
    String goodsJson;
    @ViewById(value = R.id.search_btn_back_shop)
    Button btnBack;
    @ViewById(value = R.id.search_et_input_shop)
    EditText etInput;
    @ViewById(value = R.id.search_iv_delete)
    ImageView ivDelete;
    @ViewById(value = R.id.search_btn_shop)
    Button btnSearch;
    @ViewById(value = R.id.listView_search_tip)
    ListView listViewTip;

    /**
     * Recreated for each non-empty search result and null until the first one arrives.
     */
    private SearchTipAdapter tipAdapter;

    /**
     * Pending timer subscription for the latest keyword. It is unsubscribed before a new one
     * starts and when the fragment is hidden, so only the last edit's tick sends a search.
     */
    private Subscription searchSubscription;

    /**
     * Built once by initCallback. It reads keyword when the tick arrives, so it searches the text
     * of the latest edit rather than the edit that started the timer.
     */
    private Action1<Long> searchCallback;

    /**
     * Last non-empty input text, written by the search watcher before the timer restarts.
     */
    private String keyword;

    /**
     * Rows of the current result. The adapter holds this same list, so flags changed here show
     * when rows rebind; each non-empty result replaces it with a new list.
     */
    ArrayList<HotItem> hotItems;

    ArrayList<LiveGoodBean> goodsList = new ArrayList<>();

    /**
     * Seeded with the ids of goodsList, and used to mark search results as already added. An id
     * leaves it when its goods is deleted.
     */
    private ArrayList<String> selectedIds;

    /**
     * Ids added during this use of the screen. getView shows the remove label for a row whose id
     * is here, even when the row's own flag is false.
     */
    private ArrayList<String> addedGoodsIds;

    /**
     * Shared observable from LiveRxHelper; every keystroke subscribes to it anew, which gives the
     * delay before a search is sent.
     */
    private Observable<Long> searchRateLimiter = LiveRxHelper.timerFor(10);

    /**
     * The lists are created here so they exist before setUp or setGoods add to them.
     */
    public SearchHotFragment() {
        hotItems = new ArrayList<>();
        selectedIds = new ArrayList<>();
        addedGoodsIds = new ArrayList<>();
    }

    @AfterViews
    void setUp() {
        // A missing or empty goodsJson keeps the empty list from the field initializer.
        if (!TextUtils.isEmpty(goodsJson)) {
            goodsList = new Gson().fromJson(goodsJson,
                    new TypeToken<List<LiveGoodBean>>() {
                    }.getType());
        }
        etInput.setFocusable(true);
        etInput.setFocusableInTouchMode(true);
        etInput.requestFocus();
        // showSoftInput runs 500 ms later on the Timer's own thread, and cancel inside run ends
        // that thread after this single run.
        final Timer keyboardTimer = new Timer();
        keyboardTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                keyboardTimer.cancel();
                InputMethodManager inputManager = (InputMethodManager) etInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etInput, 0);
            }
        }, 500);
        // Two watchers are registered: this fragment updates the delete icon and the done button,
        // and the anonymous one below drives the search.
        etInput.addTextChangedListener(this);
        etInput.setOnEditorActionListener(this);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text, as after a clear, neither changes keyword nor cancels a timer that
                // is already pending.
                if (s.length() > 0) {
                    keyword = s.toString();
                    // Cancelling the earlier subscription first means fast typing yields one
                    // request, for the final keyword.
                    if (searchSubscription != null && !searchSubscription.isUnsubscribed()) {
                        searchSubscription.unsubscribe();
                    }
                    searchSubscription = LiveRxHelper.subscribeTimer(searchRateLimiter, searchCallback);
                }

            }
        });
        btnSearch.setText("完成");
        // Marks goods already in the live session so search results show them as added.
        if (!CollectionUtils.isEmpty(goodsList) && goodsList.size() > 0) {
            for (LiveGoodBean good : goodsList) {
                selectedIds.add(good.getGoods_id());
            }
        }
        initListView();
        // Called last, so searchCallback exists before the user can type.
        initCallback();
    }

    private void initListView() {
        listViewTip.setOnItemClickListener(this);
    }

    @Override
    public void onCheckedChanged(boolean enabled) {
    }

    @Override
    public void onItemAction(Object item, int position) {

    }

    /**
     * The null check keeps the same callback across hide and show cycles, so this is a no-op after
     * the first call.
     */
    private void initCallback() {
        if (searchCallback == null) {
            searchCallback = new Action1<Long>() {
                @Override
                public void call(Long tick) {
                    requestSearch(tick);
                }

                public void requestSearch(Long tick) {
                    // SEARCH_BEFORE: keyword search request
                    onEvent2(RbEntity.TAG.SEARCH_BEFORE, keyword);
                }
            };
        }
    }

    @Click(value = {R.id.search_btn_back_shop})
    void onBackClicked() {
        handleBackPressed();
    }

    /**
     * setText("") fires both watchers, which disable the done button; no search starts because the
     * text is empty.
     */
    @Click(value = {R.id.search_iv_delete})
    void onClearClicked() {
        etInput.setText("");
        ivDelete.setVisibility(View.GONE);
    }

    /**
     * Only rejects an empty keyword with a toast. A non-empty keyword does nothing here, because
     * the search runs through the text watcher's timer instead.
     */
    public void searchKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            com.ogow.libs.util.ToastUtils.show("请输入关键字！");
            return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    /**
     * The delete icon shows only while there is text; onKeywordChanged has no body.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            ivDelete.setVisibility(View.GONE);
        } else {
            ivDelete.setVisibility(View.VISIBLE);
        }
        onKeywordChanged();
    }

    private void onKeywordChanged() {

    }

    /**
     * The done button is orange and enabled only while the input has text; clearing it to "" greys
     * it out and disables it.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (etInput.getText().toString().equals("")) {
            btnSearch.setTextColor(getResources().getColor(R.color.textgray));
            btnSearch.setEnabled(false);
        } else {
            btnSearch.setTextColor(getResources().getColor(R.color.orange));
            btnSearch.setEnabled(true);
        }

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The method returns true for every action, so the editor's default handling never runs.
        if ((actionId == EditorInfo.IME_ACTION_SEARCH)) {
            // The keyboard is hidden using the window token of the activity's currently focused
            // view.
            InputMethodManager imm = (InputMethodManager) etInput.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            if (etInput.getText().toString().equals("")) {
                com.ogow.libs.util.ToastUtils.show("请输入关键字！");
            } else {
                searchKeyword(etInput.getText().toString());
            }
        }
        return true;
    }

    /**
     * Setting the text fires the watchers, so the timed search runs for the row's name.
     * searchKeyword here only guards against an empty name.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        String hot = hotItems.get(position).name;
        etInput.setText(hot);
        searchKeyword(hot);
    }

    /**
     * selectedIds is cleared and set to null only when it has entries; an empty list is kept.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!CollectionUtils.isEmpty(selectedIds)) {
            selectedIds.clear();
            selectedIds = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // This goes through the watchers, which hide the delete icon, disable the button and
            // start no search.
            etInput.setText("");
            if (!CollectionUtils.isEmpty(selectedIds)) {
                selectedIds.clear();
            }
            if (!CollectionUtils.isEmpty(addedGoodsIds)) {
                addedGoodsIds.clear();
            }
            // goodsList may be the list handed to setGoods, which stores it without copying, so
            // this also empties the caller's list.
            if (!CollectionUtils.isEmpty(goodsList)) {
                goodsList.clear();
            }
            if (!CollectionUtils.isEmpty(hotItems)) {
                hotItems.clear();
            }
            // The adapter holds the hotItems list that was just cleared, so notifying it shows an
            // empty list.
            if (tipAdapter != null) {
                tipAdapter.notifyDataSetChanged();
            }
            InputMethodManager imm = (InputMethodManager) etInput.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etInput.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            // Stops a pending tick so no search fires after the screen is hidden.
            if (searchSubscription != null && !searchSubscription.isUnsubscribed()) {
                searchSubscription.unsubscribe();
            }
        } else {
            etInput.setFocusable(true);
            etInput.setFocusableInTouchMode(true);
            etInput.requestFocus();
            final Timer keyboardTimer = new Timer();
            keyboardTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    keyboardTimer.cancel();
                    InputMethodManager inputManager = (InputMethodManager) etInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(etInput, 0);
                }
            }, 500);
            // Has no effect if the callback survived from an earlier show.
            initCallback();
        }
    }

    /**
     * Ids are appended to selectedIds, not replaced, so a second call without a hide in between
     * leaves duplicate ids. The list reference is stored as given.
     */
    public void setGoods(ArrayList<LiveGoodBean> goodsList) {
        this.goodsList = goodsList;
        if (!CollectionUtils.isEmpty(goodsList) && goodsList.size() > 0) {
            for (LiveGoodBean good : goodsList) {
                selectedIds.add(good.getGoods_id());
            }
        }
    }

    /**
     * Builds the query map for the tag and sends a GET through RequestHelper with this fragment as
     * callback. The tag comes back as entity.rbTag and selects the branch in onSuccess2 or
     * onFailure. An unknown tag leaves url empty and cls null, so the method returns without a
     * request.
     */
    @Override
    public void onEvent2(int tag, @Nullable Object... params) {
        Map<String, String> param = new HashMap<>();
        String url = "";
        Class cls = null;
        switch (tag) {
            case RbEntity.TAG.LIVE_GOODSADD:
                param.put("live_id", liveId);
                // params[0] must be a List<String> for the add and delete tags, and a String for
                // SEARCH_BEFORE.
                List<String> addGoodsIds = (List<String>) params[0];
                if (!CollectionUtils.isEmpty(addGoodsIds)) {
                    // HashMap keeps one value per key, so with ids "a" and "b" the "goods_id"
                    // entry ends as "b". The adapter sends one-id lists, so one id is sent.
                    for (String goodsId : addGoodsIds) {
                        if (!StringUtils.isEmpty(goodsId)) {
                            param.put("goods_id", goodsId);
                        }
                    }
                }
                url = RbEntity.url.LIVE_GOODSADD;
                cls = LiveGoodsOperateBean.class;
                break;
            case RbEntity.TAG.LIVE_GOODSDEL:
                param.put("live_id", liveId);
                List<String> delGoodsIds = (List<String>) params[0];
                if (!CollectionUtils.isEmpty(delGoodsIds)) {
                    for (String goodsId : delGoodsIds) {
                        if (!StringUtils.isEmpty(goodsId)) {
                            // The same one-value-per-key rule applies to "goods_id[]": only the
                            // last non-empty id stays.
                            param.put("goods_id[]", goodsId);
                        }
                    }
                }
                url = RbEntity.url.LIVE_GOODSDEL;
                cls = LiveGoodsOperateBean.class;
                break;
            case RbEntity.TAG.SEARCH_BEFORE:
                param.put("type", TYPE_SEARCH);
                param.put("key", (String) params[0]);
                url = RbEntity.url.SEARCH_BEFORE;
                cls = SearchBean.class;
                break;
        }
        if (StringUtils.isEmpty(url) || cls == null)
            return;
        RequestHelper.getWithTag(this, tag,
                url, param, this, cls, true);
    }

    @Override
    public void onSuccess2(RbEntity entity) {
        switch (entity.rbTag) {
            case RbEntity.TAG.LIVE_GOODSADD:
                handleAddResult((LiveGoodsOperateBean) entity.data);
                break;
            case RbEntity.TAG.LIVE_GOODSDEL:
                handleDelResult((LiveGoodsOperateBean) entity.data);
                break;
            case RbEntity.TAG.SEARCH_BEFORE:
                // Results that arrive while listViewTip is null are ignored.
                if (listViewTip != null) {
                    SearchBean searchBean = (SearchBean) entity.data;
                    // An empty or missing result list keeps the previous rows and adapter.
                    if (searchBean.data != null && searchBean.data.size() > 0) {
                        hotItems = new ArrayList<>();
                        for (SearchBean.SearchItem item : searchBean.data) {
                            // For example, with selectedIds ["7"] and result ids "7" and "9", row
                            // "7" starts selected and row "9" does not.
                            if (!CollectionUtils.isEmpty(selectedIds)
                                    && selectedIds.size() > 0
                                    && selectedIds
                                    .contains(item.goods_id)) {
                                hotItems.add(new HotItem(item.goods_name,
                                        item.goods_id, true));
                            } else {
                                hotItems.add(new HotItem(item.goods_name,
                                        item.goods_id, false));
                            }
                        }
                        // A new adapter is bound to the new list, so row positions from an older
                        // result no longer apply.
                        tipAdapter = new SearchTipAdapter(getContext(),
                                hotItems, true);
                        listViewTip.setAdapter(tipAdapter);
                        tipAdapter.setListener(this);
                    }
                }
                break;
        }
    }

    /**
     * When data is null, the handlers do nothing. notifyDataSetChanged then rebinds every row
     * through getView, which hides the progress bar and shows the action label again, so the
     * clicked row does not stay in its loading state.
     */
    @Override
    public void onFailure(RbEntity entity) {
        switch (entity.rbTag) {
            case RbEntity.TAG.LIVE_GOODSADD:
                handleAddResult((LiveGoodsOperateBean) entity.data);
                if (entity.data == null && tipAdapter != null) {
                    tipAdapter.notifyDataSetChanged();
                }
                break;
            case RbEntity.TAG.LIVE_GOODSDEL:
                handleDelResult((LiveGoodsOperateBean) entity.data);
                if (entity.data == null && tipAdapter != null) {
                    tipAdapter.notifyDataSetChanged();
                }
                break;
            case RbEntity.TAG.SEARCH_BEFORE:
                String msg = null;
                if (entity != null && entity.data != null) {
                    RbBean bean = (RbBean) entity.data;
                    msg = bean.getMsg();
                }
                // Shows the server's message, or "网络出错" when there is none.
                ToastUtils.show(StringUtils.isEmpty(msg) ? "网络出错" : msg);
                break;
        }
    }

    /**
     * Locates the row of the deleted id, updates its flag and the id lists, and redraws it through
     * refreshItem.
     */
    private void handleDelResult(LiveGoodsOperateBean del) {
        if (del != null) {
            int position = 0;
            String good_id = null;
            if (del.goods_ids != null && !CollectionUtils.isEmpty(del.goods_ids)
                    && del.goods_ids.size() > 0) {
                for (String id : del.goods_ids) {
                    // The break stops only this id's scan, so when several ids match rows, the
                    // last match sets position and good_id. When none match, position stays 0 and
                    // good_id stays null, so row 0 is redrawn and neither id list changes.
                    for (int i = 0; i < hotItems.size(); i++) {
                        if (hotItems.get(i).goodsId.equals(id)) {
                            good_id = id;
                            position = i;
                            break;
                        }
                    }
                }
            }
            if (del.isSuccess()) {
                if (!CollectionUtils.isEmpty(hotItems)
                        && hotItems.size() > position) {
                    hotItems.get(position).selected = false;
                    if (!StringUtils.isEmpty(good_id)) {
                        addedGoodsIds.remove(good_id);
                        selectedIds.remove(good_id);
                    }
                    // false makes refreshItem rewrite the label from the flag, which is now
                    // unselected, so the row offers add.
                    tipAdapter.refreshItem(position, false, listViewTip);
                }
            } else {
                if (!CollectionUtils.isEmpty(hotItems)
                        && hotItems.size() > position) {
                    // A failure whose message contains this text is handled like a success: the
                    // row is shown as not added and its id leaves addedGoodsIds. Any other failure,
                    // one with an empty message too, shows the row as added again and keeps its
                    // old label.
                    if (!StringUtils.isEmpty(del.getMsg())
                            && !StringUtils.isEmpty(good_id)
                            && del.getMsg().contains("删除商品id不存在")) {
                        hotItems.get(position).selected = false;
                        addedGoodsIds.remove(good_id);
                        selectedIds.remove(good_id);
                        tipAdapter.refreshItem(position, false, listViewTip);
                    } else {
                        hotItems.get(position).selected = true;
                        tipAdapter.refreshItem(position, true, listViewTip);
                    }
                }
            }
        }
    }

    /**
     * Locates the row of the added id, updates its flag and addedGoodsIds, and redraws it through
     * refreshItem. When no row matches, position stays 0 and row 0 is the one updated.
     */
    private void handleAddResult(LiveGoodsOperateBean add) {
        if (add != null) {
            int position = 0;
            for (int i = 0; i < hotItems.size(); i++) {
                if (hotItems.get(i).goodsId.equals(add.goods_id)) {
                    position = i;
                    break;
                }
            }
            if (add.isSuccess()) {
                if (!CollectionUtils.isEmpty(hotItems)
                        && hotItems.size() > position) {
                    hotItems.get(position).selected = true;
                    addedGoodsIds.add(add.goods_id);
                    // false makes refreshItem rewrite the label from the flag, which is now
                    // selected, so the row offers remove.
                    tipAdapter.refreshItem(position, false, listViewTip);
                }
            } else {
                if (!CollectionUtils.isEmpty(hotItems)
                        && hotItems.size() > position) {
                    // A failure whose message contains this text is handled like a success: the
                    // row is shown as added. Any other failure, one with an empty message too,
                    // shows the row as not added and keeps its old label.
                    if (!StringUtils.isEmpty(add.getMsg())
                            && add.getMsg().contains("已经添加")) {
                        hotItems.get(position).selected = true;
                        addedGoodsIds.add(add.goods_id);
                        tipAdapter.refreshItem(position, false, listViewTip);
                    } else {
                        hotItems.get(position).selected = false;
                        // true keeps the row's current label; refreshItem then only shows the
                        // button again and hides the progress bar.
                        tipAdapter.refreshItem(position, true, listViewTip);
                    }
                }
            }
        }
    }

    /**
     * One result row: name is shown, goodsId is sent in requests, and selected decides whether a
     * click removes or adds. The one-argument constructor leaves goodsId null.
     */
    class HotItem {
        HotItem(String name) {
            this.name = name;
        }

        HotItem(String name, String goodsId, boolean selected) {
            this.name = name;
            this.goodsId = goodsId;
            this.selected = selected;
        }

        public String name;
        public String goodsId;
        public boolean selected = false;
    }

    /**
     * Shows each HotItem with an action label and a progress bar, and turns a label click into an
     * add or delete request.
     */
    private class SearchTipAdapter extends BaseAdapter {

        private OnItemActionListener listener;

        public void setListener(OnItemActionListener listener) {
            this.listener = listener;
        }

        private boolean hasSelectionFlag = false;

        private ArrayList<HotItem> items = new ArrayList<HotItem>();
        private Context context;

        public SearchTipAdapter(Context context, ArrayList<HotItem> items,
                                boolean hasSelectionFlag) {
            this.hasSelectionFlag = hasSelectionFlag;
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            // getCount returns 0 for an empty list, and getItem returns null, so no row is built.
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = null;
            ItemViewHolder viewHolder = null;
            // A new row is inflated only when none is recycled. Its holder is stored as the view
            // tag, so recycled rows and refreshItem reach the child views without another lookup.
            if (convertView == null) {
                viewHolder = new ItemViewHolder();
                view = LayoutInflater.from(context).inflate(
                        R.layout.search_hot_tip, null);
                viewHolder.nameView = (TextView) view
                        .findViewById(R.id.text_left);
                viewHolder.actionView = (TextView) view
                        .findViewById(R.id.text_right);
                viewHolder.progressBar = (ProgressBar) view
                        .findViewById(R.id.pb_bar);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ItemViewHolder) view.getTag();
            }
            viewHolder.nameView.setText(items.get(position).name);
            final String goodsId = items.get(position).goodsId;
            viewHolder.actionView.setVisibility(View.VISIBLE);
            final ProgressBar progressBar = viewHolder.progressBar;
            // A row whose id is in addedGoodsIds is shown as added, and its flag is set so that a
            // later click sends a delete.
            if (items.get(position).selected) {
                viewHolder.actionView.setText("移除");
            } else if (addedGoodsIds.contains(goodsId)) {
                viewHolder.actionView.setText("移除");
                items.get(position).selected = true;
            } else {
                viewHolder.actionView.setText("添加");
            }
            viewHolder.actionView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // Each bind sets a new listener that captures this position and goods id, so a
            // recycled view acts for the row it now shows.
            viewHolder.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TextView) v).setVisibility(View.GONE);
                    // The label stays hidden behind the progress bar until refreshItem or a rebind
                    // restores it.
                    progressBar.setVisibility(View.VISIBLE);
                    // LIVE_GOODSDEL removes the goods, LIVE_GOODSADD adds it
                    // A new one-id list carries only this goods id to request().
                    ArrayList<String> requestIds = new ArrayList<>();
                    requestIds.add(goodsId);
                    // The flag is read at click time, so a row that has just been added sends a
                    // delete on its next click.
                    if (items.get(position).selected) {
                        onEvent2(RbEntity.TAG.LIVE_GOODSDEL, requestIds);
                    } else {
                        onEvent2(RbEntity.TAG.LIVE_GOODSADD, requestIds);
                    }
                }
            });

            return view;
        }

        /**
         * Only a row on screen is redrawn. For example, with the first visible position 3,
         * position 5 is child 2; a row off screen returns early and later takes its label from the
         * flag when getView binds it. When isFailure is true, the current label is kept.
         */
        public void refreshItem(int position, boolean isFailure, ListView listView) {
            int visiblePos = listView.getFirstVisiblePosition();
            int offset = position - visiblePos;
            if (position < listView.getFirstVisiblePosition()
                    || position > listView.getLastVisiblePosition()) {
                return;
            }
            View view = listView.getChildAt(offset);
            final ItemViewHolder viewHolder = (ItemViewHolder) view.getTag();
            final ProgressBar progressBar = viewHolder.progressBar;
            if (!isFailure) {
                // Reads hotItems, which is the same list the adapter was built with.
                if (hotItems.get(position).selected) {
                    viewHolder.actionView.setText("移除");
                } else {
                    viewHolder.actionView.setText("添加");
                }
            }
            viewHolder.actionView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }

        /**
         * Holds the three child views of a row; it is stored as the row's tag.
         */
        private class ItemViewHolder {
            public TextView nameView;
            public TextView actionView;
            public ProgressBar progressBar;
        }
    }
}
