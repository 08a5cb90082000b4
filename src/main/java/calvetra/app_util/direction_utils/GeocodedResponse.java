/*
 * Gson maps the JSON onto these fields by name. Only overview_polyline needs SerializedName,
 * because its Java name differs from the JSON key.
 */
package calvetra.app_util.direction_utils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Reply of the Google Directions API: routes, each with its encoded overview polyline and legs. */
public class GeocodedResponse {

    /**
     * Null when the reply has no routes key.
     */
    private List<Routes> routes;

    public List<Routes> getRoutes() {
        return routes;
    }

    public static class Routes {
        /**
         * Without this the camelCase field would stay null after parsing.
         */
        @SerializedName("overview_polyline")
        public OverviewPolyline overviewPolyline;
        public List<Legs> legs;
    }

    public static class OverviewPolyline {
        public String points;
    }

    public static class Legs {
        public Distance distance;
        public Duration duration;
        public StartLocation start_location;
        public EndLocation end_location;
        public String start_address;
        public String end_address;
    }
}
