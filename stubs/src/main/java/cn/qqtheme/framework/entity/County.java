package cn.qqtheme.framework.entity;

/**
 * Stand-in for AndroidPicker's county entity (cn.qqtheme, not served by any registry). The stand-in
 * address picker has no county column, so it hands none (null) to its listener.
 */
public class County {
}
