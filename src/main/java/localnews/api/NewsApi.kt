/*
 * Describes the HTTP API of a news app as a Retrofit service interface, with one annotated method
 * per endpoint covering sign-in, feeds, search, comments, follows, weather, elections,
 * user-generated posts, payments and reporting. Retrofit turns each method into a request: the
 * annotation gives the HTTP method and path, the @Body argument is serialized by the registered
 * converter, and the declared return type decides how the call runs and how errors surface. Every
 * method is a POST except uploadToUrl, which is a PUT. Methods take one of four shapes:
 * Flow<BaseResponse<T>>, a suspend function returning BaseResponse<T> or Response<...>, or one raw
 * Call; every response except uploadToUrl's is wrapped in BaseResponse. Several server paths are
 * bound by two methods that differ only in calling style or in the type the same reply is read
 * into, so that reply must fit both types.
 */
package localnews.api

import com.telrenia.android.localnews.model.AuthModel
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.model.KeywordCategoryReport
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsMedia
import com.telrenia.android.localnews.model.Notice
import com.telrenia.android.localnews.model.UserNewsTag
import com.telrenia.android.localnews.model.election.ElectionVoteResult
import com.telrenia.android.localnews.network.req.CityNewsReq
import com.telrenia.android.localnews.network.req.CityReq
import com.telrenia.android.localnews.network.req.CityResponse
import com.telrenia.android.localnews.network.req.CitySeachReq
import com.telrenia.android.localnews.network.req.CommonNewsIdReq
import com.telrenia.android.localnews.network.req.ConsumeReq
import com.telrenia.android.localnews.network.req.DownloadReq
import com.telrenia.android.localnews.network.req.ElectionPostContentReq
import com.telrenia.android.localnews.network.req.FcmTokenReq
import com.telrenia.android.localnews.network.req.FollowCityReq
import com.telrenia.android.localnews.network.req.FollowMediaReq
import com.telrenia.android.localnews.network.req.ForWidgetReq
import com.telrenia.android.localnews.network.req.ForyouNewsReq
import com.telrenia.android.localnews.network.req.FullNewsReq
import com.telrenia.android.localnews.network.req.GcsFileSuccessReq
import com.telrenia.android.localnews.network.req.GcsFileTokenReq
import com.telrenia.android.localnews.network.req.GcsFileTokenResp
import com.telrenia.android.localnews.network.req.GetShareUrlReq
import com.telrenia.android.localnews.network.req.HistoryTodayNewsResponse
import com.telrenia.android.localnews.network.req.InitType
import com.telrenia.android.localnews.network.req.LocalPageResponse
import com.telrenia.android.localnews.network.req.LocationReq
import com.telrenia.android.localnews.network.req.LoginReq
import com.telrenia.android.localnews.network.req.NewestReq
import com.telrenia.android.localnews.network.req.NewestReqV2
import com.telrenia.android.localnews.network.req.NewsMediaPageReq
import com.telrenia.android.localnews.network.req.NewsOpenReq
import com.telrenia.android.localnews.network.req.NewsReportReq
import com.telrenia.android.localnews.network.req.NoticeConfigReq
import com.telrenia.android.localnews.network.req.NoticeReq
import com.telrenia.android.localnews.network.req.PageReq
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.req.PageResponseWithRecommend
import com.telrenia.android.localnews.network.req.PopRecommendNewsReq
import com.telrenia.android.localnews.network.req.PreferenceNewsReq
import com.telrenia.android.localnews.network.req.PreferenceReq
import com.telrenia.android.localnews.network.req.RecommendMediaReq
import com.telrenia.android.localnews.network.req.RecommendNewsReq
import com.telrenia.android.localnews.network.req.SequenceFollowReq
import com.telrenia.android.localnews.network.req.SequenceReq
import com.telrenia.android.localnews.network.req.UgcPostContentReq
import com.telrenia.android.localnews.network.req.UpdateCityReq
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.BlockMediaListRsp
import com.telrenia.android.localnews.network.rsp.BlockUserListRsp
import com.telrenia.android.localnews.network.rsp.CandidateDetailResp
import com.telrenia.android.localnews.network.rsp.CandidateH2hResp
import com.telrenia.android.localnews.network.rsp.CandidateResp
import com.telrenia.android.localnews.network.rsp.CheckRemindResponse
import com.telrenia.android.localnews.network.rsp.CommonConfig
import com.telrenia.android.localnews.network.rsp.ConsumeCategoryResp
import com.telrenia.android.localnews.network.rsp.ConsumeResp
import com.telrenia.android.localnews.network.rsp.DailyPaperResp
import com.telrenia.android.localnews.network.rsp.DailyTrendingNewsResp
import com.telrenia.android.localnews.network.rsp.ElectionDetailInfoRsp
import com.telrenia.android.localnews.network.rsp.ElectionScheduleResp
import com.telrenia.android.localnews.network.rsp.FavorNewsResp
import com.telrenia.android.localnews.network.rsp.FavorNewsStatusResp
import com.telrenia.android.localnews.network.rsp.FollowCityResponse
import com.telrenia.android.localnews.network.rsp.FollowMediaResp
import com.telrenia.android.localnews.network.rsp.FollowMediaSequenceResp
import com.telrenia.android.localnews.network.rsp.GetShareUrlResp
import com.telrenia.android.localnews.network.rsp.HotSearchTermsRsp
import com.telrenia.android.localnews.network.rsp.KrBlogGroupResp
import com.telrenia.android.localnews.network.rsp.KrPolicyRecommendRsp
import com.telrenia.android.localnews.network.rsp.ListenNewsListResp
import com.telrenia.android.localnews.network.rsp.ListenNewsResp
import com.telrenia.android.localnews.network.rsp.LocalContentTag
import com.telrenia.android.localnews.network.rsp.LocalContentTagInfo
import com.telrenia.android.localnews.network.rsp.LocalServiceResp
import com.telrenia.android.localnews.network.rsp.MediaInfoRsp
import com.telrenia.android.localnews.network.rsp.MediaSequenceResp
import com.telrenia.android.localnews.network.rsp.NewsCategoriesResponse
import com.telrenia.android.localnews.network.rsp.NewsInfoRsp
import com.telrenia.android.localnews.network.rsp.NewsMediaPageRsp
import com.telrenia.android.localnews.network.rsp.NoticeResp
import com.telrenia.android.localnews.network.rsp.PreferenceRes
import com.telrenia.android.localnews.network.rsp.PushStrategyListResp
import com.telrenia.android.localnews.network.rsp.RelateRsp
import com.telrenia.android.localnews.network.rsp.SubjectResp
import com.telrenia.android.localnews.network.rsp.TimeTrendingNewsResp
import com.telrenia.android.localnews.network.rsp.TopNewsResp
import com.telrenia.android.localnews.network.rsp.TopicInfoResp
import com.telrenia.android.localnews.network.rsp.UgcDetailInfoRsp
import com.telrenia.android.localnews.network.rsp.UpdateCityRsp
import com.telrenia.android.localnews.network.rsp.UpgradeNoticeInfo
import com.telrenia.android.localnews.network.rsp.User
import com.telrenia.android.localnews.network.rsp.UserContent
import com.telrenia.android.localnews.network.rsp.UserHomePageRsp
import com.telrenia.android.localnews.network.rsp.UserInfoRsp
import com.telrenia.android.localnews.network.rsp.UserPowerResp
import com.telrenia.android.localnews.network.rsp.VersionResp
import com.telrenia.android.localnews.network.rsp.VideoInfoRsp
import com.telrenia.android.localnews.network.rsp.comment.AddComment
import com.telrenia.android.localnews.network.rsp.comment.AddReply
import com.telrenia.android.localnews.network.rsp.comment.Comment
import com.telrenia.android.localnews.network.rsp.comment.ReplyComment
import com.telrenia.android.localnews.network.rsp.comment.ReplyList
import com.telrenia.android.localnews.network.rsp.pay.SkuItemList
import com.telrenia.android.localnews.weather.data.WeatherAlertRsp
import com.telrenia.android.localnews.weather.data.WeatherBackgroundRsp
import com.telrenia.android.localnews.weather.data.WeatherDetailRsp
import com.telrenia.android.localnews.weather.req.WeatherReq

