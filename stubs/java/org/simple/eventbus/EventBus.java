/*
 * Stand-in for AndroidEventBus (org.simple.eventbus): delivers events posted under a tag to the
 * registered objects' @Subscriber methods of that tag, on the main thread; keeps sticky events
 * for later registerSticky calls.
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Tag-based event bus. An event is a tag and a list of values; a value of type NULL stands for
 * "no value". A subscriber method receives the event when its tag matches and its parameters
 * accept the values.
 */
public class EventBus {
    public static final String DEFAULT_TAG = "default_tag";
    private static final String TAG = "EventBus";

    private static EventBus defaultBus;

    /** Registered objects, in registration order. */
    private final List<Object> subscribers = new ArrayList<>();
    /** Last sticky events, each a tag and its values. */
    private final List<Event> stickyEvents = new ArrayList<>();
    private Handler mainHandler;

    public static synchronized EventBus getDefault() {
        if (defaultBus == null) {
            defaultBus = new EventBus();
        }
        return defaultBus;
    }

    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (this) {
            for (Object registered : subscribers) {
                if (registered == subscriber) {
                    return;
                }
            }
            subscribers.add(subscriber);
        }
    }

    /**
     * Registers the object and hands it the sticky events its methods take.
     */
    public void registerSticky(Object subscriber) {
        register(subscriber);
        List<Event> sticky;
        synchronized (this) {
            sticky = new ArrayList<>(stickyEvents);
        }
        for (Event event : sticky) {
            deliver(subscriber, event);
        }
    }

    public synchronized void unregister(Object subscriber) {
        for (Iterator<Object> it = subscribers.iterator(); it.hasNext(); ) {
            if (it.next() == subscriber) {
                it.remove();
            }
        }
    }

    /**
     * Posts the values under the tag.
     */
    public void post(String tag, Object... values) {
        Event event = new Event(tag, values);
        List<Object> targets;
        synchronized (this) {
            targets = new ArrayList<>(subscribers);
        }
        for (Object subscriber : targets) {
            deliver(subscriber, event);
        }
    }

    /**
     * Posts the event under the default tag and keeps it for registerSticky.
     */
    public void postSticky(Object event) {
        postSticky(DEFAULT_TAG, event);
    }

    /**
     * Posts the values under the tag and keeps them for registerSticky; a later sticky event of
     * the same tag and value types replaces this one.
     */
    public void postSticky(String tag, Object... values) {
        Event event = new Event(tag, values);
        synchronized (this) {
            for (Iterator<Event> it = stickyEvents.iterator(); it.hasNext(); ) {
                if (it.next().sameKind(event)) {
                    it.remove();
                }
            }
            stickyEvents.add(event);
        }
        post(tag, values);
    }

    /**
     * Drops the default-tag sticky events holding a value of the type.
     */
    public void removeStickyEvent(Class<?> type) {
        removeStickyEvent(DEFAULT_TAG, type);
    }

    /**
     * Drops the sticky events of the tag holding a value of the type (NULL.class: no value).
     */
    public synchronized void removeStickyEvent(String tag, Class<?> type) {
        for (Iterator<Event> it = stickyEvents.iterator(); it.hasNext(); ) {
            Event event = it.next();
            if (event.tag.equals(tag) && event.holds(type)) {
                it.remove();
            }
        }
    }

    private void deliver(final Object subscriber, Event event) {
        Set<String> seen = new HashSet<>();
        for (Class<?> type = subscriber.getClass(); type != null && type != Object.class;
                type = type.getSuperclass()) {
            for (final Method method : type.getDeclaredMethods()) {
                Subscriber annotation = method.getAnnotation(Subscriber.class);
                String signature = method.getName() + Arrays.toString(method.getParameterTypes());
                if (annotation == null || Modifier.isStatic(method.getModifiers())
                        || !seen.add(signature) || !annotation.tag().equals(event.tag)
                        || !event.fits(method.getParameterTypes())) {
                    continue;
                }
                final Object[] args = event.values;
                Runnable call = new Runnable() {
                    @Override
                    public void run() {
                        invoke(subscriber, method, args);
                    }
                };
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    call.run();
                } else {
                    mainHandler().post(call);
                }
            }
        }
    }

    private synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private void invoke(Object subscriber, Method method, Object[] args) {
        synchronized (this) {
            if (!subscribers.contains(subscriber)) {
                return;
            }
        }
        try {
            method.setAccessible(true);
            method.invoke(subscriber, args);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "subscriber " + method + " failed", e.getCause());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "cannot call " + method, e);
        }
    }

    /**
     * A tag and its values, NULL values left out.
     */
    private static final class Event {
        final String tag;
        final Object[] values;

        Event(String tag, Object[] values) {
            this.tag = tag == null ? DEFAULT_TAG : tag;
            List<Object> kept = new ArrayList<>();
            if (values != null) {
                for (Object value : values) {
                    if (!(value instanceof NULL)) {
                        kept.add(value);
                    }
                }
            }
            this.values = kept.toArray();
        }

        boolean fits(Class<?>[] params) {
            if (params.length != values.length) {
                return false;
            }
            for (int i = 0; i < params.length; i++) {
                if (!accepts(params[i], values[i])) {
                    return false;
                }
            }
            return true;
        }

        boolean holds(Class<?> type) {
            if (type == NULL.class) {
                return values.length == 0;
            }
            for (Object value : values) {
                if (accepts(type, value) && value != null) {
                    return true;
                }
            }
            return false;
        }

        boolean sameKind(Event other) {
            if (!tag.equals(other.tag) || values.length != other.values.length) {
                return false;
            }
            for (int i = 0; i < values.length; i++) {
                Class<?> mine = values[i] == null ? null : values[i].getClass();
                Class<?> theirs = other.values[i] == null ? null : other.values[i].getClass();
                if (mine != theirs) {
                    return false;
                }
            }
            return true;
        }

        private static boolean accepts(Class<?> param, Object value) {
            if (value == null) {
                return !param.isPrimitive();
            }
            return box(param).isInstance(value);
        }

        private static Class<?> box(Class<?> type) {
            if (!type.isPrimitive()) {
                return type;
            }
            if (type == int.class) {
                return Integer.class;
            }
            if (type == boolean.class) {
                return Boolean.class;
            }
            if (type == long.class) {
                return Long.class;
            }
            if (type == double.class) {
                return Double.class;
            }
            if (type == float.class) {
                return Float.class;
            }
            if (type == short.class) {
                return Short.class;
            }
            if (type == byte.class) {
                return Byte.class;
            }
            return Character.class;
        }
    }
}
