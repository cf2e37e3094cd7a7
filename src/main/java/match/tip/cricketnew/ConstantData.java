/*
 * Holds two public static mutable values: randomNumber starting at 0 and mobileNumb starting null.
 */
package match.tip.cricketnew;

public class ConstantData {

    public static int randomNumber=0;
    public static String mobileNumb;
}
