package com.sellero.shop;

import com.sellero.shop.db.bean.LocalCityDbModel_;
import com.sellero.shop.rpc.TempTokenModel;
import com.sellero.shop.rpc.bean.UserLoginBean_;

/**
 * The app-wide state of the running app: the signed-in user, the chosen city and the last known
 * location, and the switches the screens share.
 */
public class AppGlobals {

    /**
     * The signed-in user; null when nobody is signed in.
     */
    public static UserLoginBean_ currentUser;

    /**
     * The temporary token of a hybrid page's chat, set once it is fetched.
     */
    public static TempTokenModel tempToken;

    /**
     * The city the user chose (or the located one), kept in the local database. It is there from
     * the start (no city, no place yet): the same-city screens read it as soon as they show, and the
     * first location fix fills it in.
     */
    public static LocalCityDbModel_ localCity = new LocalCityDbModel_();

    /**
     * The id of the current area, sent as "current-area".
     */
    public static String cityName;

    public static double latitude;
    public static double longitude;

    public static String userName;
    public static String userPhone;

    public static boolean isSoundEnabled;
    public static boolean isPushEnabled;
    public static boolean isPaused;
    public static boolean hasNewVersion;

    /**
     * The main tab to open, and the tab in front.
     */
    public static int defaultTab;
    public static int currentTab;
}
