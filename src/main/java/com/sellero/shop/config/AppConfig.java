/*
 * Holds the app's fixed values: result and request-type codes, tab, message, push and share type
 * numbers, API base URLs, parameter keys, command strings and a files directory read once from the
 * application instance. The nested ApiUrl class joins AppState.apiBaseUrl with action names. All
 * fields are static final; only FILES_DIR and the ApiUrl strings depend on run-time state.
 */
package com.sellero.shop.config;

import com.sellero.shop.OGGWApplication_;

public class AppConfig {
  /**
   * Result codes run consecutively from 9997 to 10001.
   */
  public static final int RESULT_CODE_RELOGIN = 9997;
  public static final int RESULT_CODE_FORBIDDEN = 9998;
  public static final int RESULT_CODE_ERROR = 9999;
  public static final int RESULT_CODE_TIMEOUT = 10000;
  public static final int RESULT_CODE_CANCEL = 10001;
  /**
   * Request types are numbered 0 to 3, with 0 meaning none.
   */
  public static final int REQUEST_TYPE_NONE = 0x00;
  public static final int REQUEST_TYPE_GET = 0x01;
  public static final int REQUEST_TYPE_POST = 0x02;
  public static final int REQUEST_TYPE_PUT = 0x03;
  /**
   * In decimal the tab ids are 10 and 12.
   */
  public static final int TAB_HOME = 0x0A;
  public static final int TAB_MALL = 0x0C;
  public static final int MSG_TYPE_TEXT = 0x04;
  public static final int MSG_TYPE_IMAGE = 0x05;
  /**
   * In decimal the push types are 56 and 57 and the share types 44 and 45, each pair consecutive.
   */
  public static final int PUSH_TYPE_GOODS = 0x38;
  public static final int PUSH_TYPE_LIVE = 0x39;
  public static final int SHARE_TYPE_GOODS = 0x2C;
  public static final int SHARE_TYPE_LIVE = 0x2D;
  public static final int REQUEST_SYSTEM_CODE = 0x63;
  public static final int VALUE_R = 0x42;


  public static final int PAGE_SIZE = 21;

  /**
   * CHANNEL_ID is PLATFORM_ID followed by "_9999".
   */
  public static final String PLATFORM_ID = "lg_1000";
  public static final String APP_KEY = "YOUR_APP_KEY";
  public static final String CHANNEL_ID = "lg_1000_9999";


  public static final String DEFAULT_NICKNAME = "云妹妹";

  public static final String ITEM_ID_KEY = "itemid";
  public static final String TITLE_KEY = "title";

  /**
   * This runs once, when AppConfig is first loaded. The object returned by
   * OGGWApplication_.getInstance() must be non-null by then, or loading AppConfig fails with
   * an initializer error.
   */
  public static final String FILES_DIR = OGGWApplication_.getInstance().getFilesDir().getAbsolutePath();
  /**
   * Starts with / so that appending it to a directory path without a trailing separator, such as
   * FILES_DIR, gives a file path inside that directory.
   */
  public static final String INDEX_PAGE_PATH = "/index.html";

  public static final int CODE_1 = 1;
  public static final int CODE_2 = 2;
  public static final int CODE_3 = 2;
  public static final int CODE_4 = 3;
  public static final int CODE_5 = 4;
  public static final int CODE_6 = 5;
  public static final int CODE_7 = 6;
  public static final int CODE_8 = 7;
  public static final int CODE_9 = 8;
  public static final int CODE_10 = 9;
  public static final int CODE_11 = 10;
  public static final int CODE_12 = 11;
  public static final int CODE_13 = 100;
  public static final int CODE_14 = 101;
  public static final int CODE_15 = 102;
  public static final int CODE_16 = 103;
  public static final int CODE_17 = 104;
  public static final int CODE_18 = 105;
  public static final int CODE_19 = 106;
  public static final int CODE_20 = 107;
  public static final int CODE_21 = 108;
  public static final int CODE_22 = 101;
  public static final int CODE_23 = 102;
  public static final int CODE_24 = 0;


  /**
   * Because AppState.apiBaseUrl is not final, each URL is computed once when ApiUrl is first
   * initialised, and changing apiBaseUrl afterwards does not change these strings. With the
   * default base, TAG_URL is API_URL_PRE + "tag", ending "action=tag".
   */
  public static class ApiUrl {
    public static final String APP_AD_URL                   = AppState.apiBaseUrl + "getAppad";
    public static final String POSITION_URL                 = AppState.apiBaseUrl + "position";
    public static final String LIVE_QRCODE_URL              = AppState.apiBaseUrl + "liveQrcode";
    public static final String LIVE_PAY_GIFT_URL            = AppState.apiBaseUrl + "livePaygift";
    public static final String LOG_URL                      = AppState.apiBaseUrl + "lgqlog";
    public static final String EXCHANGE_URL                 = AppState.apiBaseUrl + "exchange";//兑换
    public static final String TAG_URL                      = AppState.apiBaseUrl + "tag";
    public static final String JD_STJ_URL                   = AppState.apiBaseUrl + "jdstj";
    /**
     * Unlike the others it does not use apiBaseUrl; it ends with "id=", ready for a value to be
     * appended.
     */
    public static final String GOODS_DETAIL_URL             = "http://prewap.shopdemo.example/appactivitynew/goodsDetail?id=";// 商品详情地址


  }

  public static final String HOST_ENTER_BACK_CMD = "hostenterback";
  public static final String CHATROOM_PRAISE_CMD = "chatroomzan";
  public static final String CHATROOM_KICKOUT_CMD = "chatroomkickout";
  public static final String RECOMMEND_GOODS_CMD = "recommendgoods";
    private static final String UPDATE_SERVICE_PACKAGE = "com.example.testupdateservice";


  public static final String GOODS_TITLE_KEY = "goodsTitle";
  public static final String GOODS_PRICE_KEY = "goodsPrice";
  public static final String GOODS_IMAGE_URL_KEY = "goods_imageURL";

  public static final String SETTING_ID_KEY = "settingid";

  /**
   * Both bases end in "action=", so an action name appended to either becomes that parameter's
   * value; AppState.apiBaseUrl defaults to API_URL_PRE.
   */
  public static final String API_URL_PROD = "http://x.api.shopapp.example/interface?action=";
  public static final String API_URL_PRE  = "http://preapi.shopdemo.example/interface?action=";
  public static final String OS_VERSION_KEY = "osVersion";
  public static final String APP_VERSION_KEY = "appver";
  public static final String DEVICE_TYPE_KEY = "devicetype";
  public static final String MAC_KEY = "mac";
  public static final String IMEI_KEY = "imei";
  public static final String IMSI_KEY = "imsi";
  public static final String DEVICE_ID_KEY = "deviceId";
  public static final String CARRIER_KEY = "carrier";
  public static final String MANUFACTURER_KEY = "manufacturer";
  public static final String DEVICE_MODE_KEY = "deviceMode";
  public static final String DEVICE_RESOLUTION_KEY = "deviceResolution";
  public static final String ICCID_KEY = "iccid";
  public static final String BRAND_KEY = "brand";
  public static final String TYPE_KEY = "type";

  public static final String OS_ANDROID = "android";

  public static final String CMD_GO_TO_CART = "go.to.cart";

  public static final String CHATROOM_SECRET_AT_CMD = "chatroomsecretat";
  public static final String CHATROOM_SECRET_CHAT_CMD = "chatroomscretchat";
  public static final String CHATROOM_STOP_TALK_CMD = "chatroomstoptalk";
  public static final String HOST_END_LIVE_CMD = "hostendlive";
}
