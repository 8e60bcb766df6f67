/*
 * Drives the two card-brand splash dialogs on a Robolectric activity and checks that each calls
 * its completion callback exactly once and is then dismissed. Time is moved on the paused main
 * looper rather than waited out. The Visa check depends on the 250 ms delay plus
 * SensoryBrandingView.ANIMATION_MILLIS, while the Mastercard check fires the video's completion
 * listener itself.
 */
package core.reader.fttecnologias.com.ftreadermanager.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.VideoView;

import com.visa.SensoryBrandingView;

import core.reader.fttecnologias.com.ftreadermanager.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class SplashDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Counts completion callbacks. JUnit makes a new instance for each test method, so the count
     * starts at 0 in both tests.
     */
    private int completions;

    /** The Visa splash starts the branding after 250 ms and calls back when the animation has played. */
    @Test
    public void visaSplashCompletesAfterTheAnimation() {
        CustomVisaSplashDialog dialog = new CustomVisaSplashDialog(activity, () -> completions++);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250 + SensoryBrandingView.ANIMATION_MILLIS));
        assertEquals(1, completions);
        assertFalse(dialog.isShowing());
    }

    /** The Mastercard splash plays its video and calls back when the video has played to the end. */
    @Test
    public void mastercardSplashCompletesWhenTheVideoEnds() {
        CustomMasterCardSplashDialog dialog = new CustomMasterCardSplashDialog(activity, () -> completions++);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        VideoView video = dialog.findViewById(R.id.mastercard_sensory_branding_view);
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        // Video in Robolectric does not play through to its end, so the test calls the listener
        // the dialog registered on the view, passing null as the player.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(1, completions);
        assertFalse(dialog.isShowing());
    }
}
