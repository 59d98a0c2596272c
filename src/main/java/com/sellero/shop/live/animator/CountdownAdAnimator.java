/*
 * Runs a floating countdown label that turns into a tap prompt when the count ends and can be
 * dragged around the screen. Callers use one lazily created shared instance. wrapView binds the
 * label, and updateAll loads the start value and attaches the click and drag listeners. Each
 * hide() call counts down one step and writes the time through notifyChanged. At zero the label
 * shows the prompt in a highlight colour; a tap then subscribes the tick callback to a timer
 * source, which posts an event carrying the start value. show() resets and pauses the count, and
 * setOverlayView hides the label and cancels the timer subscription.
 */
package com.sellero.shop.live.animator;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.live.chat.LiveRxHelper;
import com.sellero.shop.live.contract.LiveViewController;
import com.ogow.libs.event.EventMessage;
import com.ogow.libs.util.AppContext;
import com.ogow.libs.util.DisplayUtils;
import com.ogow.libs.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

public class CountdownAdAnimator implements LiveViewController {

    private TextView adText;

    /**
     * Set by notifyChanged only when the shown text contains the tap prompt. The click listener
     * acts only while it is true and clears it, so one prompt allows one timer start.
     */
    private boolean readyToClick = false;
    private Subscription clickSubscription;

    /**
     * Built once per instance and reused for every subscription made on click.
     */
    private rx.Observable<Long> clickSource = LiveRxHelper.timerFor(10);
    private rx.functions.Action1<Long> tickCallback;

    /**
     * Start value from updateAll; it is also the payload of every posted tick event.
     */
    private int seconds = 0;
    /**
     * Remaining countdown steps; hide() removes one per call.
     */
    private long millis = 0;

    /**
     * While true, hide() does nothing. updateAll clears it; show() sets it again, and so does
     * running out of steps.
     */
    private boolean paused = true;

    public static CountdownAdAnimator instance;

    public static CountdownAdAnimator getInstance() {
        if (instance == null) {
            instance = new CountdownAdAnimator();
        }
        return instance;
    }

    @Override
    public void setOverlayView(View rootView) {
        if (rootView != null) {
            ViewStub vs = (ViewStub) rootView.findViewById(R.id.viewsub_linggirl);
            if (vs != null) {
                // Whether the label is inflated now or already existed, it ends up hidden.
                vs.inflate().setVisibility(View.GONE);
            } else {
                View target = rootView.findViewById(R.id.tv_float_ad);
                if (target != null) {
                    target.setVisibility(View.GONE);
                }
            }
        }

        if (clickSubscription != null && !clickSubscription.isUnsubscribed()) {
            // Cancelling here stops tick events once the overlay goes away.
            clickSubscription.unsubscribe();
        }
    }

