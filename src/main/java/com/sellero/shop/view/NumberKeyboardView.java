/*
 * Draws a 3×4 number pad (1–9, ".", "0" and a backspace icon) entirely on the canvas and reports
 * taps to an OnNumberClickListener. Layout values are computed once, in the first onDraw, from the
 * size the view has at that moment. On touch-down, selectKey maps the point to a cell, stores its
 * bounds, label and text anchor in fields and invalidates, and onDraw then paints that cell
 * highlighted. On touch-up the listener receives the label, with the empty string standing for
 * backspace, and the stored state is cleared.
 */
package com.sellero.shop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sellero.shop.R;

/**
 * 自定义数字键盘
 */
public class NumberKeyboardView extends View {

    private Paint textPaint;////字体画笔
    private Paint linePaint;//画笔


    private float viewWidth;//键盘宽
    private float viewHeight;//键盘高

    private int keyWidth;//单个按键宽
    private int keyHeight;//单个按键高

    private float textX;//按键显示的文字x
    private float textY;//按键显示的文字y
    /**
     * Text anchors per column and per row, filled by initLayout and used both to draw the labels
     * and as the highlight's text position.
     */
    private float[] columnX = new float[3];
    private float[] rowY = new float[4];

    /**
     * Bounds of the cell selected by selectKey, painted as the highlight by onDraw.
     */
    private float pressLeft;///按键高亮时用的按键横坐标
    private float pressTop;//按键高亮时用的按键纵坐标
    private float pressRight;//按键高亮时用的按键横坐标
    private float pressBottom;//按键高亮时用的按键纵坐标

    private Bitmap backspaceIcon;
    private float iconWidth;
    private float iconHeight;

    /**
     * Label of the key chosen at touch-down: a digit or "." for those keys, "" for backspace, and
     * null when no cell was hit.
     */
    private String pressedKey;
    private static final int ANTI_ALIAS_FLAG = Paint.ANTI_ALIAS_FLAG;
    private static final int DEFAULT_FLAGS = ANTI_ALIAS_FLAG;
    /**
     * -1 means no press, 0 means pressed (painted darker), and 1 is set on touch-up (painted in
     * the normal key colour).
     */
    private int pressState = -1;
    private boolean initialized = false;

    private OnNumberClickListener listener;

    /**
     * onNumberClick receives "0" to "9" or "."; onBackspace is called for the bottom-right key
     * instead.
     */
    public interface OnNumberClickListener {
        void onNumberClick(String clicked);

        void onBackspace();
    }

    public OnNumberClickListener getOnNumberClickListener() {
        return listener;
    }

    public void setOnNumberClickListener(OnNumberClickListener listener) {
        this.listener = listener;
    }

    public NumberKeyboardView(Context context) {
        super(context);
    }

    public NumberKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // getWidth and getHeight are only meaningful after layout, which is why the key sizes are
        // computed here rather than in a constructor.
        if (!initialized) {
            initLayout();
        }
        drawKeys(canvas);

