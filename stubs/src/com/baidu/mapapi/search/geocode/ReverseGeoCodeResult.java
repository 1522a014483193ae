/*
 * Stand-in for the Baidu map SDK (a map service, renderer and device, not on any registry): the
 * address a GeoCoder computed for some coordinates.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/**
 * Reverse geocoding result: the coordinates asked about, the address text and its parts.
 */
public class ReverseGeoCodeResult {

    /**
     * Parts of an address. Fields are never null; parts the stand-in cannot compute are empty.
     */
    public static class AddressComponent {
        public String province = "";
        public String city = "";
        public String district = "";
        public String street = "";
        public String streetNumber = "";
    }

    private final LatLng location;
    private final String address;
    private final AddressComponent addressDetail;
    private final String sematicDescription;

    ReverseGeoCodeResult(LatLng location, String address, AddressComponent addressDetail, String sematicDescription) {
        this.location = location;
        this.address = address;
        this.addressDetail = addressDetail;
        this.sematicDescription = sematicDescription;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public String getSematicDescription() {
        return sematicDescription;
    }
}
