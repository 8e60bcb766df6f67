package com.ftt.klap.fttcustomutils;

/**
 * Build flags of the custom utilities library.
 */
public final class CustomUtilsFlags {
    // Whether the library reads its data files from external storage, so that the SDK asks for
    // the storage permission at start. Off in this build: the manifest declares no such
    // permission.
    public static boolean storageAccessEnabled = false;

    private CustomUtilsFlags() {
    }
}
