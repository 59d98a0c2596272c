/*
 * FeedBackFragment subclass, reachable by the "feed_back" route, that binds the feedback form's
 * views after its view exists. It attaches click handlers for submit and add-image, then calls
 * initViews(). onCreate registers it with its own OnViewChangedNotifier. onViewCreated fires that
 * notifier, and onViewChanged finds the views through rootView. onDestroyView clears every view
 * reference, including the two listener aliases.
 */
package com.sellero.shop.fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.view.RectangleGridLayout;
import com.github.mzule.activityrouter.annotation.Router;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Router(value = "feed_back")
public final class FeedBackFragment_ extends FeedBackFragment implements HasViews, OnViewChangedListener {

    private View rootView;

    private final OnViewChangedNotifier viewRegistry = new OnViewChangedNotifier();

    private ImageView cameraButton;

    private Button submitButton4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier so that bindAnnotations registers with it, then
        // restores the previous one. This leaves other components' registrations intact.
        OnViewChangedNotifier previouslyRegisteredViewNotifier = OnViewChangedNotifier.replaceNotifier(viewRegistry);
        bindAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previouslyRegisteredViewNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null when there is no root view, meaning before onCreateView or after
        // onDestroyView.
        return (rootView == null) ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The parent's view wins if it returns one. Otherwise the layout is inflated without
        // attaching, because the fragment manager adds it to the container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_feed_back_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing all view fields, including the aliases, keeps destroyed views from being held
        // while the fragment object lives on.
        rootView = null;
        toolbar = null;
        contentInput = null;
        imageGrid = null;
        submitButton = null;
        countText = null;
        imageLayout = null;
        addIcon = null;
        cameraButton = null;
        submitButton4 = null;
    }

    private void bindAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's onViewCreated, which triggers onViewChanged below.
        viewRegistry.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        contentInput = ((EditText) hasViews.findViewById(R.id.Write_comment_body));
        imageGrid = ((GridView) hasViews.findViewById(R.id.noScrollgridview));
        submitButton = ((Button) hasViews.findViewById(R.id.btn_submit));
        countText = ((TextView) hasViews.findViewById(R.id.tv_feedback_restnum));
        imageLayout = ((RectangleGridLayout) hasViews.findViewById(R.id.gridlayout_pic));
        addIcon = ((ImageView) hasViews.findViewById(R.id.imagebutton_comment_camara));
        // If the layout has no btn_submit, no click handler is attached and submitButton4 stays
        // null.
        if (submitButton != null) {
            // submitButton4 refers to the same Button as submitButton. A click calls
            // submitFeedback() on this fragment.
            submitButton4 = submitButton;
            submitButton4.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FeedBackFragment_.this.submitFeedback();

                }
            });
        }
        // Same pattern for the add-image icon: it is aliased as cameraButton, and a click calls
        // onAddImageClicked().
        if (addIcon != null) {
            cameraButton = addIcon;
            cameraButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FeedBackFragment_.this.onAddImageClicked();

                }
            });
        }
        // initViews() runs only after every field is bound and both listeners are attached.
        initViews();
    }

    /**
     * Extends the raw FragmentBuilder, so build() returns Object. newInstance() gives the typed
     * fragment with the builder's args as its arguments.
     */
    public static class FragmentBuilder_ extends FragmentBuilder {

        @Override
        public Object build() {
            return newInstance();
        }

        public FeedBackFragment newInstance() {
            FeedBackFragment fragment_ = new FeedBackFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