import java.util.HashMap

import kotlinx.coroutines.flow.Flow

import retrofit2.Call
import retrofit2.Response

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url
import retrofit2.http.PUT

/**
 * Paths starting with a slash resolve from the host of the base URL and drop any path the base URL
 * has. The few written without one, such as api/interact/commentList, api/pay/queryPayGoods and
 * api/news/feedback, are appended to the base URL's path instead. Both kinds reach the same place
 * only when the base URL has nothing beyond the root. Retrofit has no built-in support for Flow
 * return types, so the Retrofit instance that creates this interface needs a call adapter factory
 * that can produce them. Suspend, Call and Response returns need no such adapter.
 */
interface NewsApi {
    /**
     * Requests the AuthModel from the enter/init path, with InitType as the body, delivered
     * through Flow. thirdLogin returns the same BaseResponse<AuthModel> shape from a LoginReq, so
     * code that stores sign-in results can handle both replies with one type.
     */
    @POST("/api/enter/init")
    fun initAuthRx(@Body req: InitType): Flow<BaseResponse<AuthModel>>


    /**
     * Returns a raw Call for the same init request, so the caller decides when and how to run it
     * instead of going through Flow. Keep the path and InitType body identical to initAuthRx.
     */
    @POST("/api/enter/init")
    fun initAuthCall(@Body req: InitType): Call<BaseResponse<AuthModel>>

    /**
     * Takes no parameters, so Retrofit sends the POST with an empty body, and anything that
     * identifies the session must come from outside this signature. The Void? data type means only
     * the status carried by BaseResponse is useful.
     */
    @POST("/api/user/logout")
    fun logout(): Flow<BaseResponse<Void?>>

    /**
     * Sends a LoginReq and expects the same BaseResponse<AuthModel> as the init calls, so both
     * sign-in paths hand callers a single auth model type.
     */
    @POST("/api/user/thirdLogin")
    fun thirdLogin(@Body req: LoginReq): Flow<BaseResponse<AuthModel>>

    /**
     * Pages the feed of followed content with a typed PageReq body rather than a free-form map, so
     * the request fields are fixed by PageReq instead of by map keys chosen at each call site.
     */
    @POST("/api/news/followNews")
    fun getFollowNews(@Body req: PageReq): Flow<BaseResponse<PageResponse<News>>>

    /**
     * Same path and ForyouNewsReq body as the suspend getForUserNews. This one returns Flow for
     * callers outside coroutines.
     */
    @POST("/api/news/v3/forUser")
    fun getForUserNewsRx(@Body req: ForyouNewsReq): Flow<BaseResponse<PageResponse<News>>>

    /**
     * Suspend form of the forUser feed request. Retrofit runs it asynchronously and resumes the
     * caller with the parsed BaseResponse. A non-2xx status is thrown as HttpException, and a
     * successful reply with no body is thrown too, because the declared return type is non-null.
     * Callers therefore need try/catch rather than a Response to inspect.
     */
    @POST("/api/news/v3/forUser")
    suspend fun getForUserNews(@Body req: ForyouNewsReq): BaseResponse<PageResponse<News>>

    /**
     * Reads /api/news/v3/localNews into PageResponse<News>. getLocalNewsPage posts to the same
     * path but parses the reply into LocalPageResponse<News>, so any change to the server reply
     * must keep both types readable. The HashMap body gets no compile-time check of keys or value
     * types: whatever the caller puts in is serialized as it is.
     */
    @POST("/api/news/v3/localNews")
    fun getLocalNewsV3(@Body params: HashMap<String, Any>): Flow<BaseResponse<PageResponse<News>>>

