/*
 * Stand-in for Rong Cloud IMLib 2.x (io.rong.message.VoiceMessage): a voice message, given by the URI of its audio.
 */
package io.rong.message;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:VcMsg", flag = MessageTag.ISCOUNTED)
public class VoiceMessage extends MessageContent {

    /**
     * Only the audio's URI is kept; the library's VoiceMessage also carries the audio content and
     * its duration.
     */
    private Uri uri;

    public VoiceMessage(byte[] data) {
        try {
            String value = new JSONObject(new String(data, Charset.forName("UTF-8"))).optString("uri", null);
            uri = value == null ? null : Uri.parse(value);
        } catch (JSONException e) {
            uri = null;
        }
    }

    private VoiceMessage(Uri uri) {
        this.uri = uri;
    }

    public static VoiceMessage obtain(Uri uri) {
        return new VoiceMessage(uri);
    }

    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            object.putOpt("uri", uri == null ? null : uri.toString());
        } catch (JSONException e) {
            return new byte[0];
        }
        return object.toString().getBytes(Charset.forName("UTF-8"));
    }
}
