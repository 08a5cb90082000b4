package calvetra.app_models.other_;

/**
 * A reverse-geocoded place: the address lines and the coordinates it was looked up for.
 * Java so that Kotlin callers see platform types (filled from Geocoder's nullable values,
 * read as plain values).
 */
public class ADLocation {
    public String address;
    public String city;
    public String state;
    public String country;
    public String pincode;
    public String area;
    public Double lat;
    public Double longi;
}
