/*
 * Stand-in for Rong Cloud IMLib 2.x (io.rong.message.FileMessage): a file message, given by the URI of its file.
 */
package io.rong.message;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:FileMsg", flag = MessageTag.ISCOUNTED)
public class FileMessage extends MessageContent {

    /**
     * Only the file's URI is kept; the library's FileMessage also carries the file's name, size
     * and type.
     */
    private Uri fileUri;

    public FileMessage(byte[] data) {
        try {
            String value = new JSONObject(new String(data, Charset.forName("UTF-8"))).optString("fileUri", null);
            fileUri = value == null ? null : Uri.parse(value);
        } catch (JSONException e) {
            fileUri = null;
        }
    }

    private FileMessage(Uri fileUri) {
        this.fileUri = fileUri;
    }

    public static FileMessage obtain(Uri fileUri) {
        return new FileMessage(fileUri);
    }

    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            object.putOpt("fileUri", fileUri == null ? null : fileUri.toString());
        } catch (JSONException e) {
            return new byte[0];
        }
        return object.toString().getBytes(Charset.forName("UTF-8"));
    }
}
