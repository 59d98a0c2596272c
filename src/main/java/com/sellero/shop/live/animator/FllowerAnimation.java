/*
 * Draws three groups of the same bitmap falling down random curved paths, each group starting a
 * little after the previous one. At construction each group gets flowerCount paths:
 * buildCurvePoints picks random points going down the screen, and appendCurve joins them with
 * cubic curves. startPhases runs one ObjectAnimator per group on the phase1, phase2 and phase3
 * properties. Each animator tick copies all three phases into the flowers and invalidates, and
 * onDraw places the bitmap set through setBitmap at each flower's point on its path.
 */
package com.sellero.shop.live.animator;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FllowerAnimation extends View implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Set from 0 to 1 by phase1Animator through setPhase1; phase2 and phase3 do the same for the
     * second and third groups.
     */
    private float phase1 = 0.0f;
    private float phase2 = 0.0f;
    private float phase3 = 0.0f;
    private List<Flower> flowers1 = new ArrayList<>();
    private List<Flower> flowers2 = new ArrayList<>();
    private List<Flower> flowers3 = new ArrayList<>();
    private Paint paint;
    /**
     * Length of each group's animation in milliseconds; phaseDelay starts group two 400 ms and
     * group three 800 ms after group one.
     */
    private int duration = 4000;
    private int phaseDelay = 400;
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * Points per path: the start point plus nine more spaced evenly down screenHeight.
     */
    private int pointCount = 10;

    /**
     * Scales the distance between neighbouring points into a control-point offset; smaller values
     * give flatter curves.
     */
    private float tension = 0.2f;

    /**
     * buildFlowers uses nextInt(3), so it picks only from the first three entries, and every path
     * starts 100, 50 or 25 px above the top edge.
     */
    int[] offsets = new int[]{-100, -50, -25, 0};
    private int flowerCount = 4;
    /**
     * Each later curve point is moved left or right by nextInt(spread), so it lies at most spread
     * - 1 px from the start X.
     */
    private int spread = (int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 70, getResources()
                    .getDisplayMetrics()); //曲线偏移量
    ObjectAnimator phase1Animator;
    ObjectAnimator phase2Animator;
    ObjectAnimator phase3Animator;
    ObjectAnimator spareAnimator;

    public FllowerAnimation(Context context) {
        super(context);
        setupDisplay(context);
    }

    private PathMeasure pathMeasure = null;
    Bitmap bitmap;
    private float bitmapOffsetY = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
                    .getDisplayMetrics()); //图片绘制时的纵向偏移量

    public void setBitmap(Bitmap bm) {
        bitmap = bm;
    }

    private void setupDisplay(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        screenWidth = wm.getDefaultDisplay().getWidth();
        // screenHeight is one and a half display heights. For example, a 1920 px display gives
        // 2880, and the last curve point sits at 2592, below the bottom edge.
        screenHeight = (int) (wm.getDefaultDisplay().getHeight() * 3 / 2.0f);
        paint = new Paint();
        paint.setAntiAlias(true);
        pathMeasure = new PathMeasure();

        buildFlowers(flowerCount, flowers1);
        buildFlowers(flowerCount, flowers2);
        buildFlowers(flowerCount, flowers3);

    }

    private void buildFlowers(int flowerCount, List<Flower> flowerList) {

        int maxWidth = (int) (screenWidth * 3 / 4.0f);
        int minWidth = (int) (screenWidth / 4.0f);
        Random random = new Random();
        // Start X example for a 1080 px width: maxWidth 810 and minWidth 270, so nextInt(810) %
        // 541 gives 0..540, plus 270 gives a start between 270 and 810.
        for (int i = 0; i < flowerCount; i++) {
            //获取随机的X坐标
            int startX = random.nextInt(maxWidth) % (maxWidth - minWidth + 1)
                    + minWidth;
            //初始化曲线点
            Path path = new Path();
            appendCurve(path,
                    buildCurvePoints(new PathPoint(startX, offsets[random.nextInt(3)])));
            Flower flower = new Flower();
            flower.setPath(path);
            flowerList.add(flower);
        }

    }

    /**
     * Joins the points into one smooth path; with fewer than two points the path is left empty.
     * Each point gets a control offset from its neighbours, and each segment is a cubic whose
     * handles are prev + offset and point - offset. Example with tension 0.2: from (300, -50) to a
     * next point at (340, 288), the first point's offset is (8, 67.6).
     */
    private void appendCurve(Path path, List<PathPoint> points) {
        if (points.size() > 1) {
            for (int i = 0; i < points.size(); i++) {
                PathPoint point = points.get(i);
                if (i == 0) {
                    PathPoint next = points.get(i + 1);
                    // The first point uses the forward difference, the last point the backward
                    // one, and middle points the difference between next and prev. The curve then
                    // enters and leaves each point along the same direction.
                    point.controlDx = (next.pointX - point.pointX) * tension;
                    point.controlDy = (next.pointY - point.pointY) * tension;
                } else if (i == points.size() - 1) {
                    PathPoint prev = points.get(i - 1);
                    point.controlDx = (point.pointX - prev.pointX) * tension;
                    point.controlDy = (point.pointY - prev.pointY) * tension;
                } else {
                    PathPoint next = points.get(i + 1);
                    PathPoint prev = points.get(i - 1);
                    point.controlDx = (next.pointX - prev.pointX) * tension;
                    point.controlDy = (next.pointY - prev.pointY) * tension;
                }
                if (i == 0) {
                    path.moveTo(point.pointX, point.pointY);
                } else {
                    PathPoint prev = points.get(i - 1);
                    // The first handle extends forward from the previous point along its offset.
                    float prevCtrlPointEndX = prev.pointX + prev.controlDx;
                    float prevCtrlPointEndY = prev.pointY + prev.controlDy;
                    // The second handle is set back from the current point by its offset, which
                    // mirrors how the next segment leaves the point.
                    float ctrlPointStartX = point.pointX - point.controlDx;
                    float ctrlPointStartY = point.pointY - point.controlDy;
                    path.cubicTo(prevCtrlPointEndX, prevCtrlPointEndY,
                            ctrlPointStartX, ctrlPointStartY, point.pointX,
                            point.pointY);
                }
            }
        }

    }

    /**
     * Returns pointCount points: the given start point first, then points whose Y steps evenly
     * down screenHeight and whose X moves randomly around the start X.
     */
    private List<PathPoint> buildCurvePoints(PathPoint point) {
        List<PathPoint> pointList = new ArrayList<>();
        Random random = new Random();
        for (int i = 0; i < pointCount; i++) {
            if (i == 0) {
                pointList.add(point);
            } else {
                PathPoint pathPoint = new PathPoint(0, 0);
                int tmpSp = random.nextInt(100);
                // An even or odd draw from 0..99 chooses the side, so each side is picked about
                // half the time.
                if (tmpSp % 2 == 0) {
                    pathPoint.pointX = point.pointX + random.nextInt(spread);
                } else {
                    pathPoint.pointX = point.pointX - random.nextInt(spread);
                }
                // For a screenHeight of 2880, the step is 288, so point 1 is at y 288 and point 9
                // at y 2592.
                pathPoint.pointY = (int) ((screenHeight / (float) pointCount) * i);
                pointList.add(pathPoint);
            }
        }
        return pointList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawFlowers(canvas, flowers1);
        drawFlowers(canvas, flowers2);
        drawFlowers(canvas, flowers3);
    }

    private void drawFlowers(Canvas canvas, List<Flower> flowerList) {
        for (Flower flower : flowerList) {
            float[] point = new float[2];
            // One PathMeasure is shared by every flower, so setPath must run before each
            // getPosTan.
            pathMeasure.setPath(flower.getPath(), false);
            // The distance along the path is the flower's value times screenHeight, and only the
            // position is read, not the tangent.
            pathMeasure.getPosTan(flower.getValue() * screenHeight, point,
                    null);
            // The bitmap's top-left corner is drawn bitmapOffsetY above the path point.
            canvas.drawBitmap(bitmap, point[0], point[1] - bitmapOffsetY,
                    null);
        }

    }

    /**
     * Restarts all three groups: an animator that is still running is cancelled and replaced, and
     * each new one animates its phase from 0 to 1 over duration ms.
     */
    public void startPhases() {
        if (phase1Animator != null && phase1Animator.isRunning()) {
            phase1Animator.cancel();
        }
        phase1Animator = ObjectAnimator.ofFloat(this, "phase1",
                new float[]{0.0f, 1.f});
        phase1Animator.setDuration(duration);
        phase1Animator.addUpdateListener(this);
        phase1Animator.start();
        phase1Animator.setInterpolator(new AccelerateInterpolator(1));
        if (phase2Animator != null && phase2Animator.isRunning()) {
            phase2Animator.cancel();
        }
        phase2Animator = ObjectAnimator.ofFloat(this, "phase2",
                new float[]{0.0f, 1.f});
        phase2Animator.setDuration(duration);
        phase2Animator.addUpdateListener(this);
        phase2Animator.start();
        phase2Animator.setInterpolator(new AccelerateInterpolator(1));
        // Offsets the second group by one phaseDelay and the third by two, which staggers the
        // falls.
        phase2Animator.setStartDelay(phaseDelay);
        if (phase3Animator != null && phase3Animator.isRunning()) {
            phase3Animator.cancel();
        }
        phase3Animator = ObjectAnimator.ofFloat(this, "phase3",
                new float[]{0.0f, 1.f});
        phase3Animator.setDuration(duration);
        phase3Animator.addUpdateListener(this);
        phase3Animator.start();
        phase3Animator.setInterpolator(new AccelerateInterpolator(1));
        phase3Animator.setStartDelay(phaseDelay * 2);
    }

    /**
     * Writes one group's current phase into each of its flowers.
     */
    private void setFlowerPhase(float phase, List<Flower> flowerList) {
        for (Flower flower : flowerList) {
            flower.setY(phase);
        }
    }

    /**
     * After this the bitmap can no longer be drawn; setBitmap must supply a new one first.
     */
    public void recycleBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        setFlowerPhase(getPhase1(), flowers1);
        setFlowerPhase(getPhase2(), flowers2);
        setFlowerPhase(getPhase3(), flowers3);
        Log.i(logTag,""+getPhase1());
        invalidate();
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        recycleBitmap();
    }

    private String logTag = getClass().getSimpleName();


    /* 曲线上的点及其控制点偏移 */
    private class PathPoint {
        public float pointX = 0;
        public float pointY = 0;
        public float controlDx = 0;
        public float controlDy = 0;

        public PathPoint(float x, float y) {
            pointX = x;
            pointY = y;
        }
    }

    public float getPhase1() {
        return phase1;
    }

    public void setPhase1(float phase1) {
        this.phase1 = phase1;
    }

    public float getPhase2() {
        return phase2;
    }

    public void setPhase2(float phase2) {
        this.phase2 = phase2;
    }

    public float getPhase3() {
        return phase3;
    }

    public void setPhase3(float phase3) {
        this.phase3 = phase3;
    }
}
