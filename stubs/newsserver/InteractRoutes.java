// Stand-in for the app's news server, which cannot be had here: what users do and read back:
// comments, replies, likes, notices, reminds, reports, user posts with picture uploads.
package newsserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import static newsserver.Views.map;

final class InteractRoutes {
    private InteractRoutes() {
    }

    static void notify(Store st, long toUser, Req r, int type, int pageType, Store.Comment c, long newsId, String content) {
        if (toUser == 0 || toUser == r.user.id || !st.users.containsKey(toUser)) {
            return;
        }
        Store.Notice n = new Store.Notice();
        n.id = st.nextId();
        n.userId = toUser;
        n.type = type;
        n.pageType = pageType;
        n.newsId = newsId;
        Store.Item it = st.itemsById.get(newsId);
        n.objType = it == null ? 0 : Views.objType(it);
        n.commentId = c == null ? 0 : c.commentId != 0 ? c.commentId : c.id;
        n.replyId = c == null || c.commentId == 0 ? 0 : c.id;
        n.fromUserId = r.user.id;
        n.content = content;
        n.createTime = System.currentTimeMillis();
        st.notices.add(n);
        // Sent as FCM sends a data message to the user's token, unless the user turned this notice off.
        Store.User to = st.users.get(toUser);
        String pushType = type == 2 ? "1" : String.valueOf(type);
        String setting = Map.of("1", "replyNotice", "3", "likeNotice", "4", "commentNotice", "5", "likeContentNotice").get(pushType);
        if (!to.fcmToken.isEmpty() && !String.valueOf(to.settings.getOrDefault(setting, 1)).equals("0")) {
            String title = Map.of("1", " replied to your comment", "3", " liked your comment", "4", " commented on your post",
                    "5", " liked your post").get(pushType);
            st.pushes.add(new java.util.LinkedHashMap<>(Map.of("to", to.fcmToken, "push_id", "notice_" + n.id, "push_type", "notice",
                    "jump_page", "4", "type", pushType, "title", r.user.name + title,
                    "content", content.isEmpty() && it != null ? it.title : content)));
        }
    }

    static Store.Comment comment(Store st, long id) {
        Store.Comment c = st.comments.get(id);
        if (c == null || c.deleted) {
            throw new NewsServer.ApiError(404, "no such comment");
        }
        return c;
    }

    static Store.Comment add(Req r, Store st, long commentId, long referId) {
        Store.User u = r.user();
        Store.Item it = FeedRoutes.item(r, st);
        String text = r.s("content").trim();
        if (text.isEmpty()) {
            throw new NewsServer.ApiError(400, "empty content");
        }
        Store.Comment c = new Store.Comment();
        c.id = st.nextId();
        c.newsId = it.newsId;
        c.objType = r.i("objType");
        c.userId = u.id;
        c.commentId = commentId;
        c.referId = referId;
        c.content = text;
        c.createTime = System.currentTimeMillis();
        c.showLocation = r.i("showLocation") == 1;
        c.anonymous = r.i("isAnonymous") == 1;
        st.comments.put(c.id, c);
        return c;
    }

    static Map<String, Object> userContent(Req r, Store st, Store.Comment c, Store.Item it) {
        Store.User u = st.users.get(c == null ? r.user.id : c.userId);
        return map("commentId", c == null ? 0L : c.id, "content", c == null ? it.title : c.content,
                "createTime", c == null ? it.createTime : c.createTime, "newsId", it.newsId, "newsTitle", it.title,
                "newsImgUrl", it.images.isEmpty() ? "" : Views.url(r, it.images.get(0)), "objType", Views.objType(it),
                "userId", u == null ? 0L : u.id, "userName", u == null ? "" : u.name, "userHeadUrl", u == null ? "" : Views.url(r, u.photo));
    }

