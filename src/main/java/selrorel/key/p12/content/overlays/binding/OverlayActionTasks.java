/*
 * Groups two public static nested classes under one class; neither nested class declares members.
 */
package selrorel.key.p12.content.overlays.binding;

public class OverlayActionTasks {
    public static class OpenLinkActionTask {
    }

    public static class ParallelActionTask {
    }
}
