/*
 * Declares an empty class with no fields or methods.
 */
package match.tip.cricketkingnew.models;

public class Constant {

}
