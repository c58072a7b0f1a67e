// Stand-in for the app's news server, which cannot be had here: news feeds, news info, search,
// related news, trends, papers and reading reports, all worked out from the server's state.
package newsserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static newsserver.Views.map;

/**
 * Answers the news routes from the shared Store. register binds each path to a lambda. Many
 * lambdas filter the items through visible and then render the list with Views. Routes that open,
 * read, search or mark items change the caller's user state (the read map, keyword scores and
 * uninterested set), and forYou, the push routes and the popup routes read that state later.
 * Without a user, filters that check reads let every item through.
 */
final class FeedRoutes {
    private static final ZoneId ZONE = ZoneId.of("Asia/Seoul");

    private FeedRoutes() {
    }

    /** Items the caller may see (not deleted, not blocked, not marked uninterested), newest first. */
    static List<Store.Item> visible(Req r, Store st, Predicate<Store.Item> filter) {
        Store.User u = r.user;
        return st.items.stream()
                .filter(it -> !it.deleted)
                .filter(it -> u == null || !(u.blockedMedia.contains(it.mediaId) || u.blockedUsers.contains(it.authorId)
                        || u.uninterested.contains(it.newsId)))
                .filter(filter)
                .sorted(Comparator.comparingLong((Store.Item it) -> it.createTime).reversed())
                .collect(Collectors.toList());
    }

    static boolean matches(Store.Item it, String key) {
        String k = key.toLowerCase().trim();
        return !k.isEmpty() && (it.title.toLowerCase().contains(k) || it.summary.toLowerCase().contains(k)
                || it.tags.stream().anyMatch(t -> t.equalsIgnoreCase(k)));
    }

    static String cityOf(Req r) {
        String id = r.s("serviceCityId", "cityId", "city_id", "areaId");
        return !id.isEmpty() ? id : r.user != null ? r.user.serviceCityId : "";
    }

    /** For-you order: followed media, cities and tags, preferred categories and searched words lift an item; read items sink. */
    static List<Store.Item> forYou(Req r, Store st) {
        Store.User u = r.user;
        List<Store.Item> list = visible(r, st, it -> !it.kind.equals("discuss"));
        if (u == null) {
            return list;
        }
        Map<Store.Item, Double> score = new LinkedHashMap<>();
        for (Store.Item it : list) {
            // The score starts as the item's age before the server start, taken as minus one point
            // per hour. An item 3 hours older than the start from a followed media scores -3 + 12
            // = 9. Reading an item takes 100 off its score.
            double s = -(st.startTime - it.createTime) / 3_600_000.0;
            s += u.followMedia.contains(it.mediaId) ? 12 : 0;
            s += u.followCities.contains(it.cityId) || u.serviceCityId.equals(it.cityId) ? 8 : 0;
            s += u.preferenceCategories.contains(it.categoryId) ? 6 : 0;
            // Each tag adds 4 if the user follows it. It also adds the search count that
            // searchNewsInfo stores under the tag's lowercase form.
            s += it.tags.stream().mapToInt(t -> (u.followTags.contains(t) ? 4 : 0) + u.keywordScores.getOrDefault(t.toLowerCase(), 0)).sum();
            s -= u.read.containsKey(it.newsId) ? 100 : 0;
            score.put(it, s);
        }
        list.sort(Comparator.comparingDouble((Store.Item it) -> score.get(it)).reversed());
        return list;
    }

    /** Items sharing tags with the given one, then its category; the item itself left out. */
    static List<Store.Item> related(Req r, Store st, Store.Item base) {
        List<Store.Item> list = visible(r, st, it -> it != base && (it.categoryId == base.categoryId
                || it.tags.stream().anyMatch(base.tags::contains) || (base.topicId != 0 && it.topicId == base.topicId)));
        // Items are sorted by minus the number of shared tags, with 2 more taken off for the same
        // nonzero topic. An item sharing 1 tag and the topic (key -3) comes before one sharing 2
        // tags (key -2). The sort is stable, so ties stay newest first.
        list.sort(Comparator.comparingLong((Store.Item it) -> -it.tags.stream().filter(base.tags::contains).count()
                - (base.topicId != 0 && it.topicId == base.topicId ? 2 : 0)));
        return list;
    }

