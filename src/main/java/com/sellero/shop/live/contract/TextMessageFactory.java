/*
 * Builds RongIM TextMessage objects from a message string. Plain text can be created as is, with a
 * Bundle of extras, with a tag, or with color, size and extras, and there are dedicated variants
 * for notice, gift, like and enter messages, some of which also take a tag.
 */
package com.sellero.shop.live.contract;

import android.os.Bundle;

import io.rong.message.TextMessage;

public interface TextMessageFactory {
    TextMessage createText(String message);

    TextMessage createTextWithExtras(String message, Bundle extras);

    TextMessage createTextWithTag(String message, String tag);

    TextMessage createStyledText(String message, String color, String size, Bundle extras);

    TextMessage createNoticeText(String message);

    TextMessage createNoticeTextWithTag(String message, String tag);

    TextMessage createGiftText(String message);

    TextMessage createGiftTextWithTag(String message, String tag);

    TextMessage createLikeText(String message);

    TextMessage createEnterText(String message);
}