    /**
     * Second binding of the localNews path, reading the reply as LocalPageResponse<News> instead
     * of PageResponse<News>. Pick this one when a caller needs the fields of that type.
     */
    @POST("/api/news/v3/localNews")
    fun getLocalNewsPage(@Body params: HashMap<String, Any>): Flow<BaseResponse<LocalPageResponse<News>>>

    /**
     * Fetches news related to an item through a map body. It differs from getRelatedInfo, which
     * posts to /api/news/v2/related and returns RelateRsp rather than a page of News.
     */
    @POST("/api/news/v3/relatedNews")
    fun getRelatedNews(@Body params: HashMap<String, Any>): Flow<BaseResponse<PageResponse<News>>>

    /**
     * First of four push-feed endpoints (media, user, edit and short video) that share one shape:
     * a HashMap body posted under /api/news/v3, a Flow result and a PageResponse<News> page. A
     * single page-handling path can therefore serve all four.
     */
    @POST("/api/news/v3/forMediaNewsPush")
    fun getMediaNewsPush(@Body params: HashMap<String, Any>): Flow<BaseResponse<PageResponse<News>>>

    /**
     * User variant of the push feeds. At the type level it differs from getMediaNewsPush only in
     * its path, so what comes back is decided by the path and the map contents.
     */
    @POST("/api/news/v3/forUserNewsPush")
    fun getUserNewsPush(@Body params: HashMap<String, Any>): Flow<BaseResponse<PageResponse<News>>>

    /**
     * Edit variant of the push feeds, with the same map-in, page-out contract as the two above.
     */
    @POST("/api/news/v3/forEditNewsPush")
    fun getEditNewsPush(@Body params: HashMap<String, Any>): Flow<BaseResponse<PageResponse<News>>>

    /**
     * Short-video variant of the push feeds. The short-video feed itself comes from
     * getShortVideoFeed and getShortVideoFeedPage under /api/video/short, which return the same
     * PageResponse<News> type.
     */
    @POST("/api/news/v3/forShortVideoPush")
    fun getShortVideoPush(@Body params: HashMap<String, Any>): Flow<BaseResponse<PageResponse<News>>>

    /**
     * Searches user-generated content under /api/ugc but returns it as PageResponse<News>, the
     * same item type the news feeds use, so search results fit existing news list handling.
     */
    @POST("/api/ugc/searchContent")
    fun searchUgcContent(@Body params: HashMap<String, Any>): Flow<BaseResponse<PageResponse<News>>>

    /**
     * 获取直播频道推荐
     */
    @POST("/api/news/recommendNews")
    fun getRecommendNews(@Body req: RecommendNewsReq): Flow<BaseResponse<PageResponse<News>>>

    /**
     * 获取直播新闻列表内容
     */
    @POST("/api/news/newestNews")
    fun getNewestNews(@Body req: NewestReq): Flow<BaseResponse<PageResponse<News>>>

    /**
     * 获取直播新闻 new api
     */
    @POST("/api/news/v2/newestNews")
    fun getNewestNewsV2(@Body req: NewestReqV2): Flow<BaseResponse<PageResponse<News>>>

    /**
     * 获取按哦当前小时直播新闻列表内容
     */
    @POST("/api/news/v2/realtimeNews")
    suspend fun getRealtimeNews(@Body params: HashMap<String, Any>): BaseResponse<TimeTrendingNewsResp>

    /**
     * 获取每日趋势 | Daily Trending
     */
    @POST("/api/news/v2/dailyTrendingNews")
    suspend fun getDailyTrendingNews(@Body params: HashMap<String, Any>): BaseResponse<DailyTrendingNewsResp>

    /**
     * 获取每日趋势 | Daily Top Search
     */
    @POST("/api/news/v2/dailyTrendingNews")
    suspend fun getHotSearchTerms(@Body params: HashMap<String, Any>): BaseResponse<HotSearchTermsRsp>

    /**
     * 获取主题系列新闻列表
     */
    @POST("/api/news/v2/getSpecialNews")
    fun getSpecialNews(@Body params: HashMap<String, Any>): Flow<BaseResponse<PageResponse<News>>>

    /**
     * 获取弹窗推荐新闻
     */
    @POST("/api/news/v2/popupRecommend")
    fun getPopupRecommendNews(@Body req: PopRecommendNewsReq): Flow<BaseResponse<PageResponse<News>>>

    /**
     * 获取直播主题列表
     */
    @POST("/api/news/v2/getHotNews")
    suspend fun getHotNews(@Body params: HashMap<String, Any>): BaseResponse<TopNewsResp>

    /**
     * Suspend call for the local top list. It returns the page directly as PageResponse<News>,
     * while the similar getHotNews returns TopNewsResp, so the two results are not
     * interchangeable.
     */
    @POST("/api/news/v2/localTop")
    suspend fun getLocalTopNews(@Body params: HashMap<String, Any>): BaseResponse<PageResponse<News>>

    /**
     * 获取用户国家地址
     */
    @POST("/api/city/location")
    suspend fun locateCity(@Body req: LocationReq): BaseResponse<CityResponse<City>>

    /**
     * 搜索国家地址
     */
    @POST("/api/city/search")
    suspend fun searchCity(@Body req: CitySeachReq): BaseResponse<CityResponse<City>>

    /**
     * 关注国家
     */
    @POST("/api/user/followCityV2")
    fun followCity(@Body req: FollowCityReq): Flow<BaseResponse<Void?>>

    /**
     * 获取用户关注国家列表
     */
    @POST("/api/user/followCityListV2")
    suspend fun getFollowedCityList(@Body params: HashMap<String, Int>): BaseResponse<FollowCityResponse>

    /**
     * set default country for user
     */
    @POST("/api/user/updateCity")
    suspend fun updateCity(@Body req: UpdateCityReq): BaseResponse<UpdateCityRsp>

    /**
     * 获取评论列表
     */
    @POST("api/interact/commentList")
    fun getCommentList(@Body params: HashMap<String, String>): Flow<BaseResponse<PageResponse<Comment>>>

    /**
     * 发布评论
     */
    @POST("api/interact/comment")
    suspend fun addComment(@Body params: HashMap<String, String>): BaseResponse<AddComment>

