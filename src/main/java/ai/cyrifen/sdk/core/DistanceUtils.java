/*
 * Computes great-circle distance in metres between two points given in degrees, using the atan2
 * form of the haversine formula with a mean Earth radius.
 */
package ai.cyrifen.sdk.core;

public class DistanceUtils {
	
	private static final double EARTH_RADIUS = 6371008; // metres 
	
	 
	
	/*
	 * Haversine distance in metres between two coordinates
	 */
	public static double haversineDistance(double lat1, double lng1, double lat2, double lng2) {
	    
	    // Identical points return 0 without any trigonometry.
	    if (lat1 == lat2 && lng1 == lng2) {
	    	return 0d;
	    }
	    
	    // Example: (0,0) to (0,1) gives 2 × 6371008 × atan2(sin 0.5°, cos 0.5°), which is about
	    // 111195 metres.
	    double lng1Rad = Math.toRadians(lng1);
	    double lng2Rad = Math.toRadians(lng2);
	    double deltaLngRad = Math.toRadians(lng2-lng1); 	    
	    double deltaLatRad = Math.toRadians(lat2-lat1); 

	    // Haversine formula
	    double dist = 2 * EARTH_RADIUS * Math.atan2(
	            Math.sqrt(Math.pow(Math.sin(deltaLngRad/2.0),2) + Math.cos(lng1Rad) * Math.cos(lng2Rad) * Math.pow(Math.sin(deltaLatRad/2.0),2) ), 
	            Math.sqrt(1.0 - (Math.pow(Math.sin(deltaLngRad/2.0),2) + Math.cos(lng1Rad) * Math.cos(lng2Rad) * Math.pow(Math.sin(deltaLatRad/2.0),2) ) ) );
	    
	    return dist;
	}
	 
 	
}
