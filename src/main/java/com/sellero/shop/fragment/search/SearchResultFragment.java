/*
 * Shows a paged, pull-to-refresh list of search results whose content and behaviour come from one
 * of three presenters, chosen by the type fragment argument. After the views are bound,
 * initToolbar hands the type to onText. onText creates the presenter, attaches this fragment as
 * its view and passes it the arguments, then setupRecyclerView builds the list from the
 * presenter's adapter, column count and decoration and starts a refresh. Refresh and load-more
 * both ask the presenter for data. The shared page and loadingMore fields decide whether results
 * replace or extend the list and which spinner hideLoading stops. A missing or unknown type closes
 * the fragment.
 */
package com.sellero.shop.fragment.search;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;

import com.sellero.base.BaseFragment;
import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.shop.R;
import com.github.mzule.activityrouter.annotation.Router;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_search_result_layout)
@Router("search_result")
public class SearchResultFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter.OnItemClickListener, cn.finalteam.loadingviewfinal.OnLoadMoreListener, ShopListView {
    /**
     * These values are the type strings that onText accepts. Any other value closes the fragment.
     */
    public static final String TYPE_LIVE = "search_result_type_live";
    public static final String TYPE_SHOP = "search_result_type_shop";
    public static final String TYPE_IM_MORE = "search_result_type_im_more";
    @FragmentArg
    String title;

    @FragmentArg
    String type;


    @ViewById
    Toolbar toolbar;

    @ViewById
    SwipeRefreshLayoutFinal swipeRefresh;

    @ViewById(R.id.dataList)
    RecyclerViewFinal recyclerView;

    @ViewById
    View emptyView;

    @ViewById
    TextView emptyText;
    @ViewById
    ImageView emptyIcon;

    @ViewById
    View rootView;

    BaseRecyclerAdapter adapter;
    cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter wrapperAdapter;

    /**
     * Stays null until onText picks an implementation. setupRecyclerView and the list callbacks
     * all depend on it.
     */
    SearchListView presenter;

    /**
     * Starts at 1, is reset to 1 by onRefresh and is incremented by showSellers after each result.
     */
    int page = 1;
    /**
     * When true, results are appended and hideLoading ends the load-more footer. When false,
     * results replace the list and the pull-to-refresh spinner stops.
     */
    boolean loadingMore = false;

    @AfterViews
    void initToolbar() {
        toolbar.setTitle(title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });
        // A null or empty type closes the screen without creating a presenter.
        if (TextUtils.isEmpty(type)) {
            handleBackPressed();
        } else {
            onText(type);
        }
    }

    void setupRecyclerView() {
        // This view is the animated footer shown while the next page loads.
        AVLoadMoreView view = new cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView(getContext());
        view.setIndicatorColor(Color.parseColor("#fd074f"));
        view.setIndicatorId(0);

        // The empty view carries the icon and text that showIconMessage sets.
        recyclerView.setEmptyView(emptyView);
        recyclerView.setLoadMoreView(view);
        RecyclerView.ItemDecoration itemDecoration = presenter.getItemDecoration();
        if(itemDecoration != null){
            recyclerView.addItemDecoration(itemDecoration);
        }
        recyclerView.setOnLoadMoreListener(this);

        int columnCount = presenter.getColumnCount();
        GridLayoutManager manager = new GridLayoutManager(getContext(), columnCount);
        // With one column every row already fills the width, so no span lookup is installed.
        if (columnCount > 1) {
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // header and footer rows take two columns
                    if (wrapperAdapter != null && (wrapperAdapter.isHeader(position) || wrapperAdapter.isFooter(position))) {
                        return 2;
                    }
                    return 1;
                }
            });
        }
        recyclerView.setLayoutManager(manager);
        // The raw adapter is kept because onItemClick reads items from it by index.
        recyclerView.setAdapter(adapter = presenter.getAdapter());
        recyclerView.setOnItemClickListener(this);
        // The adapter read back from the list is cast to the header/footer wrapper that the span
        // lookup queries. Until this line, that lookup sees null and gives every position one
        // span.
        wrapperAdapter = (cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();

        // The listener is registered before autoRefresh so that the automatic refresh reaches
        // onRefresh.
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.autoRefresh();
    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 1 and clears loadingMore, so showSellers replaces the list
        // instead of appending.
        page = 1;
        loadingMore = false;
        presenter.setColumnCount(page);
    }

    // called when the list reaches its end
    @Override
    public void loadMore() {
        // The page is left as showSellers last set it, so this request asks for the following
        // page.
        loadingMore = true;
        presenter.setColumnCount(page);
    }

    /**
     * The method is posted to the UI thread and skipped once the view is destroyed, because the
     * presenter may call it after loading elsewhere.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    @Override
    public void hideLoading() {
        if (loadingMore) {
            recyclerView.onLoadMoreComplete();
        } else {
            swipeRefresh.onRefreshComplete();
        }
    }

    // item click on the list
    @Override
    public void onItemClick(RecyclerView.ViewHolder vh, int index) {
        // The click index is passed to the raw adapter's getItem, and the presenter acts on the
        // item it returns.
        presenter.onItemClick(adapter.getItem(index));
    }

    @Override
    public void onText(String type) {
        switch (type) {
            case TYPE_LIVE:
                // The live and IM presenters are built with create, while the shop presenter uses
                // newInstance.
                presenter = LiveSearchPresenter_.create(getContext());
                break;
            case TYPE_SHOP:
                presenter = ShopSearchPresenter_.newInstance(getContext());
                break;
            case TYPE_IM_MORE:
                presenter = SearchResultPresenter_.create(getContext());
                // Only the IM-more type restyles the page, with a grey root background and a white
                // toolbar.
                rootView.setBackgroundColor(Color.parseColor("#f1f1f1"));
                toolbar.setBackgroundColor(Color.WHITE);
                break;
            default:
                // Returning here skips attachView and setupRecyclerView, so the list is never set
                // up.
                handleBackPressed();
                return;
        }
        // The order matters: the presenter gets this view and its arguments before
        // setupRecyclerView reads its adapter, column count and decoration.
        presenter.attachView(this);
        presenter.onBundle(getArguments());
        setupRecyclerView();
    }

    @Override
    public void showIconMessage(int icon, String message) {
        // This only fills the empty view's icon and text. Whether the empty view shows is left to
        // the list.
        emptyIcon.setImageResource(icon);
        emptyText.setText(message);
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    @Override
    public <T> void showSellers(List<T> data, int totals) {
        // page is bumped on every result and compared with totals as a page count. For example,
        // with totals 3, the first result makes page 2 and more can load; the third makes page 4
        // and loading stops.
        page++;
        if (page > totals) {
            recyclerView.setHasLoadMore(false);
        } else {
            recyclerView.setHasLoadMore(true);
        }
        // A load-more result is added after the current items, and a refresh result replaces them.
        if (loadingMore) {
            adapter.addData(data);
        } else {
            adapter.setData(data);
        }
    }

}
