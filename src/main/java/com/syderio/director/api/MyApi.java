/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Each method pairs a verb
 * annotation and a path with parameters that become query-string pairs, one raw request body, or
 * multipart parts. Retrofit builds the implementation at runtime. Each call returns an RxJava
 * Observable of the declared response class, and the request goes out when that Observable is
 * subscribed. The interface keeps no state and no method calls another, so any order between calls
 * is kept by the callers. Many endpoints share the generic CustomResponse, CustomResponse2 or
 * CustomResponse3 results, while list and detail calls have their own classes.
 */
package com.syderio.director.api;

import com.syderio.director.model.bean.GetPatrolRecordDetailResponse;
import com.syderio.director.model.response.AlbumResponse;
import com.syderio.director.model.response.AppContentGetImgsResponse;
import com.syderio.director.model.response.AppContentSearchResponse;
import com.syderio.director.model.response.ClassSurveyInfoResponse;
import com.syderio.director.model.response.CookBookResponse;
import com.syderio.director.model.response.CreateUploadFileResponse;
import com.syderio.director.model.response.CreateUploadImageResponse;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.CustomResponse2;
import com.syderio.director.model.response.CustomResponse3;
import com.syderio.director.model.response.EnterCommentDetailResponse;
import com.syderio.director.model.response.FeederConfirmResponse;
import com.syderio.director.model.response.FeederListResponse;
import com.syderio.director.model.response.FeederRecordListResponse;
import com.syderio.director.model.response.GeAllClassHealthCountResponse;
import com.syderio.director.model.response.GetALLCommentsResponse;
import com.syderio.director.model.response.GetAbnormalAttentTypeResponse;
import com.syderio.director.model.response.GetAgentPhoneNumberResponse;
import com.syderio.director.model.response.GetAlbumFileParmsResponse;
import com.syderio.director.model.response.GetAlbumLevelResponse;
import com.syderio.director.model.response.GetAlbumMadeCountResponse;
import com.syderio.director.model.response.GetAlbumModePageResponse;
import com.syderio.director.model.response.GetAlbumPhotoPageResponse;
import com.syderio.director.model.response.GetAlbumTagResponse;
import com.syderio.director.model.response.GetAlbumTemplateListResponse;
import com.syderio.director.model.response.GetAlbumVideoResponse;
import com.syderio.director.model.response.GetAllSchedulsResponse;
import com.syderio.director.model.response.GetAppAlbumVMResponse;
import com.syderio.director.model.response.GetAppointmentDetailResponse;
import com.syderio.director.model.response.GetApprovalSettingResponse;
import com.syderio.director.model.response.GetAttenDailyAsyncResponse;
import com.syderio.director.model.response.GetAttendanceCountsResponse;
import com.syderio.director.model.response.GetBindStudentDetailResponse;
import com.syderio.director.model.response.GetBusImageRecordResponse;
import com.syderio.director.model.response.GetBusLocTrailResponse;
import com.syderio.director.model.response.GetBusStatusResponse;
import com.syderio.director.model.response.GetBusStudentResponse;
import com.syderio.director.model.response.GetBusTerminalResponse;
import com.syderio.director.model.response.GetCategoryListResponse;
import com.syderio.director.model.response.GetClassAlbumResponse;
import com.syderio.director.model.response.GetClassAttCountResponse;
import com.syderio.director.model.response.GetClassInfosResponse;
import com.syderio.director.model.response.GetClassStudentAlbumResponse;
import com.syderio.director.model.response.GetClassSurveyDetailResponse;
import com.syderio.director.model.response.GetClassTaskStateResponse;
import com.syderio.director.model.response.GetClassTerminalResponse;
import com.syderio.director.model.response.GetClassVideoResponse;
import com.syderio.director.model.response.GetCommentsResponse;
import com.syderio.director.model.response.GetContentDetailResponse;
import com.syderio.director.model.response.GetCurentWeekTimeResponse;
import com.syderio.director.model.response.GetDateClassVideoResponse;
import com.syderio.director.model.response.GetDateStudentFileResponse;
import com.syderio.director.model.response.GetDayNutritionResponse;
import com.syderio.director.model.response.GetExitAdmUserResponse;
import com.syderio.director.model.response.GetExitPersonResponse;
import com.syderio.director.model.response.GetFamiliesResponse;
import com.syderio.director.model.response.GetFeedBackDetailResponse;
import com.syderio.director.model.response.GetFeederStatusResponse;
import com.syderio.director.model.response.GetFoodClassifyResponse;
import com.syderio.director.model.response.GetGradeClassesResponse;
import com.syderio.director.model.response.GetGradeSelectesResponse;
import com.syderio.director.model.response.GetGroupDetailsResponse;
import com.syderio.director.model.response.GetGroupListInfoResponse;
import com.syderio.director.model.response.GetGroupsResponse;
import com.syderio.director.model.response.GetHealthCountResponse;
import com.syderio.director.model.response.GetIntendCountsResponse;
import com.syderio.director.model.response.GetIntendResponse;
import com.syderio.director.model.response.GetIntendedGroupResponse;
import com.syderio.director.model.response.GetLeaveDetailResponse;
import com.syderio.director.model.response.GetLiveAuthResponse;
import com.syderio.director.model.response.GetMarkDetailResponse;
import com.syderio.director.model.response.GetMedicineFeedDetailResponse;
import com.syderio.director.model.response.GetModeConfigResponse;
import com.syderio.director.model.response.GetMqttAccountResponse;
import com.syderio.director.model.response.GetMusicListResponse;
import com.syderio.director.model.response.GetMyAttendanceResponse;
import com.syderio.director.model.response.GetMyLiveResponse;
import com.syderio.director.model.response.GetMyOrderLogs1Response;
import com.syderio.director.model.response.GetNewCommentsResponse;
import com.syderio.director.model.response.GetNewLeaveDetailResponse;
import com.syderio.director.model.response.GetNoticeReceiversResponse;
import com.syderio.director.model.response.GetNoticeResponse;
import com.syderio.director.model.response.GetNoticeTemplatesResponse;
import com.syderio.director.model.response.GetOnlineUsersResponse;
import com.syderio.director.model.response.GetOrderClassDatasResponse;
import com.syderio.director.model.response.GetOrderClassDetailResponse;
import com.syderio.director.model.response.GetOrderGroupDatasResponse;
import com.syderio.director.model.response.GetOssInfoResponse;
import com.syderio.director.model.response.GetPageAlbumModeStudentResponse;
import com.syderio.director.model.response.GetPageAlbumPhotoResponse;
import com.syderio.director.model.response.GetPageApprovalItemResponse;
import com.syderio.director.model.response.GetPageAttendStudentResponse;
import com.syderio.director.model.response.GetPageAttendTeachResponse;
import com.syderio.director.model.response.GetPageBusRecordForBusTrackResponse;
import com.syderio.director.model.response.GetPageBusRecordResponse;
import com.syderio.director.model.response.GetPageClassAlbumCountResponse;
import com.syderio.director.model.response.GetPageClassAlbumModeResponse;
import com.syderio.director.model.response.GetPageClassAlbumResponse;
import com.syderio.director.model.response.GetPageClassAttCountResponse;
import com.syderio.director.model.response.GetPageClassFileCountResponse;
import com.syderio.director.model.response.GetPageClassVideoResponse;
import com.syderio.director.model.response.GetPageFoodResponse;
import com.syderio.director.model.response.GetPageGateRecordListResponse;
import com.syderio.director.model.response.GetPageHealthRecordResponse;
import com.syderio.director.model.response.GetPageHistoryStudentResponse;
import com.syderio.director.model.response.GetPageIntendResponse;
import com.syderio.director.model.response.GetPagePatrolRecordResponse;
import com.syderio.director.model.response.GetPagePersonRecordResponse;
import com.syderio.director.model.response.GetPagePersonResponse;
import com.syderio.director.model.response.GetPageRankHistoryScoreResponse;
import com.syderio.director.model.response.GetPageRankScoreResponse;
import com.syderio.director.model.response.GetPageStudentFileAlbumMadeResponse;
import com.syderio.director.model.response.GetPageStudentFileResponse;
import com.syderio.director.model.response.GetPageSurveyTaskResponse;
import com.syderio.director.model.response.GetPageTeachAppointmentResponse;
import com.syderio.director.model.response.GetPageTeachAttCountsResponse;
import com.syderio.director.model.response.GetPageTeachAttendBillResponse;
import com.syderio.director.model.response.GetPageVisitorResponse;
import com.syderio.director.model.response.GetPageWarnRecordResponse;
import com.syderio.director.model.response.GetParentAppMessagePageDataResponse;
import com.syderio.director.model.response.GetParentWatchTimesResponse;
import com.syderio.director.model.response.GetPraisedTeacherListResponse;
import com.syderio.director.model.response.GetPrinciplesResponse;
import com.syderio.director.model.response.GetRandomContentsResponse;
import com.syderio.director.model.response.GetSchoolAttCountResponse;
import com.syderio.director.model.response.GetSchoolConfigResponse;
import com.syderio.director.model.response.GetSchoolFileCountResponse;
import com.syderio.director.model.response.GetSchoolProfileResponse;
import com.syderio.director.model.response.GetScoreResponse;
import com.syderio.director.model.response.GetScreenChatContentListResponse;
import com.syderio.director.model.response.GetScreenChatLogsResponse;
import com.syderio.director.model.response.GetSearchMusicResponse;
import com.syderio.director.model.response.GetSmsCodeResponse;
import com.syderio.director.model.response.GetStudentAlbumListResponse;
import com.syderio.director.model.response.GetStudentAlbumResponse;
import com.syderio.director.model.response.GetStudentDetailResponse;
import com.syderio.director.model.response.GetStudentHealthRecordResponse;
import com.syderio.director.model.response.GetStudentOrderDetailResponse;
import com.syderio.director.model.response.GetStudentParentsResponse;
import com.syderio.director.model.response.GetStudentSurveyDaysResponse;
import com.syderio.director.model.response.GetStudentSurveyResponse;
import com.syderio.director.model.response.GetSubCommentsResponse;
import com.syderio.director.model.response.GetSurveyCommentsResponse;
import com.syderio.director.model.response.GetSurveyTaskResponse;
import com.syderio.director.model.response.GetTaskTagsResponse;
import com.syderio.director.model.response.GetTeachAttCountResponse;
import com.syderio.director.model.response.GetTeachAttenDailyResponse;
import com.syderio.director.model.response.GetTeachClassesResponse;
import com.syderio.director.model.response.GetTeachLeaveDetailResponse;
import com.syderio.director.model.response.GetTeachMyInfoResponse;
import com.syderio.director.model.response.GetTeachPositionResponse;
import com.syderio.director.model.response.GetTeachRoleResponse;
import com.syderio.director.model.response.GetTeachScoreItemResponse;
import com.syderio.director.model.response.GetTeacherStatusResponse;
import com.syderio.director.model.response.GetUnReadReplyPointResponse;
import com.syderio.director.model.response.GetUnpaidOrdersResponse;
import com.syderio.director.model.response.GetUserSchoolResponse;
import com.syderio.director.model.response.GetUserStudentCheckListResponse;
import com.syderio.director.model.response.GetVideoPage2Response;
import com.syderio.director.model.response.GetWeekLessonPlanResponse;
import com.syderio.director.model.response.GetWorkExtraDetailResponse;
import com.syderio.director.model.response.HelpListResponse;
import com.syderio.director.model.response.LeaveManageResponse;
import com.syderio.director.model.response.LeaveRecordResponse;
import com.syderio.director.model.response.LoginResponse;
import com.syderio.director.model.response.MainResponse;
import com.syderio.director.model.response.MedicineFeedRecordResponse;
import com.syderio.director.model.response.MessageBgResponse;
import com.syderio.director.model.response.MessageCountResponse;
import com.syderio.director.model.response.MessageRecordResponse;
import com.syderio.director.model.response.MyLocationResponse;
import com.syderio.director.model.response.MyStationResponse;
import com.syderio.director.model.response.NoticeRecordResponse;
import com.syderio.director.model.response.OvertimeWorkManageResponse;
import com.syderio.director.model.response.PaymentSuccessResponse;
import com.syderio.director.model.response.RecycleRecordResponse;
import com.syderio.director.model.response.RefundAmountResponse;
import com.syderio.director.model.response.SchoolInfoResponse;
import com.syderio.director.model.response.SchoolListResponse;
import com.syderio.director.model.response.StudentListResponse;
import com.syderio.director.model.response.SwitchSchoolResponse;
import com.syderio.director.model.response.TeacherLeaveRecordResponse;
import com.syderio.director.model.response.UnifiedOrderResponse;
import com.syderio.director.model.response.UpdateAppResponse;
import com.syderio.director.model.response.WeekCookBookOperateResponse;
import com.syderio.director.model.response.WeekCookBookResponse;
import com.syderio.director.model.response.getClassAttendanceStatisticsResponse;
import com.syderio.director.model.response.getGetClassOutSchoolResponse;
import com.syderio.director.model.response.getPagePositionResponse;
import com.syderio.director.model.response.getPageSchedulResponse;

