/*
 * Geographic helpers: the great-circle distance between two latitude/longitude points, and a
 * rectangular latitude/longitude box around a point.
 */
package com.ixneren.reader.util;

public class GeoUtils {

    /**
     * Equatorial radius in kilometres as defined by WGS-84.
     */
    private static double EARTH_RADIUS_KM = 6378.137;

    /**
     * The haversine formula gives the central angle in radians. Multiplying by the radius in km
     * times 10000, rounding and dividing by 10 gives whole metres: one degree of latitude apart
     * gives about 0.017453 rad, 1113195 after rounding, and 111319 m.
     */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = toRadians(lat1);
        double radLat2 = toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = toRadians(lng1) - toRadians(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
                Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS_KM * 10000;
        // rounded value is divided as a whole number
        s = Math.round(s) / 10;
        return s;
    }

    /**
     * 根据经纬度和距离计算边界框
     *
     * @param latitude  给定的经度
     * @param longitude 给定的纬度
     * @param distance  单位米
     */
    public static double[] getBoundingBox(double latitude, double longitude, long distance) {
        // When either coordinate is exactly 0, both spans use 111000 m per degree with no cosine
        // scaling.
        if (latitude == 0 || longitude == 0) {
            double degreeOfLatitude = distance / 111000.0f;
            double minLatitude = latitude - degreeOfLatitude;
            double maxLatitude = latitude + degreeOfLatitude;
            double degreeOfLongitude = distance / 111000.0f;
            double minLongitude = longitude - degreeOfLongitude;
            double maxLongitude = longitude + degreeOfLongitude;

            System.out.println(minLatitude + "," + maxLatitude + "," + minLongitude + "," + maxLongitude);
            return new double[]{minLatitude, minLongitude, maxLatitude, maxLongitude};
        } else {
            double degreeOfLatitude = distance / 111000.0f;
            // Away from that case, a degree of longitude shrinks with the cosine of latitude. At
            // latitude 60, 1110 m gives 0.01° of latitude and 0.02° of longitude; near ±90 the
            // longitude span grows without bound.
            double degreeOfLongitude = distance / (111000.0f * Math.abs(Math.cos(Math.toRadians(latitude))));
            double minLatitude = latitude - degreeOfLatitude;
            double maxLatitude = latitude + degreeOfLatitude;
            double minLongitude = longitude - degreeOfLongitude;
            double maxLongitude = longitude + degreeOfLongitude;
            System.out.println(minLatitude + "," + maxLatitude + "," + minLongitude + "," + maxLongitude);
            // Return order is min latitude, min longitude, max latitude, max longitude, unlike the
            // printed order.
            return new double[]{minLatitude, minLongitude, maxLatitude, maxLongitude};
        }
    }

    private static double toRadians(double degree) {
        return degree * Math.PI / 180.d;
    }
}
