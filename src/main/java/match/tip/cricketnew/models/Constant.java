/*
 * Declares the Constant class, which has no fields, methods or constructors of its own.
 */
package match.tip.cricketnew.models;

public class Constant {
}
