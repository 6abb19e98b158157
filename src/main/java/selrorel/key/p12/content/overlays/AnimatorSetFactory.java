package selrorel.key.p12.content.overlays;

/**
 * Makes the animator sets of overlays.
 */
public class AnimatorSetFactory {
}