    static void register(NewsServer s) {
        Store st = s.store;
        Views v = s.views;

        s.on("/api/interact/commentList", r -> {
            long newsId = FeedRoutes.item(r, st).newsId;
            List<Store.Comment> list = st.comments.values().stream()
                    .filter(c -> c.newsId == newsId && c.commentId == 0 && !c.deleted && !v.blockedUser(r, c.userId))
                    .sorted(Comparator.comparingLong((Store.Comment c) -> -c.createTime))
                    .collect(Collectors.toList());
            if (r.s("sort", "sortType").equals("hot") || r.i("sortType") == 1) {
                list.sort(Comparator.comparingInt((Store.Comment c) -> -c.likes.size()));
            }
            return v.page(r, list, c -> v.comment(r, c, true));
        });
        s.on("/api/interact/comment", r -> {
            Store.Comment c = add(r, st, 0, 0);
            Store.Item it = st.itemsById.get(c.newsId);
            notify(st, it.authorId, r, 4, 1, c, it.newsId, c.content);
            return map("comment", v.comment(r, c, true));
        });
        s.on("/api/interact/reply", r -> {
            Store.Comment parent = comment(st, r.l("commentId"));
            long referId = r.l("referId");
            Store.Comment c = add(r, st, parent.id, referId == parent.id ? 0 : referId);
            notify(st, parent.userId, r, 2, 0, c, c.newsId, c.content);
            Store.Comment refer = st.comments.get(referId);
            if (refer != null && refer.userId != parent.userId) {
                notify(st, refer.userId, r, 2, 0, c, c.newsId, c.content);
            }
            return map("reply", v.comment(r, c, false));
        });
        s.on("/api/interact/replyList", r -> {
            Store.Comment parent = comment(st, r.l("commentId"));
            Map<String, Object> page = v.page(r, v.replies(r, parent.id), c -> v.comment(r, c, false));
            page.put("comment", v.comment(r, parent, false));
            page.put("nextPageNo", page.get("nextPage"));
            return page;
        });
        s.on("/api/interact/deleteComment", r -> {
            long replyId = r.l("replyId");
            Store.Comment c = comment(st, replyId != 0 ? replyId : r.l("commentId", "id"));
            if (c.userId != r.user().id) {
                throw new NewsServer.ApiError(403, "not your comment");
            }
            c.deleted = true;
            return map(); // the app counts a reply without data as a failure
        });
        s.on("/api/interact/commentLike", r -> {
            Store.Comment c = comment(st, r.l("commentId"));
            like(r, st, c);
            return v.comment(r, c, true);
        });
        s.on("/api/interact/replyLike", r -> {
            Store.Comment c = comment(st, r.l("replyId"));
            like(r, st, c);
            return v.comment(r, c, false);
        });
        s.on("/api/interact/newsLike", r -> {
            Store.User u = r.user();
            Store.Item it = FeedRoutes.item(r, st);
            if (r.i("cancel") == 1) {
                u.likedNews.remove(it.newsId);
            } else if (u.likedNews.add(it.newsId)) {
                notify(st, it.authorId, r, 5, 1, null, it.newsId, "");
            }
            return null;
        });
        s.on("/api/interact/userCommentList", r -> {
            long uid = r.l(r.user().id, "userId");
            List<Store.Comment> list = st.comments.values().stream().filter(c -> c.userId == uid && !c.deleted)
                    .sorted(Comparator.comparingLong((Store.Comment c) -> -c.createTime)).collect(Collectors.toList());
            return v.page(r, list, c -> userContent(r, st, c, st.itemsById.get(c.newsId)));
        });
        s.on("/api/interact/userLikeList", r -> {
            List<Long> ids = new ArrayList<>(r.user().likedNews);
            java.util.Collections.reverse(ids);
            ids.removeIf(id -> st.itemsById.get(id) == null || st.itemsById.get(id).deleted);
            return v.page(r, ids, id -> userContent(r, st, null, st.itemsById.get(id)));
        });
        s.on("/api/interact/userReactionList", r -> {
            long uid = r.user().id;
            List<Store.Comment> list = st.comments.values().stream().filter(c -> c.likes.contains(uid) && !c.deleted)
                    .collect(Collectors.toList());
            return v.page(r, list, c -> userContent(r, st, c, st.itemsById.get(c.newsId)));
        });
        s.on("/api/interact/userContentList", r -> {
            long uid = r.l(r.user().id, "userId");
            return v.newsPage(r, FeedRoutes.visible(r, st, it -> it.authorId == uid));
        });

        s.on("/api/interact/setCommentRemind", r -> remind(r, "commentRemind:" + r.s("commentId", "id")));
        s.on("/api/interact/setContentRemind", r -> remind(r, "contentRemind:" + r.s("newsId", "id")));
        s.on("/api/interact/checkRemind", r -> {
            long uid = r.user().id;
            long seq = r.l("seq", "noticeId", "sequence");
            List<Store.Notice> mine = st.notices.stream().filter(n -> n.userId == uid).collect(Collectors.toList());
            long count = mine.stream().filter(n -> n.id > seq && !n.read).count();
            long max = mine.stream().mapToLong(n -> n.id).max().orElse(seq);
            return map("count", count, "seq", max);
        });
        s.on("/api/interact/queryRemind", r -> {
            long uid = r.user().id;
            long seq = r.l("seq", "noticeId", "sequence");
            int pageType = r.i("pageType", "type") == 1 ? 1 : 0;
            List<Store.Notice> mine = st.notices.stream().filter(n -> n.userId == uid && n.pageType == pageType)
                    .sorted(Comparator.comparingLong((Store.Notice n) -> -n.id)).collect(Collectors.toList());
            long max = mine.isEmpty() ? 0 : mine.get(0).id;
            List<Store.Notice> rest = mine.stream().filter(n -> seq <= 0 || n.id < seq).collect(Collectors.toList());
            List<Store.Notice> page = rest.subList(0, Math.min(20, rest.size()));
            List<Object> list = page.stream().map(n -> (Object) v.notice(r, n)).collect(Collectors.toList());
            page.forEach(n -> n.read = true);
            long next = rest.size() > page.size() ? page.get(page.size() - 1).id : 0;
            return map("list", list, "max_sequence", seq <= 0 ? max : 0L, "next_sequence", next);
        });
        s.on("/api/interact/deleteRemind", r -> {
            long uid = r.user().id;
            long id = r.l("remindId", "id");
            boolean all = r.i("deleteAll") == 1;
            st.notices.removeIf(n -> n.userId == uid && (all || n.id == id));
            return map();
        });

        for (String path : new String[] {"/api/interact/report", "/api/news/reportUntruth", "/api/news/feedback",
                "/api/news/aiFeedback", "/api/sys/feedback", "/api/city/feedback", "/api/sys/recommendNewsMedia",
                "/api/news/reportPushResult", "/api/video/short/playError", "/api/local/serviceReport",
                "/api/ugc/content/feedback", "/api/election/usa/content/feedback"}) {
            s.on(path, r -> {
                UserRoutes.report(st, r);
                // The comment report's reader counts a reply without data as a failure.
                return path.equals("/api/interact/report") ? map() : null;
            });
        }
        s.on("/api/news/reportCount", r -> {
            UserRoutes.report(st, r);
            String id = r.s("newsId", "id");
            return map("count", st.reports.stream().filter(x -> x.has("newsId") && x.get("newsId").getAsString().equals(id)
                    || x.has("news_id") && x.get("news_id").getAsString().equals(id)).count());
        });

        s.on("/api/file/token", r -> {
            Store.User u = r.user();
            Store.Upload up = new Store.Upload();
            String name = r.s("fileName", "name", "filename");
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg";
            up.key = "u" + u.id + "-" + st.nextId() + ext;
            up.name = name;
            up.contentType = r.s("contentType", "mimeType").isEmpty() ? "image/jpeg" : r.s("contentType", "mimeType");
            up.secret = UUID.randomUUID().toString().replace("-", "");
            st.uploads.put(up.key, up);
            return map("fileKey", up.key, "key", up.key, "uploadUrl", r.base + "/upload/" + up.key, "token", up.secret,
                    "fileUrl", r.base + "/files/" + up.key, "expireTime", System.currentTimeMillis() + 3_600_000L);
        });
        s.on("/api/file/success", r -> {
            Store.Upload up = st.uploads.get(r.s("fileKey", "key", "name"));
            if (up == null || up.bytes == null) {
                throw new NewsServer.ApiError(400, "file not uploaded");
            }
            up.done = true;
            return null;
        });
        s.on("/api/ugc/postContent", r -> map("news", v.news(r, post(r, st, "post"))));
        s.on("/api/election/postContent", r -> map("news", v.news(r, post(r, st, "discuss"))));
        NewsServer.Route detail = r -> map("news", v.news(r, FeedRoutes.item(r, st)));
        s.on("/api/ugc/getDetail", detail);
        s.on("/api/election/getDetail", detail);
        NewsServer.Route delete = r -> {
            Store.Item it = FeedRoutes.item(r, st);
            if (it.authorId != r.user().id) {
                throw new NewsServer.ApiError(403, "not your post");
            }
            it.deleted = true;
            return map("newsId", it.newsId);
        };
        s.on("/api/ugc/delContent", delete);
        s.on("/api/election/delContent", delete);
        s.on("/api/ugc/queryBySubject", r -> {
            long subject = r.l("subjectId", "id");
            String name = r.s("subjectName", "subject", "name");
            return v.newsPage(r, FeedRoutes.visible(r, st, it -> it.kind.equals("post") && (it.subjects.contains(subject)
                    || (!name.isEmpty() && it.subjects.contains(subjectId(st, name, false))))));
        });
        s.on("/api/ugc/querySubject", r -> {
            String key = r.s("keyword", "keywords", "name", "subjectName").toLowerCase();
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : st.array("subjects")) {
                if (e.getAsJsonObject().get("subjectName").getAsString().toLowerCase().contains(key)) {
                    list.add(e.getAsJsonObject());
                }
            }
            return v.page(r, list, x -> subject(st, x));
        });
        s.on("/api/ugc/subject", r -> {
            List<JsonObject> list = new ArrayList<>();
            st.array("subjects").forEach(e -> list.add(e.getAsJsonObject()));
            list.sort(Comparator.comparingLong(x -> -(long) subject(st, x).get("count")));
            return v.page(r, list, x -> subject(st, x));
        });
    }

    private static Object remind(Req r, String key) {
        r.user().settings.put(key, r.i(1, "remind", "status", "open", "type"));
        return map(); // the app counts a reply without data as a failure
    }

    private static void like(Req r, Store st, Store.Comment c) {
        long uid = r.user().id;
        if (r.i("cancel") == 1) {
            c.likes.remove(uid);
        } else if (c.likes.add(uid)) {
            notify(st, c.userId, r, 3, 0, c, c.newsId, c.content);
        }
    }

    private static Map<String, Object> subject(Store st, JsonObject x) {
        long id = x.get("id").getAsLong();
        long count = st.items.stream().filter(it -> !it.deleted && it.subjects.contains(id)).count();
        return map("id", id, "subjectId", id, "subjectName", x.get("subjectName").getAsString(), "count", count);
    }

    /** The id of the subject with this name; a new subject is made when create is set. */
    static long subjectId(Store st, String name, boolean create) {
        for (JsonElement e : st.array("subjects")) {
            if (e.getAsJsonObject().get("subjectName").getAsString().equalsIgnoreCase(name)) {
                return e.getAsJsonObject().get("id").getAsLong();
            }
        }
        if (!create) {
            return -1;
        }
        JsonObject x = new JsonObject();
        x.addProperty("id", st.nextId());
        x.addProperty("subjectName", name);
        st.array("subjects").add(x);
        return x.get("id").getAsLong();
    }

    /** A user post (kind "post") or an election discussion post (kind "discuss"). */
    private static Store.Item post(Req r, Store st, String kind) {
        Store.User u = r.user();
        String clientId = r.s("clientId", "uuid", "requestId");
        for (Store.Item old : st.items) {
            if (!clientId.isEmpty() && clientId.equals(old.clientId) && old.authorId == u.id) {
                return old;
            }
        }
        String text = r.s("content", "text").trim();
        Store.Item it = new Store.Item();
        for (JsonElement e : r.array("images", "contentImages", "imageList", "imgs")) {
            String url = e.isJsonObject() ? first(e.getAsJsonObject(), "bigUrl", "big_url", "originalUrl", "original_url", "thumbUrl", "thumb_url", "url")
                    : e.getAsString();
            int at = url.indexOf("/files/");
            if (at >= 0) {
                Store.Upload up = st.uploads.get(url.substring(at + "/files/".length()));
                if (up == null || !up.done) {
                    throw new NewsServer.ApiError(400, "image not uploaded: " + url);
                }
                url = url.substring(at);
            }
            it.images.add(url);
        }
        if (text.isEmpty() && it.images.isEmpty()) {
            throw new NewsServer.ApiError(400, "empty post");
        }
        for (JsonElement e : r.array("subjects", "subjectList", "tags")) {
            if (e.isJsonObject()) {
                JsonObject o = e.getAsJsonObject();
                it.subjects.add(o.has("id") ? o.get("id").getAsLong() : subjectId(st, first(o, "subjectName", "subject_name", "name"), true));
            } else if (e.getAsJsonPrimitive().isNumber()) {
                it.subjects.add(e.getAsLong());
            } else {
                it.subjects.add(subjectId(st, e.getAsString(), true));
            }
        }
        it.newsId = st.nextId();
        it.kind = kind;
        it.authorId = u.id;
        it.clientId = clientId;
        it.title = text.length() > 60 ? text.substring(0, 60) : text;
        it.summary = text;
        it.content = "<p>" + text + "</p>";
        it.categoryId = 3;
        String city = r.s("serviceCityId", "cityId");
        it.cityId = st.cities.containsKey(city) ? city : u.serviceCityId;
        it.createTime = System.currentTimeMillis();
        it.img = it.images.isEmpty() ? "" : it.images.get(0);
        st.add(it);
        return it;
    }

    private static String first(JsonObject o, String... names) {
        for (String n : names) {
            if (o.has(n) && !o.get(n).isJsonNull() && !o.get(n).getAsString().isEmpty()) {
                return o.get(n).getAsString();
            }
        }
        return "";
    }
}
