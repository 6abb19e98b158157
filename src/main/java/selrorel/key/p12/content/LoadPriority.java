package selrorel.key.p12.content;

/**
 * The order content is loaded in.
 */
public class LoadPriority {
    /**
     * The layers of a tile, declared in the order they are loaded: the small thumbnail first, so
     * that something shows soon, then the page, then the sharper render of the visible area.
     */
    public enum ContentType {
        TILE_BACKGROUND,
        TILE_FOREGROUND,
        TILE_VIEWPORT
    }
}
