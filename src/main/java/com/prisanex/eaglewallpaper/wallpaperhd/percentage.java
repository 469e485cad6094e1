/*
 * Holds a long value and an amatuer settings object, with no logic.
 */
package com.prisanex.eaglewallpaper.wallpaperhd;

public class percentage {
    public long objection;
    public amatuer ledger;
}
