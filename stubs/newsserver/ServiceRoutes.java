// Stand-in for the app's news server, which cannot be had here: cities, weather, election, local
// services and coupons, app config, versions and upgrade notices, answered from the seed data
// and filtered by the request.
package newsserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static newsserver.Views.map;

/**
 * register binds API paths to handlers that answer from the seed JSON and the users kept in Store.
 * City-dependent routes resolve the city through cityFor, which tries an id, then the nearest
 * coordinates, then a name prefix, and finally the user's city. weatherInfo builds weather from
 * the seed entry's low and high, shifted by a small per-day offset, on a cosine curve that is
 * lowest at 03:00 and highest at 15:00. Following a candidate writes to the user's
 * followCandidates, which candidate then counts. The version check compares the highest seed
 * versionCode with the client's code, read from its headers or else its body.
 */
final class ServiceRoutes {
    private static final ZoneId ZONE = ZoneId.of("Asia/Seoul");

    private ServiceRoutes() {
    }

    static double distance(JsonObject c, double lat, double lng) {
        double dl = c.get("lat").getAsDouble() - lat;
        double dg = (c.get("lng").getAsDouble() - lng) * Math.cos(Math.toRadians(lat));
        return dl * dl + dg * dg;
    }

    /** The city named by id in the request, else the one nearest its coordinates, else the user's. */
    static JsonObject cityFor(Req r, Store st) {
        String id = r.s("serviceCityId", "cityId", "city_id", "id");
        if (st.cities.containsKey(id)) {
            return st.cities.get(id);
        }
        double lat = r.d("lat", "latitude");
        double lng = r.d("lng", "lon", "longitude");
        if (lat != 0 || lng != 0) {
            return st.cities.values().stream().min(Comparator.comparingDouble(c -> distance(c, lat, lng))).get();
        }
        String name = r.s("cityName", "city", "locality");
        for (JsonObject c : st.cities.values()) {
            if (!name.isEmpty() && name.toLowerCase().startsWith(c.get("cityName").getAsString().toLowerCase())) {
                return c;
            }
        }
        return st.city(r.user == null ? null : r.user.serviceCityId);
    }

    static JsonObject weatherOf(Store st, String cityId) {
        for (JsonElement e : st.array("weather")) {
            if (e.getAsJsonObject().get("city").getAsString().equals(cityId)) {
                return e.getAsJsonObject();
            }
        }
        return st.array("weather").get(0).getAsJsonObject();
    }

    /** Weather at a time: temperature follows the day between the seed's low and high, days drift a little. */
    static Map<String, Object> weatherInfo(JsonObject w, long time, boolean daily) {
        ZonedDateTime t = Instant.ofEpochMilli(time).atZone(ZONE);
        int dayShift = (int) ((t.toLocalDate().toEpochDay() * 7 + w.get("code").getAsInt()) % 5) - 2;
        double low = w.get("low").getAsDouble() + dayShift;
        double high = w.get("high").getAsDouble() + dayShift;
        double temp = low + (high - low) * (1 - Math.cos((t.getHour() - 3) * Math.PI / 12)) / 2;
        String main = w.get("main").getAsString();
        boolean night = t.getHour() < 6 || t.getHour() >= 19;
        Map<String, Object> type = map("id", w.get("code").getAsInt(), "main", main, "description", w.get("desc").getAsString(),
                "icon", w.get("code").getAsInt() / 100 + (night ? "n" : "d"));
        double shown = Math.round((daily ? (low + high) / 2 : temp) * 10) / 10.0;
        return map("dt", time / 1000, "temp", shown, "temp1", low, "temp2", high,
                "humidity", w.get("humidity").getAsInt(), "windSpeed", w.get("wind").getAsDouble(),
                "pop", main.equals("Rain") || main.equals("Snow") ? 0.7 : 0.1, "uvi", night ? 0 : 3,
                "isNight", night, "main", map("temp", shown, "tempMin", low, "tempMax", high, "humidity", w.get("humidity").getAsInt(),
                        "pressure", w.get("pressure").getAsInt()),
                "weather", type, "sunrise", daySecond(t, w.get("sunrise").getAsString()),
                "sunset", daySecond(t, w.get("sunset").getAsString()));
    }

