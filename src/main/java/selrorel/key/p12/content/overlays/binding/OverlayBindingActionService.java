/*
 * OverlayBindingActionService is declared here as a public class that has no members.
 */
package selrorel.key.p12.content.overlays.binding;

public class OverlayBindingActionService {
}
