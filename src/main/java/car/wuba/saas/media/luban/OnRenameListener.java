/*
 * Maps one file path string to another returned string.
 */
package car.wuba.saas.media.luban;

public interface OnRenameListener {
    String rename(String filePath);
}
