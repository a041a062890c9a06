/*
 * Reads and saves the chosen quality string, and reports the high-quality preference for mobile
 * and wifi.
 */
package cz.calvotia.videoplayer.util;

public interface QualityProvider {
    String getCurrentQuality();

    void saveQuality(String qualityString);

    boolean isMobileQualityHigh();

    boolean isWifiQualityHigh();
}