    /**
     * 发布回复
     */
    @POST("api/interact/reply")
    suspend fun addReply(@Body params: HashMap<String, String>): BaseResponse<AddReply>

    /**
     *  获取媒体分类信息
     */
    @POST("/api/news/mediaCategory")
    suspend fun getMediaCategories(): BaseResponse<NewsCategoriesResponse>

    /**
     *  获取用户分类信息列表
     */
    @POST("/api/user/getFollowTagList")
    fun getFollowTagList(): Flow<BaseResponse<PageResponse<UserNewsTag>>>

    /**
     * 用户订阅分类
     */
    @POST("/api/user/followTag")
    fun followTag(@Body params: HashMap<String, Any>): Flow<BaseResponse<Any>>

    /**
     *  获取默认媒体列表
     */
    @POST("/api/news/topMewsMediaList")
    suspend fun getTopNewsMediaList(): BaseResponse<PageResponse<NewsMedia>>

    /**
     *  获取next 媒体列表
     */
    @POST("/api/news/newsMediaPage")
    suspend fun getNewsMediaPage(@Body req: NewsMediaPageReq): BaseResponse<NewsMediaPageRsp>

    /**
     * 获取分类偏好新闻列表（sports, politics...）
     */
    @POST("/api/news/v2/categoryNews")
    fun getCategoryNews(@Body req: PreferenceNewsReq): Flow<BaseResponse<PageResponse<News>>>

    /**
     * 删除评论
     */
    @POST("/api/interact/deleteComment")
    suspend fun deleteComment(@Body params: HashMap<String, String>): BaseResponse<Void>

    /**
     * 举报用户
     */
    @POST("/api/user/report")
    suspend fun reportUser(@Body params: HashMap<String, Any>): BaseResponse<Void>

    /**
     * 新闻点赞
     */
    @POST("/api/interact/newsLike")
    suspend fun likeNews(@Body params: HashMap<String, String>): BaseResponse<Void>

    /**
     * 评论点赞
     */
    @POST("/api/interact/commentLike")
    suspend fun likeComment(@Body params: HashMap<String, String>): BaseResponse<Comment>

    /**
     * reply点赞
     */
    @POST("/api/interact/replyLike")
    suspend fun likeReply(@Body params: HashMap<String, String>): BaseResponse<ReplyComment>

    /**
     * reply列表获取
     */
    @POST("/api/interact/replyList")
    suspend fun getReplyList(@Body params: HashMap<String, String>): BaseResponse<ReplyList>


    /**
     * 关注媒体
     */
    @POST("/api/user/follow")
    fun followMedia(@Body req: FollowMediaReq): Flow<BaseResponse<FollowMediaResp>>

    /**
     * 收藏
     */
    @POST("/api/user/collection")
    fun collectNews(@Body req: CommonNewsIdReq): Flow<BaseResponse<FavorNewsResp>>

    /**
     * 取消收藏
     */
    @POST("/api/user/unCollection")
    fun unCollectNews(@Body req: CommonNewsIdReq): Flow<BaseResponse<FavorNewsResp>>

    /**
     * 查询收藏
     */
    @POST("/api/user/checkCollection")
    fun checkNewsCollection(@Body req: CommonNewsIdReq): Flow<BaseResponse<FavorNewsStatusResp>>

    /**
     * 获取收藏列表
     */
    @POST("/api/user/v3/collectionList")
    fun getCollectionList(@Body params: HashMap<String, Any>): Flow<BaseResponse<PageResponse<News>>>

    /**
     * 更新偏好设置
     */
    @POST("/api/user/updatePreference")
    fun updatePreference(@Body req: PreferenceReq): Flow<BaseResponse<PreferenceRes>>

    /**
     * 上报新闻偏好
     */
    @POST("/api/user/newsPreferences")
    suspend fun reportNewsPreferences(@Body report: KeywordCategoryReport): BaseResponse<Any>

    /**
     * 更新用户频道（TAB）
     */
    @POST("/api/user/updateUserChannel")
    fun updateUserChannel(@Body params: HashMap<String, String>): Flow<BaseResponse<Any>>

    /**
     * 获取用户信息
     */
    @POST("/api/user/info")
    fun getUserInfo(): Flow<BaseResponse<UserInfoRsp>>

    /**
     * Updates profile fields from a String-to-String map, so any non-text value must be turned
     * into a string first. The reply's data type is Void, so it carries no user data. By contrast,
     * updateUserPhoto returns UserInfoRsp, and getUserInfoCall reads the profile again.
     */
    @POST("/api/user/updateUserInfo")
    suspend fun updateUserInfo(@Body params: HashMap<String, String>): BaseResponse<Void>

    /**
     * 更新用户头像
     */
    @POST("/api/user/updateUserPhoto")
    suspend fun updateUserPhoto(@Body params: HashMap<String, String>): BaseResponse<UserInfoRsp>

    /**
     * 获取用户主页
     */
    @POST("/api/user/homePage")
    suspend fun getUserHomePage(@Body params: HashMap<String, Any>): BaseResponse<UserHomePageRsp>

    /**
     * 心跳上报
     */
    @POST("/api/user/heartbeat")
    suspend fun heartbeat(): BaseResponse<Void>


    /**
     * 获取用户信息（非rx的）
     */
    @POST("/api/user/info")
    suspend fun getUserInfoCall(): BaseResponse<UserInfoRsp>

    /**
     * 获取分类上的二级标签（policy, disasters...）
     */
    @POST("/api/news/mediaListBySequence")
    suspend fun getMediaListBySequence(@Body req: SequenceReq): BaseResponse<MediaSequenceResp>

    /**
     * 获取关注的二级标签（policy, disasters...）
     */
    @POST("/api/user/followListBySequence")
    suspend fun getFollowListBySequence(@Body req: SequenceFollowReq): BaseResponse<FollowMediaSequenceResp>


    /**
     * 更新用户推送设置
     */
    @POST("/api/user/updateNoticeConf")
    fun updateNoticeConfig(@Body params: HashMap<String, Any>): Flow<BaseResponse<User>>

