/*
 * Builds and commits a fragment transaction for NearLeisureEntertainmentFragment_. init supplies
 * the tag and a new builder, and it opens a transaction from the support fragment manager only for
 * an AppCompatActivity or ActionBarActivity root context. Without a transaction, execute and
 * addToBackStack are no-ops. Callers chain container, add or replace, addToBackStack and the
 * argument setters, pass a callback to build, and call execute last.
 */
package com.sellero.shop.fragment.near;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@ActionFor(value = { "NearLeisureEntertainmentFragment" }, timeConsuming = false)
@EBean
public class NearLeisureEntertainmentFragmentActionHolder {
    @RootContext Context context;
    // Any int is accepted here. An id with no view in the activity's layout makes the fragment
    // manager throw when the transaction runs.
    private int container = R.id.container;
    private FragmentTransaction transaction;
    private String tag;
    private int transactionMethod = 0;

    private Runnable Started;

    private NearLeisureEntertainmentFragment_.FragmentBuilder_ builder;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        // A repeated init replaces the builder, dropping arguments set through title, cid or type.
        builder = NearLeisureEntertainmentFragment_.builder();
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager()
                    .beginTransaction();
        }
    }

    public NearLeisureEntertainmentFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public NearLeisureEntertainmentFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    public NearLeisureEntertainmentFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    void build(Runnable callBack) {
        Started = callBack;
    }

    void execute() {
        if (transaction != null) {
            if (transactionMethod == 0) {
                // build() runs here, so every argument set before execute is applied. commit only
                // schedules the work, so the callback below can run before the fragment is added.
                transaction.replace(container, builder.build(), tag).commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.build(), tag).commit();
            }

            if (Started != null) {
                Started.run();
            }
        }
    }

    public NearLeisureEntertainmentFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    // -------- Actions --------------------------------

    public NearLeisureEntertainmentFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            // Only affects the transaction if called before execute commits it. The null name
            // leaves the back-stack entry unnamed.
            transaction.addToBackStack(null);
        }

        return this;
    }


    public NearLeisureEntertainmentFragmentActionHolder title(String title){
        builder.setTitle(title);
        return this;
    }

    public NearLeisureEntertainmentFragmentActionHolder cid(String cid){
        builder.setPlaceholder(cid);
        return this;
    }

    public NearLeisureEntertainmentFragmentActionHolder type(String type){
        builder.setType(type);
        return this;
    }


}
