/*
 * Gives static access to the signed-in user's data from two sources. Profile values such as uid,
 * token, name and tel come from the in-memory AppGlobals.currentUser, falling back to
 * AppGlobals.tempToken for uid, image and token. Flags and counters are strings in the private
 * "user" SharedPreferences file. Every preference getter returns "" for an unset key, and every
 * setter writes synchronously with commit. Several setters write a preference that the matching
 * getter never reads (setToken stores "token" while getToken reads currentUser), so setting and
 * then getting does not round-trip for those fields. logout tears down chat, push, cookies and the
 * local user table, then blanks most preference keys.
 */
package com.sellero.shop.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Update;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.OGGWApplication;
import com.sellero.shop.OGGWApplication_;
import com.sellero.shop.db.bean.LocalUserInfoDbModel_;
import com.sellero.shop.fragment.guestservicechat.GuestChatPresenterImpl;
import com.sellero.shop.fragment.chatui.socket.ChatConnection;
import com.sellero.shop.fragment.main.MainTabFragment;
import com.sellero.shop.rpc.TempTokenModel;
import com.sellero.shop.rpc.bean.UserLoginBean_;
import com.google.gson.Gson;
import com.luffyjet.webviewjavascriptbridge.CookieHelper;
import com.ogow.libs.util.AppContext;
import com.ogow.libs.util.PreferenceUtil;
import com.tencent.smtt.sdk.CookieManager;

import io.rong.imkit.RongIM;

public class UserSession {
    /**
     * Reassigned on every read and write, so it carries nothing between calls beyond the last
     * lookup.
     */
    private static android.content.SharedPreferences prefs;

