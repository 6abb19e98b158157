package selrorel.key.p12.utils;

/**
 * A token handed to whoever may modify a model object; keys are compared by reference.
 */
public final class ModificationKey {
}
