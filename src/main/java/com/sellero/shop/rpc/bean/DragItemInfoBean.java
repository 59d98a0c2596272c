/*
 * Pairs an ImageView with a dragged object in two public fields, with no methods.
 */
package com.sellero.shop.rpc.bean;

import android.widget.ImageView;

public class DragItemInfoBean {
	
	public ImageView dragImgView;// 飞入购物车的图片view
	public Object obj; // 拖拽对象(通过此Object构建view改变position和text值)
}
