// Stand-in for the app's news server, which cannot be had here: the server's state, held in
// memory. It starts from seed.json and grows with what the app posts.
package newsserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class Store {
    public static class User {
        long id;
        String token;
        String name = "";
        String photo = "";
        String thirdType = "";
        String thirdId = "";
        boolean isNew = true;
        boolean vip;
        int userType;
        String appLanguage = "kr";
        String serviceCityId = "1410836482";
        String fcmToken = "";
        long joinTime = System.currentTimeMillis();
        List<Integer> preferenceCategories = new ArrayList<>();
        Map<String, Object> settings = new LinkedHashMap<>();
        Set<String> followCities = new LinkedHashSet<>();
        Set<Integer> followMedia = new LinkedHashSet<>();
        Set<String> followTags = new LinkedHashSet<>();
        Set<Long> followCandidates = new LinkedHashSet<>();
        Map<Long, Long> favorites = new LinkedHashMap<>();
        Set<Long> likedNews = new LinkedHashSet<>();
        Map<Long, Long> read = new LinkedHashMap<>();
        Set<Long> uninterested = new LinkedHashSet<>();
        Set<Long> blockedUsers = new LinkedHashSet<>();
        Set<Integer> blockedMedia = new LinkedHashSet<>();
        Map<String, Integer> keywordScores = new HashMap<>();
        long deepLinkTopic;
    }

    public static class Item {
        long newsId;
        String title = "";
        String summary = "";
        String content = "";
        int categoryId;
        int mediaId;
        String cityId = "";
        long createTime;
        String img = "";
        String video = "";
        String kind = "news";
        List<String> tags = new ArrayList<>();
        List<String> images = new ArrayList<>();
        long topicId;
        boolean headline;
        long reads;
        long shares;
        long authorId;
        boolean deleted;
        List<Long> subjects = new ArrayList<>();
        String clientId = "";
    }

    public static class Comment {
        long id;
        long newsId;
        int objType;
        long userId;
        long commentId;
        long referId;
        String content;
        long createTime;
        boolean showLocation;
        boolean anonymous;
        boolean deleted;
        Set<Long> likes = new LinkedHashSet<>();
    }

    public static class Notice {
        long id;
        long userId;
        int type;
        int pageType;
        long newsId;
        int objType;
        long commentId;
        long replyId;
        long fromUserId;
        String content;
        long createTime;
        boolean read;
    }

    public static class Upload {
        String key;
        String name;
        String contentType;
        String secret;
        byte[] bytes;
        boolean done;
    }

    final JsonObject seed;
    final long startTime = System.currentTimeMillis();
    final AtomicLong ids = new AtomicLong(100000);
    final Map<String, User> tokens = new HashMap<>();
    final Map<Long, User> users = new LinkedHashMap<>();
    final List<Item> items = new ArrayList<>();
    final Map<Long, Item> itemsById = new HashMap<>();
    final Map<Long, Comment> comments = new LinkedHashMap<>();
    final List<Notice> notices = new ArrayList<>();
    /** The FCM data messages sent for notices, oldest first: the token they went to ("to") and their data. */
    final List<Map<String, String>> pushes = new ArrayList<>();
    /** The deep links the app reported as opened (/api/news/v2/deepLinkNews bodies), oldest first. */
    final List<JsonObject> deepLinks = new ArrayList<>();
    final Map<String, Upload> uploads = new HashMap<>();
    final List<JsonObject> reports = new ArrayList<>();
    /** What the app's event reporter posted to the collector, one JSON body per post. */
    final List<JsonObject> collected = new ArrayList<>();
    final Map<String, JsonObject> cities = new LinkedHashMap<>();
    final Map<Integer, JsonObject> medias = new LinkedHashMap<>();

    Store(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            cities.put(c.get("serviceCityId").getAsString(), c);
        }
        for (JsonElement e : seed.getAsJsonArray("medias")) {
            JsonObject m = e.getAsJsonObject();
            medias.put(m.get("mediaId").getAsInt(), m);
        }
        for (JsonElement e : seed.getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject();
            Item it = new Item();
            it.newsId = n.get("newsId").getAsLong();
            it.title = n.get("title").getAsString();
            it.summary = n.get("summary").getAsString();
            it.content = "<p>" + it.summary + "</p><p>" + it.title + ".</p>";
            it.categoryId = n.get("categoryId").getAsInt();
            it.mediaId = n.get("mediaId").getAsInt();
            it.cityId = n.get("city").getAsString();
            it.createTime = startTime - n.get("ago").getAsLong() * 60_000L;
            it.img = n.has("img") ? n.get("img").getAsString() : "";
            it.video = n.has("video") ? n.get("video").getAsString() : "";
            it.kind = n.has("kind") ? n.get("kind").getAsString() : (it.video.isEmpty() ? "news" : "video");
            for (JsonElement t : n.getAsJsonArray("tags")) {
                it.tags.add(t.getAsString());
            }
            if (!it.img.isEmpty()) {
                it.images.add(it.img);
            }
            it.topicId = n.has("topicId") ? n.get("topicId").getAsLong() : 0;
            it.headline = n.has("headline") && n.get("headline").getAsBoolean();
            it.reads = n.get("reads").getAsLong();
            add(it);
        }
    }

    static Store load(Path seedFile) throws Exception {
        Reader reader;
        if (seedFile != null) {
            reader = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8);
        } else if (Files.exists(Path.of("stubs/newsserver/seed.json"))) {
            reader = Files.newBufferedReader(Path.of("stubs/newsserver/seed.json"), StandardCharsets.UTF_8);
        } else {
            InputStream in = Store.class.getResourceAsStream("seed.json");
            if (in == null) {
                throw new IllegalStateException("seed.json not found");
            }
            reader = new InputStreamReader(in, StandardCharsets.UTF_8);
        }
        try (Reader r = reader) {
            return new Store(new Gson().fromJson(r, JsonObject.class));
        }
    }

    synchronized void add(Item it) {
        items.add(it);
        itemsById.put(it.newsId, it);
    }

    long nextId() {
        return ids.incrementAndGet();
    }

    synchronized User newUser() {
        User u = new User();
        u.id = nextId();
        u.name = "U" + u.id;
        u.token = java.util.UUID.randomUUID().toString().replace("-", "");
        users.put(u.id, u);
        tokens.put(u.token, u);
        return u;
    }

    JsonArray array(String name) {
        return seed.getAsJsonArray(name);
    }

    JsonObject city(String id) {
        JsonObject c = id == null ? null : cities.get(id);
        return c != null ? c : cities.values().iterator().next();
    }
}
