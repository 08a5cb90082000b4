package calvetra.app_util.location_utils;

import calvetra.app_models.other_.ADLocation;

/** Location callbacks; the presenters resolve the address and report it through ADLocationListener. */
public class MyTracker {

    public interface ADLocationListener {
        void whereIAM(ADLocation loc);
    }
}
