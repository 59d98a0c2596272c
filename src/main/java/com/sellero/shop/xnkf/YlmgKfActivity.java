/*
 * Chat screen that adds a close action to the chat library's title bar.
 */
package com.sellero.shop.xnkf;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.xiaoneng.activity.ChatActivity;
import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.uiapi.XNTitleButtonListener;

import com.sellero.shop.R;

public class YlmgKfActivity extends ChatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Ntalker.getExtendInstance().titleBar().setOnViewInflatedListener(new XNTitleButtonListener() {

			@Override
			public void setTitleViewListener(View titleview) {
				// The listener fires when the title bar is inflated; the close button, looked up
				// by id in that view, finishes this activity on click.
				ImageView closeButton = (ImageView) titleview.findViewById(R.id.over_chat);
				closeButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						YlmgKfActivity.this.finish();
					}
				});
			}
		});
	}
}
