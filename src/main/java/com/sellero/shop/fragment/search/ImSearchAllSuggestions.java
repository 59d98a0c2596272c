/*
 * Drives the instant-messaging search box: each query change stores the keyword, posts a search
 * for the current user, and flattens the response into one list of IMSearchAllItemBean rows for
 * the attached SearchResultView. Header, category and "more" rows are prebuilt in onBundle and
 * reused in every list, so onBundle must run before any query. A row's type picks its view in the
 * menu adapter (0 person, 1 title, 2 category, 3 more, 4 group chat). It also decides whether
 * bindSuggestionView draws an avatar with highlighted text, and which chat or result page a click
 * opens.
 */
package com.sellero.shop.fragment.search;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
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
import com.sellero.shop.rpc.IMSearchAllModel_;
import com.sellero.shop.rpc.bean.IMSearchAllBean;
import com.sellero.shop.rpc.bean.item.IMSearchAllItemBean;
import com.sellero.shop.rpc.bean.item.IMSearchGroupItemBean;
import com.sellero.shop.util2.HybridJumper;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Results, prebuilt rows and keyword are per-instance state; attachView must be called before a
 * search answers, because loadSearchResults and openSearchResult report through listener.
 */
@EBean
public class ImSearchAllSuggestions implements SearchSuggestionsPresenter<IMSearchAllBean> {

    /**
     * Declared for injection but replaced by a new instance on every query in loadSearchResults,
     * so it holds the most recent request and response.
     */
    @Model(orderBy = "searchAll", async = true, lazy = true)
    @ServerModel
    IMSearchAllModel_ imSearchAllModel;

    @RootContext
    Context context;
    SearchResultView listener;
    /**
     * Last successful flattened list; null until a search returns code 1, and kept unchanged when
     * a later search returns another code.
     */
    List<IMSearchAllItemBean> results;
    /**
     * Fixed rows built once in onBundle and added by reference to every results list: type 1
     * renders as a title, type 2 as a category header, type 3 as a "more" link whose moreType is
     * sent as searchType when clicked.
     */
    IMSearchAllItemBean peopleHeader;
    IMSearchAllItemBean friendsHeader;
    IMSearchAllItemBean groupChatHeader;
    IMSearchAllItemBean headhuntingHeader;
    IMSearchAllItemBean goldMedalHeader;
    IMSearchAllItemBean silverMedalHeader;
    IMSearchAllItemBean moreGoldMedalItem;
    IMSearchAllItemBean moreSilverMedalItem;
    IMSearchAllItemBean moreFriendsItem;
    IMSearchAllItemBean moreGroupChatItem;
    /**
     * Latest query text; used to highlight matches in bound rows and as the title of the "more"
     * results page.
     */
    String keyword;

    @Override
    public void onBundle(Bundle bundle) {
        // Only type and label are set here; the "more" rows below additionally get moreType values
        // 1 to 4, one per section.
        peopleHeader = new IMSearchAllItemBean();
        peopleHeader.setType(1);
        peopleHeader.setNickname("人脉");
        friendsHeader = new IMSearchAllItemBean();
        friendsHeader.setType(1);
        friendsHeader.setNickname("好友");
        groupChatHeader = new IMSearchAllItemBean();
        groupChatHeader.setType(1);
        groupChatHeader.setNickname("群聊");
        headhuntingHeader = new IMSearchAllItemBean();
        headhuntingHeader.setType(2);
        headhuntingHeader.setNickname("猎头关系");
        goldMedalHeader = new IMSearchAllItemBean();
        goldMedalHeader.setType(2);
        goldMedalHeader.setNickname("金牌关系");
        silverMedalHeader = new IMSearchAllItemBean();
        silverMedalHeader.setType(2);
        silverMedalHeader.setNickname("银牌关系");
        moreGoldMedalItem = new IMSearchAllItemBean();
        moreGoldMedalItem.setType(3);
        moreGoldMedalItem.setNickname("我的更多金牌关系");
        moreGoldMedalItem.setMoreType(1);
        moreSilverMedalItem = new IMSearchAllItemBean();
        moreSilverMedalItem.setType(3);
        moreSilverMedalItem.setNickname("我的更多银牌关系");
        moreSilverMedalItem.setMoreType(2);
        moreFriendsItem = new IMSearchAllItemBean();
        moreFriendsItem.setType(3);
        moreFriendsItem.setNickname("我的更多好友");
        moreFriendsItem.setMoreType(3);
        moreGroupChatItem = new IMSearchAllItemBean();
        moreGroupChatItem.setType(3);
        moreGroupChatItem.setNickname("我的更多群聊");
        moreGroupChatItem.setMoreType(4);
    }

    @Override
    public void attachView(SearchResultView view) {
        listener = view;
    }

    @Override
    public void loadHistory() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public String getHint() {
        return "搜索......";
    }

