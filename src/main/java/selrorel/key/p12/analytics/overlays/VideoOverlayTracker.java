/*
 * VideoOverlayTracker is declared here as a public class that has no members.
 */
package selrorel.key.p12.analytics.overlays;

public class VideoOverlayTracker {
}
