/*
 * Sizes resource images against the screen. Three methods return the resource's drawable with
 * bounds set so it fills the screen width, or the height below the status bar, multiplied by rate.
 * The fourth returns a new bitmap scaled to rate times the screen width. The drawable methods
 * decode the resource only to read its pixel size; the drawable they return is a separate one from
 * getDrawable.
 */
package com.sellero.shop.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;

import com.ogow.libs.util.BitmapUtils;
import com.ogow.libs.util.DisplayUtils;

public class BitmapScaler {
	public static BitmapDrawable createDrawableByWidth(int resId, Activity mActivity,
			float rate) {
		float newHeight = 0;
		float height = 0;
		float width = 0;
		float resultWidth = 0;
		float resultHeight = 0;

		BitmapDrawable drawable = null;

		Bitmap bitmap = BitmapFactory.decodeResource(mActivity.getResources(),
				resId);
		height = bitmap.getHeight();
		width = bitmap.getWidth();
		resultWidth = DisplayUtils.getScreenWidth(mActivity);
		resultHeight = DisplayUtils.getScreenHeight(mActivity)
				- DisplayUtils.getStatusBarHeightForActivity(mActivity);

		// Keeps the aspect ratio at full screen width: a 400x200 bitmap on a 1080-pixel-wide
		// screen gives 200/400*1080 = 540, and rate 0.5 sets bounds of 540x270.
		newHeight = height / width * resultWidth;
		drawable = (BitmapDrawable) mActivity.getResources()
				.getDrawable(resId);
		drawable.setBounds(0, 0, (int) (resultWidth * rate),
				(int) (newHeight * rate));
		return drawable;
	}

	public static BitmapDrawable createDrawableByHeight(int resId, Activity mActivity,
			float rate) {
		BitmapDrawable drawable = null;
		float newWidth = 0;
		float height = 0;
		float width = 0;
		float resultWidth = 0;
		float resultHeight = 0;

		Bitmap bitmap = BitmapFactory.decodeResource(mActivity.getResources(),
				resId);

		// Only this method checks for a failed decode; in that case it returns null without
		// loading the drawable.
		if (bitmap != null) {
			height = bitmap.getHeight();
			width = bitmap.getWidth();
			resultWidth = DisplayUtils.getScreenWidth(mActivity);
			resultHeight = DisplayUtils.getScreenHeight(mActivity)
					- DisplayUtils.getStatusBarHeightForActivity(mActivity);

			// Fits the height left below the status bar: a 400x200 bitmap with 1920-60 = 1860
			// pixels available gives 400/200*1860 = 3720 wide, and rate 0.5 sets bounds of
			// 1860x930.
			newWidth = width / height * resultHeight;
			drawable = (BitmapDrawable) mActivity.getResources()
					.getDrawable(resId);
			drawable.setBounds(0, 0, (int) (newWidth * rate),
					(int) (resultHeight * rate));
		}
		return drawable;
	}
	
	
	public static Bitmap createScaledBitmap(int resId, Activity mActivity, float rate){
		float height = 0;
		float width = 0;
		Bitmap bitmap = null;

		Bitmap tempBitmap = BitmapFactory.decodeResource(mActivity.getResources(),
				resId);
		
		height = tempBitmap.getHeight();
		width = tempBitmap.getWidth();

		DisplayMetrics dm = new DisplayMetrics();  
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);  
          
            int screenWidth = dm.widthPixels; //手机屏幕的宽高  
            int screenHeight = dm.heightPixels;  
            

		// Both axes use the width-based factor, so the aspect ratio is kept: with rate 1, a
		// 540-wide bitmap on a 1080-pixel screen scales by 2.0, turning 540x300 into 1080x600.
		float scaleWidth = (rate * screenWidth) / width;
		float scaleHeight = (rate * screenWidth) / width;

		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		bitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(),
				tempBitmap.getHeight(), matrix, true);
		return bitmap;
	}

	public static BitmapDrawable createThumbnailDrawable(int resId,
			Activity mActivity, float rate) {
		BitmapDrawable drawable = null;
		float newHeight = 0;
		float height = 0;
		float width = 0;
		float resultWidth = 0;
		float resultHeight = 0;
		// The compressed bitmap serves only to read the height-to-width ratio; the returned
		// drawable is loaded from the resource again, with bounds computed as in
		// createDrawableByWidth.
		Bitmap bitmap = BitmapUtils.compressBitmap(BitmapFactory
				.decodeResource(mActivity.getResources(), resId), 200, true);
		height = bitmap.getHeight();
		width = bitmap.getWidth();
		resultWidth = DisplayUtils.getScreenWidth(mActivity);
		resultHeight = DisplayUtils.getScreenHeight(mActivity)
				- DisplayUtils.getStatusBarHeightForActivity(mActivity);

		newHeight = height / width * resultWidth;
		drawable = (BitmapDrawable) mActivity.getResources().getDrawable(resId);
		drawable.setBounds(0, 0, (int) (resultWidth * rate),
				(int) (newHeight * rate));
		return drawable;
	}

}
