/*
 * Turns one pointer's touch stream into drag and fling callbacks on the GestureListener.
 * ACTION_DOWN starts a VelocityTracker and records the start point. ACTION_MOVE reports deltas
 * once the finger has moved past the touch slop, then advances the reference point. ACTION_UP
 * measures velocity and reports a fling when it reaches the platform minimum. The lastX, lastY and
 * dragging fields carry state between calls, so events must arrive in gesture order starting with
 * a down, and the listener is called without a null check.
 */
package cn.pelderix.meetoftuhao.module.base.view.photoview.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import cn.pelderix.meetoftuhao.StringDecoder;
import frame.util.Logger;

public class FlingGestureDetector implements GestureDetector {

    private static final String TAG = StringDecoder.decode("");

    /**
     * Both thresholds come from ViewConfiguration scaled for the display: pixels per second for
     * the fling speed and pixels for the slop.
     */
    final float minFlingVelocity;
    final float touchSlop;

    private boolean dragging;

    /**
     * Reference point for the next delta. It is reset on down and advanced only after a reported
     * drag, so moves below the slop are measured against the down point.
     */
    float lastX;

    float lastY;

    private VelocityTracker velocityTracker;

    protected GestureListener listener;

    @Override
    public void setListener(GestureListener listener) {
        this.listener = listener;
    }

    public FlingGestureDetector(Context context) {
        final ViewConfiguration vc = ViewConfiguration.get(context);
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        touchSlop = vc.getScaledTouchSlop();
    }

    /**
     * Every coordinate read in onTouchEvent goes through these two methods, so overriding them
     * changes which coordinates drive drags and flings.
     */
    float getEventX(MotionEvent event) {
        return event.getX();
    }

    float getEventY(MotionEvent event) {
        return event.getY();
    }

    @Override
    public boolean isScaling() {
        return false;
    }

    @Override
    public boolean isDragging() {
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(event);
                } else {

                    Logger.getLogger().log(TAG, StringDecoder.decode(""));
                }
                lastX = getEventX(event);
                lastY = getEventY(event);
                dragging = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float x = getEventX(event);
                float y = getEventY(event);
                float dx = x - lastX;
                float dy = y - lastY;
                // Example: with a slop of 8, a move of dx=6, dy=6 gives about 8.49 and starts the
                // drag, while dx=3, dy=4 gives 5 and does not.
                if (!dragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }
                if (dragging) {
                    listener.onDrag(dx, dy);
                    lastX = x;
                    lastY = y;

                    // Moves made before the drag starts are not added to the tracker.
                    if (null != velocityTracker) {
                        velocityTracker.addMovement(event);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (dragging) {
                    if (null != velocityTracker) {
                        lastX = getEventX(event);
                        lastY = getEventY(event);
                        velocityTracker.addMovement(event);
                        // A unit of 1000 gives pixels per second, the same unit as
                        // minFlingVelocity. A fling fires when either axis reaches the minimum,
                        // and both velocities are negated before being passed on.
                        velocityTracker.computeCurrentVelocity(1000);
                        final float vX = velocityTracker.getXVelocity();
                        final float vY = velocityTracker.getYVelocity();
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            listener.onFling(lastX, lastY, -vX, -vY);
                        }
                    }
                }
                // The tracker is recycled on every up, flung or not, so the next down obtains a
                // fresh one.
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
        }
        // True is returned for every action, including ones no case handles.
        return true;
    }

}
