/*
 * Declares FolioPreviewProviderDependencyFactory in the preview package; it has no members.
 */
package selrorel.key.p12.library.preview;

public class FolioPreviewProviderDependencyFactory {
}
