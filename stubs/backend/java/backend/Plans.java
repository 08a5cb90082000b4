// Stand-in for the app's REST backend (stubs/backend): catalogue, subscription plans, one-time
// orders, vacations, the delivery calendar and the daily settlement of past deliveries.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.*;

import static backend.Backend.*;

final class Plans {
    /** An error answered as {response_code:0, response_message, response_obj:{error_type}}. */
    static final class Fail extends RuntimeException {
        final String type;
        Fail(String msg, String type) { super(msg); this.type = type; }
    }

    final Backend b;
    Plans(Backend b) { this.b = b; }

    int trialDays() { return b.seed.get("trial_days").getAsInt(); }
    JsonObject p(String id) { return b.products.get(id); }
    double price(User.Line l) { return d(p(l.productId), "price") * l.qty; }
    double monthly(User.Line l) { return price(l) * User.count(l, l.start, l.start.plusMonths(1), p(l.productId), trialDays()); }

    /** Wallet balance a set of plan lines needs: their deliveries over the first minimum_balance_days. */
    double required(Collection<User.Line> lines) {
        double sum = 0;
        int days = b.seed.get("minimum_balance_days").getAsInt();
        for (User.Line l : lines) {
            LocalDate from = l.start.isAfter(b.today()) ? l.start : b.today().plusDays(1);
            sum += price(l) * User.count(l, from, from.plusDays(days), p(l.productId), trialDays());
        }
        return sum;
    }

    User.Line line(JsonObject c, boolean pattern) {
        JsonObject prod = p(s(c, "product_id"));
        if (prod == null) throw new Fail("Product not found", null);
        User.Line l = new User.Line();
        l.productId = s(c, "product_id");
        l.qty = i(c, "qty");
        if (l.qty < 1 || l.qty * d(prod, "base_quantity") > d(prod, "max_quantity"))
            throw new Fail("Quantity of " + s(prod, "name") + " must be between " + s(prod, "base_quantity") + " and " + s(prod, "max_quantity") + " " + s(prod, "unit"), null);
        l.start = date(s(c, "start_date"));
        if (!pattern) return l;
        l.type = s(c, "type");
        JsonElement w = c.get("week_data");
        for (int k = 0; k < 7; k++)
            l.week[k] = l.type.equals("DAILY") ? 1 : l.type.equals("ALTERNATIVE") ? (k % 2 == 0 ? 1 : 0)
                    : w != null && w.isJsonArray() && w.getAsJsonArray().size() > k ? w.getAsJsonArray().get(k).getAsInt() : 0;
        if (Arrays.stream(l.week).sum() == 0) throw new Fail("Please choose the delivery days for " + s(prod, "name"), null);
        return l;
    }

    List<User.Line> cart(Req r, boolean pattern) {
        List<User.Line> ls = new ArrayList<>();
        JsonElement c = r.body.get("cart");
        if (c != null && c.isJsonArray()) for (JsonElement e : c.getAsJsonArray()) ls.add(line(o(e), pattern));
        if (ls.isEmpty()) throw new Fail("Your cart is empty", null);
        return ls;
    }

    static Map<String, Integer> adhoc(User u, LocalDate day) { return u.adhoc.getOrDefault(day, Collections.emptyMap()); }

    static JsonArray week(int[] w) { JsonArray a = new JsonArray(); for (int x : w) a.add(x); return a; }

    JsonObject lineJson(User.Line l, String date) {
        return obj("type", l.type, "week_data", week(l.week), "qty", String.valueOf(l.qty), "product_id", l.productId, "start_date", date);
    }

    /** Fields a product and a plan row share. */
    JsonObject base(JsonObject src) {
        JsonObject o = obj("_id", s(src, "id"), "id", s(src, "id"), "image", b.abs(s(src, "image")), "status", "ACTIVE",
                "is_featured", false, "is_trial", src.has("is_trial"));
        for (String k : new String[]{"name", "tagline", "description", "unit"}) o.addProperty(k, s(src, k));
        for (String k : new String[]{"price", "base_quantity", "unit_step", "max_quantity"}) o.addProperty(k, money(d(src, k)));
        return o;
    }

