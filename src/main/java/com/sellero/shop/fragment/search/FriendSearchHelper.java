/*
 * Looks up one user by an exact search key and opens that user's info page. The view is attached
 * through attachView, and onBundle must run before onQueryChange because it creates the single
 * placeholder suggestion that each query change retitles and shows. Clicking that suggestion
 * strips the "搜索:" text from its body and passes the rest through openSearchResult to
 * searchFriend. searchFriend posts the key with the current user's ticket, then shows the empty
 * hint, opens the info page, or toasts the server message.
 */
package com.sellero.shop.fragment.search;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.bean.SearchFriendBean;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.rpc.IMSearchUserModel_;
import com.sellero.shop.rpc.bean.IMSearchUserBean;
import com.sellero.shop.util2.HybridJumper;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.res.StringRes;

/**
 * 搜索好友的处理
 */
@EBean
public class FriendSearchHelper implements SearchSuggestionsPresenter<SearchFriendBean> {

    SearchResultView view;
    @RootContext
    Context context;

    @Model(lazy = true, async = true, orderBy = "searchUser")
    @ServerModel
    IMSearchUserModel_ userModel;
    /**
     * Holds exactly one SearchFriendBean, which is reused for every query rather than rebuilt.
     */
    List<SearchFriendBean> suggestions;
    @StringRes(R.string.progress_message)
    String progressMessage;

    @Override
    public void onBundle(Bundle bundle) {
        suggestions = new ArrayList<>(1);
        suggestions.add(new SearchFriendBean());
    }

    @Override
    public void attachView(SearchResultView view) {
        this.view = view;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public String getHint() {
        return "搜索好友...";
    }

    @Override
    public void bindSuggestionView(View itemView, ImageView icon, TextView text, SearchSuggestion suggestion,
                                   int position) {
        icon.setImageResource(getIconRes());
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        text.setSingleLine();
        text.setText(suggestion.getBody());
        text.setTextSize(15.0f);
    }

    @Override
    public com.arlib.floatingsearchview.suggestions.SearchSuggestionsAdapter.OnBindViewHolderCallback getMenuAdapter() {
        return null;
    }

    @Override
    public void onQueryChange(String key) {
        // Only the first entry is retitled; if onBundle has not run, suggestions is null and this
        // throws a NullPointerException.
        suggestions.get(0).setTitle(key);
        view.showResults(suggestions);
        // Hides the empty hint that an earlier search with no match may have shown.
        view.setEmptyVisibility(View.GONE);
    }

    @Override
    public void loadBeforeList() {

    }

    @Override
    public void loadHistory() {

    }

    @Override
    public List<SearchFriendBean> getHistory() {
        return null;
    }

    @Override
    public Class<SearchFriendBean> getModelClass() {
        return null;
    }

    @Override
    public List<SearchFriendBean> getSuggestions() {
        return null;
    }

    @Override
    public void saveHistory(String key) {

    }

    @Override
    public void onSuggestionClick(SearchSuggestion suggestion) {
        String body = getSuggestionText(suggestion);
        openSearchResult(body);
    }

    @Override
    public void openSearchResult(String keyword) {
        // TextUtils.isEmpty treats null and zero-length keys alike, so neither sends a request.
        if (!TextUtils.isEmpty(keyword)) {
            searchFriend(keyword);
        }
    }

    @Override
    public int getIconRes() {
        return R.mipmap.icon_search_friend;
    }

    @Override
    public String getSuggestionText(SearchSuggestion suggestion) {
        // replace removes every occurrence, not just a leading one: a body of "搜索:1024" yields
        // "1024".
        return suggestion.getBody().replace("搜索:", "");
    }

    @Override
    public String getEmptyHint() {
        return "该用户不存在";
    }

    void searchFriend(String uid) {
        // A fresh model replaces the injected field on every search; AppGlobals.currentUser must
        // be set, since its ticket is read without a null check.
        userModel = new IMSearchUserModel_();
        userModel.setName(uid);
        userModel.setTicket(AppGlobals.currentUser.getTicket());
        Dialog dialog = Action.$ProgressDialog()
                .message(progressMessage)
                .dialog();
        Action.$PutModel(userModel);
        if (Action.PutModel.Failed) {
            if (dialog != null) {
                dialog.dismiss();
            }
            Action.$Toast(R.string.toast_error_message);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        // A code of 1 is the success case; any other code shows the server's own message instead.
        if (userModel.getCode() == 1) {
            IMSearchUserBean user = userModel.getData();
            // A success with no user data means no match, so the empty hint from getEmptyHint is
            // shown.
            if (user == null) {
                view.setEmptyVisibility(View.VISIBLE);
            } else {
                // Any non-zero is_friend value counts as a friend, so 1 and 2 both give true.
                boolean isFriend = user.getIs_friend() != 0;
                Gson gson = new Gson();
                Action.$UIThread();
                // The key and the user JSON are each passed through Uri.encode, so characters like
                // & or = inside them cannot split the query parameters.
                OpenActivityModel model = new OpenActivityModel(
                        "bwsc://im_user_info?uid=" + Uri.encode(uid) +
                                "&isFriend=" + isFriend + "&data=" + Uri.encode(gson.toJson(user)));
                HybridJumper.openActivity(context, model);
            }
        } else {
            Action.$Toast(userModel.getMsg());
        }
    }
}
