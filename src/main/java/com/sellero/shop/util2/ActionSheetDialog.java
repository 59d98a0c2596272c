/*
 * Builds its list of choices from plain TextViews in a vertical LinearLayout, with no layout file.
 * setItems rebuilds the rows, and each row's click handler reads the current listener when tapped,
 * so the listener and the items can be set in either order. A tap does not dismiss the sheet; the
 * listener must do that if it should close.
 */
package com.sellero.shop.util2;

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
 * A sheet of choices at the bottom of the screen; a tap on a choice goes to the listener with
 * its index. The items may be set before or after the sheet is shown.
 */
public class ActionSheetDialog extends Dialog {

    /**
     * Holds one TextView per item, in item order; setItems clears and refills it.
     */
    private final LinearLayout content;
    /**
     * Null means taps do nothing.
     */
    private ActionSheetListener listener;

    public ActionSheetDialog(Context context) {
        super(context);
        // Android requires window features to be requested before setContentView is called.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            // Pins the sheet to the bottom edge at full screen width and only as tall as its rows.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setItems(String[] items) {
        // Clearing first makes a repeat call replace the rows instead of appending to them.
        content.removeAllViews();
        // Converts 14 dp to pixels; at density 2.0 this gives 28 px.
        int padding = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.length; i++) {
            // A final copy of i lets each click report its own row's index.
            final int index = i;
            TextView item = new TextView(getContext());
            item.setText(items[i]);
            item.setGravity(Gravity.CENTER);
            item.setTextColor(Color.DKGRAY);
            item.setTextSize(16);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(index);
                    }
                }
            });
            content.addView(item, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnItemClickListener(ActionSheetListener listener) {
        this.listener = listener;
    }

    /**
     * Told which choice was tapped.
     */
    public interface ActionSheetListener {
        void onItemClick(int index);
    }
}
