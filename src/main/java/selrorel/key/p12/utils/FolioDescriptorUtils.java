/*
 * An empty public class: it has no fields, constructors or methods.
 */
package selrorel.key.p12.utils;

public class FolioDescriptorUtils {
}
