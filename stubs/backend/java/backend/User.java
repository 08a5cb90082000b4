// Stand-in for the app's REST backend (stubs/backend): one user's state, kept in memory, and the
// delivery schedule worked out from it (plans, skips, one-time orders, vacations, settled days).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.*;

final class User {
    /** One plan or cart line: qty in base units, pattern as 7 flags from Sunday. */
    static final class Line {
        String productId, type;
        int qty;
        int[] week = new int[7];
        LocalDate start;
    }

    final String id, key, countryCode, contact;
    String name = "", email = "", deliveryPreference = "CONTACT_LESS", timeSlot = "1", paymentMode = "COD";
    String referCode, referredBy, userImage = "", imageName;
    int imageLength;
    byte[] image;
    double wallet;
    boolean registered, firstOrderDone;
    JsonObject address; // address, area, city, landmark, pincode
    double lat, lng;
    final JsonObject device = new JsonObject();
    final Map<String, Line> plans = new LinkedHashMap<>(), temp = new LinkedHashMap<>();
    final Set<String> skips = new HashSet<>(); // date|product_id
    final TreeMap<LocalDate, Map<String, Integer>> adhoc = new TreeMap<>();
    final List<LocalDate[]> vacations = new ArrayList<>();
    final TreeMap<LocalDate, JsonArray> settled = new TreeMap<>();
    LocalDate settledTo;
    final List<JsonObject> history = new ArrayList<>(), notifications = new ArrayList<>(),
            referrals = new ArrayList<>(), orders = new ArrayList<>();
    final Set<String> usedCoupons = new HashSet<>();

    User(String id, String key, String countryCode, String contact, LocalDate today) {
        this.id = id; this.key = key; this.countryCode = countryCode; this.contact = contact;
        settledTo = today.minusDays(1);
    }

    static int dow(LocalDate d) { return d.getDayOfWeek().getValue() % 7; }

    boolean onVacation(LocalDate d) {
        for (LocalDate[] v : vacations) if (!d.isBefore(v[0]) && !d.isAfter(v[1])) return true;
        return false;
    }

    static boolean delivers(Line l, LocalDate d, JsonObject product, int trialDays) {
        if (d.isBefore(l.start) || l.week[dow(d)] != 1) return false;
        return !product.has("is_trial") || !product.get("is_trial").getAsBoolean() || d.isBefore(l.start.plusDays(trialDays));
    }

    /** Deliveries of one line in [from, to). */
    static int count(Line l, LocalDate from, LocalDate to, JsonObject product, int trialDays) {
        int n = 0;
        for (LocalDate d = from; d.isBefore(to); d = d.plusDays(1)) if (delivers(l, d, product, trialDays)) n++;
        return n;
    }
}