    @Override
    public View wrapView(View rootView) {
        TextView adView = null;
        if (rootView != null) {
            ViewStub vs = (ViewStub) rootView.findViewById(R.id.viewsub_linggirl);
            if (vs != null) {
                adView = (TextView) vs.inflate();
            } else {
                adView = (TextView) rootView.findViewById(R.id.tv_float_ad);
                if (adView != null) {
                    adView.setVisibility(View.VISIBLE);
                }
            }
        }

        adText = adView;

        // Must run before any tap can subscribe, because the click handler hands tickCallback to
        // the timer as it is.
        ensureTickCallback();

        return adView;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public boolean isVisible() {
        return adText != null;
    }

    @Override
    public void updateAll(Object... data) {
        // data must start with an Integer; null or empty data throws. Example: 2 gives 120 steps,
        // and the first hide() then shows 01:59.
        seconds = (Integer) data[0];

        millis = seconds * 60;

        // The listeners are attached on every updateAll, and each call replaces the ones set
        // before on the label.
        bindClick();
        bindTouch();

        paused = false;
    }

    @Override
    public void show() {

        // Despite its name, this stops the countdown: the values are zeroed and hide() becomes a
        // no-op until the next updateAll.
        seconds = 0;
        millis = 0;

        paused = true;
    }

    @Override
    public void notifyChanged(Object... data) {
        if (data != null && data.length > 0) {
            String tip = (String) data[0];
            if (!StringUtils.isEmpty(tip)) {
                if (adText != null) {
                    // "failed" is turned into the tap prompt by calling this method again, so the
                    // prompt styling below applies to it.
                    if (tip.equals("failed")) {
                        notifyChanged(" 快点我！");
                    } else {
                        adText.setText(tip);
                        // The prompt is detected by substring, so any text containing it enables
                        // tapping and the highlight colour.
                        if (tip.contains("快点我")) {
                            readyToClick = true;
                            adText.setTextColor(AppContext.get().getResources().getColor(R.color.color_ffb400));
                        } else {
                            readyToClick = false;
                            adText.setTextColor(AppContext.get().getResources().getColor(R.color.white));
                        }
                    }
                }
            }
        }
    }

    // 倒计时递减并刷新显示，结束后提示点击
    @Override
    public void hide() {
        // This is the countdown tick: each call while running removes one step and shows what
        // remains, or shows the prompt once none are left.
        if (!paused) {
            if (millis > 0) {
                millis--;
                long hour = millis / 3600;
                long min = (millis % 3600) / 60;
                long second = millis % 60;

                // Hours appear only when nonzero, and every part is padded to two digits. For
                // example, 3725 steps left shows 01:02:05 and 59 shows 00:59.
                String tip = (hour > 0 ? ((hour > 9 ? hour : "0" + hour) + ":") : "") + (min > 9 ? min : "0" + min) + ":" + (second > 9 ? second : "0" + second);
                notifyChanged(tip);
            } else {
                // Pausing first stops later hide() calls from writing the prompt again.
                paused = true;
                notifyChanged(" 快点我！");
            }
        }
    }

    @Override
    public void setMode(int mode) {

    }

    @Override
    public Object getData() {
        return null;
    }

    @Override
    public void update(Object data) {

    }

    public void bindClick() {
        if (adText != null) {
            adText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (readyToClick) {
                        readyToClick = false;
                        if (clickSubscription != null && !clickSubscription.isUnsubscribed()) {
                            clickSubscription.unsubscribe();
                        }

                        // The earlier subscription is cancelled first, so at most one timer feeds
                        // the callback.
                        clickSubscription = LiveRxHelper.subscribeTimer(clickSource, tickCallback);
                    }
                }
            });
        }
    }

    private void ensureTickCallback() {
        if (tickCallback == null) {
            tickCallback = new rx.functions.Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    publishTick(aLong);
                }

                public void publishTick(Long aLong) {
                    // Posts event code 22 with the start value, not the remaining steps.
                    EventBus.getDefault().post(new EventMessage(22, seconds));
                }
            };
        }
    }

    public void bindTouch() {
        if (adText != null) {
            adText.setOnTouchListener(new View.OnTouchListener() {
                // Drag state kept per listener: whether a drag happened since the last down, plus
                // the time and raw position of the last reference point.
                private boolean moved;
                private long lastTime;
                private int lastX;
                private int lastY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean result = true;
                    // Returning false leaves the event to the view's own click handling; returning
                    // true consumes it.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            lastTime = System.currentTimeMillis();
                            moved = false;
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();

                            // The down is not consumed, so a plain tap still reaches the click
                            // listener.
                            result = false;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Moves within 100 ms of the down are passed on, so a quick tap is not
                            // taken for a drag.
                            if (System.currentTimeMillis() - lastTime > 100) {
                                moved = true;
                                int screenWidth = DisplayUtils.getScreenWidth(v.getContext());
                                int screenHeight = DisplayUtils.getScreenHeight(v.getContext());

                                int dX = (int) event.getRawX() - lastX;
                                int dY = (int) event.getRawY() - lastY;

                                // 限定view只在屏幕内移动
                                int left = v.getLeft();
                                int top = v.getTop();

                                // A step is applied only if it keeps the view in bounds.
                                // The screen width serves as the right limit, and the screen
                                // height minus the status bar serves as the bottom limit.
                                if ((dX > 0 && v.getTranslationX() + dX <= screenWidth - v.getRight())
                                        || (dX < 0 && v.getTranslationX() > 0
                                        && Math.abs(v.getTranslationX() + dX) >= left)
                                        || (dY > 0 && v.getTranslationY() + dY <= screenHeight
                                        - v.getBottom() - DisplayUtils.getStatusBarHeight(AppContext.get()))
                                        || (dY < 0 && Math.abs(v.getTranslationY() + dY) <= top)) {
                                    // Both axes move together, even if only one axis passed the
                                    // check; then at most one edge correction follows.
                                    v.setTranslationX(dX + v.getTranslationX());
                                    v.setTranslationY(v.getTranslationY() + dY);
                                    // Corrections: a negative X or Y is pulled back to zero, and a
                                    // Y past the bottom is pulled back to screenHeight minus the
                                    // height. Past the right edge, translation X is reset to zero,
                                    // which returns the view to its laid-out horizontal place.
                                    if (v.getX() < 0) { // 左
                                        Log.d("Aysen", "左");
                                        v.setTranslationX(v.getTranslationX() - v.getX());

                                    } else if (v.getY() < 0) { // 上
                                        Log.d("Aysen", "上");
                                        v.setTranslationY(v.getTranslationY() - v.getY());

                                    } else if (v.getY() > screenHeight - v.getHeight()) { // 下
                                        Log.d("Aysen", "下");
                                        v.setTranslationY(v.getTranslationY() - (v.getY() - (screenHeight - v.getHeight())));

                                    } else if (v.getX() > screenWidth - v.getWidth()) { // 右
                                        Log.d("Aysen", "右");
                                        v.setTranslationX(0);
                                    }
                                }

                                // The reference point is updated even when a step is rejected, so
                                // the next delta is measured from the latest finger position.
                                lastX = (int) event.getRawX();
                                lastY = (int) event.getRawY();
                            } else {
                                result = false;
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            // 拖动过则消费本次抬起，不触发点击
                            if (!moved) {
                                moved = false;
                                result = false;
                            }
                            break;
                        default:
                            // Other actions, such as cancel, are not consumed.
                            result = false;
                            break;
                    }
                    return result;
                }
            });
        }
    }
}
