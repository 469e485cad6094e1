/*
 * Plain data holder with twelve public String fields and five public long fields, with no methods,
 * so unset fields stay null or 0.
 */
package com.prisanex.eaglewallpaper.wallpaperhd;

public class ContentItem {
    public String davidson;
    public String coarse;
    public String asaoasav;
    public long sinks;
    public long hridik;
    public String horton;
    public String nineteenth11;
    public String nineteenth21;
    public String nineteenth31;
    public String nineteenth41;
    public String nineteenth12;
    public String nineteenth22;
    public String nineteenth32;
    public String nineteenth42;
    public long tahoe;
    public long damn;
    public long jameson;
}