    /**
     * 配置新闻提醒
     */
    @POST("/api/interact/noticeConf")
    fun setInteractNoticeConf(@Body req: NoticeConfigReq): Flow<BaseResponse<Void?>>

    /**
     * 根据新闻关键词搜索列表
     */
    @POST("/api/news/v2/searchNewsInfo")
    fun searchNews(@Body params: HashMap<String, Any>): Flow<BaseResponse<PageResponse<News>>>

    /**
     * 根据选举关键词搜索列表
     */
    @POST("/api/election/searchList")
    fun searchElectionNews(@Body params: HashMap<String, Any>): Flow<BaseResponse<PageResponse<News>>>

    /**
     * 获取媒体信息
     */
    @POST("/api/news/searchMediaInfo")
    fun searchMediaInfo(@Body params: HashMap<String, Any>): Flow<BaseResponse<PageResponse<NewsMedia>>>

    /**
     * 举报不实新闻
     */
    @POST("/api/news/reportUntruth")
    suspend fun reportUntruthNews(@Body params: HashMap<String, String>): BaseResponse<Void>

    /**
     * 举报无效用户、表情
     */
    @POST("/api/interact/report")
    suspend fun reportInteraction(@Body params: HashMap<String, String>): BaseResponse<Void>

    /**
     * 获得相关新闻
     */
    @POST("/api/news/v2/related")
    fun getRelatedInfo(@Body params: HashMap<String, Any>): Flow<BaseResponse<RelateRsp>>

    /**
     * 检查版本
     */
    @POST("/api/sys/checkVersion")
    fun checkAppVersion(): Flow<BaseResponse<VersionResp>>

    /**
     * 城市反馈
     */
    @POST("/api/city/feedback")
    fun sendCityFeedback(@Body params: HashMap<String, String>): Flow<BaseResponse<Void>>

    /**
     * 推荐媒体
     */
    @POST("/api/sys/recommendNewsMedia")
    fun recommendNewsMedia(@Body req: RecommendMediaReq): Flow<BaseResponse<Any?>>

    /**
     * 取消关注媒体
     */
    @POST("/api/user/unFollow")
    fun unfollowMedia(@Body req: FollowMediaReq): Flow<BaseResponse<FollowMediaResp>>


    /**
     * 设置内容提醒
     */
    @POST("/api/interact/setContentRemind")
    suspend fun setContentRemind(@Body params: HashMap<String, String>): BaseResponse<Void>

    /**
     * 检测评论提醒
     */
    @POST("/api/interact/checkRemind")
    fun checkRemind(@Body req: NoticeReq): Flow<BaseResponse<CheckRemindResponse>>

    /**
     * 查询评论提醒
     */
    @POST("/api/interact/queryRemind")
    fun queryRemind(@Body req: NoticeReq): Flow<BaseResponse<NoticeResp<Notice>>>

    /**
     * 删除评论提醒
     */
    @POST("/api/interact/deleteRemind")
    suspend fun deleteRemind(@Body params: HashMap<String, String>): BaseResponse<Void>

    /**
     * 获取 我的评论
     */
    @POST("/api/interact/userCommentList")
    suspend fun getUserCommentList(@Body params: HashMap<String, Any>): BaseResponse<PageResponse<UserContent>>

    /**
     * 获取 我喜欢的
     */
    @POST("/api/interact/userLikeList")
    suspend fun getUserLikeList(@Body params: HashMap<String, Any>): BaseResponse<PageResponse<UserContent>>

    /**
     * 获取用户发布的内容
     */
    @POST("/api/interact/userContentList")
    suspend fun getUserContentList(@Body params: HashMap<String, Any>): BaseResponse<PageResponse<News>>

    /*
     * 获取本地城市服务
     */
    @POST("/api/local/serviceList")
    fun getLocalServiceList(@Body req: CityReq): Flow<BaseResponse<LocalServiceResp>>

    /*
     * local 服务点击上报
     */
    @POST("/api/local/serviceReport")
    fun reportLocalService(@Body params: HashMap<String, Any>): Flow<BaseResponse<Any>>

    /*
    * 天气预警信息
    */
    @POST("/api/weather/alerts")
    suspend fun getWeatherAlerts(@Body req: WeatherReq): BaseResponse<WeatherAlertRsp>

    /*
    * 天气详情
    */
    @POST("/api/weather/v2/detail")
    suspend fun getWeatherDetail(@Body req: WeatherReq): BaseResponse<WeatherDetailRsp>

    /*
     * 天气背景
     */
    @POST("/api/weather/bgImgList")
    suspend fun getWeatherBackgrounds(): BaseResponse<WeatherBackgroundRsp>

    /**
     * 分享链接 & invite code
     */
    @POST("/api/news/getShareUrl")
    suspend fun getShareUrl(@Body req: GetShareUrlReq): BaseResponse<GetShareUrlResp?>

    /**
     * 获取某类别的最新新闻
     */
    @POST("/api/news/v2/forWidget")
    suspend fun getWidgetNews(@Body req: ForWidgetReq): BaseResponse<TopNewsResp?>

    /**
     * 消费分类列表
     */
    @POST("/api/local/consumeCategory")
    fun getConsumeCategories(@Body req: CityReq): Flow<BaseResponse<ConsumeCategoryResp>>

    /**
     * Consumer listings posted as a ConsumeReq. Its sibling getConsumeCategories takes a CityReq
     * and returns ConsumeCategoryResp; both sit under /api/local next to getLocalServiceList.
     */
    @POST("/api/local/consumeList")
    fun getConsumeList(@Body req: ConsumeReq): Flow<BaseResponse<ConsumeResp>>


    /**
     * 新闻打开上报
     */
    @POST("/api/news/open")
    fun reportNewsOpen(@Body req: NewsOpenReq): Flow<BaseResponse<Void?>>

    /**
     * 获取直播频道详情
     */
    @POST("/api/news/newsInfo")
    fun getNewsInfo(@Body req: FullNewsReq): Flow<BaseResponse<NewsInfoRsp>>

