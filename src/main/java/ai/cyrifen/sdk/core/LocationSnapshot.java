/*
 * Copies the fields of an Android Location into a plain value object and stores the time in whole
 * seconds. The package-private no-argument constructor leaves every field zero for the protected
 * setters to fill.
 */
package ai.cyrifen.sdk.core;

import android.location.Location;

import java.util.concurrent.TimeUnit;

public class LocationSnapshot {
    private double latitude;
    private double longitude;
    /**
     * Kept as a float, as Location.getAccuracy returns it, but read back through a double getter.
     */
    private float horizontalAccuracy;
    /**
     * Seconds since the epoch, not the milliseconds that Location uses.
     */
    private long timeStampSecs;
    private float speed;
    private float course;
    private double altitude;

    LocationSnapshot() {
        //do nothing
    }
   LocationSnapshot(Location loc){
       latitude = loc.getLatitude();
       longitude = loc.getLongitude();
       horizontalAccuracy = loc.getAccuracy();
       // toSeconds truncates, so 1,500 ms becomes 1 s and the sub-second part is lost.
       timeStampSecs = TimeUnit.MILLISECONDS.toSeconds(loc.getTime());
       speed = loc.getSpeed();
       // Course holds the Location's bearing in degrees.
       course =loc.getBearing();
       altitude =loc.getAltitude();
   }

    double getAltitude() {
        return altitude;
    }

    float getCourse() {
        return course;
    }

    public double getHorizontalAccuracy() {
        return horizontalAccuracy;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    float getSpeed() {
        return speed;
    }

    long getTimeStampSecs() {
        return timeStampSecs;
    }

    protected void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    protected void setCourse(float course) {
        this.course = course;
    }

    protected void setHorizontalAccuracy(float horizontalAccuracy) {
        this.horizontalAccuracy = horizontalAccuracy;
    }

    protected void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    protected void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    protected void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * Expects seconds, matching what the Location constructor stores.
     */
    protected void setTimeStampSecs(long timeStampSecs) {
        this.timeStampSecs = timeStampSecs;
    }

    @Override
    public String toString() {
        return "Location{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", horizontalAccuracy=" + horizontalAccuracy +
                ", timeStampSecs=" + timeStampSecs +
                ", speed=" + speed +
                ", course=" + course +
                ", altitude=" + altitude +
                '}';
    }
}
