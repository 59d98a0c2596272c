/*
 * The constructor builds the view tree and the dialog. Each addSheetItem appends one clickable row
 * above the cancel row, and the chaining setters return the same instance so calls can be strung
 * together before show.
 */
package com.sellero.shop.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom sheet of options with a cancel button. An option runs its listener and closes the sheet.
 */
public class ActionSheetDialog {

    private final Context context;

    private final Dialog dialog;

    /**
     * Holds only the option rows, so its child count is the index of the next row.
     */
    private final LinearLayout optionLayout;

    private final TextView cancelText;

    /**
     * Read only when the cancel row is tapped, so it may be set at any time before that; null
     * means the tap just closes the sheet.
     */
    private View.OnClickListener cancelListener;

    public ActionSheetDialog(Context context) {
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F2F2F2"));
        optionLayout = new LinearLayout(context);
        optionLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(optionLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cancelText = createText("取消", Color.BLACK);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin leaves a strip of the grey root background between the options and the
        // cancel row.
        cancelParams.topMargin = dp(8);
        root.addView(cancelText, cancelParams);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog field is assigned only later in the constructor, but a tap can only
                // come after show, and by then the field is set.
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // Bottom gravity with full width places the window along the bottom edge of the screen;
        // getWindow can return null, and then the dialog keeps its default placement.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public ActionSheetDialog builder() {
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Adds a row; its listener gets the row's index, counted from 0 in the order added.
     */
    public ActionSheetDialog addSheetItem(String text, OptionColor color, final OptionSelectListener listener) {
        // Taken before the row is added, so the first row gets 0, the second 1, and so on.
        final int which = optionLayout.getChildCount();
        // A null colour falls back to Blue.
        TextView item = createText(text, (color == null ? OptionColor.Blue : color).color);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first, then the sheet is dismissed; with a null listener the
                // tap still closes the sheet.
                if (listener != null) {
                    listener.onSelect(which);
                }
                dialog.dismiss();
            }
        });
        optionLayout.addView(item, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public void setCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private TextView createText(String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.WHITE);
        view.setPadding(0, dp(14), 0, dp(14));
        return view;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 14 dp at density 2.625 is 36.75 + 0.5 = 37.25, truncated to
        // 37.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public enum OptionColor {
        Blue(Color.parseColor("#037BFF")), Red(Color.parseColor("#FD4A2E"));

        final int color;

        OptionColor(int color) {
            this.color = color;
        }
    }

    public interface OptionSelectListener {
        void onSelect(int which);
    }
}
