/*
 * Three strings with getters and setters and no conversion; all are null until set.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel;

/**
 * Location of an offline submit, kept until ConnectivityReceiver uploads it.
 */
public class LocationModel {
    /**
     * The coordinates are kept as text, and any parsing is left to the code that reads them.
     */
    private String lat;
    private String lng;
    private String udise;

    public LocationModel() {
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getUdise() {
        return udise;
    }

    public void setUdise(String udise) {
        this.udise = udise;
    }
}
