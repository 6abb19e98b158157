package selrorel.key.p12.content.overlays;

/**
 * What an overlay is made from.
 */
public class OverlayData {
    public String id;
}
