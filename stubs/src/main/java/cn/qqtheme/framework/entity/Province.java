package cn.qqtheme.framework.entity;

/**
 * Stand-in for AndroidPicker's province entity (cn.qqtheme, not served by any registry): a province
 * by its name, which the stand-in address picker lists.
 */
public class Province {
    private String name;

    public Province() {
    }

    public Province(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name == null ? "" : name;
    }
}
