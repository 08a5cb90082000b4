// Stand-in for the app's REST backend (NetworkConstant.BASE_URL, ApiInterface) and for the Google
// Places web API (autocomplete and details, under placesUrl()). JDK HttpServer + Gson, state in
// memory, seeded from stubs/backend/seed.json (or the path in system property backend.seed).
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.*;

public final class Backend {
    interface Handler { JsonObject handle(Req r) throws Exception; }

    static final class Req {
        String token = "";
        Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        byte[] raw;
        String contentType = "";
        User user;
    }

    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd"),
            DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy"), MDY = DateTimeFormatter.ofPattern("MM-dd-yyyy"),
            LONG = DateTimeFormatter.ofPattern("MMMM dd, yyyy", Locale.ENGLISH);
    static final int PAGE = 10;

    final HttpServer server;
    final JsonObject seed;
    final Map<String, JsonObject> products = new LinkedHashMap<>(), categories = new LinkedHashMap<>();
    final Map<String, Handler> routes = new HashMap<>(), open = new HashMap<>();
    final Map<String, User> users = new HashMap<>(), tokens = new HashMap<>();
    final Map<String, String> otps = new HashMap<>(), outbox = new HashMap<>();
    final Map<String, JsonObject> prebuys = new HashMap<>();
    final List<JsonObject> support = new ArrayList<>();
    final SecureRandom random = new SecureRandom();
    int seq, dayOffset;

