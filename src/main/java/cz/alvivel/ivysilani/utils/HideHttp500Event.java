/*
 * Empty marker type with no data; only its type can be told apart.
 */
package cz.alvivel.ivysilani.utils;

public class HideHttp500Event {
}
