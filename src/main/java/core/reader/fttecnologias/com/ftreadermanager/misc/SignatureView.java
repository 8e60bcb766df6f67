/*
 * Touch-driven drawing view for capturing a signature. A touch-down starts a new subpath and
 * records a pen-down Point; each move or up event draws through all historical samples to the
 * current position but records only one pen-up Point at that position, so a replay joins recorded
 * points with straight lines. getPoints returns the live list that NotEditableSignatureView
 * replays or serializes, and clear empties both the list and the path. Only a rectangle around
 * each new segment is invalidated, and onDraw asks the parent not to intercept touches so a
 * scrolling container does not take over a drag.
 */
package core.reader.fttecnologias.com.ftreadermanager.misc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SignatureView extends View {

    private Paint paint = new Paint();
    private Path path = new Path();

    /**
     * Returned by getPoints as the same instance, so later touches and clear() change what the
     * caller holds.
     */
    private List<Point> points;

    /**
     * Dirty area of the newest segment, rebuilt on each move or up event and passed to invalidate.
     */
    private final RectF build = new RectF();
    /**
     * Position of the previous event, the other corner of the dirty area for the next segment.
     */
    private float lastX;
    private float lastY;

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(5f);
        points = new ArrayList<>();
    }

    public void clear() {
        path.reset();
        points.clear();
        invalidate();
    }

    public List<Point> getPoints() {
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        getParent().requestDisallowInterceptTouchEvent(true);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        final float eventX = e.getX();
        final float eventY = e.getY();

        // Events other than down, move and up, such as a cancel, are not consumed and return
        // false.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(eventX, eventY);
                lastX = eventX;
                lastY = eventY;
                Point point = new Point();
                point.x = eventX;
                point.y = eventY;
                point.penDown = true;
                points.add(point);
                // Consuming the down event is what makes the view receive the following move and
                // up events.
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Starts the dirty area as the box between the last and current positions, then
                // widens it for each historical sample.
                updateBounds(eventX, eventY);
                for (int historyIndex = 0, count = e.getHistorySize(); historyIndex < count; historyIndex++) {
                    final float historicalX = e.getHistoricalX(historyIndex);
                    final float historicalY = e.getHistoricalY(historyIndex);
                    expandBounds(historicalX, historicalY);
                    path.lineTo(historicalX, historicalY);
                }
                path.lineTo(eventX, eventY);
                // The 2.5 px margin is half the stroke width of 5. Example: last (10,10), now
                // (20,30) invalidates (7,7) to (22,32) after the int casts.
                invalidate((int) (build.left - 2.5f), (int) (build.top - 2.5f), (int) (build.right + 2.5f), (int) (build.bottom + 2.5f));
                lastX = eventX;
                lastY = eventY;
                Point points = new Point();
                points.x = eventX;
                points.y = eventY;
                points.penDown = false;
                this.points.add(points);
                return true;
        }
        return false;
    }

    /**
     * Only one side per axis can move, because the box already satisfies left <= right and top <=
     * bottom.
     */
    private void expandBounds(float eventX, float eventY) {
        if ((eventX < build.left)) {
            build.left = eventX;
        } else if (eventX > build.right) {
            build.right = eventX;
        }

        if (eventY < build.top) {
            build.top = eventY;
        } else if ((eventY > build.bottom)) {
            build.bottom = eventY;
        }
    }

    private void updateBounds(float eventX, float eventY) {
        build.left = Math.min(lastX, eventX);
        build.right = Math.max(lastX, eventX);
        build.top = Math.min(lastY, eventY);
        build.bottom = Math.max(lastY, eventY);
    }

    /**
     * Inner class, so each Point belongs to a SignatureView instance; its fields are
     * package-private and read directly by NotEditableSignatureView.
     */
    public class Point {

        float x;
        float y;
        boolean penDown;

        // Serialized as "xDyDflagD", where the flag is 0 for a stroke start and 1 otherwise.
        @Override
        public String toString() {
            final StringBuilder pointStringBuilder = new StringBuilder();
            // Casting truncates toward zero, so 12.9 becomes 12 and -0.5 becomes 0; the trailing
            // "D" after each field keeps concatenated points separable.
            pointStringBuilder.append((int) x).append("D").append((int) y).append("D");
            if (penDown) {
                pointStringBuilder.append("0");
            } else pointStringBuilder.append("1");
            pointStringBuilder.append("D");
            final String pointString = pointStringBuilder.toString();
            return pointString;
        }

    }

}
