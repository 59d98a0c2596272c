/*
 * Binds a Context into LiveGoodsListFragmentActionHolder. create and setContext both store the
 * context and copy it into the inherited root-context field. The overrides of init, build and
 * execute make those package-private steps public and simply delegate to the superclass.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;

public final class LiveGoodsListFragmentActionHolder_ extends LiveGoodsListFragmentActionHolder {
   private Context hostContext;

   private LiveGoodsListFragmentActionHolder_(Context context) {
      this.hostContext = context;
      this.bindContext();
   }

   public static LiveGoodsListFragmentActionHolder_ create(Context context) {
      return new LiveGoodsListFragmentActionHolder_(context);
   }

   private void bindContext() {
      this.context = this.hostContext;
   }

   /**
    * A new context only affects the next init, because the transaction is begun there.
    */
   public void setContext(Context context) {
      this.hostContext = context;
      this.bindContext();
   }

   @Override
   public void init() {
      super.init();
   }

   @Override
   public void init(String tag) {
      super.init(tag);
   }

   @Override
   public void build(Runnable builded) {
      super.build(builded);
   }

   @Override
   public void execute() {
      super.execute();
   }
}
