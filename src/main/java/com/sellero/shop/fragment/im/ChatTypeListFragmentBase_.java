/*
 * Wraps ChatTypeListFragmentBase so that its toolbar view and conversationType argument are filled
 * in around the fragment lifecycle. During onCreate this instance's notifier is made current, the
 * fragment registers itself as a listener and reads conversationType from its arguments. After
 * onViewCreated the notifier calls onViewChanged, which finds the toolbar through rootView and
 * then calls setupView. The nested builder creates instances with an argument bundle, and the
 * Router annotation maps the route name img_chat_type_list to this class.
 */
package com.sellero.shop.fragment.im;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.shop.R;

@com.github.mzule.activityrouter.annotation.Router(value = "img_chat_type_list")
public final class ChatTypeListFragmentBase_ extends ChatTypeListFragmentBase implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Argument key read by readArguments; the builder's conversationType method writes the same
     * literal string, so the two must stay equal.
     */
    public static final String KEY_CONVERSATION_TYPE = "conversationType";

    private final org.androidannotations.api.view.OnViewChangedNotifier notifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped only while initialization runs, so the registration in
        // initInjectedFields lands on this instance's notifier; the previous notifier is put back
        // afterwards.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(notifier);
        initInjectedFields(savedInstanceState); super.onCreate(savedInstanceState); org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups go through rootView, so this returns null before onCreateView and after
        // onDestroyView.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Inflates the chat layout only when the superclass supplied no view of its own.
            rootView = inflater.inflate(R.layout.fragment_im_chat_layout, container, false);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references once the view is gone; the next onCreateView and onViewChanged
        // set them again.
        rootView = null;

        toolbar = null;
    }

    private void initInjectedFields(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);

        readArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        notifier.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Runs after the view exists; toolbar is non-null only if the layout contains
        // R.id.toolbar, and setupView is called after the lookup so it can use it.
        toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);

        setupView();
    }

    private void readArguments() {
        Bundle args__ = getArguments();
        if (args__ != null) {
            // conversationType keeps its previous value when there are no arguments or the key is
            // absent.
            if (args__.containsKey(KEY_CONVERSATION_TYPE)) {
                conversationType = args__.getString(KEY_CONVERSATION_TYPE);
            }
        }
    }

    public static class FragmentBuilder_ extends org.androidannotations.api.builder.FragmentBuilder {

        @Override
        public Object build() {
            return buildFragment();
        }

        public com.sellero.shop.fragment.im.ChatTypeListFragmentBase buildFragment() {
            ChatTypeListFragmentBase_ frag = new ChatTypeListFragmentBase_();
            frag.setArguments(args);
            return frag;
        }

        public com.sellero.shop.fragment.im.ChatTypeListFragmentBase_.FragmentBuilder_ conversationType(String conversationType) {
            args.putString("conversationType", conversationType);
            return this;
        }
    }
}
