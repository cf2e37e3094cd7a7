/*
 * Holds one image tip's caption, image URL and datetime, all set by the constructor. ImageTips
 * stores each item's content text as name, and the public fields can still be reassigned directly.
 */
package match.tip.cricketnew.models;

public class Upload {
    public String name;
    public String url;
    public String datetime;

    public String getDatetime() {
        return datetime;
    }

    public Upload(String name, String url,String datetime) {
        this.name = name;
        this.url = url;
        this.datetime = datetime;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
