/*
 * Adjusts an Activity window's system bars and renders a view into a bitmap. The two color methods
 * take a color resource id, set the matching bar color and toggle the light-bar appearance flag,
 * while setTransparentActionBar makes the navigation bar translucent. Because changeNavBarColor
 * clears that translucent flag, the two conflict, and whichever runs last decides how the
 * navigation bar looks. Every method logs and swallows exceptions instead of throwing them.
 */
package core.reader.fttecnologias.com.customutils.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class UiUtility {
    /**
     * Color is a resource id resolved through getResources, not a packed ARGB value, and inside
     * this method it hides the imported Color class; Dark true clears the light flag so that the
     * bar shows light icons over a dark color.
     */
    public static void changeNavBarColor(Activity A, int Color, boolean Dark) {
        try {
            // Below API 21 this does nothing, because the bar color setter and the window flags
            // used here need that level.
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    Window window = A.getWindow();
                    // Bar colors only apply when the window draws system bar backgrounds and
                    // FLAG_TRANSLUCENT_NAVIGATION is off, so both flags are set first.
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    window.setNavigationBarColor(A.getResources().getColor(Color));
                    int flags = window.getDecorView().getSystemUiVisibility();
                    if (Dark) {
                        flags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                    } else {
                        flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                    }
                    window.getDecorView().setSystemUiVisibility(flags);
                } catch (Exception e) {
                    CustomUtils.printLog('E', "ContactlessReaderTAG", "changeNavBarColor_1 Exception: " + e.getMessage());
                }
            }
        } catch (Exception e) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "changeNavBarColor_2 Exception: " + e.getMessage());
        }
    }
    /**
     * Applies the same steps as changeNavBarColor to the status bar, using FLAG_TRANSLUCENT_STATUS
     * and the light status bar flag.
     */
    public static void changeStatusBarColor(Activity A, int Color, boolean Dark) {
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    Window window = A.getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.setStatusBarColor(A.getResources().getColor(Color));
                    int flags = window.getDecorView().getSystemUiVisibility();
                    window.getDecorView().setSystemUiVisibility((Dark) ? (flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) : (flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
                } catch (Exception e) {
                    CustomUtils.printLog('E', "ContactlessReaderTAG", "changeStatusBarColor_1 Exception: " + e.getMessage());
                }
            }
        } catch (Exception e) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "changeStatusBarColor_2 Exception: " + e.getMessage());
        }
    }
    public static Bitmap getBitmapFromView(View view){
        try {
            // A view that has not been laid out yet has zero width or height, which makes
            // createBitmap throw, so the method returns null.
            Bitmap viewBitmap = Bitmap.createBitmap(view.getWidth(),view.getHeight(),Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(viewBitmap);
            // The background is painted first, or plain white when there is none, so areas the
            // view leaves unpainted do not stay transparent in the bitmap.
            Drawable drawable = view.getBackground();
            if (drawable!=null) {
                drawable.draw(canvas);
            }else{
                canvas.drawColor(Color.WHITE);
            }
            // The view's own content is drawn over that background.
            view.draw(canvas);
            return viewBitmap;
        }catch (Exception e){
            CustomUtils.printLog('E', "ContactlessReaderTAG", "getBitmapFromView Exception: " + e.getMessage());
            return null;
        }
    }
    public static void setTransparentActionBar(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    Window w = activity.getWindow();
                    w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    // Only the navigation bar is made translucent; the status bar flags are left
                    // unchanged.
                    w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                } catch (Exception e) {
                    CustomUtils.printLog('E', "ContactlessReaderTAG", "setTransparentActionBar_1 Exception: " + e.getMessage());
                }
            }
        } catch (Exception e) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", "setTransparentActionBar_2 Exception: " + e.getMessage());
        }
    }
}
