/*
 * Subclass of WriteCommentFragmentActionHolder in which every chain method, both the transaction
 * setters and the argument setters, returns this without touching the builder or the transaction.
 * It also has a static boolean Started set to true, a static getter for the $Started Runnable,
 * which nothing here assigns, and an empty fire().
 */
package com.sellero.shop.fragment;

public class WriteCommentFragmentGate extends WriteCommentFragmentActionHolder { 

	public static boolean Started = true; 

	public WriteCommentFragmentGate container(int container) {
		return this;
	}
	public WriteCommentFragmentGate replace() {
		return this;
	}public WriteCommentFragmentGate add() {
		return this;
	}
 
	protected static Runnable $Started;
	public static Runnable Started() {
        return $Started;
    }  
	public void fire() {
	}
 
	public WriteCommentFragmentGate addToBackStack() {
		return this;
	}

	/**
	 * Unlike the parent's setters, these never read builder, so they work even before init.
	 */
	public WriteCommentFragmentGate title(String title) {
		return this;
	}
		public WriteCommentFragmentGate img_url(String img_url) {
		return this;
	}
		public WriteCommentFragmentGate name(String name) {
		return this;
	}
		public WriteCommentFragmentGate order_sn(String order_sn) {
		return this;
	}
		public WriteCommentFragmentGate replycomment_id(String replycomment_id) {
		return this;
	}
		public WriteCommentFragmentGate comment_id(String comment_id) {
		return this;
	}
		public WriteCommentFragmentGate pos(String pos) {
		return this;
	}
		public WriteCommentFragmentGate activityType(String activityType) {
		return this;
	}
		public WriteCommentFragmentGate g_id(String g_id) {
		return this;
	}


}
