package selrorel.key.p12.debug.log;

/**
 * Log categories; each becomes the tag of the lines it logs.
 */
public enum DpsLogCategory {
    ACTIVITY,
    DATABASE,
    FOLIO_CONTROLLER,
    FOLIO_VIEW,
    FOLIO_VIEWMODEL,
    HTML,
    JS_BRIDGE,
    MODEL;

    public String getTag() {
        return "Dps" + name();
    }
}
