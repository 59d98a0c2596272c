/*
 * A banner presenter whose banner is an MRXP header view, exposed through its ImageView. loadData
 * loads classifyModel through Action.$LoadModel and closes the loading indicator. On code 1 it
 * advances currentPage, shows the banner image and appends the page's goods; on any other code it
 * toasts the server's message.
 */
package com.sellero.shop.fragment.goods;

import android.view.View;
import android.widget.ImageView;

import com.sellero.shop.R;
import com.sellero.shop.fragment.goods.view.GoodsLinearShowHeaderImageWithMRXPView_;
import com.ixrilix.declex.Action;

import org.androidannotations.annotations.EBean;

@EBean
public class GoodsLinearShowMrxpHeader extends BannerPresenter {
    ImageViewProvider headerView;

    @Override
    protected View createBannerView() {
        headerView = GoodsLinearShowHeaderImageWithMRXPView_.create(context);
        return (View) headerView;
    }

    @Override
    protected ImageView getBannerView() {
        return headerView.getImageView();
    }

    @Override
    public void loadData() {
        Action.$LoadModel(classifyModel);
        // On failure, the indicator is closed and an error toast shown, then the code check still
        // runs; hideLoading is called a second time on that path.
        if (Action.LoadModel.Failed) {
            view.hideLoading();
            Action.$Toast(R.string.toast_error_message);
        }
        view.hideLoading();
        if (classifyModel.getCode() == 1) {
            currentPage = classifyModel.getCurrentPage() + 1;//页数加1 然后从之前加载的数据后面开始加载
            loadBanner(classifyModel.getBannerImg());
            // Example: the server reports page 1 of 3, currentPage becomes 2, and 2 <= 3 gives
            // hasMore true.
            boolean hasMore = currentPage <= classifyModel.getPageCount();
            view.appendGoods(classifyModel.getList(), hasMore);
        } else {
            Action.$Toast(classifyModel.getMsg());
        }
    }
}
