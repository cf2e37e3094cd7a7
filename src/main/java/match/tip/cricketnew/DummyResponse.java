/*
 * Declares an empty class with no fields or methods.
 */
package match.tip.cricketnew;

public class DummyResponse {
}
