/*
 * Declares the app server's endpoints for Retrofit, which ApiClient turns into an implementation.
 * Each method sends one POST. An @Body object is written as JSON by ApiClient's Gson converter,
 * and @Path values are URL-encoded into their segments. The reply is parsed into ScBaseResponse
 * with the declared data type. Calls are cold Observables, so no request leaves until something
 * subscribes, and each subscription sends it again.
 */
package app.net.service;

import com.google.gson.JsonElement;
import com.galnonex.xdz.network.ScBaseResponse;
import com.galnonex.xdz.network.bean.CarsInfoBean;
import com.galnonex.xdz.network.bean.CreateWechatOrderBean;
import com.galnonex.xdz.network.bean.InsuranceH5UrlBean;
import com.galnonex.xdz.network.bean.ScCarinfoBean;
import com.galnonex.xdz.network.bean.ScCoinInfoBean;
import com.galnonex.xdz.network.bean.ScCouponBean;
import com.galnonex.xdz.network.bean.ScDeviceInfoBean;
import com.galnonex.xdz.network.bean.ScLockUnlockBean;
import com.galnonex.xdz.network.bean.ScMaxSpeedBean;
import com.galnonex.xdz.network.bean.ScMemberLevelBean;
import com.galnonex.xdz.network.bean.ScNotificationBean;
import com.galnonex.xdz.network.bean.ScPageBean;
import com.galnonex.xdz.network.bean.ScPolicyBean;
import com.galnonex.xdz.network.bean.ScRidingStatisticsBean;
import com.galnonex.xdz.network.bean.ScUnreadBean;
import com.galnonex.xdz.network.bean.ScUpdateBean;
import com.galnonex.xdz.network.bean.ScUseInfoBean;
import com.galnonex.xdz.network.bean.ScWechatLoginBean;
import com.galnonex.xdz.network.bean.SeAgreementUpdateBean;
import com.galnonex.xdz.network.bean.SeBindListBean;
import com.galnonex.xdz.network.bean.SeCountryCodeBean;
import com.galnonex.xdz.network.bean.SeDeviceWarnBean;
import com.galnonex.xdz.network.bean.SeGetBean;
import com.galnonex.xdz.network.bean.SeHistoryTrailBean;
import com.galnonex.xdz.network.bean.SeReplaceListBean;
import com.galnonex.xdz.network.bean.SeServicePointBean;
import com.galnonex.xdz.network.bean.SeTrailDetailBean;
import com.galnonex.xdz.network.bean.SocoInsuranceActivecodeResult;
import com.galnonex.xdz.network.bean.SocoInsuranceAlipayBean;
import com.galnonex.xdz.network.bean.SocoInsuranceContinueInsuranceBean;
import com.galnonex.xdz.network.bean.SocoInsuranceDetailBean;
import com.galnonex.xdz.network.bean.SocoInsurancePolicyBean;
import com.galnonex.xdz.network.bean.SocoSimSetListBean;
import com.galnonex.xdz.network.bean.SocoSimcardChargeListBean;
import com.galnonex.xdz.network.bean.TeachingBean;
import com.galnonex.xdz.network.body.ScCarTypeCodeBody;
import com.galnonex.xdz.network.body.ScDeleteNotificationBody;
import com.galnonex.xdz.network.body.ScDeletePolicyBody;
import com.galnonex.xdz.network.body.ScLoginBody;
import com.galnonex.xdz.network.body.ScPageBody;
import com.galnonex.xdz.network.body.ScPayBody;
import com.galnonex.xdz.network.body.ScPolicyBody;
import com.galnonex.xdz.network.body.ScRidingStatisticsBody;
import com.galnonex.xdz.network.body.ScSendLoginCodeBody;
import com.galnonex.xdz.network.body.ScUpdateUnreadBody;
import com.galnonex.xdz.network.body.SeLoginBody;
import com.galnonex.xdz.network.body.SeModifyProfileBody;
import com.galnonex.xdz.network.body.SeRegisterBody;
import com.galnonex.xdz.network.body.SeRepairStationBody;
import com.galnonex.xdz.network.body.SeReplaceECUBody;
import com.galnonex.xdz.network.body.SeTrailDetailBody;
import com.galnonex.xdz.network.body.SeVerifyCodeBody;
import com.galnonex.xdz.network.body.SimcardChargePayBody;
import com.galnonex.xdz.network.body.SocoInsuranceBody;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Retrofit endpoint declarations; every call is a POST. A path with a leading slash resolves from
 * the host root and drops any path on the base URL, while one without it is appended to the base
 * URL's path. Both forms only reach the same place while the base URL has no path. Return types
 * other than Retrofit's Call need a matching call adapter registered on the Retrofit instance.
 */
