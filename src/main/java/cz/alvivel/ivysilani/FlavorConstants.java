/*
 * Holds fixed flavor values: mode string "PROD" and development flag false.
 */
package cz.alvivel.ivysilani;

public class FlavorConstants {
    public static final String MODE = "PROD";

    public static final Boolean IsDEV = false;
}
