/*
 * Exposes the app_name string resource id under this class's name.
 */
package com.scottyab.rootbeer;

import com.scottyab.rootbeer.R;

public final class R$string
{
  public static final int app_name = R.string.app_name;
}
