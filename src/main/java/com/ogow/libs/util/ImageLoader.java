package com.ogow.libs.util;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Shows images from an address ("http://...", "file://...") in Fresco drawee views. An empty
 * address clears the view.
 */
public final class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void display(SimpleDraweeView view, String url) {
        if (TextUtils.isEmpty(url)) {
            view.setImageURI((Uri) null);
        } else {
            view.setImageURI(Uri.parse(url));
        }
    }

    /**
     * Decodes the image at most {@code width} x {@code height} pixels large.
     */
    public void display(SimpleDraweeView view, String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            view.setImageURI((Uri) null);
            return;
        }
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        view.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(request)
                .build());
    }

    /**
     * The same as {@link #display(SimpleDraweeView, String)}.
     */
    public void load(SimpleDraweeView view, String url) {
        display(view, url);
    }

    /**
     * The same as {@link #display(SimpleDraweeView, String)}.
     */
    public void loadImage(SimpleDraweeView view, String url) {
        display(view, url);
    }

    /**
     * The same as {@link #display(SimpleDraweeView, String)}.
     */
    public void displayImage(SimpleDraweeView view, String url) {
        display(view, url);
    }
}
