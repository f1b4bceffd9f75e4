package com.solrino.buyerphone.auction.bean;

import java.io.Serializable;

/**
 * One defect point of a car's pictures: where it is and what it shows.
 */
public class DetailDefectPointBean implements Serializable {
    private String x;
    private String y;
    private String type;
    private String location;
    private String description;

    /** A point of a picture's defects, from the picture's lists: position, colour (its kind), tag and text. */
    public DetailDefectPointBean(String x, String y, String type, String location, String description) {
        this.x = x;
        this.y = y;
        this.type = type;
        this.location = location;
        this.description = description;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }

    public String getType() {
        return type;
    }

    public String getLocation() {
        return location;
    }

    public String getDescription() {
        return description;
    }
}
