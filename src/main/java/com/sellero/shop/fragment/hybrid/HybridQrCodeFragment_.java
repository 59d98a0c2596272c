/*
 * Wraps HybridQrCodeFragment with a context copied into the inherited context field. It also moves
 * downloadImage onto a background thread by running the inherited version inside a
 * BackgroundExecutor task.
 */
package com.sellero.shop.fragment.hybrid;

import android.content.Context;

import org.androidannotations.api.BackgroundExecutor;

public final class HybridQrCodeFragment_
  extends HybridQrCodeFragment
{
  private Context activityContext;
  
  private HybridQrCodeFragment_(Context paramContext)
  {
    this.activityContext = paramContext;
    injectContext();
  }
  
  public static HybridQrCodeFragment_ getInstance(Context paramContext)
  {
    return new HybridQrCodeFragment_(paramContext);
  }
  
  private void injectContext()
  {
    this.context = this.activityContext;
  }
  
  public void setContext(Context paramContext)
  {
    this.activityContext = paramContext;
    injectContext();
  }
  
  @Override
  void downloadImage(final String url)
  {
    // Returns at once; the download runs later on a worker thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
    {
      @Override
      public void execute()
      {
        try
        {
          HybridQrCodeFragment_.super.downloadImage(url);
        }
        catch (Throwable localThrowable)
        {
          // Anything thrown by the download goes to the default uncaught-exception handler instead
          // of leaving the task.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
        }
      }
    });
  }
}
