// Stand-in for the app's news server, which cannot be had here: turns the server's state into
// the reply objects the app decodes (News, User, NewsMedia, City, Comment, Notice, pages).
package newsserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class Views {
    static final int OBJ_NEWS = 0;
    static final int OBJ_DISCUSS = 2;
    static final int OBJ_POST = 1;
    static final int OBJ_VIDEO = 3;

    final Store store;
    final Gson gson = new Gson();

    Views(Store store) {
        this.store = store;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String url(Req r, String path) {
        return path == null || path.isEmpty() || !path.startsWith("/") ? path : r.base + path;
    }

    static int flag(boolean b) {
        return b ? 1 : 0;
    }

    static int objType(Store.Item it) {
        switch (it.kind) {
            case "post": return OBJ_POST;
            case "discuss": return OBJ_DISCUSS;
            case "video": return OBJ_VIDEO;
            default: return OBJ_NEWS;
        }
    }

    long likeCount(long newsId) {
        return store.users.values().stream().filter(u -> u.likedNews.contains(newsId)).count();
    }

    long favorCount(long newsId) {
        return store.users.values().stream().filter(u -> u.favorites.containsKey(newsId)).count();
    }

    long commentCount(long newsId) {
        return store.comments.values().stream().filter(c -> c.newsId == newsId && !c.deleted).count();
    }

    Map<String, Object> news(Req r, Store.Item it) {
        JsonObject media = store.medias.get(it.mediaId);
        JsonObject city = it.cityId.isEmpty() ? null : store.cities.get(it.cityId);
        Store.User author = it.authorId == 0 ? null : store.users.get(it.authorId);
        Store.User u = r.user;
        List<String> covers = new ArrayList<>();
        for (String img : it.images) {
            covers.add(url(r, img));
        }
        String img = covers.isEmpty() ? "" : covers.get(0);
        int contentType = !it.video.isEmpty() ? 3 : covers.isEmpty() ? 1 : 2;
        String mediaName = media != null ? media.get("mediaName").getAsString() : author != null ? author.name : "";
        Map<String, Object> n = map(
                "newsId", it.newsId, "id", it.newsId, "objType", objType(it), "contentType", contentType,
                "type", "", "newsType", "", "kind", it.kind,
                "title", it.title, "summary", it.summary, "description", it.summary,
                "content", it.content.replace("</p>", "\n").replaceAll("<[^>]*>", "").trim(), "fullContent", it.content, "contentLength", it.content.length(),
                "imgUrl", img, "orgImgUrl", img, "thumbnailUrl", img, "coverList", covers, "imageSize", covers.size(),
                "videoId", url(r, it.video), "videoUrl", url(r, it.video), "voiceId", "",
                "linkUrl", r.base + "/news/" + it.newsId,
                "mediaId", it.mediaId, "mediaName", mediaName, "author", mediaName,
                "mediaIconUrl", media != null ? url(r, media.get("iconUrl").getAsString()) : author != null ? url(r, author.photo) : "",
                "mediaHomeUrl", media != null ? media.get("homeUrl").getAsString() : "",
                "categoryId", it.categoryId, "topicId", it.topicId, "tags", String.join(",", it.tags),
                "cityId", it.cityId,
                "cityName", city != null ? city.get("cityName").getAsString() : "",
                "stateName", city != null ? city.get("stateName").getAsString() : "",
                "iso", city != null ? city.get("iso").getAsString() : "KR",
                "createTime", it.createTime, "publishTime", it.createTime, "updateTime", it.createTime,
                "dayTime", it.createTime,
                "readCount", it.reads, "shareCount", it.shares, "likeCount", likeCount(it.newsId),
                "commentCount", commentCount(it.newsId), "collectionCount", favorCount(it.newsId),
                "isLiked", flag(u != null && u.likedNews.contains(it.newsId)),
                "followed", flag(u != null && u.followMedia.contains(it.mediaId)),
                "collection", flag(u != null && u.favorites.containsKey(it.newsId)),
                "canShare", 1, "requestId", "", "resId", String.valueOf(it.newsId), "recommendType", 0);
        if (it.authorId != 0) {
            List<Map<String, Object>> images = new ArrayList<>();
            covers.forEach(c -> images.add(map("originalUrl", c, "bigUrl", c, "thumbUrl", c)));
            List<Map<String, Object>> subjects = new ArrayList<>();
            for (JsonElement e : store.array("subjects")) {
                if (it.subjects.contains(e.getAsJsonObject().get("id").getAsLong())) {
                    subjects.add(map("id", e.getAsJsonObject().get("id").getAsLong(), "subjectName", e.getAsJsonObject().get("subjectName").getAsString()));
                }
            }
            Map<String, Object> post = map(
                    "newsId", it.newsId, "userId", it.authorId, "userName", author != null ? author.name : "",
                    "userPhoto", author != null ? url(r, author.photo) : "", "content", it.summary,
                    "images", images, "cityId", it.cityId, "area3", n.get("cityName"),
                    "subjects", subjects, "createTime", it.createTime);
            String json = gson.toJson(post);
            if (it.kind.equals("discuss")) {
                n.put("electionContent", post);
                n.put("electionContentJson", json);
            } else {
                n.put("userContent", post);
                n.put("userContentJson", json);
            }
        }
        return n;
    }

    Map<String, Object> user(Req r, Store.User u) {
        JsonObject c = store.city(u.serviceCityId);
        String cityName = c.get("cityName").getAsString();
        String stateName = c.get("stateName").getAsString();
        Map<String, Object> m = map(
                "id", u.id, "userId", u.id, "name", u.name, "nickname", u.name, "photo", url(r, u.photo),
                "accountThirdId", u.thirdId, "accountType", u.thirdType.isEmpty() ? 0 : 1, "thirdType", u.thirdType,
                "isNew", u.isNew, "userType", u.userType, "appLanguage", u.appLanguage,
                "lastCountry", c.get("iso").getAsString(), "serviceCityId", u.serviceCityId,
                "city", cityName + "," + stateName, "cityShow", cityName + ", " + stateName,
                "userCityShow", cityName + ", " + stateName,
                "cityName", cityName, "stateName", stateName, "cityNameAscii", cityName, "stateNameAscii", stateName,
                "adminCode", c.get("adminCode").getAsString(), "postalCode", c.get("postalCode").getAsString(),
                "lat", c.get("lat").getAsString(), "lon", c.get("lng").getAsString(),
                "preferenceCategories", u.preferenceCategories, "favorCount", u.favorites.size(),
                "followCount", u.followMedia.size(), "joinTime", u.joinTime / 1000, "fcmToken", u.fcmToken);
        for (String key : new String[] {"commentNotice", "replyNotice", "likeNotice", "likeContentNotice", "referNotice"}) {
            m.put(key, u.settings.getOrDefault(key, 1));
        }
        // The app sends notice_freq, sound_vibration (1 = sound on) and dnd_mode; its User reads them
        // as noticeFreq, isMute (1 = sound off) and isDNDMode.
        m.put("isMute", String.valueOf(u.settings.getOrDefault("soundVibration", 1)).equals("0") ? 1 : 0);
        m.put("isDNDMode", u.settings.getOrDefault("dndMode", 0));
        m.put("noticeFreq", u.settings.getOrDefault("noticeFreq", 2));
        return m;
    }

    Map<String, Object> power(Store.User u) {
        return map("isVip", u.vip, "vipType", u.vip ? 1 : 0, "expireTime", u.vip ? System.currentTimeMillis() + 30L * 86_400_000L : 0L,
                "syncTime", System.currentTimeMillis());
    }

    Map<String, Object> config(Store.User u) {
        return map("showAds", !u.vip, "showElection", true, "showPost", true, "showWeather", true);
    }

    /** The app's election flag: "US" (the form ElectionHelper compares) while the seed holds an election. */
    String electionFlag() {
        return store.seed.has("election") ? "US" : "";
    }

    Map<String, Object> auth(Req r, Store.User u) {
        List<Object> follows = new ArrayList<>();
        for (int id : u.followMedia) {
            follows.add(media(r, id));
        }
        return map("token", u.token, "user", user(r, u), "userPower", power(u), "config", config(u),
                "electionFlag", electionFlag(), "followList", follows);
    }

    Map<String, Object> media(Req r, int mediaId) {
        JsonObject m = store.medias.get(mediaId);
        if (m == null) {
            return null;
        }
        long count = store.items.stream().filter(it -> it.mediaId == mediaId && !it.deleted).count();
        long fans = store.users.values().stream().filter(u -> u.followMedia.contains(mediaId)).count();
        return map("mediaId", mediaId, "mediaName", m.get("mediaName").getAsString(), "name", m.get("mediaName").getAsString(),
                "iconUrl", url(r, m.get("iconUrl").getAsString()), "homeUrl", m.get("homeUrl").getAsString(),
                "about", m.get("about").getAsString(), "contact", "", "categoryId", m.get("categoryId").getAsInt(),
                "categoryTopId", categoryTopId(m.get("categoryId").getAsInt()),
                "mediaType", m.get("mediaType").getAsInt(), "orderNum", mediaId, "status", 1, "categoryRecommend", 1,
                "follow", flag(r.user != null && r.user.followMedia.contains(mediaId)),
                "newsCount", count, "followCount", fans);
    }

    /** The top category that holds the category [id] (0 when none does). */
    int categoryTopId(int id) {
        for (JsonElement e : store.array("categories")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject().get("categoryTopId").getAsInt();
            }
        }
        return 0;
    }

    Map<String, Object> city(JsonObject c) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : c.entrySet()) {
            m.put(e.getKey(), e.getValue());
        }
        m.put("country", c.get("iso").getAsString());
        m.put("cityNameAscii", c.get("cityName").getAsString());
        m.put("stateNameAscii", c.get("stateName").getAsString());
        m.put("fullDisplayName", c.get("cityName").getAsString() + ", " + c.get("stateName").getAsString());
        return m;
    }

    Map<String, Object> comment(Req r, Store.Comment c, boolean withReplies) {
        Store.User u = store.users.get(c.userId);
        String name = u == null ? "" : c.anonymous ? "Anonymous" : u.name;
        JsonObject city = u == null ? null : store.city(u.serviceCityId);
        List<Store.Comment> replies = replies(r, c.id);
        Map<String, Object> m = map(
                "id", c.id, "newsId", c.newsId, "newId", c.newsId, "objType", c.objType, "content", c.content,
                "userId", c.userId, "uid", c.userId, "userName", name, "avatar", u == null || c.anonymous ? "" : url(r, u.photo),
                "userImage", u == null || c.anonymous ? "" : url(r, u.photo), "userType", 0, "level", c.commentId == 0 ? 1 : 2,
                "likeCount", c.likes.size(), "like", flag(r.user != null && c.likes.contains(r.user.id)),
                "createTime", c.createTime, "lastUpdateTime", c.createTime, "showLocation", flag(c.showLocation),
                "lastUpdateLocation", c.showLocation && city != null ? city.get("cityName").getAsString() : "",
                "replyCount", replies.size(), "sortWeight", c.likes.size(), "state", 0,
                "isSelf", flag(r.user != null && c.userId == r.user.id));
        if (c.commentId != 0) {
            Store.Comment refer = store.comments.get(c.referId != 0 ? c.referId : c.commentId);
            Store.User ru = refer == null ? null : store.users.get(refer.userId);
            m.put("commentId", c.commentId);
            m.put("referId", c.referId);
            m.put("referUserId", ru == null ? 0L : ru.id);
            m.put("referUserName", ru == null ? "" : ru.name);
        }
        if (withReplies) {
            List<Object> first = new ArrayList<>();
            for (Store.Comment x : replies.subList(0, Math.min(2, replies.size()))) {
                first.add(comment(r, x, false));
            }
            m.put("replyCommentList", first);
        }
        return m;
    }

    List<Store.Comment> replies(Req r, long commentId) {
        List<Store.Comment> out = new ArrayList<>();
        for (Store.Comment c : store.comments.values()) {
            if (c.commentId == commentId && !c.deleted && !blockedUser(r, c.userId)) {
                out.add(c);
            }
        }
        return out;
    }

    boolean blockedUser(Req r, long userId) {
        return r.user != null && r.user.blockedUsers.contains(userId);
    }

    Map<String, Object> notice(Req r, Store.Notice n) {
        Store.User from = store.users.get(n.fromUserId);
        Store.Item it = store.itemsById.get(n.newsId);
        return map("id", n.id, "type", n.type, "noticeType", n.pageType, "newsId", n.newsId, "objType", n.objType,
                "commentId", n.commentId, "replyId", n.replyId, "fromUserId", n.fromUserId,
                "fromUserName", from == null ? "" : from.name, "fromUserHeaderUrl", from == null ? "" : url(r, from.photo),
                "content", n.content, "newsTitle", it == null ? "" : it.title,
                "newsImg", it == null || it.images.isEmpty() ? "" : url(r, it.images.get(0)),
                "createTime", n.createTime, "alreadyRead", flag(n.read), "isOpenNotify", true);
    }

    /**
     * One page of a list. The page starts at the offset in the request's "token" ("o20") when it
     * has one, else at its page number (page, page_no, pageNum; from 1); size is rows / pageSize /
     * size (20 by default).
     */
    <T> Map<String, Object> page(Req r, List<T> all, Function<T, Object> view) {
        int size = Math.max(1, Math.min(50, r.i(20, "rows", "pageSize", "size", "pageCount")));
        String token = r.s("token");
        int page = Math.max(1, r.i(1, "page", "pageNo", "pageNum", "pageIndex", "currentPage"));
        int from = token.matches("o\\d+") ? Integer.parseInt(token.substring(1)) : (page - 1) * size;
        from = Math.min(from, all.size());
        int to = Math.min(all.size(), from + size);
        List<Object> list = new ArrayList<>();
        long oldest = 0;
        for (T t : all.subList(from, to)) {
            list.add(view.apply(t));
            if (t instanceof Store.Item) {
                long time = ((Store.Item) t).createTime;
                oldest = oldest == 0 ? time : Math.min(oldest, time);
            }
        }
        boolean more = to < all.size();
        return map("list", list, "token", more ? "o" + to : "", "nextPage", more ? page + 1 : page,
                "hasNext", more, "total", all.size(), "maxCreateTime", oldest, "topicId", 0);
    }

    Map<String, Object> newsPage(Req r, List<Store.Item> all) {
        return page(r, all, it -> news(r, it));
    }
}