public interface ApiService {
    /**
     * The lock bean travels as the JSON body; its null fields are left out, since ApiClient's
     * default Gson does not write nulls.
     */
    @POST("/rest/v1/carLock/click")
    Observable<ScBaseResponse<String>> clickCarLock(@Body ScLockUnlockBean scLockUnlockBean);

    /**
     * Same body type as clickCarLock; the data is parsed as an Integer.
     */
    @POST("/rest/v1/carLock/checkPowerStatus")
    Observable<ScBaseResponse<Integer>> checkPowerStatus(@Body ScLockUnlockBean scLockUnlockBean);

    /**
     * Base-relative: with deviceNo "A1" the POST goes to baseUrl +
     * rest/v1/Userbinddevice/bindDevice/A1, with an empty body.
     */
    @POST("rest/v1/Userbinddevice/bindDevice/{deviceNo}")
    Observable<ScBaseResponse<String>> bindDevice(@Path("deviceNo") String deviceNo);

    /**
     * deviceNo fills the last segment; a null value makes Retrofit throw before anything is sent.
     */
    @POST("rest/v1/device/info/{deviceNo}")
    Observable<ScBaseResponse<ScDeviceInfoBean>> queryDeviceInfo(@Path("deviceNo") String deviceNo);

    /**
     * Root-relative, unlike bindDevice; the data is a list of TeachingBean.
     */
    @POST("/rest/v1/Userbinddevice/getCourseUrl/{protype}")
    Observable<ScBaseResponse<List<TeachingBean>>> queryCourseUrls(@Path("protype") String protype);

    /**
     * Paging goes in the ScPageBody; the reply wraps one page of SeBindListBean in ScPageBean.
     */
    @POST("rest/v1/Userbinddevice/bindList")
    Observable<ScBaseResponse<ScPageBean<SeBindListBean>>> queryBindList(@Body ScPageBody scPageBody);

    /**
     * Same body and reply types as queryBindList, at a different path.
     */
    @POST("rest/v1/Userbinddevice/bindHistoryList")
    Observable<ScBaseResponse<ScPageBean<SeBindListBean>>> queryBindHistory(@Body ScPageBody scPageBody);

    @POST("rest/v1/Userbinddevice/unbindDevice/{deviceNo}")
    Observable<ScBaseResponse<String>> unbindDevice(@Path("deviceNo") String deviceNo);

    @POST("rest/v1/Userbinddevice/useDevice/{deviceNo}")
    Observable<ScBaseResponse<String>> useDevice(@Path("deviceNo") String deviceNo);

    /**
     * All ids travel as one string in a single path segment, so the caller joins them beforehand.
     * A '/' inside the value is encoded rather than treated as a separator.
     */
    @POST("/rest/v1/Userbinddevice/remove/{bindIds}")
    Observable<ScBaseResponse<String>> removeBindDevices(@Path("bindIds") String bindIds);

    /**
     * Retrofit assembles the multipart request from these parts. The trailing 1 is a fixed part of
     * the path, not a parameter.
     */
    @POST("rest/v1/file/upload/1")
    @Multipart
    Observable<ScBaseResponse<String>> uploadFile(@Part List<MultipartBody.Part> list);

    /**
     * Root-relative; ScRidingStatisticsBody is also the body of queryMaxSpeed and queryUseInfo.
     */
    @POST("/rest/v1/device/runInfoList2")
    Observable<ScBaseResponse<ScPageBean<ScRidingStatisticsBean>>> queryRunInfoList(@Body ScRidingStatisticsBody scRidingStatisticsBody);

    @POST("rest/v1/userRunPoint/list")
    Observable<ScBaseResponse<ScPageBean<SeHistoryTrailBean>>> queryUserRunPointList(@Body ScPageBody scPageBody);

    /**
     * The ids travel joined in one segment, as for removeBindDevices, but under a base-relative
     * path.
     */
    @POST("rest/v1/userRunPoint/removeIds/{pointIds}")
    Observable<ScBaseResponse<String>> removeRunPoints(@Path("pointIds") String pointIds);

    @POST("/rest/v1/device/getUserRunPointMaxSpeed")
    Observable<ScBaseResponse<ScMaxSpeedBean>> queryMaxSpeed(@Body ScRidingStatisticsBody scRidingStatisticsBody);

