package match.tip.cricketnew.models;

/**
 * The contact form's shared instance in ContactUsActivity; it holds nothing yet.
 */
public class ContactUs {
}
