/*
 * Declares the public class MemoryManager, which has no fields or methods.
 */
package selrorel.key.p12.content;

public class MemoryManager {
}
