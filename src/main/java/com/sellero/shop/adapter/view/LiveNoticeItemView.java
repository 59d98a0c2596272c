/*
 * An editable row for one live notice, with title and URL inputs, a clear control and divider line
 * for each, and a delete button. bind() fills both inputs from a LiveNoticeBean and wires the
 * buttons. Edits arrive through onTitleChanged and onUrlChanged, which the subclass attaches to
 * the EditTexts, and they are passed on to the adapter's OnTextChangedListener. The titleReady and
 * urlReady flags, shared between bind() and those callbacks, drop the change caused by bind's own
 * setText. Deletion is posted on the default EventBus under "tag_notice_del".
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.adapter.LiveNoticeAdapter;
import com.sellero.shop.rpc.bean.LiveNoticeBean;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

@EViewGroup(R.layout.view_item_live_notice_layout)
public class LiveNoticeItemView extends AutoRelativeLayout implements ItemBinder<LiveNoticeBean> {

    public LiveNoticeItemView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }

    @ViewById
    EditText titleEdit;

    @ViewById
    EditText urlEdit;

    @ViewById
    TextView titleClear;

    @ViewById
    TextView urlClear;

    @ViewById
    View titleLine;

    @ViewById
    View urlLine;

    @ViewById
    Button deleteButton;

    /**
     * The adapter sets this listener. While it is null, edits only toggle the clear controls and
     * nothing is reported.
     */
    LiveNoticeAdapter.OnTextChangedListener textChangedListener;

    @AfterTextChange
    void onTitleChanged(Editable s) {

        // The clear control and its divider are shown only while the field holds text, whether
        // that text came from bind() or from typing.
        if(s.length() == 0) {
            titleClear.setVisibility(View.GONE);
            titleLine.setVisibility(View.GONE);
        } else {
            titleClear.setVisibility(View.VISIBLE);
            titleLine.setVisibility(View.VISIBLE);
        }

        // the first change after bind() comes from setText and is not reported
        if(textChangedListener != null && !titleReady) {
            textChangedListener.onTitleChanged(s.toString());
        }else {
            // Clearing the flag means only one change per bind() is dropped. When no listener is
            // set, this branch runs on every edit and just keeps the flag false.
            titleReady = false;
        }
    }

    @AfterTextChange
    void onUrlChanged(Editable s) {

        if(s.length() == 0) {
            urlClear.setVisibility(View.GONE);
            urlLine.setVisibility(View.GONE);
        } else {
            urlClear.setVisibility(View.VISIBLE);
            urlLine.setVisibility(View.VISIBLE);
        }

        // This uses the same one-shot suppression as the title, but with urlReady.
        if(textChangedListener != null && !urlReady) {
            textChangedListener.onUrlChanged(s.toString());
        }else {
            urlReady = false;
        }
    }

    public void setOnTextChangedListener(LiveNoticeAdapter.OnTextChangedListener listener) {
        textChangedListener = listener;
    }

    /**
     * This flag is true from bind() until the first title change arrives. Each rebind sets it
     * again so that rebind's own setText is the one skipped.
     */
    boolean titleReady = true;

    boolean urlReady = true;

    @Override
    public void bind(LiveNoticeBean notice) {
        // Both flags must be raised before the setText calls below, because those calls fire the
        // text callbacks synchronously.
        titleReady = true;
        urlReady = true;
        if(notice != null) {
            // A null or empty title ends as an empty field, so a reused row never keeps text from
            // an earlier notice.
            if(notice.getTitle() != null && !TextUtils.isEmpty(notice.getTitle())) {
                titleEdit.setText(notice.getTitle());
            } else {
                titleEdit.setText("");
            }

            if(notice.getUrl() != null && !TextUtils.isEmpty(notice.getUrl())) {
                urlEdit.setText(notice.getUrl());
            } else {
                urlEdit.setText("");
            }
        }else {
            titleEdit.setText("");
            urlEdit.setText("");
        }

        titleClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through setText, so the watcher hides the clear control and
                // reports an empty title to the listener.
                titleEdit.setText("");
            }
        });

        urlClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                urlEdit.setText("");
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's tag must be set, and its text must be a decimal integer. For example,
                // the tag "3" is posted as Integer 3, the single event argument.
                EventBus.getDefault().post("tag_notice_del",new Object[]{Integer.valueOf(getTag().toString())});
            }
        });
    }
}
