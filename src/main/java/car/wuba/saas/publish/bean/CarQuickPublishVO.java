/*
 * Holds the inputs of a quick publish as plain mutable fields: free text, image URLs, a contact
 * name and number, an int publish type and the publish city in three separate forms. No method
 * reads one field to set another, so the caller must fill each form of the city itself.
 */
package car.wuba.saas.publish.bean;

import car.wuba.saas.publish.selectcityview.City;

public class CarQuickPublishVO {

    private String info;
    /**
     * Starts as an empty string, so getImageUrls returns "" rather than null until a setter
     * replaces it; setImageUrls(null) still brings null back.
     */
    private String imageUrls = "";

    private String userName;
    private String telNumber;


    /**
     * Reads 0 when never set.
     */
    private int publishType;
    private String PublishCityName; //发布城市.
    private String publishCity; //发布城市.
    /**
     * Exposed as the property city through getCity and setCity, not as mCity.
     */
    private City mCity;


    public City getCity() {
        return mCity;
    }

    public void setCity(City mCity) {
        this.mCity = mCity;
    }

    public String getPublishCityName() {
        return PublishCityName;
    }

    public void setPublishCityName(String PublishCityName) {
        this.PublishCityName = PublishCityName;
    }

    public int getPublishType() {
        return publishType;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getTelNumber() {
        return telNumber;
    }

    public void setTelNumber(String telNumber) {
        this.telNumber = telNumber;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPublishCity() {
        return publishCity;
    }

    public void setPublishCity(String publishCity) {
        this.publishCity = publishCity;
    }
}
