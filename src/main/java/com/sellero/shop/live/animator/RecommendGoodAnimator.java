/*
 * Shows a recommended-goods card over a live stream. wrapView inflates the card from its ViewStub,
 * or finds an already inflated card, and caches the card's child views. notifyChanged then fills
 * those views from a LiveGoodBean, so wrapView must succeed first. setOverlayView hides the card,
 * and the close button calls it. setMode places the card above a view id that the caller gives.
 */
package com.sellero.shop.live.animator;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.bean.LiveGoodBean;
import com.sellero.shop.live.LivePlayerManager;
import com.sellero.shop.live.contract.LiveViewController;
import com.sellero.shop.util.UrlRouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ogow.libs.util.ActivityStack;
import com.ogow.libs.util.AppContext;
import com.ogow.libs.util.ImageLoader;

public class RecommendGoodAnimator implements LiveViewController {
	private SimpleDraweeView icon;
	private TextView titleView;
	private TextView priceView;
	private TextView reviewView;
	/**
	 * Read by isActive.
	 */
	private boolean visible = false;
	private LinearLayout container;
	private RelativeLayout.LayoutParams layoutParams;
	/**
	 * The view passed to wrapView; setMode and the close button need it later.
	 */
	private View parentView;
	private ImageView closeButton;

	@Override
	public void update(Object obj) {
	}

	/**
	 * If the card is already cached, this only hides it. Otherwise it builds the card hidden, so a
	 * later wrapView finds it without a stub.
	 */
	@Override
	public void setOverlayView(View container) {
		if (this.container != null) {
			this.container.setVisibility(View.INVISIBLE);
		} else if (container != null) {
			ViewStub sub = (ViewStub) container
					.findViewById(R.id.viewsub_recommond_good);
			if (sub != null) {
				this.container = (LinearLayout) sub.inflate();
				this.container.setVisibility(View.INVISIBLE);
			} else {
				// A ViewStub replaces itself with its layout when inflated, so once the stub is
				// gone the card is found by its own id.
				this.container = (LinearLayout) container
						.findViewById(R.id.view_live_recommond);
				if(this.container != null){
					this.container.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	@Override
	public View wrapView(View parent) {
		if (parent != null) {
			this.parentView = parent;
			ViewStub sub = (ViewStub) parent
					.findViewById(R.id.viewsub_recommond_good);
			if (sub != null) {
				container = (LinearLayout) sub.inflate();
				// On the stub path the children are looked up from parent, and the card keeps the
				// visibility it was inflated with.
				icon = (SimpleDraweeView) parent.findViewById(R.id.iv_lc_icon);
				titleView = (TextView) parent.findViewById(R.id.tv_lc_title);
				priceView = (TextView) parent.findViewById(R.id.tv_lc_price);
				reviewView = (TextView) parent.findViewById(R.id.tv_lc_review);
				closeButton = (ImageView) parent.findViewById(R.id.iv_recommend_shop_close);
			} else {
				container = (LinearLayout) parent
						.findViewById(R.id.view_live_recommond);
				if(container != null){
					// A card that already exists is made visible before its children are cached
					// again.
					this.container.setVisibility(View.VISIBLE);
					icon = (SimpleDraweeView) container.findViewById(R.id.iv_lc_icon);
					titleView = (TextView) container.findViewById(R.id.tv_lc_title);
					priceView = (TextView) container.findViewById(R.id.tv_lc_price);
					reviewView = (TextView) container.findViewById(R.id.tv_lc_review);
					closeButton = (ImageView) container.findViewById(R.id.iv_recommend_shop_close);
				}
			}
		}
		return container;
	}

	@Override
	public boolean isActive() {
		return visible;
	}

	/**
	 * True once a card exists, whether or not it is on screen.
	 */
	@Override
	public boolean isVisible() {
		return container != null;
	}

	@Override
	public void updateAll(Object... args) {
	}

	@Override
	public void show() {
	}

	/**
	 * Expects a LiveGoodBean in args[0]; null or empty args and a null bean leave the card
	 * unchanged.
	 */
	@Override
	public void notifyChanged(final Object... args) {
		if (args != null && args.length > 0) {
			final LiveGoodBean bean = (LiveGoodBean) args[0];
			if (bean != null) {
				titleView.setText(bean.getGoods_title());
				// The position of the last dot in the bare price; the leading ¥ shifts it by one
				// inside ss.
				int index = bean.getPrice().lastIndexOf(".");
				// For price "99.50" and scPrice "120" the text is "¥99.50 120", 10 chars. Red
				// covers 0..6 ("¥99.50"), the ¥ at 0..1 shrinks to 0.7, index 2 gives 3..6 (".50")
				// at 0.7, and 7..10 ("120") gets 0.8 and a strikethrough.
				SpannableString ss = new SpannableString("¥"
						+ bean.getPrice() + " " + bean.getScPrice());
				ss.setSpan(new ForegroundColorSpan(AppContext.getContext().getResources().getColor(
						R.color.color_ff3e3e)), 0, bean.getPrice().length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(new RelativeSizeSpan((float) 0.7), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// A price with no dot gives -1, so the fraction shrink is skipped.
				if(index>0){
					ss.setSpan(new RelativeSizeSpan((float) 0.7), (index+1), bean.getPrice().length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				ss.setSpan(new RelativeSizeSpan((float) 0.8), ss.length()-bean.getScPrice().length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(new StrikethroughSpan(), ss.length()-bean.getScPrice().length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				priceView.setText(ss);
				ImageLoader.getInstance().displayImage(icon, bean.getDefault_img());
				// The bean is final and captured, so each click opens the goods of the most recent
				// notifyChanged. setOnClickListener replaces any earlier listener.
				reviewView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						LivePlayerManager.getInstance().onPlayed();
						Bundle data = new Bundle();
						data.putString("goods_id", bean.getGoods_id());
						Activity contex = ActivityStack.getInstance().currentActivity();
						UrlRouter.route(contex, "product_info", data);
					}
				});
				// Called on every update; it rebinds the close listener each time.
				bindCloseButton();
			}

		}
	}

	@Override
	public void hide() {
	}

	/**
	 * mode is used as the anchor view id for RelativeLayout.ABOVE.
	 */
	@Override
	public void setMode(int mode) {
		if (container != null && this.parentView != null) {
			// Built only once: the width of the message list and the card height at the first call
			// stay fixed for later calls.
			if (layoutParams == null) {
				View rv = this.parentView
						.findViewById(R.id.recycler_live_messages);
				if (rv != null) {
					layoutParams = new RelativeLayout.LayoutParams(rv
							.getWidth(), container.getLayoutParams().height);
				}
			}
			if (layoutParams != null) {
				// addRule replaces the previous ABOVE anchor, so the latest mode wins.
				layoutParams.addRule(RelativeLayout.ABOVE, mode);
				container.setLayoutParams(layoutParams);
			}
		}
	}

	@Override
	public Object getData() {
		return null;
	}
	
	public void bindCloseButton(){
		if(closeButton != null){
			closeButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The card already exists at this point, so setOverlayView only hides it.
					setOverlayView(parentView);
				}
			});
		}
	}
}
