/*
 * Hosts a FllowerAnimation in the live overlay and plays a falling-flowers effect with a sound.
 * wrapView inflates or finds the container, adds one full-size flower view to it, and prepares a
 * MediaPlayer unless LiveConfig.muted is set. updateAll takes a Bitmap, starts the sound and the
 * animation, and sets playing. show, and notifyChanged through it, hide the container and clear
 * playing, while setOverlayView frees the bitmap and releases the player.
 */
package com.sellero.shop.live.animator;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.sellero.shop.R;
import com.sellero.shop.live.LiveConfig;
import com.sellero.shop.live.contract.LiveViewController;
import com.ogow.libs.util.AppContext;
import com.ogow.libs.util.ToastUtils;

/**
 * 花雨动画的显示类
 */
public class FlowerRainWidget implements LiveViewController {
    private View rootView;
    private RelativeLayout animLayout;
    private FllowerAnimation flowerView;
    private Bitmap bitmap;
    private MediaPlayer player;
    private boolean playing;

    @Override
    public void setOverlayView(View view) {
        if(flowerView != null){
            flowerView.recycleBitmap();
        }
        if(player != null){
            player.release();
            // Set to null so that the next wrapView creates a new player.
            player = null;
        }
    }

    @Override
    public View wrapView(View overlay) {
        if(overlay != null){
            rootView = overlay;
            ViewStub viewStub = (ViewStub)overlay.findViewById(R.id.viewsub_fllower_anim);
            if(viewStub != null){
                animLayout = (RelativeLayout)viewStub.inflate();
            }else{
                animLayout = (RelativeLayout)overlay.findViewById(R.id.rlt_animation_layout);
            }
        }
        // The flowerView null check means a repeated wrapView never adds a second animation view.
        if(animLayout != null && flowerView == null){
            flowerView = new FllowerAnimation(AppContext.getContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
            flowerView.setLayoutParams(layoutParams);
            animLayout.addView(flowerView);
        }
        // muted is checked here and again before each start, so turning sound off later also stops
        // the player from starting.
        if (player==null&&!LiveConfig.muted){
            player = ToastUtils.createMediaPlayer(R.raw.fall);
            player.setVolume(0.5f,0.5f);
        }
        return animLayout;
    }

    @Override
    public void update(Object message) {

    }

    @Override
    public boolean isActive() {
        return playing;
    }

    @Override
    public boolean isVisible() {
        return animLayout != null;
    }

    @Override
    public void updateAll(Object... messages) {
        if(messages != null&&messages.length>0){
            // The first message must be a Bitmap; a null bitmap leaves the view and the playing
            // flag unchanged.
            bitmap = (Bitmap) messages[0];
            if(bitmap != null){
                if(player != null && !LiveConfig.muted){
                    player.start();
                }
                // The bitmap is set before startPhases, so the first frames draw the new image.
                flowerView.setBitmap(bitmap);
                animLayout.setVisibility(View.VISIBLE);
                flowerView.startPhases();
                playing = true;
            }
        }
    }

    @Override
    public void show() {
        if(animLayout != null){
            // GONE takes the whole container, flower view included, out of layout.
            animLayout.setVisibility(View.GONE);
            playing = false;
        }
    }

    @Override
    public void hide() {

    }

    @Override
    public void notifyChanged(Object... values) {
        show();
    }

    @Override
    public void setMode(int mode) {

    }

    @Override
    public Object getData() {
        return null;
    }
}
