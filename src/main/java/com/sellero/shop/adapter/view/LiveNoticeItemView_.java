/*
 * Builds the editable notice row. build() runs the constructor and then onFinishInflate, which
 * inflates view_item_live_notice_layout once and hands a view lookup to the notifier.
 * onViewChanged then assigns the parent's fields by id and attaches two TextWatchers. Their
 * afterTextChanged calls are forwarded to onTitleChanged and onUrlChanged. The watchers are
 * attached before any bind(), so even bind's first setText reaches the parent's callbacks, which
 * is why the parent keeps its skip flags.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sellero.shop.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LiveNoticeItemView_ extends LiveNoticeItemView implements OnViewChangedListener {

    /**
     * Stops a second inflation when onFinishInflate is called both by build() and by the
     * framework.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public LiveNoticeItemView_(Context context) {
        super(context);
        initViewBinding();
    }

    /**
     * Use this method to create rows, because the bare constructor leaves the inputs null and
     * attaches no watchers.
     */
    public static LiveNoticeItemView build(Context context) {
        LiveNoticeItemView_ instance = new LiveNoticeItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_item_live_notice_layout, this);
            notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return LiveNoticeItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void initViewBinding() {
        // This temporarily makes this row's notifier current so the listener registers on it, then
        // restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The inputs, clear controls, divider lines and delete button are looked up by their
        // layout ids.
        titleEdit = (EditText) hasViews.findViewById(R.id.et_nt_title);
        urlEdit = (EditText) hasViews.findViewById(R.id.et_nt_url);
        titleClear = (TextView) hasViews.findViewById(R.id.tv_nt_title_delete);
        urlClear = (TextView) hasViews.findViewById(R.id.tv_nt_url_delete);
        titleLine = hasViews.findViewById(R.id.view_line_title_delete);
        urlLine = hasViews.findViewById(R.id.view_line_url_delete);
        deleteButton = (Button) hasViews.findViewById(R.id.btnDelete);
        {
            // The title input is looked up again for its watcher. If the view is missing, the
            // watcher is skipped rather than failing.
            View view = hasViews.findViewById(R.id.et_nt_title);
            if(view != null) {
                ((TextView) view).addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Only the text after the change is needed, so only afterTextChanged
                        // forwards anything and the other two callbacks are empty.
                        onTitleChanged(s);
                    }
                });
            }
        }
        {
            // The URL input gets the same kind of watcher, with a matching null check.
            View view = hasViews.findViewById(R.id.et_nt_url);
            if(view != null) {
                ((TextView) view).addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // This forwards to onUrlChanged, which handles urlReady and the URL clear
                        // control.
                        onUrlChanged(s);
                    }
                });
            }
        }
    }

}
