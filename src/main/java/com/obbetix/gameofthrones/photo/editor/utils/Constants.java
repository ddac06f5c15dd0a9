package com.obbetix.gameofthrones.photo.editor.utils;

/**
 * This class holds all the constants.
 */
public class Constants {

    private Constants() {
        // To prevent initialisations
    }

    /**
     * Fixed Android package names. They must match each installed app's package exactly.
     */
    public static final String PACKAGE_INSTAGRAM = "com.instagram.android";
    public static final String PACKAGE_FACEBOOK = "com.facebook.katana";
    public static final String PACKAGE_TWITTER = "com.twitter.android";

}
