// Stand-in for the app's news server, which cannot be had here: a small working HTTP server that
// answers the NewsApi paths from its own state (seed.json plus what the app posts).
//
// Use: NewsServer s = NewsServer.start(0); s.port(); s.stop();   or   java newsserver.NewsServer [port]
// Tests only: s.setVip(userId, true) (no HTTP path sets VIP).
// Event collector: the app's event reporter posts its reports to POST /; tests read them with s.collected().
// Notice pushes (a reply or like of a user's comment or post): FCM data messages to the user's fcmToken, kept for the
// host, which hands them to the app's FCMService as FCM would; tests read them with s.sentPushes().
//
// Envelope of every /api reply: {"code":0,"msg":"success","data":...}; code 0 is success. Errors:
// 401 no/invalid token, 404 unknown id (news), -5005 unknown media, -5014 bad nickname, 400 bad request.
// Auth: /api/enter/init replies AuthModel.token; later requests send it in header "token"
// (also accepted: "Authorization: Bearer <token>"). Requests: JSON bodies; every field name is read
// as camelCase or snake_case (news_id == newsId). Paged replies carry "token" ("o20" = next offset,
// "" = no more); send it back as "token", or send page/rows.
// Image paths (/img/...) are served as generated pictures; uploads: POST /api/file/token, PUT bytes
// to uploadUrl with header Authorization = token, POST /api/file/success, then fileUrl serves them.
//
// Reply shapes (data), by model class; News etc. as in Views.java:
//   AuthModel {token,user:User,userPower:UserPower,config:VisibleConfig,electionFlag,followList:[NewsMedia]}
//   User {id,name,nickname,photo,accountThirdId,accountType,isNew,userType,appLanguage,lastCountry,serviceCityId,
//         city,cityShow,userCityShow,cityName,stateName,cityNameAscii,stateNameAscii,adminCode,postalCode,lat,lon,
//         preferenceCategories,favorCount,followCount,joinTime,commentNotice,replyNotice,likeNotice,isMute,isDNDMode}
//   UserInfoRsp {user,config,electionFlag}  UserPowerResp {userPower:{isVip,vipType,expireTime,syncTime}}
//   PageResponse<T> {list,token,nextPage,hasNext,total,maxCreateTime,topicId}  (+recommendList; +cityId,cityName)
//   News {newsId,id,objType(0 news,1 post,2 discuss,3 video),contentType(1 text,2 picture,3 video),type,newsType,
//         title,summary,description,content,fullContent,imgUrl,orgImgUrl,thumbnailUrl,coverList,videoId,videoUrl,
//         linkUrl,mediaId,mediaName,author,mediaIconUrl,mediaHomeUrl,categoryId,topicId,tags,cityId,cityName,stateName,
//         iso,createTime,publishTime,updateTime,dayTime,readCount,shareCount,likeCount,commentCount,collectionCount,
//         isLiked,followed,collection (0/1),userContent/electionContent {newsId,userId,userName,userPhoto,content,
//         images,cityId,area3,subjects,createTime} + userContentJson/electionContentJson}
//   NewsInfoRsp / VideoInfoRsp / UgcDetailInfoRsp / ElectionDetailInfoRsp {news}
//   NewsMedia {mediaId,mediaName,iconUrl,homeUrl,about,contact,categoryId,mediaType,orderNum,status,categoryRecommend,follow,newsCount}
//   MediaInfoRsp {mediaInfo}  FollowMediaResp {mediaId,follow,followCount}  NewsMediaPageRsp = PageResponse<NewsMedia>
//   City {serviceCityId,iso,country,cityName,stateName,cityNameAscii,stateNameAscii,adminCode,postalCode,lat,lng,
//         fullDisplayName}  CityResponse {list:[City]}  FollowCityResponse {list:[City+isRecommend,isSameCity,follow]}
//   UpdateCityRsp {electionFlag,user}  PreferenceRes {preferenceCategories,user}
//   FavorNewsResp {newsId,favorCount,collectionCount}  FavorNewsStatusResp {isFavor}
//   Comment {id,newsId,newId,objType,content,userId,uid,userName,avatar,userImage,level,likeCount,like,createTime,
//         lastUpdateTime,showLocation,lastUpdateLocation,replyCount,replyCommentList,sortWeight,state,isSelf}
//   ReplyComment = Comment + {commentId,referId,referUserId,referUserName}
//   AddComment {comment}  AddReply {reply}  ReplyList {comment,list:[ReplyComment],token,nextPageNo}
//   Notice {id,type(2 reply,3 comment like,4 comment on a post,5 post like),noticeType,newsId,objType,commentId,replyId,fromUserId,fromUserName,
//         fromUserHeaderUrl,content,newsTitle,newsImg,createTime,alreadyRead,isOpenNotify}
//   NoticeResp {list,max_sequence,next_sequence}  CheckRemindResponse {count,seq}
//   UserContent {commentId,content,createTime,newsId,newsTitle,newsImgUrl,objType,userId,userName,userHeadUrl}
//   BlockUserListRsp {userId,name,showName,photo,adminCode,cityShow,joinTime}  BlockMediaListRsp {mediaId,mediaName,iconUrl,homeUrl}
//   UserHomePageRsp {user:UserHomePage{userId,name,photo,cityShow,joinTime,postCount}}  UserNewsTag {id,name,follow}
//   NewsCategoriesResponse {list:[NewsCategory{id,name,categoryTopId,orderNum,check}],topList:[NewsTopCategory]}
//   MediaSequenceResp / FollowMediaSequenceResp {list:[NewsMedia]}
//   TopNewsResp {list:[News]}  RelateRsp {list,news}  TopicInfoResp = page + {topicId,name,desc}
//   TimeTrendingNewsResp {list:[{keywordList,hour,news,list}]}  DailyTrendingNewsResp / HotSearchTermsRsp {list:[{keywords,count,hot,news,list}]}
//   DailyPaperResp {title,dayTime,list}  HistoryTodayNewsResponse {openFlag,isToday,list:[News]}
//   ListenNewsResp {token,list:[{data_id,day_time,type,list}]}  ListenNewsListResp {daily_top_news:{day_time,type,list}}
//   KrBlogGroupResp {groups:[{media_info,mediaInfo:{media_id,name,about,icon_url,home_url},list}]}
//   KrPolicyRecommendRsp {news_info,local_index,for_you_index}
//   LocalContentTag {id,name,color,desc}  LocalContentTagInfo {info}  PageResponseWithRecommend = page + recommendList
//   GcsFileTokenResp {fileKey,uploadUrl,token,fileUrl,expireTime}  GetShareUrlResp {url,shareUrl,inviteCode}
//   SubjectResp {id,subjectName,count}  VersionResp {hasNewVersion,info:UpdateVersion{version,versionCode,content,
//         forceUpdate,updateMethod,pkg,scn}}  UpgradeNoticeInfo {info:{appVersion,clientVersion,content}}
//   SkuItemList {list:[SkuItem{sku,name,price,period,desc,buy}]}  PushStrategyListResp {list}
//   CommonConfig {appConfig:{checkPushModelInterval}}  LocalServiceResp {list:[LocalService{id,name,icon,jumpUrl}]}
//   ConsumeCategoryResp {list:[{id,name}]}  ConsumeResp {list:[CouponModel{id,categoryId,name,icon,coverUrl,jumpUrl}],token}
//   WeatherDetailRsp {cityId,cityName,current:WeatherInfo,hourly:[WeatherInfo],daily:[WeatherInfo]}
//   WeatherInfo {dt,temp,temp1(min),temp2(max),humidity,windSpeed,pop,uvi,main:{temp,tempMin,tempMax,humidity,pressure(hPa)},
//         weather:WeatherType{id,main,description,icon},sunrise,sunset(s)}  WeatherAlertRsp {list:[{id,event,level,content,start,end}]}
//   WeatherBackgroundRsp {list:[{id,main,night,url}]}
//   ElectionVoteResult {title,list:[ElectoralCollegeVote{state,votes,party}]}  CandidateResp {list}
//   CandidateDetailResp {candidate fields}  CandidateH2hResp {title,list}  ElectionScheduleResp {list:[{id,specialId,title,
//         time,insertTime,subscription,subscriptionType}]}
package newsserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class NewsServer {
    interface Route {
        Object handle(Req r) throws Exception;
    }

    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    final Store store;
    final Views views;
    final Map<String, Route> routes = new HashMap<>();
    final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private HttpServer http;

    NewsServer(Store store) {
        this.store = store;
        this.views = new Views(store);
        UserRoutes.register(this);
        FeedRoutes.register(this);
        InteractRoutes.register(this);
        ServiceRoutes.register(this);
    }

    /** Starts a server on localhost; port 0 picks a free port. */
    public static NewsServer start(int port) throws Exception {
        return start(port, null);
    }

    public static NewsServer start(int port, Path seedFile) throws Exception {
        System.setProperty("java.awt.headless", "true");
        NewsServer s = new NewsServer(Store.load(seedFile));
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::serve);
        s.http.setExecutor(Executors.newFixedThreadPool(4));
        s.http.start();
        return s;
    }

    /** For tests only: serves again, on the same port and with the same state, after stop(). */
    public void restart() throws Exception {
        http = HttpServer.create(http.getAddress(), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** For tests only: sets a user's VIP state, which /api/pay/getUserPower then reports. */
    public void setVip(long userId, boolean vip) {
        synchronized (store) {
            Store.User u = store.users.get(userId);
            if (u == null) {
                throw new IllegalArgumentException("no user " + userId);
            }
            u.vip = vip;
        }
    }

    /** The bodies the app's event reporter has posted to the collector (the server's root), oldest first. */
    public List<JsonObject> collected() {
        synchronized (store) {
            return new java.util.ArrayList<>(store.collected);
        }
    }

    /** For tests, which deliver them as FCM would: the notice pushes sent, oldest first ("to" is the token). */
    public List<Map<String, String>> sentPushes() {
        synchronized (store) {
            return new java.util.ArrayList<>(store.pushes);
        }
    }

    /** For tests: the bodies of the deep links the app reported as opened, oldest first. */
    public List<JsonObject> openedDeepLinks() {
        synchronized (store) {
            return new java.util.ArrayList<>(store.deepLinks);
        }
    }

    void on(String path, Route route) {
        routes.put(path, route);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+$", "").replaceAll("//+", "/");
            String method = ex.getRequestMethod();
            if (path.startsWith("/api/")) {
                api(ex, path);
            } else if (method.equals("PUT") && path.startsWith("/upload/")) {
                upload(ex, path.substring("/upload/".length()));
            } else if (path.startsWith("/files/")) {
                Store.Upload up = store.uploads.get(path.substring("/files/".length()));
                if (up == null || !up.done) {
                    send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, up.contentType, up.bytes);
                }
            } else if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", picture(path));
            } else if (path.startsWith("/news/")) {
                page(ex, path);
            } else if (method.equals("POST") && path.isEmpty()) {
                collect(ex);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        JsonObject body = new JsonObject();
        Map<String, Object> reply = new java.util.LinkedHashMap<>();
        try {
            if (!text.isEmpty()) {
                body = JsonParser.parseString(text).getAsJsonObject();
            }
            String base = "http://" + (ex.getRequestHeaders().getFirst("Host") != null
                    ? ex.getRequestHeaders().getFirst("Host") : "127.0.0.1:" + port());
            Object data;
            synchronized (store) {
                Req r = new Req(path, body, store.tokens.get(token(ex)), base, ex.getRequestHeaders());
                Route route = routes.get(path);
                data = route != null ? route.handle(r) : null;
                reply.put("code", 0);
                reply.put("msg", route != null ? "success" : "success (path not handled)");
                reply.put("data", data);
            }
        } catch (ApiError e) {
            reply.put("code", e.code);
            reply.put("msg", e.getMessage());
            reply.put("data", null);
        } catch (Exception e) {
            e.printStackTrace();
            reply.put("code", 400);
            reply.put("msg", String.valueOf(e));
            reply.put("data", null);
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** The event collector: keeps each posted report ({app_key, device_id, ..., events:[...]}). */
    private void collect(HttpExchange ex) throws IOException {
        JsonObject body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        synchronized (store) {
            store.collected.add(body);
        }
        send(ex, 200, "application/json; charset=utf-8", "{\"code\":0}".getBytes(StandardCharsets.UTF_8));
    }

    private static String token(HttpExchange ex) {
        String t = ex.getRequestHeaders().getFirst("token");
        if (t == null) {
            t = ex.getRequestHeaders().getFirst("Authorization");
        }
        if (t == null) {
            return "";
        }
        return t.startsWith("Bearer ") ? t.substring(7).trim() : t.trim();
    }

    private void upload(HttpExchange ex, String key) throws IOException {
        byte[] bytes = ex.getRequestBody().readAllBytes();
        synchronized (store) {
            Store.Upload up = store.uploads.get(key);
            // The upload URL is signed by its Authorization header; the app's session token may ride along.
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            auth = auth == null ? token(ex) : auth.trim();
            if (up == null || !up.secret.equals(auth)) {
                send(ex, 403, "text/plain", "bad upload token".getBytes(StandardCharsets.UTF_8));
                return;
            }
            up.bytes = bytes;
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null) {
                up.contentType = type;
            }
        }
        send(ex, 200, "text/plain", new byte[0]);
    }

    /** A small picture whose color follows its path, so each image is stable and distinct. */
    private static byte[] picture(String path) throws IOException {
        BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        int h = path.hashCode();
        g.setColor(new Color((h & 0x7f7f7f) + 0x303030));
        g.fillRect(0, 0, 160, 90);
        g.setColor(Color.WHITE);
        // The file name without its extension: a local service's icon shows the service's name.
        g.drawString(path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.[^.]*$", ""), 8, 50);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The web page behind a news item's linkUrl. */
    private void page(HttpExchange ex, String path) throws IOException {
        Store.Item it;
        synchronized (store) {
            it = store.itemsById.get(Long.parseLong(path.substring("/news/".length()).replaceAll("\\D", "0")));
        }
        if (it == null || it.deleted) {
            send(ex, 404, "text/plain", "no such news".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + it.title + "</title></head><body><h1>"
                + it.title + "</h1>" + it.content + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            ex.getResponseBody().write(bytes);
        }
        ex.close();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path seed = args.length > 1 ? Path.of(args[1]) : null;
        NewsServer s = start(port, seed);
        System.out.println("News server stand-in on " + s.baseUrl());
    }
}
