package com.sellero.base.drawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Builds a rounded rectangle background in code: fill, outline and corner radius, with other fill
 * and outline colours for the pressed and disabled states when they are set. Given drawables
 * instead, it builds a state list of them (pressed, checked or selected, and default).
 */
public class DrawableBuilder {

    private static final int UNSET = 0x01000000;

    private int solidColor = UNSET;
    private int pressedColor = UNSET;
    private int disabledColor = UNSET;
    private int strokeColor = UNSET;
    private int pressedStrokeColor = UNSET;
    private int disabledStrokeColor = UNSET;
    private int strokeWidth;
    private float cornerRadius;
    private Drawable defaultDrawable;
    private Drawable selectedDrawable;
    private Drawable checkedDrawable;
    private Drawable pressedDrawable;

    public static DrawableBuilder create() {
        return new DrawableBuilder();
    }

    /**
     * Text colours instead of a background: the normal colour, and another for the disabled state
     * when it is set.
     */
    public static Colors colors() {
        return new Colors();
    }

    public static class Colors {
        private int normalColor;
        private int disabledColor = UNSET;

        public Colors normalColor(int color) {
            this.normalColor = color;
            return this;
        }

        public Colors disabledColor(int color) {
            this.disabledColor = color;
            return this;
        }

        public ColorStateList build() {
            if (disabledColor == UNSET) {
                return ColorStateList.valueOf(normalColor);
            }
            return new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {}},
                    new int[]{disabledColor, normalColor});
        }
    }

    /**
     * The fill of the normal state.
     */
    public DrawableBuilder solidColor(int color) {
        this.solidColor = color;
        return this;
    }

    /**
     * The same as {@link #solidColor(int)}.
     */
    public DrawableBuilder normalColor(int color) {
        return solidColor(color);
    }

    public DrawableBuilder pressedColor(int color) {
        this.pressedColor = color;
        return this;
    }

    public DrawableBuilder disabledColor(int color) {
        this.disabledColor = color;
        return this;
    }

    public DrawableBuilder strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public DrawableBuilder pressedStrokeColor(int color) {
        this.pressedStrokeColor = color;
        return this;
    }

    public DrawableBuilder disabledStrokeColor(int color) {
        this.disabledStrokeColor = color;
        return this;
    }

    /**
     * The outline's width in pixels; an outline colour without a width draws 1 pixel.
     */
    public DrawableBuilder strokeWidth(int width) {
        this.strokeWidth = width;
        return this;
    }

    /**
     * The corner radius in pixels.
     */
    public DrawableBuilder cornerRadius(float radius) {
        this.cornerRadius = radius;
        return this;
    }

    /**
     * The drawable of the default state.
     */
    public DrawableBuilder defaultDrawable(Context context, int resId) {
        this.defaultDrawable = context.getResources().getDrawable(resId);
        return this;
    }

    /**
     * The drawable of the selected state.
     */
    public DrawableBuilder selectedDrawable(Context context, int resId) {
        this.selectedDrawable = context.getResources().getDrawable(resId);
        return this;
    }

    /**
     * The drawable of the pressed state.
     */
    public DrawableBuilder pressedDrawable(Context context, int resId) {
        this.pressedDrawable = context.getResources().getDrawable(resId);
        return this;
    }

    /**
     * The drawable of the checked state.
     */
    public DrawableBuilder checked(Context context, int resId) {
        this.checkedDrawable = context.getResources().getDrawable(resId);
        return this;
    }

    /**
     * A state list of the given drawables; else a plain shape, or a state list when a pressed or
     * disabled colour was set.
     */
    public Drawable build() {
        if (defaultDrawable != null || selectedDrawable != null || checkedDrawable != null
                || pressedDrawable != null) {
            StateListDrawable drawables = new StateListDrawable();
            if (pressedDrawable != null) {
                drawables.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            }
            if (checkedDrawable != null) {
                drawables.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);
            }
            if (selectedDrawable != null) {
                drawables.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
            }
            if (defaultDrawable != null) {
                drawables.addState(new int[]{}, defaultDrawable);
            }
            return drawables;
        }
        GradientDrawable normal = rectangle(solidColor, strokeColor);
        boolean pressed = pressedColor != UNSET || pressedStrokeColor != UNSET;
        boolean disabled = disabledColor != UNSET || disabledStrokeColor != UNSET;
        if (!pressed && !disabled) {
            return normal;
        }
        StateListDrawable states = new StateListDrawable();
        if (disabled) {
            states.addState(new int[]{-android.R.attr.state_enabled},
                    rectangle(pick(disabledColor, solidColor), pick(disabledStrokeColor, strokeColor)));
        }
        if (pressed) {
            states.addState(new int[]{android.R.attr.state_pressed},
                    rectangle(pick(pressedColor, solidColor), pick(pressedStrokeColor, strokeColor)));
        }
        states.addState(new int[]{}, normal);
        return states;
    }

    private static int pick(int color, int fallback) {
        return color != UNSET ? color : fallback;
    }

    private GradientDrawable rectangle(int fill, int stroke) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(cornerRadius);
        drawable.setColor(fill != UNSET ? fill : 0x00000000);
        if (stroke != UNSET) {
            drawable.setStroke(strokeWidth > 0 ? strokeWidth : 1, stroke);
        }
        return drawable;
    }
}
