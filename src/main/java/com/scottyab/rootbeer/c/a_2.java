/*
 * Logging helper gated by the static level a. A level above 0 enables error logging under two
 * tags, and a level above 4 enables verbose logging. Each message is prefixed with the caller's
 * class, method and line.
 */
package com.scottyab.rootbeer.c;

import android.util.Log;

public final class a_2 {
    public static int a = 5;

    private a_2() {
    }

    public static void a(Object logDetail) {
        if (b()) {
            Log.e("RootBeer", a() + logDetail);
            Log.e("QLog", a() + logDetail);
        }

    }

    public static void b(Object logDetail) {
        if (c()) {
            Log.v("RootBeer", a() + logDetail);
        }

    }

    public static boolean c() {
        return a > 4;
    }

    public static boolean b() {
        return a > 0;
    }

    // Builds a "Class: method() [line] - " prefix describing the logging caller.
    private static String a() {
        StackTraceElement[] ste = new Throwable().getStackTrace();
        // Index 2 skips a() itself and the public logging method that called it, landing on that
        // method's caller.
        String methodName = ste[2].getMethodName();
        String cl = ste[2].getClassName();
        int ln = ste[2].getLineNumber();
        String klazzName = cl.substring(cl.lastIndexOf(46) + 1);
        return klazzName + ": " + methodName + "() [" + ln + "] - ";
    }
}
