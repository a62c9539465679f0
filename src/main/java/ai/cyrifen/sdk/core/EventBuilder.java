/*
 * Fluent builder for Event: the setters store values and return this, and build picks one of two
 * Event constructors depending on whether a date was set.
 */
package ai.cyrifen.sdk.core;

import android.location.Location;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Date;

public class EventBuilder {
    private InformationFields session;
    private ActivityInfo metadata;
    private Location location;
    private AdvertisingIdClient.Info adInfo;
    private String label;
    private Date date;

    public EventBuilder setSession(InformationFields session) {
        this.session = session;
        if (session != null) {
            // Metadata comes from the session's user activity; a null session leaves any earlier
            // metadata in place.
            this.metadata = session.getUserActivity();
        }
        return this;
    }

    public EventBuilder setLocation(Location location) {
        this.location = location;
        return this;
    }

    public EventBuilder setAdInfo(AdvertisingIdClient.Info adInfo) {
        this.adInfo = adInfo;
        return this;
    }

    public EventBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    public EventBuilder setDate(Date date) {
        this.date = date;
        return this;
    }

    public Event build() {
        // Without a date the event carries location, ad info, session and metadata, and the label
        // is ignored; with a date only the date and label are used.
        if (date == null)
            return new Event(
                    location, adInfo,
                    session, metadata);
        else
            return new Event(date, label);
    }
}