    /**
     * 短视频详情
     */
    @POST("/api/video/short/detail")
    fun getShortVideoDetail(@Body req: FullNewsReq): Flow<BaseResponse<VideoInfoRsp>>

    /**
     * 获取直播频道详情
     */
    @POST("/api/news/newsInfo")
    suspend fun getNewsInfoCall(@Body req: FullNewsReq): Response<BaseResponse<NewsInfoRsp>>

    /**
     * 直播新闻阅读状态上报
     */
    @POST("/api/news/v2/readingReports")
    suspend fun reportReading(@Body params: HashMap<String, Any>): BaseResponse<Void>

    /**
     * 新闻打开上报
     */
    @POST("/api/news/open")
    fun reportNewsOpenMap(@Body params: HashMap<String, Any>): Flow<BaseResponse<Void?>>

    /**
     * 阅读全文上报
     */
    @POST("/api/news/readFull")
    fun reportReadFull(@Body params: HashMap<String, Any>): Flow<BaseResponse<Any>>

    /**
     * Posts a DownloadReq and receives news as an ordinary PageResponse<News>, so downloaded items
     * arrive in the same type as feed items.
     */
    @POST("/api/news/download")
    fun downloadNews(@Body req: DownloadReq): Flow<BaseResponse<PageResponse<News>>>

    /**
     * 短视播放报错接口
     */
    @POST("/api/video/short/playError")
    fun reportShortVideoPlayError(@Body params: HashMap<String, Any>): Flow<BaseResponse<Void?>>

    /**
     * Searches short videos through a map body and returns them as PageResponse<News>, the type
     * the short-video feed calls also use.
     */
    @POST("/api/video/short/search")
    fun searchShortVideos(@Body params: HashMap<String, Any>): Flow<BaseResponse<PageResponse<News>>>

    /**
     * Suspend form of the short-video feed; getShortVideoFeedPage binds the same path and map body
     * for Flow collectors. Here failures surface as exceptions, with HttpException for non-2xx
     * statuses, not as a Response to inspect.
     */
    @POST("/api/video/short/feedList")
    suspend fun getShortVideoFeed(@Body params: HashMap<String, Any>): BaseResponse<PageResponse<News>>

    /**
     * Flow variant of getShortVideoFeed for callers outside coroutines. It uses the same path and
     * map body.
     */
    @POST("/api/video/short/feedList")
    fun getShortVideoFeedPage(@Body params: HashMap<String, Any>): Flow<BaseResponse<PageResponse<News>>>

    /**
     * 举报新闻数量
     */
    @POST("/api/news/reportCount")
    suspend fun reportNewsCount(@Body req: NewsReportReq): BaseResponse<Any>

    /**
     * 选举的消息删除
     */
    @POST("/api/election/delContent")
    suspend fun deleteElectionContent(@Body params: HashMap<String, String>): BaseResponse<Void>

    /**
     * 上传文件到指定地址
     */
    @PUT
    suspend fun uploadToUrl(@Url url: String, @Header("Authorization") method: String, @Body body: RequestBody): Response<Void>

    /**
     * Queries UserPowerResp under /api/pay with an empty-body POST, so the user is identified only
     * by whatever the HTTP client attaches. The data type is nullable, so callers must handle a
     * reply that holds no UserPowerResp.
     */
    @POST("/api/pay/getUserPower")
    fun getUserPower(): Flow<BaseResponse<UserPowerResp?>>

    @POST("/api/file/token")
    suspend fun requestGcsFileToken(@Body req: GcsFileTokenReq): BaseResponse<GcsFileTokenResp>

    /**
     * 媒体新闻列表
     */
    @POST("/api/media/feedList")
    fun getMediaFeed(@Body params: HashMap<String, Any>): Flow<BaseResponse<PageResponse<News>>>


    /**
     * 媒体详情
     */
    @POST("/api/media/info")
    suspend fun getMediaInfo(@Body params: HashMap<String, Any>): BaseResponse<MediaInfoRsp>

    /**
     * 举报媒体
     */
    @POST("/api/media/report")
    suspend fun reportMedia(@Body params: HashMap<String, Any>): BaseResponse<Void>

    /**
     * 发送文件成功的回调
     */
    @POST("/api/file/success")
    suspend fun reportGcsFileSuccess(@Body req: GcsFileSuccessReq): BaseResponse<Void>


    /**
     * 推送结果上报
     */
    @POST("/api/news/reportPushResult")
    fun reportPushResult(@Body params: HashMap<String, Any>): Flow<BaseResponse<Void>>

    /**
     * 举报ai结果
     */
    @POST("/api/news/aiFeedback")
    suspend fun sendAiFeedback(@Body params: HashMap<String, Any>): BaseResponse<Void>

    /**
     * 本地内容推荐 列表
     */
    @POST("/api/news/localizationContentTag/list")
    fun getContentTagList(): Flow<BaseResponse<PageResponse<LocalContentTag?>>>

    /**
     * 本地内容推荐 详情
     */
    @POST("/api/news/localizationContentTag/info")
    fun getContentTagInfo(@Body params: HashMap<String, Any>): Flow<BaseResponse<LocalContentTagInfo?>>

    /**
     *本地内容推荐 列表 推荐
     */
    @POST("/api/news/localizationContentTag/newsList")
    fun getContentTagNews(@Body params: HashMap<String, Any>): Flow<BaseResponse<PageResponseWithRecommend<News>>>

    /**
     * Fetches the morning paper from a String-to-Int map, so every parameter value must be an Int.
     * The data type is nullable, so a reply without a DailyPaperResp must be handled.
     * getEveningPaper below has the same contract on its own path.
     */
    @POST("/api/news/v2/morningPaper")
    suspend fun getMorningPaper(@Body params: HashMap<String, Int>): BaseResponse<DailyPaperResp?>

    /**
     * Evening counterpart of getMorningPaper: same Int-valued map body and nullable
     * DailyPaperResp, different path.
     */
    @POST("/api/news/v2/eveningPaper")
    suspend fun getEveningPaper(@Body params: HashMap<String, Int>): BaseResponse<DailyPaperResp?>

