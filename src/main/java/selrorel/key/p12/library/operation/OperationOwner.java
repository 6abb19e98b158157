package selrorel.key.p12.library.operation;

/**
 * Keeps track of running operations; a state-changing operation gets the owner's key.
 */
public interface OperationOwner {
    void registerOperation(Operation<?> operation);

    void operationComplete(Operation<?> operation);
}
