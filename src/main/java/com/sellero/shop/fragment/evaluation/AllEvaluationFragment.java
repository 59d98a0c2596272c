/*
 * Shows a product's review screen: an overall rating, a row of filter tags and a paged comment
 * list with load-more. setupViews takes the starting tag from the orderNum argument and calls
 * onText, which builds an EvaluationModel, binds this fragment as its view and requests page 1.
 * The model calls back showTags on its first successful load, and showRate and showComments on
 * each successful load. Tag clicks and load-more change page and tagId and request again, with
 * comments collected in one shared list.
 */
package com.sellero.shop.fragment.evaluation;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;

import com.sellero.base.BaseFragment;
import com.sellero.shop.R;
import com.sellero.shop.adapter.AllCommentsAdapter;
import com.sellero.shop.rpc.GoodsDetailAllCommentModel;
import com.sellero.shop.rpc.GoodsDetailAllCommentModel.CommentTagsBean;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@com.github.mzule.activityrouter.annotation.Router(value = "all_evaluation", stringParams = {"goods_id", "order_num"})
@EFragment(R.layout.fragment_all_evaluation_layout)
public class AllEvaluationFragment extends BaseFragment implements OnLoadMoreListener, EvaluationView {

    //我们将使用该路由名称来导航到该Fragment
    public static final String ROUTE_NAME = "all_evaluation";

    public static final String ORDER_NUM_KEY = "order_num";
    public static final String GOODS_ID_KEY = "goods_id";


    @ViewById
    TextView rateText;
    @ViewById
    TagFlowLayout tagLayout;
    @ViewById
    RecyclerViewFinal commentList;
    @ViewById
    XLHRatingBar ratingBar;
    @Bean
    AllCommentsAdapter adapter;

    @FragmentArg
    String goodsId;
    @FragmentArg
    String orderNum;

    EvaluationModel model;
    // Comments gathered across all loaded pages for the current tag; cleared on a tag click and
    // handed whole to the adapter after each page.
    ArrayList<GoodsDetailAllCommentModel.CommentResultsBean> comments;

    // Page to request, starting at 1; loadMore increments it and a tag click resets it to 1.
    int page = 1;
    // Tag filter sent with each request; 0 is the id given to the added "all" tag in showTags.
    int tagId = 0;

    @AfterViews
    public void setupViews() {
        // orderNum must hold an integer string, since Integer.valueOf throws NumberFormatException
        // otherwise.
        tagId = Integer.valueOf(orderNum);
        onText(null);
        commentList.setLayoutManager(new LinearLayoutManager(getContext()));

        AVLoadMoreView loading = new cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView(getContext());
        loading.setIndicatorColor(Color.parseColor("#fd074f"));
        loading.setIndicatorId(0);

        commentList.setLoadMoreView(loading);
        commentList.setOnLoadMoreListener(this);
        commentList.setHasLoadMore(true);

        commentList.setAdapter(adapter);
        comments = new ArrayList<>();
    }

    @Click
    void back() {
        handleBackPressed();
    }

    @Override
    public void onText(String message) {
        // Each call builds a fresh model, so its firstLoad flag and cached counts start over.
        model = EvaluationModelImpl_.create(getContext());
        model.onBundle(getArguments());
        model.onSuccess(this);
        model.loadPage(page, goodsId, tagId);
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    @Override
    public void showTags(List<GoodsDetailAllCommentModel.CommentTagsBean> comment_tags) {

        // Adds an "all comments" tag with id 0 and the model's total count; this changes the list
        // passed in, which the click listener later indexes.
        CommentTagsBean bean = new CommentTagsBean();
        bean.setCount(model.getCommentCount());
        bean.setName("全部");
        bean.setTag_id(0);
        comment_tags.add(bean);

        final LayoutInflater inflater = LayoutInflater.from(getContext());

        // Reversing moves the added tag to the front and also reverses the server order, e.g. [A,
        // B] becomes [All, B, A]; click positions refer to this reversed list.
        Collections.reverse(comment_tags);

        tagLayout.setAdapter(new TagAdapter<CommentTagsBean>(comment_tags) {

            @Override
            public View getView(FlowLayout parent, int position, CommentTagsBean t) {
                TextView tv = (TextView) inflater.inflate(R.layout.tv, tagLayout, false);
                tv.setText(t.getName() + " (" + t.getCount() + ")");
                return tv;
            }

            @Override
            public boolean setSelected(int position, CommentTagsBean commentTagsBean) {
                // Highlights the tag whose id equals the current filter, so the tagId taken from
                // orderNum decides which tag starts selected.
                return commentTagsBean.getTag_id() == tagId;
            }
        });

        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                CommentTagsBean tag = comment_tags.get(position);

                // Switching tag restarts paging and drops earlier results, otherwise the new tag's
                // page 1 would be appended to the old list.
                page = 1;
                tagId = tag.getTag_id();
                comments.clear();

                model.loadPage(page, goodsId, tagId);
                return true;
            }
        });

    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    @Override
    public void showRate(int starRate) {
        rateText.setText(starRate + "%");
        // Maps the percentage to stars: 100 gives 5, 85 gives 4, 65 gives 3, 45 gives 2, below 40
        // gives 1; a value above 100 matches no branch and leaves the bar unchanged.
        if (starRate == 100) {
            ratingBar.setCountSelected(5);
        } else if (starRate < 100 && starRate >= 80) {
            ratingBar.setCountSelected(4);
        } else if (starRate < 80 && starRate >= 60) {
            ratingBar.setCountSelected(3);
        } else if (starRate < 60 && starRate >= 40) {
            ratingBar.setCountSelected(2);
        } else if (starRate < 40) {
            ratingBar.setCountSelected(1);
        }
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    @Override
    public void showComments(List<GoodsDetailAllCommentModel.CommentResultsBean> commentResults) {
        if (commentResults != null) {
            // A page shorter than the model's offset counts as the last one, e.g. offset 10 and 7
            // results turns load-more off; a null list leaves the load-more state as it was.
            if (commentResults.size() < model.getOffset()) {
                commentList.setHasLoadMore(false);
            } else {
                commentList.setHasLoadMore(true);
            }
            comments.addAll(commentResults);
            adapter.setData(comments);

            commentList.onLoadMoreComplete();
        }
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    @Override
    public void loadMore() {
        // Increments before requesting, so the first load-more asks for page 2.
        page++;
        model.loadPage(page, goodsId, tagId);
    }
}