    @Override
    public void bindSuggestionView(View view, ImageView left, TextView body, SearchSuggestion item, int position) {
        // Only person rows (type 0) and group rows (type 4) get an avatar and highlighted text;
        // headers and "more" rows are drawn by their own ItemBinder.
        if(item instanceof IMSearchAllItemBean && (((IMSearchAllItemBean) item).getType() == 0 || ((IMSearchAllItemBean) item).getType() == 4)){
            String url = ((IMSearchAllItemBean) item).getImg();
            // A null or empty image URL falls back to the default drawable.
            if(TextUtils.isEmpty(url)){
                com.squareup.picasso.Picasso.with(context).load(R.drawable.img_default).into(left);
            } else {
                com.squareup.picasso.Picasso.with(context).load(url).into(left);
            }
            String text;
            String remark = ((IMSearchAllItemBean) item).getRemark();
            // With a remark the text takes the form remark(body); for example remark "ab" and body
            // "cd" give "ab(cd)", so the keyword can match in either part.
            if(TextUtils.isEmpty(remark)){
                text = item.getBody();
            } else {
                text = remark + "(" + item.getBody() + ")";
            }
            SpannableString content = new SpannableString(text);
            int index = 0;
            // Every occurrence is painted red, overlapping ones included, because the search
            // resumes one character after each match start: keyword "aa" in "aaa" colours 0–2 and
            // 1–3. An empty keyword skips the loop, and indexOf is case-sensitive.
            while (!TextUtils.isEmpty(keyword) && (index = text.indexOf(keyword, index)) != -1){
                content.setSpan(new ForegroundColorSpan(Color.RED), index, index + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                index++;
            }
            body.setText(content);
        }
    }

    @Override
    public com.arlib.floatingsearchview.suggestions.SearchSuggestionsAdapter.OnBindViewHolderCallback getMenuAdapter() {
        return new com.arlib.floatingsearchview.suggestions.SearchSuggestionsAdapter.OnBindViewHolderCallback() {

            @Override
            public View onCreateView(ViewGroup parent, int viewType) {
                // View types equal IMSearchAllItemBean.getType(); any type outside 0 to 4 yields a
                // null view.
                return viewType == 0 ? SearchSuggestionItemView_.create(context) :
                        viewType == 1 ? SearchSuggestionTitleItemView_.create(context) :
                                viewType == 2 ? SearchSuggestionCategoryItemView_.create(context) :
                                        viewType == 3 ? SearchSuggestionMoreItemView_.create(context) :
                                                viewType == 4 ? SearchSuggestionGroupItemView_.create(context) : null;
            }

            @Override
            public void onBindViewHolder(BaseViewHolder<View> holder, SearchSuggestion item, int position, com.arlib.floatingsearchview.suggestions.SearchSuggestionsAdapter.OnBindSuggestionCallback listener) {
                // The listener parameter is the adapter's bind callback and shadows the
                // presenter's SearchResultView field; for person and group views it is handed
                // imageHeader and nameView after bind() has filled them, so it can overwrite what
                // the binder set.
                View view = holder.getView();
                if (view instanceof SearchSuggestionItemView) {
                    ((ItemBinder) view).bind(item);
                    if (listener != null) {
                        listener.onBindSuggestion(
                                view,
                                ((SearchSuggestionItemView) view).imageHeader,
                                ((SearchSuggestionItemView) view).nameView,
                                item,
                                position
                        );
                    }
                } else if(view instanceof SearchSuggestionGroupItemView){
                    ((ItemBinder) view).bind(item);
                    if (listener != null) {
                        listener.onBindSuggestion(
                                view,
                                ((SearchSuggestionGroupItemView) view).imageHeader,
                                ((SearchSuggestionGroupItemView) view).nameView,
                                item,
                                position
                        );
                    }
                } else if (view instanceof ItemBinder) {
                    ((ItemBinder) view).bind(item);
                }
            }

            @Override
            public int getItemViewType(SearchSuggestion item, int position) {
                // Suggestions that are not IMSearchAllItemBean are treated as type 0 person rows.
                return item instanceof IMSearchAllItemBean ? ((IMSearchAllItemBean) item).getType() : 0;
            }
        };
    }

    @Override
    public void onQueryChange(String newQuery) {
        // keyword is stored before the search so highlighting and any "more" link use the new
        // query.
        keyword = newQuery;
        loadSearchResults(newQuery);
    }

    @Override
    public void loadBeforeList() {

    }

    @Override
    public List<IMSearchAllBean> getHistory() {
        return null;
    }

    @Override
    public List<IMSearchAllBean> getSuggestions() {
        return null;
    }

    @Override
    public Class<IMSearchAllBean> getModelClass() {
        return null;
    }

    @Override
    public void saveHistory(String query) {

    }

    @Override
    public void onSuggestionClick(SearchSuggestion searchSuggestion) {
        // Types 1 and 2 (headers) match no case and do nothing on click.
        if(searchSuggestion instanceof IMSearchAllItemBean){
            IMSearchAllItemBean item = (IMSearchAllItemBean) searchSuggestion;
            switch (item.getType()){
                // A one-to-one chat is titled with the remark when present, otherwise the
                // nickname, URL-encoded so characters such as '&' or spaces cannot break the query
                // string.
                case 0: {
                    //单聊
                    OpenActivityModel params = new OpenActivityModel(
                            "bwsc://im_chat?targetId=" + item.getId() + "&title=" + Uri.encode(TextUtils.isEmpty(item.getRemark()) ? item.getNickname() : item.getRemark())
                    );
                    HybridJumper.openActivity(context, params);
                    break;
                }
                // Opens the full list for one section, titled with the keyword; moreType (1 to 4)
                // tells that page which section to search.
                case 3: {
                    //更多
                    OpenActivityModel params = new OpenActivityModel(
                            "bwsc://search_result?type=search_result_type_im_more&title=" + Uri.encode(keyword) + "&searchType=" + item.getMoreType()
                    );
                    HybridJumper.openActivity(context, params);
                    break;
                }
                // The id is the group's chat_id copied in loadSearchResults; conversationType
                // carries the lowercased name of the group conversation type.
                case 4: {
                    //群聊
                    OpenActivityModel params = new OpenActivityModel(
                            "bwsc://im_chat?targetId=" + item.getId() + "&title=" + Uri.encode(item.getChat_name()) + "&conversationType=" + Conversation.ConversationType.GROUP.getName().toLowerCase()
                    );
                    HybridJumper.openActivity(context, params);
                    break;
                }
            }
        }
    }

    @Override
    public void openSearchResult(String query) {
        // Re-sends the last successful list; the query argument is not used.
        listener.showResults(results);
    }

    @Override
    public int getIconRes() {
        return R.mipmap.search_cloud_friend;
    }

    @Override
    public String getSuggestionText(SearchSuggestion searchSuggestion) {
        return null;
    }

    @Override
    public String getEmptyHint() {
        return null;
    }

    void loadSearchResults(String query) {
        // A fresh model per query; uid and ticket are read from AppGlobals.currentUser, which must
        // not be null.
        imSearchAllModel = new IMSearchAllModel_();
        imSearchAllModel.setUid(AppGlobals.currentUser.getUid());
        imSearchAllModel.setTicket(AppGlobals.currentUser.getTicket());
        imSearchAllModel.setSearchName(query);
        Action.$PutModel(imSearchAllModel);
        if (Action.PutModel.Failed) {}
        // Code 1 is the only accepted response; for any other code the previous results and
        // display are left as they were.
        if(imSearchAllModel.getCode() == 1){
            // Sections come in a fixed order with their headers and "more" rows even when empty,
            // so an empty response still yields 10 fixed rows; the headhunting section has no
            // "more" row, and the people title sits alone above all sections.
            results = new ArrayList<>();
            results.add(peopleHeader);
            results.add(headhuntingHeader);
            IMSearchAllBean dataBean = imSearchAllModel.getData();
            if(dataBean != null){
                List<IMSearchAllItemBean> data = dataBean.getHeadhunting();
                if(data != null && !data.isEmpty()){
                    results.addAll(data);
                }
            }
            results.add(goldMedalHeader);
            if(dataBean != null){
                List<IMSearchAllItemBean> data = dataBean.getGold_medal();
                if(data != null && !data.isEmpty()){
                    results.addAll(data);
                }
            }
            results.add(moreGoldMedalItem);
            results.add(silverMedalHeader);
            if(dataBean != null){
                List<IMSearchAllItemBean> data = dataBean.getSilver_medal();
                if(data != null && !data.isEmpty()){
                    results.addAll(data);
                }
            }
            results.add(moreSilverMedalItem);
            results.add(friendsHeader);
            if(dataBean != null){
                List<IMSearchAllItemBean> data = dataBean.getFriends();
                if(data != null && !data.isEmpty()){
                    results.addAll(data);
                }
            }
            results.add(moreFriendsItem);
            results.add(groupChatHeader);
            if(dataBean != null){
                List<IMSearchGroupItemBean> data = dataBean.getGroup_chat();
                if(data != null && !data.isEmpty()){
                    // Group entries arrive as IMSearchGroupItemBean and are copied into type 4
                    // rows: chat_id becomes id, chat_img the image and chat_nickname the remark,
                    // so a group with a chat nickname is shown in the remark(body) form.
                    for (IMSearchGroupItemBean itemBean : data) {
                        IMSearchAllItemBean item = new IMSearchAllItemBean();
                        item.setId(itemBean.getChat_id());
                        item.setChat_name(itemBean.getChat_name());
                        item.setImg(itemBean.getChat_img());
                        item.setRemark(itemBean.getChat_nickname());
                        item.setNickname(itemBean.getNickname());
                        item.setType(4);
                        results.add(item);
                    }
                }
            }
            results.add(moreGroupChatItem);
            // showResults runs only after the whole list is built, and receives a new list object
            // on each successful search.
            listener.showResults(results);
        }
    }
}
