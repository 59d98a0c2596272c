/*
 * Extends ZXingActivity to wire up its views, intent extras and a string resource, and to decode a
 * QR code from an image file behind a progress dialog. onCreate registers this instance with a
 * private view-change notifier, reads the isShowQRCode extra and the progress message, then sets
 * the layout. Each setContentView overload then fires onViewChanged, which looks up the toolbar,
 * scanner and hint views and finally calls initViews. decodeQrImage hands a path to decodeQrCode,
 * which shows a dialog, decodes on a background thread and reports the result on the UI thread.
 * The nested builder creates intents that start this activity from a context or from either
 * fragment type.
 */
package com.sellero.shop.activity.main;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.sellero.shop.R;
import com.ixrilix.declex.action.builtin.BackgroundThreadActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.action.builtin.UIThreadActionHolder_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ZXingActivity_
    extends ZXingActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Intent extra key; readIntentExtras and setShowQRCode use the same text as a literal, so
     * changing the key means changing all three places.
     */
    public final static String EXTRA_IS_SHOW_QR_CODE = "isShowQRCode";
    /**
     * This activity is registered as its listener in initState, and every setContentView overload
     * notifies it so view fields are bound once a layout exists.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    private TextView myQrCodeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The private notifier is made current only around initState and super.onCreate, so the
        // listener registration inside initState lands on it; the previous notifier is restored
        // before the layout is set.
        OnViewChangedNotifier previousViewNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Runs before super.onCreate so that showHint and progressMessage already hold their
        // values when the parent's onCreate runs.
        initState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewNotifier);
        // Setting the layout triggers onViewChanged, so the view fields are non-null only after
        // this call.
        setContentView(R.layout.activity_zxing_layout);

    }

    private void initState(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
        progressMessage = resources_.getString(R.string.progress_message);
    }

    /**
     * Each overload notifies after the super call, so the lookups in onViewChanged see the newly
     * set content.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    public static ZXingActivityIntentBuilder intent(Context context) {
        return new ZXingActivityIntentBuilder(context);
    }

    public static ZXingActivityIntentBuilder intent(Fragment fragment) {
        return new ZXingActivityIntentBuilder(fragment);
    }

    public static ZXingActivityIntentBuilder intent(android.support.v4.app.Fragment fragment) {
        return new ZXingActivityIntentBuilder(fragment);
    }

    /**
     * Finds views by id; a lookup gives null if the layout lacks that id, so the click handler is
     * attached only when the hint view exists. initViews runs last so it sees the bound fields.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar2 = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        zbarView = ((ZBarView) hasViews.findViewById(R.id.mScannerView));
        hintView = ((TextView) hasViews.findViewById(R.id.tvMyQrCode));
        {
            if (hintView!= null) {
                myQrCodeView = hintView;
                myQrCodeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    	ZXingActivity_.this.showMyQrCode();
                    }
                }
                );
            }
        }
        initViews();
    }

    /**
     * When there are no extras or the key is absent, showHint keeps its current value.
     */
    private void readIntentExtras() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("isShowQRCode")) {
                showHint = extras_.getBoolean("isShowQRCode");
            }
        }
    }

    /**
     * Re-reads extras so a new intent can update showHint; views already on screen are not rebound
     * here.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readIntentExtras();
    }

    private void setupViews() {

    }

    /**
     * Nests the work in callbacks: the progress dialog holder is given a callback that starts a
     * background decode, and the decode result is posted to the UI thread, which dismisses the
     * dialog and then either reports success or shows a toast. The outer runnable runs at once on
     * the caller's thread.
     */
    public void decodeQrCode(final String qrImagePath) {
        Runnable runnable = new Runnable() {
        	
        	// These fields are shared by the nested callbacks: result is written on the background
        	// thread and read on the UI thread, and dialog is captured right after build.
        	private String result;
        	private Dialog dialog;
            private String toastMessage;
            private String imagePath = qrImagePath;

            @Override
            public void run() {
                ProgressDialogActionHolder_ progressDialogActionHolder_ = ProgressDialogActionHolder_.getInstance_(
                        ZXingActivity_.this);
                progressDialogActionHolder_.init();
                progressDialogActionHolder_.message(progressMessage);
                progressDialogActionHolder_.build(new Runnable() {
                    @Override
                    public void run() {
                        BackgroundThreadActionHolder_ backgroundThreadActionHolder_ = BackgroundThreadActionHolder_
                                .getInstance_(ZXingActivity_.this);
                        backgroundThreadActionHolder_.init();
                        backgroundThreadActionHolder_.build(new Runnable() {
                            @Override
                            public void run() {
                                // Blocking decode of the image at imagePath, kept off the UI
                                // thread.
                                result = cn.bingoogolapple.qrcode.zxing.QRCodeDecoder.syncDecodeQRCode(imagePath);
                                UIThreadActionHolder_ uIThreadActionHolder_ = UIThreadActionHolder_.getInstance_(ZXingActivity_.this);
                                uIThreadActionHolder_.init();
                                uIThreadActionHolder_.build(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The null check covers the case where no dialog was
                                        // obtained from the holder.
                                        if(dialog != null){
                                        	dialog.dismiss();
                                        }
                                        // TextUtils.isEmpty treats both a null and an empty result
                                        // as no code found, which leads to the toast branch.
                                        if(!TextUtils.isEmpty(result)) {
                                        	onScanQRCodeSuccess(result);
                                        } else {
                                        	//没找到二维码
                                        	toastMessage = "图片中没有二维码！";
                                        	ToastActionHolder_ toastActionHolder_ = ToastActionHolder_.getInstance_(
                                        			ZXingActivity_.this);
                                        	toastActionHolder_.init(toastMessage);
                                        	toastActionHolder_.build(null);
                                        	toastActionHolder_.execute();
                                        }
                                    }
                                });
                                uIThreadActionHolder_.execute();
                            }
                        });
                        backgroundThreadActionHolder_.execute();
                    }
                }, null, null);
                // Taken after build and before execute so the UI-thread callback can dismiss this
                // same dialog.
                dialog = progressDialogActionHolder_.dialog();
                progressDialogActionHolder_.execute();
            }
        };
        runnable.run();
    }

    /**
     * Routes the parent's image-decoding hook through the dialog and thread sequence above.
     */
    @Override
    public void decodeQrImage(String qrImagePath) {
        decodeQrCode(qrImagePath);
    }

    /**
     * Holds at most one fragment; startForResult prefers the support fragment, then the platform
     * fragment, then the context, so the result goes back to whichever one built the intent.
     */
    public static class ZXingActivityIntentBuilder
        extends ActivityIntentBuilder<ZXingActivityIntentBuilder>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public ZXingActivityIntentBuilder(Context context) {
            super(context, ZXingActivity_.class);
        }

        /**
         * The context comes from fragment.getActivity(), so the fragment must be attached when the
         * builder is created.
         */
        public ZXingActivityIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), ZXingActivity_.class);
            fragment_ = fragment;
        }

        public ZXingActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ZXingActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * With a context that is not an Activity there is nothing to receive a result, so it falls
         * back to startActivity and requestCode is ignored. The support-fragment path passes no
         * options, while the other paths pass lastOptions.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return (new PostActivityStarter(context));
        }

        /**
         * Stores the flag under the same key that readIntentExtras reads into showHint.
         */
        public ZXingActivityIntentBuilder setShowQRCode(boolean isShowQRCode) {
            return super.extra("isShowQRCode", isShowQRCode);
        }

    }

}