    /**
     * Fetches daily top news for one day from a String-valued map and returns ListenNewsResp.
     * getDailyTopNewsList below is the list form, with an Any-valued map and ListenNewsListResp.
     */
    @POST("/api/news/v2/dailyTopNewsForDay")
    suspend fun getDailyTopNewsForDay(@Body params: HashMap<String, String>): BaseResponse<ListenNewsResp>

    /**
     * List form of the daily top news, parsed into ListenNewsListResp. Its map accepts values of
     * any type, unlike the String-only map of getDailyTopNewsForDay.
     */
    @POST("/api/news/v2/dailyTopNewsList")
    suspend fun getDailyTopNewsList(@Body params: HashMap<String, Any>): BaseResponse<ListenNewsListResp>

    /**
     * 获取选举页面数据
     */
    @POST("/api/election/voteFinal")
    fun getElectionVoteResult(): Flow<BaseResponse<ElectionVoteResult>>

    /**
     * 获取选举详情
     */
    @POST("/api/election/getDetail")
    fun getElectionDetail(@Body params: HashMap<String, Any>): Flow<BaseResponse<ElectionDetailInfoRsp>>

    /**
     * First of six endpoints under /api/customization/kr. The group, recommend and
     * policy-recommend calls are suspend functions, and blogRecommend reads its reply as
     * NewsInfoRsp, the type also used for news detail. The blog, comic and policy news lists are
     * Flow pages of News.
     */
    @POST("/api/customization/kr/blogGroup")
    suspend fun getKrBlogGroup(@Body params: HashMap<String, Any>): BaseResponse<KrBlogGroupResp>

    /**
     * Reads a recommendation as NewsInfoRsp, the same type getNewsInfo returns, so the result fits
     * the news detail handling.
     */
    @POST("/api/customization/kr/blogRecommend")
    suspend fun getKrBlogRecommend(@Body params: HashMap<String, Any>): BaseResponse<NewsInfoRsp>

    /**
     * Pages blog news as PageResponse<News> from a map body. getKrComicNews and getKrPolicyNews
     * have exactly the same shape.
     */
    @POST("/api/customization/kr/blogNews")
    fun getKrBlogNews(@Body params: HashMap<String, Any>): Flow<BaseResponse<PageResponse<News>>>

    /**
     * Comic list in the same map-in, page-of-News-out form as getKrBlogNews.
     */
    @POST("/api/customization/kr/comicNews")
    fun getKrComicNews(@Body params: HashMap<String, Any>): Flow<BaseResponse<PageResponse<News>>>

    /**
     * Policy list in the same form. The matching recommendation comes from getKrPolicyRecommend,
     * which takes no body.
     */
    @POST("/api/customization/kr/policyNews")
    fun getKrPolicyNews(@Body params: HashMap<String, Any>): Flow<BaseResponse<PageResponse<News>>>

    /**
     * Takes no parameters, so the request is a POST with an empty body. It returns
     * KrPolicyRecommendRsp directly from a suspend call.
     */
    @POST("/api/customization/kr/policyRecommend")
    suspend fun getKrPolicyRecommend(): BaseResponse<KrPolicyRecommendRsp>

    /**
     * 获取headtohead
     */
    @POST("/api/election/usa/people/h2h")
    fun getCandidateHeadToHead(@Body params: HashMap<String, Any>): Flow<BaseResponse<CandidateH2hResp>>

    /**
     * 获取人物详情
     */
    @POST("/api/election/usa/people/detail")
    fun getCandidateDetail(@Body params: HashMap<String, Any>): Flow<BaseResponse<CandidateDetailResp>>

    /**
     * 获取人物列表
     */
    @POST("/api/election/usa/people/list")
    fun getCandidateList(): Flow<BaseResponse<CandidateResp>>

    /**
     * Posts to the same path as getSpecialNews but reads the reply as TopicInfoResp instead of
     * PageResponse<News>. Both bindings depend on one server reply fitting both types, so a change
     * to either type or to that endpoint must keep the other working.
     */
    @POST("/api/news/v2/getSpecialNews")
    fun getTopicInfo(@Body params: HashMap<String, Any>): Flow<BaseResponse<TopicInfoResp>>

    /**
     * 关注人物
     */
    @POST("/api/election/usa/people/follow")
    fun followCandidate(@Body params: HashMap<String, Any>): Flow<BaseResponse<Any>>

    /**
     * 取消关注人物
     */
    @POST("/api/election/usa/people/unFollow")
    fun unfollowCandidate(@Body params: HashMap<String, Any>): Flow<BaseResponse<Any>>

    /**
     * 获取人物相关资讯
     */
    @POST("/api/election/usa/people/news")
    fun getCandidateNews(@Body params: HashMap<String, Any>): Flow<BaseResponse<PageResponse<News>>>

    /**
     * 选举的消息回复
     */
    @POST("/api/election/postContent")
    suspend fun postElectionContent(@Body req: ElectionPostContentReq): BaseResponse<ElectionDetailInfoRsp>

    /**
     * 选举的消息反馈
     */
    @POST("/api/election/usa/content/feedback")
    suspend fun sendElectionContentFeedback(@Body params: HashMap<String, String>): BaseResponse<Void>

    /**
     * 获取选举日程
     */
    @POST("/api/election/usa/schedule/list")
    fun getElectionSchedule(): Flow<BaseResponse<ElectionScheduleResp>>

    /**
     * 校验选举日程
     */
    @POST("/api/election/usa/schedule/check")
    suspend fun checkUsaElectionSchedule(): BaseResponse<ElectionScheduleResp>

    /**
     * 获取选举日程的相关咨询
     */
    @POST("/api/election/usa/schedule/news")
    fun getElectionScheduleNews(@Body params: HashMap<String, Any>): Flow<BaseResponse<PageResponse<News>>>

