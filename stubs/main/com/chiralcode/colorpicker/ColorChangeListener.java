/*
 * Stand-in for the colour picker library's listener, which no registry here serves.
 */
package com.chiralcode.colorpicker;

public interface ColorChangeListener {
    void onChangeColor(int color);
}
