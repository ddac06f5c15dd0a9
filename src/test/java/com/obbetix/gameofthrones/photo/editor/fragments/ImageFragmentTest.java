/*
 * Checks that getFileExt returns only the text after the last dot, ignoring dots in folders.
 */
package com.obbetix.gameofthrones.photo.editor.fragments;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ImageFragmentTest {

    @Test
    public void fileExtIsTextAfterLastDot() {
        assertEquals("jpg", ImageFragment.getFileExt("/a.b/photo.old.jpg"));
    }
}
