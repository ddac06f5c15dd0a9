/*
 * Mutable holder pairing a view's bitmap with its selection and flip flags; the constructor just
 * stores the three given values.
 */
package com.obbetix.gameofthrones.photo.editor.utils;

import android.graphics.Bitmap;

/**
 * Stores various states of a view.
 */

public class ViewState {
    public Bitmap bitmap;
    public boolean selectionState;
    public boolean flipState;

    public ViewState(Bitmap bitmap, boolean selectionState, boolean flipState) {
        this.bitmap = bitmap;
        this.selectionState = selectionState;
        this.flipState = flipState;
    }
}
