/*
 * Defines the payload of a red-packet opened message: red_id, status, type and redPackageStatus,
 * plus optional user info. As with RongRedPacketMessage, encode and the byte[] constructor convert
 * it to and from UTF-8 JSON, and writeToParcel and the Parcel constructor share one fixed field
 * order. RedPacketOpenMessageProvider displays it without reading these fields itself.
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
 * The tag value is the type name the IM library uses to route incoming payloads to this class; it
 * differs from the sent-packet tag.
 */
@MessageTag(value = "YLMG:OpenRedPacket", flag = 3)
public class RongRedPacketOpenMessage extends MessageContent {
    private String red_id;
    private String status;
    private String type;
    // 红包状态
    private String redPackageStatus;

    public RongRedPacketOpenMessage() {
    }

    /**
     * Keys are read in order, and a missing one throws and ends parsing with only a log entry. For
     * example, bytes with red_id and status but no type leave type and redPackageStatus null and
     * skip user even if it is present. An encoding failure is swallowed without logging.
     */
    public RongRedPacketOpenMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);

            setRed_id(jsonObject.getString("red_id"));

            setStatus(jsonObject.getString("status"));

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
     * Reads red_id, status, type, redPackageStatus and then user info, matching writeToParcel.
     * This order differs from RongRedPacketMessage, so the two Parcel forms are not
     * interchangeable.
     */
    public RongRedPacketOpenMessage(Parcel in) {

        setRed_id(ParcelUtils.readFromParcel(in));

        setStatus(ParcelUtils.readFromParcel(in));

        setType(ParcelUtils.readFromParcel(in));

        setRedPackageStatus(ParcelUtils.readFromParcel(in));

        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * Assigns the fields directly and leaves user info unset, so encode omits the user key unless
     * setUserInfo is called later.
     */
    public static RongRedPacketOpenMessage obtain(String red_id, String status, String type, String redPackageStatus) {
        RongRedPacketOpenMessage model = new RongRedPacketOpenMessage();
        model.red_id = red_id;
        model.status = status;
        model.type = type;
        model.redPackageStatus = redPackageStatus;
        return model;
    }

    /**
     * Unlike RongRedPacketMessage.encode, one catch covers JSON and encoding errors, so any
     * failure returns null instead of partly built bytes.
     */
    @Override
    public byte[] encode() {
        byte[] data = null;
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("red_id", red_id);
            jsonObj.put("status", status);
            jsonObj.put("type", type);
            // put with a null value drops the key, so a null field makes the byte[] constructor
            // stop at that key when decoding.
            jsonObj.put("redPackageStatus", redPackageStatus);

            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());

            data = jsonObj.toString().getBytes("UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        ParcelUtils.writeToParcel(dest, red_id);
        ParcelUtils.writeToParcel(dest, status);
        ParcelUtils.writeToParcel(dest, type);
        ParcelUtils.writeToParcel(dest, redPackageStatus);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<RongRedPacketOpenMessage> CREATOR = new Creator<RongRedPacketOpenMessage>() {

        @Override
        public RongRedPacketOpenMessage createFromParcel(Parcel source) {
            return new RongRedPacketOpenMessage(source);
        }

        @Override
        public RongRedPacketOpenMessage[] newArray(int size) {
            return new RongRedPacketOpenMessage[size];
        }
    };

    public String getRed_id() {
        return red_id;
    }

    public void setRed_id(String red_id) {
        this.red_id = red_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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
