/*
 * Groups shared constants into two nested classes. StatusCode has -1 for none and 1 to 3 for three
 * states. ParamKey holds string keys for parameters, each named after its parameter.
 */
package com.sellero.shop.config;

/**
 * Description: 常量
 */
public class Constants {

  public static class StatusCode {
    public static final int STATE_NONE   = -1;
    public static final int STATE_FIRST  = 1;
    public static final int STATE_SECOND = 2;
    public static final int STATE_THIRD  = 3;
  }

  public static class ParamKey {
    public static final String FROM          = "from";
    public static final String UID           = "uid";
    public static final String LIVE_ID       = "liveid";
    public static final String USER_ROLE     = "user_role";
    public static final String ADD_GOOD_IDS  = "add_goodids";
    public static final String TARGET_ID     = "target_id";
    public static final String CHOOSE_IDS    = "choose_ids";
    public static final String POSITION      = "position";
    public static final String LINGQUAN_LEFT = "lingquan_left";
    public static final String ROOM_INFO     = "roominfo";
  }
}
