/*
 * Supplies a two-column list of live-stream search results to a ShopListView and opens a chat room
 * when a result is tapped. The search title comes from the bundle in onBundle and the page from
 * setColumnCount. Both feed the query of the server model, which loadData fetches before handing
 * the list and page count to the view.
 */
package com.sellero.shop.fragment.search;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.shop.R;
import com.sellero.shop.activity.chat.room.RongLauncher;
import com.sellero.shop.adapter.LiveHomeAdapter_;
import com.sellero.shop.rpc.SearchLiveModel_;
import com.sellero.shop.rpc.bean.item.LiveHomeListItemsBean;
import com.sellero.shop.util.NetworkUtils;
import com.sellero.shop.view.SpaceItemDecoration;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.ogow.libs.util.ToastUtils;

import io.rong.imlib.model.Conversation;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class LiveSearchPresenter implements SearchListView {

    String title;

    int page;

    ShopListView view;

    /**
     * The query template names title and page, the two fields that onBundle and setColumnCount set
     * before loadData runs.
     */
    @Model(async = true,lazy = true,orderBy = "search",query = "key={title}&page={page}")
    @ServerModel
    SearchLiveModel_ searchModel;

    @RootContext
    Context context;

    @Override
    public void attachView(Object view) {
        attachView((ShopListView)view);
    }

    @Override
    public void onItemClick(Object item) {
        onItemClick((LiveHomeListItemsBean)item);
        
    }

    @Override
    public void onBundle(Bundle bundle) {
        title = bundle.getString("title");
    }

    public void attachView(ShopListView view){
        this.view = view;
        // The empty-state icon and message are shown as soon as the view is attached, before any
        // results arrive.
        this.view.showIconMessage(R.mipmap.icon_live_category_empty,"暂时还没有相关的直播!");
    }

    @Override
    public void onComplete() {

    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new SpaceItemDecoration(10, Color.parseColor("#eeeeee"));
    }


    @Override
    public BaseRecyclerAdapter getAdapter() {
        return LiveHomeAdapter_.create(context);
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public void setColumnCount(int column) {
        // The argument is stored as the page number for the query, and each call starts a fetch
        // right away.
        this.page = column;
        loadData();
    }

    public void onItemClick(LiveHomeListItemsBean item){
        // Does nothing when no launcher instance exists. Otherwise it opens a chat room whose id
        // is the item's data prefixed with "chatroom", or shows a toast when there is no network.
        if (RongLauncher.getInstance() != null) {
            if (NetworkUtils.isConnected(context)) {
                RongLauncher.getInstance().startConversationWithContent(context, Conversation.ConversationType
                        .CHATROOM, "chatroom" + item.getData(), "聊天室", "innerlivejoin", "", "" + item.getData());
            } else {
                ToastUtils.show("当前无网络连接");
            }
        }
    }

    void loadData(){

        Action.$LoadModel(searchModel);
        if(Action.LoadModel.Failed){
            view.hideLoading();
            Action.$Toast(R.string.toast_error_message);
        }
        // A code of 1 sends the list and page count to the view, and any other code shows the
        // server's message as a toast. The loading indicator is hidden at the end on every path.
        if(searchModel.getCode() == 1){
            view.showSellers(searchModel.getList(), searchModel.getPageCount());
        }else {
            Action.$Toast(searchModel.getMsg());
        }
        view.hideLoading();
    }
}