    static Store.Item item(Req r, Store st) {
        Store.Item it = st.itemsById.get(r.l("newsId", "id", "objId", "news_id"));
        if (it == null || it.deleted) {
            throw new NewsServer.ApiError(404, "no such news");
        }
        return it;
    }

    static void markRead(Req r, Store.Item it) {
        // A read is counted only the first time this user opens the item. Callers with no user
        // change nothing.
        if (r.user != null && !r.user.read.containsKey(it.newsId)) {
            it.reads++;
        }
        if (r.user != null) {
            r.user.read.remove(it.newsId);
            r.user.read.put(it.newsId, System.currentTimeMillis());
        }
    }

    /** Tags ranked by the reads of the items that carry them. */
    static List<Map<String, Object>> trends(Req r, Views v, List<Store.Item> items, String keyName) {
        Map<String, List<Store.Item>> byTag = new LinkedHashMap<>();
        for (Store.Item it : items) {
            for (String t : it.tags) {
                byTag.computeIfAbsent(t, k -> new ArrayList<>()).add(it);
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        byTag.entrySet().stream()
                .sorted(Comparator.comparingLong(e -> -e.getValue().stream().mapToLong(it -> it.reads).sum()))
                .limit(10)
                .forEach(e -> {
                    List<Object> news = e.getValue().stream().map(it -> (Object) v.news(r, it)).collect(Collectors.toList());
                    // news is the first item in the tag's list. That is its newest item, since the
                    // items come in newest first.
                    out.add(map(keyName, e.getKey(), "count", e.getValue().size(), "hot", e.getValue().stream().mapToLong(it -> it.reads).sum(),
                            "hour", ZonedDateTime.now(ZONE).getHour(), "news", news.get(0), "list", news));
                });
        return out;
    }

    static void register(NewsServer s) {
        Store st = s.store;
        Views v = s.views;

        s.on("/api/news/v3/forUser", r -> v.newsPage(r, forYou(r, st)));
        s.on("/api/news/followNews", r -> {
            Store.User u = r.user();
            return v.newsPage(r, visible(r, st, it -> u.followMedia.contains(it.mediaId) || u.followCities.contains(it.cityId)
                    || it.tags.stream().anyMatch(u.followTags::contains)));
        });
        NewsServer.Route newest = r -> {
            long last = r.l("lastTime", "maxTime", "createTime");
            int topic = r.i("geoTopicId");
            List<Store.Item> list = visible(r, st, it -> (last <= 0 || it.createTime < last)
                    && (topic != 2 || it.cityId.equals(cityOf(r))) && !it.kind.equals("discuss"));
            // With a time cursor, the page and token keys are removed from the body.
            if (last > 0) {
                r.body.remove("page");
                r.body.remove("token");
            }
            return v.newsPage(r, list);
        };
        s.on("/api/news/newestNews", newest);
        s.on("/api/news/v2/newestNews", newest);
        s.on("/api/news/v2/categoryNews", r -> {
            int category = r.i("categoryId", "category", "id");
            return v.newsPage(r, visible(r, st, it -> it.categoryId == category));
        });
        s.on("/api/news/v3/localNews", r -> {
            String city = cityOf(r);
            Map<String, Object> page = v.newsPage(r, visible(r, st, it -> it.cityId.equals(city)));
            page.put("cityId", city);
            page.put("cityName", st.city(city).get("cityName").getAsString());
            return page;
        });
        s.on("/api/news/v2/localTop", r -> {
            String city = cityOf(r);
            List<Store.Item> list = visible(r, st, it -> it.cityId.equals(city));
            list.sort(Comparator.comparingLong((Store.Item it) -> -it.reads));
            return v.newsPage(r, list);
        });
        s.on("/api/news/v2/cityNews", r -> {
            String city = cityOf(r);
            String area = r.s("area3", "cityName");
            return v.newsPage(r, visible(r, st, it -> it.cityId.equals(city)
                    || (!area.isEmpty() && !it.cityId.isEmpty() && st.city(it.cityId).get("cityName").getAsString().equalsIgnoreCase(area))));
        });
        s.on("/api/news/v2/getSpecialNews", r -> {
            long asked = r.l("topicId", "specialId", "id");
            // The news tab asks for its topic's name with a deep link's id (is_deeplink) and for its topic
            // tab with no id: then that topic answers, else the topic of the newest item.
            if (r.user != null && r.i("is_deeplink") == 1) {
                r.user.deepLinkTopic = asked;
            }
            if (asked == 0 && r.user != null) {
                asked = r.user.deepLinkTopic;
            }
            // The topic comes from the id asked for, else the stored deep-link topic, else the
            // newest item with a nonzero topic. If none of these gives a topic, it is 0, which
            // ends in the 404 below unless a topic with id 0 exists.
            long topic = asked != 0 ? asked : visible(r, st, it -> it.topicId != 0).stream().mapToLong(it -> it.topicId).findFirst().orElse(0);
            JsonObject info = null;
            // The loop has no break, so when two topics share an id, the last one wins.
            for (JsonElement e : st.array("topics")) {
                if (e.getAsJsonObject().get("topicId").getAsLong() == topic) {
                    info = e.getAsJsonObject();
                }
            }
            if (info == null) {
                throw new NewsServer.ApiError(404, "no such topic");
            }
            Map<String, Object> page = v.newsPage(r, visible(r, st, it -> it.topicId == topic));
            page.put("topicId", topic);
            page.put("specialId", topic);
            page.put("name", info.get("name").getAsString());
            page.put("desc", info.get("desc").getAsString());
            return page;
        });
        s.on("/api/news/v2/getHotNews", r -> {
            List<Store.Item> list = visible(r, st, it -> !it.kind.equals("post"));
            list.sort(Comparator.comparing((Store.Item it) -> !it.headline).thenComparingLong(it -> -it.reads));
            return map("list", list.stream().limit(10).map(it -> v.news(r, it)).collect(Collectors.toList()));
        });
        s.on("/api/news/v2/forWidget", r -> {
            List<String> pre = r.list("preIds", "ids");
            List<Store.Item> list = visible(r, st, it -> !pre.contains(String.valueOf(it.newsId)) && !it.kind.equals("post"));
            return map("list", list.stream().limit(5).map(it -> v.news(r, it)).collect(Collectors.toList()));
        });
        s.on("/api/news/v2/forOpenScreen", r -> v.newsPage(r, visible(r, st, it -> it.headline
                && (r.user == null || !r.user.read.containsKey(it.newsId)))));
        s.on("/api/media/feedList", r -> {
            int media = r.i("media_id", "mediaId", "id");
            // type 1 is the media page's video tab
            boolean videos = r.i(0, "type") == 1;
            return v.newsPage(r, visible(r, st, it -> it.mediaId == media && (!videos || !it.video.isEmpty())));
        });
        s.on("/api/news/v2/searchNewsInfo", r -> {
            List<String> keys = r.has("keyWordList") ? r.list("keyWordList")
                    : List.of(r.s("keyword", "keywords", "key", "searchKey", "keyWord", "tag"));
            for (String key : keys) {
                if (r.user != null && !key.isBlank()) {
                    r.user.keywordScores.merge(key.toLowerCase().trim(), 1, Integer::sum);
                }
            }
            return v.newsPage(r, visible(r, st, it -> !it.kind.equals("post") && keys.stream().anyMatch(k -> matches(it, k))));
        });
        s.on("/api/election/searchList", r -> {
            String key = r.s("keyword", "keywords", "key");
            return v.newsPage(r, visible(r, st, it -> (it.kind.equals("election") || it.kind.equals("discuss")) && (key.isBlank() || matches(it, key))));
        });
        s.on("/api/ugc/searchContent", r -> {
            String key = r.s("keyword", "keywords", "key");
            return v.newsPage(r, visible(r, st, it -> it.kind.equals("post") && matches(it, key)));
        });
        s.on("/api/video/short/search", r -> {
            String key = r.s("keyword", "keywords", "key", "keyWord");
            return v.newsPage(r, visible(r, st, it -> !it.video.isEmpty() && matches(it, key)));
        });
        s.on("/api/video/short/feedList", r -> v.newsPage(r, visible(r, st, it -> !it.video.isEmpty())));
        s.on("/api/news/v3/relatedNews", r -> v.newsPage(r, related(r, st, item(r, st))));
        s.on("/api/news/v2/related", r -> {
            Store.Item base = item(r, st);
            return map("news", v.news(r, base), "list", related(r, st, base).stream().limit(6).map(it -> v.news(r, it)).collect(Collectors.toList()));
        });
        s.on("/api/news/recommendNews", r -> {
            String key = r.s("searchKey", "keyword");
            if (!key.isBlank()) {
                return v.newsPage(r, visible(r, st, it -> matches(it, key) && it.newsId != r.l("newsId")));
            }
            return v.newsPage(r, related(r, st, item(r, st)));
        });
        s.on("/api/news/v2/popupRecommend", r -> {
            List<String> seen = r.list("list", "newsIds", "excludeIds");
            Store.Item base = st.itemsById.get(r.l("newsId"));
            List<Store.Item> list = base != null ? related(r, st, base) : visible(r, st, it -> it.cityId.equals(cityOf(r)));
            list.removeIf(it -> seen.contains(String.valueOf(it.newsId)) || (r.user != null && r.user.read.containsKey(it.newsId)));
            return v.newsPage(r, list.subList(0, Math.min(3, list.size())));
        });
        s.on("/api/news/download", r -> {
            int count = r.i(30, "count", "size", "num");
            List<Store.Item> list = forYou(r, st);
            return v.newsPage(r, list.subList(0, Math.min(count, list.size())));
        });
        s.on("/api/news/v3/forMediaNewsPush", r -> push(r, st, v, it -> r.user().followMedia.contains(it.mediaId)));
        s.on("/api/news/v3/forUserNewsPush", r -> push(r, st, v, it -> true));
        s.on("/api/news/v3/forEditNewsPush", r -> push(r, st, v, it -> it.headline));
        s.on("/api/news/v3/forShortVideoPush", r -> push(r, st, v, it -> !it.video.isEmpty()));

        NewsServer.Route info = r -> {
            Store.Item it = item(r, st);
            return map("news", v.news(r, it));
        };
        s.on("/api/news/newsInfo", info);
        s.on("/api/news/v2/deepLinkNews", r -> {
            // An opened deep link is kept (link, channel, campaign); one that names a news gets it
            st.deepLinks.add(r.body.deepCopy());
            return r.l("newsId") == 0 ? null : info.handle(r);
        });
        s.on("/api/video/short/detail", info);
        s.on("/api/news/open", r -> {
            markRead(r, item(r, st));
            return null;
        });
        s.on("/api/news/readFull", r -> {
            markRead(r, item(r, st));
            return null;
        });
        s.on("/api/news/v2/readingReports", r -> {
            for (String id : r.list("newsIds", "ids", "newsId", "list")) {
                // Each character that is not a digit or dot becomes 0. For example, "n12" becomes
                // "012", which parses to 12.
                Store.Item it = st.itemsById.get((long) Double.parseDouble(id.replaceAll("[^0-9.]", "0")));
                if (it != null) {
                    markRead(r, it);
                }
            }
            return null;
        });
        s.on("/api/news/uninterested", r -> {
            r.user().uninterested.add(item(r, st).newsId);
            return null;
        });
        s.on("/api/news/getShareUrl", r -> {
            Store.Item it = st.itemsById.get(r.l("objId", "newsId"));
            if (it != null) {
                it.shares++;
            }
            String url = r.base + "/news/" + r.l("objId", "newsId") + "?c=" + r.s("channel");
            // The invite code is the user id in base 36, in upper case: id 1295 gives "ZZ".
            String invite = r.user == null ? "" : Long.toString(r.user.id, 36).toUpperCase();
            return map("url", url, "shareUrl", url + (invite.isEmpty() ? "" : "&invite=" + invite), "inviteCode", invite);
        });
        s.on("/api/news/v2/historyNewsList", r -> {
            List<Long> ids = new ArrayList<>(r.user().read.keySet());
            java.util.Collections.reverse(ids);
            List<Store.Item> list = new ArrayList<>();
            for (long id : ids) {
                Store.Item it = st.itemsById.get(id);
                if (it != null && !it.deleted) {
                    list.add(it);
                }
            }
            return v.newsPage(r, list);
        });
        s.on("/api/news/v2/historyTodayNews", r -> {
            int month = ZonedDateTime.now(ZONE).getMonthValue();
            int day = ZonedDateTime.now(ZONE).getDayOfMonth();
            List<Object> list = new ArrayList<>();
            int isToday = 0;
            for (JsonElement e : st.array("historyToday")) {
                JsonObject h = e.getAsJsonObject();
                // An entry is listed when its month is this month, or its month is 0, or its day
                // is 0. isToday needs this month together with today's day or day 0.
                if (h.get("month").getAsInt() == month || h.get("month").getAsInt() == 0 || h.get("day").getAsInt() == 0) {
                    // The app reads each entry as a News and opens its detail by newsId.
                    list.add(v.news(r, st.itemsById.get(h.get("newsId").getAsLong())));
                    if (h.get("month").getAsInt() == month && (h.get("day").getAsInt() == day || h.get("day").getAsInt() == 0)) {
                        isToday = 1;
                    }
                }
            }
            // openFlag: the feature is on; isToday: an entry is of today's date.
            return map("openFlag", 1, "isToday", isToday, "list", list);
        });
        s.on("/api/news/v2/morningPaper", r -> paper(r, st, v, true));
        s.on("/api/news/v2/eveningPaper", r -> paper(r, st, v, false));
        s.on("/api/news/v2/dailyTopNewsForDay", r -> {
            Map<String, List<Store.Item>> byDay = new LinkedHashMap<>();
            for (Store.Item it : visible(r, st, it -> !it.kind.equals("post"))) {
                byDay.computeIfAbsent(day(it.createTime).toLocalDate().toString(), k -> new ArrayList<>()).add(it);
            }
            List<Object> list = new ArrayList<>();
            byDay.forEach((d, items) -> {
                items.sort(Comparator.comparingLong(it -> -it.reads));
                // day_time is the start of that day in Seoul time, in seconds. Days come out
                // newest first, since visible sorts the items that way.
                list.add(map("data_id", d, "day_time", day(items.get(0).createTime).toLocalDate().atStartOfDay(ZONE).toEpochSecond(),
                        "type", 1, "list", items.stream().limit(5).map(it -> v.news(r, it)).collect(Collectors.toList())));
            });
            return map("token", "", "list", list);
        });
        s.on("/api/news/v2/dailyTopNewsList", r -> {
            String dataId = r.s("data_id");
            List<Store.Item> list = visible(r, st, it -> (dataId.isEmpty() ? it.createTime > System.currentTimeMillis() - 86_400_000L
                    : day(it.createTime).toLocalDate().toString().equals(dataId)) && !it.kind.equals("post"));
            list.sort(Comparator.comparingLong(it -> -it.reads));
            return map("daily_top_news", map("day_time", list.isEmpty() ? System.currentTimeMillis() / 1000 : day(list.get(0).createTime).toLocalDate().atStartOfDay(ZONE).toEpochSecond(), "type", r.i(1, "type"),
                    "list", list.stream().limit(5).map(it -> v.news(r, it)).collect(Collectors.toList())));
        });
        s.on("/api/news/v2/realtimeNews", r -> {
            int hours = r.i(6, "hours", "hour");
            long from = System.currentTimeMillis() - hours * 3_600_000L;
            return map("keywordsList", trends(r, v, visible(r, st, it -> it.createTime >= from), "keywordList"));
        });
        s.on("/api/news/v2/dailyTrendingNews", r -> map("list",
                trends(r, v, visible(r, st, it -> it.createTime >= System.currentTimeMillis() - 86_400_000L), "keywords")));

        s.on("/api/news/mediaCategory", r -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : st.array("categories")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.addProperty("check", r.user != null && r.user.preferenceCategories.contains(c.get("id").getAsInt()));
                list.add(withNames(c));
            }
            List<Object> tops = new ArrayList<>();
            for (JsonElement e : st.array("topCategories")) {
                tops.add(withNames(e.getAsJsonObject().deepCopy()));
            }
            return map("list", list, "topList", tops);
        });

        s.on("/api/customization/kr/blogGroup", r -> {
            List<Object> groups = new ArrayList<>();
            for (JsonObject m : st.medias.values()) {
                int id = m.get("mediaId").getAsInt();
                List<Store.Item> items = visible(r, st, it -> it.mediaId == id && it.kind.equals("blog"));
                if (!items.isEmpty()) {
                    Map<String, Object> media = map("media_id", id, "name", m.get("mediaName").getAsString(), "about", m.get("about").getAsString(),
                            "icon_url", Views.url(r, m.get("iconUrl").getAsString()), "home_url", m.get("homeUrl").getAsString());
                    groups.add(map("media_info", media, "mediaInfo", media,
                            "list", items.stream().map(it -> v.news(r, it)).collect(Collectors.toList())));
                }
            }
            return map("groups", groups);
        });
        s.on("/api/customization/kr/blogRecommend", r -> {
            List<Store.Item> list = visible(r, st, it -> it.kind.equals("blog") && (r.user == null || !r.user.read.containsKey(it.newsId)));
            return map("news", list.isEmpty() ? null : v.news(r, list.get(0)));
        });
        s.on("/api/customization/kr/blogNews", r -> v.newsPage(r, visible(r, st, it -> it.kind.equals("blog"))));
        s.on("/api/customization/kr/comicNews", r -> v.newsPage(r, visible(r, st, it -> it.kind.equals("comic"))));
        s.on("/api/customization/kr/policyNews", r -> v.newsPage(r, visible(r, st, it -> it.kind.equals("policy"))));
        s.on("/api/customization/kr/policyRecommend", r -> {
            List<Store.Item> list = visible(r, st, it -> it.kind.equals("policy") && (r.user == null || !r.user.read.containsKey(it.newsId)));
            return map("news_info", list.isEmpty() ? null : v.news(r, list.get(0)), "local_index", 3, "for_you_index", 5);
        });

        s.on("/api/news/localizationContentTag/list", r -> {
            String city = cityOf(r);
            List<String> tags = new ArrayList<>();
            visible(r, st, it -> it.cityId.equals(city) || it.cityId.isEmpty()).forEach(it -> it.tags.forEach(t -> {
                if (!tags.contains(t)) {
                    tags.add(t);
                }
            }));
            return v.page(r, tags, t -> tag(st, t));
        });
        s.on("/api/news/localizationContentTag/info", r -> map("info", tag(st, r.s("tagId", "id", "tag", "name"))));
        s.on("/api/news/localizationContentTag/newsList", r -> {
            String t = r.s("tagId", "id", "tag", "name");
            List<Store.Item> list = visible(r, st, it -> it.tags.contains(t));
            Map<String, Object> page = v.newsPage(r, list);
            page.put("recommendList", visible(r, st, it -> !it.tags.contains(t) && it.cityId.equals(cityOf(r))).stream()
                    .limit(3).map(it -> v.news(r, it)).collect(Collectors.toList()));
            return page;
        });
    }

