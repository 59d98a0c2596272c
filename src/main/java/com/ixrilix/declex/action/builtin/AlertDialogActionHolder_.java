/*
 * Lets an alert dialog holder be created for a given context and driven from outside the package.
 * Each override only calls the superclass. The builder methods return this instance, so a chain
 * such as message(..).positiveButton(..) keeps the subclass type.
 */
package com.ixrilix.declex.action.builtin;

import android.content.Context;

/**
 * Generated form of {@link AlertDialogActionHolder}: created for a context, its action methods
 * public.
 */
public final class AlertDialogActionHolder_ extends AlertDialogActionHolder {

    private AlertDialogActionHolder_(Context context) {
        this.context = context;
    }

    /**
     * Each call makes a new holder bound to the given context, and nothing is cached.
     */
    public static AlertDialogActionHolder_ getInstance_(Context context) {
        return new AlertDialogActionHolder_(context);
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public AlertDialogActionHolder_ message(String message) {
        super.message(message);
        return this;
    }

    @Override
    public AlertDialogActionHolder_ positiveButton(String text) {
        super.positiveButton(text);
        return this;
    }

    @Override
    public AlertDialogActionHolder_ cancelable(boolean cancelable) {
        super.cancelable(cancelable);
        return this;
    }

    /**
     * The seven runnables go to the superclass in the same order they arrive.
     */
    @Override
    public void build(Runnable positivePressed, Runnable negativePressed, Runnable neutralPressed,
            Runnable itemSelected, Runnable multiItemsSelected, Runnable canceled, Runnable dismissed) {
        super.build(positivePressed, negativePressed, neutralPressed, itemSelected, multiItemsSelected,
                canceled, dismissed);
    }

    @Override
    public void execute() {
        super.execute();
    }
}
