/*
 * Abstract popup contract: offsets starts as four zeros, and subclasses supply setOffsets, show
 * and dismiss.
 */
package com.sellero.shop.activity.widget;

/**
 * 抽象类popupwindow
 */
public abstract class BasePopup {
  protected int[] offsets; //偏移量

  public BasePopup(){
    offsets = new int[]{0, 0, 0, 0};
  }

  public abstract void setOffsets(int[] offsets);

  public abstract void show();

  public abstract void dismiss();
}
