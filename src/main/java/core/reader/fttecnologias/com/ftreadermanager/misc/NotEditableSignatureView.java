/*
 * Read-only view that redraws a signature from the Point list recorded by SignatureView, using the
 * same paint settings and no touch handling. reconstructPath adds the points to the stored path,
 * which onDraw strokes; clear resets the path and requests a redraw. getParsedPath turns the same
 * points into one string by joining each Point's text form and logging it.
 */
package core.reader.fttecnologias.com.ftreadermanager.misc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.List;

public class NotEditableSignatureView extends View {

    private Paint paint = new Paint();
    private Path path = new Path();

    public NotEditableSignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(5f);
    }

    public void clear() {
        path.reset();
        invalidate();
    }

    // Rebuilds the drawing from recorded points; a point that starts a stroke moves the pen, others draw a line.
    public void reconstructPath(List<SignatureView.Point> points) {
        if (points.size() > 0) {
            // The first point always moves the pen, whatever its penDown flag.
            path.moveTo(points.get(0).x, points.get(0).y);
            points.get(0);
            points.get(0);
            for (int index = 1; index < points.size(); ++index) {
                final float historicalX = points.get(index).x;
                final float historicalY = points.get(index).y;
                if (points.get(index).penDown) {
                    // A pen-down point starts a new stroke without joining it to the previous one.
                    path.moveTo(historicalX, historicalY);
                } else {
                    path.lineTo(historicalX, historicalY);
                }
            }
        }
    }

    /**
     * Example: points (10.7, 20.2, pen down) and (15, 25, pen up) give "10D20D0D15D25D1D". An
     * empty list returns "" without logging.
     */
    public String getParsedPath(List<SignatureView.Point> points) {
        final StringBuilder stringBuilder = new StringBuilder();
        if (points.size() > 0) {
            for (int i = 0; i < points.size(); i++) {
                stringBuilder.append(points.get(i).toString());
            }
        } else return "";
        final String path = stringBuilder.toString();
        // The serialized signature is written to the debug log under tag "PATH".
        Log.d("PATH", path);
        return path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

}
