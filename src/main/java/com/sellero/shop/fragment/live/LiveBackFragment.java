/*
 * Plays a recorded live session through the fields that LiveBackFragmentBase declares. The Builder
 * packs a LiveJoinBean and a live id into the argument bundle, and onCreate copies them back and
 * loads the seekbar thumb drawable. onCreateView inflates the playback layout. Once the view
 * exists, onViewCreated fires the notifier, which calls onViewChanged to look up each widget by
 * id, attach click listeners that forward to the base class handlers, and finally run setupViews.
 * onDestroyView clears every view reference, so nothing from a torn-down layout is reused before
 * the next onViewChanged.
 */
package com.sellero.shop.fragment.live;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.sellero.shop.R;
import com.sellero.shop.fragment.live.control.MediaController;
import com.sellero.shop.rpc.bean.LiveJoinBean;
import com.pili.pldroid.player.widget.PLVideoView;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LiveBackFragment extends LiveBackFragmentBase implements HasViews, OnViewChangedListener {
    /**
     * injectArguments and the Builder use the literals "data" and "liveid" rather than these
     * constants, so changing a constant alone does not change the bundle key that is read or
     * written.
     */
    public static final String ARG_DATA = "data";
    public static final String ARG_LIVE_ID = "liveid";
    /**
     * Owned by this fragment; the listener registered in injectDependencies lands here because
     * onCreate installs this notifier first.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    /**
     * Set in onCreateView and cleared in onDestroyView; findViewById below resolves ids only
     * against it.
     */
    private View rootView;
    /**
     * The cached fields point to the same widgets as the base fields and are assigned only when
     * that widget exists and a click listener was attached.
     */
    private ImageView cachedShareImage;
    private Button cachedAttentionButton;
    private TextView cachedComplainButton;
    private ImageView cachedCloseImage;

    public static LiveBackFragment.Builder builder() {
        return new LiveBackFragment.Builder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier the current one so that registerOnViewChangedListener inside
        // injectDependencies attaches to viewNotifier; the previous notifier is put back
        // afterwards so other registrations are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        this.injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, which is why onViewChanged
        // null-checks each clickable view before attaching a listener.
        return this.rootView == null?null:this.rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass takes priority; the layout is inflated only when it
        // returns null, with attachToRoot false because the fragment manager adds the view to the
        // container itself.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if(this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_live_back_layout, container, false);
        }

        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets the old view tree be collected; the fields stay null until
        // onViewCreated runs onViewChanged again.
        this.rootView = null;
        this.videoView = null;
        this.headerImage = null;
        this.shareImage = null;
        this.closeImage = null;
        this.customerOneImage = null;
        this.customerTwoImage = null;
        this.customerThreeImage = null;
        this.nameText = null;
        this.statusText = null;
        this.uidText = null;
        this.customerNumsText = null;
        this.complainButton = null;
        this.attentionButton = null;
        this.productImage = null;
        this.mediaController = null;
        this.cachedAttentionButton = null;
        this.cachedComplainButton = null;
        this.cachedCloseImage = null;
        this.cachedShareImage = null;
    }

    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.injectArguments();
        // getActivity() is used here, so this must run from onCreate, after the fragment is
        // attached.
        this.seekbarThumb = ContextCompat.getDrawable(this.getActivity(), R.drawable.shape_live_control_seekbar_thumb_normal);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged with this fragment, so the lookups there go through findViewById
        // above and therefore through rootView.
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.videoView = (PLVideoView)hasViews.findViewById(R.id.videoView);
        this.headerImage = (ImageView)hasViews.findViewById(R.id.imgHeader);
        this.shareImage = (ImageView)hasViews.findViewById(R.id.imgShare);
        this.closeImage = (ImageView)hasViews.findViewById(R.id.imgClose);
        this.customerOneImage = (ImageView)hasViews.findViewById(R.id.imgCustomerOne);
        this.customerTwoImage = (ImageView)hasViews.findViewById(R.id.imgCustomerTwo);
        this.customerThreeImage = (ImageView)hasViews.findViewById(R.id.imgCustomerThree);
        this.nameText = (TextView)hasViews.findViewById(R.id.tvName);
        this.statusText = (TextView)hasViews.findViewById(R.id.tvStatus);
        this.uidText = (TextView)hasViews.findViewById(R.id.tvUid);
        this.customerNumsText = (TextView)hasViews.findViewById(R.id.tvCustomerNums);
        this.complainButton = (TextView)hasViews.findViewById(R.id.btnComplain);
        this.attentionButton = (Button)hasViews.findViewById(R.id.btnAttention);
        this.productImage = (BGABadgeImageView)hasViews.findViewById(R.id.imgProduct);
        this.mediaController = (MediaController)hasViews.findViewById(R.id.mediaController);
        // A click listener is attached only when its view was found; a missing id leaves both the
        // base field and the cached field null.
        if(this.attentionButton != null) {
            this.cachedAttentionButton = this.attentionButton;
            this.cachedAttentionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.sellero.shop.fragment.live.LiveBackFragment.this.onAttentionClick();
                }
            });
        }

        if(this.complainButton != null) {
            this.cachedComplainButton = this.complainButton;
            this.cachedComplainButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.sellero.shop.fragment.live.LiveBackFragment.this.onComplainClick();
                }
            });
        }

        if(this.closeImage != null) {
            this.cachedCloseImage = this.closeImage;
            this.cachedCloseImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.sellero.shop.fragment.live.LiveBackFragment.this.onCloseClick();
                }
            });
        }

        if(this.shareImage != null) {
            this.cachedShareImage = this.shareImage;
            this.cachedShareImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.sellero.shop.fragment.live.LiveBackFragment.this.onShareClick();
                }
            });
        }

        // Runs last because setupViews dereferences the view fields directly, so they must all be
        // assigned first.
        this.setupViews();
    }

    private void injectArguments() {
        Bundle args = this.getArguments();
        // A missing key leaves the field unchanged, which is null on a freshly built fragment.
        if(args != null && args.containsKey("data")) {
            this.liveJoinBean = (LiveJoinBean)args.getSerializable("data");
        }

        if(args != null && args.containsKey("liveid")) {
            this.liveId = args.getString("liveid");
        }

    }

    /**
     * Chained use such as builder().setData(bean).setLiveId(id).build() yields a LiveBackFragment
     * whose arguments carry both values for injectArguments to read.
     */
    public static class Builder extends FragmentBuilder {
        public LiveBackFragment.Builder setData(LiveJoinBean data) {
            this.args.putSerializable("data", data);
            return this;
        }

        public LiveBackFragment.Builder setLiveId(String liveId) {
            this.args.putString("liveid", liveId);
            return this;
        }

        @Override
        public LiveBackFragmentBase build() {
            return this.buildFragment();
        }

        public LiveBackFragmentBase buildFragment() {
            LiveBackFragment fragment_ = new LiveBackFragment();
            fragment_.setArguments(this.args);
            return fragment_;
        }
    }
}
