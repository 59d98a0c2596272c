/*
 * Text field drawn as a row of equal boxes, with one character centred in each, for entering a
 * fixed-length code. The constructor reads colours, sizes and the box count from styled
 * attributes. onTextChanged caches the current text and its length and requests a redraw. onDraw
 * splits the width into segments, draws the dividers and paints each character, or a dot when the
 * input type is numeric password.
 */
package com.sellero.shop.dialog.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

import com.sellero.shop.R;

public class VerifyEditView extends EditText {
    private int lineColor; //分割线颜色
    private int borderWidth; //边框宽度
    private int borderRadius; //圆角半径
    private int textColor; //字符颜色
    private int segmentCount; //字符数量
    private int textSize;//字符大小
    private RectF bounds;
    private Paint paint;
    private String text;
    private int viewHeight;
    private int viewWidth;
    private int textLength;

    public VerifyEditView(Context context) {
        this(context, null);
    }

    public VerifyEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index from the VerifyEditView styleable. The defaults are black
        // colours, a 1dp border, a 5dp radius, 24sp text and 6 segments.
        TypedArray mTypedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.VerifyEditView, defStyleAttr, 0);
        lineColor = mTypedArray.getColor(1, Color.BLACK);
        borderWidth = mTypedArray.getDimensionPixelSize(0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        borderRadius = mTypedArray.getDimensionPixelSize(2,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        textColor = mTypedArray.getColor(4, Color.BLACK);
        segmentCount = mTypedArray.getInt(5, 6);
        textSize = mTypedArray.getDimensionPixelSize(3,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, getResources().getDisplayMetrics()));
        mTypedArray.recycle();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }



    @Override
    protected void onDraw(Canvas canvas) {
        viewWidth = getWidth();
        viewHeight = getHeight();
        bounds = new RectF(0, 0, viewWidth, viewHeight);
        //绘制分割线
        float segmentWidth = bounds.width() / segmentCount;
        paint.setStrokeWidth(1);
        paint.setColor(lineColor);
        for (int i = 1; i < segmentCount; i++) {
            float stopX = i * segmentWidth + bounds.left;
            canvas.drawLine(stopX, 0, stopX, bounds.height(), paint);
        }
        //绘制字体
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics mFontMetrics = paint.getFontMetrics();
        // Subtracting the font metrics centres the glyphs vertically. For a 100px-high view with
        // metrics top -30 and bottom 8, the baseline is (100 - 8 + 30) / 2 = 61.
        float drawTextY = (bounds.bottom + bounds.top - mFontMetrics.bottom - mFontMetrics.top) / 2;
        for (int i = 0; i < textLength; i++) {
            // This is the centre of box i: with 50px boxes, the third character (i = 2) sits at x
            // = 125.
            float startX = bounds.left + i * segmentWidth + segmentWidth / 2;
            // Characters are masked only when the input type equals exactly number class plus
            // password variation; any extra flag shows the text.
            if (getInputType()== (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)){
                canvas.drawText("●", startX, drawTextY, paint);
            }else {
                canvas.drawText(text.substring(i,i+1),startX,drawTextY,paint);
            }
        }

    }


    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        this.text = text.toString();
        textLength = text.toString().length();
        invalidate();
    }
}
