/*
 * Fetches a page of a product's comments through a lazily loaded server model, keeps the totals
 * and page size from the response and passes results to the bound EvaluationView. onBundle and
 * onSuccess must run before loadPage, because loadPage calls the view directly. On a response code
 * other than 1 it shows the server message and skips every view call.
 */
package com.sellero.shop.fragment.evaluation;

import android.os.Bundle;

import com.sellero.shop.R;
import com.sellero.shop.rpc.GoodsDetailAllCommentModel_;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.annotations.EBean;

/**
 * 商城-商品详情
 */
@EBean
public class EvaluationModelImpl implements EvaluationModel<String> {

    EvaluationView view;
    /**
     * Makes showTags run only on the first successful load of this instance.
     */
    boolean firstLoad = true;
    @Model(
            lazy = true,
            async = true,
            query = "goods_id={goods_id}&page={page}&tag_id={tag_id}",
            orderBy = "getgoodsdetailallcomment"
    )
    @ServerModel
    GoodsDetailAllCommentModel_ model;

    String goodsId;
    int page;
    int tagId = 0;
    /**
     * Kept from the last successful response; 0 until one arrives.
     */
    int commentCount;
    int pageCount;
    /**
     * Page size reported by the server; the fragment compares it with the number of results to
     * decide whether more pages exist.
     */
    int offset;

    @Override
    public void onBundle(Bundle arguments) {
        goodsId = arguments.getString(AllEvaluationFragment.GOODS_ID_KEY);
    }

    @Override
    public void onSuccess(EvaluationView view) {
        this.view = view;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void loadPage(int page, String goodsId, int tagId) {
        Action.$LoadModel(model);
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
        }
        // Code 1 is treated as success; any other code shows the server's message as a toast and
        // leaves the cached values unchanged.
        if (model.getCode() == 1) {
            commentCount = model.getCommentCount();
            pageCount = model.getPageCount();
            offset = model.getOffset();
            if (firstLoad) {
                firstLoad = false;
                view.showTags(model.getComment_tags());
            }
            view.showRate(model.getStar_rate());
            view.showComments(model.getCommentResults());
        } else {
            Action.$Toast(model.getMsg());
        }
    }

    @Override
    public int getCommentCount() {
        return commentCount;
    }

    @Override
    public int getPageCount() {
        return pageCount;
    }

    @Override
    public int getOffset() {
        return offset;
    }

}
