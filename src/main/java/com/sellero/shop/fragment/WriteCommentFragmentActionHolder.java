/*
 * Opens WriteCommentFragment_ inside the hosting activity through one support fragment
 * transaction. init creates a new argument builder and begins the transaction. container, replace,
 * add and addToBackStack shape the transaction, while title, img_url and the other string setters
 * forward into the builder's bundle. build stores a Started callback, and execute creates the
 * fragment, commits, then runs Started. init has to come before any setter that uses builder,
 * because builder is null until then.
 */
package com.sellero.shop.fragment;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Builds WriteCommentFragment_ and commits it into the activity's container, either replacing or
 * adding it.
 */
@ActionFor(value = "WriteCommentFragment", timeConsuming = false)
@EBean
public class WriteCommentFragmentActionHolder {

	@RootContext
	Context context;

	private WriteCommentFragment_.FragmentBuilder_ builder;
	private String tag;
	private FragmentTransaction transaction;
	/**
	 * 0 selects replace and 1 selects add.
	 */
	private int transactionMethod = 0;
	private int container = R.id.container;

	void init() {
		init(null);
	}

	void init(String tag) {
		this.tag = tag;
		// A new builder on every init, so arguments from an earlier use are not carried over.
		builder = WriteCommentFragment_.openBuilder();
		// Any other kind of context leaves transaction as it was, so on a first init execute finds
		// null and commits nothing.
		if (context instanceof AppCompatActivity) {
			transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
		} else if (context instanceof ActionBarActivity) {
			transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
		}
	}

	public WriteCommentFragmentActionHolder container(int container) {
		this.container = container;
		return this;
	}

	public FragmentTransaction transaction() {
		return transaction;
	}

	public WriteCommentFragmentActionHolder replace() {
		transactionMethod = 0;
		return this;
	}

	public WriteCommentFragmentActionHolder add() {
		transactionMethod = 1;
		return this;
	}
 
	private Runnable Started;
	void build(Runnable r) {
		Started = r;
	}

	void execute() {
		if (transaction != null) {
			if (transactionMethod == 0) {
				// The fragment is built here, so every argument setter must be called before
				// execute.
				transaction.replace(container, builder.build(), tag).commit();
			} else if (transactionMethod == 1) {
				transaction.add(container, builder.build(), tag).commit();
			}
			// Started runs after commit() has only scheduled the transaction, not applied it.
			if (Started != null) {
				Started.run();
			}
		}
	}
 
	public WriteCommentFragment_.FragmentBuilder_ builder() {
		return builder;
	}
 
	/**
	 * Must come before execute; it has no effect while there is no transaction.
	 */
	public WriteCommentFragmentActionHolder addToBackStack() {
		if (transaction!= null) {
			transaction.addToBackStack(null);
		}
		return this;
	}
 
	public WriteCommentFragmentActionHolder title(String title) {
		// Each setter writes one builder key, read back by the fragment's readArguments: title
		// goes to title, img_url to imgUrl, and so on through g_id.
		builder.withTitle(title);
		return this;
	}
  
	public WriteCommentFragmentActionHolder img_url(String img_url) {
		builder.withImgUrl(img_url);
		return this;
	}
  
	public WriteCommentFragmentActionHolder name(String name) {
		builder.withName(name);
		return this;
	}
  
	public WriteCommentFragmentActionHolder order_sn(String order_sn) {
		builder.withOrderSn(order_sn);
		return this;
	}
  
	public WriteCommentFragmentActionHolder replycomment_id(String replycomment_id) {
		builder.withReplyCommentId(replycomment_id);
		return this;
	}
  
	public WriteCommentFragmentActionHolder comment_id(String comment_id) {
		builder.withCommentId(comment_id);
		return this;
	}
  
	public WriteCommentFragmentActionHolder pos(String pos) {
		builder.withPos(pos);
		return this;
	}
  
	public WriteCommentFragmentActionHolder activityType(String activityType) {
		builder.withActivityType(activityType);
		return this;
	}
  
	public WriteCommentFragmentActionHolder g_id(String g_id) {
		builder.withGId(g_id);
		return this;
	}
 
}
