/*
 * Section type keys used to pick carousels, tabs and string resource names.
 */
package cz.alvivel.ivysilani.utils;

public class Constants {
	
	
	public static final String EPISODES = "episodes";
	public static final String RELATED = "related";
	public static final String BONUSES = "bonuses";
}
