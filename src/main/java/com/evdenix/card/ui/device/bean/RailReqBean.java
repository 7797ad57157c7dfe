/*
 * Holds a latitude, longitude, integer radius, address and name as public mutable fields, with no
 * logic.
 */
package com.evdenix.card.ui.device.bean;

public class RailReqBean {
    public double lat;
    public double lon;
    public int radius;
    public String address;
    public String name;
}