    private static Map<String, Object> tag(Store st, String t) {
        long count = st.items.stream().filter(it -> !it.deleted && it.tags.contains(t)).count();
        // Masking with 0x7f7f7f keeps each colour channel below 0x80. A hash of -1 gives #7F7F7F.
        String color = String.format("#%06X", t.hashCode() & 0x7f7f7f);
        return map("id", t, "name", t, "color", color, "desc", count + " stories");
    }

    private static Object push(Req r, Store st, Views v, Predicate<Store.Item> filter) {
        List<Store.Item> list = visible(r, st, it -> filter.test(it) && (r.user == null || !r.user.read.containsKey(it.newsId)));
        // At most one unread item is returned.
        return v.newsPage(r, list.subList(0, Math.min(1, list.size())));
    }

    private static Object paper(Req r, Store st, Views v, boolean morning) {
        List<Store.Item> list = visible(r, st, it -> it.createTime > System.currentTimeMillis() - 86_400_000L && !it.kind.equals("post"));
        // The morning paper ranks by reads, and the evening paper keeps newest first. Either paper
        // gives null when no item is from the last 24 hours.
        if (morning) {
            list.sort(Comparator.comparingLong(it -> -it.reads));
        }
        if (list.isEmpty()) {
            return null;
        }
        return map("title", morning ? "Morning paper" : "Evening paper", "dayTime", System.currentTimeMillis(),
                "list", list.stream().limit(5).map(it -> v.news(r, it)).collect(Collectors.toList()));
    }

    /** A category as the app's NewsCategory and NewsTopCategory read it: its name in a list of names. */
    private static JsonObject withNames(JsonObject c) {
        JsonObject name = new JsonObject();
        name.addProperty("language", "ko");
        name.addProperty("name", c.get("name").getAsString());
        com.google.gson.JsonArray names = new com.google.gson.JsonArray();
        names.add(name);
        c.add("names", names);
        return c;
    }

    private static ZonedDateTime day(long time) {
        return Instant.ofEpochMilli(time).atZone(ZONE);
    }

}
