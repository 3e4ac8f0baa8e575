package app.model;

/**
 * One news item, as a row of tbl_news or tbl_favs; the constructor takes the columns in table order.
 */
public class FavoriteItem {

    public int id;
    public int siteId;
    public String siteName;
    public String category;
    public String title;
    public String desc;
    public String link;
    public String img;
    public String date;
    public int categoryId;
    public String timeStamp;

    public FavoriteItem(int id, int siteId, String siteName, String category, String title, String desc,
                        String link, String img, String date, int categoryId, String timeStamp) {
        this.id = id;
        this.siteId = siteId;
        this.siteName = siteName;
        this.category = category;
        this.title = title;
        this.desc = desc;
        this.link = link;
        this.img = img;
        this.date = date;
        this.categoryId = categoryId;
        this.timeStamp = timeStamp;
    }
}
