package com.sellero.shop.fragment.hybrid;

import android.content.Context;

import org.androidannotations.api.BackgroundExecutor;

public final class HybridQrCodeFragmentInjector
  extends HybridQrCodeFragment
{
  private Context activityContext;
  
  private HybridQrCodeFragmentInjector(Context paramContext)
  {
    this.activityContext = paramContext;
    injectContext();
  }
  
  public static HybridQrCodeFragmentInjector getInstance(Context paramContext)
  {
    return new HybridQrCodeFragmentInjector(paramContext);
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
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
    {
      @Override
      public void execute()
      {
        try
        {
          HybridQrCodeFragmentInjector.super.downloadImage(url);
        }
        catch (Throwable localThrowable)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
        }
      }
    });
  }
}
