package com.sellero.shop.util2;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Axis—X:3D转头
 * Axis—Y:3D摇头
 * Axis—Z:3D转圈
 */

public class Flip3dAnimation extends Animation {
    /**
     * Boxed Bytes compared with equals. Any other value, null included, falls through to the Z
     * axis.
     */
    public static final Byte AXIS_X = 0x00;
    public static final Byte AXIS_Y = 0x01;
    public static final Byte AXIS_Z = 0x02;

    private final float fromDegrees;//开始角度
    private final float toDegrees;//目标角度
    private final float centerX;//中心X坐标
    private final float centerY;//中心Y坐标
    private final float depth;//纵轴Z
    private final boolean reverse;//正转反转
    private Camera camera;//相机对象

    private Byte axis;

    /**
     * @param fromDegrees 开始角度
     * @param toDegrees   目标角度
     * @param centerX     中心X坐标
     * @param centerY     中心Y坐标
     * @param depth       纵轴Z
     * @param reverse     正转反转
     * @param axis        XYZ翻转轴
     */
    public Flip3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY,
                           float depth, Byte axis, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depth = depth;
        this.axis = axis;
        this.reverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The camera is created here, so applyTransformation must not run before initialize.
        camera = new Camera();
    }

    /**
     * @param interpolatedTime The value of the normalized time (0.0 to 1.0)
     *                         after the interpolator has been applied
     * @param t                The Transformation to fill in
     */
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final float fromDegrees = this.fromDegrees;
        // Linear interpolation, e.g. from 0 to 180 at interpolatedTime 0.5 gives 90 degrees.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        final float centerX = this.centerX;
        final float centerY = this.centerY;
        final Camera camera = this.camera;

        final Matrix matrix = t.getMatrix();

        camera.save();

        // With reverse, the Z offset grows from 0 to depth. Otherwise it shrinks from depth to 0.
        if (reverse) {
            camera.translate(0, 0, depth * interpolatedTime);
        } else {
            camera.translate(0, 0, depth * (1f - interpolatedTime));
        }


        if (AXIS_X.equals(axis)) {      //绕X轴旋转
            camera.rotateX(degrees);
        } else if (AXIS_Y.equals(axis)) {      //绕Y轴旋转
            camera.rotateY(degrees);
        } else {      //绕Z轴旋转
            camera.rotateZ(degrees);
        }

        camera.getMatrix(matrix);
        camera.restore();

        // The pre- and post-translate pair makes the rotation pivot on (centerX, centerY) instead
        // of the view's top-left corner.
        matrix.preTranslate(-centerX, -centerY);// 当前位置移动至（0，0）msv = msv * m;
        matrix.postTranslate(centerX, centerY);// msv = m * msv;
    }
}
