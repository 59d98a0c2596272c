/*
 * Stand-in for Rong Cloud IMLib 2.x (io.rong.imlib.model.MessageContent): the content of a message,
 * encoded as JSON bytes (encode) and rebuilt from them by its (byte[]) constructor, with the
 * sender's user info.
 */
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MessageContent implements Parcelable {

    private UserInfo userInfo;

    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** The user info as JSON ({"id","name","portrait"}), or null without one. */
    public JSONObject getJSONUserInfo() {
        if (userInfo == null || userInfo.getUserId() == null) {
            return null;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("id", userInfo.getUserId());
            object.putOpt("name", userInfo.getName());
            if (userInfo.getPortraitUri() != null) {
                object.put("portrait", userInfo.getPortraitUri().toString());
            }
        } catch (JSONException e) {
            return null;
        }
        return object;
    }

    public UserInfo parseJsonToUserInfo(JSONObject object) {
        if (object == null || TextUtils.isEmpty(object.optString("id"))) {
            return null;
        }
        String portrait = object.optString("portrait");
        return new UserInfo(object.optString("id"), object.optString("name", null),
                TextUtils.isEmpty(portrait) ? null : Uri.parse(portrait));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }
}
