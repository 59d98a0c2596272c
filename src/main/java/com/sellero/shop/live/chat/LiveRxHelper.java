/*
 * Builds the RxJava 1 pipelines that the live-room chat code subscribes to. They include periodic
 * tick and one-shot timer subscriptions, the text-message pipeline that maps Rong TextMessages to
 * LiveMessageEntity, and a one-time delivery of polled entities into LiveMessageCache and the
 * EventBus. Each pipeline subscribes on the io scheduler and delivers on the Android main thread.
 * Errors are printed, and each method returns the Subscription, which the caller keeps and
 * unsubscribes.
 */
package com.sellero.shop.live.chat;

import android.text.TextUtils;

import com.sellero.shop.live.LiveMessageCache;
import com.sellero.shop.live.LiveMessageManager;
import com.sellero.shop.live.entity.LiveMessageEntity;
import com.sellero.shop.util.Logger;
import com.ogow.libs.event.EventMessage;
import com.ogow.libs.util.CollectionUtils;

import rx.functions.Func1;
import rx.Observable;
import rx.Subscription;

import io.rong.message.TextMessage;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

public class LiveRxHelper {
    /**
     * Emits 0, 1, 2, … on the main thread, first one second after subscribing and then every
     * second. onBackpressureDrop discards ticks the main thread cannot take, and onTerminateDetach
     * releases references when the stream ends or is unsubscribed.
     */
    public static Subscription scheduleTick(int millis, int interval,
                                                   rx.functions.Action1<Long> action1) {
        return Observable.interval(1L, 1L, TimeUnit.SECONDS)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).onBackpressureDrop().onTerminateDetach()
                .doOnError(new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error is printed here and again by the subscriber's error handler
                        // below, after which the ticks stop.
                        throwable.printStackTrace();
                    }
                })
                .subscribe(action1, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    public static Subscription scheduleSecondTick(
            rx.functions.Action1<Long> action1) {
        // Same one-second schedule as scheduleTick, delivered on the main thread.
        return Observable.interval(1L, 1L, TimeUnit.SECONDS)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).onBackpressureDrop().onTerminateDetach()
                .doOnError(new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                })
                .subscribe(action1, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    public static Subscription scheduleMillisTick(
            rx.functions.Action1<Long> action1) {
        // First tick after 1000 ms, then one every 1500 ms, so ticks 0, 1 and 2 arrive at 1.0 s,
        // 2.5 s and 4.0 s.
        return Observable.interval(1000L,  1500L, TimeUnit.MILLISECONDS)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).onBackpressureDrop().onTerminateDetach()
                .doOnError(new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                })
                .subscribe(action1, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    public static rx.subjects.PublishSubject<LinkedList<LiveMessageEntity>> createEntityListSubject() {
        return rx.subjects.PublishSubject.create();
    }

    public static Subscription subscribeEntities(
            rx.subjects.PublishSubject<LinkedList<LiveMessageEntity>> s) {
        // pollMessages() is evaluated right here on the calling thread, because just() takes a
        // value, not a supplier; only the single resulting emission is delivered on the main
        // thread.
        return rx.subjects.PublishSubject.just(LiveMessageManager.getInstance().pollMessages())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).onBackpressureDrop().onTerminateDetach()
                .doOnError(new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                })
                .subscribe(new rx.functions.Action1<LinkedList<LiveMessageEntity>>() {
                    @Override
                    public void call(LinkedList<LiveMessageEntity> entities) {
                        // A null or empty poll does nothing. Otherwise every entity is appended to
                        // LiveMessageCache, and the whole list is then posted once on the default
                        // EventBus as an EventMessage with code 26.
                        if (!CollectionUtils.isEmpty(entities) && entities.size() > 0) {
                            for (LiveMessageEntity entity : entities) {
                                LiveMessageCache.getInstance().getMessages().add(entity);
                            }
                            org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(26, entities));
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    public static rx.subjects.PublishSubject<TextMessage> createTextSubject() {
        return rx.subjects.PublishSubject.create();
    }

    public static Subscription subscribeTextMessages(rx.subjects.PublishSubject<TextMessage> s,
                                                                             rx.functions.Action1<LiveMessageEntity> action1) {
        // With a PublishSubject source, onNext runs on the pushing thread; observeOn moves both
        // this mapping and the final action onto the main thread, in arrival order.
        return s.subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).map(new Func1<TextMessage, LiveMessageEntity>() {
                    @Override
                    public LiveMessageEntity call(TextMessage tm) {
                        Logger.logVerbose("RONGMESSAGE", tm != null ? "textMessage is not null" : "textMessage is null");

                        Logger.logVerbose("RONGMESSAGE", tm.getUserInfo() != null ? "textMessage.getUserInfo() is not null" : "textMessage.getUserInfo() is null");
                        Logger.logVerbose("RONGMESSAGE", tm.getContent() != null ? "textMessage.getContent() is not null" : "textMessage.getContent() is null");
                        Logger.logVerbose("RONGMESSAGE", tm.getExtra() != null ? "textMessage.getExtra() is not null" : "textMessage.getExtra() is null");
                        LiveMessageEntity entity = null;
                        // An entity is built only when both content and extra are present. The
                        // sender's name falls back to "游客" when user info is missing or the name
                        // is empty, and the portrait and user id fall back to "".
                        if (null != tm && null != tm.getContent() && null != tm.getExtra()) {
                            Logger.logInfo("RONGMESSAGE", "textMessage.getContent(): " + tm.getContent());
                            entity = new LiveMessageEntity(tm.getContent(),
                                    tm.getExtra(),
                                    (tm.getUserInfo() != null) ? (TextUtils.isEmpty(tm.getUserInfo().getName()) ? "游客" : tm.getUserInfo().getName()) : "游客",
                                    (tm.getUserInfo() != null && tm.getUserInfo().getPortraitUri() != null) ? tm.getUserInfo().getPortraitUri().toString() : "",
                                    (tm.getUserInfo() != null) ? tm.getUserInfo().getUserId() : "");
                        } else {
                            // RxJava 1 lets null through, so the action receives null here;
                            // LiveChatManager's dispatch handles it by returning early.
                            return null;
                        }
                        return entity;
                    }
                })
                .doOnError(new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                })
                .onBackpressureDrop().onTerminateDetach()
                .subscribe(action1, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    public static Observable<Long> timerFor(int tenths) {
        // The argument is in tenths of a second: 15 gives a single emission of 0 after 1500 ms.
        return Observable.timer(tenths * 100,
                TimeUnit.MILLISECONDS);
    }

    public static Subscription subscribeTimer(Observable<Long> t,
                                                                     rx.functions.Action1<Long> action1) {

        // Waits on the io scheduler and runs the action on the main thread; unsubscribing the
        // returned Subscription before the timer fires cancels it.
        return t.subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError(new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                })
                .onBackpressureDrop().onTerminateDetach()
                .subscribe(action1, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }
}
