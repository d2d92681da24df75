/*
 * Draws a magnifier bubble: a light rounded frame with a triangular arrow on one side, filled with
 * an enlarged snapshot of the screen around (centerX, centerY). onDraw draws the frame, has
 * drawMagnifiedViews render every eligible sorted view into a reusable offscreen bitmap, and
 * blends that bitmap into the frame. It then strokes the frame outline and fills the arrow. The
 * fields centerX, centerY, bounds and arrowSide are read on each draw, so any change to them shows
 * on the next redraw.
 */
package com.prilania.cysdk.circle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.WindowManager;

import com.prilania.cysdk.collection.ActivityLifecycleListener;
import com.prilania.cysdk.collection.ImpressionHelper;
import com.prilania.cysdk.resource.MetaDataReader;
import com.prilania.cysdk.resource.PackageResources;
import com.prilania.cysdk.resource.ViewNameResolver;

public class CircleMagnifierWindow extends View {

    private int frameSize;
    private int windowType = WindowManager.LayoutParams.TYPE_TOAST;

    private WindowManager windowManager;

    /**
     * Size in pixels of both the bubble frame and the offscreen bitmap, set by initSizes.
     */
    private int width;
    private int height;

    /**
     * arrowOffset is how far the arrow tip sticks out past the frame edge, and arrowSize is the
     * length of the arrow's base.
     */
    private int arrowOffset;
    private int arrowSize;

    private float centerX;
    private float centerY;
    private Rect bounds;

    /**
     * Magnification applied to the snapshot before it is translated.
     */
    private final float scale = 1.17F;
    /**
     * Created lazily at width x height on first use and reused on later draws.
     */
    private Bitmap bitmap;

    // 箭头所在的边
    private PCircleEnumI arrowSide = PCircleEnumI.BOTTOM;

    public CircleMagnifierWindow(Context context) {
        super(context);
        initSizes();
    }

    /**
     * Converts the dp sizes to pixels; at density 2 the bubble is 240 x 160 px with a 32 px arrow
     * offset and a 36 px arrow base.
     */
    public void initSizes() {
        windowManager = (WindowManager) getContext()
                .getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);

        frameSize = MetaDataReader.dpToPx(getContext(), 80F);

