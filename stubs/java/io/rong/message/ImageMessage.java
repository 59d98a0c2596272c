/*
 * Stand-in for Rong Cloud IMLib 2.x (io.rong.message.ImageMessage): an image message, given by the URI of its image.
 */
package io.rong.message;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {

    /**
     * Only one URI is kept; the library's ImageMessage also has a thumbnail and separate local and
     * remote URIs.
     */
    private Uri imageUri;

    public ImageMessage(byte[] data) {
        try {
            String value = new JSONObject(new String(data, Charset.forName("UTF-8"))).optString("imageUri", null);
            imageUri = value == null ? null : Uri.parse(value);
        } catch (JSONException e) {
            imageUri = null;
        }
    }

    private ImageMessage(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public static ImageMessage obtain(Uri imageUri) {
        return new ImageMessage(imageUri);
    }

    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            object.putOpt("imageUri", imageUri == null ? null : imageUri.toString());
        } catch (JSONException e) {
            return new byte[0];
        }
        return object.toString().getBytes(Charset.forName("UTF-8"));
    }
}