    @POST("/rest/v1/device/useInfo")
    Observable<ScBaseResponse<ScUseInfoBean>> queryUseInfo(@Body ScRidingStatisticsBody scRidingStatisticsBody);

    /**
     * Not paged: the whole list of SeTrailDetailBean comes back in one reply.
     */
    @POST("rest/v1/userRunPoint/info")
    Observable<ScBaseResponse<List<SeTrailDetailBean>>> queryTrailDetail(@Body SeTrailDetailBody seTrailDetailBody);

    /**
     * The setting goes in the path, not a body, so a null value fails on the client before any
     * request is made.
     */
    @POST("rest/v1/userRunPoint/sw/{historyLocusSwitch}")
    Observable<ScBaseResponse<String>> setHistoryLocusSwitch(@Path("historyLocusSwitch") String historyLocusSwitch);

    /**
     * A paged list under a base-relative path.
     */
    @POST("rest/v1/deviceWarn/list")
    Observable<ScBaseResponse<ScPageBean<SeDeviceWarnBean>>> queryDeviceWarnList(@Body ScPageBody scPageBody);

    /**
     * Root-relative, while setWarnPush just below is base-relative.
     */
    @POST("/rest/v1/deviceWarn/removeIds/{warnIds}")
    Observable<ScBaseResponse<String>> removeDeviceWarns(@Path("warnIds") String warnIds);

    /**
     * The switch value is sent as path text, so its exact string form is what the server receives.
     */
    @POST("rest/v1/deviceWarn/sw/{isWarnPush}")
    Observable<ScBaseResponse<String>> setWarnPush(@Path("isWarnPush") String isWarnPush);

    /**
     * The int is written into the path as decimal text, so version 125 becomes the segment "125"
     * ahead of the system name.
     */
    @POST("/rest/v1/config/isUpgradeVersion/{versionNo}/{systemName}")
    Observable<ScBaseResponse<ScUpdateBean>> checkUpgradeVersion(@Path("versionNo") int versionNo, @Path("systemName") String systemName);

    @POST("/rest/v1/file/uploadBatch/668")
    Observable<ScBaseResponse<List<String>>> uploadBatchFiles(@Body MultipartBody multipartBody);

    /**
     * Base-relative; setPassword and sendModifyCode send the same SeRegisterBody.
     */
    @POST("rest/v1/register")
    Observable<ScBaseResponse<String>> register(@Body SeRegisterBody seRegisterBody);

    @POST("rest/v1/verifyCode")
    Observable<ScBaseResponse<String>> verifyCode(@Body SeVerifyCodeBody seVerifyCodeBody);

    /**
     * No body or parameters: Retrofit sends the POST with an empty body, and only ApiClient's
     * token header goes with it.
     */
    @POST("rest/v1/user/get")
    Observable<ScBaseResponse<SeGetBean>> get();

    /**
     * Also bodiless; the data is a plain string.
     */
    @POST("rest/v1/logoff")
    Observable<ScBaseResponse<String>> logoff();

    /**
     * The same ScPolicyBody serves save, update and getOne; only the path differs.
     */
    @POST("/rest/v1/policy/save")
    Observable<ScBaseResponse<String>> savePolicy(@Body ScPolicyBody scPolicyBody);

    @POST("/rest/v1/policy/update")
    Observable<ScBaseResponse<String>> updatePolicy(@Body ScPolicyBody scPolicyBody);

    /**
     * Delete has its own body type rather than ScPolicyBody.
     */
    @POST("/rest/v1/policy/delete")
    Observable<ScBaseResponse<String>> deletePolicy(@Body ScDeletePolicyBody scDeletePolicyBody);

    @POST("/rest/v1/policy/getOne")
    Observable<ScBaseResponse<ScPolicyBean>> getPolicy(@Body ScPolicyBody scPolicyBody);

    @POST("/rest/v1/device/replace")
    Observable<ScBaseResponse<String>> replaceEcu(@Body SeReplaceECUBody seReplaceECUBody);

    /**
     * A paged list of SeReplaceListBean.
     */
    @POST("/rest/v1/device/replaceList")
    Observable<ScBaseResponse<ScPageBean<SeReplaceListBean>>> queryReplaceList(@Body ScPageBody scPageBody);

    /**
     * The data is parsed as a plain String, so any structure inside it is left to the caller.
     */
    @POST("/rest/v1/config/getaftersale2")
    Observable<ScBaseResponse<String>> queryAftersale(@Body ScCarTypeCodeBody scCarTypeCodeBody);

    @POST("rest/v1/user/modify")
    Observable<ScBaseResponse<String>> modifyUser(@Body SeModifyProfileBody seModifyProfileBody);

