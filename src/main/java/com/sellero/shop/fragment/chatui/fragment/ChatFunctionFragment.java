/*
 * Offers one picture button that opens the gallery picker. The picked item's Uri returns through
 * onActivityResult, pathOf turns it into a filesystem path, and a new MessageInfo carrying only
 * that path is posted on the default EventBus. Cancelled picks, other request codes and empty
 * results are dropped silently; a Uri that cannot be resolved to a path shows a toast and posts
 * nothing.
 */
package com.sellero.shop.fragment.chatui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sellero.shop.fragment.chatui.base.BaseFragment;
import com.sellero.shop.fragment.chatui.bean.MessageInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * Function page of the chat input panel: picks a picture from the gallery and posts it on EventBus
 * as a MessageInfo whose imageUrl is the local file path, which the chat screen then uploads.
 */
public class ChatFunctionFragment extends BaseFragment {
    private static final int REQUEST_PICK_IMAGE = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view returned by BaseFragment is not used; the panel is built in code as a
        // horizontal LinearLayout.
        super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setGravity(Gravity.CENTER_VERTICAL);
        Button pictureButton = new Button(inflater.getContext());
        pictureButton.setText("图片");
        pictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Started from the fragment rather than the activity, so the result is delivered
                // to this fragment's onActivityResult with REQUEST_PICK_IMAGE.
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
            }
        });
        layout.addView(pictureButton);
        return layout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path = pathOf(data.getData());
        if (path == null) {
            showToast("无法读取图片");
            return;
        }
        MessageInfo message = new MessageInfo();
        message.setImageUrl(path);
        EventBus.getDefault().post(message);
    }

    private String pathOf(Uri uri) {
        // A file Uri already holds the path; any other Uri is resolved by asking its content
        // provider for the DATA column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // An empty cursor yields null, which onActivityResult reports with a toast; the
            // finally block closes the cursor on both return paths.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
