/*
 * Shows a full-screen, untitled dialog with a transparent background that plays a video bundled in
 * the app's raw resources, then reports to the onSensoryBrandingComplete listener. onCreate sets
 * up the window, starts playback and posts the nested runnable 250 ms later on a Handler bound to
 * the current thread's looper. That runnable attaches the video's completion listener, which
 * notifies the caller and then dismisses the dialog. If attaching the listener throws, it notifies
 * and dismisses at once instead.
 */
package core.reader.fttecnologias.com.ftreadermanager.misc;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.VideoView;

import core.reader.fttecnologias.com.customutils.util.DialogUtils;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onSensoryBrandingComplete;
import core.reader.fttecnologias.com.ftreadermanager.R;

public class CustomMasterCardSplashDialog extends Dialog {

    /**
     * Kept for the package name used in the video URI and for the full-screen helper call.
     */
    private Activity activity;
    /**
     * Called before dismiss() on both paths of the runnable, so the caller learns of completion
     * even when attaching the video listener fails.
     */
    private onSensoryBrandingComplete listener;
    private VideoView videoView;

    public CustomMasterCardSplashDialog(Activity activity, onSensoryBrandingComplete listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_mastercard_splash);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        DialogUtils.setDialogFullScreen(activity, this, R.layout.view_mastercard_splash, params);
        videoView = findViewById(R.id.mastercard_sensory_branding_view);
        // Plays the brand video; the completion listener set below closes the dialog at its end.
        videoView.setVideoURI(Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.mastercard_splash));
        videoView.start();
        // Attaches the completion listener 250 ms after playback starts; a new Handler uses the
        // looper of the thread running onCreate.
        new Handler().postDelayed(new CustomMasterCardSplashDialog.dismiss(this), 250);
    }

    // Notifies the listener and closes the dialog once the splash video has finished.
    private static class dismiss implements Runnable {

        private CustomMasterCardSplashDialog dialog;

        private dismiss(CustomMasterCardSplashDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void run() {
            try {
                dialog.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // The listener runs first and the dialog closes after it.
                        dialog.listener.onComplete();
                        dialog.dismiss();
                    }
                });
            } catch (Exception e) {
                // Any failure while attaching the listener still ends the splash at once, so the
                // caller is not left waiting for a completion that never arrives.
                dialog.listener.onComplete();
                dialog.dismiss();
            }
        }

    }

}