        width = MetaDataReader.dpToPx(getContext(), 120F);
        height = MetaDataReader.dpToPx(getContext(), 80F);
        arrowOffset = MetaDataReader.dpToPx(getContext(), 16F);
        arrowSize = MetaDataReader.dpToPx(getContext(), 18F);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        View[] views = ViewNameResolver.getSortedViews();
        // With no views to show, nothing is drawn at all.
        if (views.length > 0) {
            // Both values are derived from density directly; at density 3, pad is 6 px and radius
            // is 15 px.
            float pad = 2 * getResources().getDisplayMetrics().density;
            float radius = 5 * getResources().getDisplayMetrics().density;
            int halfWidth = width / 2;
            int halfHeight = height / 2;
            Path arrowPath = new Path();

            // 箭头位置
            int arrowOffsetX = 0;
            // For BOTTOM at width 240 and arrowSize 36, the base runs from x 102 to 138 at y =
            // height - pad and the tip sits arrowOffset lower at x 120; arrowSize / 2 is integer
            // division.
            if (arrowSide == PCircleEnumI.BOTTOM) {
                arrowPath.moveTo(halfWidth - arrowSize / 2, height - pad);
                arrowPath.lineTo(halfWidth, height + arrowOffset - pad);
                arrowPath.lineTo(halfWidth + arrowSize / 2, height - pad);
                arrowPath.close();
            } else if (arrowSide == PCircleEnumI.RIGHT) {
                arrowPath.moveTo(width - pad, halfHeight - arrowSize / 2);
                arrowPath.lineTo(width + arrowOffset - pad, halfHeight);
                arrowPath.lineTo(width - pad, halfHeight + arrowSize / 2);
                arrowPath.close();
            } else if (arrowSide == PCircleEnumI.LEFT) {
                arrowOffsetX = arrowOffset;
                float tempLeft = arrowOffsetX + pad;
                arrowPath.moveTo(tempLeft, halfHeight - arrowSize / 2);
                arrowPath.lineTo(pad, halfHeight);
                arrowPath.lineTo(tempLeft, halfHeight + arrowSize / 2);
                arrowPath.close();
            }

            Path framePath = new Path();
            float arrowOffx = arrowOffsetX;

            // The rectangle is inset by pad on every side and shifted by arrowOffx, which is
            // nonzero only for LEFT.
            framePath.addRoundRect(new RectF(pad + arrowOffx, pad, arrowOffx + width - pad, height - pad), radius, radius
                    , Path.Direction.CCW);
            Paint paint = new Paint();
            paint.setColor(0xfff0f0f0);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setFilterBitmap(true);
            canvas.drawPath(framePath, paint);

            // With SRC_IN, the bitmap is kept only where the frame fill already covers the
            // destination, which clips the snapshot to the rounded frame.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            drawMagnifiedViews(views, radius);
            canvas.save();
            // The bitmap is shifted by the same arrowOffsetX as the frame so that the two line up.
            canvas.translate(arrowOffsetX, 0);
            canvas.drawBitmap(bitmap, 0, 0, paint);
            canvas.restore();

            // The outline, pad wide, is drawn over the blended snapshot to cover its edge, and the
            // arrow is filled last in the same color so that it joins the frame.
            Paint paint2 = new Paint();
            paint2.setAntiAlias(true);
            paint2.setStyle(Paint.Style.STROKE);
            paint2.setStrokeWidth(pad);
            paint2.setColor(0xfff0f0f0);
            canvas.drawPath(framePath, paint2);

            paint2.setStyle(Paint.Style.FILL_AND_STROKE);
            paint2.setColor(0xfff0f0f0);
            canvas.drawPath(arrowPath, paint2);
        }
    }

    /**
     * Renders the views into the shared bitmap, scaled around (centerX, centerY), and then
     * outlines and fills bounds in red on top of them.
     */
    private void drawMagnifiedViews(View[] views, float radius) {
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        }
        Canvas canvas = new Canvas(bitmap);
        // Scaling before translating means the translation is in unscaled units: 1.17 x (width /
        // 2.34) = width / 2, so the screen point (centerX, centerY) lands at the center of the
        // bitmap; at width 240 that is 102.6 x 1.17 = 120.
        canvas.scale(scale, scale);
        canvas.translate(-centerX + width / 2.34f, -centerY + height / 2.34f);

        int[] locationOfWindow = new int[2];

        // Whether more than one window is present changes how the visibility check judges each
        // view.
        boolean hasMoreThanOneWindow = ImpressionHelper.countWindows(views) > 1;
        for (View v : views) {
            // PartFrameLayout instances, CircleFrameLayout among them, are left out of the
            // snapshot.
            if (v instanceof PartFrameLayout) continue;

            if (v.getVisibility() != View.VISIBLE
                    || v.getWidth() == 0 || v.getHeight() == 0)
                continue;

            // 判断视图（View）是否可见
            String viewName = ActivityLifecycleListener.getInstance().getViewName(v);
            if (!ImpressionHelper.isImpressionVisible(v, viewName, hasMoreThanOneWindow)) {
                continue;
            }
            // Views tagged "DO_NOT_DRAW" are excluded on purpose.
            if ("DO_NOT_DRAW".equals(v.getTag())) {
                continue;
            }

            // Each view is drawn at its on-screen position inside the shared scaled space, and
            // save/restore undoes the per-view translation before the next view.
            v.getLocationOnScreen(locationOfWindow);
            canvas.save(Canvas.MATRIX_SAVE_FLAG);
            canvas.translate(locationOfWindow[0], locationOfWindow[1]); // Note: On Android it is in screen coordinates
            v.draw(canvas);
            canvas.restore();
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The highlight stroke is 1 dp wide, and its color is looked up by resource name.
        paint.setStrokeWidth(MetaDataReader.dpToPx(getContext(), 1f));
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(PackageResources.getColor2("cydata_red"));
        // The highlight is drawn only when bounds is set, since new RectF(null) throws; the
        // outline and then the fill both use the same rectangle.
        if (bounds == null) {
            return;
        }
        canvas.drawRoundRect(new RectF(bounds), radius, radius, paint);

        // The light-red fill is drawn over the red outline.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(PackageResources.getColor2("cydata_light_red"));
        canvas.drawRoundRect(new RectF(bounds), radius, radius, paint);
    }
}
