/*
 * Shows an ApplyForAfterSaleFragment_ in a container through one support-library fragment
 * transaction. init must come first: it sets the tag, creates the argument builder and begins the
 * transaction from the root context, and any argument setter called earlier throws a
 * NullPointerException on the null builder. The chain methods store the container, the
 * replace-or-add choice and seven string arguments; build keeps a runnable, and execute creates
 * the fragment, commits, then runs that runnable.
 */
package com.sellero.shop.fragment.order;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
@ActionFor(value = "ApplyForAfterSaleFragment", timeConsuming = false)
public class ApplyForAfterSaleFragmentActionHolder {
	/**
	 * 0 selects replace (the default) and 1 selects add; these are the only values the shown
	 * setters write.
	 */
	private int transactionMethod = 0;
	private int container = R.id.container;
	private FragmentTransaction transaction;
	private String tag;
	private ApplyForAfterSaleFragment_.FragmentBuilder_ builder;
	private Runnable Started;

	@RootContext
	Context context;

	void init() {
		init(null);
	}

	void init(String tag) {
		this.tag = tag;
		this.builder = ApplyForAfterSaleFragment_.builder();

		// Any other kind of context leaves transaction null, so addToBackStack and execute then do
		// nothing and the runnable never runs.
		if (context instanceof AppCompatActivity) {
			transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
		} else if (context instanceof ActionBarActivity) {
			transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
		}
	}

	public ApplyForAfterSaleFragmentActionHolder container(int container) {
		this.container = container;
		return this;
	}

	public FragmentTransaction transaction() { return transaction; }

	public ApplyForAfterSaleFragmentActionHolder replace() {
		transactionMethod = 0;
		return this;
	}

	public ApplyForAfterSaleFragmentActionHolder add() {
		transactionMethod = 1;
		return this;
	}

	void build(Runnable runnable) {
		Started = runnable;
	}

	void execute() {
		if(transaction != null) {
			if (transactionMethod == 0) {
				// The fragment is created here, at execute time, from whatever arguments the
				// setters put in the builder before this call.
				transaction.replace(container, builder.build(), tag).commit();
			} else if (transactionMethod == 1) {
				transaction.add(container, builder.build(), tag).commit();
			}

			// commit only schedules the transaction, so the runnable runs before the fragment is
			// actually attached.
			if (Started != null) {
				Started.run();
			}
		}
	}

	public ApplyForAfterSaleFragment_.FragmentBuilder_ builder() {
		return builder;
	}

	public ApplyForAfterSaleFragmentActionHolder addToBackStack() {
		if (transaction != null) {
			transaction.addToBackStack(null);
		}
		return this;
	}

	public ApplyForAfterSaleFragmentActionHolder goods_name(String goods_name) {
		builder.goodsName(goods_name);
		return this;
	}

	public ApplyForAfterSaleFragmentActionHolder total_money(String total_money) {
		builder.totalMoney(total_money);
		return this;
	}

	public ApplyForAfterSaleFragmentActionHolder imgurl(String imgurl) {
		builder.imgUrl(imgurl);
		return this;
	}

	public ApplyForAfterSaleFragmentActionHolder integral_cost(String integral_cost) {
		builder.integralCost(integral_cost);
		return this;
	}

	public ApplyForAfterSaleFragmentActionHolder goods_id(String goods_id) {
		builder.goodsId(goods_id);
		return this;
	}

	public ApplyForAfterSaleFragmentActionHolder spec_des(String spec_des) {
		builder.specDes(spec_des);
		return this;
	}

	public ApplyForAfterSaleFragmentActionHolder morder_sn(String morder_sn) {
		builder.morderSn(morder_sn);
		return this;
	}
}
