package com.dortefen.bangbang.uicomponents.colorfulpicture.voo;

import android.graphics.ColorMatrix;

/**
 * A portrait handed to a uid: the drawable's name, its place in the name list, the colour matrix
 * that tints it and that matrix's place. Kept as JSON in preferences.
 */
public class PictureData {

    private String name;
    private int nameIndex;
    private ColorMatrix colorMatrix;
    private int matrixIndex;

    public PictureData(String name, int nameIndex, ColorMatrix colorMatrix, int matrixIndex) {
        this.name = name;
        this.nameIndex = nameIndex;
        this.colorMatrix = colorMatrix;
        this.matrixIndex = matrixIndex;
    }

    public String getName() {
        return name;
    }
}
