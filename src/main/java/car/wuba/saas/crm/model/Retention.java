package car.wuba.saas.crm.model;

/**
 * A clue the customer left (a car asked about): where it came from, when ("yyyy-MM-dd HH:mm:ss"), the car's picture and title.
 */
public class Retention {
    private String sourceDesc;
    private String date;
    private String pic;
    private String title;

    public String getSourceDesc() { return sourceDesc; }
    public void setSourceDesc(String sourceDesc) { this.sourceDesc = sourceDesc; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getPic() { return pic; }
    public void setPic(String pic) { this.pic = pic; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
