/** Stand-in for AMap search's GeocodeResult (com.amap.api.services.geocoder): the code asks for no address-to-point search. */
package com.amap.api.services.geocoder;

public class GeocodeResult {
    private GeocodeResult() {
    }
}