    /**
     * Bodiless; the whole country list comes back unpaged.
     */
    @POST("rest/v1/countryList")
    Observable<ScBaseResponse<List<SeCountryCodeBean>>> queryCountryList();

    @POST("rest/v1/user/refresh")
    Observable<ScBaseResponse<String>> refreshUser();

    /**
     * Two segments, in order: countryCode "86" and phone "12345" give
     * rest/v1/sendRegisterCode/86/12345 under the base URL.
     */
    @POST("rest/v1/sendRegisterCode/{countryCode}/{phone}")
    Observable<ScBaseResponse<String>> sendRegisterCode(@Path("countryCode") String countryCode, @Path("phone") String phone);

    @POST("rest/v1/newIndex/setPassword4Xdz")
    Observable<ScBaseResponse<String>> setPassword(@Body SeRegisterBody seRegisterBody);

    @POST("rest/v1/newIndex/sendModifyCode4Xdz")
    Observable<ScBaseResponse<String>> sendModifyCode(@Body SeRegisterBody seRegisterBody);

    /**
     * Base-relative, while the code-based logins further down are root-relative.
     */
    @POST("rest/v1/login")
    Observable<ScBaseResponse<String>> login(@Body SeLoginBody seLoginBody);

    /**
     * Paged like the other lists, but the body is SeRepairStationBody.
     */
    @POST("rest/v1/repairstation/nearby")
    Observable<ScBaseResponse<ScPageBean<SeServicePointBean>>> queryNearbyRepairStations(@Body SeRepairStationBody seRepairStationBody);

    @POST("/rest/v1/message/updateUnRead")
    Observable<ScBaseResponse<String>> updateUnread(@Body ScUpdateUnreadBody scUpdateUnreadBody);

    /**
     * Root-relative; with deviceNo "A1" the path is /rest/v1/device/findCarInfoByDeviceNo/A1.
     */
    @POST("/rest/v1/device/findCarInfoByDeviceNo/{deviceNo}")
    Observable<ScBaseResponse<ScCarinfoBean>> findCarInfoByDeviceNo(@Path("deviceNo") String deviceNo);

    /**
     * Bodiless; the agreements come back as a list.
     */
    @POST("/rest/v1/agreement")
    Observable<ScBaseResponse<List<SeAgreementUpdateBean>>> queryAgreements();

    @POST("/rest/v1/message/unRead")
    Observable<ScBaseResponse<ScUnreadBean>> queryUnread();

    /**
     * Bodiless, like the other coin queries below it.
     */
    @POST("/rest/v1/coin/queryCouponByPhone")
    Observable<ScBaseResponse<List<ScCouponBean>>> queryCouponList();

    /**
     * The price arrives as a String; it is not parsed into a number here.
     */
    @POST("/rest/v1/coin/queryPrice")
    Observable<ScBaseResponse<String>> queryCoinPrice();

    @POST("/rest/v1/coin/queryMemberLevel")
    Observable<ScBaseResponse<ScMemberLevelBean>> queryMemberLevel();

    @POST("/rest/v1/coin/queryCoinInfo")
    Observable<ScBaseResponse<ScCoinInfoBean>> queryCoinInfo();

    /**
     * The result stays a raw JsonElement, so no bean mapping is applied and the caller reads the
     * fields itself.
     */
    @POST("/rest/v1/coin/pay")
    Observable<ScBaseResponse<JsonElement>> payCoin(@Body ScPayBody scPayBody);

    /**
     * A paged notice list under a root-relative path.
     */
    @POST("/rest/v1/message/noticeList")
    Observable<ScBaseResponse<ScPageBean<ScNotificationBean>>> queryNoticeList(@Body ScPageBody scPageBody);

    @POST("/rest/v1/message/remove")
    Observable<ScBaseResponse<String>> removeMessage(@Body ScDeleteNotificationBody scDeleteNotificationBody);

    @POST("/rest/v1/newIndex/sendLoginCode")
    Observable<ScBaseResponse<String>> sendLoginCode(@Body ScSendLoginCodeBody scSendLoginCodeBody);

    /**
     * Three login calls share ScLoginBody; of them only sendCodeToCheckUser parses its data into a
     * bean.
     */
    @POST("/rest/v1/newIndex/loginByCode")
    Observable<ScBaseResponse<String>> loginByCode(@Body ScLoginBody scLoginBody);

    @POST("/rest/v1/newIndex/loginByWxNoBind")
    Observable<ScBaseResponse<String>> loginByWxNoBind(@Body ScLoginBody scLoginBody);

