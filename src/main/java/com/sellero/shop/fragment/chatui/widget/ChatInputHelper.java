/*
 * Keeps the input bar in one of three states: keyboard shown, a panel open on one pager page, or
 * voice mode with editText hidden. The open panel is known only from emotionLayout's visibility
 * together with the pager's current item, so togglePanel reads both to choose between closing and
 * switching. Every setter except setChatList must run before build, because build attaches
 * listeners straight to those views; setChatList may be skipped. The send and add buttons follow
 * the text, through afterTextChanged and the call at the end of build.
 */
package com.sellero.shop.fragment.chatui.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.sellero.shop.fragment.chatui.bean.MessageInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * Drives the chat input bar: the emotion and function panels (pages 0 and 1 of the pager in the
 * emotion layout), the soft keyboard, the voice/text switch and the send button. Sending posts a
 * MessageInfo with the typed text on EventBus. Built with create(activity), the setters and build().
 */
public class ChatInputHelper {
    /**
     * Page indexes in viewPager; togglePanel compares them with getCurrentItem to tell a second
     * tap on the same button from a switch.
     */
    private static final int PAGE_EMOTION = 0;
    private static final int PAGE_FUNCTION = 1;

    /**
     * Taken once from the activity given to create, and used for every keyboard show and hide on
     * editText.
     */
    private final InputMethodManager inputManager;
    private View emotionLayout;
    private ViewPager viewPager;
    /**
     * Optional; when set, it is asked to lay out again after a panel opens.
     */
    private View chatList;
    private EditText editText;
    private View emotionButton;
    private View addButton;
    private View sendButton;
    private View voiceButton;
    private TextView voiceText;

    private ChatInputHelper(Activity activity) {
        this.inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static ChatInputHelper create(Activity activity) {
        return new ChatInputHelper(activity);
    }

    public ChatInputHelper setEmotionLayout(View emotionLayout) {
        this.emotionLayout = emotionLayout;
        return this;
    }

    public ChatInputHelper setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        return this;
    }

    public ChatInputHelper setChatList(View chatList) {
        this.chatList = chatList;
        return this;
    }

    public ChatInputHelper setEditText(EditText editText) {
        this.editText = editText;
        return this;
    }

    public ChatInputHelper setEmotionButton(View emotionButton) {
        this.emotionButton = emotionButton;
        return this;
    }

    public ChatInputHelper setAddButton(View addButton) {
        this.addButton = addButton;
        return this;
    }

    public ChatInputHelper setSendButton(View sendButton) {
        this.sendButton = sendButton;
        return this;
    }

    public ChatInputHelper setVoiceButton(View voiceButton) {
        this.voiceButton = voiceButton;
        return this;
    }

    public ChatInputHelper setVoiceText(TextView voiceText) {
        this.voiceText = voiceText;
        return this;
    }

    /**
     * Wires the listeners. The send button shows only while there is text; otherwise the add
     * button takes its place.
     */
    public ChatInputHelper build() {
        emotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(PAGE_EMOTION);
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(PAGE_FUNCTION);
            }
        });
        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible voiceText means voice mode. Example: a tap while it is GONE shows
                // voiceText, hides editText, the panel and the keyboard; the keyboard comes back
                // only on the tap that returns to text.
                boolean toVoice = voiceText.getVisibility() != View.VISIBLE;
                voiceText.setVisibility(toVoice ? View.VISIBLE : View.GONE);
                editText.setVisibility(toVoice ? View.GONE : View.VISIBLE);
                hideAll();
                if (!toVoice) {
                    showSoftInput();
                }
            }
        });
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The panel closes when the finger lifts. Returning false keeps the EditText's own
                // touch handling, so focus and cursor still work.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setEmotionVisible(false);
                }
                return false;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendButton();
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text posts nothing, but text made only of spaces is sent, because isEmpty
                // checks only the length.
                String text = editText.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                MessageInfo message = new MessageInfo();
                message.setContent(text);
                // Only the content is set on the message; subscribers of the default EventBus
                // receive it.
                EventBus.getDefault().post(message);
                // Clearing the field fires afterTextChanged, which hides the send button and
                // brings back the add button.
                editText.setText("");
            }
        });
        // Sets the first button state for any text editText already holds.
        updateSendButton();
        return this;
    }

    /**
     * Shows or hides the panel area under the input bar.
     */
    public void setEmotionVisible(boolean visible) {
        emotionLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the panels and the soft keyboard.
     */
    public void hideAll() {
        setEmotionVisible(false);
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private void togglePanel(int page) {
        // A tap on the button of the panel already open closes it and brings the keyboard back.
        // Otherwise the pager switches page and the panel opens. Example: panel open on page 0,
        // add tapped, page 1 is shown and the panel stays open.
        if (emotionLayout.getVisibility() == View.VISIBLE && viewPager.getCurrentItem() == page) {
            setEmotionVisible(false);
            showSoftInput();
        } else {
            // The keyboard is hidden before the panel is shown, so the two are not up together.
            inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            viewPager.setCurrentItem(page);
            setEmotionVisible(true);
            if (chatList != null) {
                // Makes the list measure again against the space left once the panel is visible.
                chatList.requestLayout();
            }
        }
    }

    private void showSoftInput() {
        // Focus comes first, because showSoftInput acts only on the focused view.
        editText.requestFocus();
        inputManager.showSoftInput(editText, 0);
    }

    private void updateSendButton() {
        // Checks length only, so a single space already shows the send button.
        boolean hasText = editText.getText().length() > 0;
        sendButton.setVisibility(hasText ? View.VISIBLE : View.GONE);
        addButton.setVisibility(hasText ? View.GONE : View.VISIBLE);
    }
}