    JsonObject product(User u, JsonObject src, LocalDate adhocDate, User.Line override) {
        String id = s(src, "id");
        JsonObject cat = b.categories.get(s(src, "category")), o = base(src);
        JsonArray g = new JsonArray(), cs = new JsonArray(), ids = new JsonArray();
        g.add(b.abs(s(src, "image")));
        cs.add(obj("_id", s(cat, "id"), "name", s(cat, "name"), "image", b.abs(s(cat, "image"))));
        ids.add(s(cat, "id"));
        o.add("gallery_images", g); o.add("categories", cs); o.add("category_ids", ids); o.add("tags", src.get("tags"));
        o.addProperty("mrp", money(d(src, "mrp"))); o.addProperty("list_price", money(d(src, "mrp")));
        o.addProperty("quantity", money(d(src, "base_quantity"))); o.addProperty("discount", money(d(src, "mrp") - d(src, "price")));
        JsonObject purchased = new JsonObject();
        o.addProperty("already_purchased", u.plans.containsKey(id));
        if (adhocDate != null) {
            Integer q = adhoc(u, adhocDate).get(id);
            if (q != null) purchased = obj("type", "ONE_TIME", "week_data", new JsonArray(), "qty", String.valueOf(q),
                    "product_id", id, "start_date", LONG.format(adhocDate));
        } else {
            User.Line l = override != null ? override : u.plans.containsKey(id) ? u.plans.get(id) : u.temp.get(id);
            if (l != null) {
                purchased = lineJson(l, ISO.format(l.start));
                o.addProperty("monthly_price", money(monthly(l)));
                o.addProperty("qty", String.valueOf(l.qty)); o.addProperty("type", l.type);
                o.add("week_data", week(l.week)); o.addProperty("start_date", ISO.format(l.start));
            }
            User.Line t = u.temp.get(id);
            if (t != null) o.add("temp_cart", lineJson(t, LONG.format(t.start)));
        }
        o.add("purchased_obj", purchased);
        if (!o.has("temp_cart")) o.add("temp_cart", new JsonObject());
        if (!o.has("monthly_price")) o.addProperty("monthly_price", "0");
        return o;
    }

    // ---- catalogue ----
    static boolean bought(User u, String id, LocalDate day) { return day != null ? adhoc(u, day).containsKey(id) : u.plans.containsKey(id); }

    JsonObject categoryList(User u, LocalDate adhocDate) {
        JsonArray cats = new JsonArray(), bought = new JsonArray();
        for (JsonObject c : b.categories.values()) {
            int total = 0, purchased = 0, pending = 0;
            for (JsonObject p : b.products.values()) {
                if (!s(p, "category").equals(s(c, "id"))) continue;
                total++;
                if (bought(u, s(p, "id"), adhocDate)) purchased++;
                else if (adhocDate == null && u.temp.containsKey(s(p, "id"))) pending++;
            }
            cats.add(obj("_id", s(c, "id"), "id", s(c, "id"), "name", s(c, "name"), "image", b.abs(s(c, "image")), "status", "ACTIVE",
                    "is_featured", false, "product_count", total, "total_products", total, "total_purchased", purchased, "total_pending", pending));
        }
        for (JsonObject p : b.products.values())
            if (bought(u, s(p, "id"), adhocDate) || adhocDate == null && u.temp.containsKey(s(p, "id"))) bought.add(product(u, p, adhocDate, null));
        return ok("Categories", obj("categories", cats, "purchased_products", bought));
    }

    JsonObject categoryDetail(Req r) {
        JsonObject c = b.categories.get(s(r.body, "category_id"));
        if (c == null) return env(0, "Category not found", null);
        Set<String> tags = new TreeSet<>();
        int n = 0;
        for (JsonObject p : b.products.values())
            if (s(p, "category").equals(s(c, "id"))) { n++; p.getAsJsonArray("tags").forEach(t -> tags.add(t.getAsString())); }
        JsonArray ts = new JsonArray();
        for (String t : tags) ts.add(obj("is_selected", false, "name", t));
        return ok("Category", obj("category", obj("_id", s(c, "id"), "id", s(c, "id"), "name", s(c, "name"), "image", b.abs(s(c, "image")),
                "status", "ACTIVE", "products_count", n), "promotion", new JsonArray(), "tags", ts));
    }

