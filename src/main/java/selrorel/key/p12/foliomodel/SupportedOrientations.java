package selrorel.key.p12.foliomodel;

/**
 * The orientations a folio may be shown in.
 */
public enum SupportedOrientations {
    NONE,
    PORTRAIT_ONLY,
    LANDSCAPE_ONLY,
    BOTH
}