    /** The seed's clock time (HH:mm) on the day of t, in epoch seconds as WeatherInfo reads sunrise and sunset. */
    static long daySecond(ZonedDateTime t, String clock) {
        return t.toLocalDate().atTime(java.time.LocalTime.parse(clock)).atZone(ZONE).toEpochSecond();
    }

    static Map<String, Object> candidate(Req r, Store st, JsonObject c) {
        long total = 0;
        for (JsonElement e : st.seed.getAsJsonObject("election").getAsJsonArray("candidates")) {
            total += e.getAsJsonObject().get("votes").getAsLong();
        }
        long votes = c.get("votes").getAsLong();
        long id = c.get("id").getAsLong();
        long fans = st.users.values().stream().filter(u -> u.followCandidates.contains(id)).count();
        return map("id", id, "name", c.get("name").getAsString(), "party", c.get("party").getAsInt(),
                "abbreviation", c.get("abbreviation").getAsString(), "photo", Views.url(r, c.get("avatar").getAsString()),
                "desc", c.get("intro").getAsString(), "isFollow", r.user != null && r.user.followCandidates.contains(id),
                "followCount", fans,
                "vote", map("votes", votes, "public_votes", votes, "public_votes_percentage", String.format("%.1f", 100.0 * votes / total),
                        "need_votes", Math.max(0, total / 2 + 1 - votes), "votes_percentage", String.format("%.1f", 100.0 * votes / total)));
    }

