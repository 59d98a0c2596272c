package com.sellero.shop.fragment.chatui.fragment;

import io.github.rockerhieu.emojicon.EmojiconsFragment;

/**
 * Emoji page of the chat input panel. Emoji and backspace clicks go to the host activity, which
 * implements the emojicon click listeners and types into its edit box.
 */
public class ChatEmotionFragment extends EmojiconsFragment {
}
