/*
 * Shows the shared live player in a small draggable window added straight to the WindowManager.
 * show builds the view, moves the shared player view into it and adds the window. hide removes the
 * window. The close button and the back key hide the window, then stop and destroy the player. Two
 * taps within two seconds, with no drag, bring the user back to the player activity.
 */
package com.sellero.shop.live.dialog;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.live.LivePlayerManager;
import com.sellero.shop.live.activity.LivePlayerActivity;
import com.sellero.shop.util.Logger;
import com.ogow.libs.util.ActivityStack;
import com.ogow.libs.util.DisplayUtils;
import com.pili.pldroid.player.widget.PLVideoView;

public class FloatVideoWindow {
	
	private static final String TAG = "FloatVideoWindow";
	
	public PLVideoView videoView;
	
	/**
	 * Keeps show from adding the window twice; show sets it before adding, and hide clears it
	 * after removing.
	 */
	public Boolean shown = false;
	
	private LayoutParams layoutParams;
	
	private View popupView = null;
	
	private WindowManager windowManager = null;
	
	private Context context = null;
	
	/**
	 * Kept across touch sequences so a tap can be timed against the one before it.
	 */
	private long lastClickTime = 0;
	
	public void show(Context context) {
		
		if (shown) {
			Logger.logInfo(TAG,"return cause already shown");
			return;
		}
		
		shown = true;
		Logger.logInfo(TAG,"showPopupWindow");

		this.context = context;
		
		windowManager = (WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE);
		
		// createView also stores the view in popupView, which the touch and key listeners use.
		popupView = createView(context);
		
		layoutParams = new LayoutParams();
		
		layoutParams.type = LayoutParams.TYPE_TOAST;
		// Not focusable, so the window does not take input focus from the screen beneath it.
		layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.format = PixelFormat.TRANSLUCENT;
		
		layoutParams.width = LayoutParams.WRAP_CONTENT;
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		
		layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		
		// With x and y still 0, the window starts in the bottom-right corner.
		windowManager.addView(popupView, layoutParams);
		Logger.logInfo(TAG,"add view");
	}
	
	public void hide() {
		
		Logger.logInfo(TAG,"hide " + shown + ", " + popupView);
		// A second hide, or a hide before show, does nothing.
		if (shown && popupView != null) {
			
			videoView = null;
			windowManager.removeView(popupView);
			
			shown = false;
		}
	}
	
	private View createView(Context context) {
		
		Logger.logInfo(TAG,"setUp view");
		
		popupView = LayoutInflater.from(context).inflate(R.layout.pop_small_video,null);
		LinearLayout liveView = (LinearLayout)popupView.findViewById(R.id.ll_float_player_container);
		
		PLVideoView view = LivePlayerManager.getInstance().getPlayerView();
		// The player view is taken first so videoView can keep it after it moves into this
		// container.
		LivePlayerManager.getInstance().attachToContainer(liveView);
		
		TextView textView = (TextView)popupView.findViewById(R.id.pop_small_video_close);
		videoView = view;
		
		textView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The order is: remove the window, stop playback, then destroy the player.
				FloatVideoWindow.this.hide();
				LivePlayerManager.getInstance().stop();
				LivePlayerManager.getInstance().destroy();
			}
		});
		
		popupView.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				
				boolean handled = false;
				
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					
					FloatVideoWindow.this.hide();
					LivePlayerManager.getInstance().stop();
					LivePlayerManager.getInstance().destroy();
					
					handled = true;
					break;
					
				default:
					break;
				}
				
					
				return handled;
			}
		});	
		
		popupView.setOnTouchListener(new View.OnTouchListener() {
		    private float downX;
		    private float downY;
		    
		    private float rawX;
		    private float rawY;
		    
		    private boolean moved = false;
		    
            @Override
            public boolean onTouch(View v, MotionEvent event) {
            	rawX = event.getRawX();
                rawY = event.getRawY();
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                	moved = false;
                    // Where the finger sits inside the window; updatePosition keeps that point
                    // under the finger while dragging.
                    downX = event.getX();
                    downY = event.getY();   
                    
                    break;
                case MotionEvent.ACTION_MOVE:
                	// Any move event marks the gesture as a drag, so its ACTION_UP is not counted
                	// as a tap.
                	moved = true;
                    updatePosition();                
                    break;
                case MotionEvent.ACTION_UP:
                	// a second tap within two seconds returns to the player
                	if(moved == false){
                		if(System.currentTimeMillis()-lastClickTime>2000){
                			lastClickTime = System.currentTimeMillis();	
                		}else{
                			backToPlayer();
                		}
                	}
                	moved = false;
                    break;
                }
                // Consumes every event so the move and up events keep coming to this listener.
                return true;
            }        
            // the window is anchored bottom-right, so offsets are measured from that corner
            private void updatePosition() {
                // Screen width 1080, rawX 700, width 300, downX 100: x = 1080 - 700 - 200 = 180,
                // so the window's right edge is 180px from the screen's right edge.
                layoutParams.x = (int) (DisplayUtils.getScreenWidth(popupView.getContext()) - rawX - (popupView.getWidth() - downX));
                layoutParams.y = (int) (DisplayUtils.getScreenHeight(popupView.getContext()) - rawY - (popupView.getHeight() - downY));
                Logger.logVerbose("Quillan", "params.x--->"+layoutParams.x+" params.y--->"+layoutParams.y);
                windowManager.updateViewLayout(popupView, layoutParams);
            }
        });
		return popupView;
	}

	/**
	 * Finishes the top activity and checks again, until the top one is LivePlayerActivity; then
	 * emitStatus(0) is sent.
	 */
	private void backToPlayer(){//回到播放界面
    	if(ActivityStack.getInstance().currentActivity() instanceof LivePlayerActivity){
    		LivePlayerManager.getInstance().emitStatus(0);
    	}else {
			ActivityStack.getInstance().finishCurrentActivity();
			backToPlayer();
		}
    }
}
