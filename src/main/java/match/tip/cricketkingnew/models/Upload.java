/*
 * Holds a tip's text as name, an image url and a datetime, all set by the constructor; the public
 * fields can also be changed directly.
 */
package match.tip.cricketkingnew.models;

public class Upload {

    public  String name;
    public  String url;
    public String datetime;

    public String getDatetime() {
        return datetime;
    }
    public Upload(String name, String url, String datetime) {
        this.name = name;
        this.url = url;
        this.datetime=datetime;

    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

}
