/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize.shareboard.SnsPlatform): one entry of the
 * share board.
 */
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {

    /** Key of the platform, such as "wxsession". */
    public String mKeyword;
    /** Name shown on the board, such as "微信". */
    public String mShowWord;
    public SHARE_MEDIA mPlatform;
}
