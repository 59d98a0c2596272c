/*
 * Draws the left or top compound drawable itself so that it sits beside text centred in the view
 * instead of at the view's edge. Each constructor stores the left and top compound drawables and
 * the drawable padding, then clears all compound drawables so TextView neither reserves room for
 * them nor draws them. onDraw turns each stored drawable into a bitmap and paints it next to the
 * centred text, then lets TextView draw the text. Right and bottom drawables are dropped by the
 * clearing.
 */
package com.sellero.shop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可以设置drawableleft的textView
 * 比如设置了drawableLeft后，会随着文字居中摆放的
 * 有居左显示的，也有居中显示的
 * 居中的样式就需要这个类了
 */
public class DrawableCenterTextView extends TextView {

    private Drawable drawableLeft;//左边的drawable
    private Drawable drawableTop;//上面的drawable
    private int drawablePadding;//drawablePadding

    public DrawableCenterTextView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        initDrawables();
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawables();
    }

    public DrawableCenterTextView(Context context) {
        super(context);
        initDrawables();
    }

    /** drawableToBitmap**/
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // The bitmap takes the drawable's intrinsic size, so the drawable must report a positive
        // width and height. Non-opaque drawables get ARGB_8888 to keep their alpha, and opaque
        // ones get the smaller RGB_565.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap
                .createBitmap(
                        width,
                        height,
                        drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 获取每个设置的drawable
     */
    private void initDrawables() {
        Drawable[] ds = getCompoundDrawables();
        drawableLeft = ds[0];
        drawableTop = ds[1];

        drawablePadding = getCompoundDrawablePadding();

        // This must run after the drawables and padding are read, because from here on only the
        // fields hold them and onDraw paints them by hand.
        setCompoundDrawables(null, null, null, null);
    }

    /**
     * 设置左边的drawable
     * @param drawableLeft
     */
    public void setDrawableLeft(Drawable drawableLeft) {
        this.drawableLeft = drawableLeft;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawableLeft != null) {
            // 设置drawableleft 和文字在正中间显示
            // 如果不设置这个，会随着drawableleft的重新设置，会跟着文字走
            float textWidth = getPaint()
                    .measureText(getText().toString());

            int drawableWidth = drawableLeft.getIntrinsicWidth();
            int drawableHeight = drawableLeft.getIntrinsicHeight();

            // The icon's right edge stops drawablePadding short of where horizontally centred text
            // would start; e.g. width 300, text 100, padding 10, icon 24 gives (300-100)/2-10-24 =
            // 66.
            float left = (getWidth() - textWidth) / 2 - drawablePadding
                    - drawableWidth;
            float top = ((float) getHeight() - drawableHeight) / 2;

            Matrix matrix = new Matrix();
            matrix.reset();// 重置
            matrix.postTranslate(left, top);
            // A new bitmap is rasterised from the drawable on every draw.
            canvas.drawBitmap(drawableToBitmap(drawableLeft), matrix, null);
        }
        if (drawableTop != null) {

            // 获取文字的宽度
            getPaint().measureText(this.getText().toString());
            // 文字的高度
            float textHeight = getPaint().getFontMetrics().bottom - getPaint().getFontMetrics().top;
            int drawableWidth = this.drawableTop.getIntrinsicWidth();
            int drawableHeight = this.drawableTop.getIntrinsicHeight();

            // The icon is centred horizontally and placed above vertically centred text; e.g.
            // height 200, text height 40, padding 8, icon 24 gives top (200-40)/2-8-24 = 48.
            float left = ((float) this.getWidth() - drawableWidth) / 2;
            float top = (this.getHeight() - textHeight) / 2 - drawablePadding - drawableHeight;

            Matrix matrix = new Matrix();
            matrix.reset();// 重置
            matrix.postTranslate(left, top);
            canvas.drawBitmap(drawableToBitmap(drawableTop), matrix, null);
        }

        // The super call runs last, so the text is painted over the icons.
        super.onDraw(canvas);
    }
}
