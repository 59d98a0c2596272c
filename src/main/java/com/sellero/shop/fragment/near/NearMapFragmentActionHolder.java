/*
 * Prepares a fragment transaction for NearMapFragment_ and commits it. init stores the tag and
 * creates a builder; when the root context is an AppCompatActivity or ActionBarActivity, it also
 * opens a transaction. With any other context, execute and addToBackStack do nothing. Callers then
 * chain the setters, pass a callback to build and call execute, which makes the fragment with
 * newFragment, commits and runs the callback.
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

@EBean
@ActionFor(value = "NearMapFragment", timeConsuming = false)
public class NearMapFragmentActionHolder {
    @RootContext
    Context context;

    private NearMapFragment_.FragmentBuilder_ builder;
    private FragmentTransaction transaction;
    private Runnable Started;

    private String tag;
    private int container = R.id.container;
    /**
     * 0 selects replace and 1 selects add; replace() and add() assign only these values.
     */
    private int transactionMethod = 0;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        // Calling init again drops the old builder along with its cid, type and data.
        builder = NearMapFragment_.builder();
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    /**
     * 指定容器
     *
     * @param container 容器ID
     */
    public NearMapFragmentActionHolder container(int container) {
        // Not checked here. An id with no view in the activity's layout makes the fragment manager
        // throw once the transaction runs.
        this.container = container;
        return this;
    }

    /**
     * 获取FragmentTransaction
     */
    public FragmentTransaction transaction() {
        return transaction;
    }

    /**
     * 替换FRG，使用replace
     *
     * @return NearMapFragmentActionHolder
     */
    public NearMapFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    /**
     * 添加FRG，使用add
     *
     * @return NearMapFragmentActionHolder
     */
    public NearMapFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    /**
     * fragment提交之后执行的Runnable
     */
    void build(Runnable Started) {
        this.Started = Started;
    }

    void execute() {
        if (transaction != null) {
            if (transactionMethod == 0) {
                // commit schedules the transaction on the main thread, so Started runs before the
                // fragment is necessarily attached. A second execute without a new init throws,
                // because a transaction commits only once.
                transaction.replace(container, builder.newFragment(), tag).commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.newFragment(), tag).commit();
            }
            if (Started != null) {
                Started.run();
            }
        }
    }

    /**
     * 获取用于设置fragment arguments的Builder
     */
    public NearMapFragment_.FragmentBuilder_ builder() {
        return builder;
    }


    /**
     * 将Fragment添加到BackStack
     *
     * @return NearMapFragmentActionHolder
     */
    public NearMapFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            transaction.addToBackStack(null);
        }
        return this;
    }

    public NearMapFragmentActionHolder cid(String cid) {
        // cid, type and data need init first; before it builder is null and they throw
        // NullPointerException.
        builder.setCid(cid);
        return this;
    }

    public NearMapFragmentActionHolder type(String type) {
        builder.setType(type);
        return this;
    }

    public NearMapFragmentActionHolder data(String data) {
        builder.setData(data);
        return this;
    }
}
