/*
 * Lays out item views in a grid with a fixed column count. Callers supply a data list and an
 * ItemViewCreator; setList rebuilds the children from at most maxItems entries, and onMeasure and
 * onLayout then place them in equal cells. When the data has more entries than maxItems, the last
 * cell shows an overflow view, either the creator's or a built-in "+N" label. Clicks go through
 * PositionClickListener to the OnItemClickListener2 with the item's index. A creator must be set,
 * by setItems or setOnItemViewCreate, before setList has any effect.
 */
package com.sellero.shop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellero.base.util.DensityUtil;
import com.sellero.shop.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.androidannotations.annotations.EView;

@EView
public class RectangleGridLayout<T> extends ViewGroup {

    private static final int DEFAULT_COLUMN_COUNT = 4;
    /**
     * Sizes in dp used by onMeasure when the widest or tallest visible child measures 0.
     */
    private static final int DEFAULT_WIDTH = 400;
    private static final int DEFAULT_HEIGHT = 200;

    private List<T> items;
    private OnItemClickListener2 itemClickListener;
    private ItemViewCreator<T> itemViewCreator;
    private int columns;
    /**
     * Cap on the number of child views built from the data; 9 unless the max_items attribute says
     * otherwise.
     */
    private int maxItems;

    public RectangleGridLayout(Context context) {
        super(context);
        columns = DEFAULT_COLUMN_COUNT;
        maxItems = 9;
    }