    public static void putPreference(String key, String value) {
        // MODE_PRIVATE keeps the file to this app; commit below writes to disk before returning,
        // so each call blocks the calling thread.
        prefs = AppContext.getContext().getSharedPreferences("user",
                Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getPreference(String key) {
        prefs = AppContext.getContext().getSharedPreferences("user",
                Context.MODE_PRIVATE);
        // A missing key comes back as "" rather than null, and the getters below pass that through
        // unchanged.
        return prefs.getString(key, "");
    }

    /**
     * 获取临时token
     */
    public static TempTokenModel getTempToken() {
        // The preference holds the token as JSON text; an empty or missing value yields null, and
        // anything else is parsed by Gson into TempTokenModel.
        String tempToken = getPreference("temp_token");
        if (TextUtils.isEmpty(tempToken)) {
            return null;
        } else {
            return new com.google.gson.Gson().fromJson(tempToken, TempTokenModel.class);
        }
    }

    public static void setTempToken(String tempToken) {
        putPreference("temp_token", tempToken);
    }

    /**
     * Returns "1" when a user object is in memory and "0" otherwise; no preference is consulted.
     */
    public static String getLoginStatus() {
        String status = "0";
        if (AppGlobals.currentUser == null) {
            status = "0";
        } else {
            status = "1";
        }
        return status;
    }

    public static void setCode(String code) {
        UserSession.putPreference("code", code);
    }

    public static String getRankMark() {
        return UserSession.getPreference("rank_mark");
    }

    public static void setRankMark(String rank_mark) {
        UserSession.putPreference("rank_mark", rank_mark);
    }

    public static String getMsg() {
        return UserSession.getPreference("msg");
    }

    public static void setMsg(String msg) {
        UserSession.putPreference("msg", msg);
    }

    /**
     * Order of preference is the logged-in user's uid, then the temp token's uid, then "". This
     * reads AppGlobals.tempToken, not the preference that getTempToken parses.
     */
    public static String getUid() {
        String uid = "";
        if (AppGlobals.currentUser == null) {
            if (AppGlobals.tempToken == null) {
                uid = "";
            } else {
                uid = AppGlobals.tempToken.getUid();
            }
        } else {
            uid = AppGlobals.currentUser.getUid().toString();
        }
        return uid;
    }

    public static void setId(String id) {
        UserSession.putPreference("id", id);
    }

    /**
     * Returns "" when logged out, with no temp-token fallback; getTicket behaves the same way.
     */
    public static String getName() {
        return AppGlobals.currentUser == null ? "" : AppGlobals.currentUser.getName();
    }

    public static void setIdName(String idName) {
        UserSession.putPreference("idname", idName);
    }

    public static String getNickname() {
        String nickname = "";
        if (AppGlobals.currentUser == null) {
            nickname = "";
        } else {
            nickname = AppGlobals.currentUser.getNickname();
        }
        return nickname;
    }

    public static void setNickname(String nickname) {
        if (AppGlobals.currentUser != null) {
            AppGlobals.currentUser.setNickname(nickname);
            // Updates both the in-memory user and the UserLoginBean_ row whose id matches; when
            // nobody is logged in nothing is written anywhere, not even a preference.
            new Update(UserLoginBean_.class)
                    .set("nickname=?", nickname)
                    .where("id=?", AppGlobals.currentUser.getId())
                    .execute();
        }
    }

    /**
     * Reads the in-memory user's tel; the "tel" preference written by setTel is not consulted.
     */
    public static String getTel() {
        String tel = "";
        if (AppGlobals.currentUser == null) {
            tel = "";
        } else {
            tel = AppGlobals.currentUser.getTel();
        }
        return tel;
    }

    public static void setTel(String tel) {
        UserSession.putPreference("tel", tel);
    }

    /**
     * Takes getImgB from the current user but getImg_s from the temp token, so the two sources
     * supply different fields.
     */
    public static String getImgS() {
        String imgS = "";
        if (AppGlobals.currentUser == null) {
            if (AppGlobals.tempToken == null) {
                imgS = "";
            } else {
                imgS = AppGlobals.tempToken.getImg_s();
            }
        } else {
            imgS = AppGlobals.currentUser.getImgB();
        }
        return imgS;
    }

    public static void setImgS(String imgS) {
        UserSession.putPreference("img_s", imgS);
    }

    /**
     * Same fallback order as getUid; the "token" preference that setToken writes plays no part
     * here.
     */
    public static String getToken() {
        String token = "";
        if (AppGlobals.currentUser == null) {
            if (AppGlobals.tempToken == null) {
                token = "";
            } else {
                token = AppGlobals.tempToken.getToken();
            }
        } else {
            token = AppGlobals.currentUser.getToken();
        }
        return token;
    }

    public static void setToken(String token) {
        UserSession.putPreference("token", token);
    }

    /**
     * Purely preference-based, so it keeps its value while logged out until logout blanks it.
     */
    public static String getDeviceId() {
        return UserSession.getPreference("deviceID");
    }

    public static void setDeviceId(String deviceID) {
        UserSession.putPreference("deviceID", deviceID);
    }

    public static String getTicket() {
        return AppGlobals.currentUser == null ? "" : AppGlobals.currentUser.getTicket();
    }

    public static void setTicket(String ticket) {
        UserSession.putPreference("ticket", ticket);
    }

    public static String getIsMb() {
        // Concatenation with "" turns the user's value into text; a null object would become the
        // string "null". getIsPwd does the same.
        return AppGlobals.currentUser == null ? "" : AppGlobals.currentUser.getIsMb() + "";
    }

    public static void setIsMb(String is_mb) {
        UserSession.putPreference("is_mb", is_mb);
    }

    public static String getIsPwd() {
        return AppGlobals.currentUser == null ? "" : AppGlobals.currentUser.getIsPwd() + "";
    }

    public static void setIsPwd(String is_pwd) {
        UserSession.putPreference("is_pwd", is_pwd);
    }

    public static String getJifen() {
        return UserSession.getPreference("jifen");
    }

    public static void setJifen(String jifen) {
        UserSession.putPreference("jifen", jifen);
    }

    public static String getUserLgq() {
        return UserSession.getPreference("user_lgq");
    }

    public static void setUserLgq(String user_lgq) {
        UserSession.putPreference("user_lgq", user_lgq);
    }

    public static String getUesrQuan() {
        return UserSession.getPreference("uesr_quan");
    }

    public static void setUesrQuan(String uesrQuan) {
        UserSession.putPreference("uesr_quan", uesrQuan);
    }

    public static String getIsSigned() {
        return UserSession.getPreference("is_signed");
    }

    public static void setIsSigned(String isSigned) {
        UserSession.putPreference("is_signed", isSigned);
    }

    public static String getMsgSigned() {
        return UserSession.getPreference("msg_signed");
    }

    public static void setMsgSigned(String msgSigned) {
        UserSession.putPreference("msg_signed", msgSigned);
    }

    public static String getSubscribe() {
        return UserSession.getPreference("subscribe");
    }

    public static void setSubscribe(String subscribe) {
        UserSession.putPreference("subscribe", subscribe);
    }

    public static String getLevel() {
        return UserSession.getPreference("level");
    }

    public static void setLevel(String level) {
        UserSession.putPreference("level", level);
    }

    /****************************************
     * push相关配置信息
     ***********************************************/

    public static String getPushUser() {
        return UserSession.getPreference("push_user");
    }

    public static void setPushUser(String pushUser) {
        UserSession.putPreference("push_user", pushUser);
    }

    public static String getPushAlly() {
        return UserSession.getPreference("push_ally");
    }

    public static void setPushAlly(String pushAlly) {
        UserSession.putPreference("push_ally", pushAlly);
    }

    public static String getPushShark() {
        return UserSession.getPreference("push_shark");
    }

    public static void setPushShark(String pushShark) {
        UserSession.putPreference("push_shark", pushShark);
    }

    public static String getPushSystem() {
        return UserSession.getPreference("push_system");
    }

    public static void setPushSystem(String pushSystem) {
        UserSession.putPreference("push_system", pushSystem);
    }

    public static String getLoginType() {
        return UserSession.getPreference("login_type");
    }

    public static void setLoginType(String login_type) {
        UserSession.putPreference("login_type", login_type);
    }

    /**
     * An empty or unset value counts as "true", so clearing it (as logout does) turns shaking
     * back on.
     */
    public static String getIsShake() {
        String isShake = getPreference("is_shake");
        if (TextUtils.isEmpty(isShake)) {
            return "true";
        } else {
            return getPreference("is_shake");
        }
    }

    public static void setIsShake(String isShake) {
        UserSession.putPreference("is_shake", isShake);
    }

    public static void logout() {
        AppGlobals.isPaused = false;
        // The RongIM client is disconnected before it is logged out; the next two lines then blank
        // two keys through PreferenceUtil rather than through putPreference.
        RongIM.getInstance().disconnect();
        RongIM.getInstance().logout();
        PreferenceUtil.putString(OGGWApplication.getAppContext(), GuestChatPresenterImpl.channelNames, "");
        PreferenceUtil.putString(OGGWApplication.getAppContext(), MainTabFragment.HOME_DIALOG_IDS_KEY, "");
        ChatConnection.disconnect();
        // Deletes every LocalUserInfoDbModel_ row, whether or not a user is signed in.
        new Delete().from(LocalUserInfoDbModel_.class).execute();
        // The push unbinding and the deletion of the user record run only while currentUser is
        // still set, so they must stay before currentUser is nulled below. The push callbacks are
        // empty, so an unbind failure goes unnoticed.
        if (AppGlobals.currentUser != null) {
            PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
                @Override
                public void onSuccess(String s) {

                }

                @Override
                public void onFailed(String s, String s1) {

                }
            });
            AppGlobals.currentUser.delete();
        }
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookie acceptance is switched on before all cookies are removed, so cookies are still
        // accepted for the next login; CookieHelper.clearCookies is then called for the
        // application instance as well.
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
        CookieHelper.clearCookies(OGGWApplication_.getInstance());
        AppGlobals.currentUser = null;
        // Blanks most stored keys; temp_token, rank_mark, is_signed, msg_signed, login_type,
        // push_user, push_ally and push_system are left as they are. setNickname here writes
        // nothing, because currentUser was already cleared.
        setCode("");
        setId("");
        setDeviceId("");
        setImgS("");
        setIsMb("");
        setIsPwd("");
        setLevel("");
        setMsg("");
        setNickname("");
        setSubscribe("");
        setTel("");
        setTicket("");
        setPlace("");
        setToken("");
        setAllMessage("");
        setSysMessage("");
        setYhMessage("");
        setYhTitle("");
        setJifen("");
        setUserLgq("");
        setUesrQuan("");
        setIsShake("");
        setPushShark("");
        setIdName("");
        // Also blanks "authuser" through PreferenceUtil rather than putPreference.
        PreferenceUtil.putString(OGGWApplication_.getInstance(), "authuser", "");
    }

    public static String getPlace() {
        return UserSession.getPreference("place");
    }

    public static void setPlace(String place) {
        UserSession.putPreference("place", place);
    }

    public static String getAllMessage() {
        return UserSession.getPreference("allMessage");
    }

    public static void setAllMessage(String allMessage) {
        UserSession.putPreference("allMessage", allMessage);
    }

    public static String getSysMessage() {
        return UserSession.getPreference("sysMessage");
    }

    public static void setSysMessage(String sysMessage) {
        UserSession.putPreference("sysMessage", sysMessage);
    }

    public static String getYhMessage() {
        return UserSession.getPreference("yhMessage");
    }

    public static void setYhMessage(String yhMessage) {
        UserSession.putPreference("yhMessage", yhMessage);
    }

    public static String getYhTitle() {
        return UserSession.getPreference("yhTitle");
    }

    public static void setYhTitle(String yhTitle) {
        UserSession.putPreference("yhTitle", yhTitle);
    }
}
