/*
 * Shows a horizontal looping pager of live-stream cards under a tip label, and shrinks the side
 * cards to 90% so the centred card stands out. After the views are bound, initViews gives the
 * pager a gradient background and a horizontal layout manager. It then installs the scroll and
 * layout listeners from setupScrollEffect and wires the tip label's click. Each bind attaches the
 * injected adapter the first time and hands it the model's list. Tapping the tip label opens the
 * live tab for a signed-in user and the login screen otherwise.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.HomeHeaderLiveItemNewAdapter;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.rpc.HomeLiveModel;
import com.sellero.shop.util2.HybridJumper;
import com.lsjwzh.widget.recyclerviewpager.LoopRecyclerViewPager;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_home_index_header_live_layout)
public class HomeHeaderLiveView extends AutoLinearLayout implements ItemBinder<HomeLiveModel> {

    @ViewById(R.id.tv_live_tips)
    TextView liveTipsView;

    @ViewById(R.id.lrViewPage)
    LoopRecyclerViewPager livePager;

    /**
     * Assigned when the view is constructed, before any view lookup, but attached to the pager
     * only on the first bind.
     */
    @Bean
    HomeHeaderLiveItemNewAdapter liveAdapter;

    public HomeHeaderLiveView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        setOrientation(LinearLayout.VERTICAL);
    }

    @AfterViews
    void initViews() {
        livePager.setFocusable(false);
        // Vertical fade from white at the top to light grey at the bottom, painted behind the
        // cards.
        GradientDrawable gradientDrawableHorizontal = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{
                        Color.WHITE, Color.parseColor("#eeeeee"),
                        });
        livePager.setBackgroundDrawable(gradientDrawableHorizontal);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL,false);

        livePager.setLayoutManager(linearLayoutManager);

        // initViews runs once after inflation, so each listener is added once per view.
        setupScrollEffect();
        liveTipsView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null current user counts as signed in; both branches open an in-app route
                // through HybridJumper and differ only in the route string.
                if (AppGlobals.currentUser != null){
                    OpenActivityModel openActivityModel = new OpenActivityModel("bwsc://live_tab");
                    HybridJumper.openActivity(getContext(),openActivityModel);
                }else {
                    OpenActivityModel openActivityModel = new OpenActivityModel("bwsc://user_login");
                    HybridJumper.openActivity(getContext(),openActivityModel);
                }
            }
        });
    }

    @Override
    public void bind(HomeLiveModel model) {
        // Only the first bind attaches the adapter; later binds just replace its data.
        if (livePager.getAdapter() == null) {
            livePager.setAdapter(liveAdapter);
        }
        liveAdapter.setData(model.getList());
    }


    //滑动时缩放两侧的条目(定义ViewPager切换效果)
    void setupScrollEffect() {
        livePager.setHasFixedSize(true);
        livePager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                int childCount = livePager.getChildCount();
                // With no laid-out children there is no card width to measure, so nothing is
                // scaled.
                if (childCount == 0) {
                    return;
                }
                // Every card is assumed to have the first child's width.
                int width = livePager.getChildAt(0).getWidth();

                //两边显示的宽度
                int positionXpeek = (livePager.getWidth() - width) / 2;
                // positionXpeek is the left edge of a centred card; for example, a 1080 px pager
                // with 800 px cards gives 140.
                for (int i = 0; i < childCount; i++) {
                    View child = recyclerView.getChildAt(i);
                    // Cards at or left of the centre slot shrink as they move left. The fraction
                    // runs from 0 at the slot to 1 one card-width further left and is held at 1
                    // beyond that. With the numbers above, left 140 gives scale 1.0 and left -660
                    // gives 0.9.
                    if (child.getLeft() <= positionXpeek) {
                        float fraction;
                        if (child.getLeft() >= positionXpeek - child.getWidth()) {
                            fraction = (positionXpeek - child.getLeft()) * 1.0f / child.getWidth();
                        } else {
                            fraction = 1f;
                        }
                        child.setScaleY(1 - 0.10f * fraction);
                        child.setScaleX(1 - 0.10f * fraction);
                    } else {
                        // Cards right of the slot grow as they near it. The fraction is the gap
                        // from the right peek edge (pager width minus positionXpeek, 940 above)
                        // back to the card's left edge, in card widths. A card at left 940 or
                        // further right stays at 0.9, and one at left 540 gets 0.95.
                        float fraction = 0f;
                        if (child.getLeft() <= recyclerView.getWidth() - positionXpeek) {
                            fraction = (recyclerView.getWidth() - positionXpeek - child.getLeft()) * 1.0f / child.getWidth();
                        }
                        child.setScaleY(0.9f + 0.10f * fraction);
                        child.setScaleX(0.9f + 0.10f * fraction);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });

        livePager.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Sets the side-card scale after a layout, when no scroll has run yet. With fewer
                // than three children, only the neighbour of the current card shrinks: child 1 at
                // position 0, otherwise child 0.
                if (livePager.getChildCount() < 3) {
                    if (livePager.getChildAt(1) != null) {
                        if (livePager.getCurrentPosition() == 0) {
                            View v1 = livePager.getChildAt(1);
                            v1.setScaleY(0.9f);
                            v1.setScaleX(0.9f);
                        } else {
                            View v1 = livePager.getChildAt(0);
                            v1.setScaleY(0.9f);
                            v1.setScaleX(0.9f);
                        }
                    }
                } else {
                    // With three or more children, the first and third are the side cards, and the
                    // middle one keeps its current scale.
                    if (livePager.getChildAt(0) != null) {
                        View v1 = livePager.getChildAt(0);
                        v1.setScaleY(0.9f);
                        v1.setScaleX(0.9f);
                    }
                    if (livePager.getChildAt(2) != null) {
                        View v1 = livePager.getChildAt(2);
                        v1.setScaleY(0.9f);
                        v1.setScaleX(0.9f);
                    }
                }
            }
        });
    }
}
