/*
 * Holds one outage message text, set in the constructor and only read afterwards.
 */
package cz.alvivel.ivysilani.utils;

public class OutageEvent {
    private String outageText;

    public OutageEvent(String outageText) {
        this.outageText = outageText;
    }

    public String getOutageText() {
        return outageText;
    }
}
