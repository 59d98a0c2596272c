/*
 * Builds a BindYlhPhoneDialogView from code. The constructor registers the instance with its own
 * notifier, and create then calls onFinishInflate to inflate the layout and fire that notifier. In
 * onViewChanged, all eight view fields are looked up by id, including the ones setClickListeners
 * later hides. setClickListeners runs once they are set, since it touches every one of them.
 */
package com.sellero.shop.dialog.view;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BindYlhPhoneDialogView_ extends BindYlhPhoneDialogView implements OnViewChangedListener {
    /**
     * Records that the layout is already inflated, so a second onFinishInflate does not inflate it
     * again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BindYlhPhoneDialogView_(Context context) {
        super(context);
        init_();
    }

    public static BindYlhPhoneDialogView create(Context context) {
        BindYlhPhoneDialogView_ instance = new BindYlhPhoneDialogView_(context);
        // Inflates the layout right away. A view made in code would otherwise keep null fields
        // until something else called this method.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_dialog_bind_ylh_telephone_layout, this);
            onViewChangedNotifier_.notifyViewChanged(new HasViews() { public View findViewById(int id) { return BindYlhPhoneDialogView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration always goes to the static current notifier, so this instance's notifier is
        // swapped in for the call and the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These ids belong to the inflated layout. If the layout lacks one, that field becomes
        // null and setClickListeners fails on it.
        phoneEditText = (EditText) hasViews.findViewById(R.id.editText);
        inputCountText = (TextView) hasViews.findViewById(R.id.input_charactor);
        introduceText = (TextView) hasViews.findViewById(R.id.personInfo_introduce);
        maxCountText = (TextView) hasViews.findViewById(R.id.max_charactor);
        slashText = (TextView) hasViews.findViewById(R.id.xiegang);
        titleText = (TextView) hasViews.findViewById(R.id.personInfo_title);
        cancelButton = (Button) hasViews.findViewById(R.id.cancel_btn);
        sureButton = (Button) hasViews.findViewById(R.id.sure_btn);
        // Runs after all lookups, because it changes visibility, colour and listeners on these
        // views.
        setClickListeners();
    }
}
