// Stand-in for the Visa Sensory Branding SDK, which no registry serves. It is not Visa's
// animation: it fills the view with the backdrop colour, draws a plain check mark when the
// animation time is over and then calls the completion handler, so the splash dialog runs.
package com.visa;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.SoundEffectConstants;
import android.view.View;

/**
 * A view that plays a short branding animation over a backdrop colour and reports its end.
 */
public class SensoryBrandingView extends View {
    // How long the animation lasts, in milliseconds, before the handler is called.
    public static final long ANIMATION_MILLIS = 1500L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int backdropColor = Color.BLUE;
    private boolean constrained;
    private boolean soundEnabled;
    private boolean checkMarkShown;
    private boolean finished;

    public SensoryBrandingView(Context context) {
        this(context, null);
    }

    public SensoryBrandingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(12f);
    }

    public void setBackdropColor(int color) {
        backdropColor = color;
        invalidate();
    }

    // When set, the mark is drawn in the centred square of the view instead of across all of it.
    public void setConstrainedFlags(boolean constrained) {
        this.constrained = constrained;
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public void setCheckMarkShown(boolean checkMarkShown) {
        this.checkMarkShown = checkMarkShown;
    }

    /**
     * Starts the animation after the given delay; when it has played for ANIMATION_MILLIS the
     * view shows its end state and the handler is called on the main thread.
     */
    public void invokeSensoryBranding(int startDelayMillis, final SensoryBrandingCompletionHandler handler) {
        finished = false;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (soundEnabled) playSoundEffect(SoundEffectConstants.CLICK);
                if (isHapticFeedbackEnabled()) performHapticFeedback(HapticFeedbackConstants.CONFIRM);
                finished = true;
                invalidate();
                handler.onComplete(null);
            }
        }, startDelayMillis + ANIMATION_MILLIS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(backdropColor);
        if (!finished || !checkMarkShown) return;
        float size = constrained ? Math.min(getWidth(), getHeight()) : Math.max(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        canvas.drawLine(left + size * 0.3f, top + size * 0.5f, left + size * 0.45f, top + size * 0.65f, paint);
        canvas.drawLine(left + size * 0.45f, top + size * 0.65f, left + size * 0.7f, top + size * 0.35f, paint);
    }
}
