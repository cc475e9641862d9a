/*
 * gaoDeToBaidu treats longitude as x and latitude as y. It perturbs the point's polar radius and
 * angle with small sine and cosine terms, then adds a fixed offset to each axis.
 */
package dino.model.utils;

public class MapUtils {

    /**
     * 高德坐标转百度坐标
     */
    public static double[] gaoDeToBaidu(double gd_lat, double gd_lon) {
        double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
        double x = gd_lon;
        double y = gd_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double tempLon = z * Math.cos(theta) + 0.0065;
        double tempLat = z * Math.sin(theta) + 0.006;
        // The result order is latitude then longitude, matching the argument order.
        double[] gps = {tempLat, tempLon};
        return gps;
    }
}
