/*
 * An empty class that @Keep protects from code shrinking; it declares no fields or methods.
 */
package com.draratra.xiaoxiangPassenger.mode.push;

import android.support.annotation.Keep;

@Keep
public class SubcribeCityCode {

}