    List<JsonObject> filter(JsonObject body, boolean adhoc) {
        String cat = s(body, "category_id"), q = s(body, "query").toLowerCase(Locale.ROOT);
        JsonElement tags = body.get("tags");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : b.products.values()) {
            if (!cat.isEmpty() && !s(p, "category").equals(cat)) continue;
            if (!q.isEmpty() && !s(p, "name").toLowerCase(Locale.ROOT).contains(q)) continue;
            if (adhoc && p.has("is_trial")) continue;
            if (tags != null && tags.isJsonArray() && tags.getAsJsonArray().size() > 0) {
                boolean any = false;
                for (JsonElement t : tags.getAsJsonArray()) any |= p.getAsJsonArray("tags").contains(t);
                if (!any) continue;
            }
            out.add(p);
        }
        if (s(body, "sort_by").equals("price")) {
            out.sort(Comparator.comparingDouble(p -> d(p, "price")));
            if (s(body, "sort").equalsIgnoreCase("DESC")) Collections.reverse(out);
        }
        return out;
    }

    JsonObject products(Req r, boolean adhoc) {
        LocalDate day = adhoc ? date(s(r.body, "date")) : null;
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : filter(r.body, adhoc)) l.add(product(r.user, p, day, null));
        return page(l, i(r.body, "index"), "Products");
    }

    // ---- plan ----
    JsonObject addTemp(Req r) {
        User.Line l = line(r.body, true);
        if (!l.start.isAfter(b.today())) throw new Fail("Plans can start from tomorrow", "ORDER_NOT_ACCEPTING");
        r.user.temp.put(l.productId, l);
        return ok("Added to your plan", null);
    }

    JsonObject minimumBalance(Req r) {
        List<User.Line> ls = cart(r, true);
        JsonArray items = new JsonArray();
        for (User.Line l : ls) items.add(product(r.user, p(l.productId), null, l));
        return ok("Minimum balance", obj("cart", items, "minimum_balance", ceil(required(ls)), "user_wallet", money(r.user.wallet)));
    }

    void checkStart(User u, List<User.Line> ls) {
        for (User.Line l : ls) {
            User.Line old = u.plans.get(l.productId);
            if ((old == null || !old.start.equals(l.start)) && !l.start.isAfter(b.today()))
                throw new Fail("We can only accept plans starting from tomorrow", "ORDER_NOT_ACCEPTING");
        }
    }

    void replacePlan(User u, List<User.Line> ls) {
        u.plans.clear();
        for (User.Line l : ls) u.plans.put(l.productId, l);
        u.temp.clear();
        u.skips.removeIf(k -> !u.plans.containsKey(k.substring(k.indexOf('|') + 1)));
    }

    JsonObject createOrder(Req r) {
        if (r.body.has("address_id")) return legacyOrder(r);
        User u = r.user;
        List<User.Line> ls = cart(r, true);
        checkStart(u, ls);
        String mode = s(r.body, "payment_mode");
        if (!mode.equals("COD") && !mode.equals("WALLET")) return env(0, "Please choose a payment mode", null);
        if (mode.equals("WALLET") && u.wallet < required(ls)) return env(0, "Your wallet balance is below the minimum of Rs " + ceil(required(ls)), null);
        replacePlan(u, ls);
        u.paymentMode = mode;
        if (!s(r.body, "delivery_preference").isEmpty()) u.deliveryPreference = s(r.body, "delivery_preference");
        if (!s(r.body, "time_slot").isEmpty()) u.timeSlot = s(r.body, "time_slot");
        b.notify(u, "Plan confirmed", "Your plan of " + ls.size() + " products starts soon.", "ORDER_UPDATE");
        if (!u.firstOrderDone && u.referredBy != null) for (User ref : b.users.values())
            for (JsonObject e : ref.referrals)
                if (s(e, "referred_user").equals(u.id) && s(e, "status").equals("PENDING")) {
                    e.addProperty("status", "REDEEMED");
                    ref.wallet += d(e, "amount");
                    b.ledger(ref, d(e, "amount"), "CREDIT", "REFERRAL");
                    b.notify(ref, "Referral reward", u.name + " joined with your code. Rs " + s(e, "amount") + " added.", "WALLET_ADDED");
                }
        u.firstOrderDone = true;
        return ok("Order placed successfully", null);
    }

    JsonObject planResult(User u, String msg) {
        double monthly = 0;
        for (User.Line l : u.plans.values()) monthly += monthly(l);
        return ok(msg, obj("min_balance_required", ceil(required(u.plans.values())), "monthly_balance", ceil(monthly)));
    }

    JsonObject updatePlan(Req r) {
        User u = r.user;
        List<User.Line> ls = cart(r, true);
        checkStart(u, ls);
        double need = required(ls), monthly = 0;
        for (User.Line l : ls) monthly += monthly(l);
        if (u.paymentMode.equals("WALLET") && u.wallet < need) return minBalance(u, need, monthly);
        replacePlan(u, ls);
        b.notify(u, "Plan updated", "Your plan now has " + ls.size() + " products.", "ORDER_UPDATE");
        return planResult(u, "Plan updated successfully");
    }

    JsonObject minBalance(User u, double need, double monthly) {
        return env(0, "Please add Rs " + ceil(need - u.wallet) + " to your wallet",
                obj("error_type", "MIN_BALANCE", "min_balance_required", ceil(need), "monthly_balance", ceil(monthly)));
    }

    JsonObject removePlanProduct(Req r) {
        User u = r.user;
        if (u.plans.remove(s(r.body, "product_id")) == null) return fail("This product is not in your plan", null);
        u.skips.removeIf(k -> k.endsWith("|" + s(r.body, "product_id")));
        b.notify(u, "Plan updated", s(p(s(r.body, "product_id")), "name") + " was removed from your plan.", "ORDER_UPDATE");
        return planResult(u, "Product removed");
    }

    JsonObject cancelPlan(Req r) {
        User u = r.user;
        if (u.plans.isEmpty()) return fail("You have no active plan", null);
        u.plans.clear(); u.temp.clear(); u.skips.clear();
        u.adhoc.tailMap(b.today(), false).clear();
        b.notify(u, "Plan cancelled", "Your plan was cancelled.", "ORDER_UPDATE");
        return planResult(u, "Plan cancelled");
    }

    JsonArray myPlans(User u) {
        JsonArray a = new JsonArray();
        for (User.Line l : u.plans.values()) {
            JsonObject o = base(p(l.productId));
            o.addProperty("qty", String.valueOf(l.qty)); o.addProperty("type", l.type); o.add("week_data", week(l.week));
            o.addProperty("start_date", ISO.format(l.start)); o.addProperty("monthly_price", money(monthly(l)));
            a.add(o);
        }
        return a;
    }

    // ---- days ----
    void soon(LocalDate day) {
        if (!day.isAfter(b.today())) throw new Fail("The delivery for this date is too close to change", "NEXT_DELIVERY_IS_VERY_SOON");
    }

    JsonObject skip(Req r, boolean add) {
        User u = r.user;
        LocalDate day = date(s(r.body, "date"));
        String pid = s(r.body, "product_id");
        soon(day);
        User.Line l = u.plans.get(pid);
        if (l == null || !User.delivers(l, day, p(pid), trialDays())) return fail("There is no delivery of this product on that date", null);
        String k = ISO.format(day) + "|" + pid;
        if (add ? !u.skips.add(k) : !u.skips.remove(k)) return fail(add ? "Already skipped" : "This delivery is not skipped", null);
        return planResult(u, add ? "Delivery skipped" : "Delivery resumed");
    }

    JsonObject addVacation(Req r) {
        User u = r.user;
        LocalDate from = date(s(r.body, "start_date")), to = date(s(r.body, "end_date"));
        if (u.plans.isEmpty()) return env(0, "You have no active plan", null);
        soon(from);
        if (to.isBefore(from)) return env(0, "End date is before the start date", null);
        u.vacations.add(new LocalDate[]{from, to});
        b.notify(u, "Deliveries paused", "No deliveries from " + from + " to " + to + ".", "ORDER_UPDATE");
        return ok("Pause Delivery requested Successfully", null);
    }

    JsonObject endVacation(Req r) {
        User u = r.user;
        LocalDate today = b.today();
        boolean changed = u.vacations.removeIf(v -> v[0].isAfter(today));
        for (LocalDate[] v : u.vacations) if (v[1].isAfter(today)) { v[1] = today; changed = true; }
        if (changed) b.notify(u, "Deliveries resumed", "Your deliveries start again from tomorrow.", "ORDER_UPDATE");
        return ok("Delivery resumed successfully", null);
    }

    JsonObject adhocOrder(Req r) {
        User u = r.user;
        List<User.Line> ls = cart(r, false);
        if (u.plans.isEmpty()) throw new Fail("One-time orders need an active plan", "ORDER_NOT_ACCEPTING");
        double cost = 0;
        for (User.Line l : ls) {
            soon(l.start);
            if (u.onVacation(l.start)) throw new Fail("Deliveries are paused on " + l.start, "ORDER_NOT_ACCEPTING");
            cost += price(l);
        }
        if (u.paymentMode.equals("WALLET") && u.wallet < cost + required(u.plans.values())) return minBalance(u, cost + required(u.plans.values()), cost);
        for (User.Line l : ls) u.adhoc.computeIfAbsent(l.start, k -> new LinkedHashMap<>()).put(l.productId, l.qty);
        return planResult(u, "Product added successfully");
    }

    JsonObject adhocRemove(Req r) {
        User u = r.user;
        LocalDate day = date(s(r.body, "date"));
        soon(day);
        Map<String, Integer> m = u.adhoc.get(day);
        if (m == null || m.remove(s(r.body, "product_id")) == null) return fail("No one-time order of this product on that date", null);
        if (m.isEmpty()) u.adhoc.remove(day);
        return planResult(u, "Product removed");
    }

    /** Everything due on a day: plan lines (with skips) and one-time items. */
    JsonArray lines(User u, LocalDate day) {
        JsonArray a = new JsonArray();
        for (User.Line l : u.plans.values())
            if (User.delivers(l, day, p(l.productId), trialDays())) a.add(row(l.productId, l.qty, l.type, day, u.skips.contains(ISO.format(day) + "|" + l.productId), false));
        for (Map.Entry<String, Integer> e : adhoc(u, day).entrySet())
            a.add(row(e.getKey(), e.getValue(), "ONE_TIME", day, false, true));
        return a;
    }

    JsonObject row(String pid, int qty, String type, LocalDate day, boolean skipped, boolean adhoc) {
        JsonObject src = p(pid);
        return obj("_id", pid + "_" + day, "schedule_id", pid + "_" + day, "product_id", pid, "product_name", s(src, "name"),
                "name", s(src, "name"), "qty", String.valueOf(qty), "unit", s(src, "unit"), "unit_step", money(d(src, "unit_step")),
                "price", money(d(src, "price")), "delivery_type", type, "schedule_type", type, "delivery_date", ISO.format(day),
                "is_skipped", skipped, "is_adhoc", adhoc, "is_trial", src.has("is_trial"), "status", skipped ? "SKIPPED" : "PENDING");
    }

    static boolean any(JsonArray a, String status) {
        for (JsonElement e : a) if (s(o(e), "status").equals(status)) return true;
        return false;
    }

    /** Delivers (or fails to deliver, on a short wallet) every day up to yesterday, once. */
    void settle(User u) {
        LocalDate today = b.today();
        for (LocalDate day = u.settledTo.plusDays(1); day.isBefore(today); day = day.plusDays(1)) {
            JsonArray ls = lines(u, day);
            if (u.onVacation(day) || ls.size() == 0) continue;
            double cost = 0;
            for (JsonElement e : ls) if (!s(o(e), "status").equals("SKIPPED")) cost += d(o(e), "price") * i(o(e), "qty");
            boolean paid = !u.paymentMode.equals("WALLET") || u.wallet >= cost;
            for (JsonElement e : ls) {
                JsonObject o = o(e);
                if (!s(o, "status").equals("SKIPPED")) o.addProperty("status", paid ? "DELIVERED" : "UNDELIVERED");
            }
            if (paid && cost > 0 && u.paymentMode.equals("WALLET")) { u.wallet -= cost; b.ledger(u, cost, "DEBIT", "DELIVERY " + ISO.format(day)); }
            if (!paid) b.notify(u, "Delivery missed", "Low wallet balance, nothing was delivered on " + day + ".", "WALLET_ADDED");
            u.settled.put(day, ls);
        }
        if (u.settledTo.isBefore(today.minusDays(1))) u.settledTo = today.minusDays(1);
    }

    JsonObject month(Req r, boolean past) {
        User u = r.user;
        YearMonth ym = YearMonth.of(i(r.body, "year"), i(r.body, "month"));
        JsonArray deliveries = new JsonArray(), vacations = new JsonArray(), delivered = new JsonArray(), undelivered = new JsonArray();
        for (LocalDate day = ym.atDay(1); !day.isAfter(ym.atEndOfMonth()); day = day.plusDays(1)) {
            String k = ISO.format(day);
            if (u.onVacation(day)) { vacations.add(k); continue; }
            JsonArray done = u.settled.get(day);
            if (day.isBefore(b.today())) {
                if (done == null) continue;
                if (any(done, "DELIVERED")) delivered.add(k); else if (any(done, "UNDELIVERED")) undelivered.add(k);
            } else if (!past && (any(lines(u, day), "PENDING"))) deliveries.add(k);
        }
        return ok("Month", obj("month_deliveries", deliveries, "vacations", vacations, "delivered", delivered, "undelivered", undelivered));
    }

    static String dayType(JsonArray done) { return any(done, "DELIVERED") ? "DELIVERED" : any(done, "UNDELIVERED") ? "UNDELIVERED" : "SKIPPED"; }

    JsonObject dateDetail(Req r) {
        User u = r.user;
        LocalDate day = date(s(r.body, "date"));
        JsonArray done = u.settled.get(day);
        if (u.onVacation(day)) return ok("Date detail", obj("type", "VACATION", "products", lines(u, day)));
        if (!day.isBefore(b.today())) return ok("Date detail", obj("type", "DELIVERY", "products", lines(u, day)));
        return ok("Date detail", obj("type", done == null ? "NONE" : dayType(done), "products", done == null ? new JsonArray() : done));
    }

    JsonObject pastDateDetail(Req r) {
        JsonArray done = r.user.settled.get(date(s(r.body, "date"))), bill = new JsonArray();
        if (done != null) for (JsonElement e : done) if (s(o(e), "status").equals("DELIVERED")) bill.add(e);
        return ok("Bill", obj("type", done == null ? "NONE" : dayType(done), "products", bill));
    }

    /** The delivered rows of a month, by day: [{date, products}], and their total. */
    double billed(User u, YearMonth ym, JsonArray days) {
        double total = 0;
        for (Map.Entry<LocalDate, JsonArray> e : u.settled.subMap(ym.atDay(1), true, ym.atEndOfMonth(), true).entrySet()) {
            JsonArray ps = new JsonArray();
            for (JsonElement x : e.getValue()) if (s(o(x), "status").equals("DELIVERED")) { ps.add(x); total += d(o(x), "price") * i(o(x), "qty"); }
            if (ps.size() > 0) days.add(obj("date", ISO.format(e.getKey()), "products", ps));
        }
        return total;
    }

    JsonObject monthlyDeliveries(Req r) {
        YearMonth ym = YearMonth.of(i(r.body, "year"), i(r.body, "month"));
        JsonArray days = new JsonArray();
        double total = billed(r.user, ym, days);
        return ok("Monthly deliveries", obj("deliveries", days, "total_amount", total, "debit", total,
                "pdf_file", days.size() == 0 ? "" : b.url() + "statements/" + r.user.id + "/" + ym + ".txt"));
    }

    /** Plain-text month statement behind monthlyDeliveries' pdf_file (statements/<user id>/<yyyy-MM>.txt). */
    String statement(String path) {
        String[] parts = path.split("/");
        for (User u : b.users.values()) {
            if (parts.length < 3 || !u.id.equals(parts[1])) continue;
            JsonArray days = new JsonArray();
            YearMonth ym = YearMonth.parse(parts[2].replace(".txt", ""));
            double total = billed(u, ym, days);
            StringBuilder sb = new StringBuilder("Statement " + ym + " for " + u.name + "\n");
            for (JsonElement day : days) for (JsonElement x : o(day).getAsJsonArray("products"))
                sb.append(s(o(day), "date")).append("  ").append(s(o(x), "name")).append(" x").append(s(o(x), "qty")).append('\n');
            return sb.append("Total ").append(money(total)).append('\n').toString();
        }
        return null;
    }

    // ---- home ----
    JsonObject home(Req r) {
        User u = r.user;
        LocalDate tomorrow = b.today().plusDays(1), next = null;
        for (LocalDate day = tomorrow; next == null && day.isBefore(tomorrow.plusDays(60)); day = day.plusDays(1))
            if (!u.onVacation(day) && any(lines(u, day), "PENDING")) next = day;
        JsonArray banners = new JsonArray();
        JsonObject status = obj("banner", b.abs(s(b.seed, "status_banner")), "label", "", "banner_type", "", "ref_id", "");
        LocalDate[] vac = null;
        for (LocalDate[] v : u.vacations) if (!v[1].isBefore(tomorrow) && !v[0].isAfter(tomorrow)) vac = v;
        if (!u.plans.isEmpty()) {
            if (u.paymentMode.equals("WALLET") && u.wallet < required(u.plans.values())) status.addProperty("type", "LOW_BALANCE");
            else if (vac != null) { status.addProperty("type", "VACATION"); status.addProperty("date", ISO.format(vac[1])); }
            else if (next != null) { status.addProperty("type", "DELIVERY"); status.addProperty("date", ISO.format(next)); }
        }
        if (status.has("type")) banners.add(status);
        for (JsonElement e : b.seed.getAsJsonArray("banners")) {
            JsonObject o = o(e).deepCopy();
            o.addProperty("banner", b.abs(s(o, "banner"))); o.addProperty("date", ISO.format(b.today()));
            banners.add(o);
        }
        return ok("Home", obj("wallet_amount", money(u.wallet), "order_after_date", ISO.format(b.today()), "active_plan", !u.plans.isEmpty(),
                "banner_case", s(status, "type"), "banners", banners, "deliveries", next == null ? new JsonArray() : lines(u, next),
                "next_delivery_date", next == null ? "" : ISO.format(next), "refer_code", u.referCode == null ? "" : u.referCode));
    }

    // ---- the older shop-cart order flow (PayProceeesActivity, RecentOrders, RateOrder) ----
    JsonObject legacyOrder(Req r) {
        User u = r.user;
        JsonArray items = new JsonArray();
        double total = 0;
        for (JsonElement e : r.body.getAsJsonArray("cart")) {
            JsonObject c = o(e), src = p(s(c, "product_id"));
            if (src == null || i(c, "qty") < 1) return env(0, "Invalid cart item", null);
            items.add(obj("_id", b.id("i"), "product_id", s(src, "id"), "name", s(src, "name"), "price", d(src, "price"), "quantity", i(c, "qty")));
            total += d(src, "price") * i(c, "qty");
        }
        if (items.size() == 0) return env(0, "Your cart is empty", null);
        String id = b.id("o");
        u.orders.add(0, obj("order_id", id, "order_no", String.valueOf(1000 + b.seq), "payment_mode", s(r.body, "payment_mode"),
                "amount", obj("subtotal", total, "total", total, "delivery_charges", 0, "discount", "0"), "products", items,
                "order_date", DMY.format(b.today()) + ", 00:00", "deliver_date", DMY.format(b.today().plusDays(1)) + ", 07:00",
                "ratings", obj("rating", 0, "review", ""), "user", obj("name", u.name, "contact", u.contact),
                "address", obj("address", s(u.address, "address"), "landmark", s(u.address, "landmark"), "type", "HOME")));
        return ok("Order placed", obj("order_id", id));
    }

    JsonObject rateOrder(Req r) {
        for (JsonObject o : r.user.orders)
            if (s(o, "order_id").equals(s(r.body, "order_id"))) {
                o.getAsJsonObject("ratings").addProperty("rating", d(r.body, "rating"));
                o.getAsJsonObject("ratings").addProperty("review", s(r.body, "review"));
                return ok("Thanks for your rating", null);
            }
        return env(0, "Order not found", null);
    }
}
