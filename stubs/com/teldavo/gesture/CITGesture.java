// Stand-in for the app-builder runtime (not in the repo, not served anywhere): only the members the app calls.
package com.teldavo.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** Touch listener that turns a single tap on its view into singleFingerTap. */
public abstract class CITGesture implements View.OnTouchListener {
    private final GestureDetector detector;
    private View touchedView;

    public CITGesture(Context context) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                singleFingerTap(touchedView);
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touchedView = v;
        return detector.onTouchEvent(event);
    }

    public abstract void singleFingerTap(View v);
}
