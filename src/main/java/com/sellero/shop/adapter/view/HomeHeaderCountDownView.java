/*
 * Home-page header block for a timed sale: it loads the sale from the server, shows its title and
 * up to four items, and counts down to the sale's end by the server's clock. setupViews attaches
 * the adapter and schedules loadSecondShop. A successful load calls bind, which stores the sale
 * window and schedules loadServerTime. loadServerTime compares the server time with the window and
 * either hides the countdown or starts a CountDownTimer that drives the CountdownView. The timer
 * is cancelled on detach and rebuilt from a fresh server time on reattach or refresh.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.adapter.HomeCountDownAdapter;
import com.sellero.shop.rpc.HomeSecondShopModel_;
import com.sellero.shop.rpc.ServerTimeModel_;
import com.sellero.shop.rpc.bean.HomeSecondShopBean;
import com.sellero.shop.rpc.bean.item.HomeSecondShopItemBean;
import com.commit451.adapterlayout.AdapterLinearLayout;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_home_index_header_countdown_layout)
public class HomeHeaderCountDownView extends AutoRelativeLayout
        implements ItemBinder<HomeSecondShopBean> {
    @ViewById
    TextView title;
    @ViewById
    CountdownView countDownView;
    @ViewById
    AdapterLinearLayout list;

    @Bean
    HomeCountDownAdapter adapter;

    /**
     * Loaded asynchronously and lazily; the subclass creates the model only when a load actually
     * runs.
     */
    @Model(async = true, lazy = true, orderBy = "ylms")
    @ServerModel
    HomeSecondShopModel_ secondShopModel;

    @Model(async = true, lazy = true, orderBy = "serverTime")
    @ServerModel
    ServerTimeModel_ serverTimeModel;

    /**
     * All three times share one unit; the timer setup below treats them as seconds. The timer
     * field is kept so that a running countdown can be cancelled before another one starts.
     */
    long startTime, endTime, serverTime;
    CountDownTimer timer;

    public HomeHeaderCountDownView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }

    @AfterViews
    void setupViews() {
        list.setAdapter(adapter);
        loadSecondShop();
    }

    @Override
    public void bind(HomeSecondShopBean data) {
        title.setText(data.getTitle());
        startTime = data.getStarttime();
        endTime = data.getEndtime();

        List<HomeSecondShopItemBean> items = data.getData();
        // A null or empty list hides the whole block and skips the server-time load, so no
        // countdown starts.
        if (items == null || items.isEmpty()) {
            setVisibility(GONE);
        } else {
            // Show at most four items
            if (items.size() > 4) {
                // subList gives the first four entries; for example, six items keep indices 0 to
                // 3.
                items = items.subList(0, 4);
            }
            adapter.setData(items);
            setVisibility(View.VISIBLE);
            // The countdown depends on the items, so the server time is only fetched once the
            // adapter has data.
            loadServerTime();
        }
    }

    public void refresh() {
        // Re-syncs the countdown with the server clock without reloading the sale itself.
        loadServerTime();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A countdown stopped on detach is redone from a fresh server time.
        if (timer != null) {
            loadServerTime();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops ticks from updating a view that is off screen. The field keeps its value, which is
        // how onAttachedToWindow knows to reload.
        if (timer != null) {
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }

    @UiThread(delay = 1000L)
    void loadSecondShop() {
        Action.$LoadModel(secondShopModel);
        if (Action.LoadModel.Failed) {
            setVisibility(GONE);
        }
        Action.$UIThread();
        if (secondShopModel.getCode() == 1) {
            setVisibility(View.VISIBLE);
            bind(secondShopModel.getSencondshop());
        } else {
            // The server's message is shown as a toast before the block is hidden.
            Action.$Toast(secondShopModel.getMsg());
            setVisibility(GONE);
        }
    }

    @UiThread(delay = 500L)
    void loadServerTime() {
        if (adapter.getItemCount() == 0) {
            return;
        }
        Action.$LoadModel(serverTimeModel);
        if (Action.LoadModel.Failed) {
        }
        if (serverTimeModel.getCode() == 1) {
            serverTime = serverTimeModel.getData().getTime();
            Action.$UIThread();

            // Any earlier timer is cancelled first, so two timers never drive the same
            // CountdownView at once.
            if (timer != null) {
                timer.cancel();
            }

            // Outside the sale period the countdown is hidden
            if (serverTime < startTime) {
                adapter.setCountDownVisible(true);
                countDownView.setVisibility(GONE);
            } else if (serverTime > endTime) {
                adapter.setCountDownVisible(true);
                countDownView.setVisibility(GONE);
            } else {
                adapter.setCountDownVisible(false);
                countDownView.setVisibility(VISIBLE);
                // For example, endTime 1000 and serverTime 940 give 60, so the timer runs for
                // 60000 ms and ticks once a second.
                long start = endTime - serverTime;
                // Times are in seconds, the timer works in milliseconds
                timer = new CountDownTimer(start * 1000L, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Each tick restarts the CountdownView from the remaining milliseconds,
                        // which keeps it in step with the timer.
                        countDownView.start(millisUntilFinished);
                    }

                    @Override
                    public void onFinish() {
                        countDownView.setVisibility(GONE);
                    }
                };
                timer.start();
            }
        }
    }
}
