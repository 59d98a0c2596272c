/*
 * Stand-in for AutoLayout (com.zhy.autolayout): scales pixel sizes written for a design screen to
 * the real screen. The design size is read from the application's manifest meta-data
 * "design_width" / "design_height"; without it the scale is 1 and views keep their sizes.
 */
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Static helpers that scale a view's layout sizes, margins and padding once.
 */
public class AutoUtils {
    /** Views already scaled. */
    private static final Set<View> SCALED = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    private static int designWidth = -1;
    private static int designHeight = -1;
    private static int screenWidth;
    private static int screenHeight;

    private AutoUtils() {
    }

    static synchronized void init(Context context) {
        if (designWidth >= 0) {
            return;
        }
        designWidth = 0;
        designHeight = 0;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                designWidth = meta.getInt("design_width", 0);
                designHeight = meta.getInt("design_height", 0);
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            designWidth = 0;
            designHeight = 0;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * A design width in pixels scaled to this screen's width (unchanged without a design size).
     */
    public static int getPercentWidthSize(int val) {
        if (designWidth <= 0 || screenWidth <= 0) {
            return val;
        }
        return (int) ((long) val * screenWidth / designWidth);
    }

    /**
     * A design height in pixels scaled to this screen's height (unchanged without a design size).
     */
    public static int getPercentHeightSize(int val) {
        if (designHeight <= 0 || screenHeight <= 0) {
            return val;
        }
        return (int) ((long) val * screenHeight / designHeight);
    }

    /**
     * Scales size, margins and padding of the view; a view is scaled only once.
     */
    public static void auto(View view) {
        if (!markScaled(view)) {
            return;
        }
        scaleSize(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.leftMargin = getPercentWidthSize(margins.leftMargin);
            margins.rightMargin = getPercentWidthSize(margins.rightMargin);
            margins.topMargin = getPercentHeightSize(margins.topMargin);
            margins.bottomMargin = getPercentHeightSize(margins.bottomMargin);
        }
        view.setPadding(getPercentWidthSize(view.getPaddingLeft()),
                getPercentHeightSize(view.getPaddingTop()),
                getPercentWidthSize(view.getPaddingRight()),
                getPercentHeightSize(view.getPaddingBottom()));
    }

    /**
     * Scales only the width and height of the view; a view is scaled only once.
     */
    public static void autoSize(View view) {
        if (markScaled(view)) {
            scaleSize(view);
        }
    }

    private static boolean markScaled(View view) {
        if (view == null || !SCALED.add(view)) {
            return false;
        }
        init(view.getContext());
        return true;
    }

    private static void scaleSize(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        if (params.width > 0) {
            params.width = getPercentWidthSize(params.width);
        }
        if (params.height > 0) {
            params.height = getPercentHeightSize(params.height);
        }
        view.setLayoutParams(params);
    }
}
