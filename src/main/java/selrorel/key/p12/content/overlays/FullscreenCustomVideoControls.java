/*
 * FullscreenCustomVideoControls is declared as a public class whose body has no members.
 */
package selrorel.key.p12.content.overlays;

public class FullscreenCustomVideoControls {
}
