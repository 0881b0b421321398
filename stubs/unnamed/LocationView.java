/*
 * Stand-in for the share SDK's location preview of the share dialog (unnamed.LocationView): it holds
 * the location, and a click toggles whether it goes with the share.
 */
package unnamed;

import android.content.Context;
import android.location.Location;

public class LocationView extends CheckableImageView {

    private Location location;

    public LocationView(Context context) {
        super(context);
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
