/*
 * Holds a shown count and a last shown time as process-wide mutable statics, both starting at
 * zero.
 */
package com.lorreria.sdk.adobf;

public abstract class AdCounter {
    public static int shownCount = 0;

    public static long lastShownTime = 0;
}
