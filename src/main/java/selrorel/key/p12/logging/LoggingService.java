/*
 * Declares LoggingService in the logging package; it has no members.
 */
package selrorel.key.p12.logging;

public class LoggingService {
}
