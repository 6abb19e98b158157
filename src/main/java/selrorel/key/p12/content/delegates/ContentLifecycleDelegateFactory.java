/*
 * ContentLifecycleDelegateFactory is declared as a public class with no members at all.
 */
package selrorel.key.p12.content.delegates;

public class ContentLifecycleDelegateFactory {
}
