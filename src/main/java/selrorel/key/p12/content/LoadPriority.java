package selrorel.key.p12.content;

/**
 * The order content is loaded in.
 */
public class LoadPriority {
    public enum ContentType {
        TILE_FOREGROUND,
        TILE_VIEWPORT,
        TILE_BACKGROUND
    }
}
