package com.obbetix.gameofthrones.photo.editor;

/**
 * Kind of image, which picks the folder FileUtils saves it in.
 */
public enum DirType {
    CAMERA, GALLERY, TEXT
}
