/*
 * Stand-in for AndroidTagView (co.lujun.androidtagview): one tag of a TagContainerLayout, a
 * TextView that reports clicks and long clicks on itself to the container's listener.
 */
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class TagView extends TextView {

    /**
     * Receives the taps on the tags of a {@link TagContainerLayout}.
     */
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onTagCrossClick(int position);
    }

    public TagView(Context context, String text) {
        super(context);
        setText(text);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextColor(Color.DKGRAY);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int h = dp(10);
        int v = dp(5);
        setPadding(h, v, h, v);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#f2f2f2"));
        background.setStroke(dp(1), Color.LTGRAY);
        background.setCornerRadius(dp(14));
        setBackgroundDrawable(background);
    }

    int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