    public RectangleGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RectangleGridLayout);
        // Read from the column_number attribute with a default of 4; unlike setColumn, this path
        // does not check that the value is at least 1.
        columns = attributes.getInteger(R.styleable.RectangleGridLayout_column_number, DEFAULT_COLUMN_COUNT);
        maxItems = attributes.getInteger(R.styleable.RectangleGridLayout_max_items, 9);
        attributes.recycle();
    }

    /**
     * 设置点击事件
     *
     * @param listener 监听器
     */
    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.itemClickListener = listener;
    }

    /**
     * 创建Item View
     *
     * @param creator 创建者
     */
    public void setOnItemViewCreate(ItemViewCreator<T> creator) {
        this.itemViewCreator = creator;
    }

    /**
     * 添加子项
     *
     * @param items   应该更新子项的数据源
     * @param creator 视图创建接口
     */
    public void setItems(List<T> items, ItemViewCreator<T> creator) {
        // A null or empty list, or a null creator, is ignored, so the current children stay as
        // they were.
        if (items == null || items.isEmpty() || creator == null) {
            return;
        }
        this.itemViewCreator = creator;
        setList(items);
    }

    /**
     * 更新子项
     *
     * @param items 应该更新Item的数据源
     */
    public void setList(List<T> items) {
        if (items == null || items.isEmpty() || itemViewCreator == null) {
            return;
        }
        // Old children are removed first so repeated calls do not pile up views; the list is kept
        // by reference because createItemView reads it by index.
        this.removeAllViews();
        this.items = items;
        addItemViews();
        requestLayout();
    }

    /**
     * 设置应该摆放的列数
     *
     * @param column 列数
     */
    @SuppressWarnings("unused")
    public void setColumn(int column) {
        if (column < 1) {
            throw new IllegalArgumentException("column must be positive");
        }
        if (columns != column) {
            columns = column;
            requestLayout();
        }
    }

    private void addItemViews() {
        // With 12 items and maxItems 9, indexes 0 to 8 get views and the loop stops at index 9.
        for (int i = 0; i < items.size(); i++) {
            if (i < maxItems) {
                View item = createItemView(i);
                addView(item);
            } else {
                return;
            }
        }
    }

    private View createItemView(int i) {
        View cur = itemViewCreator.createView(items.get(i));
        // The index is fixed at creation, so the position passed to the click callback is the
        // item's index in the list.
        cur.setOnClickListener(new PositionClickListener(i));
        AutoUtils.auto(cur);
        // 最后一个位置在数据超出时显示剩余数量
        if (i == maxItems - 1 && items.size() > maxItems) {
            View view = itemViewCreator.createMoreView(items.get(i));
            // A null result, as DefaultItemViewCreator returns, falls back to a centered white
            // label with black text inside a RelativeLayout.
            if (view == null) {
                RelativeLayout layout = new RelativeLayout(getContext());
                TextView textView = new TextView(getContext());
                textView.setSingleLine(true);
                textView.setText("+" + (items.size() - maxItems));
                textView.setTextSize(12);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                textView.setBackgroundResource(android.R.color.white);
                textView.setTextColor(Color.BLACK);
                textView.setGravity(Gravity.CENTER);
                layout.addView(textView, params);
                view = layout;
            } else {
                AutoUtils.auto(view);
            }
            return view;
        } else {
            return cur;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();

        final int childSize = getChildCount();
        // Rows are the ceiling of children over columns: 6 children in 4 columns gives 2 rows.
        final int rowSize = childSize % columns == 0 ? childSize / columns : childSize / columns + 1;

        // MIN_VALUE stays only when no child is visible; such a grid takes just its padding, and
        // the fallback sizes below are for a visible child that measures 0.
        int columnMax = Integer.MIN_VALUE;
        int rowMax = Integer.MIN_VALUE;
        int restWidth = 0;
        int restHeight = 0;
        for (int i = 0; i < childSize; i++) {
            View cur = getChildAt(i);
            if (cur.getVisibility() == GONE) {
                continue;
            }

            // Children are measured with no limit so each reports its natural size; margins are
            // added separately below.
            measureChildWithMargins(cur, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            MarginLayoutParams layoutParams = (MarginLayoutParams) cur.getLayoutParams();
            restWidth += layoutParams.leftMargin + layoutParams.rightMargin;
            restHeight += layoutParams.topMargin + layoutParams.bottomMargin;
            columnMax = Math.max(columnMax, cur.getMeasuredWidth());
            rowMax = Math.max(rowMax, cur.getMeasuredHeight());
        }

        // Every cell is sized for the largest child, so the width is columns times the widest
        // child, plus padding and the margins of every visible child. For example, 4 columns with
        // a widest child of 50px and 8px of padding give 208px before margins.
        int width = paddingH + columns * Math.max(columnMax, 0) + restWidth;
        int height = paddingV + Math.max(rowMax, 0) * rowSize + restHeight;

        // The fallback size replaces padding, so padding is not counted when a visible child
        // measures 0.
        if (columnMax == 0) {
            width = DensityUtil.dpToPx(getContext(), DEFAULT_WIDTH) + restWidth;
        }
        if (rowMax == 0) {
            height = DensityUtil.dpToPx(getContext(), DEFAULT_HEIGHT) + restHeight;
        }
        // resolveSize keeps the desired size within the parent's constraint, for example capping
        // it at an AT_MOST limit.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // All three factories return MarginLayoutParams because onMeasure and onLayout cast each
        // child's params to that type.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int width = r - l - getPaddingLeft() - getPaddingRight();
        int height = b - t - getPaddingTop() - getPaddingBottom();

        final int childSize = getChildCount();
        final int rowSize = childSize % columns == 0 ? childSize / columns : childSize / columns + 1;

        // The space inside the padding is split evenly, not by child size: 400px over 4 columns
        // gives 100px cells, and pixels lost to the integer cast stay empty at the right and
        // bottom.
        final int columnWidth = (int) ((float) width / columns);
        final int rowHeight = (int) ((float) height / rowSize);
        for (int i = 0; i < childSize; i++) {
            View cur = getChildAt(i);
            if (cur.getVisibility() == GONE) {
                continue;
            }

            // The cell comes from the raw child index, so a GONE child leaves its cell empty
            // rather than shifting later children back.
            int row = i / columns;
            int column = i % columns;
            MarginLayoutParams layoutParams = (MarginLayoutParams) cur.getLayoutParams();
            cur.layout(getPaddingLeft() + column * columnWidth + layoutParams.leftMargin,
                    getPaddingTop() + row * rowHeight + layoutParams.topMargin,
                    getPaddingLeft() + (column + 1) * columnWidth - layoutParams.rightMargin,
                    getPaddingTop() + (row + 1) * rowHeight - layoutParams.bottomMargin);
        }

    }

    public interface ItemViewCreator<T> {
        /**
         * 创建一个视图, 用于Item View显示
         *
         * @param t 此View对应的Item的数据源
         * @return 返回一个View的对象
         */
        View createView(T t);

        /**
         * 创建一个视图, 用于Item View显示多余的子View标识
         *
         * @param t 此View对应的Item的数据源
         * @return 返回一个View的对象
         */
        View createMoreView(T t);

    }

    /**
     * Implementations only write createView; the null returned here makes createItemView build the
     * default "+N" label.
     */
    public abstract static class DefaultItemViewCreator<T> implements ItemViewCreator<T> {

        @Override
        public View createMoreView(T t) {
            return null;
        }
    }

    public interface OnItemClickListener2 {
        /**
         * 此回调方法会在Item的View被点击时出发
         *
         * @param view     被点击的View
         * @param position 被点击的Item的View的位置
         */
        void onItemClick(View view, int position);
    }

    private class PositionClickListener implements OnClickListener {
        private int position;

        public PositionClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The listener is read at click time, so one set after setList still receives clicks.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, position);
            }
        }
    }

}
