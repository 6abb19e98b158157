package selrorel.key.p12.library.operation;

/**
 * Queues the downloads of folio content.
 */
public interface DownloadManager {
}
