/*
 * Stand-in for Rong Cloud IMLib 2.x (io.rong.imlib.IRongCallback): callbacks of sending a message.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {

    interface ISendMessageCallback {

        /** The message was stored and given its id. */
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
