package com.sellero.shop.prefs;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

/**
 * The app's stored settings: the hybrid page addresses the server configures, the red packet
 * switch and hint, the session keys and the cached home page data.
 */
@SharedPref(value = SharedPref.Scope.UNIQUE)
public interface AppPrefs {

    String shopDetailUrl();

    String couponDetailUrl();

    String productDetailUrl();

    String allCategoryUrl();

    String lifeOrderUrl();

    @DefaultBoolean(false)
    boolean openRedPacket();

    String redPacketHint();

    String key();

    String sessKey();

    /**
     * The customer-service unread count, read back as a number (0 until a count arrives).
     */
    @DefaultString("0")
    String serviceMessCount();

    /**
     * The last home page and home header replies, shown before the new ones arrive.
     */
    String homeData();

    String homeHeaderData();
}
