package ixlerex.lovephotoframe.MyTouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view it is set on with one finger and scales it with a two-finger pinch.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private float lastX, lastY;
    /**
     * These are the finger spacing and the view's scale at the moment the second finger came down.
     * Every later move scales relative to them.
     */
    private float startSpacing, startScale;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The touch points are mapped into the parent's coordinates, so that moving or scaling
        // the view does not change the distances measured between two events.
        float[] points = new float[event.getPointerCount() * 2];
        for (int i = 0; i < event.getPointerCount(); i++) {
            points[2 * i] = event.getX(i);
            points[2 * i + 1] = event.getY(i);
        }
        view.getMatrix().mapPoints(points);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = points[0];
                lastY = points[1];
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the first two pointers are measured, whatever the pointer count.
                startSpacing = spacing(points);
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays on goes on dragging from where it is.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                // The remaining finger takes over as the drag point, so the view does not jump
                // when the next one-finger move arrives.
                lastX = points[2 * stays];
                lastY = points[2 * stays + 1];
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    view.setTranslationX(view.getTranslationX() + points[0] - lastX);
                    view.setTranslationY(view.getTranslationY() + points[1] - lastY);
                    lastX = points[0];
                    lastY = points[1];
                } else if (startSpacing > 0) {
                    // The guard skips two fingers pressed at one point, which would divide by
                    // zero. Fingers 25 apart at the second press and 50 apart now give startScale
                    // × 50 / 25, twice the start scale.
                    float scale = startScale * spacing(points) / startSpacing;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
                break;
        }
        return true;
    }

    private static float spacing(float[] points) {
        // Distance between pointer 0 and pointer 1 in the mapped points.
        return (float) Math.hypot(points[2] - points[0], points[3] - points[1]);
    }
}
