package com.prisanex.eaglewallpaper.wallpaperhd;

/**
 * Plain holder with public fields and no checks; unset strings stay null and unset longs stay
 * zero.
 */
public class ContentItem {
    public String token;
    public String label;
    public String title;
    public long timeA;
    public long timeB;
    public String summary;
    public String group1Item1;
    public String group2Item1;
    public String group3Item1;
    public String group4Item1;
    public String group1Item2;
    public String group2Item2;
    public String group3Item2;
    public String group4Item2;
    public long timeC;
    public long countA;
    public long countB;
}