    private Backend(int port) throws IOException {
        String seedPath = System.getProperty("backend.seed", "stubs/backend/seed.json");
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("categories")) categories.put(s(o(e), "id"), o(e));
        for (JsonElement e : seed.getAsJsonArray("products")) products.put(s(o(e), "id"), o(e));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        routes();
        server.start();
    }

    public static Backend start(int port) {
        try { return new Backend(port); } catch (IOException e) { throw new IllegalStateException(e); }
    }

    public int port() { return server.getAddress().getPort(); }
    public String url() { return "http://127.0.0.1:" + port() + "/"; }
    public String placesUrl() { return url() + "maps/"; }
    public void stop() { server.stop(0); }

    // ---- read access for tests ----
    public synchronized String lastOtp(String phone) {
        for (Map.Entry<String, String> e : outbox.entrySet()) if (e.getKey().endsWith(digits(phone))) return e.getValue();
        return null;
    }
    public synchronized double walletBalance(String phone) { return byPhone(phone).wallet; }
    public synchronized JsonObject user(String phone) { return userJson(byPhone(phone), ""); }
    public synchronized JsonArray plans(String phone) { return pl.myPlans(byPhone(phone)); }
    public synchronized JsonArray vacations(String phone) {
        JsonArray a = new JsonArray();
        for (LocalDate[] v : byPhone(phone).vacations) a.add(obj("start_date", ISO.format(v[0]), "end_date", ISO.format(v[1])));
        return a;
    }
    /** The support requests (concern, message) [phone]'s user has sent. */
    public synchronized JsonArray supportRequests(String phone) {
        JsonArray a = new JsonArray();
        for (JsonObject t : support) if (s(t, "user_id").equals(byPhone(phone).id)) a.add(t);
        return a;
    }
    /** Moves the stand-in's calendar forward, so past days get delivered (or not) and billed. */
    public synchronized void advanceDays(int days) { dayOffset += days; }
    private final Set<String> failing = new HashSet<>();
    /** Answers the next request to [key] (e.g. "POST api/order") with a server error, HTTP 500. */
    public synchronized void failNext(String key) { failing.add(key); }
    /** The device details the app last sent (api/capture/fcm). */
    public synchronized JsonObject device(String phone) { return byPhone(phone).device.deepCopy(); }
    /** Adds a product to the catalogue (or replaces it), and removes it again. */
    public synchronized void putProduct(JsonObject p) { products.put(s(p, "id"), p); }
    public synchronized void removeProduct(String id) { products.remove(id); }
    /** The oldest app version the version check accepts (the seed's min_app_version until set). */
    public synchronized void setMinAppVersion(int version) { seed.addProperty("min_app_version", version); }

    public static void main(String[] args) throws InterruptedException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in: " + b.url() + "\nplaces stand-in:  " + b.placesUrl());
        Thread.currentThread().join();
    }

    // ---- HTTP plumbing ----
    private void serve(HttpExchange ex) throws IOException {
        byte[] out; String type = "application/json; charset=utf-8"; int status = 200;
        try {
            Req r = new Req();
            String p = ex.getRequestURI().getPath().replaceAll("^/+", "");
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) r.query.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
            r.raw = ex.getRequestBody().readAllBytes();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            r.contentType = ct == null ? "" : ct;
            if (r.contentType.contains("json") && r.raw.length > 0) {
                JsonElement e = JsonParser.parseString(new String(r.raw, StandardCharsets.UTF_8));
                if (e.isJsonObject()) r.body = o(e);
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            r.token = auth == null ? "" : auth.trim();
            String key = ex.getRequestMethod() + " " + p;
            if (p.startsWith("images/") && ex.getRequestMethod().equals("GET")) {
                out = image(p); type = p.endsWith(".png") ? "image/png" : "image/jpeg"; if (out == null) { status = 404; out = new byte[0]; }
            } else if (p.startsWith("statements/")) {
                String t; synchronized (this) { t = pl.statement(p); }
                type = "text/plain; charset=utf-8"; if (t == null) { status = 404; t = ""; }
                out = t.getBytes(StandardCharsets.UTF_8);
            } else {
                JsonObject res;
                synchronized (this) {
                    if (failing.remove(key)) throw new IllegalStateException("Server error");
                    Handler h = open.get(key), a = routes.get(key);
                    try {
                        if (h == null && a == null) res = null;
                        else if (h == null && (r.user = tokens.get(r.token)) == null) res = env(401, "Session expired, please login again", null);
                        else { if (h == null) { pl.settle(r.user); h = a; } res = h.handle(r); }
                    } catch (Plans.Fail f) { res = fail(f.getMessage(), f.type); }
                }
                if (res == null) { status = 404; res = env(0, "Not found: " + key, null); }
                out = res.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = env(0, String.valueOf(e), null).toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    static JsonObject env(int code, String msg, JsonElement obj) {
        JsonObject o = new JsonObject();
        o.addProperty("response_code", code);
        o.addProperty("response_message", msg);
        o.add("response_obj", obj == null ? new JsonObject() : obj);
        return o;
    }
    static JsonObject ok(String msg, JsonElement obj) { return env(1, msg, obj); }
    static JsonObject fail(String msg, String errorType) {
        JsonObject o = new JsonObject();
        o.addProperty("error_type", errorType == null ? "" : errorType); // the app reads it on every failure
        return env(0, msg, o);
    }

    static JsonObject o(JsonElement e) { return e.getAsJsonObject(); }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
    static double d(JsonObject o, String k) { String v = s(o, k); return v.isEmpty() ? 0 : Double.parseDouble(v); }
    static int i(JsonObject o, String k) { return (int) d(o, k); }
    static String digits(String s) { return s == null ? "" : s.replaceAll("\\D", ""); }
    static String money(double v) { return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.ROOT, "%.2f", v); }
    static String ceil(double v) { return String.valueOf((long) Math.ceil(v - 1e-9)); }

    static LocalDate date(String v) {
        for (DateTimeFormatter f : new DateTimeFormatter[]{ISO, MDY, LONG})
            try { return LocalDate.parse(v.trim(), f); } catch (Exception ignored) { }
        throw new Plans.Fail("Invalid date: " + v, null);
    }

    LocalDate today() { return LocalDate.now().plusDays(dayOffset); }
    String id(String prefix) { return prefix + Integer.toHexString(0x10000 + ++seq) + Long.toHexString(random.nextInt(0xfffff)); }
    String abs(String path) { return path.startsWith("http") ? path : url() + path; }

    User byPhone(String phone) {
        String dg = digits(phone);
        for (User u : users.values()) if (u.key.endsWith(dg)) return u;
        return null;
    }

    void notify(User u, String title, String body, String action) {
        String id = id("n");
        u.notifications.add(0, obj("_id", id, "id", id, "title", title, "body", body, "action_code", action,
                "date", DMY.format(today()), "createdAt", today().toString()));
    }

    void ledger(User u, double amount, String type, String what) {
        u.history.add(0, obj("_id", id("w"), "user_id", u.id, "amount", money(amount), "type", type, "transaction_type", what,
                "date", DMY.format(today()), "createdAt", today().toString()));
    }

    // ---- routes ----
    private void routes() {
        open.put("POST api/version/check", r -> i(r.body, "app_version") >= seed.get("min_app_version").getAsInt()
                ? ok("Version is up to date", null) : env(0, "Please update the app", null));
        open.put("POST api/auth/request/otp", this::requestOtp);
        open.put("POST api/auth/verify/otp", this::verifyOtp);
        open.put("GET maps/api/place/autocomplete/json", this::placesAutocomplete);
        open.put("GET maps/api/place/details/json", this::placeDetails);

        routes.put("POST api/capture/fcm", r -> { r.user.device.entrySet().clear(); r.body.entrySet().forEach(e -> r.user.device.add(e.getKey(), e.getValue())); return ok("Saved", null); });
        routes.put("POST api/auth/store/user", this::storeUser);
        routes.put("POST api/address/verify/location", r -> ok("Checked", obj("is_inside", inside(d(r.body, "lat"), d(r.body, "lng")))));
        routes.put("GET api/address", this::address);
        routes.put("GET api/slots", r -> ok("Slots", seed.getAsJsonArray("slots")));
        open.put("POST api/tnc", r -> texts(s(r.body, "screen_type")));
        routes.put("GET api/promotions", r -> promotions());
        routes.put("POST api/logout", r -> { tokens.remove(r.token); return ok("Logged out", null); });
        routes.put("POST api/user/delete", this::deleteUser);
        routes.put("POST api/update/profile/image", this::profileImage);
        routes.put("POST api/update/payment/mode", r -> { r.user.paymentMode = pick(r, "payment_mode", "COD", "WALLET"); return updated(r); });
        routes.put("POST api/update/delivery/preference", r -> { r.user.deliveryPreference = pick(r, "delivery_preference", "CONTACT_LESS", "RING_DOORBELL"); return updated(r); });
        routes.put("POST api/update/delivery/slot", r -> { r.user.timeSlot = slot(r); return updated(r); });
        routes.put("POST api/generate/refer/code", this::referCode);
        routes.put("POST api/referral/list", this::referrals);
        routes.put("POST api/notifications", r -> page(r.user.notifications, i(r.body, "index"), "Notifications"));
        routes.put("POST api/support", r -> {
            if (s(r.body, "concern").trim().isEmpty() || s(r.body, "message").trim().isEmpty()) return env(0, "Please choose a concern and write a message", null);
            support.add(obj("_id", id("s"), "user_id", r.user.id, "concern", s(r.body, "concern"), "message", s(r.body, "message"), "date", DMY.format(today())));
            return ok("Thanks, our team will contact you soon", null);
        });
        routes.put("POST api/notifications/delete", r -> r.user.notifications.removeIf(n -> s(n, "_id").equals(s(r.body, "notification_id")))
                ? ok("Deleted", null) : env(0, "Notification not found", null));

        routes.put("GET api/home", pl::home);
        routes.put("GET api/categories", r -> pl.categoryList(r.user, null));
        routes.put("POST api/categories/adhoc", r -> pl.categoryList(r.user, date(s(r.body, "date"))));
        routes.put("POST api/categories/detail", pl::categoryDetail);
        routes.put("POST api/products", r -> pl.products(r, false));
        routes.put("POST api/products/adhoc", r -> pl.products(r, true));
        routes.put("POST api/product/detail", r -> {
            JsonObject p = products.get(s(r.body, "product_id"));
            if (p == null) return env(0, "Product not found", null);
            return ok("Product", obj("data", pl.product(r.user, p, null, null)));
        });

        routes.put("POST api/cart/add/product", pl::addTemp);
        routes.put("POST api/cart/clean", r -> r.user.temp.remove(s(r.body, "product_id")) != null ? ok("Removed", null) : env(0, "Product is not in the cart", null));
        routes.put("POST api/order/minimum/balance", pl::minimumBalance);
        routes.put("POST api/order", pl::createOrder);
        routes.put("POST api/order/update", pl::updatePlan);
        routes.put("POST api/order/remove/product", pl::removePlanProduct);
        routes.put("POST api/deactivate/orders", pl::cancelPlan);
        routes.put("GET api/myplan", r -> ok("My plans", pl.myPlans(r.user)));
        routes.put("POST api/skip/delivery/add", r -> pl.skip(r, true));
        routes.put("POST api/skip/delivery/delete", r -> pl.skip(r, false));
        routes.put("POST api/vacations/add", pl::addVacation);
        routes.put("POST api/vacations/disable", pl::endVacation);
        routes.put("POST api/order/adhoc", pl::adhocOrder);
        routes.put("POST api/order/adhoc/remove", pl::adhocRemove);
        routes.put("POST api/month/details", r -> pl.month(r, false));
        routes.put("POST api/past/deliveries", r -> pl.month(r, true));
        routes.put("POST api/order/date/details", pl::dateDetail);
        routes.put("POST api/past/deliveries/detail", pl::pastDateDetail);
        routes.put("POST api/monthly/deliveries", pl::monthlyDeliveries);
        routes.put("POST api/recent/orders", r -> ok("Orders", toArray(r.user.orders)));
        routes.put("POST api/order/detail", r -> {
            for (JsonObject o : r.user.orders) if (s(o, "order_id").equals(s(r.body, "order_id"))) return ok("Order", o);
            return env(0, "Order not found", null);
        });
        routes.put("POST api/rate/order", pl::rateOrder);

        routes.put("GET api/wallet", r -> ok("Wallet", obj("amount", money(r.user.wallet))));
        routes.put("POST api/wallet/prebuy", this::prebuy);
        routes.put("POST api/transaction/success", this::transactionSuccess);
        routes.put("POST api/apply/coupon", this::applyCoupon);
        routes.put("POST api/wallet/history", r -> ok("History", toArray(r.user.history)));
    }

    /** A JSON object from key, value pairs (String, Number, Boolean or JsonElement values). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            o.add((String) kv[k], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    static JsonArray toArray(Collection<JsonObject> c) { JsonArray a = new JsonArray(); c.forEach(a::add); return a; }

    // ---- auth and account ----
    JsonObject requestOtp(Req r) {
        String contact = digits(s(r.body, "contact"));
        if (contact.length() != 10) return env(0, "Please enter a valid mobile number", null);
        String key = digits(s(r.body, "country_code")) + contact;
        String otp = String.format("%04d", random.nextInt(10000));
        otps.put(key, otp);
        outbox.put(key, otp);
        System.out.println("[backend] OTP for " + s(r.body, "country_code") + " " + contact + ": " + otp);
        return ok("OTP sent", null);
    }

    JsonObject verifyOtp(Req r) {
        String cc = s(r.body, "country_code"), contact = digits(s(r.body, "contact")), key = digits(cc) + contact;
        String otp = otps.get(key);
        if (otp == null || !otp.equals(s(r.body, "otp").trim())) return env(0, "Invalid OTP", null);
        otps.remove(key);
        User u = users.get(key);
        if (u == null) users.put(key, u = new User(id("u"), key, cc, contact, today()));
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return env(u.registered ? 1 : 2, u.registered ? "Login successful" : "OTP verified, please register", userJson(u, token));
    }

    JsonObject userJson(User u, String token) {
        JsonObject o = obj("_id", u.id, "id", u.id, "token", token, "name", u.name, "email", u.email,
                "country_code", u.countryCode, "contact", u.contact, "delivery_preference", u.deliveryPreference,
                "time_slot", u.timeSlot, "payment_mode", u.paymentMode, "user_image", u.userImage,
                "refer_code", u.referCode == null ? "" : u.referCode, "wallet", obj("amount", money(u.wallet)));
        if (u.address != null) {
            JsonArray c = new JsonArray(); c.add(u.lng); c.add(u.lat);
            o.add("address", u.address.deepCopy());
            o.add("loc", obj("type", "Point", "coordinates", c));
        }
        return o;
    }

    boolean inside(double lat, double lng) {
        JsonObject a = seed.getAsJsonObject("area");
        double la1 = Math.toRadians(d(a, "lat")), la2 = Math.toRadians(lat), dla = la2 - la1, dlo = Math.toRadians(lng - d(a, "lng"));
        double h = Math.sin(dla / 2) * Math.sin(dla / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h)) <= d(a, "radius_km");
    }

    JsonObject storeUser(Req r) {
        User u = r.user;
        String name = s(r.body, "name").trim();
        if (name.isEmpty()) return env(0, "Please enter your name", null);
        double lat = d(r.body, "lat"), lng = d(r.body, "lng");
        if (!inside(lat, lng)) return env(0, "Sorry, we do not deliver at this location yet", null);
        boolean first = !u.registered;
        String code = s(r.body, "refer_code").trim();
        User ref = null;
        if (first && !code.isEmpty()) {
            for (User o : users.values()) if (code.equalsIgnoreCase(o.referCode) && o != u) ref = o;
            if (ref == null) return env(0, "Referral code is not valid", null);
        }
        u.name = name; u.email = s(r.body, "email");
        u.lat = lat; u.lng = lng;
        u.address = new JsonObject();
        u.address.addProperty("id", u.id + "_a");
        for (String k : new String[]{"address", "area", "city", "landmark", "pincode"}) u.address.addProperty(k, s(r.body, k));
        if (!s(r.body, "delivery_preference").isEmpty()) u.deliveryPreference = s(r.body, "delivery_preference");
        if (!s(r.body, "time_slot").isEmpty()) u.timeSlot = s(r.body, "time_slot");
        u.registered = true;
        if (ref != null) {
            u.referredBy = ref.id;
            String id = id("r");
            ref.referrals.add(obj("_id", id, "id", id, "amount", money(seed.get("referral_amount").getAsDouble()), "refer_name", u.name,
                    "referred_user", u.id, "date", DMY.format(today()), "status", "PENDING"));
        }
        if (first) notify(u, "Welcome", "Hello " + u.name + ", your account is ready.", "GENERAL");
        return ok("Profile saved", userJson(u, r.token));
    }

    JsonObject address(Req r) {
        JsonObject o = obj("name", r.user.name, "lat", r.user.address == null ? "" : r.user.lat, "lng", r.user.address == null ? "" : r.user.lng);
        for (String k : new String[]{"address", "area", "city", "landmark", "pincode"}) o.addProperty(k, s(r.user.address, k));
        return ok("Address", o);
    }

    JsonObject deleteUser(Req r) {
        users.remove(r.user.key);
        tokens.values().removeIf(x -> x == r.user);
        return ok("Account deleted", null);
    }

    static String pick(Req r, String key, String... allowed) {
        if (!Arrays.asList(allowed).contains(s(r.body, key))) throw new Plans.Fail("Invalid " + key, null);
        return s(r.body, key);
    }

    String slot(Req r) {
        int index = i(r.body, "index");
        if (index < 1 || index > seed.getAsJsonArray("slots").size()) throw new Plans.Fail("Invalid time slot", null);
        return String.valueOf(index);
    }

    JsonObject updated(Req r) { return ok("Updated successfully", userJson(r.user, r.token)); }

    JsonObject texts(String type) {
        JsonObject t = seed.getAsJsonObject("texts");
        for (Map.Entry<String, JsonElement> e : t.entrySet())
            if (e.getKey().equalsIgnoreCase(type)) return ok("Content", obj("value", e.getValue()));
        return env(0, "No content for " + type, null);
    }

    JsonObject promotions() {
        JsonArray a = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("promotions")) {
            JsonObject o = o(e).deepCopy();
            o.addProperty("_id", s(o, "id")); o.addProperty("image", abs(s(o, "image")));
            a.add(o);
        }
        return ok("Promotions", a);
    }

    JsonObject profileImage(Req r) {
        String ct = r.contentType;
        int b = ct.indexOf("boundary=");
        if (b < 0) return env(0, "Expected multipart form data", null);
        String boundary = "--" + ct.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(r.raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0 || !part.substring(0, h).contains("name=\"user_image\"")) continue;
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, h));
            String file = m.find() ? m.group(1) : "image.jpg";
            String data = part.substring(h + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            User u = r.user;
            u.image = data.getBytes(StandardCharsets.ISO_8859_1);
            u.imageLength = u.image.length;
            u.imageName = file;
            u.userImage = url() + "images/users/" + u.id + "/" + (++seq) + "_" + file.replaceAll("[^A-Za-z0-9._-]", "_");
            return ok("Profile image updated", obj("user_image", u.userImage));
        }
        return env(0, "No user_image part", null);
    }

    /** A user's uploaded photo, or the seed's picture of that kind: one plain placeholder per banner, category and product. */
    synchronized byte[] image(String path) throws IOException {
        for (User u : users.values()) if (u.image != null && u.userImage.endsWith("/" + path)) return u.image;
        return path.matches("images/(banners|categories|products)/.*") && seed.toString().contains("\"" + path + "\"")
                ? Files.readAllBytes(Paths.get("stubs/backend/images", path.split("/")[1] + ".png")) : null;
    }

    JsonObject referCode(Req r) {
        User u = r.user;
        if (u.referCode == null) {
            String base = u.name.replaceAll("[^A-Za-z]", "").toUpperCase(Locale.ROOT);
            u.referCode = (base.length() >= 4 ? base.substring(0, 4) : (base + "REFR").substring(0, 4)) + String.format("%04d", random.nextInt(10000));
        }
        return ok("Referral code", obj("refer_code", u.referCode));
    }

    JsonObject referrals(Req r) {
        JsonArray active = new JsonArray(), redeemed = new JsonArray();
        for (JsonObject e : r.user.referrals) (s(e, "status").equals("PENDING") ? active : redeemed).add(e);
        return ok("Referrals", obj("active", active, "redeemed", redeemed));
    }

    static JsonObject page(List<JsonObject> all, int index, String msg) {
        JsonArray a = new JsonArray();
        int from = Math.max(index, 1) * PAGE - PAGE;
        for (int k = from; k < Math.min(all.size(), from + PAGE); k++) a.add(all.get(k));
        return ok(msg, a);
    }

    // ---- wallet ----
    JsonObject coupon(String code) {
        for (JsonElement e : seed.getAsJsonArray("coupons")) if (s(o(e), "code").equalsIgnoreCase(code.trim())) return o(e);
        return null;
    }

    JsonObject applyCoupon(Req r) {
        JsonObject c = coupon(s(r.body, "coupon"));
        JsonObject o = new JsonObject();
        if (c == null || r.user.usedCoupons.contains(s(c, "code"))) {
            o.addProperty("error_type", "COUPON_NOT_FOUND");
            return env(0, "Coupon is not valid", o);
        }
        o.addProperty("min_recharge", money(d(c, "min_recharge")));
        o.addProperty("discount", money(d(c, "cashback")));
        if (d(r.body, "amount") < d(c, "min_recharge")) { o.addProperty("error_type", "MIN_RECHARGE"); return env(0, "Recharge amount is below the coupon minimum", o); }
        return ok("Coupon applied", o);
    }

    JsonObject prebuy(Req r) {
        double amount = d(r.body, "amount");
        if (amount <= 0) return env(0, "Please enter an amount", null);
        String rz = id("order_");
        prebuys.put(rz, obj("user", r.user.id, "amount", amount, "coupon", s(r.body, "coupon")));
        return ok("Order created", obj("razorpay_order_id", rz, "shopping_order_id", id("so_")));
    }

    JsonObject transactionSuccess(Req r) {
        JsonObject p = prebuys.get(s(r.body, "razorpay_order_id"));
        if (p == null || !s(p, "user").equals(r.user.id)) return env(0, "Unknown order", null);
        if (s(r.body, "razorpay_payment_id").isEmpty()) return env(0, "Payment id missing", null);
        prebuys.remove(s(r.body, "razorpay_order_id"));
        User u = r.user;
        double amount = d(p, "amount");
        u.wallet += amount;
        ledger(u, amount, "CREDIT", "RECHARGE");
        JsonObject c = coupon(s(p, "coupon"));
        String msg = "Rs " + money(amount) + " added to your wallet";
        if (c != null && amount >= d(c, "min_recharge") && u.usedCoupons.add(s(c, "code"))) {
            u.wallet += d(c, "cashback");
            ledger(u, d(c, "cashback"), "CREDIT", "CASHBACK");
            msg += " with Rs " + money(d(c, "cashback")) + " cashback";
        }
        notify(u, "Wallet recharged", msg, "WALLET_ADDED");
        return ok(msg, null);
    }

    // ---- Places ----
    JsonObject placesAutocomplete(Req r) {
        // Predictions come only from the seed's places, keeping each one whose description
        // contains every word of input, ignoring case, and each gives only description and
        // place_id. The key parameter is ignored. An empty or absent input gives ZERO_RESULTS
        // here, whereas Google's autocomplete answers INVALID_REQUEST without input and
        // REQUEST_DENIED without a valid key.
        String[] words = r.query.getOrDefault("input", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
        JsonArray preds = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("places")) {
            JsonObject p = o(e);
            String desc = s(p, "description"), low = desc.toLowerCase(Locale.ROOT);
            boolean all = words.length > 0 && !words[0].isEmpty();
            for (String w : words) all &= low.contains(w);
            if (!all) continue;
            preds.add(obj("description", desc, "place_id", s(p, "place_id")));
        }
        return obj("predictions", preds, "status", preds.size() == 0 ? "ZERO_RESULTS" : "OK");
    }

    JsonObject placeDetails(Req r) {
        JsonObject o = new JsonObject();
        for (JsonElement e : seed.getAsJsonArray("places")) {
            JsonObject p = o(e);
            // Only the placeid parameter is read, so a request that names the place with place_id,
            // which Google's details endpoint accepts, gets NOT_FOUND here; the key and fields
            // parameters are ignored, and the result holds only place_id, formatted_address and
            // geometry.location.
            if (!s(p, "place_id").equals(r.query.get("placeid"))) continue;
            return obj("result", obj("place_id", s(p, "place_id"), "formatted_address", s(p, "description"),
                    "geometry", obj("location", obj("lat", d(p, "lat"), "lng", d(p, "lng")))), "status", "OK");
        }
        o.addProperty("status", "NOT_FOUND");
        return o;
    }

    final Plans pl = new Plans(this);
}
