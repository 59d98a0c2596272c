/*
 * Plays a one-shot scale animation of a bitmap in an ImageView, with an optional sound. wrapView
 * finds or inflates the image view and creates the sound player unless the app is muted. updateAll
 * shows the bitmap, starts the sound and the animation, and sets playing. show and notifyChanged
 * hide the view and clear playing. setOverlayView stops the animation and releases the player.
 */
package com.sellero.shop.live.animator;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.sellero.shop.R;
import com.sellero.shop.live.AnimationCache;
import com.sellero.shop.live.LiveConfig;
import com.sellero.shop.live.contract.LiveViewController;
import com.ogow.libs.util.ToastUtils;

public class ScaleAnimator implements LiveViewController {
	private boolean playing;
	private Bitmap bitmap;
	private ImageView imageView;
	private MediaPlayer player;
	
	@Override
	public void update(Object obj) {
	}

	@Override
	public void setOverlayView(View container) {
		if(this.imageView != null) {
			this.imageView.clearAnimation();
		}
		if(this.player != null) {
			// Once released and nulled, the next wrapView builds a new player.
			this.player.release();
			this.player = null;
		}
	}

	@Override
	public View wrapView(View parent) {
		if(parent != null) {
			ViewStub sub = (ViewStub)parent.findViewById(R.id.viewsub_signle_anim);
			if(sub != null) {
				this.imageView = (ImageView)sub.inflate();
			} else {
				this.imageView = (ImageView)parent.findViewById(R.id.scale_animation_img);
			}
		}
		// A player is created only if none exists and the app is not muted, so muting first leaves
		// it null.
		if(this.player == null && !LiveConfig.muted) {
			player = ToastUtils.createMediaPlayer(R.raw.dx);
			player.setVolume(0.5f, 0.5f);
		}
		return imageView;
	}

	@Override
	public boolean isActive() {
		return playing;
	}

	@Override
	public void updateAll(Object... args) {
		if(args != null && args.length > 0) {
			bitmap = (Bitmap) args[0];
			if(bitmap != null) {
				// Muting is checked again here, so a player made before muting stays silent.
				if(this.player!=null && !LiveConfig.muted) {
					player.start();
				}
				// Requires a prior wrapView that found the image view.
				imageView.setImageBitmap(bitmap);
				imageView.setVisibility(View.VISIBLE);
				imageView.startAnimation(AnimationCache.getInstance().getGiftEffect2Anim());
				playing = true;
			}
		}
	}

	@Override
	public void show() {
		if(imageView != null) {
			imageView.setVisibility(View.GONE);
			imageView.clearAnimation();
			playing = false;
		}
	}

	@Override
	public void notifyChanged(Object... args) {
		show();
	}

	@Override
	public void hide() {
		
	}

	@Override
	public boolean isVisible() {
		return this.imageView != null;
	}

	@Override
	public void setMode(int mode) {
		
	}

	@Override
	public Object getData() {
		return null;
	}

}
