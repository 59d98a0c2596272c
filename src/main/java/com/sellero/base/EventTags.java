/*
 * Tag strings that link event bus posts to the @Subscriber methods in BaseActivity.
 */
package com.sellero.base;

public class EventTags {

    public static final String DIALOG_SHOW_TAG = "TAG_EVENT_DIALOG_SHOW";
    public static final String DIALOG_DISMISS_TAG = "TAG_EVENT_DIALOG_DISMISS";
    public static final String TIPS_TAG = "TAG_EVENT_TIPS";

}
