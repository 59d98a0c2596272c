package com.ogow.libs.event;

/**
 * An event posted on the event bus: a code that tells the receivers what happened, and the data
 * or the arguments that go with it.
 */
public class EventMessage {

    private final int code;
    private final Object data;
    private final Object[] args;

    public EventMessage(int code) {
        this(code, null);
    }

    public EventMessage(int code, Object data) {
        this.code = code;
        this.data = data;
        this.args = data == null ? new Object[0] : new Object[]{data};
    }

    /**
     * Carries two arguments, read back through {@link #getArgs()} in this order.
     */
    public EventMessage(int code, Object first, Object second) {
        this.code = code;
        this.data = first;
        this.args = new Object[]{first, second};
    }

    public int getCode() {
        return code;
    }

    /**
     * The same as {@link #getCode()}.
     */
    public int getType() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public Object[] getArgs() {
        return args;
    }

    /**
     * The same as {@link #getArgs()}.
     */
    public Object[] getParams() {
        return args;
    }
}
