/*
 * Commits a support fragment transaction that puts a new LiveFollowFragment2_ into a container
 * view. Callers run init, then any of container, replace or add, addToBackStack and builder()
 * arguments, then build to register a callback, then execute. init opens the transaction from the
 * root context. If that context is neither an AppCompatActivity nor an ActionBarActivity, the
 * transaction stays null, and addToBackStack and execute do nothing, callback included.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
@ActionFor(value = "LiveMyFollowPlayBackFragment", timeConsuming = false)
public class LiveMyFollowPlayBackFragmentActionHolder {

    @RootContext
    Context context;
    private FragmentTransaction transaction;
    private LiveFollowFragment2_.FragmentBuilder_ builder;

    /**
     * Defaults to REPLACE, so execute replaces whatever is in the container unless add was called.
     */
    private int transactionMethod = 0;
    private static final int REPLACE = 0;
    private static final int ADD = 1;
    /**
     * Target view used when container is never called.
     */
    private int container = R.id.container;

    private Runnable Started;

    void init() {
        init(null);
    }

    /**
     * Must run before builder() or execute, which both use the builder created here; a null tag
     * commits the fragment with no tag.
     */
    void init(String tag) {
        this.tag = tag;
        builder = LiveFollowFragment2_.builder();
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    private String tag;

    public LiveMyFollowPlayBackFragmentActionHolder container(int id) {
        container = id;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public LiveMyFollowPlayBackFragmentActionHolder replace() {
        transactionMethod = REPLACE;
        return this;
    }

    public LiveMyFollowPlayBackFragmentActionHolder add() {
        transactionMethod = ADD;
        return this;
    }

    void build(Runnable onStarted) {
        Started = onStarted;
    }

    /**
     * The callback runs right after commit, which only schedules the transaction, so the fragment
     * may not be attached yet when the callback runs.
     */
    void execute() {
        if (transaction != null) {
            if (transactionMethod == REPLACE) {
                transaction.replace(container, builder.build(), tag).commit();
            } else if (transactionMethod == ADD) {
                transaction.add(container, builder.build(), tag).commit();
            }
            if (Started != null) {
                Started.run();
            }
        }
    }

    public LiveFollowFragment2_.FragmentBuilder_ builder() {
        return builder;
    }

    /**
     * Has an effect only after init has opened a transaction; called earlier it silently does
     * nothing.
     */
    public LiveMyFollowPlayBackFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            transaction.addToBackStack(null);
        }
        return this;
    }
}
