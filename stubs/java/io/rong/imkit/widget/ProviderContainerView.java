/*
 * Stand-in for Rong Cloud IMKit 2.x (io.rong.imkit.widget.ProviderContainerView): the frame a
 * conversation row shows its title and summary in.
 */
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ProviderContainerView extends FrameLayout {

    public ProviderContainerView(Context context) {
        super(context);
    }

    public ProviderContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