        // Both anchors are non-zero only when selectKey matched a cell, which also means
        // pressedKey is set.
        if ((textX > 0 && textY > 0)) {
            //键盘按下去时
            if (pressState == 0) {
                //设置按钮的背景色
                textPaint.setColor(Color.parseColor("#cccccc"));
                //设置按下去的颜色
                canvas.drawRoundRect(new RectF(pressLeft, pressTop, pressRight, pressBottom), 0, 0, textPaint);
                textPaint.setColor(Color.parseColor("#333333"));//画笔的颜色
                textPaint.setTextSize(60f);//画笔显示的字体大小
                textPaint.setStrokeWidth(2f);//画笔的大小
                canvas.drawText(pressedKey, textX, textY, textPaint);//绘制文字
            } else if (pressState == 1) {
                //绘制按钮背景颜色
                textPaint.setColor(Color.parseColor("#efefef"));
                canvas.drawRoundRect(new RectF(pressLeft, pressTop, pressRight, pressBottom), 0, 0, textPaint);
                textPaint.setColor(Color.parseColor("#333333"));//画笔的颜色
                textPaint.setTextSize(60f);//画笔显示的字体大小
                textPaint.setStrokeWidth(2f);//画笔的大小
                canvas.drawText(pressedKey, textX, textY, textPaint);//绘制文字

            }
        }
        // Clearing the anchors means the highlight is painted only on the draw that follows
        // selectKey; any later redraw shows plain keys.
        textX = 0;
        textY = 0;
    }

    /**
     * 初始化键盘的高度和line
     */
    private void initLayout() {
        textPaint = new Paint(DEFAULT_FLAGS);
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#cccccc"));//画笔的颜色
        linePaint.setStrokeWidth(1f);//画笔的宽度
        viewWidth = this.getWidth();//键盘的宽度
        viewHeight = this.getHeight();//键盘的高度
        backspaceIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.keyboard_backspace);
        iconWidth = backspaceIcon.getWidth();
        iconHeight = backspaceIcon.getHeight();
        // Integer cell sizes, e.g. 1080×600 gives 360×150; columnX becomes 170, 530, 890 and rowY
        // 95, 245, 395, 545. drawText places text by its left baseline, so -10 and +20 move each
        // label from the cell centre toward a centred look. A width of 1000 gives 333 per key,
        // leaving one pixel column past the grid.
        keyWidth = (int) (viewWidth / 3);
        keyHeight = (int) (viewHeight / 4);
        columnX[0] = keyWidth / 2 - 10;// 参考列[0]的下标，第一个数字显示的位置
        columnX[1] = keyWidth * 3 / 2 - 10; // 参考列[1]的下标，第‘第二个'数字显示的位置
        columnX[2] = keyWidth * 5 / 2 - 10;// 参考列[2]的下标，第‘第三个'数字显示的位置
        rowY[0] = keyHeight / 2 + 20;// 参考行[0]的下标，第一排数字显示的位置
        rowY[1] = keyHeight * 3 / 2 + 20;//// 参考行[1]的下标，第二排数字显示的位置
        rowY[2] = keyHeight * 5 / 2 + 20;//// 参考行[2]的下标，第三排数字显示的位置
        rowY[3] = keyHeight * 7 / 2 + 20;//// 参考行[3]的下标，第四排数字显示的位置
        initialized = true;

    }

    /**
     * 绘制整个键盘
     *
     * @param canvas
     */
    private void drawKeys(Canvas canvas) {
        // Each key fills its cell but skips one pixel at the top and right, where the grid lines
        // go; the bottom-right key runs to the full third column.
        textPaint.setColor(Color.parseColor("#efefef"));

        canvas.drawRoundRect(new RectF(0, 1, keyWidth - 1, keyHeight), 0, 0, textPaint);//第一排第一列
        canvas.drawRoundRect(new RectF(keyWidth, 1, keyWidth * 2 - 1, keyHeight), 0, 0, textPaint);//第一排第二列
        canvas.drawRoundRect(new RectF(keyWidth * 2, 1, keyWidth * 3 - 1, keyHeight), 0, 0, textPaint);//第一排第三列
        canvas.drawRoundRect(new RectF(0, keyHeight + 1, keyWidth - 1, keyHeight * 2), 0, 0, textPaint);//第二排第一列
        canvas.drawRoundRect(new RectF(keyWidth, keyHeight + 1, keyWidth * 2 - 1, keyHeight * 2), 0, 0, textPaint);//第二排第二列
        canvas.drawRoundRect(new RectF(keyWidth * 2, keyHeight + 1, keyWidth * 3 - 1, keyHeight * 2), 0, 0, textPaint);//第二排第三列
        canvas.drawRoundRect(new RectF(0, keyHeight * 2 + 1, keyWidth - 1, keyHeight * 3), 0, 0, textPaint);//第三排第一列
        canvas.drawRoundRect(new RectF(keyWidth, keyHeight * 2 + 1, keyWidth * 2 - 1, keyHeight * 3), 0, 0, textPaint);//第三排第二列
        canvas.drawRoundRect(new RectF(keyWidth * 2, keyHeight * 2 + 1, keyWidth * 3 - 1, keyHeight * 3), 0, 0, textPaint);//第三排第三列
        canvas.drawRoundRect(new RectF(0, keyHeight * 3 - 1 + 1, keyWidth - 1, keyHeight * 4), 0, 0, textPaint);//第四排第一列
        canvas.drawRoundRect(new RectF(keyWidth, keyHeight * 3 - 1 + 1, keyWidth * 2 - 1, keyHeight * 4), 0, 0, textPaint);//第四排第二列
        canvas.drawRoundRect(new RectF(keyWidth * 2, keyHeight * 3 - 1 + 1, keyWidth * 3, keyHeight * 4), 0, 0, textPaint);//第四排第三列


        /**
         * 画一个方格
         *
         *              第一行
         * -----------------------------------
         *              第二行
         * -----------------------------------
         *              第三行
         * -----------------------------------
         *              第四行
         * -----------------------------------
         */

        canvas.drawLine(0, 0, viewWidth, 0, linePaint);//第一行
        // Horizontal lines fall at each row boundary; the last one is placed at keyHeight*4-1 so
        // it lands inside the view.
        canvas.drawLine(0, keyHeight, viewWidth, keyHeight, linePaint);//第二行
        canvas.drawLine(0, keyHeight * 2, viewWidth, keyHeight * 2, linePaint);//第三行
        canvas.drawLine(0, keyHeight * 3, viewWidth, keyHeight * 3, linePaint);//第四行
        canvas.drawLine(0, keyHeight * 4 - 1, viewWidth, keyHeight * 4 - 1, linePaint);//第五行

        // Vertical lines are drawn only between the columns, not at the outer edges.
        canvas.drawLine(keyWidth, 0, keyWidth, viewHeight - 1, linePaint);//第一列
        canvas.drawLine(keyWidth * 2, 0, keyWidth * 2, viewHeight - 1, linePaint);//第二列
        //画按键上面的数字
        textPaint.setColor(Color.parseColor("#333333"));//画笔的颜色
        textPaint.setTextSize(60f);//画笔显示的字体大小
        textPaint.setStrokeWidth(2f);//画笔的大小

        canvas.drawText("1", columnX[0], rowY[0], textPaint);//第1排 第1列
        canvas.drawText("2", columnX[1], rowY[0], textPaint);//第1排 第2列
        canvas.drawText("3", columnX[2], rowY[0], textPaint);//第1排 第3列
        canvas.drawText("4", columnX[0], rowY[1], textPaint);//第2排 第1列
        canvas.drawText("5", columnX[1], rowY[1], textPaint);//第2排 第2列
        canvas.drawText("6", columnX[2], rowY[1], textPaint);//第2排 第3列
        canvas.drawText("7", columnX[0], rowY[2], textPaint);//第3排 第1列
        canvas.drawText("8", columnX[1], rowY[2], textPaint);//第3排 第2列
        canvas.drawText("9", columnX[2], rowY[2], textPaint);//第3排 第3列
        canvas.drawText(".", columnX[0], rowY[3], textPaint);//第4排 第1列

        canvas.drawText("0", columnX[1], rowY[3], textPaint);//第4排 第2列
        // columnX[2]+10 is the cell's horizontal centre, so subtracting half the icon width
        // centres it; vertically it sits 10px below the cell centre, since rowY[3] is centre+20.
        canvas.drawBitmap(backspaceIcon, columnX[2] - (iconWidth / 2) + 10, rowY[3] - (iconHeight / 2) - 10, textPaint);//第4排 第3列

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for ACTION_DOWN lets the view receive the matching ACTION_UP. Moves
        // return false and change nothing, so the key chosen at down stays chosen even if the
        // finger slides off it.
        boolean result = true;//是否打断触摸事件，执行完这个onTouch方法之后
        float eventX = event.getX();
        float eventY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                resetState();
                selectKey(eventX, eventY);
                break;
            case MotionEvent.ACTION_UP:
                // 确定按下的键
                pressState = 1;//1标示没有高亮状态
                invalidate();// 失效的区域重画
                // pressedKey is null when the down landed outside every cell, and then no callback
                // is made; the empty label is the backspace key.
                if (listener != null && pressedKey != null) {
                    if (pressedKey.equals("")) {
                        listener.onBackspace();
                    } else {
                        listener.onNumberClick(pressedKey);
                    }
                }
                // Clears the selection so that a later up without a fresh down reports nothing.
                resetState();
                break;
            case MotionEvent.ACTION_CANCEL:
                resetState();
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    // 每次ACTION_DOWN ACTION_UP的时候，都要重置状态
    private void resetState() {
        textX = 0;
        textY = 0;
        pressedKey = null;
        pressState = -1;
    }

    // 确定我们按下的是哪个键，每个是多大的范围
    private void selectKey(float eventX, float eventY) {

        // A negative y returns before pressState and invalidate, so nothing is selected or
        // redrawn.
        if (eventY < 0) {
            return;
        }

        /**
         * 根据eventX判断按下的是第几列
         */
        if (eventX >= 0 && eventX <= keyWidth + 0) {
            this.textX = columnX[0];

            if (eventY >= 0 && eventY <= keyHeight + 0) {
                // 参考 columnX[0] x的坐标，第一个数字显示的位置 行下标rowY[0]，第一排数字显示的位置
                textY = rowY[0];
                // The first-column highlight is shifted one pixel right, spanning 1 to keyWidth+1.
                pressLeft = 1;
                pressTop = 0;
                pressRight = keyWidth + 1;
                pressBottom = keyHeight + 0;
                pressedKey = "1";
            } else if (eventY >= keyHeight + 0 && eventY <= keyHeight * 2 + 0) {
                pressLeft = 1;
                pressTop = keyHeight + 0;
                pressRight = keyWidth + 1;
                pressBottom = keyHeight * 2 + 0;
                textY = rowY[1];
                pressedKey = "4";
            } else if (eventY >= keyHeight * 2 + 0 && eventY <= keyHeight * 3 + 0) {
                pressLeft = 1;
                pressTop = keyHeight * 2 + 0;
                pressRight = keyWidth + 1;
                pressBottom = keyHeight * 3 + 0;
                textY = rowY[2];
                pressedKey = "7";
            } else if (eventY >= keyHeight * 3 + 0 && eventY <= keyHeight * 4 + 0) {
                pressLeft = 1;
                pressTop = keyHeight * 3 + 0;
                pressRight = keyWidth + 1;
                pressBottom = keyHeight * 4 + 0;
                textY = rowY[3];
                pressedKey = ".";
            }
        } else if (eventX >= keyWidth + 0 && eventX <= keyWidth * 2 + 0) {
            this.textX = columnX[1];
            if (eventY >= 0 && eventY <= keyHeight + 0) {
                pressLeft = keyWidth + 0;
                pressTop = 0;
                pressRight = keyWidth * 2 + 0;
                pressBottom = keyHeight + 0;
                textY = rowY[0];
                pressedKey = "2";
            } else if (eventY >= keyHeight + 0 && eventY <= keyHeight * 2 + 0) {
                pressLeft = keyWidth + 0;
                pressTop = keyHeight + 0;
                pressRight = keyWidth * 2 + 0;
                pressBottom = keyHeight * 2 + 0;
                textY = rowY[1];
                pressedKey = "5";
            } else if (eventY >= keyHeight * 2 + 0 && eventY <= keyHeight * 3 + 0) {
                pressLeft = keyWidth + 0;
                pressTop = keyHeight * 2 + 0;
                pressRight = keyWidth * 2 + 0;
                pressBottom = keyHeight * 3 + 0;
                textY = rowY[2];
                pressedKey = "8";
            } else if (eventY >= keyHeight * 3 + 0 && eventY <= keyHeight * 4 + 0) {
                pressLeft = keyWidth + 0;
                pressTop = keyHeight * 3 + 0;
                pressRight = keyWidth * 2 + 0;
                pressBottom = keyHeight * 4 + 0;
                textY = rowY[3];
                pressedKey = "0";
            }
        } else if (eventX >= keyWidth * 2 + 0 && eventX <= keyWidth * 3 + 0) {
            this.textX = columnX[2];
            if (eventY >= 0 && eventY <= keyHeight + 0) {
                pressLeft = keyWidth * 2 + 0;
                pressTop = 0;
                pressRight = keyWidth * 3 + 0;
                pressBottom = keyHeight + 0;
                textY = rowY[0];
                pressedKey = "3";
            } else if (eventY >= keyHeight + 0 && eventY <= keyHeight * 2 + 0) {
                pressLeft = keyWidth * 2 + 0;
                pressTop = keyHeight + 0;
                pressRight = keyWidth * 3 + 0;
                pressBottom = keyHeight * 2 + 0;
                textY = rowY[1];
                pressedKey = "6";
            } else if (eventY >= keyHeight * 2 + 0 && eventY <= keyHeight * 3 + 0) {
                pressLeft = keyWidth * 2 + 0;
                pressTop = keyHeight * 2 + 0;
                pressRight = keyWidth * 3 + 0;
                pressBottom = keyHeight * 3 + 0;
                textY = rowY[2];
                pressedKey = "9";
            } else if (eventY >= keyHeight * 3 + 0 && eventY <= keyHeight * 4 + 0) {
                pressLeft = keyWidth * 2 + 0;
                pressTop = keyHeight * 3 + 0;
                pressRight = keyWidth * 3 + 0;
                pressBottom = keyHeight * 4 + 0;
                textY = rowY[3];
                // The empty label marks backspace; onTouchEvent turns it into onBackspace.
                pressedKey = "";
            }
        }
        // This is set even when no cell matched; onDraw still paints nothing unless both text
        // anchors were set.
        pressState = 0;
        invalidate();
    }

}
