/*
 * Callbacks through which a comment model delivers tags, the star rate percentage and each page of
 * comments to the screen.
 */
package com.sellero.shop.fragment.evaluation;

import com.sellero.shop.callback.TextCallback;
import com.sellero.shop.rpc.GoodsDetailAllCommentModel;

import java.util.List;

/**
 * 商城-商品详情View
 */
public interface EvaluationView extends TextCallback {

    void showTags(List<GoodsDetailAllCommentModel.CommentTagsBean> comment_tags);

    void showRate(int starRate);

    void showComments(List<GoodsDetailAllCommentModel.CommentResultsBean> commentResults);
}
