/*
 * Loads one subject, chosen by the sid from the bundle, in a single request. It shows the
 * subject's banner, its goods, its details and its title, and it has no paging.
 */
package com.sellero.shop.fragment.goods;

import android.os.Bundle;

import com.sellero.shop.R;
import com.sellero.shop.rpc.SubjectModel_;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.annotations.EBean;

/**
 * 专题
 */
@EBean
public class SubjectPresenter extends BannerPresenter{

    String sid;
    @Override
    public void onBundle(Bundle bundle) {
        // The super call runs first so type and sortType are set as well as sid.
        super.onBundle(bundle);
        sid = bundle.getString("sid");
    }

    /**
     * The query sends only sid, so sort and page fields play no part here.
     */
    @ServerModel
    @Model(query = "sid={sid}",
            orderBy = "subject",
            lazy = true,
            async = true
    )
    SubjectModel_ subjectModel;

    @Override
    public void loadData() {
        Action.$LoadModel(subjectModel);
        if (Action.LoadModel.Failed){
            view.hideLoading();
            //提示网络加载失败
            Action.$Toast(R.string.toast_error_message);
        }
        view.hideLoading();
        if (subjectModel.getCode() == 1){
            loadBanner(subjectModel.getSubject().getBanner());
            // false is passed because a subject has no next page, and currentPage is never
            // advanced here.
            view.appendGoods(subjectModel.getList(), false);
            view.showSubject(subjectModel.getSubject());
            // The subject's title is passed to the view's message display.
            view.showMessage(subjectModel.getSubject().getTitle());
        }else {
            Action.$Toast(subjectModel.getMsg());
        }
    }
}
