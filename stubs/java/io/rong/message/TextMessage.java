/*
 * Stand-in for Rong Cloud IMLib 2.x (io.rong.message.TextMessage): a text message with an optional
 * extra string and sender info.
 */
package io.rong.message;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:TxtMsg", flag = MessageTag.ISCOUNTED)
public class TextMessage extends MessageContent {

    private String content;
    private String extra;

    public TextMessage(String content) {
        this.content = content;
    }

    public TextMessage(byte[] data) {
        try {
            JSONObject object = new JSONObject(new String(data, Charset.forName("UTF-8")));
            content = object.optString("content", null);
            extra = object.optString("extra", null);
            setUserInfo(parseJsonToUserInfo(object.optJSONObject("user")));
        } catch (JSONException e) {
            content = null;
        }
    }

    public static TextMessage obtain(String content) {
        return new TextMessage(content);
    }

    /**
     * There is no setContent here, unlike the library's TextMessage, which lets the text be
     * changed after construction.
     */
    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            object.putOpt("content", content);
            object.putOpt("extra", extra);
            object.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            return new byte[0];
        }
        return object.toString().getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public String toString() {
        return String.valueOf(content);
    }
}
