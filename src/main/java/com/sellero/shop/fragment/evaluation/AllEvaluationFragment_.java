/*
 * Subclass of AllEvaluationFragment that reads goods_id and order_num from the fragment arguments,
 * creates the comments adapter, binds views once the view exists, and reposts the display
 * callbacks to the UI thread. In onCreate it briefly installs its own OnViewChangedNotifier, so
 * the listener registration in injectArguments attaches to that notifier. onViewCreated then fires
 * onViewChanged, which looks views up in rootView, wires the back button and calls setupViews.
 * showTags, showRate, showComments and loadMore may be called from any thread: each posts a task
 * that runs the parent method only while viewDestroyed is false, which onCreateView clears and
 * onDestroyView sets. FragmentBuilder_ creates instances carrying those arguments.
 */
package com.sellero.shop.fragment.evaluation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.sellero.shop.R;
import com.sellero.shop.adapter.AllCommentsAdapter_;
import com.sellero.shop.rpc.GoodsDetailAllCommentModel;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * This is the fragment class that FragmentBuilder_.build() actually creates. It injects arguments and views
 * and posts the view callbacks to the UI thread.
 */
@com.github.mzule.activityrouter.annotation.Router(value = "all_evaluation", stringParams = {"goods_id", "order_num"})
public final class AllEvaluationFragment_ extends AllEvaluationFragment implements HasViews, OnViewChangedListener {

    // Argument keys read by loadArguments; the builder writes the same strings as literals, so
    // both places must change together.
    public static final String GOODS_ID_ARG = "goods_id";
    public static final String ORDER_NUM_ARG = "order_num";

    private View rootView;
    private ImageView backButton;
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    // Starts true, so callbacks that arrive before onCreateView are dropped; onCreateView clears
    // it and onDestroyView sets it again.
    private volatile boolean viewDestroyed = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this fragment's notifier before injectArguments makes
        // registerOnViewChangedListener attach to annotationHelper; the previous notifier is
        // restored after super.onCreate so it is left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        injectArguments(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups go only through rootView, so before onCreateView or after onDestroyView every id
        // resolves to null.
        return (rootView == null) ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent wins; the fixed layout is inflated only when
        // super.onCreateView returns null.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_all_evaluation_layout, container, false);
        }
        viewDestroyed = false;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references frees the destroyed hierarchy; the next onCreateView and
        // onViewCreated bind them again.
        rootView = null;
        rateText = null;
        tagLayout = null;
        commentList = null;
        ratingBar = null;
        viewDestroyed = true;
    }

    private void injectArguments(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadArguments();
        // The adapter is created during onCreate, before any view exists, using the activity at
        // that moment.
        adapter = AllCommentsAdapter_.create(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on every listener registered with annotationHelper, which includes
        // this fragment.
        annotationHelper.notifyViewChanged(this);
    }

    public static AllEvaluationFragment_.FragmentBuilder_ builder() {
        return new AllEvaluationFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        rateText = ((TextView) hasViews.findViewById(R.id.tv_rate));
        tagLayout = ((TagFlowLayout) hasViews.findViewById(R.id.id_flowlayout));
        commentList = ((RecyclerViewFinal) hasViews.findViewById(R.id.recyclerview));
        ratingBar = ((XLHRatingBar) hasViews.findViewById(R.id.list_comment_ratingbar));
        // The back button is optional: without a view with id back no click listener is set and
        // backButton keeps its previous value.
        ImageView view = (ImageView) hasViews.findViewById(R.id.back);

        if (view!=null) {
            backButton = view;
            backButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View p0) {
                    AllEvaluationFragment_.this.back();
                }

            });
        }

        // setupViews runs only after all four view fields are assigned; any of them may still be
        // null if the layout lacks its id.
        setupViews();
    }

    private void loadArguments() {
        Bundle args = getArguments();
        // Missing arguments or keys leave goodsId and orderNum at their existing values rather
        // than writing null.
        if (args!= null) {
            if (args.containsKey(GOODS_ID_ARG)) {
                goodsId = args.getString(GOODS_ID_ARG);
            }
            if (args.containsKey(ORDER_NUM_ARG)) {
                orderNum = args.getString(ORDER_NUM_ARG);
            }
        }
    }

    @Override
    public void showTags(final List<GoodsDetailAllCommentModel.CommentTagsBean> comment_tags) {
        // The task is posted with zero delay, so the parent method runs on the UI thread even when
        // the model calls back from a background thread; viewDestroyed is checked when the task
        // runs, not when it is posted.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                if (!(viewDestroyed)) {
                    AllEvaluationFragment_.super.showTags(comment_tags);
                }
            }
        }, 0L);
    }

    @Override
    public void showRate(final int starRate) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                if (!(viewDestroyed)) {
                    AllEvaluationFragment_.super.showRate(starRate);
                }
            }
        }, 0L);
    }

    @Override
    public void showComments(final List<GoodsDetailAllCommentModel.CommentResultsBean> commentResults) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                if (!(viewDestroyed)) {
                    AllEvaluationFragment_.super.showComments(commentResults);
                }
            }
        }, 0L);
    }

    @Override
    public void loadMore() {
        // Same posting and viewDestroyed guard as the display callbacks, so a load-more request is
        // ignored once the view is gone.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                if (!(viewDestroyed)) {
                    AllEvaluationFragment_.super.loadMore();
                }
            }
        }, 0L);
    }

    // build always returns an AllEvaluationFragment_, carrying the arguments that
    // loadArguments reads back.
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, AllEvaluationFragment> {

        @Override
        public AllEvaluationFragment build() {
            AllEvaluationFragment_ fragment = new AllEvaluationFragment_();
            // The arguments must be attached here, before the fragment is added, because
            // loadArguments reads getArguments() during onCreate.
            fragment.setArguments(args);
            return fragment;
        }

        public AllEvaluationFragment_.FragmentBuilder_ goodsId(String goodsId) {
            args.putString("goods_id", goodsId);
            return this;
        }

        public AllEvaluationFragment_.FragmentBuilder_ orderNum(String orderNum) {
            args.putString("order_num", orderNum);
            return this;
        }

    }

}
