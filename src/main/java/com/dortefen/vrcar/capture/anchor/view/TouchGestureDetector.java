/*
 * Turns raw touch events into two callbacks: drag deltas for a single tracked pointer, and pinch
 * scale with focus point and focus movement. Every MotionEvent must go through onTouchEvent, which
 * passes it to a ScaleGestureDetector first and then to handleTouchEvent, so one event can produce
 * both a scale and a drag callback. State carried between events is the active pointer id and
 * index, the last drag position and the dragging flag. Dragging starts only after movement exceeds
 * the system touch slop and stays on until the next ACTION_DOWN.
 */
package com.dortefen.vrcar.capture.anchor.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

 class TouchGestureDetector {

    private GestureCallback listener;
    /**
     * -1 means no pointer is being tracked.
     */
    private int activePointerId = -1;
    /**
     * Recomputed at the end of every event from activePointerId; read by getActivePointerX and
     * getActivePointerY.
     */
    private int activePointerIndex = 0;
    /**
     * Position of the active pointer at the last drag callback, at the down event or at a pointer
     * change; each drag delta is measured from it.
     */
    private float lastX;
    private float lastY;
    private boolean dragging;
    private final ScaleGestureDetector scaleDetector;
    /**
     * Pixel distance a pointer must move before a drag begins, already scaled for screen density.
     */
    private final float touchSlop;
    /**
     * Obtained on ACTION_DOWN and recycled and set to null on ACTION_UP or ACTION_CANCEL.
     */
    private VelocityTracker velocityTracker;

    interface GestureCallback {
        /**
         * deltaX and deltaY are how far the focus point moved since the previous scale callback,
         * or since the start of the pinch.
         */
        void onScale2(float scaleFactor, float inputX, float inputY, float deltaX, float deltaY);

        void onDrag(float deltaX, float deltaY);
    }

    TouchGestureDetector(Context context, GestureCallback gestureCallback) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        listener = gestureCallback;

        ScaleGestureDetector.OnScaleGestureListener mScaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
            private float lastFocusX;
            private float lastFocusY;

            @Override
            public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
                float scaleFactor = scaleGestureDetector.getScaleFactor();
                // Returning false tells ScaleGestureDetector the event was not handled, so it
                // keeps accumulating span change until a usable factor appears.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                    return false;
                }
                if (scaleFactor >= 0) {
                    // Example: focus moves from (100, 200) to (110, 195), giving deltaX 10 and
                    // deltaY -5; the new focus is then stored for the next call.
                    listener.onScale2(scaleGestureDetector.getScaleFactor(),
                            scaleGestureDetector.getFocusX(),
                            scaleGestureDetector.getFocusY(),
                            scaleGestureDetector.getFocusX() - lastFocusX,
                            scaleGestureDetector.getFocusY() - lastFocusY);

                    lastFocusX = scaleGestureDetector.getFocusX();
                    lastFocusY = scaleGestureDetector.getFocusY();
                }
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
                // Seeding the focus here makes the first delta of a pinch relative to its own
                // start rather than to the end of an earlier pinch.
                lastFocusX = scaleGestureDetector.getFocusX();
                lastFocusY = scaleGestureDetector.getFocusY();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {

            }
        };
        scaleDetector = new ScaleGestureDetector(context, mScaleGestureListener);
    }

    static int getPointerIndex(int action) {
        // Example: ACTION_POINTER_UP for pointer index 1 arrives as 0x0106; (0x0106 & 0xff00) >> 8
        // gives 1.
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }

    private float getActivePointerY(MotionEvent ev) {
        try {
            // findPointerIndex returns -1 when the tracked id is absent, which makes this lookup
            // throw; the fallback reads pointer 0.
            return ev.getY(activePointerIndex);
        } catch (Exception e) { //防止越界
            return ev.getY();
        }
    }

    private float getActivePointerX(MotionEvent ev) {
        try {
            return ev.getX(activePointerIndex);
        } catch (Exception e) { //防止越界
            return ev.getX();
        }
    }

    private boolean handleTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The first finger becomes the active pointer, the tracker starts fresh for this
                // gesture, and resetting dragging makes the slop test apply again.
                activePointerId = ev.getPointerId(0);
                velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                }
                lastX = getActivePointerX(ev);
                lastY = getActivePointerY(ev);
                dragging = false;
                break;
            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                if (dragging) {
                    if (null != velocityTracker) {
                        lastX = getActivePointerX(ev);
                        lastY = getActivePointerY(ev);
                        // Compute velocity within the last 1000ms
                        velocityTracker.addMovement(ev);
                        // Units per 1000 ms give velocity in pixels per second; it is computed
                        // only when the gesture turned into a drag.
                        velocityTracker.computeCurrentVelocity(1000);
                    }
                }
                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = getPointerIndex(ev.getAction());
                final int pointerId = ev.getPointerId(pointerIndex);
                // Lifting any pointer other than the active one changes nothing here.
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);
                    lastX = ev.getX(newPointerIndex);
                    lastY = ev.getY(newPointerIndex);
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                final float x = getActivePointerX(ev);
                final float y = getActivePointerY(ev);
                final float dx = x - lastX;
                final float dy = y - lastY;
                if (!dragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }
                // lastX and lastY are not updated before the slop is crossed, so the first drag
                // delta includes all movement since the down event.
                if (dragging) {
                    listener.onDrag(dx, dy);
                    lastX = x;
                    lastY = y;

                    // Add movement to velocity tracker
                    if (null != velocityTracker) {
                        velocityTracker.addMovement(ev);
                    }
                }
                break;
            }
        }
        // Pointer indices shift as fingers go down or up, so the index is looked up again from the
        // id after every event; with no active pointer, id 0 is used.
        activePointerIndex = ev.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
        return true;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = true;
        // An IllegalArgumentException from either step is swallowed and the event is still
        // reported as handled.
        try {
            scaleDetector.onTouchEvent(ev);
            handled = handleTouchEvent(ev);
        } catch (IllegalArgumentException e) {
        }
        return handled;
    }

    public boolean isScaling() {
        // True only while ScaleGestureDetector reports a pinch in progress.
        return scaleDetector.isInProgress();
    }

    public boolean isDragging() {
        return dragging;
    }
}
