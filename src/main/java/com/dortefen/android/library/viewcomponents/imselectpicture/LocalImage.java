package com.dortefen.android.library.viewcomponents.imselectpicture;

/**
 * The same picture record as {@link com.dortefen.bangbang.uicomponents.imselectpicture.LocalImage}, under
 * the package the picture pickers import.
 */
public class LocalImage extends com.dortefen.bangbang.uicomponents.imselectpicture.LocalImage {
}
