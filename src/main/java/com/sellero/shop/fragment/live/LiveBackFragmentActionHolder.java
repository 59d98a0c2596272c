/*
 * Builds and commits a fragment transaction that shows a LiveBackFragment. init must run first: it
 * creates the fragment builder and, when the context is a support activity, opens a transaction.
 * The fluent setters then choose the container, replace or add, a back-stack entry and the
 * builder's data, and execute commits and runs the stored callback.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.LiveJoinBean;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
@ActionFor(
        value = "LiveBackFragment",
        timeConsuming = false
)
public class LiveBackFragmentActionHolder {

    @RootContext
    Context context;

    private String tag;
    private FragmentTransaction transaction;
    private LiveBackFragment.Builder builder;
    /**
     * Stays R.id.container until container() overrides it.
     */
    private int container = R.id.container;
    private Runnable Started;

    /**
     * 0 selects replace and 1 selects add; only those two values are ever set.
     */
    private int transactionMethod = 0;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        this.builder = LiveBackFragment.builder();

        // With any other context the transaction stays null, and execute and addToBackStack then
        // do nothing.
        if (context instanceof AppCompatActivity) {
            this.transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            this.transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public LiveBackFragmentActionHolder container(int id) {
        this.container = id;
        return this;
    }

    public FragmentTransaction transaction() {
        return this.transaction;
    }

    public LiveBackFragmentActionHolder replace() {
        this.transactionMethod = 0;
        return this;
    }

    public LiveBackFragmentActionHolder add() {
        this.transactionMethod = 1;
        return this;
    }

    void build(Runnable runnable) {
        this.Started = runnable;
    }

    /**
     * The callback stored by build runs right after the commit, and only when a transaction
     * exists.
     */
    void execute() {
        if (this.transaction != null) {
            if (this.transactionMethod == 0) {
                this.transaction.replace(this.container, this.builder.buildFragment(), this.tag).commit();
            } else if (this.transactionMethod == 1) {
                this.transaction.add(this.container, this.builder.buildFragment(), this.tag).commit();
            }
            if (Started != null) {
                Started.run();
            }
        }
    }

    public LiveBackFragment.Builder builder() {
        return builder;
    }

    /**
     * Has to be called before execute, because the transaction is committed there.
     */
    public LiveBackFragmentActionHolder addToBackStack() {
        if (this.transaction != null) {
            this.transaction.addToBackStack(null);
        }
        return this;
    }

    /**
     * Needs init to have run first, since builder is null until then; the same holds for liveid.
     */
    public LiveBackFragmentActionHolder data(LiveJoinBean data) {
        builder.setData(data);
        return this;
    }

    public LiveBackFragmentActionHolder liveid(String liveid) {
        builder.setLiveId(liveid);
        return this;
    }
}
