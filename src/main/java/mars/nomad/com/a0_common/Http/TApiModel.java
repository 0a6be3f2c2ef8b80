/*
 * Declares the server API as a Retrofit interface. Retrofit builds the implementation, and each
 * method returns a Call that sends nothing until it is executed or enqueued. Methods marked
 * @FormUrlEncoded send their @Field arguments as name=value pairs in the request body. The others
 * send no parameters or put one value into the URL path. Every path starts with "/", so Retrofit
 * resolves it against the host of the base URL and drops any path the base URL has. Replies are
 * converted into the declared response type, with BaseResponseModel as the generic result.
 */
package mars.nomad.com.a0_common.Http;

import mars.nomad.com.a0_common.Http.Response.ContentsTest.ContentsTestListResponse;
import mars.nomad.com.a0_common.Http.Response.ContentsTest.SaveTestResponse;
import mars.nomad.com.a0_common.Http.Response.Init.AppDataResponse;
import mars.nomad.com.a0_common.Http.Response.Init.LoginResponse;
import mars.nomad.com.a0_common.Http.Response.Main.ContentsListResponse;
import mars.nomad.com.a0_common.Http.Response.Main.RecentListResponse;
import mars.nomad.com.a0_common.Http.Response.Main.RecommendedListResponse;
import mars.nomad.com.a0_common.Http.Response.More.MyProfileResponse;
import mars.nomad.com.a0_common.Http.Response.More.PointListResponse;
import mars.nomad.com.a0_common.Http.Response.More.PurchaseContentsListResponse;
import mars.nomad.com.a0_common.Http.Response.More.UserProfileResponse;
import mars.nomad.com.a0_common.Http.Response.Movie.ContentsDetailResponse;
import mars.nomad.com.a0_common.Http.Response.Search.SearchResponse;
import mars.nomad.com.a0_common.Http.Response.Storage.BookmarkListResponse;
import mars.nomad.com.a0_common.Http.Response.Storage.SentenceResponse;
import mars.nomad.com.m0_http.BaseResponseModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface TApiModel {

    /* Retrofit setup : initApi*/
    @GET("/api/etc/appdata")
    Call<AppDataResponse> getVersionInfo();

    @FormUrlEncoded
    @POST("/api/user/login")
    Call<LoginResponse> login(@Field("joinType") String joinType
            , @Field("loginId") String loginId
            , @Field("password") String password
            , @Field("sessionId") String sessionId
            , @Field("loginForce") int loginForce
            , @Field("osType") String osType
            , @Field("osVersion") String osVersion
            , @Field("appVersion") String appVersion
            , @Field("pushKey") String pushKey
            , @Field("deviceId") String deviceId
            , @Field("deviceTitle") String deviceTitle);

    @POST("/api/user/session/validate")
    Call<BaseResponseModel> checkSessionUpdate();

    @POST("/api/user/logout")
    Call<BaseResponseModel> logout();

    /* Retrofit setup : Main tab*/
    @FormUrlEncoded
    @POST("/api/main/contents/list")
    Call<ContentsListResponse> getContentsList(@Field("contentsType") String contentsType,
                                               @Field("level") String level,
                                               @Field("page") int page,
                                               @Field("contentsSeq") String contentsSeq,
                                               @Field("isMustPurchase") int isMustPurchase);

    /**
     * A plain GET with no arguments; the reply is parsed as RecentListResponse.
     */
    @GET("/api/main/my")
    Call<RecentListResponse> getRecentList();

    @GET("/api/main/my/recommend")
    Call<RecommendedListResponse> getRecommendList();

    /**
     * Because this is a form POST, keyword and page travel in the body, not the query string, and
     * Retrofit form-encodes the keyword's spaces and symbols.
     */
    @FormUrlEncoded
    @POST("/api/main/search")
    Call<SearchResponse> search(@Field("keyword") String keyword, @Field("page") int page);

    /* Retrofit setup : Storage tab*/
    @FormUrlEncoded
    @POST("/api/user/favorite/list")
    Call<BaseResponseModel> getLikeContentList(@Field("contentsSeq") int contensSeq);

    @FormUrlEncoded
    @POST("/api/user/favorite")
    Call<BaseResponseModel> setLikeContent(@Field("contentsSeq") String contentsSeq);

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "/api/user/favorite", hasBody = true)
    Call<BaseResponseModel> deleteLikeContent(@Field("contentsSeqs") String contentsSeqs);

    @FormUrlEncoded
    @POST("/api/user/sentence/list")
    Call<SentenceResponse> getMySentenceList(@Field("categorySeq") String categorySeq,
                                             @Field("keyword") String keyword,
                                             @Field("page") int page);

    @FormUrlEncoded
    @POST("/api/user/sentence")
    Call<BaseResponseModel> saveSentence(@Field("subtitleSeq") int subtitleSeq);

    /**
     * Sends both the subtitleSeq and episodeSeqs fields as strings, taken unchanged from the
     * caller.
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "/api/user/sentence", hasBody = true)
    Call<BaseResponseModel> deleteSentence(@Field("subtitleSeq") String subtitleSeq,
                                           @Field("episodeSeqs") String episodeSeqs);

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "/api/user/bookmark", hasBody = true)
    Call<BaseResponseModel> deleteBookmark(@Field("episodeSeqs") String episodeSeqs);

    @FormUrlEncoded
    @POST("/api/user/bookmark/list")
    Call<BookmarkListResponse> getBookmarkList(@Field("contentsType") String contentsType,
                                               @Field("page") int page,
                                               @Field("categorySeq") String categorySeq,
                                               @Field("keyword") String keyword);

    /**
     * This single-episode POST is parsed as BookmarkListResponse and not as BaseResponseModel.
     */
    @FormUrlEncoded
    @POST("/api/user/bookmark")
    Call<BookmarkListResponse> setBookmark(@Field("episodeSeq") int seq);

    /**
     * startDate and endDate are sent exactly as given; the client does no date formatting or
     * validation.
     */
    @FormUrlEncoded
    @POST("/api/user/point/list")
    Call<PointListResponse> getPointLogList(@Field("startDate") String startDate,
                                            @Field("endDate") String endDate,
                                            @Field("page") int page);

    @FormUrlEncoded
    @POST("/api/user/purchase/contents/list")
    Call<PurchaseContentsListResponse> getPurchaseContentsList(@Field("startDate") String startDate,
                                                               @Field("endDate") String endDate,
                                                               @Field("page") int page);

    /**
     * Shares its path with the point-list endpoint and is told apart only by the DELETE method.
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "/api/user/point/list", hasBody = true)
    Call<BaseResponseModel> deletePointLogs(@Field("pointSeqs") String pointSeqs);

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "/api/user/purchase/episode/list", hasBody = true)
    Call<BaseResponseModel> deletePurchaseLectureList(@Field("purchaseSeqs") String purchaseSeqs);

    /* Retrofit setup : Player and Test */
    @GET("/api/contents/detail/{page}")
    Call<ContentsDetailResponse> getContentsDetail(@Path("page") int seq);

    /**
     * receipt carries the purchase data string unchanged, and contentsSeqs gets a single int.
     */
    @FormUrlEncoded
    @POST("/api/purchase/contents")
    Call<BaseResponseModel> subscribe(@Field("contentsSeqs") int seq, @Field("receipt") String purchaseData);

    @POST("/api/purchase/subscribe/renewal")
    Call<BaseResponseModel> checkSubscribe();

    /**
     * PUT with a form body; viewPercent and isComplete go out as decimal text with no client-side
     * range check.
     */
    @FormUrlEncoded
    @PUT("/api/contents/view")
    Call<BaseResponseModel> setContentsView(@Field("episodeSeq") int seq,
                                            @Field("viewPercent") int viewPercent,
                                            @Field("isComplete") int isComplete);

    /**
     * The field name purchaseSeqs is what the server receives, even though one int is passed.
     */
    @FormUrlEncoded
    @PUT("/api/purchase/contents/refund")
    Call<BaseResponseModel> refund(@Field("purchaseSeqs") int purchaseSeq);

    @FormUrlEncoded
    @POST("/api/contents/second/test")
    Call<BaseResponseModel> setFinishSecondTest(@Field("episodeSeq") int episodeSeq);

    @FormUrlEncoded
    @POST("/api/purchase")
    Call<BaseResponseModel> purchase(@Field("osType") String osType, @Field("receipt") String purchaseData);

    /**
     * {seq} in the path is replaced by the argument, so seq 12 requests /api/contents/test/12.
     */
    @GET("/api/contents/test/{seq}")
    Call<ContentsTestListResponse> getContentsTestList(@Path("seq") int seq);

    /**
     * All answers go in one pre-built answerData string, and the interface applies only form
     * URL-encoding to it.
     */
    @FormUrlEncoded
    @POST("/api/contents/test")
    Call<SaveTestResponse> saveTest(@Field("answerData") String answerData, @Field("episodeSeq") int seq);

    /* Retrofit setup : Join and Auth*/
    @FormUrlEncoded
    @POST("/api/user/join/check/id")
    Call<BaseResponseModel> checkSnsId(@Field("loginId") String loginId
            , @Field("joinType") String joinType);

    @FormUrlEncoded
    @POST("/api/user/join/check/email")
    Call<BaseResponseModel> checkJoinEmail(@Field("email") String email);

    /**
     * Null arguments such as fileSeq or recommendEmail are omitted from the form. agreeUse and
     * agreeAdv are sent as decimal text.
     */
    @FormUrlEncoded
    @POST("/api/user/join")
    Call<BaseResponseModel> join(@Field("loginId") String loginId
            , @Field("email") String email
            , @Field("name") String name
            , @Field("password") String password
            , @Field("joinType") String joinType
            , @Field("agreeUse") int agreeUse
            , @Field("agreeAdv") int agreeAdv
            , @Field("fileSeq") String fileSeq
            , @Field("recommendEmail") String recommendEmail
            , @Field("intro") String intro
            , @Field("osType") String osType);

    @FormUrlEncoded
    @PUT("/api/user/pw/temp")
    Call<BaseResponseModel> tempPwd(@Field("loginId") String email);

    /**
     * This endpoint and getUserProfile call the same GET path and differ only in the type the
     * reply is parsed into.
     */
    @GET("/api/user/profile")
    Call<MyProfileResponse> getMyProfile();

    @GET("/api/user/profile")
    Call<UserProfileResponse> getUserProfile();

    @FormUrlEncoded
    @PUT("/api/user/pw")
    Call<BaseResponseModel> chagePwd(@Field("beforePw") String beforePw, @Field("afterPw") String afterPw);

    @FormUrlEncoded
    @PUT("/api/user/intro")
    Call<BaseResponseModel> changeIntro(@Field("newName") String newName, @Field("newIntro") String newIntro);

    /**
     * This path has no /api prefix, so it resolves to /file/target on the host.
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "/file/target", hasBody = true)
    Call<BaseResponseModel> deleteFileOfTarget(@Field("targetType") String targetType
            , @Field("targetKey") String targetKey);

    /**
     * The same PUT endpoint as setPushset, sending pushSet as a string here and as an int there.
     */
    @FormUrlEncoded
    @PUT("/api/user/push")
    Call<BaseResponseModel> setPushSet(@Field("pushSet") String pushSet);

    @FormUrlEncoded
    @PUT("/api/user/push")
    Call<BaseResponseModel> setPushset(@Field("pushSet") int pushSet);

    @FormUrlEncoded
    @POST("/api/user/auth")
    Call<BaseResponseModel> requestEmailAuth(@Field("authType") String authType
            , @Field("authKey") String authKey
            , @Field("position")String position);

    /**
     * Sends the same authType, authKey and position fields as requestEmailAuth, plus authCode.
     */
    @FormUrlEncoded
    @POST("/api/user/auth_check")
    Call<BaseResponseModel> authEmail(@Field("authType") String authType
            , @Field("authKey") String authKey
            , @Field("authCode") String authCode
            , @Field("position") String position);

    @FormUrlEncoded
    @POST("/api/user/device")
    Call<BaseResponseModel> registerDevice(@Field("myDeviceId") String myDeviceId
            , @Field("deviceTitle") String deviceTitle
            , @Field("osType") String osType);

    /**
     * deviceId and myDeviceId are separate fields, so the device being removed and the calling
     * device are sent apart.
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "/api/user/device", hasBody = true)
    Call<BaseResponseModel> deleteDevice(@Field("deviceId") String deviceId
            , @Field("myDeviceId") String MyDevicedId
            , @Field("deviceTitle") String deviceTitle
            , @Field("osType") String osType);

    /**
     * hasBody = true is declared, but with no fields the DELETE goes out with no form content.
     */
    @HTTP(method = "DELETE", path = "/api/user/withdraw", hasBody = true)
    Call<BaseResponseModel> withdraw();

    @HTTP(method = "DELETE", path = "/api/setup/reset", hasBody = true)
    Call<BaseResponseModel> resetSetup();

    @POST("/api/setup/marketing")
    Call<BaseResponseModel> agreeMarketingAlarm();

    /**
     * Uses the same path as agreeMarketingAlarm, with DELETE in place of POST.
     */
    @HTTP(method = "DELETE", path = "/api/setup/marketing", hasBody = true)
    Call<BaseResponseModel> disAgreeMarketingAlarm();

}
