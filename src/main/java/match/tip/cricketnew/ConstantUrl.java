/*
 * Holds public static mutable URL strings; whatsapp_url ends with the phone query parameter name
 * and carries no number.
 */
package match.tip.cricketnew;

public class ConstantUrl {

    public static String fetch_number ="";
    public static String whatsapp_url ="https://api.whatsapp.com/send?phone=";
}
