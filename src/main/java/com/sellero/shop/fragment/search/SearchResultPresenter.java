/*
 * Runs one page of a search for people or group chats and feeds the results to a single-column
 * suggestion list. onBundle sets the keyword and search type, and setColumnCount sets the page and
 * starts loadData. loadData sends a request built from the current user's credentials and rebuilds
 * the results list, placing header rows before the server items. The adapter maps each item's type
 * to a row view, then highlights every keyword match in person and group rows. A tap opens an
 * im_chat deep link for the tapped person or group.
 */
package com.sellero.shop.fragment.search;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.arlib.floatingsearchview.suggestions.SearchSuggestionsAdapter;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.fragment.search.view.SearchSuggestionCategoryItemView_;
import com.sellero.shop.fragment.search.view.SearchSuggestionGroupItemView;
import com.sellero.shop.fragment.search.view.SearchSuggestionGroupItemView_;
import com.sellero.shop.fragment.search.view.SearchSuggestionItemView;
import com.sellero.shop.fragment.search.view.SearchSuggestionItemView_;
import com.sellero.shop.fragment.search.view.SearchSuggestionMoreItemView_;
import com.sellero.shop.fragment.search.view.SearchSuggestionTitleItemView_;
import com.sellero.shop.rpc.IMSearchMoreModel_;
import com.sellero.shop.rpc.bean.item.IMSearchAllItemBean;
import com.sellero.shop.util2.HybridJumper;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class SearchResultPresenter implements SearchListView {

    String keyword;

    /**
     * Compared as "1" through "4". It selects the headers that loadData inserts and the link that
     * onItemClick builds, and it is also sent to the server.
     */
    String searchType;

    int page;

    ShopListView view;

    /**
     * loadData replaces this instance with a new one on every call and sets its request fields by
     * hand.
     */
    @Model(async = true, lazy = true, orderBy = "searchMore")
    @ServerModel
    IMSearchMoreModel_ searchMoreModel;

    @RootContext
    Context context;

    /**
     * Rebuilt from scratch by each successful load, so an earlier page's rows are not kept here.
     */
    List<IMSearchAllItemBean> results;

    IMSearchAllItemBean groupHeaderItem;
    IMSearchAllItemBean goldHeaderItem;

    @Override
    public void attachView(Object view) {
        attachView((ShopListView) view);
    }

    @Override
    public void onItemClick(Object item) {
        onItemClick((IMSearchAllItemBean) item);
    }

    @Override
    public void onBundle(Bundle bundle) {
        keyword = bundle.getString("title");
        searchType = bundle.getString("searchType");
    }

    public void attachView(ShopListView view) {
        this.view = view;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // Returns no decoration, so rows are drawn without spacing or dividers.
        return null;
    }

    @Override
    public BaseRecyclerAdapter getAdapter() {
        SearchSuggestionsAdapter adapter = new SearchSuggestionsAdapter(context);
        adapter.setOnBindSuggestionCallback(new SearchSuggestionsAdapter.OnBindSuggestionCallback() {
            @Override
            public void onBindSuggestion(View container, ImageView icon, TextView text, SearchSuggestion item, int position) {
                // Only rows of type 0 (person) or 4 (group) get an image and highlighted text.
                // Header rows of type 1 and 2 are left as the view bound them.
                if (item instanceof IMSearchAllItemBean && (((IMSearchAllItemBean) item).getType() == 0 || ((IMSearchAllItemBean) item).getType() == 4)) {
                    String url = ((IMSearchAllItemBean) item).getImg();
                    // With no image URL, the default drawable is loaded so a recycled row does not
                    // keep the previous row's picture.
                    if (TextUtils.isEmpty(url)) {
                        com.squareup.picasso.Picasso.with(context).load(R.drawable.img_default).into(icon);
                    } else {
                        com.squareup.picasso.Picasso.with(context).load(url).into(icon);
                    }
                    // A remark, when present, leads and the body follows in parentheses: remark
                    // "Tom" with body "tom01" gives "Tom(tom01)". Without a remark, only the body
                    // is shown.
                    String main = ((IMSearchAllItemBean) item).getRemark();
                    if (TextUtils.isEmpty(main)) {
                        main = item.getBody();
                    } else {
                        main = main + "(" + item.getBody() + ")";
                    }
                    SpannableString spannableString = new SpannableString(main);
                    int pos = -1;
                    // Searching again from pos + 1 also finds overlapping matches. Keyword "ab" in
                    // "abab" marks 0–2, then resumes at 1 and marks 2–4, then finds nothing from 3
                    // and stops.
                    int offset = 0;
                    while (true) {
                        pos = main.indexOf(keyword, offset);
                        // An empty keyword would match at every offset, so it ends the loop before
                        // any span is set.
                        if (pos == -1 || keyword.isEmpty()) {
                            break;
                        }
                        // 搜索文本并标红
                        spannableString.setSpan(new ForegroundColorSpan(0xffff0000), pos, pos + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        offset = pos + 1;
                    }
                    text.setText(spannableString);
                }
            }
        });
        adapter.setOnBindViewHolderCallback(new SearchSuggestionsAdapter.OnBindViewHolderCallback() {
            @Override
            public View onCreateView(ViewGroup parent, int viewType) {
                // View types follow the item's type field: 0 person, 1 title header, 2 category
                // header, 3 "more" row, 4 group. Any other value yields no view.
                if (viewType == 0) {
                    return SearchSuggestionItemView_.create(context);
                } else if (viewType == 1) {
                    return SearchSuggestionTitleItemView_.create(context);
                } else if (viewType == 2) {
                    return SearchSuggestionCategoryItemView_.create(context);
                } else if (viewType == 3) {
                    return SearchSuggestionMoreItemView_.create(context);
                } else if (viewType == 4) {
                    return SearchSuggestionGroupItemView_.create(context);
                }
                return null;
            }

            @Override
            public void onBindViewHolder(BaseViewHolder<View> holder, SearchSuggestion searchSuggestion, int position, SearchSuggestionsAdapter.OnBindSuggestionCallback listener) {
                View view = holder.getView();
                // Person and group views are bound and then passed to the suggestion callback for
                // image and highlighting. Other binder views, such as headers, are only bound.
                if (view instanceof SearchSuggestionItemView) {
                    ((ItemBinder) view).bind(searchSuggestion);
                    if (listener != null) {
                        listener.onBindSuggestion(view, ((SearchSuggestionItemView) view).imageHeader, ((SearchSuggestionItemView) view).nameView, searchSuggestion, position);
                    }
                } else if (view instanceof SearchSuggestionGroupItemView) {
                    ((ItemBinder) view).bind(searchSuggestion);
                    if (listener != null) {
                        listener.onBindSuggestion(view, ((SearchSuggestionGroupItemView) view).imageHeader, ((SearchSuggestionGroupItemView) view).nameView, searchSuggestion, position);
                    }
                } else if (view instanceof ItemBinder) {
                    ((ItemBinder) view).bind(searchSuggestion);
                }
            }

            @Override
            public int getItemViewType(SearchSuggestion searchSuggestion, int position) {
                // Objects that are not search beans fall back to type 0, the person row.
                if (searchSuggestion instanceof IMSearchAllItemBean) {
                    return ((IMSearchAllItemBean) searchSuggestion).getType();
                }
                return 0;
            }
        });
        return adapter;
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    @Override
    public void setColumnCount(int column) {
        this.page = column;
        loadData();
    }

    public void onItemClick(IMSearchAllItemBean item) {
        // Only items with a positive id open a chat.
        if (item.getId() > 0) {
            // For group searches the link uses the chat name as its title and adds the lowercase
            // group conversation type. For other searches it uses the remark, or the nickname when
            // the remark is empty, and no conversation type.
            if (TextUtils.equals(searchType, "4")) {
                OpenActivityModel model = new OpenActivityModel("bwsc://im_chat?targetId=" + item.getId() + "&title=" + Uri.encode(item.getChat_name()) + "&conversationType=" + Conversation.ConversationType.GROUP.getName().toLowerCase());
                HybridJumper.openActivity(context, model);
            } else {
                OpenActivityModel model = new OpenActivityModel("bwsc://im_chat?targetId=" + item.getId() + "&title=" + Uri.encode(TextUtils.isEmpty(item.getRemark()) ? item.getNickname() : item.getRemark()));
                HybridJumper.openActivity(context, model);
            }
        }
    }

    void loadData() {
        searchMoreModel = new IMSearchMoreModel_();
        // Every request carries the current user's uid and ticket, so a user must be signed in
        // before loading.
        searchMoreModel.setUid(AppGlobals.currentUser.getUid());
        searchMoreModel.setTicket(AppGlobals.currentUser.getTicket());
        searchMoreModel.setSearchName(keyword);
        // The page number is sent as a string, for example page 2 becomes "2".
        searchMoreModel.setP("" + page);
        searchMoreModel.setType(searchType);
        Action.$PutModel(searchMoreModel);
        if (Action.PutModel.Failed) {
            view.hideLoading();
            Action.$Toast(R.string.toast_error_message);
        }
        if (searchMoreModel.getCode() == 1) {
            // A fresh list is built even when the server returns no data. The view then receives
            // an empty list with no headers.
            results = new ArrayList<>();
            if (searchMoreModel.getData() != null && !searchMoreModel.getData().isEmpty()) {
                // Group searches get one title header of type 1, and every server item is retyped
                // to 4 so it uses the group row view.
                if (TextUtils.equals(searchType, "4")) {
                    groupHeaderItem = new IMSearchAllItemBean();
                    groupHeaderItem.setNickname("群聊");
                    groupHeaderItem.setType(1);
                    results.add(groupHeaderItem);
                    for (IMSearchAllItemBean item : searchMoreModel.getData()) {
                        item.setType(4);
                        results.add(item);
                    }
                } else {
                    // Types "1" and "2" add a title header of type 1 and a category header of type
                    // 2, with different labels. Type "3" adds only the title header, and any other
                    // type adds none. Server items are then appended with their own types
                    // unchanged.
                    if (TextUtils.equals(searchType, "1")) {
                        groupHeaderItem = new IMSearchAllItemBean();
                        groupHeaderItem.setNickname("人脉");
                        groupHeaderItem.setType(1);
                        results.add(groupHeaderItem);
                        goldHeaderItem = new IMSearchAllItemBean();
                        goldHeaderItem.setNickname("金牌关系");
                        goldHeaderItem.setType(2);
                        results.add(goldHeaderItem);
                    } else if (TextUtils.equals(searchType, "2")) {
                        groupHeaderItem = new IMSearchAllItemBean();
                        groupHeaderItem.setNickname("人脉");
                        groupHeaderItem.setType(1);
                        results.add(groupHeaderItem);
                        goldHeaderItem = new IMSearchAllItemBean();
                        goldHeaderItem.setNickname("银牌关系");
                        goldHeaderItem.setType(2);
                        results.add(goldHeaderItem);
                    } else if (TextUtils.equals(searchType, "3")) {
                        groupHeaderItem = new IMSearchAllItemBean();
                        groupHeaderItem.setNickname("好友");
                        groupHeaderItem.setType(1);
                        results.add(groupHeaderItem);
                    }
                    results.addAll(searchMoreModel.getData());
                }
            }
            // The page count from the response is passed along with the rows.
            view.showSellers(results, searchMoreModel.getPageCount());
        } else {
            Action.$Toast(searchMoreModel.getMsg());
        }
        // The loading indicator is hidden on every path, including after a failed request or a
        // non-1 code.
        view.hideLoading();
    }
}
