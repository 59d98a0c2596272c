/*
 * Lets a component hand its ImageView to code that needs to reach it.
 */
package com.sellero.shop.fragment.goods;

import android.widget.ImageView;

public interface ImageViewProvider {

    ImageView getImageView();
}