import rx.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface MyApi {
    /****************************************1. 登录 开始********************************************/
    /**
     * 登录
     */
    @GET("api/AdmAccount/Login")
    Observable<LoginResponse> login(@Query("strUser") String strUser, @Query("strPwd") String strPwd, @Query("clientType") int clientType);

    /**
     * Returns the same LoginResponse class as the login calls, but its only parameter is
     * clientType, so no credential goes in this request's query. As an int, clientType is always
     * written into the URL, and 0 is sent as clientType=0.
     */
    @GET("api/AdmAccount/GetAdmUserInfo")
    Observable<LoginResponse> GetAdmUserInfo(@Query("clientType") int clientType);

    /**
     * 修改头像
     */
    @PUT("api/Account/UpdateHeadImg")
    Observable<CustomResponse> UpdateHeadImg(@Body RequestBody params);

    /**
     * 获取验证码
     */
    @GET("api/AdmAccount/GetSmsCode")
    Observable<GetSmsCodeResponse> GetSmsCode(@Query("strUser") String strUser, @Query("sign") String sign);

    /**
     * 验证验证码是否有效
     */
    @PUT("api/AdmAccount/ValidateSmsCode")
    Observable<CustomResponse> ValidateSmsCode(@Query("cellphone") String cellphone, @Query("msgId") String msgId, @Query("code") String code);

    /**
     * 修改密码
     */
    @PUT("api/AdmAccount/UpdatePassword")
    Observable<CustomResponse> UpdatePassword(@Query("userId") String userId, @Query("pwd") String oldPwd, @Query("newPwd") String newPwd);

    /**
     * 验证码 修改密码
     */
    @PUT("api/AdmAccount/UpdatePasswordByCode")
    Observable<CustomResponse> UpdatePasswordByCode(@Query("userPhone") String userPhone, @Query("msgId") String msgId, @Query("code") String code, @Query("newPwd") String newPwd);

    /**
     * 获取学校id
     */
    @GET("api/Account/GetSchoolId")
    Observable<CustomResponse2> GetSchoolId(@Query("schoolName") String schoolName);

    /**
     * 获取新token
     */
    @GET("api/Account/GetNewToken")
    Observable<CustomResponse2> GetNewToken(@Query("schoolId") String schoolId);

    /**
     * 人脸是否存在
     */
    @GET("api/Parent/GetParentFaceType")
    Observable<CustomResponse3> GetParentFaceType(@Query("studentId") String studentId);

    /**
     * 人脸质量检测
     */
    @POST("api/Account/FaceQualityCheck")
    Observable<CustomResponse> FaceQualityCheck(@Body RequestBody params);

    /**
     * 验证码登录
     */
    @GET("api/AdmAccount/LoginByCode")
    Observable<LoginResponse> LoginByCode(@Query("strUser") String strUser, @Query("msgId") String msgId, @Query("code") String code, @Query("clientType") int clientType);

    /**
     * 微信登录
     */
    @POST("api/AdmAccount/WXLogin")
    Observable<LoginResponse> WXLogin(@Query("wxCode") String wxCode, @Query("clientType") int clientType);

    /**
     * 绑定微信
     */
    @POST("api/AdmAccount/BandingWX")
    Observable<LoginResponse> BandingWX(@Query("strUser") String strUser, @Query("msgId") String msgId, @Query("code") String code, @Query("wxCode") String wxCode, @Query("clientType") int clientType);

    /**
     * 解绑微信
     */
    @POST("api/AdmAccount/UnboundWX")
    Observable<CustomResponse> UnboundWX(@Query("wxCode") String wxCode, @Query("clientType") int clientType);

    /**
     * 绑定微信（带标签）
     */
    @POST("api/AdmAccount/BandingWXTag")
    Observable<LoginResponse> BandingWXTag(@Query("strUser") String strUser, @Query("msgId") String msgId, @Query("code") String code, @Query("tag") String tag, @Query("clientType") int clientType);

    /**
     * 用户确认
     */
    @POST("api/Account/UserConfirm")
    Observable<CustomResponse> userConfirm(@Query("userId") String userId, @Query("status") int status);

    /**
     * 获取联系电话
     */
    @GET("api/AdmBase/GetContactPhone")
    Observable<CustomResponse2> GetContactPhone();
    /****************************************1. 登录 结束********************************************/


    /**
     * 获取版本更新信息
     */
    @GET("api/Verson/GetNewVerson")
    Observable<UpdateAppResponse> GetNewVerson(@Query("type") int type,@Query("versonCode") int versonCode);

    /**
     * 获取单个学生的信息
     */
    @GET("api/Teacher/GetStudentDetail")
    Observable<GetStudentDetailResponse> GetStudentDetail(@Query("studentId") String studentId);

    /**
     *    获取所有学生
     *
     *     schoolId
     *     pageIndex
     *     pageSize
     *      classId
     *     name
     */
    @GET("api/Principal/GetPageStudent")
    Observable<StudentListResponse> GetPageStudent(@Query("schoolId") String schoolId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("classId") String classId, @Query("name") String name);

    /**
     *    获取学校二维码
     * @return
     */
    @GET("api/AdmBase/GetSchoolQRcode")
    Observable<CustomResponse2> GetSchoolQRcode(@Query("schoolId") String schoolId);

    /**
     *     获取班级详情
     */
    @GET("api/Principal/GetClassDetail")
    Observable<SchoolInfoResponse> GetClassDetail(@Query("classId") String classId);

    /**
     *    获取班级
     * @return
     */
    @GET("api/Principal/GetClasses")
    Observable<GetTeachClassesResponse> GetClasses(@Query("schoolId") String schoolId);

    /**
     *  获取出园班级
     * @return
     */
    @GET("api/Principal/GetClassOutSchool")
    Observable<getGetClassOutSchoolResponse> GetClassOutSchool(@Query("schoolId") String schoolId);

    /**
     *    获取园内的班级列表
     * @return
     */
    @GET("api/Principal/GetPrinClassList")
    Observable<SchoolListResponse> GetPrinClassList(@Query("schoolId") String schoolId, @Query("name") String name);

    /**
     *    获取班级概览
     * @return
     */
    @GET("api/LetterBox/GetClassOverview")
    Observable<SchoolListResponse> GetClassOverview();

    /**
     * 获取校长首页信息
     *
     * @return
     */
    @GET("api/Principal/GetHomeVM/")
    Observable<MainResponse> GetHomeVM(@Query("userId") String userId, @Query("pushId") String pushId);


    /**
     * 获取课表
     *
     * @return
     */
    @GET("api/AdmBase/GetPageSchedul")
    Observable<getPageSchedulResponse> GetPageSchedul(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("schoolId") String schoolId);

    /**
     * 获取考勤统计
     */
    @GET("api/Principal/GetAttendanceStatistics")
    Observable<GetMyAttendanceResponse> GetAttendanceStatistics(@Query("pid") String pid,
                                                         @Query("star") String star,
                                                         @Query("end") String end);

    /**
     * 获取学校部门
     */
    @GET("api/AdmBase/GetPagePosition")
    Observable<getPagePositionResponse> GetPagePosition(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("name") String name);

    /**
     * 获取老师公告
     */
    @GET("api/Principal/GetPageNotice")
    Observable<NoticeRecordResponse> GetPageNotice(@Query("userId") String userId,
                                            @Query("pageIndex") int pageIndex,
                                            @Query("pageSize") int pageSize,
                                            @Query("content") String content);

    /**
     * 获取老师通讯录
     */
    @GET("api/Principal/GetPagePerson")
    Observable<GetPagePersonResponse> GetPagePerson(@Query("schoolId") String schoolId,
                                             @Query("pageIndex") int pageIndex,
                                             @Query("pageSize") int pageSize,
                                             @Query("type") int type,
                                             @Query("personName") String personName,
                                             @Query("phone") String phone,
                                             @Query("classId") String classId,
                                             @Query("postId") String postId);

    /**
     * 获取老师通讯录重载
     */
    @GET("api/Principal/GetPageTeacher")
    Observable<GetPagePersonResponse> GetPageTeacher(@Query("pageIndex") int pageIndex,
                                              @Query("pageSize") int pageSize,
                                              @Query("keyName") String keyName);
    /**
     * Sends seven query values in this order. Retrofit drops null String values from the URL, but
     * the int state is always present, so a caller cannot leave it out. Example: classId "c1",
     * page 1, size 20, state 0 and null dates gives
     * GetPageFeedMedicine?classId=c1&pageIndex=1&pageSize=20&state=0, plus studentName if that is
     * non-null.
     */
    @GET("api/Teacher/GetPageFeedMedicine")
    Observable<MedicineFeedRecordResponse> GetPageFeedMedicine(@Query("classId") String classId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("state") int state, @Query("star") String star, @Query("end") String end, @Query("studentName") String studentName);

    /**
     * 获取学校年级
     */
    @GET("api/Classes/GetGradeSelectes")
    Observable<GetGradeSelectesResponse> GetGradeSelectes(@Query("schoolId") String schoolId);

    /**
     * 获取美食分类（品类）
     */
    @GET("api/Meal/GetFoodClassify")
    Observable<GetFoodClassifyResponse> GetFoodClassify();

    /**
     *    获取我的考勤消息
     * @param star  开始时间2019-01-10
     * @param end   结束时间2019-02-10
     * @return
     */
    @GET("api/Attention/GetMyAttenDailyAsync")
    Observable<GetAttenDailyAsyncResponse> GetMyAttenDailyAsync(@Query("star") String star, @Query("end") String end);

    /**
     * 获取食物列表
     *
     * @return
     */
    @GET("api/Meal/GetPageFood")
    Observable<GetPageFoodResponse> GetPageFood(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("name") String name, @Query("classify") String classify);

    /**
     * 获取学生考勤消息
     *
     * @param studentId ID
     * @param star      开始时间2019-01-01
     * @param end       结束时间2019-02-01
     * @return
     */
    @GET("api/Attention/GetStudentAttenDailyAsync")
    Observable<GetAttenDailyAsyncResponse> GetStudentAttenDailyAsync(@Query("studentId") String studentId, @Query("star") String star, @Query("end") String end);

    /**
     * 老师通讯录添加人员
     */
    @POST("api/Principal/AddPerson")
    Observable<CustomResponse> AddPerson(@Body RequestBody params);

    /**
     * 老师通讯录修改人员
     */
    @PUT("api/Principal/UpdatePerson")
    Observable<CustomResponse> UpdatePerson(@Body RequestBody params);

    /**
     * 老师通讯录删除人员
     */
    @DELETE("api/Principal/DeletePerson")
    Observable<CustomResponse> DeletePerson(@Query("personId") String personId);

    /**
     *    获取教职工考勤信息
     * @param pid   人员ID
     * @param star  开始时间2019-01-10
     * @param end   结束时间2019-02-10
     * @return
     */
    @GET("api/Principal/GetTeachAttenDaily")
    Observable<GetTeachAttenDailyResponse> GetTeachAttenDaily(@Query("pid") String pid, @Query("star") String star, @Query("end") String end);

    /**
     *    获取教职工考勤信息（返回所有数据）
     * @param pid   人员ID
     * @param star  开始时间2019-01-10
     * @param end   结束时间2019-02-10
     * @return
     */
    @GET("api/Attention/GetTeachAttenDailyAsync")
    Observable<GetAttenDailyAsyncResponse> GetTeachAttenDailyAsync(@Query("pid") String pid, @Query("star") String star, @Query("end") String end);

    /**
     * 获取当前周时间
     */
    @GET("api/Live/GetCurentWeekTime")
    Observable<GetCurentWeekTimeResponse> GetCurentWeekTime(@Query("cameraId") String cameraId);

    /**
     * 审核人员
     */
    @PUT("api/Teacher/CheckPerson")
    Observable<CustomResponse> CheckPerson(@Query("relationId") String relationId, @Query("userId") String userId);

    /**
     * 获取学校信息
     */
    @GET("api/School/GetSchoolProfile")
    Observable<GetSchoolProfileResponse> GetSchoolProfile(@Query("schooId") String schooId);

    /**
     * 修改幼儿园简介
     */
    @POST("api/School/EditSchoolProfile")
    Observable<CustomResponse> EditSchoolProfile(@Body RequestBody params);

    /**
     * 获取用户学校列表
     */
    @GET("api/AdmAccount/GetUserSchools")
    Observable<GetUserSchoolResponse> GetUserSchools(@Query("name") String name);

    /**
     * 切换学校
     */
    @POST("api/AdmAccount/SwitchSchool")
    Observable<SwitchSchoolResponse> SwitchSchool(@Query("schoolId") String schoolId);

    /**
     * 获取人员记录
     */
    @GET("api/AdmSchool/GetPagePersonRecord")
    Observable<GetPagePersonRecordResponse> GetPagePersonRecord(@Query("schoolId") String schoolId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("personType") int personType, @Query("star") String star, @Query("end") String end);

        /**
         * 更新相册隐藏状态
         */
        @POST("api/Album/UpdateAlbumHide")
        Observable<CustomResponse> UpdateAlbumHide(@Query("type") int type, @Query("id") String id, @Query("IsHide") int IsHide);


    /**
     * 举报
     */
    @POST("api/AppContent/Report")
    Observable<CustomResponse3> AppContentReport(@Query("appContentId") String appContentId,
                                          @Query("phoneNumber") String phoneNumber,
                                          @Query("reason") String reason);


    /**************************************** 4. 课表风采 开始*******************************************/
    /**
     * 餐谱 根据获取一周食谱信息
     * @param date          日期
     * @return
     */
    @GET("api/Meal/GetWeekImage")
    Observable<WeekCookBookResponse> GetWeekImage(@Query("date") String date);

    /**
     * 餐谱  删除周食谱
     * @param date          日期
     * @return
     */
    @DELETE("api/Meal/DeleteWeekImage")
    Observable<WeekCookBookOperateResponse> DeleteWeekImage(@Query("date") String date);

    /**
     * 进入评论详情
     */
    @POST("api/Album/EnterCommentDetail")
    Observable<EnterCommentDetailResponse> EnterCommentDetail(@Query("commentId") String commentId,
                                                       @Query("pageSize") int pageSize
    );

    /**
     * 餐谱 获取周食谱课表
     *
     * @param date          日期
     * @return
     */
    @GET("api/Meal/GetMealDays")
    Observable<CookBookResponse> GetMealDays(@Query("date") String date);

    /**
     * 餐谱 获取周食谱课表
     *
     * @param date          日期
     * @return
     */
    @GET("api/Principal/GetMealDays")
    Observable<CookBookResponse> GetMealDays(@Query("schoolId") String schoolId,
                                      @Query("date") String date);

    /**
     * 修改餐食
     */
    @POST("api/Meal/EditMeal")
    Observable<CustomResponse> EditMeals(@Query("date") String date, @Query("mealTypeId") String mealTypeId, @Query("foodNames") String foodNames, @Query("files") String files);

    /**
     * 获取一周课程表
     *
     * @param classId 班级ID
     * @param type    周类别
     * @return
     */
    @GET("/api/LessonPlan/GetWeekLessonPlan")
    Observable<GetWeekLessonPlanResponse> GetWeekLessonPlan(@Query("classId") String classId, @Query("type") int type);

    /**
     * 课表风采 获取当前一周课程表图片
     *
     * @param classId 班级ID
     * @param date    日期
     * @return
     */
    @GET("api/LessonPlan/GetWeekPlanImage")
    Observable<CustomResponse2> GetWeekPlanImage(@Query("classId") String classId, @Query("date") String date);

    /**
     * 课表风采 设置一周课表图片
     *
     * @param classId 班级ID
     * @param date    日期
     * @return
     */
    @POST("api/LessonPlan/SetWeekPlanImage")
    Observable<CustomResponse> SetWeekPlanImage(@Query("classId") String classId,
                                         @Query("date") String date,
                                         @Query("imgUrl") String imgUrl);

    /**
     * 课表风采 编辑周课表
     *
     * @return
     */
    @POST("api/LessonPlan/EditWeekLessonPlan")
    Observable<CustomResponse> EditWeekLessonPlan(@Query("classId") String classId, @Body RequestBody params);

    /**
     * 课表风采 删除周课表
     *
     * @param date 日期
     * @return
     */
    @DELETE("api/LessonPlan/DeletePlanImage")
    Observable<CustomResponse> DeletePlanImage(@Query("date") String date);

    /**
     * 编辑餐点
     *
     * @return
     */
    @POST("api/Meal/EditMealPiontDL")
    Observable<CustomResponse> EditMealPiontDL(@Body RequestBody params);

    /**
     * 修改每日餐食
     *
     * @return
     */
    @PUT("api/Principal/EditDayMeals")
    Observable<CustomResponse> EditDayMeals(@Body RequestBody params);

    /**
     * 食谱统计
     *
     * @param schoolId 幼儿园id
     * @param date     日期
     * @return
     */
    @GET("api/Meal/GetDayNutrition")
    Observable<GetDayNutritionResponse> GetDayNutrition(@Query("schoolId") String schoolId,
                                                 @Query("date") String date);

    /************************************* 4. 课表风采 结束 ****************************************/

    /**************************************** 5. 成长足迹 开始****************************************/
    /**
     * 设置评论可见性
     */
    @POST("api/Album/SetComment")
    Observable<CustomResponse> SetComment(@Query("commentId") String commentId, @Query("visible") int visible);

    /**
     * 学生成长足迹详情
     */
    @GET("api/Album/GetComments")
    Observable<GetCommentsResponse> GetComments(@Query("pageIndex") int pageIndex,
                                         @Query("pageSize") int pageSize,
                                         @Query("albumOrVideoId") String albumOrVideoId);

    /**
     * 获取二级回复详情
     */
    @GET("api/Album/GetSubComments")
    Observable<GetSubCommentsResponse> GetSubComments(@Query("pageIndex") int pageIndex,
                                               @Query("pageSize") int pageSize,
                                               @Query("commentId") String commentId
    );

    /**
     * 获取上一个视频详情
     */
    @GET("api/Album/GetPrevVideoDetail")
    Observable<GetClassAlbumResponse> GetPrevVideoDetail(@Query("time") String time,
                                                  @Query("id") String id,
                                                  @Query("classId") String classId,
                                                  @Query("querykey") String querykey);

    /**
     * 获取下一个视频详情
     */
    @GET("api/Album/GetNextVideoDetail")
    Observable<GetClassAlbumResponse> GetNextVideoDetail(@Query("time") String time,
                                                  @Query("id") String id,
                                                  @Query("classId") String classId,
                                                  @Query("querykey") String querykey);

    /**
     * 获取下一个视频详情--校长
     */
    @GET("api/Album/GetNextVideoDetailPrin")
    Observable<GetClassAlbumResponse> GetNextVideoDetailPrin(@Query("type") int type,
                                                      @Query("time") String time,
                                                      @Query("id") String id,
                                                      @Query("publishId") String publishId,
                                                      @Query("querykey") String querykey);

    /**
     * 获取班级相册数据列表
     */
    @GET("api/Album/GetPageAlbum")
    Observable<AlbumResponse> GetPageAlbum(@Query("pageIndex") int pageIndex,
                                    @Query("pageSize") int pageSize,
                                    @Query("type") int type,
                                    @Query("classId") String classId,
                                    @Query("querykey") String querykey,
                                    @Query("star") String star,
                                    @Query("end") String end,
                                    @Query("onlyClass") int onlyClass,
                                    @Query("isHide") int isHide);

    /**
     * 获取班级相册数据列表--校长
     */
    @GET("api/Album/GetPageAlbumPrin")
    Observable<AlbumResponse> GetPageAlbumPrin(@Query("pageIndex") int pageIndex,
                                        @Query("pageSize") int pageSize,
                                        @Query("type") int type,
                                        @Query("publishId") String publishId,
                                        @Query("querykey") String querykey,
                                        @Query("star") String star,
                                        @Query("end") String end,
                                        @Query("isHide") int isHide,
                                        @Query("timeType") int timeType);

    /**
     * 获取班级相册
     */
    @GET("api/Album/GetClassAlbum")
    Observable<GetClassAlbumResponse> GetClassAlbum(@Query("commentId") String commentId);

    /**
     * 获取ClassLevel
     */
    @GET("api/Album/GetAlbumLevel")
    Observable<GetAlbumLevelResponse> GetAlbumLevel();

    /**
     * 根据标签获取相片
     */
    @GET("api/Album/GetPageClassAlbum")
    Observable<GetPageClassAlbumResponse> GetPageClassAlbum(@Query("classId") String classId,
                                                     @Query("pageIndex") int pageIndex,
                                                     @Query("pageSize") int pageSize,
                                                     @Query("tagId") String tagId);

    /**
     * 推送照片
     */
    @POST("api/Album/CreateAlyAlbum")
    Observable<CustomResponse> CreateAlyAlbum(@Body RequestBody params);

    /**
     * 获取班级学生成长相册列表
     */
    @GET("api/Album/GetClassStudentAlbum")
    Observable<GetClassStudentAlbumResponse> GetClassStudentAlbum(@Query("classId") String classId,
                                                           @Query("pageIndex") int pageIndex,
                                                           @Query("pageSize") int pageSize,
                                                           @Query("name") String name);

    /**
     * 获取学生成长列表
     */
    @GET("api/Album/GetStudentAlbum")
    Observable<GetStudentAlbumResponse> GetStudentAlbum(@Query("classId") String classId,
                                                 @Query("pageIndex") int pageIndex,
                                                 @Query("pageSize") int pageSize);

    /**
     * 根据Id删除照片/视频
     */
    @DELETE("api/Album/DeleteAlbumFile")
    Observable<CustomResponse> DeleteAlbumFile(@Query("Ids") String Ids,
                                        @Query("type") int type);

    /**
     * 照片/视频点赞
     */
    @POST("api/Album/LikeAlbum")
    Observable<CustomResponse> LikeAlbum(@Query("type") int type,
                                  @Query("id") String id,
                                  @Query("studentId") String studentId);

    /**
     * 推送视频
     */
    @POST("api/Album/CreateAlyVideo2")
    Observable<CustomResponse> CreateAlyVideo(@Body RequestBody params);

    /**
     * 生成视频上传凭证
     */
    @POST("api/AlyAlbum/CreateUploadVideoResponse")
    Observable<CreateUploadFileResponse> CreateUploadVideoResponse(@Query("title") String title,
                                                            @Query("fileName") String fileName,
                                                            @Query("coverURL") String coverURL);

    /**
     * 刷新视频上传凭证
     */
    @POST("api/AlyAlbum/RefreshUploadVideo")
    Observable<CreateUploadFileResponse> RefreshUploadVideo(@Query("videoId") String videoId);

    /**
     * 生成图片上传凭证 单张
     */
    @POST("api/AlyAlbum/CreateUploadImageResponse")
    Observable<CreateUploadFileResponse> CreateUploadImageResponse(@Query("imageExt") String imageExt);

    /**
     * 修改视频信息
     */
    @PUT("api/Album/UpdateAlyVideo")
    Observable<CustomResponse> UpdateAlyVideo(@Body RequestBody params);

    /**
     * 修改照片信息
     */
    @PUT("api/Album/UpdateAlyAlbum")
    Observable<CustomResponse> UpdateAlyAlbum(@Body RequestBody params);

    /**
     * 相册模板 获取任务学生
     */
    @GET("api/AlbumMade/GetPageAlbumStudent")
    Observable<GetPageAlbumModeStudentResponse> GetPageAlbumStudent(@Query("pageIndex") int pageIndex,
                                                             @Query("pageSize") int pageSize,
                                                             @Query("taskId") String taskId);

    /**
     * 相册模板 获取全部模板列表
     */
    @GET("api/AlbumMade/GetAlbumTemplateList")
    Observable<GetAlbumTemplateListResponse> GetAlbumTemplateList();

    /**
     * 相册模板获取加入任务
     */
    @POST("api/AlbumMade/AddTask")
    Observable<CustomResponse> AddTask(@Query("tempId") String tempId,
                                @Query("star") String star,
                                @Query("end") String end,
                                @Query("phoStar") String phoStar,
                                @Query("phoEnd") String phoEnd,
                                @Query("classId") String classId
    );

    /**
     * 相册模板  任务列表
     */
    @GET("api/AlbumMade/GetPageClassAlbumCounts")
    Observable<GetPageClassAlbumCountResponse> GetPageClassAlbumCounts(@Query("pageIndex") int pageIndex,
                                                                @Query("pageSize") int pageSize
    );

    /**
     * 获取学校文件数量
     */
    @GET("api/Album/GetSchoolFileCount")
    Observable<GetSchoolFileCountResponse> GetSchoolFileCount(@Query("ids") String ids);

    /**
     * 相册模板 删除任务
     */
    @DELETE("api/AlbumMade/DeleteTask")
    Observable<CustomResponse> DeleteTask(@Query("taskId") String taskId);

    /**
     * 相册模板 获取学校配置
     */
    @GET("api/AlbumMade/GetSchoolConfig")
    Observable<GetSchoolConfigResponse> GetSchoolConfig(@Query("schoolId") String schoolId);

    /**
     * 相册模板 设置学校配置
     */
    @POST("api/AlbumMade/SetSchoolConfig")
    @Multipart
    Observable<CustomResponse> SetSchoolConfig(@Query("schoolId") String schoolId,
                                        @Query("schoolFullName") String schoolFullName,
                                        @Part MultipartBody.Part imgFile,
                                        @Query("receiverName") String receiverName,
                                        @Query("receiverPhone") String receiverPhone,
                                        @Query("receiverArea") String receiverArea,
                                        @Query("receiverAddress") String receiverAddress,
                                        @Query("isRemoveVideo") int isRemoveVideo
            , @Part MultipartBody.Part QRCodes
            , @Part MultipartBody.Part GZHCodes
            , @Part MultipartBody.Part AppCodes
    );

    /**
     * 相册模板 获取相册页面
     */
    @GET("api/AlbumMade/GetAlbumPages")
    Observable<GetAlbumModePageResponse> GetAlbumPages(@Query("albumId") String albumId);

    /**
     * 相册模板 获取相册照片
     */
    @GET("api/AlbumMade/GetAlbumPhotos")
    Observable<GetAlbumPhotoPageResponse> GetAlbumPhotos(@Query("albumId") String albumId);

    /**
     * 相册模板 获取相册视频
     */
    @GET("api/AlbumMade/GetAlbumVideo")
    Observable<GetAlbumVideoResponse> GetAlbumVideo(@Query("albumId") String albumId);

    /**
     * 相册模板 获取学生文件
     */
    @GET("api/AlbumMade/GetPageStudentFile")
    Observable<GetPageStudentFileAlbumMadeResponse> GetPageStudentFile(@Query("albumId") String albumId,
                                                                @Query("studentId") String studentId,
                                                                @Query("pageIndex") int pageIndex,
                                                                @Query("pageSize") int pageSize,
                                                                @Query("star") String star,
                                                                @Query("end") String end);

    /**
     * 相册模板 保存相册页面
     */
    @POST("api/AlbumMade/SaveAlbumPage")
    Observable<CustomResponse> SaveAlbumPage(@Query("PageId") String PageId,
                                      @Query("imgPath") String imgPath);


    /**
     * 相册模板 获取相册制作人数
     */
    @GET("api/AlbumMade/GetAlbumMadeCounts")
    Observable<GetAlbumMadeCountResponse> GetAlbumMadeCounts();

    /**
     * 相册模板 保存相册信息
     */
    @POST("api/AlbumMade/SavePageInfo")
    Observable<CustomResponse> SavePageInfo(@Body RequestBody params);

    /**
     * 修改视频信息
     */
    @PUT("api/Album/UpdateVideo")
    Observable<CustomResponse> UpdateVideo(@Query("id") String id,
                                    @Query("title") String title,
                                    @Query("remark") String remark,
                                    @Query("classId") String classId,
                                    @Query("level") int level);

    /**
     * 获取上传相册标签
     */
    @GET("api/Album/GetUploadAlbumTag")
    Observable<GetAlbumTagResponse> GetUploadAlbumTag();

    /**
     * 获取相册标签
     */
    @GET("api/Album/GetAlbumTag")
    Observable<GetAlbumTagResponse> GetAlbumTag();

    /**
     * 视频浏览计数
     */
    @POST("api/Album/PointClassVideo")
    Observable<CustomResponse> PointClassVideo(@Query("videoId") String videoId);

    /**
     * 照片浏览计数
     */
    @PUT("api/Album/PointClassPhoto")
    Observable<CustomResponse> PointClassPhoto(@Query("pId") String pId);

    /****************************************** 5. 成长足迹 结束 ****************************************/


    /****************************************** 6. 我的 开始****************************************/
    /**
     * 更新老师个人信息
     */
    @PUT("api/AdmAccount/UpdateTeachMyInfo")
    Observable<CustomResponse> UpdateTeachMyInfo(@Body RequestBody params);

    /**
     * 删除我的通知
     */
    @DELETE("api/Message/DeleteNotice")
    Observable<CustomResponse> DeleteNotice(@Query("msgId") String msgId);

    /**
     * 系统公告详情
     */
    @GET("api/Message/GetSysNotice")
    Observable<GetNoticeResponse> GetSysNotice(@Query("id") String id);

    /**
     * 我的公告详情
     */
    @GET("api/Message/GetNotice")
    Observable<GetNoticeResponse> GetNotice(@Query("id") String id);

    /**
     * 获取考勤记录
     */
    @GET("api/Principal/GetAttendanceCounts")
    Observable<GetAttendanceCountsResponse> GetAttendanceCounts(@Query("schoolId") String schoolId,
                                                         @Query("star") String star,
                                                         @Query("end") String end);

    /**
     * 获取教师信息
     */
    @GET("api/AdmAccount/GetTeachMyInfo")
    Observable<GetTeachMyInfoResponse> GetTeachMyInfo(@Query("userId") String userId);

    /**
     * 获取我的公告
     */
    @GET("api/Message/GetPageMessage")
    Observable<MessageRecordResponse> GetPageMessage(@Query("userId") String userId,
                                              @Query("type") int type,
                                              @Query("pageIndex") int pageIndex,
                                              @Query("pageSize") int pageSize,
                                              @Query("isRead") int isRead,
                                              @Query("content") String content);

    /**
     * 获取我的公告V2
     */
    @GET("api/Message/GetPageMessageV2")
    Observable<MessageRecordResponse> GetPageMessageV2(@Query("type") int type,
                                                @Query("pageIndex") int pageIndex,
                                                @Query("pageSize") int pageSize,
                                                @Query("isRead") int isRead,
                                                @Query("content") String content,
                                                @Query("sendUserId") String sendUserId,
                                                @Query("approvalStatus") int approvalStatus);

    /**
     * 获取我的公告V2
     */
    @GET("api/Message/GetPageMessageV2")
    Observable<MessageRecordResponse> GetPageMessageV2(@Query("userId") String userId,
                                                @Query("type") int type,
                                                @Query("pageIndex") int pageIndex,
                                                @Query("pageSize") int pageSize,
                                                @Query("isRead") int isRead,
                                                @Query("content") String content);

    /**
     * 荣誉评分接口
     */
    @GET("api/Score/GetTeachScoreItem")
    Observable<GetTeachScoreItemResponse> GetTeachScoreItem();

    /**
     * 荣誉评分接口
     */
    @GET("api/Score/GetTeachScore")
    Observable<GetScoreResponse> GetTeachScore(@Query("userId") String userId,
                                        @Query("type") int type,
                                        @Query("date") String date);

    /**
     * 荣誉评分接口
     */
    @GET("api/Score/GetTeachCurenWeekScore")
    Observable<GetPageRankScoreResponse> GetTeachCurenWeekScore(@Query("pageIndex") int pageIndex,
                                                         @Query("pageSize") int pageSize);

    /**
     * 荣誉评分接口
     */
    @GET("api/Score/GetTeachCurenMonthScore")
    Observable<GetPageRankScoreResponse> GetTeachCurenMonthScore(@Query("pageIndex") int pageIndex,
                                                          @Query("pageSize") int pageSize);

    /**
     * 荣誉评分接口
     */
    @GET("api/Score/GetTeachWeekHistory")
    Observable<GetPageRankHistoryScoreResponse> GetTeachWeekHistory(@Query("pageIndex") int pageIndex,
                                                             @Query("pageSize") int pageSize);

    /**
     * 荣誉评分接口
     */
    @GET("api/Score/GetTeachMonthHistory")
    Observable<GetPageRankHistoryScoreResponse> GetTeachMonthHistory(@Query("pageIndex") int pageIndex,
                                                              @Query("pageSize") int pageSize);

    /**
     * 获取角色
     */
    @GET("api/Principal/GetRoles")
    Observable<GetTeachRoleResponse> GetRoles(@Query("schoolId") String schoolId);

    /**
     * 获取职位
     */
    @GET("api/AdmBase/GetTeachPosition")
    Observable<GetTeachPositionResponse> GetTeachPosition(@Query("schoolId") String schoolId);

    /**
     * 荣誉评分接口
     */
    @GET("api/Score/GetClassScore")
    Observable<GetScoreResponse> GetClassScore(@Query("classId") String classId,
                                        @Query("type") int type,
                                        @Query("date") String date);

    /**
     * 荣誉评分接口
     */
    @GET("api/Score/GetClassCurenWeekScore")
    Observable<GetPageRankScoreResponse> GetClassCurenWeekScore(@Query("pageIndex") int pageIndex,
                                                         @Query("pageSize") int pageSize);

    /**
     * 荣誉评分接口
     */
    @GET("api/Score/GetClassCurenMonthScore")
    Observable<GetPageRankScoreResponse> GetClassCurenMonthScore(@Query("pageIndex") int pageIndex,
                                                          @Query("pageSize") int pageSize);

    /**
     * 荣誉评分接口
     */
    @GET("api/Score/GetClassWeekHistory")
    Observable<GetPageRankHistoryScoreResponse> GetClassWeekHistory(@Query("pageIndex") int pageIndex,
                                                             @Query("pageSize") int pageSize);

    /**
     * 荣誉评分接口
     */
    @GET("api/Score/GetClassMonthHistory")
    Observable<GetPageRankHistoryScoreResponse> GetClassMonthHistory(@Query("pageIndex") int pageIndex,
                                                              @Query("pageSize") int pageSize);

    /**
     * 荣誉评分接口
     */
    @GET("api/Score/GetPageClassMonthScore")
    Observable<GetPageRankScoreResponse> GetPageClassMonthScore(@Query("date") String date,
                                                         @Query("pageIndex") int pageIndex,
                                                         @Query("pageSize") int pageSize);

    /**
     * 荣誉评分接口
     */
    @GET("api/Score/GetPageClassWeekScore")
    Observable<GetPageRankScoreResponse> GetPageClassWeekScore(@Query("date") String date,
                                                        @Query("pageIndex") int pageIndex,
                                                        @Query("pageSize") int pageSize);

    /**
     * 荣誉评分接口
     */
    @GET("api/Score/GetPageTeachWeekScore")
    Observable<GetPageRankScoreResponse> GetPageTeachWeekScore(@Query("date") String date,
                                                        @Query("pageIndex") int pageIndex,
                                                        @Query("pageSize") int pageSize);

    /**
     * 荣誉评分接口
     */
    @GET("api/Score/GetPageTeachMonthScore")
    Observable<GetPageRankScoreResponse> GetPageTeachMonthScore(@Query("date") String date,
                                                         @Query("pageIndex") int pageIndex,
                                                         @Query("pageSize") int pageSize);

    /****************************************** 6. 我的 结束****************************************/


    /**
     * 搜索歌曲
     */
    @POST("api/MusicLib/Search")
    Observable<GetSearchMusicResponse> Search(@Query("schoolId") String schoolId,
                                       @Query("pageIndex") int pageIndex,
                                       @Query("pageSize") int pageSize,
                                       @Query("singerOrMusicName") String singerOrMusicName);

    /**
     * 禁止家长发言
     */
    @POST("api/InstantMessage/ParentsForbidSendMsg")
    Observable<CustomResponse3> ParentsForbidSendMsg(@Query("groupId") String groupId,
                                              @Query("shutUpTime") long shutUpTime);

    /**
     * 获取分享链接
     */
    @GET("api/AppContent/GetShareUrl")
    Observable<CustomResponse2> AppContentGetShareUrl(@Query("appContentId") String appContentId);


    /**
     * Sends the key as a single query pair and reads the answer from the shared CustomResponse2
     * wrapper. Retrofit percent-encodes the value, so characters such as & or = inside the key
     * cannot split it into extra pairs.
     */
    @GET("api/AlyAlbum/GetOssOriUrl")
    Observable<CustomResponse2> GetOssOriUrl(@Query("key") String key);

    /**
     * 获取图片
     */
    @GET("api/AppContent/GetImgs")
    Observable<AppContentGetImgsResponse> AppContentGetImgs(@Query("appType") int appType);

    /**
     * 获取分类列表
     */
    @GET("api/AppContent/GetCategoryList")
    Observable<GetCategoryListResponse> GetCategoryList(@Query("appType") int appType);

    /**
     * 搜索内容
     */
    @POST("api/AppContent/Search")
    Observable<AppContentSearchResponse> AppContentSearch(@Query("pageIndex") int pageIndex,
                                                   @Query("pageSize") int pageSize,
                                                   @Query("appType") int appType,
                                                   @Query("isDelicate") Integer isDelicate,
                                                   @Query("categoryId") String categoryId,
                                                   @Query("keyWord") String keyWord
    );

    /**
     * 点赞
     */
    @POST("api/AppContent/Like")
    Observable<CustomResponse3> AppContentLike(@Query("appContentId") String appContentId);

    /**
     * 获取随机内容
     */
    @GET("api/AppContent/GetRandomContents")
    Observable<GetRandomContentsResponse> GetRandomContents(@Query("appType") int appType);

    /**
     * 获取内容详情
     */
    @GET("api/AppContent/GetContentDetail")
    Observable<GetContentDetailResponse> GetContentDetail(@Query("appContentId") String appContentId);

    /**
     * 获取公告海报
     */
    @GET("api/Poster/GetNoticePosters")
    Observable<MessageBgResponse> GetPagePoster(@Query("pageIndex") int pageIndex,
                                         @Query("pageSize") int pageSize
    );

    /**
     * 获取默认公告图片
     */
    @GET("api/Poster/GetDefaultNoticeImg")
    Observable<CustomResponse2> GetDefaultNoticeImg();

    /**
     * 获取默认海报
     */
    @GET("api/Message/GetDefaultPoster")
    Observable<CustomResponse2> GetDefaultPoster();

    /**
     * 公告状态 查询
     */
    @GET("api/Message/GetNoticeApprovalType")
    Observable<CustomResponse3> GetNoticeApprovalType();

    /**
     * 获取封面
     */
    @GET("api/Poster/GetAppCoverUri")
    Observable<CustomResponse2> GetAppCoverPoster(@Query("appType") int appType
            , @Query("mbOsType") int mbOsType
    );

    /**
     * 更新相册展示状态
     */
    @POST("api/Album/UpdateAlbumDisplay")
    Observable<CustomResponse> UpdateAlbumDisplay(@Query("type") int type,
                                           @Query("id") String id,
                                           @Query("isDisplay") int isDisplay
    );


    /**
     * 健康接口 健康记录
     */
    @GET("api/Health/GetPageHealthRecordApp")
    Observable<GetPageHealthRecordResponse> GetPageHealthRecord(@Query("classId") String classId, @Query("type") int type, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("date") String date);

    /**
     * 健康接口 健康统计
     */
    @GET("api/Health/GetHealthCount")
    Observable<GetHealthCountResponse> GetHealthCount(@Query("type") int type, @Query("date") String date, @Query("classId") String classId);

    /**
     * 健康接口 全部班级健康统计
     */
    @GET("api/Health/GeAllClassHealthCount")
    Observable<GeAllClassHealthCountResponse> GeAllClassHealthCount(@Query("type") int type, @Query("date") String date);

    /**
     * 健康接口 学生健康记录
     */
    @GET("api/Health/GetStudentHealthRecord")
    Observable<GetStudentHealthRecordResponse> GetStudentHealthRecord(@Query("studentId") String studentId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("star") String star, @Query("end") String end);

    /**
     * 首页考勤接口 考勤情况
     */
    @GET("api/Attention/GetTeachAttCount2")
    Observable<GetTeachAttCountResponse> GetTeachAttCount(@Query("date") String date);

    /**
     * 首页考勤接口 考勤班级
     */
    @GET("api/Attention/GetClassAttCount")
    Observable<GetClassAttCountResponse> GetClassAttCount(@Query("classId") String classId, @Query("date") String date);

    /**
     * 首页考勤接口 考勤列表
     */
    @GET("api/Attention/GetPageAttendStudent")
    Observable<GetPageAttendStudentResponse> GetPageAttendStudent(@Query("classId") String classId, @Query("date") String date, @Query("type") int type, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 首页考勤接口 教师考勤列表
     */
    @GET("api/Attention/GetPageAttendTeach2")
    Observable<GetPageAttendTeachResponse> GetPageAttendTeach(@Query("date") String date, @Query("type") int type, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 考勤详情 请假详情
     */
    @GET("api/Attention/GetLeaveDetail")
    Observable<GetLeaveDetailResponse> GetLeaveDetail(@Query("studentId") String studentId, @Query("date") String date);

    /**
     * 设置出勤
     */
    @POST("api/Attention/SetStudentInOut")
    Observable<CustomResponse> SetStudentInOut(@Query("studentId") String studentId, @Query("type") int type, @Query("date") String date);

    /**
     * 设置请假
     */
    @POST("api/Attention/SetStudentLeave")
    Observable<CustomResponse> SetStudentLeave(@Query("studentId") String studentId, @Query("date") String date);

    /**
     * 取消出勤
     */
    @POST("api/Attention/CancelStudentInOut")
    Observable<CustomResponse> CancelStudentInOut(@Query("studentId") String studentId, @Query("type") int type, @Query("date") String date);

    /**
     * 取消请假
     */
    @POST("api/Attention/CancelStudentLeave")
    Observable<CustomResponse> CancelStudentLeave(@Query("studentId") String studentId, @Query("date") String date);

    /**
     * 获取教师请假详情
     */
    @GET("api/Attention/GetTeachLeaveDetail")
    Observable<GetTeachLeaveDetailResponse> GetTeachLeaveDetail(@Query("id") String id);

    /**
     * 获取班级考勤统计
     */
    @GET("api/Attention/GetPageClassAttCount")
    Observable<GetPageClassAttCountResponse> GetPageClassAttCount(@Query("date") String date, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 审批教师请假
     */
    @PUT("api/Principal/CheckLeave")
    Observable<CustomResponse> TeacherCheckLeave(@Query("leaveId") String leaveId, @Query("userId") String userId, @Query("status") int status, @Query("reason") String reason);

    /**
     * 审批学生请假
     */
    @PUT("api/Teacher/CheckLeave")
    Observable<CustomResponse> StudentCheckLeave(@Query("leaveId") String leaveId, @Query("userId") String userId, @Query("status") int status, @Query("reason") String reason);

    @DELETE("api/Teacher/DeletePersonStudent")
    Observable<CustomResponse> DeletePersonStudent(@Query("relationId") String relationId);

    /**
     * 删除请假
     */
    @DELETE("api/Leave/DeleteTeachLeave")
    Observable<CustomResponse> DeleteTeachLeave(@Query("leaveId") String leaveId);

    /**
     * 老师申请加班
     */
    @POST("api/Leave/AddWorkExtra")
    Observable<CustomResponse> AddWorkExtra(@Body RequestBody params);

    /**
     * 删除加班
     */
    @DELETE("api/Leave/DeleteWorkExtra")
    Observable<CustomResponse> DeleteWorkExtra(@Query("wId") String wId);

    /**
     * 撤销加班
     */
    @PUT("api/Leave/CancelWorkExtra")
    Observable<CustomResponse> CancelWorkExtra(@Query("wId") String wId);

    /**
     * 老师审批加班
     */
    @PUT("api/Leave/CheckWorkExtra")
    Observable<CustomResponse> CheckWorkExtra(@Query("wId") String wId, @Query("userId") String userId, @Query("status") int status, @Query("reason") String reason);

    /**
     * 加班详情
     */
    @GET("api/Leave/GetWorkExtraDetail")
    Observable<GetWorkExtraDetailResponse> GetWorkExtraDetail(@Query("id") String id, @Query("messageId") String messageId);

    /**
     * 撤销教师请假
     */
    @PUT("api/Leave/CancelTeachLeave")
    Observable<CustomResponse> CancelTeachLeave(@Query("leaveId") String leaveId);

    /********************************* 请假 结束*********************************************/
    /**
     * 确认公告
     */
    @Multipart
    @POST("api/Message/ConfirmNotice")
    Observable<CustomResponse> ConfirmNotice(@Query("notieceId") String notieceId
            , @Part List<MultipartBody.Part> imgFiles
    );

    /**
     * 发布公告V3
     **/
    @Multipart
    @POST("api/Message/AddNoticeV3")
    Observable<CustomResponse> AddNoticeV3(@Query("conType") int conType
            , @Query("targetType") int targetType
            , @Query("confirmType") int confirmType
            , @Query("classId") String classId
            , @Query("coverUrl") String coverUrl
            , @Query("approvalUserId") String approvalUserId
            , @Part MultipartBody.Part titlePart
            , @Part MultipartBody.Part contentPart
            , @Part MultipartBody.Part uriPart
            , @Part MultipartBody.Part uriImgsPart
            , @Part List<MultipartBody.Part> imgFiles
    );

    @Multipart
    @POST("api/Message/AddNoticeV3")
    Observable<CustomResponse> AddNoticeV3(@Query("conType") int conType
            , @Query("targetType") int targetType
            , @Query("confirmType") int confirmType
            , @Query("classId") String classId
            , @Query("coverUrl") String coverUrl
            , @Query("approvalUserId") String approvalUserId
            , @Part MultipartBody.Part titlePart
            , @Part MultipartBody.Part contentPart
            , @Part MultipartBody.Part uriPart
            , @Part MultipartBody.Part uriImgsPart
    );

    /**
     * 发布公告
     */
    @Multipart
    @POST("api/Message/AddNoticeV2")
    Observable<CustomResponse> AddNoticeV2(@Query("conType") int conType
            , @Query("title") String title
            , @Query("targetType") int targetType
            , @Query("confirmType") int confirmType
            , @Query("uri") String uri
            , @Query("classId") String classId
            , @Query("coverUrl") String coverUrl
            , @Query("approvalUserId") String approvalUserId
            , @Part MultipartBody.Part body1
            , @Part MultipartBody.Part body2
            , @Part List<MultipartBody.Part> imgFiles
    );

    /**
     * 发布公告1
     */
    @Multipart
    @POST("api/Message/AddNoticeV2")
    Observable<CustomResponse> AddNoticeV2(@Query("conType") int conType
            , @Query("title") String title
            , @Query("targetType") int targetType
            , @Query("confirmType") int confirmType
            , @Query("uri") String uri
            , @Query("classId") String classId
            , @Query("coverUrl") String coverUrl
            , @Query("approvalUserId") String approvalUserId
            , @Part MultipartBody.Part body1
            , @Part MultipartBody.Part body2
    );

    /**
     * 获取未读消息数
     */
    @GET("api/Message/GetNRMsgCount")
    Observable<MessageCountResponse> GetNRMsgCount(@Query("userId") String userId, @Query("type") int type);

    /**
     * 上传错误日志
     */
    @POST("api/AdmBase/UpErrLog")
    Observable<CustomResponse> UpErrLog (@Body RequestBody params);

    /**
     * 上传客户端信息
     */
    @POST("api/AdmBase/UpClientInfo")
    Observable<CustomResponse> UpClientInfo (@Body RequestBody params);

    /**
     * 终端是否存在
     */
    @GET("api/AppFrame/TerminalExisted")
    Observable<CustomResponse> TerminalExisted(@Query("type") int type);

    /**
     * 绑定人员卡
     */
    @POST("api/IcCard/BindPersonLicense")
    Observable<CustomResponse> BindPersonLicense(@Query("icCardNumber") String icCardNumber,
                                          @Query("schoolId") String schoolId,
                                          @Query("userId") String userId,
                                          @Query("studentId") String studentId);

    /**
     * 解绑人员卡
     */
    @POST("api/IcCard/UnbindPersonLicense")
    Observable<CustomResponse> UnbindPersonLicense(@Query("icCardNumber") String icCardNumber,
                                            @Query("schoolId") String schoolId);

    /**
     * 公告接收人
     */

    @GET("api/Message/GetNoticeReceivers")
    Observable<GetNoticeReceiversResponse> GetNoticeReceivers(
                                                           @Query("pageIndex") int pageIndex,
                                                            @Query("pageSize") int pageSize,
                                                            @Query("msgId") String msgId,
                                                            @Query("status") int status,
                                                            @Query("isConfirm") int isConfirm);

    /**
     * 调查任务列表
     */

    @GET("api/Survey/GetPageSurveyTask2")
    Observable<GetPageSurveyTaskResponse> GetPageSurveyTask(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("classId") String classId,
            @Query("approvalStatus") int approvalStatus);

    @POST("api/Attention/AddAttentBill")
    Observable<CustomResponse> AddAttentBill(@Query("personId") String personId, @Query("date") String date, @Query("type") int type,
                                      @Query("newTime") String newTime, @Query("reason") String reason, @Query("approvalUserId") String approvalUserId);

    /**
     * Posts a RequestBody the caller built, without conversion. Its media type and bytes come
     * entirely from how the caller created it, so this interface fixes no JSON shape.
     */
    @POST("api/AdmBase/AddClass")
    Observable<CustomResponse> AddClass(@Body RequestBody params);

    /**
     * Album comment create, with the comment text in the URL, not a body. Retrofit percent-encodes
     * it, so non-ASCII text goes out as its UTF-8 bytes in %XX form. A null parentCommentId drops
     * that key. The result is CustomResponse2 rather than the plain CustomResponse most creates
     * return.
     */
    @POST("api/Album/AddComment")
    Observable<CustomResponse2> AddComment(@Query("content") String content, @Query("albumOrVideoId") String albumOrVideoId,
                                    @Query("parentCommentId") String parentCommentId);

    /**
     * Same Java name as the album AddComment, but it posts to a path under api/Survey. The
     * compiler picks this overload because its only argument is a RequestBody, so passing the
     * wrong argument kind changes which endpoint is hit.
     */
    @POST("api/Survey/AddComment")
    Observable<CustomResponse2> AddComment(@Body RequestBody params);

    /**
     * Combines a raw body with two query pairs in one POST. A null parentCommentId removes only
     * that key and classId stays. Unlike the album version, the comment content here travels in
     * the body.
     */
    @POST("api/LetterBox/AddComment")
    Observable<CustomResponse2> AddCommentLetter(@Body RequestBody params, @Query("classId") String classId,
                                          @Query("parentCommentId") String parentCommentId);

    /**
     * Query-only POST to the feedback path, so the four values, content included, sit in the URL
     * and the body is empty. The key comes from the annotation text, clientype as written;
     * renaming the Java parameter changes nothing on the wire.
     */
    @POST("api/FeedBack/AddFeedBack")
    Observable<CustomResponse> AddFeedBack(@Query("clientype") int clientype, @Query("versonNumber") String versonNumber,
                                    @Query("mobileModel") String mobileModel, @Query("content") String content);

    /**
     * Multipart overload of the same feedback path. The four texts still go in the query and only
     * the images become parts. A null or empty list leaves no parts, and OkHttp refuses to build a
     * multipart body with none, so feedback without images must use the plain overload.
     */
    @Multipart
    @POST("api/FeedBack/AddFeedBack")
    Observable<CustomResponse> AddFeedBack(@Query("clientype") int clientype, @Query("versonNumber") String versonNumber,
                                    @Query("mobileModel") String mobileModel, @Query("content") String content, @Part List<MultipartBody.Part> imgFiles);

    /**
     * Posts a caller-built body under api/Parent and returns only the generic CustomResponse. Any
     * created id or detail must be read from that wrapper's fields.
     */
    @POST("api/Parent/AddFeedMedicine")
    Observable<CustomResponse> AddFeedMedicine(@Body RequestBody params);

    /**
     * Body-only create whose payload format is fixed by the caller. UpdateIntended and
     * VisitIntended post to the same api/Intended path family.
     */
    @POST("api/Intended/AddIntended")
    Observable<CustomResponse> AddIntended(@Body RequestBody params);

    /**
     * Posts under api/Parent/AddLeave. AddMyLeave below posts to api/Teacher/AddLeave, so the last
     * path segment alone does not pick the endpoint.
     */
    @POST("api/Parent/AddLeave")
    Observable<CustomResponse> AddLeave(@Body RequestBody params);

    /**
     * The Java name differs from the path segment AddLeave, and only the api/Teacher prefix
     * separates this call from the parent variant above. Both take just a RequestBody, so the
     * compiler cannot catch a swap.
     */
    @POST("api/Teacher/AddLeave")
    Observable<CustomResponse> AddMyLeave(@Body RequestBody params);

    /**
     * Principal notice create through a raw body. Its result is CustomResponse, while AddNoticeNew
     * returns CustomResponse2.
     */
    @POST("api/Principal/AddNotice")
    Observable<CustomResponse> AddNotice(@Body RequestBody params);

    /**
     * Body-only notice create that returns the CustomResponse2 wrapper instead of CustomResponse.
     * Callers reading a result value must use that class's fields.
     */
    @POST("api/Message/AddNoticeNew")
    Observable<CustomResponse2> AddNoticeNew(@Body RequestBody params);

    /**
     * Posts a caller-built patrol record body. GetPagePatrolRecord and GetPatrolRecord read from
     * the same api/Patrol prefix.
     */
    @POST("api/Patrol/AddPatrolRecord")
    Observable<CustomResponse> AddPatrolRecord(@Body RequestBody params);

    /**
     * Query-only version: name, cellphone and relation all go in the URL, and a null one is
     * dropped rather than sent empty. The body is empty.
     */
    @POST("api/Parent/AddPerantUser")
    Observable<CustomResponse> AddPerantUser(@Query("studentId") String studentId, @Query("name") String name,
                                      @Query("cellphone") String cellphone, @Query("relation") String relation);

    /**
     * Same Java name as the query version above but a different path, api/AdmSchool. The compiler
     * chooses it when the single argument is a RequestBody.
     */
    @POST("api/AdmSchool/AddPerantUser")
    Observable<CustomResponse> AddPerantUser(@Body RequestBody params);

    /**
     * The Java name does not match the path: it posts to api/Parent/AddPerson, while AddPerson
     * earlier posts to api/Principal/AddPerson. Both take a single RequestBody.
     */
    @POST("api/Parent/AddPerson")
    Observable<CustomResponse> AddFeederPerson(@Body RequestBody params);

    /**
     * Mixes a query pair and a body in one POST: albumId identifies the target in the URL, and the
     * photos payload is the caller-built body.
     */
    @POST("api/AlbumMade/AddPhotos")
    Observable<CustomResponse> AddPhotos(@Query("albumId") String albumId, @Body RequestBody params);

    /**
     * Posts a student record body under api/Teacher. UpdateStudent and UpdateStudentImg later use
     * PUT on the same prefix.
     */
    @POST("api/Teacher/AddStudent")
    Observable<CustomResponse> AddStudent(@Body RequestBody params);

    /**
     * Body-only POST to AdmSchool. The New variant below is a separate path, and nothing here
     * converts between their payloads.
     */
    @POST("api/AdmSchool/AddStudentParent")
    Observable<CustomResponse> AddStudentParent(@Body RequestBody params);

    /**
     * Distinct endpoint from AddStudentParent that differs only by its path suffix. Both take one
     * RequestBody, so switching between them is purely a choice of method.
     */
    @POST("api/AdmSchool/AddStudentParentNew")
    Observable<CustomResponse> AddStudentParentNew(@Body RequestBody params);

    /**
     * Posts a survey task body. The result is the generic CustomResponse, so a created task id, if
     * any, comes back only through that wrapper.
     */
    @POST("api/Survey/AddSurveyTaskNew")
    Observable<CustomResponse> AddSurveyTaskNew(@Body RequestBody params);

    /**
     * Two query pairs and an empty body. A null tag is dropped from the URL rather than sent as an
     * empty string.
     */
    @POST("api/Survey/AddTaskTag")
    Observable<CustomResponse> AddTaskTag(@Query("schoolId") String schoolId, @Query("tag") String tag);

    @POST("api/InstantMessage/AddTencentImGroupAndMember")
    Observable<CustomResponse> AddTencentImGroupAndMember(@Query("groupId") String groupId);

    /**
     * Posts a caller-built body under api/AdmBase. Its format is defined wholly by the RequestBody
     * passed in.
     */
    @POST("api/AdmBase/AddVoiceRecord")
    Observable<CustomResponse> AddVoiceRecord(@Body RequestBody params);

    /**
     * Single query pair POST with an empty body. refundSign is passed through unchanged apart from
     * URL encoding.
     */
    @POST("api/Parent/ApplyRefund1")
    Observable<CustomResponse> ApplyRefund1(@Query("refundSign") String refundSign);

    /**
     * Approval call: the int status is always in the URL, so 0 is sent as status=0, while a null
     * reason is omitted.
     */
    @POST("api/Attention/ApprovalAttendBill")
    Observable<CustomResponse> ApprovalAttendBill(@Query("aId") String aId, @Query("status") int status, @Query("reason") String reason);

    /**
     * The query key comes from the annotation text, notieceId as written, and is what the server
     * receives. Editing the annotation string changes the request, but renaming the Java parameter
     * does not.
     */
    @POST("api/Message/ApprovalNotice")
    Observable<CustomResponse> ApprovalNotice(@Query("notieceId") String notieceId, @Query("status") int status,
                                       @Query("reason") String reason);

    /**
     * Same three-value shape as the other approval calls (id, int status, reason), aimed at
     * api/Survey. Status is always sent.
     */
    @POST("api/Survey/ApprovalTask")
    Observable<CustomResponse> ApprovalTask(@Query("taskId") String taskId, @Query("status") int status, @Query("reason") String reason);

    /**
     * No parameters and an empty POST body; the request depends only on the path and whatever the
     * client adds to every call. The result is CustomResponse3.
     */
    @POST("api/Album/ArchiveMyComments")
    Observable<CustomResponse3> ArchiveMyComments();

    /**
     * Parameterless POST like ArchiveMyComments, returning CustomResponse3. The two differ only by
     * path.
     */
    @POST("api/Album/ArchiveMyLikeLogs")
    Observable<CustomResponse3> ArchiveMyLikeLogs();

    /**
     * Three-value overload of BindingPerson. It shares its path with the six-value overload below,
     * and the compiler picks between them by argument count.
     */
    @POST("api/Parent/BindingPerson")
    Observable<CustomResponse> BindingPerson(@Query("userId") String userId, @Query("cellphone") String cellphone,
                                      @Query("relation") String relation);

    /**
     * Six-value overload on the same path. Here the second String is personId, not cellphone, so
     * the URL keys differ from the three-value form even though both begin with userId.
     */
    @POST("api/Parent/BindingPerson")
    Observable<CustomResponse> BindingPerson(@Query("userId") String userId, @Query("personId") String personId,
                                      @Query("relation") String relation, @Query("licenseKey") String licenseKey, @Query("type") int type,
                                      @Query("enableDate") String enableDate);

    /**
     * Different path, under api/AdmAccount, despite the similar name. It sends only userId and
     * personId.
     */
    @POST("api/AdmAccount/BindingPerson")
    Observable<CustomResponse> BindingPerson2(@Query("userId") String userId, @Query("personId") String personId);

    /**
     * Same trailing four values as the six-value BindingPerson, but keyed by studentId and posted
     * to AdmSchool. The int type is always sent.
     */
    @POST("api/AdmSchool/BindingPersonStudent")
    Observable<CustomResponse> BindingPersonStudent(@Query("studentId") String studentId, @Query("personId") String personId,
                                             @Query("relation") String relation, @Query("licenseKey") String licenseKey, @Query("type") int type,
                                             @Query("enableDate") String enableDate);

    /**
     * Parameterless POST with an empty body. Which account it acts on is not given by any argument
     * here.
     */
    @POST("api/AdmAccount/CancelAccount")
    Observable<CustomResponse> CancelAccount();

    /**
     * All ids go in one studentIds string. How several ids are joined is up to the caller;
     * Retrofit only percent-encodes the text, so a comma-joined list stays one query value.
     */
    @PUT("api/AdmSchool/CancelDeleteStudent")
    Observable<CustomResponse> CancelDeleteStudent(@Query("studentIds") String studentIds);

    /**
     * PUT with three query pairs and an empty body. The int status is always present and a null
     * date is dropped.
     */
    @PUT("api/Appointment/CheckAppointment")
    Observable<CustomResponse> CheckAppointment(@Query("id") String id, @Query("status") int status, @Query("date") String date);

    /**
     * Declared as GET, so its three values travel only in the query. The int status is always
     * sent.
     */
    @GET("api/AdmSchool/CheckUserStudent")
    Observable<CustomResponse> CheckUserStudent(@Query("userId") String userId, @Query("reId") String reId, @Query("status") int status);

    /**
     * Returns GetFeederStatusResponse although the path names approval statistics. The class named
     * here decides how the reply is parsed.
     */
    @GET("api/Principal/ClassApprovalStatistics")
    Observable<GetFeederStatusResponse> ClassApprovalStatistics(@Query("schoolId") String schoolId);

    /**
     * One schoolId query pair. The reply parses into the lower-case-named response class imported
     * above.
     */
    @GET("api/Principal/ClassAttendanceStatistics")
    Observable<getClassAttendanceStatisticsResponse> ClassAttendanceStatistics(@Query("schoolId") String schoolId);

    /**
     * PUT carrying only feedMedicineId in the query; Retrofit supplies an empty body because PUT
     * requires one.
     */
    @PUT("api/Teacher/ConfirmFeedMedicine")
    Observable<CustomResponse> ConfirmFeedMedicine(@Query("feedMedicineId") String feedMedicineId);

    /**
     * The int num is sent as is, e.g. num=3. Nothing here checks its range, so 0 or a negative
     * value reaches the server unchanged.
     */
    @POST("api/AlyAlbum/CreateUploadImagesResponse")
    Observable<CreateUploadImageResponse> CreateUploadImagesResponse(@Query("num") int num);

    /**
     * Overloads the three-String CreateUploadVideoResponse with a different path and return class.
     * A single int argument selects this one, which returns CreateUploadImageResponse.
     */
    @POST("api/AlyAlbum/CreateUploadVideosResponse")
    Observable<CreateUploadImageResponse> CreateUploadVideoResponse(@Query("num") int num);

    /**
     * DELETE keyed by a capital-I Id, as written in the annotation. That spelling, not the Java
     * name, is what goes into the URL.
     */
    @DELETE("api/Parent/DelFeedMedicine")
    Observable<CustomResponse> DelFeedMedicine(@Query("Id") String Id);

    /**
     * DELETE with a single Id pair. DelFeedMedicine above uses the same key spelling on a
     * different path.
     */
    @DELETE("api/Parent/DelLeave")
    Observable<CustomResponse> DelLeave(@Query("Id") String Id);

    @DELETE("api/Parent/DeleteBindingStudent")
    Observable<CustomResponse> DeleteBindingStudent(@Query("reId") String reId);

    /**
     * Removes by classId through the query. AddClass, which creates, posts a body to the same
     * api/AdmBase prefix.
     */
    @DELETE("api/AdmBase/DeleteClass")
    Observable<CustomResponse> DeleteClass(@Query("classId") String classId);

    /**
     * Single albumId query pair on a DELETE; the result is only the generic CustomResponse.
     */
    @DELETE("api/Album/DeleteClassAlbum")
    Observable<CustomResponse> DeleteClassAlbum(@Query("albumId") String albumId);

    /**
     * Album comment delete. The Letter and Survey variants below differ only by path prefix and
     * take the same commentId key.
     */
    @DELETE("api/Album/DeleteComment")
    Observable<CustomResponse> DeleteComment(@Query("commentId") String commentId);

    /**
     * Same commentId key as the album delete, under api/LetterBox. The Java name suffix is what
     * keeps these apart.
     */
    @DELETE("api/LetterBox/DeleteComment")
    Observable<CustomResponse> DeleteCommentLetter(@Query("commentId") String commentId);

    /**
     * Survey-prefixed twin of the comment deletes, identical in parameters.
     */
    @DELETE("api/Survey/DeleteComment")
    Observable<CustomResponse> DeleteCommentSurvey(@Query("commentId") String commentId);

    /**
     * Lower-case id key on a DELETE, unlike the capital Id used by the api/Parent deletes.
     */
    @DELETE("api/Intended/DeleteIntended")
    Observable<CustomResponse> DeleteIntended(@Query("id") String id);

    /**
     * Two query pairs on a DELETE. A null personId drops that key, leaving only userId in the URL.
     */
    @DELETE("api/Parent/DeletePersonRelation")
    Observable<CustomResponse> DeletePersonRelation(@Query("userId") String userId, @Query("personId") String personId);

    @HTTP(hasBody = true, method = "DELETE", path = "api/Album/DeletePhotoFile")
    Observable<CustomResponse> DeletePhotoFile(@Body RequestBody params);

    /**
     * Query-only DELETE keyed by taskId, on the same api/Survey prefix as AddSurveyTaskNew.
     */
    @DELETE("api/Survey/DeleteSurveyTask")
    Observable<CustomResponse> DeleteSurveyTask(@Query("taskId") String taskId);

    /**
     * Removes a tag by id. AddTaskTag above creates tags by schoolId and text instead.
     */
    @DELETE("api/Survey/DeleteTaskTag")
    Observable<CustomResponse> DeleteTaskTag(@Query("id") String id);

    /**
     * The int quantity is written as decimal text, e.g. 5 gives quantity=5. No limit is applied
     * here.
     */
    @POST("api/SchoolLicense/GenerateLicenseKeys")
    Observable<CustomResponse> GenerateLicenseKeys(@Query("quantity") int quantity, @Query("schoolId") String schoolId);

    /**
     * Parameterless POST whose result arrives in CustomResponse2. The body is empty.
     */
    @POST("api/InstantMessage/GenerateUserSig")
    Observable<CustomResponse2> GenerateUserSig();

    /**
     * Paged read: both ints are always sent, and a null classId is dropped. Example: (1, 10, null)
     * gives GetALLComments?pageIndex=1&pageSize=10.
     */
    @GET("api/Album/GetALLComments")
    Observable<GetALLCommentsResponse> GetALLComments(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                               @Query("classId") String classId);

    /**
     * Two String query pairs on a GET; either is omitted from the URL when null.
     */
    @GET("api/Attention/GetAbnormalAttentType")
    Observable<GetAbnormalAttentTypeResponse> GetAbnormalAttentType(@Query("personId") String personId, @Query("date") String date);

    /**
     * The int getNationalPhone is always sent; 0 goes out as getNationalPhone=0, so it cannot be
     * left out.
     */
    @GET("api/Parent/GetAgentPhoneNumber")
    Observable<GetAgentPhoneNumberResponse> GetAgentPhoneNumber(@Query("schoolId") String schoolId,
                                                         @Query("getNationalPhone") int getNationalPhone);

    /**
     * Returns GetClassAlbumResponse, the same class as GetClassAlbum and the previous/next video
     * calls, keyed here by type and id.
     */
    @GET("api/Album/GetAlbumDetail")
    Observable<GetClassAlbumResponse> GetAlbumDetail(@Query("type") int type, @Query("id") String id);

    /**
     * Parameterless GET returning its own parameter class.
     */
    @GET("api/AlyAlbum/GetAlbumFileParms")
    Observable<GetAlbumFileParmsResponse> GetAlbumFileParms();

    /**
     * Parameterless GET under api/Advance.
     */
    @GET("api/Advance/GetAllScheduls")
    Observable<GetAllSchedulsResponse> GetAllScheduls();

    /**
     * Detail read by a single id pair.
     */
    @GET("api/Appointment/GetAppointmentDetail")
    Observable<GetAppointmentDetailResponse> GetAppointmentDetail(@Query("id") String id);

    /**
     * Read side of the approval settings. UpdateApprovalSeting later writes them with PUT and a
     * body, using the same path spelling.
     */
    @GET("api/Principal/GetApprovalSeting")
    Observable<GetApprovalSettingResponse> GetApprovalSeting();

    /**
     * Date and studentId as query pairs; a null date is omitted.
     */
    @GET("api/BusTrack/GetBusImageRecord")
    Observable<GetBusImageRecordResponse> GetBusImageRecord(@Query("date") String date, @Query("studentId") String studentId);

    /**
     * Posts to the BusTrack path, unlike GetBusTrail, which uses the BusRecord path with the same
     * last segment and returns the same class. The int type is always sent.
     */
    @GET("api/BusTrack/GetBusLocTrail")
    Observable<GetBusLocTrailResponse> GetBusLocTrail(@Query("studentId") String studentId, @Query("date") String date,
                                               @Query("type") int type);

    /**
     * Returns MyLocationResponse, the class shared with GetDownLocation and GetLastLocation.
     */
    @GET("api/BusRecord/GetBusLocation")
    Observable<MyLocationResponse> GetBusLocation(@Query("busId") String busId);

    /**
     * Single schoolId pair parsed into GetBusStatusResponse.
     */
    @GET("api/Principal/GetBusStatistic")
    Observable<GetBusStatusResponse> GetBusStatistic(@Query("schoolId") String schoolId);

    /**
     * Bus student list filtered by classId only.
     */
    @GET("api/BusRecord/GetBusStudent")
    Observable<GetBusStudentResponse> GetBusStudent(@Query("classId") String classId);

    /**
     * Lists terminals for a school under the BusTrack path.
     */
    @GET("api/BusTrack/GetBusTerminal")
    Observable<GetBusTerminalResponse> GetBusTerminal(@Query("schoolId") String schoolId);

    /**
     * The Java name differs from its path segment GetBusLocTrail. It shares the result class with
     * GetBusLocTrail but takes only busId.
     */
    @GET("api/BusRecord/GetBusLocTrail")
    Observable<GetBusLocTrailResponse> GetBusTrail(@Query("busId") String busId);

    /**
     * schoolId-only GET under api/InstantMessage.
     */
    @GET("api/InstantMessage/GetClassInfos")
    Observable<GetClassInfosResponse> GetClassInfos(@Query("schoolId") String schoolId);

    /**
     * Single taskId pair.
     */
    @GET("api/Survey/GetClassTaskState")
    Observable<GetClassTaskStateResponse> GetClassTaskState(@Query("taskId") String taskId);

    /**
     * The key is commentId even though the result is class video data, matching GetClassAlbum's
     * key.
     */
    @GET("api/Album/GetClassVideo")
    Observable<GetClassVideoResponse> GetClassVideo(@Query("commentId") String commentId);

    /**
     * Survey overload of GetComments. It is selected by having a single String argument and
     * returns GetSurveyCommentsResponse, not GetCommentsResponse.
     */
    @GET("api/Survey/GetComments")
    Observable<GetSurveyCommentsResponse> GetComments(@Query("stateId") String stateId);

    /**
     * Same paging triple as GetALLComments, under api/LetterBox, and reuses GetCommentsResponse
     * from the album GetComments.
     */
    @GET("api/LetterBox/GetComments")
    Observable<GetCommentsResponse> GetCommentsLetter(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                               @Query("classId") String classId);

    /**
     * Adds an int num to the usual class, page and date range. Like the page values, num is always
     * sent.
     */
    @GET("api/Album/GetDateClassFile")
    Observable<GetDateStudentFileResponse> GetDateClassFile(@Query("classId") String classId, @Query("pageIndex") int pageIndex,
                                                     @Query("pageSize") int pageSize, @Query("star") String star, @Query("end") String end, @Query("num") int num);

    /**
     * Class, page and date range; the null dates drop out of the query.
     */
    @GET("api/Album/GetDateClassVideo")
    Observable<GetDateClassVideoResponse> GetDateClassVideo(@Query("classId") String classId, @Query("pageIndex") int pageIndex,
                                                     @Query("pageSize") int pageSize, @Query("star") String star, @Query("end") String end);

    /**
     * Per-student date-grouped files, sharing GetDateStudentFileResponse with several class-level
     * calls.
     */
    @GET("api/Album/GetDateStudentFile")
    Observable<GetDateStudentFileResponse> GetDateStudentFile(@Query("studentId") String studentId, @Query("pageIndex") int pageIndex,
                                                       @Query("pageSize") int pageSize, @Query("star") String star, @Query("end") String end);

    /**
     * studentId and date pairs; returns the shared MyLocationResponse.
     */
    @GET("api/BusRecord/GetDownLocation")
    Observable<MyLocationResponse> GetDownLocation(@Query("studentId") String studentId, @Query("date") String date);

    /**
     * Lookup by cellphone only; a null cellphone yields a request with no query at all.
     */
    @GET("api/AdmBase/GetExitAdmUser")
    Observable<GetExitAdmUserResponse> GetExitAdmUser(@Query("cellphone") String cellphone);

    /**
     * Three String pairs in the order schoolId, cellphone, personId. Swapping two arguments
     * compiles silently because all three are Strings.
     */
    @GET("api/AdmAccount/GetExitPerson")
    Observable<GetExitPersonResponse> GetExitPerson(@Query("schoolId") String schoolId, @Query("cellphone") String cellphone,
                                             @Query("personId") String personId);

    /**
     * Shares schoolId and cellphone with GetExitPerson but uses the api/Parent path and returns
     * FeederConfirmResponse.
     */
    @GET("api/Parent/GetExitPersons")
    Observable<FeederConfirmResponse> GetExitPersons(@Query("schoolId") String schoolId, @Query("cellphone") String cellphone);

    /**
     * Single id pair under api/HelpFeedback, not the api/FeedBack path used by AddFeedBack.
     */
    @GET("api/HelpFeedback/GetFeedBackDetail")
    Observable<GetFeedBackDetailResponse> GetFeedBackDetail(@Query("id") String id);

    /**
     * Takes both id and messageId; either is omitted when null.
     */
    @GET("api/Parent/GetFeedMedicineDetail")
    Observable<GetMedicineFeedDetailResponse> GetFeedMedicineDetail(@Query("id") String id, @Query("messageId") String messageId);

    /**
     * The path starts with a slash, so Retrofit resolves it from the host root and drops any path
     * segments of the base URL, unlike the relative paths here. grade is an Integer, so null omits
     * it: (s, null) gives /api/AdmBase/GetGradeClasses?schoolId=s.
     */
    @GET("/api/AdmBase/GetGradeClasses")
    Observable<GetGradeClassesResponse> GetGradeClasses(@Query("schoolId") String schoolId, @Query("grade") Integer grade);

    /**
     * Single groupId pair under api/InstantMessage.
     */
    @GET("api/InstantMessage/GetGroupDetails")
    Observable<GetGroupDetailsResponse> GetGroupDetails(@Query("groupId") String groupId);

    /**
     * Multipart POST whose two list inputs travel as parts while schoolId stays in the query. If
     * both parts are null, no parts remain and building the multipart body fails.
     */
    @Multipart
    @POST("api/InstantMessage/GetGroupListInfo")
    Observable<GetGroupListInfoResponse> GetGroupListInfo(@Query("schoolId") String schoolId, @Part MultipartBody.Part groupIdsPart,
                                                   @Part MultipartBody.Part keywordPart);

    /**
     * Java name GetGroups, path GetGroupAndUser. The int type is always sent; classId and name
     * drop out when null.
     */
    @GET("api/InstantMessage/GetGroupAndUser")
    Observable<GetGroupsResponse> GetGroups(@Query("schoolId") String schoolId, @Query("type") int type, @Query("classId") String classId,
                                     @Query("name") String name);

    /**
     * Parameterless GET whose reply is parsed into HelpListResponse.
     */
    @GET("api/Principal/GetHelper")
    Observable<HelpListResponse> GetHelper();

    /**
     * The key is IntId, as written, shared with VisitIntended.
     */
    @GET("api/Intended/GetIntend")
    Observable<GetIntendResponse> GetIntend(@Query("IntId") String IntId);

    /**
     * Parameterless count read under api/Intended.
     */
    @GET("api/Intended/GetIntendCounts")
    Observable<GetIntendCountsResponse> GetIntendCounts();

    /**
     * Only the int type is sent, and it is always present.
     */
    @GET("api/Intended/GetIntendedGroup")
    Observable<GetIntendedGroupResponse> GetIntendedGroup(@Query("type") int type);

    /**
     * Single terminalId pair under BusTrack, returning the shared location class.
     */
    @GET("api/BusTrack/GetLastLocation")
    Observable<MyLocationResponse> GetLastLocation(@Query("terminalId") String terminalId);

    /**
     * The path ends in GetLiveAuth2 while the Java name drops the 2. Both ints, vType and quality,
     * are always sent.
     */
    @GET("api/Live/GetLiveAuth2")
    Observable<GetLiveAuthResponse> GetLiveAuth(@Query("cameraId") String cameraId, @Query("vType") int vType, @Query("quality") int quality);

    /**
     * Single markId pair under api/Survey.
     */
    @GET("api/Survey/GetMarkDetail")
    Observable<GetMarkDetailResponse> GetMarkDetail(@Query("markId") String markId);

    /**
     * schoolId-only read under SchoolLicense.
     */
    @GET("api/SchoolLicense/GetModeConfig")
    Observable<GetModeConfigResponse> GetModeConfig(@Query("schoolId") String schoolId);

    /**
     * Same six parameters and result class as GetDateClassFile; only the path differs, so the two
     * are interchangeable at the call site.
     */
    @GET("api/Album/GetMonthClassFile")
    Observable<GetDateStudentFileResponse> GetMonthClassFile(@Query("classId") String classId, @Query("pageIndex") int pageIndex,
                                                      @Query("pageSize") int pageSize, @Query("star") String star, @Query("end") String end, @Query("num") int num);

    /**
     * Parameterless GET under api/BaseData.
     */
    @GET("api/BaseData/GetMqttAccount")
    Observable<GetMqttAccountResponse> GetMqttAccount();

    /**
     * Parameterless GET returning the music list class.
     */
    @GET("api/AppMusic/GetMusicList")
    Observable<GetMusicListResponse> GetMusicList();

    /**
     * Paged read returning GetUnReadReplyPointResponse. GetMyLikeLogs uses the same class, so one
     * parser serves both lists.
     */
    @GET("api/Album/GetMyComments")
    Observable<GetUnReadReplyPointResponse> GetMyComments(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * Twin of GetMyComments, with the same two ints and result class on a different path.
     */
    @GET("api/Album/GetMyLikeLogs")
    Observable<GetUnReadReplyPointResponse> GetMyLikeLogs(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * Single classId pair under api/Live.
     */
    @GET("api/Live/GetMyLive")
    Observable<GetMyLiveResponse> GetMyLive(@Query("classId") String classId);

    /**
     * Paged read plus an int state, all three always sent.
     */
    @GET("api/Parent/GetMyOrderLogs1")
    Observable<GetMyOrderLogs1Response> GetMyOrderLogs1(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                                 @Query("state") int state);

    /**
     * The Java name swaps word order against the path GetPageMyGateRecord. The result class is
     * shared by all four gate record calls.
     */
    @GET("api/Teacher/GetPageMyGateRecord")
    Observable<GetPageGateRecordListResponse> GetMyPageGateRecord(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                                           @Query("star") String star, @Query("end") String end);

    /**
     * studentId-only read under BusRecord.
     */
    @GET("api/BusRecord/GetMyStation")
    Observable<MyStationResponse> GetMyStation(@Query("studentId") String studentId);

    /**
     * V2 of GetNRMsgCount with the same userId and int type. GetNoReadMsgCount also returns
     * MessageCountResponse.
     */
    @GET("api/Message/GetNRMsgCountV2")
    Observable<MessageCountResponse> GetNRMsgCountV2(@Query("userId") String userId, @Query("type") int type);

    /**
     * Album-side count returned in CustomResponse3.
     */
    @GET("api/Album/GetNewCommentCount")
    Observable<CustomResponse3> GetNewCommentCount(@Query("classId") String classId);

    /**
     * LetterBox twin of GetNewCommentCount, identical in parameters and result class.
     */
    @GET("api/LetterBox/GetNewCommentCount")
    Observable<CustomResponse3> GetNewCommentCountLetter(@Query("classId") String classId);

    /**
     * Paged album comments filtered by classId; a null classId is dropped.
     */
    @GET("api/Album/GetNewComments")
    Observable<GetNewCommentsResponse> GetNewComments(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                               @Query("classId") String classId);

    /**
     * A third unread-count path taking the same (userId, int type) pair and result class as
     * GetNRMsgCount and GetNRMsgCountV2.
     */
    @GET("api/Message/GetNoReadMsgCount")
    Observable<MessageCountResponse> GetNoReadMsgCount(@Query("userId") String userId, @Query("type") int type);

    /**
     * Parameterless GET under api/Message.
     */
    @GET("api/Message/GetNoticeTemplates")
    Observable<GetNoticeTemplatesResponse> GetNoticeTemplates();

    /**
     * Single cameraId pair under LiveWatch.
     */
    @GET("api/LiveWatch/GetOnlineUsers")
    Observable<GetOnlineUsersResponse> GetOnlineUsers(@Query("cameraId") String cameraId);

    /**
     * Four String pairs starting with orderName. All are Strings, so argument order is checked
     * only by the caller.
     */
    @GET("api/Order_Principal/GetOrderClassDatas")
    Observable<GetOrderClassDatasResponse> GetOrderClassDatas(@Query("orderName") String orderName, @Query("schoolId") String schoolId,
                                                       @Query("orderBeginDate") String orderBeginDate, @Query("orderEndDate") String orderEndDate);

    /**
     * Same order-name and date pair as GetOrderClassDatas, but keyed by classId instead of
     * schoolId.
     */
    @GET("api/Order_Principal/GetOrderClassDetail")
    Observable<GetOrderClassDetailResponse> GetOrderClassDetail(@Query("classId") String classId, @Query("orderName") String orderName,
                                                         @Query("orderBeginDate") String orderBeginDate, @Query("orderEndDate") String orderEndDate);

    /**
     * Paged read with schoolId and maxDate. A null maxDate omits that key while the page ints
     * stay.
     */
    @GET("api/Order_Principal/GetOrderGroupDatas")
    Observable<GetOrderGroupDatasResponse> GetOrderGroupDatas(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                                       @Query("schoolId") String schoolId, @Query("maxDate") String maxDate);

    /**
     * The int type is always sent. The V2 path below takes the same argument and returns the same
     * class.
     */
    @GET("api/BaseData/GetOssInfo")
    Observable<GetOssInfoResponse> GetOssInfo(@Query("type") int type);

    /**
     * Identical signature and result class to GetOssInfo; only the path suffix V2 differs.
     */
    @GET("api/BaseData/GetOssInfoV2")
    Observable<GetOssInfoResponse> GetOssInfoV2(@Query("type") int type);

    /**
     * albumId and page pair, parsed into GetPageAlbumPhotoResponse.
     */
    @GET("api/Album/GetPageAlbumPhoto")
    Observable<GetPageAlbumPhotoResponse> GetPageAlbumPhoto(@Query("albumId") String albumId, @Query("pageIndex") int pageIndex,
                                                     @Query("pageSize") int pageSize);

    /**
     * Five values, all ints except none: pageIndex, pageSize, type, status and isMy are always
     * sent, so each filter has a value even when 0.
     */
    @GET("api/Leave/GetPageApprovalItem")
    Observable<GetPageApprovalItemResponse> GetPageApprovalItem(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                                         @Query("type") int type, @Query("status") int status, @Query("isMy") int isMy);

    /**
     * Same result class as GetAttendanceCounts, with paging and a key filter added; a null key is
     * left out.
     */
    @GET("api/Principal/GetPageAttendanceCounts")
    Observable<GetAttendanceCountsResponse> GetPageAttendanceCounts(@Query("schoolId") String schoolId, @Query("pageIndex") int pageIndex,
                                                             @Query("pageSize") int pageSize, @Query("star") String star, @Query("end") String end, @Query("key") String key);

    /**
     * BusRecord version, keyed by studentId and a date range. It overloads the BusTrack version by
     * parameter types.
     */
    @GET("api/BusRecord/GetPageBusRecord")
    Observable<GetPageBusRecordResponse> GetPageBusRecord(@Query("studentId") String studentId, @Query("pageIndex") int pageIndex,
                                                   @Query("pageSize") int pageSize, @Query("star") String star, @Query("end") String end);

    /**
     * Same Java name as the BusRecord call but with parameters (String, String, int, int, int), so
     * the compiler picks it by argument types. It returns a different class.
     */
    @GET("api/BusTrack/GetPageBusRecord")
    Observable<GetPageBusRecordForBusTrackResponse> GetPageBusRecord(@Query("terminalId") String terminalId, @Query("date") String date,
                                                              @Query("type") int type, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * AlbumMade overload of GetPageClassAlbum. Its (int, int, String) parameters differ from the
     * Album version's (String, int, int, String), which is how Java tells them apart.
     */
    @GET("api/AlbumMade/GetPageClassAlbum")
    Observable<GetPageClassAlbumModeResponse> GetPageClassAlbum(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                                         @Query("classId") String classId);

    /**
     * Class files in a date range, sharing GetPageStudentFileResponse with GetPageNotSortingFile
     * and the Album GetPageStudentFile.
     */
    @GET("api/Album/GetPageClassFile")
    Observable<GetPageStudentFileResponse> GetPageClassFile(@Query("classId") String classId, @Query("pageIndex") int pageIndex,
                                                     @Query("pageSize") int pageSize, @Query("star") String star, @Query("end") String end);

    /**
     * Paging ints only, always sent.
     */
    @GET("api/Album/GetPageClassFileCount")
    Observable<GetPageClassFileCountResponse> GetPageClassFileCount(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * Paging plus classId; returns the date-grouped file class.
     */
    @GET("api/Album/GetPageClassStudentAlbum")
    Observable<GetDateStudentFileResponse> GetPageClassStudentAlbum(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                                             @Query("classId") String classId);

    /**
     * The int isNet is always present, so it cannot be left out by passing nothing; className
     * drops out when null.
     */
    @GET("api/AdmBase/GetPageClassTerminal")
    Observable<GetClassTerminalResponse> GetPageClassTerminal(@Query("schoolId") String schoolId, @Query("pageIndex") int pageIndex,
                                                       @Query("pageSize") int pageSize, @Query("className") String className, @Query("isNet") int isNet);

    /**
     * Class video page over a date range, with its own result class.
     */
    @GET("api/Album/GetPageClassVideo")
    Observable<GetPageClassVideoResponse> GetPageClassVideo(@Query("classId") String classId, @Query("pageIndex") int pageIndex,
                                                     @Query("pageSize") int pageSize, @Query("star") String star, @Query("end") String end);

    /**
     * Only the int clientype is sent, spelled as in AddFeedBack. The result parses into
     * RecycleRecordResponse.
     */
    @GET("api/FeedBack/GetPageFeedBack")
    Observable<RecycleRecordResponse> GetPageFeedBack(@Query("clientype") int clientype);

    /**
     * Seven values. The int status is always sent, and the Strings studentName, code and classId
     * are omitted when null.
     */
    @GET("api/AdmSchool/GetPageHistoryStudent")
    Observable<GetPageHistoryStudentResponse> GetPageHistoryStudent(@Query("schoolId") String schoolId, @Query("pageIndex") int pageIndex,
                                                             @Query("pageSize") int pageSize, @Query("studentName") String studentName, @Query("code") String code,
                                                             @Query("status") int status, @Query("classId") String classId);

    /**
     * Paging ints only, under api/Intended.
     */
    @GET("api/Intended/GetPageIntend")
    Observable<GetPageIntendResponse> GetPageIntend(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * The path ends with a slash, which stays in the URL before the query and sets this path apart
     * from the other GetPageLeave paths.
     */
    @GET("api/Parent/GetPageLeave/")
    Observable<LeaveRecordResponse> GetPageLeave(@Query("studentId") String studentId, @Query("pageIndex") int pageIndex,
                                          @Query("pageSize") int pageSize, @Query("star") String star, @Query("end") String end);

    /**
     * Principal overload sharing the GetPageLeave name with the Parent call. The extra pName,
     * leaveId and int status parameters let the compiler choose it.
     */
    @GET("api/Principal/GetPageLeave")
    Observable<TeacherLeaveRecordResponse> GetPageLeave(@Query("schoolId") String schoolId, @Query("pageIndex") int pageIndex,
                                                 @Query("pageSize") int pageSize, @Query("star") String star, @Query("end") String end, @Query("pName") String pName,
                                                 @Query("leaveId") String leaveId, @Query("status") int status);

    /**
     * The key studenName is written as in the annotation and is sent that way. The result class is
     * shared with the teacher leave calls.
     */
    @GET("api/Leave/GetPageLeave")
    Observable<LeaveManageResponse> GetPageLeaveStudent(@Query("classId") String classId, @Query("pageIndex") int pageIndex,
                                                 @Query("pageSize") int pageSize, @Query("star") String star, @Query("end") String end,
                                                 @Query("studenName") String studenName, @Query("status") int status);

    /**
     * Paged own leaves by userId and date range; the int status is always sent.
     */
    @GET("api/Teacher/GetPageLeave")
    Observable<LeaveManageResponse> GetPageMyLeave(@Query("userId") String userId, @Query("pageIndex") int pageIndex,
                                            @Query("pageSize") int pageSize, @Query("star") String star, @Query("end") String end, @Query("status") int status);

    /**
     * Date-grouped view of unsorted files; same parameters as GetPageNotSortingFile but a
     * different result class.
     */
    @GET("api/Album/GetPageNotSortingDateFile")
    Observable<GetDateStudentFileResponse> GetPageNotSortingDateFile(@Query("classId") String classId, @Query("pageIndex") int pageIndex,
                                                              @Query("pageSize") int pageSize, @Query("star") String star, @Query("end") String end);

    /**
     * Flat page of unsorted files, parsed with the same class as GetPageClassFile.
     */
    @GET("api/Album/GetPageNotSortingFile")
    Observable<GetPageStudentFileResponse> GetPageNotSortingFile(@Query("classId") String classId, @Query("pageIndex") int pageIndex,
                                                          @Query("pageSize") int pageSize, @Query("star") String star, @Query("end") String end);

    /**
     * Page plus date range, with no other filter.
     */
    @GET("api/Patrol/GetPagePatrolRecord")
    Observable<GetPagePatrolRecordResponse> GetPagePatrolRecord(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                                         @Query("star") String star, @Query("end") String end);

    /**
     * The path keeps a trailing slash. studentIds is one string for any number of ids; its joining
     * format is left to the caller.
     */
    @GET("api/Parent/GetPagePickRecord/")
    Observable<FeederRecordListResponse> GetPagePickRecord(@Query("studentIds") String studentIds, @Query("pageIndex") int pageIndex,
                                                    @Query("pageSize") int pageSize, @Query("personId") String personId, @Query("personName") String personName,
                                                    @Query("star") String star, @Query("end") String end);

    /**
     * Teacher overload of GetPageStudent with four parameters. The Principal version takes five
     * and a different key set (schoolId, name), so the argument count selects the path.
     */
    @GET("api/Teacher/GetPageStudent")
    Observable<StudentListResponse> GetPageStudent(@Query("classId") String classId, @Query("pageIndex") int pageIndex,
                                            @Query("pageSize") int pageSize, @Query("studentName") String studentName);

    /**
     * Album version, (String, int, int, String, String). The AlbumMade GetPageStudentFile takes
     * albumId and studentId first and returns a different class.
     */
    @GET("api/Album/GetPageStudentFile")
    Observable<GetPageStudentFileResponse> GetPageStudentFile(@Query("studentId") String studentId, @Query("pageIndex") int pageIndex,
                                                       @Query("pageSize") int pageSize, @Query("star") String star, @Query("end") String end);

    /**
     * Same parameters and result class as GetPageLeaveStudent, including the studenName key, but
     * posted to api/Teacher instead of api/Leave.
     */
    @GET("api/Teacher/GetPageStudentLeave")
    Observable<LeaveManageResponse> GetPageStudentLeave(@Query("classId") String classId, @Query("pageIndex") int pageIndex,
                                                 @Query("pageSize") int pageSize, @Query("star") String star, @Query("end") String end,
                                                 @Query("studenName") String studenName, @Query("status") int status);

    /**
     * Paging plus an int status, all three always sent.
     */
    @GET("api/Appointment/GetPageTeachAppointment")
    Observable<GetPageTeachAppointmentResponse> GetPageTeachAppointment(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                                                 @Query("status") int status);

    /**
     * Date range with a key filter; a null key is left out while both page ints are sent.
     */
    @GET("api/Attention/GetPageTeachAttCounts")
    Observable<GetPageTeachAttCountsResponse> GetPageTeachAttCounts(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                                             @Query("star") String star, @Query("end") String end, @Query("key") String key);

    /**
     * Date first, then int status and paging; status cannot be left out.
     */
    @GET("api/Attention/GetPageTeachAttendBill")
    Observable<GetPageTeachAttendBillResponse> GetPageTeachAttendBill(@Query("date") String date, @Query("status") int status,
                                                               @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * Eight values, with ints status and isMy always present and pName dropped when null.
     */
    @GET("api/Leave/GetPageTeachLeave")
    Observable<TeacherLeaveRecordResponse> GetPageTeachLeave(@Query("schoolId") String schoolId, @Query("pageIndex") int pageIndex,
                                                      @Query("pageSize") int pageSize, @Query("star") String star, @Query("end") String end, @Query("pName") String pName,
                                                      @Query("status") int status, @Query("isMy") int isMy);

    /**
     * Shares its path with GetTeacherPageGateRecord but filters by personName instead of personId.
     */
    @GET("api/Principal/GetPageTeacherGateRecord")
    Observable<GetPageGateRecordListResponse> GetPageTeacherGateRecord(@Query("schoolId") String schoolId,
                                                                @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("star") String star, @Query("end") String end,
                                                                @Query("personName") String personName);

    /**
     * Paging plus id, classId and querykey Strings, each omitted when null.
     */
    @GET("api/Album/GetPageVideo")
    Observable<GetVideoPage2Response> GetPageVideo(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                            @Query("id") String id, @Query("classId") String classId, @Query("querykey") String querykey);

    /**
     * Paged visitor list with a date range and name filter.
     */
    @GET("api/AdmSchool/GetPageVisitor")
    Observable<GetPageVisitorResponse> GetPageVisitor(@Query("schoolId") String schoolId, @Query("pageIndex") int pageIndex,
                                               @Query("pageSize") int pageSize, @Query("star") String star, @Query("end") String end, @Query("name") String name);

    /**
     * Page plus date range, under api/Warn.
     */
    @GET("api/Warn/GetPageWarnRecord")
    Observable<GetPageWarnRecordResponse> GetPageWarnRecord(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                                     @Query("star") String star, @Query("end") String end);

    /**
     * Seven values; the int status is always sent, and pName and checkUserId drop out when null.
     */
    @GET("api/Leave/GetPageWorkExtra")
    Observable<OvertimeWorkManageResponse> GetPageWorkExtra(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                                     @Query("star") String star, @Query("end") String end, @Query("pName") String pName, @Query("status") int status,
                                                     @Query("checkUserId") String checkUserId);

    /**
     * Parameterless GET under api/Album returning a page-data class.
     */
    @GET("api/Album/GetParentAppMessagePageData")
    Observable<GetParentAppMessagePageDataResponse> GetParentAppMessagePageData();

    /**
     * schoolId and classId pairs under LiveWatch.
     */
    @GET("api/LiveWatch/GetParentWatchTimes")
    Observable<GetParentWatchTimesResponse> GetParentWatchTimes(@Query("schoolId") String schoolId, @Query("classId") String classId);

    /**
     * The only method here whose result class comes from the model.bean package rather than
     * model.response.
     */
    @GET("api/Patrol/GetPatrolRecord")
    Observable<GetPatrolRecordDetailResponse> GetPatrolRecord(@Query("rId") String rId);

    /**
     * Six filters with userId first; null names or classId drop out, while the page ints remain.
     */
    @GET("api/Teacher/GetPersonCheckList")
    Observable<FeederListResponse> GetPersonCheckList(@Query("userId") String userId, @Query("pageIndex") int pageIndex,
                                               @Query("pageSize") int pageSize, @Query("personName") String personName, @Query("studentName") String studentName,
                                               @Query("classId") String classId);

    /**
     * Three String pairs, classId, cameraId and studentId, in that order.
     */
    @GET("api/LiveLike/GetPraisedTeacherList")
    Observable<GetPraisedTeacherListResponse> GetPraisedTeacherList(@Query("classId") String classId, @Query("cameraId") String cameraId,
                                                             @Query("studentId") String studentId);

    /**
     * userId-only read returning GetAppAlbumVMResponse.
     */
    @GET("api/Album/GetPrincipalAppAlbumVM")
    Observable<GetAppAlbumVMResponse> GetPrincipalAppAlbumVM(@Query("userId") String userId);

    /**
     * schoolId-only GET under api/AdmBase.
     */
    @GET("api/AdmBase/GetPrinciples")
    Observable<GetPrinciplesResponse> GetPrinciples(@Query("schoolId") String schoolId);

    /**
     * Single date pair; a null date leaves the URL without a query.
     */
    @GET("api/Attention/GetSchoolAttCount")
    Observable<GetSchoolAttCountResponse> GetSchoolAttCount(@Query("date") String date);

    /**
     * Only the int appType is sent, and it is always present.
     */
    @GET("api/ScreenChat/GetScreenChatContentList")
    Observable<GetScreenChatContentListResponse> GetScreenChatContentList(@Query("appType") int appType);

    /**
     * cameraId and beginTime pairs; the time text is passed unchanged apart from percent-encoding.
     */
    @GET("api/ScreenChat/GetScreenChatLogs")
    Observable<GetScreenChatLogsResponse> GetScreenChatLogs(@Query("cameraId") String cameraId, @Query("beginTime") String beginTime);

    /**
     * Overload of GetSmsCode on the api/Account path. The extra int type is what selects it over
     * the AdmAccount version, which takes two Strings.
     */
    @GET("api/Account/GetSmsCode")
    Observable<GetSmsCodeResponse> GetSmsCode(@Query("strUser") String strUser, @Query("sign") String sign, @Query("type") int type);

    /**
     * classId plus paging; returns the student album list class.
     */
    @GET("api/Album/GetStudentAlbumList")
    Observable<GetStudentAlbumListResponse> GetStudentAlbumList(@Query("classId") String classId, @Query("pageIndex") int pageIndex,
                                                         @Query("pageSize") int pageSize);

    /**
     * Same order-name and date trio as the order class calls, keyed by studentId.
     */
    @GET("api/Order_Principal/GetStudentOrderDetail")
    Observable<GetStudentOrderDetailResponse> GetStudentOrderDetail(@Query("studentId") String studentId,
                                                             @Query("orderName") String orderName, @Query("orderBeginDate") String orderBeginDate, @Query("orderEndDate") String orderEndDate);

    /**
     * Per-student gate records, sharing GetPageGateRecordListResponse with the teacher and
     * own-record calls.
     */
    @GET("api/Parent/GetPageGateRecord")
    Observable<GetPageGateRecordListResponse> GetStudentPageGateRecord(@Query("studentId") String studentId,
                                                                @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("star") String star, @Query("end") String end);

    /**
     * Same path and argument as GetStudentParentsNew; only the result class differs.
     */
    @GET("api/Parent/GetStudentParents")
    Observable<GetStudentParentsResponse> GetStudentParents(@Query("studentId") String studentId);

    /**
     * Sends the identical request as GetStudentParents but parses the reply into
     * GetFamiliesResponse. Choosing between the two picks only the parsing class.
     */
    @GET("api/Parent/GetStudentParents")
    Observable<GetFamiliesResponse> GetStudentParentsNew(@Query("studentId") String studentId);

    /**
     * studentId and date for a single survey.
     */
    @GET("api/Survey/GetStudentSurvey")
    Observable<GetStudentSurveyResponse> GetStudentSurvey(@Query("studentId") String studentId, @Query("date") String date);

    /**
     * studentId and a star/end range returning survey days.
     */
    @GET("api/Survey/GetStudentSurveyDays")
    Observable<GetStudentSurveyDaysResponse> GetStudentSurveyDays(@Query("studentId") String studentId, @Query("star") String star,
                                                           @Query("end") String end);

    /**
     * LetterBox twin of GetSubComments, with the same key order (page, size, commentId) and the
     * same result class.
     */
    @GET("api/LetterBox/GetSubComments")
    Observable<GetSubCommentsResponse> GetSubCommentsLetter(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                                     @Query("commentId") String commentId);

    /**
     * classId-only detail read under api/Survey.
     */
    @GET("api/Survey/GetSurveyClassDetail")
    Observable<GetClassSurveyDetailResponse> GetSurveyClassDetail(@Query("classId") String classId);

    /**
     * schoolId-only list of survey classes.
     */
    @GET("api/Survey/GetSurveyClassList")
    Observable<ClassSurveyInfoResponse> GetSurveyClassList(@Query("schoolId") String schoolId);

    /**
     * Single taskId pair.
     */
    @GET("api/Survey/GetSurveyTask")
    Observable<GetSurveyTaskResponse> GetSurveyTask(@Query("taskId") String taskId);

    /**
     * Lists tags by schoolId; AddTaskTag and DeleteTaskTag maintain them.
     */
    @GET("api/Survey/GetTaskTags")
    Observable<GetTaskTagsResponse> GetTaskTags(@Query("schoolId") String schoolId);

    /**
     * Same result class as GetAttendanceStatistics, but keyed by userId under api/Teacher.
     */
    @GET("api/Teacher/GetTchAttenStatistics")
    Observable<GetMyAttendanceResponse> GetTchAttenStatistics(@Query("userId") String userId, @Query("star") String star,
                                                       @Query("end") String end);

    /**
     * leaveId and messageId pairs, returning GetNewLeaveDetailResponse.
     */
    @GET("api/Leave/GetTchLeaveDetail")
    Observable<GetNewLeaveDetailResponse> GetTchLeaveDetail(@Query("leaveId") String leaveId, @Query("messageId") String messageId);

    /**
     * Same path as GetPageTeacherGateRecord but sends personId instead of personName, with its
     * parameters in a different order; both are Strings, so call sites must match this order.
     */
    @GET("api/Principal/GetPageTeacherGateRecord")
    Observable<GetPageGateRecordListResponse> GetTeacherPageGateRecord(@Query("schoolId") String schoolId,
                                                                @Query("personId") String personId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                                                @Query("star") String star, @Query("end") String end);

    /**
     * schoolId-only read of today's teacher status.
     */
    @GET("api/Attention/GetTodayTeachArrive")
    Observable<GetTeacherStatusResponse> GetTodayTeachArrive(@Query("schoolId") String schoolId);

    /**
     * Single studentId pair under api/UnpaidOrder.
     */
    @GET("api/UnpaidOrder/GetUnpaidOrders")
    Observable<GetUnpaidOrdersResponse> GetUnpaidOrders(@Query("studentId") String studentId);

    /**
     * Eight values with userId first; the int status is always sent, and the five String filters
     * drop out when null.
     */
    @GET("api/AdmSchool/GetUserStudentCheckList")
    Observable<GetUserStudentCheckListResponse> GetUserStudentCheckList(@Query("userId") String userId, @Query("pageIndex") int pageIndex,
                                                                 @Query("pageSize") int pageSize, @Query("userName") String userName, @Query("studentName") String studentName,
                                                                 @Query("classId") String classId, @Query("phone") String phone, @Query("status") int status);

    /**
     * Single id pair under api/Teacher.
     */
    @GET("api/Teacher/GetUserStudentDetail")
    Observable<GetBindStudentDetailResponse> GetUserStudentDetail(@Query("id") String id);

    /**
     * Body-only POST under AdmSchool; Promotion and Transfer follow the same shape.
     */
    @POST("api/AdmSchool/Graduation")
    Observable<CustomResponse> Graduation(@Body RequestBody params);

    /**
     * The boolean is written with its toString form, so true becomes isTop=true and false becomes
     * isTop=false.
     */
    @POST("api/InstantMessage/SetTop")
    Observable<CustomResponse> IMSetTop(@Query("groupId") String groupId, @Query("isTop") boolean isTop);

    /**
     * Parameterless GET whose answer comes in the generic CustomResponse.
     */
    @GET("api/Health/IsHealthEnable")
    Observable<CustomResponse> IsHealthEnable();

    /**
     * classId and teacherId pairs; the result is CustomResponse2.
     */
    @POST("api/LiveLike/Like")
    Observable<CustomResponse2> LiveLikeLike(@Query("classId") String classId, @Query("teacherId") String teacherId);

    /**
     * Parameterless POST with an empty body.
     */
    @POST("api/InstantMessage/LoginedTim")
    Observable<CustomResponse> LoginedTim();

    /**
     * Multipart upload of a single image part with groupId in the query. A null part leaves the
     * body with no parts, which OkHttp rejects when building it.
     */
    @Multipart
    @POST("api/InstantMessage/ModifyGroupFaceImg")
    Observable<CustomResponse2> ModifyGroupFaceImg(@Query("groupId") String groupId, @Part MultipartBody.Part imgFile);

    /**
     * Non-multipart alternative: the face image is referenced by URL in the query instead of
     * uploaded as a part.
     */
    @POST("api/InstantMessage/ModifyGroupFaceImgV2")
    Observable<CustomResponse2> ModifyGroupFaceImgV2(@Query("groupId") String groupId, @Query("faceUrl") String faceUrl);

    /**
     * schoolId and int personCount; the count is always sent, e.g. personCount=0.
     */
    @POST("api/SchoolLicense/NeedLicenseCount1")
    Observable<CustomResponse3> NeedLicenseCount1(@Query("schoolId") String schoolId, @Query("personCount") int personCount);

    /**
     * Multipart form of the count check: the file goes as a part and schoolId in the query. A null
     * part leaves no parts and the body cannot be built.
     */
    @Multipart
    @POST("api/SchoolLicense/NeedLicenseCount1_1")
    Observable<CustomResponse3> NeedLicenseCount1_1(@Query("schoolId") String schoolId, @Part MultipartBody.Part file);

    /**
     * int operation first, then schoolId, parentId and studentId. The parentId and studentId order
     * is the reverse of NeedLiceseCount below.
     */
    @POST("api/SchoolLicense/NeedLicenseCount_1")
    Observable<CustomResponse3> NeedLicenseCount_1(@Query("operation") int operation, @Query("schoolId") String schoolId,
                                            @Query("parentId") String parentId, @Query("studentId") String studentId);

    /**
     * Puts studentId before parentId, the reverse of NeedLicenseCount_1, and adds personId. All
     * are Strings, so a swapped argument compiles without error.
     */
    @POST("api/SchoolLicense/NeedLiceseCount")
    Observable<CustomResponse3> NeedLiceseCount(@Query("operation") int operation, @Query("schoolId") String schoolId,
                                         @Query("studentId") String studentId, @Query("parentId") String parentId, @Query("personId") String personId);

    /**
     * Java name OrderRemind, path Remind, under api/Order_Principal; the four String pairs mirror
     * GetOrderClassDetail.
     */
    @POST("api/Order_Principal/Remind")
    Observable<CustomResponse3> OrderRemind(@Query("classId") String classId, @Query("orderName") String orderName,
                                     @Query("orderBeginDate") String orderBeginDate, @Query("orderEndDate") String orderEndDate);

    /**
     * Single orderId pair with an empty body.
     */
    @POST("api/UnpaidOrder/PayZero")
    Observable<CustomResponse> PayZero(@Query("orderId") String orderId);

    /**
     * paymentNumber pair, returning its own result class.
     */
    @POST("api/WeChatPay/PaymentSuccess")
    Observable<PaymentSuccessResponse> PaymentSuccess(@Query("paymentNumber") String paymentNumber);

    /**
     * orderId and mainOrdrNo pairs; the mainOrdrNo key is shared with QueryPaymentState.
     */
    @POST("api/UnpaidOrder/PlaceOrder_H5")
    Observable<CustomResponse2> PlaceOrder_H5(@Query("orderId") String orderId, @Query("mainOrdrNo") String mainOrdrNo);

    /**
     * Body-only POST under AdmSchool.
     */
    @POST("api/AdmSchool/Promotion")
    Observable<CustomResponse> Promotion(@Body RequestBody params);

    /**
     * Declared as POST although it only sends one query pair, so its body is empty.
     */
    @POST("api/Live/QueryPaymentState")
    Observable<CustomResponse2> QueryPaymentState(@Query("mainOrdrNo") String mainOrdrNo);

    /**
     * Parameterless POST returning CustomResponse3.
     */
    @POST("api/Album/ReadAllMyComments")
    Observable<CustomResponse3> ReadAllMyComments();

    /**
     * Like-log twin of ReadAllMyComments.
     */
    @POST("api/Album/ReadAllMyLikeLogs")
    Observable<CustomResponse3> ReadAllMyLikeLogs();

    /**
     * PUT with msgId only; Retrofit supplies an empty body.
     */
    @PUT("api/Message/ReadMessage")
    Observable<CustomResponse> ReadMessage(@Query("msgId") String msgId);

    /**
     * applyRefundId pair, parsed into RefundAmountResponse.
     */
    @POST("api/Parent/RefundAmount1")
    Observable<RefundAmountResponse> RefundAmount1(@Query("applyRefundId") String applyRefundId);

    /**
     * Single taskId pair POST.
     */
    @POST("api/Survey/RemindTask")
    Observable<CustomResponse> RemindTask(@Query("taskId") String taskId);

    /**
     * Single msgId pair POST.
     */
    @POST("api/Message/RemindUnreadPersons")
    Observable<CustomResponse> RemindUnreadPersons(@Query("msgId") String msgId);

    /**
     * msgSeq is a boxed Long, so null drops the key while a value such as 12345 is written as
     * msgSeq=12345. The three Strings follow it in a fixed order.
     */
    @POST("api/InstantMessage/RevokeMessage")
    Observable<CustomResponse> RevokeMessage(@Query("groupId") String groupId, @Query("msgSeq") Long msgSeq,
                                      @Query("operatorId") String operatorId, @Query("msgSenderId") String msgSenderId);

    /**
     * Chat text goes in the URL, percent-encoded, together with cameraId and studentId. The result
     * is CustomResponse2.
     */
    @POST("api/ScreenChat/SendContent")
    Observable<CustomResponse2> SendContent(@Query("content") String content, @Query("cameraId") String cameraId,
                                     @Query("studentId") String studentId);

    /**
     * Only the int type, always sent.
     */
    @POST("api/Message/SetAllMessageRead")
    Observable<CustomResponse> SetAllMessageRead(@Query("type") int type);

    /**
     * LetterBox twin of SetComment, taking commentId and an int visible.
     */
    @POST("api/LetterBox/SetComment")
    Observable<CustomResponse> SetCommentLetter(@Query("commentId") String commentId, @Query("visible") int visible);

    /**
     * Body-only POST under BusTrack.
     */
    @POST("api/BusTrack/SetStudentOffBus")
    Observable<CustomResponse> SetStudentOffBus(@Body RequestBody params);

    /**
     * schoolId and int status, with the status always present.
     */
    @POST("api/Survey/SetSurveyTask")
    Observable<CustomResponse> SetSurveyTask(@Query("schoolId") String schoolId, @Query("status") int status);

    /**
     * The Java name drops the V2 that ends the path. It returns the same operate class as
     * DeleteWeekImage.
     */
    @POST("api/Meal/SetWeekImageV2")
    Observable<WeekCookBookOperateResponse> SetWeekImage(@Query("date") String date, @Query("imgPath") String imgPath);

    /**
     * photoOrVideoId pair POST.
     */
    @POST("api/Album/SharePhotoOrVideo")
    Observable<CustomResponse> SharePhotoOrVideo(@Query("photoOrVideoId") String photoOrVideoId);

    /**
     * Parameterless POST returning CustomResponse2.
     */
    @POST("api/School/ShareSchoolProfile")
    Observable<CustomResponse2> ShareSchoolProfile();

    /**
     * Multipart with only the list supplying parts and three ids in the query. An empty or null
     * list leaves no parts and the body cannot be built.
     */
    @Multipart
    @POST("api/SchoolLicense/SupplementLicenses_1")
    Observable<CustomResponse> SupplementLicenses_1(@Query("schoolId") String schoolId, @Query("parentId") String parentId,
                                             @Query("studentId") String studentId, @Part List<MultipartBody.Part> files);

    /**
     * licenseKey, schoolId and parentId as query pairs, with an empty POST body.
     */
    @POST("api/SchoolLicense/SupplementPersonLicense")
    Observable<CustomResponse> SupplementPersonLicense(@Query("licenseKey") String licenseKey, @Query("schoolId") String schoolId,
                                                @Query("parentId") String parentId);

    /**
     * Body-only POST under AdmSchool.
     */
    @POST("api/AdmSchool/Transfer")
    Observable<CustomResponse> Transfer(@Body RequestBody params);

    /**
     * Body-only POST under api/Album.
     */
    @POST("api/Album/TransferStudentPhoto")
    Observable<CustomResponse> TransferStudentPhoto(@Body RequestBody params);

    /**
     * chargeItemId pair, parsed into UnifiedOrderResponse.
     */
    @POST("api/Live/UnifiedOrder")
    Observable<UnifiedOrderResponse> UnifiedOrder(@Query("chargeItemId") String chargeItemId);

    /**
     * PUT with a caller-built body, the write side of GetApprovalSeting.
     */
    @PUT("api/Principal/UpdateApprovalSeting")
    Observable<CustomResponse> UpdateApprovalSeting(@Body RequestBody params);

    /**
     * The key is lowercase classid as written in the annotation, though the Java parameter is
     * classId. The int postType is always sent.
     */
    @POST("api/Principal/UpdateClassTeacher")
    Observable<CustomResponse> UpdateClassTeacher(@Query("id") String id, @Query("classid") String classId,
                                           @Query("postType") int postType);

    /**
     * Same final segment as UpdateHeadImg, but under api/Parent; both send a raw body with PUT.
     */
    @PUT("api/Parent/UpdateHeadImg")
    Observable<CustomResponse> UpdateHeadImgParent(@Body RequestBody params);

    /**
     * Posted with POST rather than PUT, with a caller-built body.
     */
    @POST("api/Intended/UpdateIntended")
    Observable<CustomResponse> UpdateIntended(@Body RequestBody params);

    /**
     * Single int isApproval, always sent.
     */
    @POST("api/Message/UpdateNoticeSetting")
    Observable<CustomResponse> UpdateNoticeSetting(@Query("isApproval") int isApproval);

    /**
     * Body-only POST under AdmSchool for the parent user update.
     */
    @POST("api/AdmSchool/UpdatePerentUser")
    Observable<CustomResponse> UpdatePerentUser(@Body RequestBody params);

    /**
     * pId and photoPath pairs; the path text is percent-encoded in the query.
     */
    @POST("api/AlbumMade/UpdatePhotos")
    Observable<CustomResponse> UpdatePhotos(@Query("pId") String pId, @Query("photoPath") String photoPath);

    /**
     * Body-only POST under AdmSchool.
     */
    @POST("api/AdmSchool/UpdatePickPerson")
    Observable<CustomResponse> UpdatePickPerson(@Body RequestBody params);

    /**
     * PUT with a raw body under api/Teacher.
     */
    @PUT("api/Teacher/UpdateStudent")
    Observable<CustomResponse> UpdateStudent(@Body RequestBody params);

    /**
     * PUT with a raw body; it is separate from UpdateStudent.
     */
    @PUT("api/Teacher/UpdateStudentImg")
    Observable<CustomResponse> UpdateStudentImg(@Body RequestBody params);

    /**
     * Five values in the query with an empty PUT body. The int type is always sent, and the times
     * and content drop out when null.
     */
    @PUT("api/Leave/UpdateStudentleave")
    Observable<CustomResponse> UpdateStudentleave(@Query("leaveId") String leaveId, @Query("starTime") String starTime,
                                           @Query("endTime") String endTime, @Query("type") int type, @Query("content") String content);

    /**
     * PUT whose whole payload is the body, unlike UpdateStudentleave, which uses query pairs.
     */
    @PUT("api/Leave/UpdateTeachLeave")
    Observable<CustomResponse> UpdateTeachLeave(@Body RequestBody params);

    /**
     * Both ints are always sent, e.g. volume=5&speed=3. No range check is applied here.
     */
    @PUT("api/AdmBase/UpdateVoiceTerminalConfig")
    Observable<CustomResponse> UpdateVoiceTerminalConfig(@Query("terminalId") String terminalId, @Query("volume") int volume,
                                                  @Query("speed") int speed);

    /**
     * PUT combining an id query pair with a caller-built body.
     */
    @PUT("api/Leave/UpdateWorkExtra")
    Observable<CustomResponse> UpdateWorkExtra(@Query("id") String id, @Body RequestBody params);

    /**
     * Body-only POST under api/Album.
     */
    @POST("api/Album/UploadAlyStudentImage")
    Observable<CustomResponse> UploadAlyStudentImage(@Body RequestBody params);

    /**
     * IntId in the query plus a raw body in one POST, the same key spelling as GetIntend.
     */
    @POST("api/Intended/VisitIntended")
    Observable<CustomResponse> VisitIntended(@Query("IntId") String IntId, @Body RequestBody params);

}
