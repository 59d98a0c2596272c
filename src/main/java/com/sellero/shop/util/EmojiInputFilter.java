/*
 * Rejects any edit whose inserted text contains a character in the pattern's ranges and shows a
 * toast instead; it is meant to be added to a text field's input filters.
 */
package com.sellero.shop.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.ogow.libs.util.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiInputFilter implements InputFilter {

    /**
     * Java matches the surrogate pairs as whole code points, so the first two ranges cover U+1F000
     * to U+1F7FF and the third covers U+2600 to U+27FF.
     */
    Pattern emojiPattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
            Pattern.UNICODE_CASE |
                    Pattern.CASE_INSENSITIVE);
    Context context;

    public EmojiInputFilter(Context context) {
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The whole source is searched, not only start to end; returning "" drops the entire
        // insertion, while null lets the platform accept it unchanged.
        Matcher emojiMatcher = emojiPattern.matcher(source);
        if (emojiMatcher.find()) {
            ToastUtils.showToast("暂不支持表情和特殊符号");
            return "";
        }
        return null;
    }
}
