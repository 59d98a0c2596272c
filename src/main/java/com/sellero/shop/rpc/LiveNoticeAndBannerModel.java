/*
 * Holds the lists of live notices, banners and live notice entries with plain getters and setters,
 * on top of BaseModel.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.LiveBannerBean;
import com.sellero.shop.rpc.bean.LiveNoticeBean;
import com.sellero.shop.rpc.bean.LiveNoticeLiveBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

/**
 * The ServerModel annotation declares a GET load named "liveNoticeAndBanner" on the interface
 * action for banners and notices by area. Its action text carries a {query} slot and a braced
 * reference to a constant in the app configuration.
 */
@UseModel
@ServerModel(baseUrl = "http://api.shop.example/",
		load = @ServerRequest(action = "interface?action=liveBannersAndNoticesByArea&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", name = "liveNoticeAndBanner", method = ServerRequest.RequestMethod.Get))
public class LiveNoticeAndBannerModel extends BaseModel {

	private List<LiveNoticeBean> notices;
	private List<LiveBannerBean> banners;
	private List<LiveNoticeLiveBean> livenotice;
	public List<LiveNoticeBean> getNotices() {
		return notices;
	}
	public void setNotices(List<LiveNoticeBean> notices) {
		this.notices = notices;
	}
	public List<LiveBannerBean> getBanners() {
		return banners;
	}
	public void setBanners(List<LiveBannerBean> banners) {
		this.banners = banners;
	}
	public List<LiveNoticeLiveBean> getLivenotice() {
		return livenotice;
	}
	public void setLivenotice(List<LiveNoticeLiveBean> livenotice) {
		this.livenotice = livenotice;
	}
	
}
