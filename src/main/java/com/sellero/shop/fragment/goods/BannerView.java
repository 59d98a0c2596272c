/*
 * Lets a header view take typed banner data and expose its BGABanner widget.
 */
package com.sellero.shop.fragment.goods;

import cn.bingoogolapple.bgabanner.BGABanner;

public interface BannerView<T> {

    void setBannerData(T data);

    BGABanner getBannerView();
}
