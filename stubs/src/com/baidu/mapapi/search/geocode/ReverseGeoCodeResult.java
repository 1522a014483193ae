/*
 * Stand-in for the Baidu map SDK (a map service, renderer and device, not on any registry): the
 * address a GeoCoder computed for some coordinates.
 */
package com.baidu.mapapi.search.geocode;

/**
 * Reverse geocoding result: the address text and its parts.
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

    private final String address;
    private final AddressComponent addressDetail;
    private final String sematicDescription;

    ReverseGeoCodeResult(String address, AddressComponent addressDetail, String sematicDescription) {
        this.address = address;
        this.addressDetail = addressDetail;
        this.sematicDescription = sematicDescription;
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