    static JsonObject candidateById(Store st, long id) {
        for (JsonElement e : st.seed.getAsJsonObject("election").getAsJsonArray("candidates")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new NewsServer.ApiError(404, "no such candidate");
    }

    static void register(NewsServer s) {
        Store st = s.store;
        Views v = s.views;

        s.on("/api/city/location", r -> {
            double lat = r.d("lat", "latitude");
            double lng = r.d("lng", "lon", "longitude");
            List<JsonObject> list = new ArrayList<>(st.cities.values());
            list.sort(Comparator.comparingDouble(c -> distance(c, lat, lng)));
            List<Object> out = new ArrayList<>();
            list.stream().limit(5).forEach(c -> out.add(v.city(c)));
            return map("list", out);
        });
        s.on("/api/city/search", r -> {
            String key = r.s("keywords", "keyword", "key").toLowerCase().trim();
            double lat = r.d("latitude", "lat");
            double lng = r.d("longitude", "lng");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : st.cities.values()) {
                if (c.get("cityName").getAsString().toLowerCase().contains(key) || c.get("stateName").getAsString().toLowerCase().contains(key)) {
                    list.add(c);
                }
            }
            if (lat != 0 || lng != 0) {
                list.sort(Comparator.comparingDouble(c -> distance(c, lat, lng)));
            }
            return v.page(r, list, v::city);
        });

        s.on("/api/weather/v2/detail", r -> {
            JsonObject c = cityFor(r, st);
            JsonObject w = weatherOf(st, c.get("serviceCityId").getAsString());
            long now = System.currentTimeMillis();
            long hour = now - now % 3_600_000L;
            List<Object> hourly = new ArrayList<>();
            for (int i = 0; i < 24; i++) {
                hourly.add(weatherInfo(w, hour + i * 3_600_000L, false));
            }
            List<Object> daily = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                daily.add(weatherInfo(w, now + i * 86_400_000L, true));
            }
            return map("cityId", c.get("serviceCityId").getAsString(), "cityName", c.get("cityName").getAsString(),
                    "current", weatherInfo(w, now, false), "hourly", hourly, "daily", daily);
        });
        s.on("/api/weather/alerts", r -> {
            String city = cityFor(r, st).get("serviceCityId").getAsString();
            List<Object> list = new ArrayList<>();
            for (JsonElement e : st.array("weatherAlerts")) {
                JsonObject a = e.getAsJsonObject();
                String ac = a.get("city").getAsString();
                if (ac.isEmpty() || ac.equals(city)) {
                    list.add(map("id", a.get("id").getAsLong(), "event", a.get("event").getAsString(), "title", a.get("event").getAsString(),
                            "level", a.get("level").getAsInt(), "content", a.get("content").getAsString(),
                            "start", st.startTime, "end", st.startTime + a.get("hours").getAsLong() * 3_600_000L));
                }
            }
            return map("list", list);
        });
        s.on("/api/weather/bgImgList", r -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : st.array("weatherBackgrounds")) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                b.addProperty("url", Views.url(r, b.get("url").getAsString()));
                list.add(b);
            }
            return map("list", list);
        });

        s.on("/api/local/serviceList", r -> {
            JsonObject c = cityFor(r, st);
            String city = c.get("serviceCityId").getAsString();
            List<Object> list = new ArrayList<>();
            for (JsonElement e : st.array("localServices")) {
                JsonObject x = e.getAsJsonObject();
                String xc = x.get("city").getAsString();
                if (xc.isEmpty() || xc.equals(city)) {
                    list.add(map("id", x.get("id").getAsLong(), "name", x.get("name").getAsString(), "icon", Views.url(r, x.get("icon").getAsString()),
                            "jumpUrl", x.get("jumpUrl").getAsString().replace("{city}", c.get("cityName").getAsString().toLowerCase())));
                }
            }
            return map("list", list);
        });
        s.on("/api/local/consumeCategory", r -> map("list", st.array("consumeCategories")));
        s.on("/api/local/consumeList", r -> {
            String city = cityFor(r, st).get("serviceCityId").getAsString();
            int category = r.i("categoryId", "category");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : st.array("coupons")) {
                JsonObject x = e.getAsJsonObject();
                String xc = x.get("city").getAsString();
                if ((xc.isEmpty() || xc.equals(city)) && (category == 0 || x.get("categoryId").getAsInt() == category)) {
                    list.add(x);
                }
            }
            return v.page(r, list, x -> map("id", x.get("id").getAsLong(), "categoryId", x.get("categoryId").getAsInt(),
                    "name", x.get("name").getAsString(), "icon", Views.url(r, x.get("icon").getAsString()),
                    "coverUrl", Views.url(r, x.get("coverUrl").getAsString()), "jumpUrl", x.get("jumpUrl").getAsString()));
        });

        JsonObject election = st.seed.getAsJsonObject("election");
        s.on("/api/election/voteFinal", r -> {
            List<Object> list = new ArrayList<>();
            election.getAsJsonArray("states").forEach(e -> list.add(map("state", e.getAsJsonObject().get("state").getAsString(),
                    "votes", e.getAsJsonObject().get("votes").getAsInt(), "party", e.getAsJsonObject().get("party").getAsInt())));
            return map("title", election.get("title").getAsString(), "list", list);
        });
        s.on("/api/election/usa/people/list", r -> {
            List<Object> list = new ArrayList<>();
            election.getAsJsonArray("candidates").forEach(e -> list.add(candidate(r, st, e.getAsJsonObject())));
            return map("list", list);
        });
        s.on("/api/election/usa/people/detail", r -> candidate(r, st, candidateById(st, r.l("id", "peopleId", "candidateId"))));
        s.on("/api/election/usa/people/h2h", r -> {
            List<String> ids = r.list("ids", "peopleIds");
            List<JsonObject> pair = new ArrayList<>();
            for (String id : ids) {
                pair.add(candidateById(st, Long.parseLong(id)));
            }
            if (pair.size() < 2) {
                election.getAsJsonArray("candidates").forEach(e -> {
                    if (pair.size() < 2 && !pair.contains(e.getAsJsonObject())) {
                        pair.add(e.getAsJsonObject());
                    }
                });
            }
            List<Object> list = new ArrayList<>();
            pair.forEach(c -> list.add(candidate(r, st, c)));
            return map("title", pair.get(0).get("name").getAsString() + " vs " + pair.get(1).get("name").getAsString(), "list", list);
        });
        s.on("/api/election/usa/people/follow", r -> {
            r.user().followCandidates.add(candidateById(st, r.l("id", "peopleId")).get("id").getAsLong());
            return null;
        });
        s.on("/api/election/usa/people/unFollow", r -> {
            r.user().followCandidates.remove(r.l("id", "peopleId"));
            return null;
        });
        s.on("/api/election/usa/people/news", r -> {
            if (r.l("id", "peopleId") == 0) {
                // No candidate named: the election news of the candidates' summary
                return v.newsPage(r, FeedRoutes.visible(r, st, it -> it.kind.equals("election")));
            }
            String name = candidateById(st, r.l("id", "peopleId")).get("name").getAsString();
            String last = name.substring(name.indexOf(' ') + 1);
            return v.newsPage(r, FeedRoutes.visible(r, st, it -> it.kind.equals("election") || FeedRoutes.matches(it, last)));
        });
        NewsServer.Route schedule = r -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : election.getAsJsonArray("schedule")) {
                JsonObject x = e.getAsJsonObject();
                long id = x.get("id").getAsLong();
                boolean sub = r.user != null && Boolean.TRUE.equals(r.user.settings.get("schedule:" + id));
                list.add(map("id", id, "specialId", x.get("specialId").getAsLong(), "title", x.get("title").getAsString(),
                        "startTime", (st.startTime + x.get("inDays").getAsLong() * 86_400_000L) / 1000, "insertTime", st.startTime,
                        "subscription", sub, "subscriptionType", 0, "systemCalendarId", 0));
            }
            return map("list", list);
        };
        s.on("/api/election/usa/schedule/list", schedule);
        s.on("/api/election/usa/schedule/check", schedule);
        s.on("/api/election/usa/schedule/news", r -> v.newsPage(r, FeedRoutes.visible(r, st, it -> it.kind.equals("election"))));

        // The app's config, in the readers' units: pushExpire in seconds, the check-push window in
        // seconds since midnight, its interval in minutes.
        s.on("/api/sys/queryConfig", r -> map("appConfig", st.seed.getAsJsonObject("appConfig")));
        s.on("/api/sys/checkVersion", r -> {
            long client = clientVersion(r);
            JsonObject latest = null;
            for (JsonElement e : st.array("versions")) {
                if (latest == null || e.getAsJsonObject().get("versionCode").getAsLong() > latest.get("versionCode").getAsLong()) {
                    latest = e.getAsJsonObject();
                }
            }
            boolean newer = latest.get("versionCode").getAsLong() > client;
            return map("hasNewVersion", newer, "info", map("version", latest.get("version").getAsString(),
                    "versionCode", latest.get("versionCode").getAsLong(), "content", latest.get("content").getAsString(),
                    "forceUpdate", latest.get("force").getAsInt(),
                    "updateMethod", 1, "notice", newer ? 1 : 0, "pkg", "", "scn", ""));
        });
        s.on("/api/sys/checkUpgradeNotice", r -> {
            JsonObject n = st.seed.getAsJsonObject("upgradeNotice");
            long client = clientVersion(r);
            boolean applies = client == 0 || n.get("appVersion").getAsLong() == client;
            return map("info", applies ? n : null);
        });
    }

    /** The app's version code, from the header "versionCode" (or "version-code", "app-version"); 0 when absent. */
    private static long clientVersion(Req r) {
        for (String h : new String[] {"versionCode", "version-code", "app-version", "appVersion"}) {
            String value = r.header(h).replaceAll("\\D", "");
            if (!value.isEmpty()) {
                return Long.parseLong(value);
            }
        }
        return r.l("versionCode", "appVersion");
    }
}
