package app.resources;

/**
 * Holds fixed integer style ids as compile-time constants, one per style name. Readers inline the
 * values, so a change here needs those readers recompiled.
 */
public final class StyleIds {
    public static final int TextAppearance_Compat_Notification = 2131755314;
    public static final int TextAppearance_Compat_Notification_Info = 2131755315;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131755317;
    public static final int TextAppearance_Compat_Notification_Time = 2131755320;
    public static final int TextAppearance_Compat_Notification_Title = 2131755322;
    public static final int Widget_Compat_NotificationActionContainer = 2131755490;
    public static final int Widget_Compat_NotificationActionText = 2131755491;
    public static final int Widget_Support_CoordinatorLayout = 2131755546;
}
