/*
 * Stand-in for Rong Cloud IMLib 2.x (io.rong.message.LocationMessage): a location message, given by the URI of its map image.
 */
package io.rong.message;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:LBSMsg", flag = MessageTag.ISCOUNTED)
public class LocationMessage extends MessageContent {

    /**
     * Only the map image URI is kept; the library's LocationMessage also carries latitude,
     * longitude and a place name.
     */
    private Uri imgUri;

    public LocationMessage(byte[] data) {
        try {
            String value = new JSONObject(new String(data, Charset.forName("UTF-8"))).optString("imgUri", null);
            imgUri = value == null ? null : Uri.parse(value);
        } catch (JSONException e) {
            imgUri = null;
        }
    }

    private LocationMessage(Uri imgUri) {
        this.imgUri = imgUri;
    }

    public static LocationMessage obtain(Uri imgUri) {
        return new LocationMessage(imgUri);
    }

    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            object.putOpt("imgUri", imgUri == null ? null : imgUri.toString());
        } catch (JSONException e) {
            return new byte[0];
        }
        return object.toString().getBytes(Charset.forName("UTF-8"));
    }
}
