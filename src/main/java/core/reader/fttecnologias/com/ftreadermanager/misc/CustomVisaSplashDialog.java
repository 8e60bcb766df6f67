/*
 * Shows a full-screen, untitled dialog that hosts the card network's SensoryBrandingView,
 * configured with a backdrop color from resources, sound, haptic feedback and a check mark.
 * onCreate sets up the window and the view, then posts the nested runnable 250 ms later, which
 * starts the animation and passes this dialog as its completion handler. When the view reports
 * completion, onComplete notifies the onSensoryBrandingComplete listener and closes the dialog.
 */
package core.reader.fttecnologias.com.ftreadermanager.misc;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.visa.SensoryBrandingCompletionHandler;
import com.visa.SensoryBrandingView;

import core.reader.fttecnologias.com.customutils.util.DialogUtils;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onSensoryBrandingComplete;
import core.reader.fttecnologias.com.ftreadermanager.R;

public class CustomVisaSplashDialog extends Dialog implements SensoryBrandingCompletionHandler {

    /**
     * Used to resolve the backdrop color and passed to the full-screen helper.
     */
    private Activity activity;
    private onSensoryBrandingComplete listener;
    private SensoryBrandingView brandingView;

    public CustomVisaSplashDialog(Activity activity, onSensoryBrandingComplete listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onComplete(Error e) {
        listener.onComplete();
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_visa_splash);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        DialogUtils.setDialogFullScreen(activity, this, R.layout.view_visa_splash, params);
        brandingView = findViewById(R.id.visa_sensory_branding_view);
        // Resolved from resources at creation so the backdrop matches the app's color definition.
        int blue = activity.getResources().getColor(R.color.visa_blue);
        brandingView.setBackdropColor(blue);
        brandingView.setConstrainedFlags(true);
        brandingView.setSoundEnabled(true);
        brandingView.setHapticFeedbackEnabled(true);
        brandingView.setCheckMarkShown(true);
        // The animation is not started here; it begins 250 ms later when the posted runnable runs
        // on this thread's looper.
        new Handler().postDelayed(new CustomVisaSplashDialog.dismiss(this), 250);
    }

    // Starts the branding animation; the dialog itself receives the completion callback.
    private static class dismiss implements Runnable {

        /**
         * Gives the runnable access to the branding view and to the dialog as the completion
         * handler.
         */
        private CustomVisaSplashDialog dialog;

        private dismiss(CustomVisaSplashDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void run() {
            dialog.brandingView.invokeSensoryBranding(0, dialog);
        }

    }

}
