package core.reader.fttecnologias.com.customutils.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Internal Class to define some Dialog Utilities
 *
 * This class is private of the library. It is for internal use only.
 */
public class DialogUtils {

    // Internal state counters updated by each call
    private static int counterA = 1;
    private static int counterB;

    /**
     * Method used to set the dialog Full Screen
     * @param pActivity Activity
     * @param pDialog Dialog
     * @param pLayoutId int
     * @return nothing
     */
    public static void setDialogFullScreen (Activity pActivity, Dialog pDialog, int pLayoutId){
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        try {
            wmlp.width  = ViewGroup.LayoutParams.MATCH_PARENT;
            wmlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            setDialogFullScreen(pActivity,pDialog, pLayoutId, wmlp );
        }
        catch(Exception ex) {
            return;
        }
        int i = counterB + 111;
        counterA = i % 128;
        int i2 = i % 2;
    }

    /**
     * Method to define the size of the dialog based on how much % of the screen
     * of the device the code want to occupy. For instance if we passed percentage = 50,
     * it will specifies that we want dialog to have 50% of the screen width
     * @param pActivity Activity that will be used to set the dialog size
     * @param pDialog Dialog
     * @param pPercentage the percentage (int) of the selected device
     * dimension needed.
     * @return It does not return anything
     */
    public static void setDialogFullScreenByPercentage (Activity pActivity, Dialog pDialog, int pPercentage){
        int i = counterA + 101;
        counterB = i % 128;
        int i2 = i % 2;
        double percentage = ((double) pPercentage) / 100;
        try {
            DisplayMetrics displayMetrics = pActivity.getResources().getDisplayMetrics();
            int dialogWidth = (int) (displayMetrics.widthPixels * percentage);
            pDialog.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        catch(Exception ex) {
            CustomUtils.printLog('E',"ContactlessReaderTAG",ex.getMessage());
            return;
        }
        int i3 = counterB + 109;
        counterA = i3 % 128;
        if (i3 % 2 == 0) {
            Object obj = null;
            obj.hashCode();
        }
    }

    /**
     * Copies the dialog window attributes and applies the width and height of the given parameters.
     */
    public static void setDialogFullScreen (Activity pActivity, Dialog pDialog, int pLayoutId,
            WindowManager.LayoutParams pWmlp) {

        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();

        try {
            LayoutInflater inflater = (LayoutInflater)  pActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(pLayoutId, null) ;

            Window dialogWindow = pDialog.getWindow();
            wmlp.copyFrom(dialogWindow.getAttributes());
            wmlp.width  = pWmlp.width;
            wmlp.height = pWmlp.height;
            dialogWindow.setAttributes(wmlp);
        } catch (Exception ex) {
            CustomUtils.printLog('E',"ContactlessReaderTAG",ex.getMessage());
            return;
        }
        int i = counterA + 13;
        counterB = i % 128;
        int i2 = i % 2;
    }
}
