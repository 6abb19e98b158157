/*
 * The two orientations a device can be in: portrait and landscape.
 */
package selrorel.key.p12.model;

public enum Orientation {
    PORTRAIT,
    LANDSCAPE
}
