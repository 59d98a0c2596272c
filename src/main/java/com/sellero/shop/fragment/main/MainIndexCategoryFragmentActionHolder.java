/*
 * Puts an IndexHomeFragment_ into a container through a support fragment transaction. init must be
 * called before any other method: it records the tag, creates the fragment builder and opens the
 * transaction from an AppCompatActivity or ActionBarActivity context. homeIndexCategoryBean,
 * position and type write fragment arguments into that builder, while container, replace and add
 * choose where and how. execute builds the fragment, commits, and then runs the runnable given to
 * build.
 */
package com.sellero.shop.fragment.main;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.HomeIndexPlatformBean_;
import com.ixrilix.declex.api.action.annotation.ActionFor;

@ActionFor(timeConsuming = false, value = "MainIndexCategoryFragment")
@org.androidannotations.annotations.EBean
public class MainIndexCategoryFragmentActionHolder {
	
	@org.androidannotations.annotations.RootContext
	Context context;
	
	private String tag;

	private int transactionMethod = 0;//0:replace,1:add
	private int container = R.id.container;
	private Runnable Started;

	private FragmentTransaction transaction;
	
	private IndexHomeFragment_.FragmentBuilder_ builder;

	void init() {
		init(null);
	}
	
	void init(final String tag) {
		this.tag = tag;
		builder = IndexHomeFragment_.builder();
		// Any other context leaves transaction null, and execute then neither commits nor runs
		// Started.
		if (context instanceof AppCompatActivity) {
			transaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
		}else if(context instanceof android.support.v7.app.ActionBarActivity){
			transaction = ((android.support.v7.app.ActionBarActivity)context).getSupportFragmentManager().beginTransaction();
		}
	}

	public MainIndexCategoryFragmentActionHolder container(int id) {
		this.container = id;
		return this;
	}

	public FragmentTransaction transaction() {
		return transaction;
	}

	public MainIndexCategoryFragmentActionHolder replace() {
		this.transactionMethod = 0;
		return this;
	}

	public MainIndexCategoryFragmentActionHolder add() {
		this.transactionMethod = 1;
		return this;
	}

	void build(Runnable runnable) {
		this.Started = runnable;
	}

	void execute() {
		if (transaction != null) {
			if (transactionMethod == 0) {
				// build() is called here rather than in init, so arguments set through
				// homeIndexCategoryBean, position and type after init end up in the fragment's
				// bundle.
				transaction.replace(container, builder.build(), tag).commit();
			}else if (transactionMethod == 1) {
				transaction.add(container, builder.build(), tag).commit();
			}
			if (Started != null) {
				Started.run();
			}
		}
	}
	
	public  IndexHomeFragment_.FragmentBuilder_ builder() {
		return builder;
	}
	
	public MainIndexCategoryFragmentActionHolder addToBackStack() {
		if (transaction != null) {
			transaction.addToBackStack(null);
		}
		return this;
	}
	
	/**
	 * Calling this before init throws a NullPointerException because builder is still null.
	 */
	public MainIndexCategoryFragmentActionHolder homeIndexCategoryBean(HomeIndexPlatformBean_ categoryBean) {
		this.builder.setCategoryBean(categoryBean);
		return this;
	}
	
	public MainIndexCategoryFragmentActionHolder position(int position) {
		this.builder.setPosition(position);
		return this;
	}
	
	/**
	 * Stored under the "type" key, which IndexHomeFragment_ reads into initialIndex.
	 */
	public MainIndexCategoryFragmentActionHolder type(int type) {
		this.builder.setType(type);
		return this;
	}
	
}
