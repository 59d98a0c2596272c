/*
 * Renders a single-choice list in which each item is drawn as a TextView showing its name, and the
 * chosen row gets its own background and text color. The selection is stored as an index and as
 * the chosen item's name, and getView highlights rows by comparing names. Every row shares one
 * click listener. It reads the row index from the view tag, updates the selection, redraws the
 * list, and then notifies the optional OnItemClickListener2. Callers can also set the selection
 * directly, with or without a redraw.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.view.menu.MenuItem2;

import java.util.List;

/**
 * @Desc: 选择条目的适配器，支持单选
 */
public class ChooseItemAdapter<T extends MenuItem2> extends BaseAdapter {

    private List<T> items;
    private Context context;
    /**
     * -1 means nothing is selected; every path that rejects an index resets it to this value.
     */
    private int selectedPosition = -1;
    /**
     * The highlight test in getView compares against this name, not against selectedPosition.
     */
    private String selectedName = "";

    /**
     * Stays 0 until setTextSize is called, and getView applies it in sp.
     */
    private float textSize;
    private View.OnClickListener clickListener;
    private int backgroundRes;
    private Drawable selectedBackground;
    private int textColor = Color.parseColor("#000000");
    private int selectedTextColor = Color.parseColor("#000000");

    private OnItemClickListener2 itemClickListener;

    public ChooseItemAdapter(Context context, List<T> items, Drawable selectedBackground, int backgroundRes) {
        this.context = context;
        this.items = items;
        this.selectedBackground = selectedBackground;
        this.backgroundRes = backgroundRes;

        initClickListener();
    }

    public ChooseItemAdapter(Context context, List<T> items, Drawable selectedBackground, int backgroundRes, int textColor, int selectedTextColor) {
        this.context = context;
        this.items = items;
        this.selectedBackground = selectedBackground;
        this.backgroundRes = backgroundRes;
        this.textColor = textColor;
        this.selectedTextColor = selectedTextColor;

        initClickListener();
    }

    /**
     * The selected drawable is resolved once here, while the normal background is resolved again
     * on every bind.
     */
    public ChooseItemAdapter(Context context, List<T> items, int selectedBgRes, int bgRes) {
        this.context = context;
        this.items = items;
        this.selectedBackground = context.getResources().getDrawable(selectedBgRes);
        this.backgroundRes = bgRes;

        initClickListener();
    }

    private void initClickListener() {
        clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getView stores the row index as the tag, so the boxed Integer unboxes back to
                // that index.
                int pos = (int) v.getTag();
                selectedPosition = pos;
                // Validates the index and redraws; an out-of-range index resets the selection to
                // -1, and that is the value the listener then receives.
                setSelectedPosition(pos);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, selectedPosition);
                }
            }
        };
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    /**
     * Replaces the list and selection without notifyDataSetChanged, so the rows keep their old
     * look until something else triggers a redraw.
     */
    public void setSelection(int position, List<T> items) {
        selectedPosition = position;
        this.items = items;
        if (this.items != null && position < this.items.size() && position >= 0) {
            selectedName = this.items.get(position).getName();
        } else {
            selectedPosition = -1;
            selectedName = "";
        }
    }

    public int getSelectedPosition() {
        // Guards against a list that has shrunk; for example, a selection of 5 after setItems with
        // 3 items reports -1, although selectedName is left unchanged.
        return (items == null || selectedPosition >= items.size()) ? -1 : selectedPosition;
    }

    public void setSelectedPosition(int position) {
        if (this.items != null && position < this.items.size() && position >= 0) {
            selectedPosition = position;
            selectedName = this.items.get(position).getName();
            notifyDataSetChanged();
        } else {
            selectedPosition = -1;
            selectedName = "";
            notifyDataSetChanged();
        }
    }

    public void setTextSize(float psSize) {
        this.textSize = psSize;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView ;
        if (convertView == null){
            // Reuses a recycled row when one is given and inflates the item layout only otherwise.
            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.choose_item,parent,false);
        }else {
            textView = (TextView) convertView;
        }
        textView.setTag(position);
        String name = "";
        // An index past the list end leaves the name empty.
        if (this.items != null && position < this.items.size()) {
            name = items.get(position).getName();
        }
        // Any name that contains this marker text is shown as just the marker, but the highlight
        // check below still uses the full name.
        if (name.contains("不限")) {
            textView.setText("不限");
        } else {
            textView.setText(name);
        }

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);//设置字体的大小

        //设置选中的背景色
        if (selectedName != null && selectedName.equals(name)) {
            // The same Drawable instance is applied to whichever rows match the selected name.
            textView.setBackgroundDrawable(selectedBackground);
            textView.setTextColor(selectedTextColor);
        } else {
            textView.setBackgroundDrawable(context.getResources().getDrawable(backgroundRes));
            textView.setTextColor(textColor);
        }
        // Padding is given in raw pixels, so it is not scaled for density.
        textView.setPadding(20, 0, 0,0);//左侧布局

        // All rows share one listener and are told apart only by their tag.
        textView.setOnClickListener(clickListener);
        return textView;
    }

    public void setOnItemClickListener(OnItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener2 {
        void onItemClick(View itemView, int position);
    }
}
