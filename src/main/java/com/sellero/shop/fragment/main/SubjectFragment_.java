/*
 * SubjectFragment_ is the concrete SubjectFragment that receives its arguments, string resources
 * and views from outside SubjectFragment's own code. FragmentBuilder_ puts values into an
 * arguments Bundle, and build() attaches that Bundle to a new SubjectFragment_. In onCreate,
 * initInjection copies the arguments and two strings into fields before SubjectFragment's own
 * onCreate runs. After the view is created, onViewCreated fires the notifier, and onViewChanged
 * binds three views and calls initViews. onDestroyView clears the root view and the view fields.
 */
package com.sellero.shop.fragment.main;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.HomeIndexPlatformBean_;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Concrete SubjectFragment that fills in views, string resources and arguments; its FragmentBuilder_
 * creates this class.
 */
public final class SubjectFragment_ extends SubjectFragment implements HasViews, OnViewChangedListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; findViewById, and so every lookup in
     * onViewChanged, reads from it.
     */
    private View rootView;

    @Override
    public View findViewById(int i) {
        // Returns null outside the span from onCreateView to onDestroyView.
        return rootView == null ? null : rootView.findViewById(i);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass's view takes precedence, and the layout is inflated only when it returns
        // null; attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main_subject_layout, container, false);
        }
        return rootView;
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		rootView = null;
		// SubjectFragment code that runs after this point must null-check these views, as
		// updateTabs does for viewPager.
		toolbar = null;
        magicIndicator = null;
        viewPager = null;
	}
	
    /**
     * The builder writes these keys and restoreArguments reads them, so a key renamed on one side
     * only is silently lost.
     */
    public static final String ARG_PLATFORM_BEAN = "homeIndexPlatformBean";

    public static final String ARG_POSITION = "position";

    public static final String ARG_TYPE = "type";

    /**
     * Restored into selectedCatId, not into a field named index.
     */
    public static final String ARG_INDEX = "index";

    public static final String ARG_CID = "cid";

    public static final String ARG_TID = "tid";

    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    /**
     * Typical chain: newBuilder().position(2).cid("7").build() gives a fragment whose position is
     * 2 and whose cid is "7".
     */
    public static SubjectFragment_.FragmentBuilder_ newBuilder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier only for the length of onCreate, then restores the
        // previous one.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        // Runs before super.onCreate so that SubjectFragment's onCreate already sees the arguments
        // and strings.
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
    }

    private void initInjection(Bundle savedInstanceState) {
        Resources resources;
        // Requires the fragment to be attached, which holds during onCreate.
        resources = getActivity().getResources();
        // Registers with the notifier that is installed at this moment, which is injectionHelper,
        // so the later notifyViewChanged reaches onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreArguments();
        // Read once per onCreate from the activity's resources, so they follow its current
        // configuration.
        errorMessage = resources.getString(R.string.toast_error_message);
        progressMessage = resources.getString(R.string.progress_message);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, and through it initViews, once the view exists.
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
        magicIndicator = (MagicIndicator) hasViews.findViewById(R.id.magicIndicator);
        viewPager = (ViewPager) hasViews.findViewById(R.id.viewPager);
        // Runs after all three lookups, because initViews dereferences toolbar and viewPager
        // without checks.
        initViews();
    }

    /**
     * Missing keys keep the field defaults, e.g. position -1 and type 0.
     */
    private void restoreArguments() {
        // A fragment built without setArguments has no Bundle, so every argument field keeps its
        // value.
        Bundle arguments = getArguments();
        if (arguments != null) {
            boolean containsValue;
            containsValue = arguments.containsKey(ARG_PLATFORM_BEAN);
            if (containsValue) {
                // The cast throws ClassCastException if some other Serializable was stored under
                // this key.
                this.platformBean = ((HomeIndexPlatformBean_) arguments
                        .getSerializable(ARG_PLATFORM_BEAN));
            }
            containsValue = arguments.containsKey(ARG_POSITION);
            if (containsValue) {
                this.position = arguments.getInt(ARG_POSITION);
            }
            containsValue = arguments.containsKey(ARG_TYPE);
            if (containsValue) {
                this.type = arguments.getInt(ARG_TYPE);
            }
            containsValue = arguments.containsKey(ARG_INDEX);
            if (containsValue) {
                // Example: a builder call index("12") ends up as selectedCatId "12".
                this.selectedCatId = arguments.getString(ARG_INDEX);
            }
            containsValue = arguments.containsKey(ARG_CID);
            if (containsValue) {
                this.cid = arguments.getString(ARG_CID);
            }
            containsValue = arguments.containsKey(ARG_TID);
            if (containsValue) {
                this.tid = arguments.getString(ARG_TID);
            }
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, SubjectFragment> {

        @Override
        public SubjectFragment build() {
            // The builder always creates SubjectFragment_, even though build() returns
            // SubjectFragment, so the argument, string and view steps above always run.
            SubjectFragment_ fragment = new SubjectFragment_();
            // The Bundle is attached before the fragment is added, and restoreArguments reads it
            // later, in onCreate.
            fragment.setArguments(args);
            return fragment;
        }


        public SubjectFragment_.FragmentBuilder_ platformBean(HomeIndexPlatformBean_ platformBean) {
            // These literal keys must stay equal to the ARG_* constants that restoreArguments
            // reads.
            this.args.putSerializable("homeIndexPlatformBean", platformBean);
            return this;
        }

        public SubjectFragment_.FragmentBuilder_ position(int position) {
            this.args.putInt("position", position);
            return this;
        }

        public SubjectFragment_.FragmentBuilder_ type(int type) {
            this.args.putInt("type", type);
            return this;
        }

        public SubjectFragment_.FragmentBuilder_ index(String index) {
            this.args.putString("index", index);
            return this;
        }

        public SubjectFragment_.FragmentBuilder_ cid(String cid) {
            this.args.putString("cid", cid);
            return this;
        }

        public SubjectFragment_.FragmentBuilder_ tid(String tid) {
            this.args.putString("tid", tid);
            return this;
        }
    }
}
