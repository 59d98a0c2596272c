/*
 * Commits a support fragment transaction that puts a new LiveFollowFragment3_, made by
 * builder.create(), into a container view. Callers run init, chain container, replace or add,
 * addToBackStack or builder() arguments, pass a callback to build, and finish with execute. The
 * transaction is opened only when the root context is an AppCompatActivity or ActionBarActivity;
 * otherwise it stays null and execute neither commits nor runs the callback.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

@ActionFor(timeConsuming = false, value = "LiveMyFollowPlayFragment")
@org.androidannotations.annotations.EBean
public class LiveMyFollowPlayFragmentActionHolder {

	private FragmentTransaction transaction;
	private LiveFollowFragment3_.FragmentBuilder_ builder;
	
	/**
	 * 0 means replace, the default, and 1 means add; replace and add are the only methods that set
	 * it.
	 */
	private int transactionMethod = 0;
	private int container = R.id.container;

	@org.androidannotations.annotations.RootContext
	Context context;
	private String tag;

	void init() {
		init(null);
	}

	void init(String tag) {
		this.tag = tag;
		// A fresh builder is created on each init, so arguments set through builder() before a
		// later init are dropped.
		builder = LiveFollowFragment3_.builder();
		if(context instanceof AppCompatActivity) {
			transaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
		} else if(context instanceof ActionBarActivity) {
			transaction = ((ActionBarActivity)context).getSupportFragmentManager().beginTransaction();
		}
	}

	
	public LiveMyFollowPlayFragmentActionHolder container(int container) {
		this.container = container;
		return this;
	}

    public FragmentTransaction transaction() {
        return transaction;
    }

    public LiveMyFollowPlayFragmentActionHolder replace() {
        this.transactionMethod = 0;
        return this;
    }

    public LiveMyFollowPlayFragmentActionHolder add() {
        this.transactionMethod = 1;
        return this;
    }

    void build(Runnable onStarted) {
        this.onStarted = onStarted;
	}
	
	void execute() {
		if (transaction != null) {
            if (transactionMethod == 0) {
                transaction.replace(container, builder.create(), tag).commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.create(), tag).commit();
            }

            // Runs whenever a transaction exists, right after commit schedules it, not once the
            // fragment is attached.
            if (onStarted != null) {
                onStarted.run();
            }
        }
	}

	public LiveFollowFragment3_.FragmentBuilder_ builder() {
		return this.builder;
	}

    private Runnable onStarted;

    public LiveMyFollowPlayFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            transaction.addToBackStack(null);
        }
        return this;
    }

}
