// Stand-in for the app's news server, which cannot be had here: user paths (init, third-party
// login, info and updates, follows, favorites, blocks, preferences, settings, pay).
package newsserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static newsserver.Views.map;

final class UserRoutes {
    private UserRoutes() {
    }

    static void register(NewsServer s) {
        Store st = s.store;
        Views v = s.views;

        // A logout init, or one without a valid token, makes a new guest user; otherwise the
        // caller's user is returned again.
        s.on("/api/enter/init", r -> {
            boolean logout = r.s("type", "initType").equalsIgnoreCase("logout") || r.s("logout", "isLogout").matches("true|1");
            Store.User u = r.user;
            if (u == null || logout) {
                if (u != null) {
                    st.tokens.remove(u.token);
                }
                u = st.newUser();
                if (!r.s("appLanguage", "app_lang", "language").isEmpty()) {
                    u.appLanguage = r.s("appLanguage", "app_lang", "language");
                }
            }
            return v.auth(r, u);
        });
        s.on("/api/user/thirdLogin", r -> {
            String type = r.s("type", "thirdType", "loginType");
            String openId = r.s("openId", "open_id", "uid");
            if (openId.isEmpty()) {
                throw new NewsServer.ApiError(400, "openId missing");
            }
            Store.User bound = null;
            for (Store.User u : st.users.values()) {
                if (u.thirdType.equals(type) && u.thirdId.equals(openId)) {
                    bound = u;
                }
            }
            if (bound == null) {
                bound = r.user != null && r.user.thirdId.isEmpty() ? r.user : st.newUser();
                bound.thirdType = type;
                bound.thirdId = openId;
                bound.isNew = true;
                if (!r.s("name", "nickname").isEmpty()) {
                    bound.name = r.s("name", "nickname");
                }
                if (!r.s("avatar", "photo").isEmpty()) {
                    bound.photo = r.s("avatar", "photo");
                }
            } else {
                bound.isNew = false;
                if (r.user != null && r.user != bound) {
                    st.tokens.remove(r.user.token);
                }
            }
            // A logout dropped the bound user's token: signing in again makes it valid again.
            st.tokens.put(bound.token, bound);
            return v.auth(r, bound);
        });
        s.on("/api/user/logout", r -> {
            st.tokens.remove(r.user().token);
            return null;
        });
        s.on("/api/user/delete", r -> {
            st.tokens.remove(r.user().token);
            st.users.remove(r.user.id);
            return null;
        });
        s.on("/api/user/info", r -> map("user", v.user(r, r.user()), "config", v.config(r.user), "electionFlag", v.electionFlag()));
        s.on("/api/user/updateUserInfo", r -> {
            Store.User u = r.user();
            if (r.has("nickname", "name")) {
                String name = r.s("nickname", "name").trim();
                boolean taken = st.users.values().stream().anyMatch(o -> o != u && o.name.equalsIgnoreCase(name));
                if (name.length() < 2 || name.length() > 20 || taken) {
                    throw new NewsServer.ApiError(-5014, "nickname not allowed");
                }
                u.name = name;
            }
            if (r.has("app_lang", "appLanguage")) {
                u.appLanguage = r.s("app_lang", "appLanguage");
            }
            return map();
        });
        s.on("/api/user/updateUserPhoto", r -> {
            Store.User u = r.user();
            String photo = r.s("photo");
            Store.Upload up = st.uploads.get(photo);
            u.photo = up != null && up.done ? "/files/" + up.key : photo;
            return map("user", v.user(r, u), "config", v.config(u), "electionFlag", v.electionFlag());
        });
        s.on("/api/user/updateUserType", r -> {
            r.user().userType = r.i("userType", "type");
            return map("user", v.user(r, r.user), "config", v.config(r.user), "electionFlag", v.electionFlag());
        });
        s.on("/api/user/updateCity", r -> {
            Store.User u = r.user();
            String id = r.s("serviceCityId", "cityId");
            if (st.cities.containsKey(id)) {
                u.serviceCityId = id;
            }
            return map("electionFlag", v.electionFlag(), "user", v.user(r, u));
        });
        s.on("/api/user/homePage", r -> {
            Store.User u = st.users.get(r.l("userId", "uid", "id"));
            if (u == null) {
                throw new NewsServer.ApiError(404, "no such user");
            }
            long posts = st.items.stream().filter(it -> it.authorId == u.id && !it.deleted).count();
            JsonObject c = st.city(u.serviceCityId);
            return map("user", map("userId", u.id, "id", u.id, "name", u.name, "photo", Views.url(r, u.photo),
                    "cityShow", c.get("cityName").getAsString() + ", " + c.get("stateName").getAsString(),
                    "joinTime", u.joinTime / 1000, "postCount", posts));
        });
        s.on("/api/user/heartbeat", r -> {
            r.user().settings.put("lastHeartbeat", System.currentTimeMillis());
            return null;
        });
        s.on("/api/user/updatePreference", r -> {
            Store.User u = r.user();
            u.preferenceCategories.clear();
            for (String id : r.list("categoryIds", "categories", "preferenceCategories", "ids")) {
                u.preferenceCategories.add((int) Double.parseDouble(id));
            }
            return map("preferenceCategories", u.preferenceCategories, "user", v.user(r, u));
        });
        s.on("/api/user/newsPreferences", r -> {
            Store.User u = r.user();
            for (Map.Entry<String, JsonElement> e : r.body.entrySet()) {
                if (e.getValue().isJsonArray()) {
                    for (JsonElement k : e.getValue().getAsJsonArray()) {
                        String key = k.isJsonPrimitive() ? k.getAsString() : k.toString();
                        u.keywordScores.merge(key.toLowerCase(), 1, Integer::sum);
                    }
                }
            }
            return null;
        });
        s.on("/api/user/updateUserChannel", r -> {
            r.user().settings.put("channel", r.body);
            return r.body;
        });
        s.on("/api/user/updateNoticeConf", r -> {
            Store.User u = r.user();
            for (Map.Entry<String, JsonElement> e : r.body.entrySet()) {
                u.settings.put(Req.camel(e.getKey()), e.getValue());
            }
            return v.user(r, u);
        });
        s.on("/api/interact/noticeConf", r -> {
            Store.User u = r.user();
            for (Map.Entry<String, JsonElement> e : r.body.entrySet()) {
                u.settings.put(Req.camel(e.getKey()), e.getValue());
            }
            return null;
        });
        s.on("/api/user/fcmToken", r -> {
            r.user().fcmToken = r.s("fcmToken", "token", "fcm_token");
            return null;
        });
        s.on("/api/user/getPushStrategyList", r -> map("list", st.array("pushStrategies")));

        // Blocks: type 1 blocks, type 101 unblocks, other types are reports.
        s.on("/api/user/report", r -> {
            Store.User u = r.user();
            long target = r.l("userId", "uid");
            int type = r.i("type");
            if (type == 1) {
                u.blockedUsers.add(target);
            } else if (type == 101) {
                u.blockedUsers.remove(target);
            } else {
                report(st, r);
            }
            return null;
        });
        s.on("/api/media/report", r -> {
            Store.User u = r.user();
            int media = r.i("mediaId");
            int type = r.i("type");
            if (type == 1) {
                u.blockedMedia.add(media);
            } else if (type == 101) {
                u.blockedMedia.remove(media);
            } else {
                report(st, r);
            }
            return null;
        });
        s.on("/api/user/queryBlackUserList", r -> {
            List<Long> ids = new ArrayList<>(r.user().blockedUsers);
            return v.page(r, ids, id -> {
                Store.User o = st.users.get(id);
                JsonObject c = st.city(o == null ? null : o.serviceCityId);
                return map("userId", id, "name", o == null ? "" : o.name, "showName", o == null ? "" : o.name,
                        "photo", o == null ? "" : Views.url(r, o.photo), "adminCode", c.get("adminCode").getAsString(),
                        "cityShow", c.get("cityName").getAsString(), "joinTime", o == null ? 0L : o.joinTime / 1000);
            });
        });
        s.on("/api/media/queryBlackMediaList", r -> {
            List<Integer> ids = new ArrayList<>(r.user().blockedMedia);
            return v.page(r, ids, id -> v.media(r, id));
        });

        s.on("/api/user/follow", r -> followMedia(r, v, true));
        s.on("/api/user/unFollow", r -> followMedia(r, v, false));
        s.on("/api/news/topMewsMediaList", r -> v.page(r, new ArrayList<>(st.medias.keySet()), id -> v.media(r, id)));
        s.on("/api/news/newsMediaPage", r -> {
            List<Integer> ids = new ArrayList<>();
            int category = r.i("categoryId");
            for (JsonObject m : st.medias.values()) {
                if (category == 0 || m.get("categoryId").getAsInt() == category) {
                    ids.add(m.get("mediaId").getAsInt());
                }
            }
            return v.page(r, ids, id -> v.media(r, id));
        });
        s.on("/api/news/mediaListBySequence", r -> {
            List<Object> list = new ArrayList<>();
            // The discover page asks by top category.
            int category = r.i("categoryId", "sequence", "id");
            for (JsonObject m : st.medias.values()) {
                if (category == 0 || v.categoryTopId(m.get("categoryId").getAsInt()) == category) {
                    list.add(v.media(r, m.get("mediaId").getAsInt()));
                }
            }
            return map("list", list);
        });
        s.on("/api/user/followListBySequence", r -> {
            List<Object> list = new ArrayList<>();
            for (int id : r.user().followMedia) {
                list.add(v.media(r, id));
            }
            return map("list", list);
        });
        s.on("/api/news/searchMediaInfo", r -> {
            String key = r.s("keyword", "keyWord", "keywords", "key", "name").toLowerCase();
            List<Integer> ids = new ArrayList<>();
            for (JsonObject m : st.medias.values()) {
                if (m.get("mediaName").getAsString().toLowerCase().contains(key) || m.get("about").getAsString().toLowerCase().contains(key)) {
                    ids.add(m.get("mediaId").getAsInt());
                }
            }
            return v.page(r, ids, id -> v.media(r, id));
        });
        s.on("/api/media/info", r -> {
            Map<String, Object> m = v.media(r, r.i("mediaId", "id"));
            if (m == null) {
                throw new NewsServer.ApiError(-5005, "no such media");
            }
            return map("mediaInfo", m);
        });

        s.on("/api/user/followCityV2", r -> {
            Store.User u = r.user();
            List<String> ids = r.list("serviceCityIds", "cityIds", "serviceCityId", "cityId");
            boolean follow = r.i(1, "follow", "isFollow", "status") == 1;
            if (r.has("type") && !r.has("follow", "isFollow", "status")) {
                follow = r.i("type") != 2;
            }
            for (String id : ids) {
                if (!st.cities.containsKey(id)) {
                    throw new NewsServer.ApiError(404, "no such city " + id);
                }
                if (follow) {
                    u.followCities.add(id);
                } else {
                    u.followCities.remove(id);
                }
            }
            return null;
        });
        s.on("/api/user/followCityListV2", r -> {
            Store.User u = r.user();
            List<Object> list = new ArrayList<>();
            for (String id : u.followCities) {
                Map<String, Object> c = v.city(st.cities.get(id));
                c.put("id", id);
                c.put("name", st.cities.get(id).get("cityName").getAsString());
                c.put("isRecommend", false);
                c.put("isSameCity", id.equals(u.serviceCityId));
                c.put("follow", 1);
                list.add(c);
            }
            if (u.followCities.isEmpty()) {
                Map<String, Object> c = v.city(st.city(u.serviceCityId));
                c.put("id", st.city(u.serviceCityId).get("serviceCityId").getAsString());
                c.put("name", st.city(u.serviceCityId).get("cityName").getAsString());
                c.put("isRecommend", true);
                c.put("isSameCity", true);
                c.put("follow", 0);
                list.add(c);
            }
            return map("list", list);
        });
        s.on("/api/user/getFollowTagList", r -> {
            List<String> tags = new ArrayList<>(r.user().followTags);
            return v.page(r, tags, t -> map("id", tags.indexOf(t) + 1, "name", t, "follow", 1));
        });
        s.on("/api/user/followTag", r -> {
            Store.User u = r.user();
            boolean follow = r.i(1, "follow", "isFollow", "status") == 1;
            for (String t : r.list("tags", "tag", "names", "name", "ids", "id")) {
                if (follow) {
                    u.followTags.add(t);
                } else {
                    u.followTags.remove(t);
                }
            }
            return new ArrayList<>(u.followTags);
        });

        s.on("/api/user/collection", r -> favor(r, st, v, true));
        s.on("/api/user/unCollection", r -> favor(r, st, v, false));
        s.on("/api/user/checkCollection", r -> map("isFavor", Views.flag(r.user().favorites.containsKey(r.l("newsId", "id")))));
        s.on("/api/user/v3/collectionList", r -> {
            List<Store.Item> list = new ArrayList<>();
            List<Long> ids = new ArrayList<>(r.user().favorites.keySet());
            java.util.Collections.reverse(ids);
            // The app asks type 0 for its news tab and type 1 for its videos tab.
            boolean videos = r.i("type") == 1;
            for (long id : ids) {
                Store.Item it = st.itemsById.get(id);
                if (it != null && !it.deleted && (Views.objType(it) == Views.OBJ_VIDEO) == videos) {
                    list.add(it);
                }
            }
            return v.newsPage(r, list);
        });

        s.on("/api/pay/getUserPower", r -> map("userPower", v.power(r.user())));
        s.on("/api/pay/queryPayGoods", r -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : st.array("payGoods")) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                g.addProperty("buy", false);
                list.add(g);
            }
            return map("list", list);
        });
    }

    static void report(Store st, Req r) {
        JsonObject copy = r.body.deepCopy();
        copy.addProperty("path", r.path);
        copy.addProperty("reporter", r.user == null ? 0L : r.user.id);
        copy.addProperty("time", System.currentTimeMillis());
        st.reports.add(copy);
    }

    private static Object followMedia(Req r, Views v, boolean follow) {
        Store.User u = r.user();
        List<String> ids = r.list("mediaIds", "mediaId", "ids", "id");
        int last = 0;
        for (String id : ids) {
            last = (int) Double.parseDouble(id);
            if (!v.store.medias.containsKey(last)) {
                throw new NewsServer.ApiError(-5005, "no such media");
            }
            if (follow) {
                u.followMedia.add(last);
            } else {
                u.followMedia.remove(last);
            }
        }
        int media = last;
        long fans = v.store.users.values().stream().filter(o -> o.followMedia.contains(media)).count();
        return map("mediaId", media, "follow", Views.flag(follow), "followCount", fans);
    }

    private static Object favor(Req r, Store st, Views v, boolean add) {
        Store.User u = r.user();
        long id = r.l("newsId", "id");
        if (!st.itemsById.containsKey(id)) {
            throw new NewsServer.ApiError(404, "no such news");
        }
        if (add) {
            u.favorites.put(id, System.currentTimeMillis());
        } else {
            u.favorites.remove(id);
        }
        return map("newsId", id, "favorCount", u.favorites.size(), "collectionCount", v.favorCount(id));
    }
}
