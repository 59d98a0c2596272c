/*
 * Stand-in for BGAQRCode zbar (cn.bingoogolapple.qrcode.zbar): the scanner view that decodes camera
 * preview frames. The ZBar native decoder is not to be had, so it hands on to the served bga-zxing
 * ZXingView, the same qrcodecore QRCodeView decoding with ZXing.
 */
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

public class ZBarView extends ZXingView {

    public ZBarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ZBarView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }
}
