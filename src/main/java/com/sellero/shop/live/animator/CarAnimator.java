/*
 * Shows one bitmap in an ImageView with a shared cached animation and an optional sound. wrapView
 * must run first: it inflates or finds the image view and, unless LiveConfig.muted is set, creates
 * the media player. updateAll then sizes, shows and animates the bitmap and marks the animator
 * active. show() and notifyChanged hide the image again and clear that flag, and setOverlayView
 * stops the animation and releases the player.
 */
package com.sellero.shop.live.animator;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import com.sellero.shop.R;
import com.sellero.shop.live.AnimationCache;
import com.sellero.shop.live.LiveConfig;
import com.sellero.shop.live.contract.LiveViewController;
import com.ogow.libs.util.DisplayUtils;
import com.ogow.libs.util.ToastUtils;

public class CarAnimator implements LiveViewController {
    /**
     * Set by wrapView and null until then; updateAll dereferences it, so updateAll must not run
     * before wrapView.
     */
    private ImageView imageView;

    /**
     * True from a successful updateAll until show() hides the image; isActive reports it.
     */
    private boolean showing;

    private Bitmap bitmap;

    private MediaPlayer player;

    @Override
    public void setOverlayView(View rootView) {
        if (imageView != null) {
            imageView.clearAnimation();
        }
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public View wrapView(View rootView) {
        if (rootView != null) {
            // The stub is present only on first use; once inflated it leaves the hierarchy, so
            // later calls find the image by its own id.
            ViewStub vs = (ViewStub) rootView.findViewById(R.id.viewsub_signle_anim);
            if (vs != null) {
                imageView = (ImageView) vs.inflate();
            } else {
                imageView = (ImageView) rootView.findViewById(R.id.scale_animation_img);
            }
        }

        // Only one player is kept. It is created here and released in setOverlayView, so the next
        // wrapView builds a new one.
        if (player == null && !LiveConfig.muted) {
            player = ToastUtils.createMediaPlayer(R.raw.car);
            player.setVolume(.5f, .5f);
        }

        return imageView;
    }

    @Override
    public boolean isActive() {
        return showing;
    }

    @Override
    public boolean isVisible() {
        return imageView != null;
    }

    @Override
    public void updateAll(Object... args) {
        if (args != null && args.length > 0) {
            bitmap = (Bitmap) args[0];
            if (bitmap != null) {
                // The muted flag is checked again here because it may have changed since the
                // player was built.
                if (player != null && !LiveConfig.muted) {
                    player.start();
                }

                // Scales the image to one eighth of the screen width in width, keeping its
                // aspect. With 1080 and a 270x135 bitmap the ratio is 0.5, giving 135x67.
                float radio = DisplayUtils.getScreenWidth(imageView.getContext()) / 8f / bitmap.getWidth();
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                params.height = ((int) (bitmap.getHeight() * radio));
                params.width = ((int) (bitmap.getWidth() * radio));

                imageView.setLayoutParams(params);
                imageView.setImageBitmap(bitmap);
                imageView.setVisibility(View.VISIBLE);
                imageView.startAnimation(AnimationCache.getInstance().getGiftEffect3Anim());

                showing = true;
            }
        }
    }

    /**
     * Despite its name, this hides: the image becomes GONE, its animation stops and isActive turns
     * false.
     */
    @Override
    public void show() {
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
            imageView.clearAnimation();
            showing = false;
        }
    }

    @Override
    public void notifyChanged(Object... args) {
        // Every change notification simply hides the image.
        show();
    }

    @Override
    public void hide() {

    }

    @Override
    public void setMode(int mode) {

    }

    @Override
    public Object getData() {
        return null;
    }

    @Override
    public void update(Object data) {

    }
}
