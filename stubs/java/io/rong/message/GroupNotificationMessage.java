/*
 * Stand-in for Rong Cloud IMLib 2.x (io.rong.message.GroupNotificationMessage): a change of a group
 * (operation "Add", "Quit", "Kicked", "Rename", "Bulletin") with its JSON data, stored but not
 * counted.
 */
package io.rong.message;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:GrpNtf", flag = MessageTag.ISPERSISTED)
public class GroupNotificationMessage extends MessageContent {

    private String operatorUserId;
    private String operation;
    private String data;
    private String message;

    public GroupNotificationMessage(byte[] bytes) {
        try {
            JSONObject object = new JSONObject(new String(bytes, Charset.forName("UTF-8")));
            operatorUserId = object.optString("operatorUserId", null);
            operation = object.optString("operation", null);
            data = object.optString("data", null);
            message = object.optString("message", null);
        } catch (JSONException e) {
            operation = null;
        }
    }

    private GroupNotificationMessage() {
    }

    public static GroupNotificationMessage obtain(String operatorUserId, String operation, String data, String message) {
        GroupNotificationMessage content = new GroupNotificationMessage();
        content.operatorUserId = operatorUserId;
        content.operation = operation;
        content.data = data;
        content.message = message;
        return content;
    }

    /**
     * This stub has no getter for the operator's user id and keeps no extra field, both of which
     * the library's class has.
     */
    public String getOperation() {
        return operation;
    }

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            object.putOpt("operatorUserId", operatorUserId);
            object.putOpt("operation", operation);
            object.putOpt("data", data);
            object.putOpt("message", message);
        } catch (JSONException e) {
            return new byte[0];
        }
        return object.toString().getBytes(Charset.forName("UTF-8"));
    }
}
