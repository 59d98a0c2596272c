/*
 * Turns the transparent-toolbar page into one with no title, whose back arrow flips between white
 * and black depending on how far the page has scrolled.
 */
package com.sellero.shop.fragment.hybrid;

import com.sellero.shop.R;

import org.androidannotations.annotations.EBean;

import zhan.transparent.OnScrollStateListener;

/**
 * Toolbar variant that drops the title and swaps the back arrow colour as onScrolling is called.
 */
@EBean
public class HybridToolbarFragment extends HybridTransparentToolbarFragment
{
    @Override
    void loadUrlAndTitle() {
        // Cleared before super so the base load uses the empty value.
        title = ""; // change title to none
        super.loadUrlAndTitle();
        // White is the starting arrow before any scroll event arrives.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setOnScrollStateListener(new OnScrollStateListener() {
            @Override
            public void onScrollToTop(float f) {

            }

            @Override
            public void onScrollToBottom(float f) {

            }

            @Override
            public void onScrolling(float percent) {
                // At half way or more the arrow is black, below that white: 0.5 gives black and
                // 0.49 gives white.
                if(percent>=0.5){
                    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
                }  else{
                    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
                }
            }
        });
    }
}
