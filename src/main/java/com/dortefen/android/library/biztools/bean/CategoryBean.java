package com.dortefen.android.library.biztools.bean;

/**
 * A car category as a picker shows it: its name, its title and picture, and whether it is the
 * chosen one.
 */
public class CategoryBean {
    private String name;
    private String title;
    private String image;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
