/*
 * Declares LoadPreview among the operations; it has no members.
 */
package selrorel.key.p12.library.operation;

public class LoadPreview {
}
