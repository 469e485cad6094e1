/*
 * Holds a long value and a ContentItem settings object, with no logic.
 */
package com.prisanex.eaglewallpaper.wallpaperhd;

public class VersionedConfig {
    public long objection;
    public ContentItem ledger;
}
