/*
 * Holds fixed integer ids as public static final constants, one per attribute name, with no code.
 * As compile-time constants, they are inlined into every class that reads them. So a changed value
 * here only takes effect in those classes after they are recompiled.
 */
package app.resources;

public final class AttrIds {

    public static final int alpha = 2130903082;
    public static final int coordinatorLayoutStyle = 2130903224;
    public static final int font = 2130903279;
    public static final int fontProviderAuthority = 2130903281;
    public static final int fontProviderCerts = 2130903282;
    public static final int fontProviderFetchStrategy = 2130903283;
    public static final int fontProviderFetchTimeout = 2130903284;
    public static final int fontProviderPackage = 2130903285;
    public static final int fontProviderQuery = 2130903286;
    public static final int fontStyle = 2130903287;
    public static final int fontVariationSettings = 2130903288;
    public static final int fontWeight = 2130903289;
    public static final int keylines = 2130903335;
    public static final int layout_anchor = 2130903340;
    public static final int layout_anchorGravity = 2130903341;
    public static final int layout_behavior = 2130903342;
    public static final int layout_dodgeInsetEdges = 2130903386;
    public static final int layout_insetEdge = 2130903395;
    public static final int layout_keyline = 2130903396;
    public static final int statusBarBackground = 2130903534;
    public static final int ttcIndex = 2130903632;
}
