/*
 * Carries the outcome of a request to EntityCallback's onFailure and onSuccess2. rbTag says which
 * request an instance belongs to and takes one of the TAG codes; data, iParam, sParam, extra and
 * clz carry the payload and side values. The url class builds each endpoint by appending an action
 * name to AppState.apiBaseUrl.
 */
package com.sellero.shop.request.entity.base;

import com.sellero.shop.config.AppState;

public class RbEntity {
    /**
     * 那个tag 的实体
     */
    public int rbTag;
    /**
     * 扩展字段
     */
    public Object data;

    /**
     * Defaults of -1 and null let a reader tell an unset parameter apart from 0 or an empty
     * string.
     */
    public int iParam = -1;
    public String sParam = null;
    public String extra;

    /**
     * Raw Class, so the compiler does not tie it to the type held in data.
     */
    public Class clz;

    /**
     * Request codes from 0x10001 to 0x10018, each distinct; LIVE_CREATE is declared last but its
     * value, 0x10010, sits between LIVE_START_TXT (0x10009) and LIVE_STOP (0x10011). Keep any new
     * code distinct from these.
     */
    public static class TAG {
        public final static int LIVE_JOIN = 0x10001;
        public final static int LIVE_QUIT = 0x10002;
        public final static int LIVE_GIFTLIST = 0x10003;
        public final static int LIVE_REFRESH_PEOPLE = 0x10004;
        public final static int LIVE_GOODLIST = 0x10005;

        public final static int LIVE_ZAN = 0x10006;
        public final static int LIVE_LING = 0x10007;
        public final static int LIVE_REDUCEJIFEN = 0x10008;
        public final static int LIVE_START_TXT = 0x10009;
        public static final int LIVE_STOP = 0x10011;
        public static final int LIVE_FOLLOW = 0x10012;
        public static final int LIVE_GOODSREC = 0x10013;
        public static final int LIVE_GOODSDEL = 0x10014;
        public static final int LIVE_GOODSADD = 0x10015;

        public static final int SEARCH_BEFORE = 0x10016;
        public static final int GET_BITMAP = 0x10017;
        public static final int LIVE_LIST = 0x10018;
        public static final int LIVE_CREATE = 0x10010;
    }

    /**
     * These fields are static and not final, and each is computed once when the class initializes,
     * so a later change to AppState.apiBaseUrl is not seen here unless the fields are reassigned.
     */
    public static class url {
        public static String CREATESTREAM = AppState.apiBaseUrl + "createStream";
        public static String LIVESTARTTXT = AppState.apiBaseUrl + "liveStarttxt";
        public static String LIVESTOP = AppState.apiBaseUrl + "livestop";

        public static String LIVEJOIN = AppState.apiBaseUrl + "livejoin";
        public static String LIVEQUIT = AppState.apiBaseUrl + "livequit";
        public static String GIFTLIST = AppState.apiBaseUrl + "liveGiftlist";
        public static String REDUCEJIFEN = AppState.apiBaseUrl + "liveReducejifen";
        public static String ADDJIFEN = AppState.apiBaseUrl + "liveAddjifen";
        public static String GOODSLIST = AppState.apiBaseUrl + "liveGoodslist";
        public static String LIVEINFO = AppState.apiBaseUrl + "liveinfo";
        public static String LIVEFOLLOW = AppState.apiBaseUrl + "liveAttention";
        public static String LIVE_GOODSREC = AppState.apiBaseUrl + "liveGoodsrec";
        public static String LIVE_GOODSDEL = AppState.apiBaseUrl + "liveGoodsdel";
        public static String LIVE_GOODSADD = AppState.apiBaseUrl + "liveGoodsadd";
        public static String LIVE_LIST = AppState.apiBaseUrl + "liveList";
        public static String SEARCH_BEFORE = AppState.apiBaseUrl + "search_before";

        public static String CHECKPHONE = AppState.apiBaseUrl + "checkParam";
        /**
         * Ends with smstype=, so a value appended to this string becomes the smstype parameter.
         */
        public static String GETSMS = AppState.apiBaseUrl + "getsms&smstype=";
        public static String LOGIN_TEL = AppState.apiBaseUrl + "loginTel";
        public static String ANDROID_WX = AppState.apiBaseUrl + "android_wx";

        public static String RESETPWD = AppState.apiBaseUrl + "resetPwd";
    }
}
