/*
 * Route line with id, name, description, distance text and start and end coordinates.
 */
package com.selvevia.android.callmed.bean;

public class Line {

	public String id;
	public String name;
	public String desc;
	public String distance;

	public double lineSlat, lineSlong, lineElat, lineElong;

}
