/*
 * A public class in the persistence package that declares no members.
 */
package selrorel.key.p12.persistence;

public class ModelObjectCache {
}