    /**
     * Loads CommonConfig with an empty-body POST through Flow. It is the only method here that
     * returns that type.
     */
    @POST("/api/sys/queryConfig")
    fun queryCommonConfig(): Flow<BaseResponse<CommonConfig>>

    /**
     * 获取消息详情 ugc
     */
    @POST("/api/ugc/getDetail")
    fun getUgcDetail(@Body params: HashMap<String, Any>): Flow<BaseResponse<UgcDetailInfoRsp?>>

    /**
     * 发布 ugc
     */
    @POST("/api/ugc/postContent")
    suspend fun postUgcContent(@Body req: UgcPostContentReq): BaseResponse<UgcDetailInfoRsp?>

    /**
     * ugc 内容反馈
     */
    @POST("/api/ugc/content/feedback")
    suspend fun sendUgcContentFeedback(@Body params: HashMap<String, String>): BaseResponse<Void>

    /**
     * 删除 ugc 内容
     */
    @POST("/api/ugc/delContent")
    suspend fun deleteUgcContent(@Body params: HashMap<String, String>): BaseResponse<Void>

    /**
     * 根据主题获取 ugc 内容
     */
    @POST("/api/ugc/queryBySubject")
    fun getUgcBySubject(@Body params: HashMap<String, Any>): Flow<BaseResponse<PageResponse<News>>>

    /**
     * 根据主题搜索
     */
    @POST("/api/ugc/querySubject")
    suspend fun queryUgcSubjects(@Body params: HashMap<String, String>): BaseResponse<PageResponse<SubjectResp>>

    /**
     * Lists subjects for user-generated posts from a String-valued map. Unlike queryUgcSubjects,
     * whose page type is non-null, this one declares the page nullable, so callers must handle a
     * BaseResponse that carries no data.
     */
    @POST("/api/ugc/subject")
    suspend fun getUgcSubjects(@Body params: HashMap<String, String>): BaseResponse<PageResponse<SubjectResp>?>

    /**
     * 设置评论提醒
     */
    @POST("/api/interact/setCommentRemind")
    suspend fun setCommentRemind(@Body params: HashMap<String, String>): BaseResponse<Void>

    /**
     * 获取pay商品列表
     */
    @POST("api/pay/queryPayGoods")
    suspend fun queryPayGoods(): BaseResponse<SkuItemList>

    /**
     * push 策略
     */
    @POST("/api/user/getPushStrategyList")
    suspend fun getPushStrategies(): BaseResponse<PushStrategyListResp?>

    /**
     * 上报 fcm token
     */
    @POST("/api/user/fcmToken")
    suspend fun uploadFcmToken(@Body req: FcmTokenReq): BaseResponse<Void>


    /**
     * 新闻反馈
     */
    @POST("api/news/feedback")
    suspend fun sendNewsFeedback(@Body params: HashMap<String, String>): BaseResponse<Void>

    /**
     * 获取开屏新闻
     */
    @POST("/api/news/v2/forOpenScreen")
    suspend fun getOpenScreenNews(@Body params: HashMap<String, Any>): BaseResponse<PageResponse<News>>

    /**
     * 获取深度链接新闻
     */
    @POST("/api/news/v2/deepLinkNews")
    suspend fun getDeepLinkNews(@Body params: HashMap<String, Any>): Response<BaseResponse<NewsInfoRsp>>

    /**
     * 获取我点过like的媒体
     */
    @POST("/api/interact/userReactionList")
    suspend fun getUserReactionList(@Body params: HashMap<String, Any>): BaseResponse<PageResponse<UserContent>>

    /**
     * 检查升级提醒
     */
    @POST("/api/sys/checkUpgradeNotice")
    fun checkUpgradeNotice(): Flow<BaseResponse<UpgradeNoticeInfo?>>

    /**
     * Changes the user type from a String-to-Int map and returns a UserInfoRsp through Flow, so
     * the caller receives profile data in the same reply.
     */
    @POST("/api/user/updateUserType")
    fun updateUserType(@Body params: HashMap<String, Int>): Flow<BaseResponse<UserInfoRsp>>

    /**
     * 获取历史新闻
     */
    @POST("/api/news/v2/historyTodayNews")
    suspend fun getHistoryTodayNews(@Body params: HashMap<String, Int>): BaseResponse<HistoryTodayNewsResponse?>

    /**
     * Pages historical news as PageResponse<News> through Flow with an Any-valued map.
     * getHistoryTodayNews, by contrast, is a suspend call with an Int-only map and a nullable
     * HistoryTodayNewsResponse.
     */
    @POST("/api/news/v2/historyNewsList")
    fun getHistoryNewsList(@Body params: HashMap<String, Any>): Flow<BaseResponse<PageResponse<News>>>

    /**
     * 意见反馈
     */
    @POST("/api/sys/feedback")
    suspend fun sendAppFeedback(@Body params: HashMap<String, String>): BaseResponse<Any?>

    /**
     * 获取用户设置的屏蔽用户*/
    @POST("/api/user/queryBlackUserList")
    suspend fun queryBlockedUserList(): BaseResponse<PageResponse<BlockUserListRsp>>

    /**
     * Blocked media are queried under /api/media, while blocked users come from
     * /api/user/queryBlackUserList. This page is declared nullable and the user list's is not, so
     * the two results need different null handling.
     */
    @POST("/api/media/queryBlackMediaList")
    suspend fun queryBlockedMediaList(): BaseResponse<PageResponse<BlockMediaListRsp>?>

    /**
     * City feed with a typed CityNewsReq body. It sits under /api/news/v2 beside the map-based
     * local feeds and returns the same PageResponse<News>.
     */
    @POST("/api/news/v2/cityNews")
    fun getCityNews(@Body req: CityNewsReq): Flow<BaseResponse<PageResponse<News>>>

    /**
     * Marks content as uninterested from a String-to-String map. The Void data means the outcome
     * is read only from BaseResponse itself, and as a suspend call an HTTP error status is thrown,
     * not returned.
     */
    @POST("/api/news/uninterested")
    suspend fun markUninterested(@Body params: HashMap<String, String>): BaseResponse<Void>

}
