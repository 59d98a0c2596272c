/*
 * Defines the payload of a sent red-packet message and its two serialized forms. The JSON form, as
 * UTF-8 bytes, carries content, red_id, type, redPackageStatus and an optional user object; encode
 * writes it and the byte[] constructor reads it back. The Parcel form writes the same four strings
 * and then the user info in a fixed order, and the Parcel constructor must read them in that same
 * order. obtain builds an instance for sending without user info.
 */
package com.sellero.shop.fragment.im.redpackage;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value is the type name the IM library uses to route incoming payloads to this class.
 */
@MessageTag(value = "YLMG:SendRedPacket", flag = 3)
public class RongRedPacketMessage extends MessageContent {

    private String content;
    private String red_id;
    private String type;
    private String redPackageStatus;

    public RongRedPacketMessage() {
    }

    /**
     * getString throws JSONException when a key is absent, so the fields after the first missing
     * key stay null, the user object is not read, and the error is only logged. For example, bytes
     * holding content and red_id but no type set those two fields, leave type and redPackageStatus
     * null, and skip user. An encoding failure is swallowed without logging.
     */
    public RongRedPacketMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);
            setContent(jsonObject.getString("content"));

            setRed_id(jsonObject.getString("red_id"));

            setType(jsonObject.getString("type"));

            setRedPackageStatus(jsonObject.getString("redPackageStatus"));

            if (jsonObject.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        } catch (UnsupportedEncodingException e) {
        }
    }

    /**
     * Reads content, red_id, type, redPackageStatus and then user info, exactly the order
     * writeToParcel writes them; changing either side alone puts values into the wrong fields.
     */
    public RongRedPacketMessage(Parcel in) {

        setContent(ParcelUtils.readFromParcel(in));

        setRed_id(ParcelUtils.readFromParcel(in));

        setType(ParcelUtils.readFromParcel(in));

        setRedPackageStatus(ParcelUtils.readFromParcel(in));

        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * Assigns the fields directly and leaves user info unset, so encode omits the user key unless
     * setUserInfo is called afterwards.
     */
    public static RongRedPacketMessage obtain(String content, String red_id, String type, String redPackageStatus) {
        RongRedPacketMessage model = new RongRedPacketMessage();
        model.content = content;
        model.red_id = red_id;
        model.type = type;
        model.redPackageStatus = redPackageStatus;
        return model;
    }

    /**
     * JSONObject.put with a null value drops the key instead of writing null, so a null field
     * becomes a missing key that stops decoding in the byte[] constructor. For example,
     * obtain("hi", "7", null, "x") encodes without type and decodes with a null redPackageStatus.
     * A JSONException is only logged and the partly filled object is still encoded; null is
     * returned only if UTF-8 is unsupported.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("content", content);
            jsonObj.put("red_id", red_id);
            jsonObj.put("type", type);
            jsonObj.put("redPackageStatus", redPackageStatus);
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, red_id);
        ParcelUtils.writeToParcel(dest, type);
        ParcelUtils.writeToParcel(dest, redPackageStatus);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<RongRedPacketMessage> CREATOR = new Creator<RongRedPacketMessage>() {

        @Override
        public RongRedPacketMessage createFromParcel(Parcel source) {
            return new RongRedPacketMessage(source);
        }

        @Override
        public RongRedPacketMessage[] newArray(int size) {
            return new RongRedPacketMessage[size];
        }
    };

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRed_id() {
        return red_id;
    }

    public void setRed_id(String red_id) {
        this.red_id = red_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRedPackageStatus() {
        return redPackageStatus;
    }

    public void setRedPackageStatus(String redPackageStatus) {
        this.redPackageStatus = redPackageStatus;
    }
}
