/*
 * Callback that receives the bitmap rendered from the confirmed text.
 */
package com.obbetix.gameofthrones.photo.editor.listeners;

import android.graphics.Bitmap;

public interface TextDoneListener {
    void onTextDone(Bitmap bitmap);
}
