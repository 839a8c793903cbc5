/*
 * Builds an orange round button in code, and show() adds it, 56 dp wide, to the activity's content
 * layout. onTouchEvent works on raw screen coordinates. A down records the start point. Moves
 * beyond the touch slop mark the gesture as a drag and shift the view, kept inside its parent. An
 * up clicks only when no drag happened, so the listener set with setOnFloatClickListener fires on
 * a tap alone.
 */
package com.lanlevio.agp.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A round button over an activity's content: dragging moves it within the screen, and a tap
 * without a drag calls the listener.
 */
public class DragFloatActionButton extends TextView {

    private final Activity activity;
    /**
     * Last raw touch point. During a drag it moves with each step, so the next move adds only its
     * own delta.
     */
    private float downX;
    private float downY;
    /**
     * Once set it stays set until the next down, so moving back near the start point does not turn
     * the gesture into a tap.
     */
    private boolean dragged;

    public DragFloatActionButton(Activity activity) {
        super(activity);
        this.activity = activity;
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#E65100"));
        setBackground(circle);
        setText("朗读");
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    public void setOnFloatClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    /** Adds the button at the bottom right of the activity's content. */
    public void show() {
        // 56 dp in pixels: at density 3 this is 168 px, which puts the margins at 56 px.
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
        params.setMargins(0, 0, size / 3, size / 3);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this, params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = false;
                downX = x;
                downY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                // The |= keeps the flag once set. Before a drag starts, the distance is still
                // measured from the down point.
                dragged |= Math.hypot(x - downX, y - downY) > ViewConfiguration.get(activity).getScaledTouchSlop();
                if (dragged) {
                    View parent = (View) getParent();
                    // Clamps the position to the parent: with a parent 1080 px wide and a button
                    // 168 px wide, x stays within 0 to 912.
                    setX(Math.max(0, Math.min(getX() + x - downX, parent.getWidth() - getWidth())));
                    setY(Math.max(0, Math.min(getY() + y - downY, parent.getHeight() - getHeight())));
                    downX = x;
                    downY = y;
                }
                return true;
            // A tap is only a gesture that never passed the slop. performClick runs the listener
            // set through setOnFloatClickListener.
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