    @POST("/rest/v1/newIndex/sendCode2CheckUser")
    Observable<ScBaseResponse<ScWechatLoginBean>> sendCodeToCheckUser(@Body ScLoginBody scLoginBody);

    /**
     * Bodiless; returns the list of InsuranceH5UrlBean.
     */
    @POST("/rest/v1/appH5/selectList")
    Observable<ScBaseResponse<List<InsuranceH5UrlBean>>> queryH5Urls();

    @POST("/rest/v1/simSet/list")
    Observable<ScBaseResponse<ScPageBean<SocoSimSetListBean>>> querySimSetList(@Body ScPageBody scPageBody);

    /**
     * Same endpoint as queryBindList. Only the bean used to parse the page items differs, so both
     * beans have to read the same response fields.
     */
    @POST("/rest/v1/Userbinddevice/bindList")
    Observable<ScBaseResponse<ScPageBean<SocoSimcardChargeListBean>>> querySimcardChargeList(@Body ScPageBody scPageBody);

    /**
     * Same endpoint as paySimOrderAlipay. This one parses the result as CreateWechatOrderBean, so
     * it only suits requests whose response has that shape.
     */
    @POST("/rest/v1/simOrder/pay")
    Observable<ScBaseResponse<CreateWechatOrderBean>> paySimOrderWechat(@Body SimcardChargePayBody simcardChargePayBody);

    @POST("/rest/v1/simOrder/pay")
    Observable<ScBaseResponse<SocoInsuranceAlipayBean>> paySimOrderAlipay(@Body SimcardChargePayBody simcardChargePayBody);

    /**
     * SocoInsuranceBody is the body of every insuranceOrder call below, so changing it changes the
     * request JSON of all of them.
     */
    @POST("/rest/v1/insuranceOrder/createOrder")
    Observable<ScBaseResponse<String>> createInsuranceOrder(@Body SocoInsuranceBody socoInsuranceBody);

    /**
     * Not paged: all cars come back in one list.
     */
    @POST("/rest/v1/insuranceOrder/queryCarsInfo")
    Observable<ScBaseResponse<List<CarsInfoBean>>> queryCarsInfo(@Body SocoInsuranceBody socoInsuranceBody);

    @POST("/rest/v1/insuranceOrder/queryInsuranceOrderList")
    Observable<ScBaseResponse<List<SocoInsuranceDetailBean>>> queryInsuranceOrderList(@Body SocoInsuranceBody socoInsuranceBody);

    /**
     * Same body type as the list call; the data here is a single SocoInsuranceDetailBean.
     */
    @POST("/rest/v1/insuranceOrder/queryInsuranceOrderDetail")
    Observable<ScBaseResponse<SocoInsuranceDetailBean>> queryInsuranceOrderDetail(@Body SocoInsuranceBody socoInsuranceBody);

    /**
     * Differs from createAlipayOrder only in the fixed segment after createOrder and in the
     * response bean it parses.
     */
    @POST("/rest/v1/pay/createOrder/1/{sn}")
    Observable<ScBaseResponse<CreateWechatOrderBean>> createWechatOrder(@Path("sn") String sn);

    /**
     * With sn "A1" the path is /rest/v1/pay/createOrder/2/A1.
     */
    @POST("/rest/v1/pay/createOrder/2/{sn}")
    Observable<ScBaseResponse<SocoInsuranceAlipayBean>> createAlipayOrder(@Path("sn") String sn);

    @POST("/rest/v1/insuranceOrder/queryRenewInsuranceInfo")
    Observable<ScBaseResponse<SocoInsuranceContinueInsuranceBean>> queryRenewInsuranceInfo(@Body SocoInsuranceBody socoInsuranceBody);

    @POST("/rest/v1/insuranceOrder/createRenewInsurancOrder")
    Observable<ScBaseResponse<String>> createRenewInsuranceOrder(@Body SocoInsuranceBody socoInsuranceBody);

    @POST("/rest/v1/insuranceOrder/activationByCode")
    Observable<ScBaseResponse<SocoInsuranceActivecodeResult>> activateInsuranceByCode(@Body SocoInsuranceBody socoInsuranceBody);

    /**
     * Parses into SocoInsurancePolicyBean, not the ScPolicyBean that getPolicy uses.
     */
    @POST("/rest/v1/insuranceOrder/queryPolicy")
    Observable<ScBaseResponse<SocoInsurancePolicyBean>> queryPolicy(@Body SocoInsuranceBody socoInsuranceBody);
}
