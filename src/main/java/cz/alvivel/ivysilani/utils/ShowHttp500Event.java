/*
 * Carries an integer status code, given at construction, to whoever receives this event.
 */
package cz.alvivel.ivysilani.utils;

public class ShowHttp500Event
{
    int code;

    public ShowHttp500Event(int code)
    {
        this.code = code;
    }

    public int getCode()
    {
        return code;
    }
}
