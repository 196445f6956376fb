/*
 * Integer identifiers of style resources for calls that take a style or theme id; like the string
 * ids, each must match the resource table.
 */
package com.dorletia.lockscreen;

public final class StyleResources {
    public static final int AppBaseTheme = 2131361793;
    public static final int AppTheme = 2131361794;
    public static final int Clock = 2131361799;
    public static final int Date = 2131361800;
    public static final int Theme_AssistiveTouchDialog = 2131361795;
    public static final int Theme_Nothing = 2131361797;
    public static final int Theme_SettingsBg = 2131361796;
    public static final int Transparent = 2131361792;
    public static final int dialog = 2131361798;
}
