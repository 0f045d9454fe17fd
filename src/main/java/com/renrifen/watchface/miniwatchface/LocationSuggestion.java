/*
 * One search result: display text such as "Springfield,IL,US" and its woeid.
 */
package com.renrifen.watchface.miniwatchface;

public class LocationSuggestion {
	public String description;
	public String woeid;
}
