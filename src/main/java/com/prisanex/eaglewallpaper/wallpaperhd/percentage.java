/*
 * Holds a long value and an ContentItem settings object, with no logic.
 */
package com.prisanex.eaglewallpaper.wallpaperhd;

public class percentage {
    public long objection;
    public ContentItem ledger;
}
