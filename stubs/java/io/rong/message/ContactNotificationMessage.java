/*
 * Stand-in for Rong Cloud IMLib 2.x (io.rong.message.ContactNotificationMessage): a friend request or
 * its answer (operation "Request", "AcceptResponse", "RejectResponse"), stored but not counted.
 */
package io.rong.message;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:ContactNtf", flag = MessageTag.ISPERSISTED)
public class ContactNotificationMessage extends MessageContent {

    private String operation;
    private String sourceUserId;
    private String targetUserId;
    private String message;

    public ContactNotificationMessage(byte[] data) {
        try {
            JSONObject object = new JSONObject(new String(data, Charset.forName("UTF-8")));
            operation = object.optString("operation", null);
            sourceUserId = object.optString("sourceUserId", null);
            targetUserId = object.optString("targetUserId", null);
            message = object.optString("message", null);
        } catch (JSONException e) {
            operation = null;
        }
    }

    private ContactNotificationMessage() {
    }

    public static ContactNotificationMessage obtain(String operation, String sourceUserId, String targetUserId, String message) {
        ContactNotificationMessage content = new ContactNotificationMessage();
        content.operation = operation;
        content.sourceUserId = sourceUserId;
        content.targetUserId = targetUserId;
        content.message = message;
        return content;
    }

    /**
     * Unlike the library's class, this stub has no getter for the target user id and keeps no
     * extra field.
     */
    public String getOperation() {
        return operation;
    }

    public String getSourceUserId() {
        return sourceUserId;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            object.putOpt("operation", operation);
            object.putOpt("sourceUserId", sourceUserId);
            object.putOpt("targetUserId", targetUserId);
            object.putOpt("message", message);
        } catch (JSONException e) {
            return new byte[0];
        }
        return object.toString().getBytes(Charset.forName("UTF-8"));
    }
}
