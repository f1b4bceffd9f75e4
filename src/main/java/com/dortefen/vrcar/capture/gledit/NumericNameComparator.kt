/*
 * Orders files by the integer in their names, so 9.jpg sorts before 10.jpg, unlike plain string
 * order.
 */
package com.dortefen.vrcar.capture.gledit

import java.io.File

class NumericNameComparator : Comparator<File> {
    override fun compare(file1: File, file2: File): Int {
        // Each name must be digits followed by .jpg, or toInt throws.
        val name1 = file1.name.replace(".jpg", "").toInt()
        val name2 = file2.name.replace(".jpg", "").toInt()
        return compareValues(name1, name2)
    }
}
