/*
 * Builds a square sticker that starts centred in its parent. The content and a border are inset by
 * half a control, and two corner controls are added on top of them in that order. Every press on
 * the body reports to OnTouchSticker. Once the finger passes the touch slop, the press moves the
 * sticker by translation; a release without a drag counts as a click. The resize control and the
 * body share lastX and lastY, and each updates them from raw screen coordinates during its own
 * gestures.
 */
package ixlerex.lovephotoframe.DemoStickerTExt;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ixlerex.lovephotoframe.R;

/**
 * A sticker on the picture: its content inside a border, with a delete control on the top left
 * corner and a resize control on the bottom right one. Dragging the sticker moves it.
 */
public abstract class DemoStickerView extends FrameLayout {

    /**
     * Called on every press on the sticker body, before it is known whether the press becomes a
     * drag or a click.
     */
    public interface OnTouchSticker {
        void onTouchedSticker();
    }

    private static final int SIZE_DP = 140;
    private static final int CONTROL_DP = 36;

    private final OnTouchSticker onTouchSticker;
    private final View border;
    private final ImageView deleteControl, resizeControl;
    private final int touchSlop, minSize;
    private float downX, downY, lastX, lastY;
    private boolean dragged;

    protected DemoStickerView(Context context, OnTouchSticker onTouchSticker, View content) {
        super(context);
        this.onTouchSticker = onTouchSticker;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        int control = (int) (CONTROL_DP * density);
        // The smallest side is two controls, so the two corner controls cannot overlap; for
        // example, at density 2 a control is 72 px and minSize is 144 px.
        minSize = 2 * control;
        // Starting size is 140 dp square, e.g. 280 px at density 2, placed in the middle of its
        // parent by Gravity.CENTER.
        setLayoutParams(new LayoutParams((int) (SIZE_DP * density), (int) (SIZE_DP * density), Gravity.CENTER));

        // The content and its border keep half a control clear of each edge, so the controls on
        // the corners stand half outside the border.
        LayoutParams inner = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        inner.setMargins(control / 2, control / 2, control / 2, control / 2);
        addView(content, inner);
        border = new View(context);
        border.setBackgroundResource(R.drawable.sticker_border);
        // The border is added after the content, so it is drawn above it, and both sit below the
        // controls added next.
        addView(border, new LayoutParams(inner));

        deleteControl = control(R.id.sticker_delete, R.drawable.sticker_delete, control, Gravity.TOP | Gravity.START);
        // Deleting only takes the sticker out of its parent, which must be a ViewGroup.
        deleteControl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(DemoStickerView.this);
            }
        });
        resizeControl = control(R.id.sticker_resize, R.drawable.sticker_resize, control, Gravity.BOTTOM | Gravity.END);
        resizeControl.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    // The sticker is centred, so growing it by the finger's way out on both sides
                    // keeps this corner under the finger.
                    ViewGroup.LayoutParams params = getLayoutParams();
                    // Only moves change the size, by the summed x and y travel since the last
                    // event, never below minSize; from width 280, a move of 20 right and 30 down
                    // gives 330.
                    int size = Math.max(minSize, params.width + Math.round(event.getRawX() - lastX + event.getRawY() - lastY));
                    params.width = size;
                    params.height = size;
                    setLayoutParams(params);
                }
                // Every event, the press included, records the finger position, so the first move
                // is measured from where the press landed.
                lastX = event.getRawX();
                lastY = event.getRawY();
                // Consuming every event keeps the whole resize gesture on this control.
                return true;
            }
        });
    }

    private ImageView control(int id, int art, int size, int gravity) {
        ImageView control = new ImageView(getContext());
        control.setId(id);
        control.setImageResource(art);
        addView(control, new LayoutParams(size, size, gravity));
        return control;
    }

    /**
     * Hides or shows the border and both controls.
     */
    public void setControlItemsHidden(boolean hidden) {
        // INVISIBLE rather than GONE keeps the views in the layout, so hiding them changes neither
        // size nor position.
        int visibility = hidden ? View.INVISIBLE : View.VISIBLE;
        border.setVisibility(visibility);
        deleteControl.setVisibility(visibility);
        resizeControl.setVisibility(visibility);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reported even for a press that later becomes a drag.
                onTouchSticker.onTouchedSticker();
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger has passed the touch slop from the press, dragged stays true for
                // the rest of the gesture; with a slop of 8 px, a move of (5, 5) is about 7.1 px
                // and still under it.
                dragged = dragged || Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > touchSlop;
                if (dragged) {
                    // lastX and lastY are not updated until dragging starts, so the first dragging
                    // move also covers the way travelled inside the slop and the sticker stays
                    // under the finger.
                    setTranslationX(getTranslationX() + event.getRawX() - lastX);
                    setTranslationY(getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    // A press and release inside the slop counts as a click for whatever click
                    // listener the owner has set.
                    performClick();
                }
                break;
        }
        // Every event is consumed, so touches on a sticker do not reach views behind it.
        return true;
    }
}
