/*
 * Stand-in for Rong Cloud IMKit 2.x (io.rong.imkit.RongExtension): the input area of a conversation
 * page: a text box with a send button, and a row with the plugins of the registered extension
 * modules. Sending hands the text to the listener given by the page.
 */
package io.rong.imkit;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class RongExtension extends LinearLayout {

    /** Told the text to send. */
    public interface OnSendListener {
        void onSend(String text);
    }

    private final EditText input;
    private final LinearLayout plugins;
    private OnSendListener sendListener;

    public RongExtension(Context context) {
        this(context, null);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout inputRow = new LinearLayout(context);
        input = new EditText(context);
        inputRow.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (!TextUtils.isEmpty(text.trim()) && sendListener != null) {
                    sendListener.onSend(text);
                    input.setText("");
                }
            }
        });
        inputRow.addView(send);
        addView(inputRow);
        plugins = new LinearLayout(context);
        addView(plugins);
    }

    public void setOnSendListener(OnSendListener listener) {
        sendListener = listener;
    }

    /** Shows one button for each plugin the registered modules offer for the type. */
    public void setPlugins(final Fragment fragment, Conversation.ConversationType type) {
        plugins.removeAllViews();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            for (final IPluginModule plugin : module.getPluginModules(type)) {
                Button button = new Button(getContext());
                button.setText(plugin.obtainTitle(getContext()));
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        plugin.onClick(fragment, RongExtension.this);
                    }
                });
                plugins.addView(button);
            }
        }
    }
}
