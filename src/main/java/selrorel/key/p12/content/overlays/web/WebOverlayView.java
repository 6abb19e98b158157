/*
 * Declares the public class WebOverlayView, with no fields, constructors or methods at all.
 */
package selrorel.key.p12.content.overlays.web;

public class WebOverlayView {
}
