package com.sellero.shop.fragment;

/**
 * Every chained setter returns this without touching builder, so no fragment arguments are set.
 * execute is inherited and acts only if init opened a transaction.
 */
public class NoOpWriteCommentBuilder extends WriteCommentFragmentBuilder { 

	/**
	 * Static and always true. It is separate from the parent's private Started runnable.
	 */
	public static boolean Started = true; 

	public NoOpWriteCommentBuilder container(int container) {
		return this;
	}
	public NoOpWriteCommentBuilder replace() {
		return this;
	}public NoOpWriteCommentBuilder add() {
		return this;
	}
 
	/**
	 * Started() returns whatever is stored here; nothing in this class assigns it.
	 */
	protected static Runnable $Started;
	public static Runnable Started() {
        return $Started;
    }  
	public void fire() {
	}
 
	public NoOpWriteCommentBuilder addToBackStack() {
		return this;
	}

	public NoOpWriteCommentBuilder title(String title) {
		return this;
	}
		public NoOpWriteCommentBuilder img_url(String img_url) {
		return this;
	}
		public NoOpWriteCommentBuilder name(String name) {
		return this;
	}
		public NoOpWriteCommentBuilder order_sn(String order_sn) {
		return this;
	}
		public NoOpWriteCommentBuilder replycomment_id(String replycomment_id) {
		return this;
	}
		public NoOpWriteCommentBuilder comment_id(String comment_id) {
		return this;
	}
		public NoOpWriteCommentBuilder pos(String pos) {
		return this;
	}
		public NoOpWriteCommentBuilder activityType(String activityType) {
		return this;
	}
		public NoOpWriteCommentBuilder g_id(String g_id) {
		return this;
	}


}
