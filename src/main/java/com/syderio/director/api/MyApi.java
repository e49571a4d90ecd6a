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

import j.c_2;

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
    c_2<LoginResponse> login(@Query("strUser") String strUser, @Query("strPwd") String strPwd, @Query("clientType") int clientType);

    @GET("api/AdmAccount/GetAdmUserInfo")
    c_2<LoginResponse> GetAdmUserInfo(@Query("clientType") int clientType);

    /**
     * 修改头像
     */
    @PUT("api/Account/UpdateHeadImg")
    c_2<CustomResponse> UpdateHeadImg(@Body RequestBody params);

    /**
     * 获取验证码
     */
    @GET("api/AdmAccount/GetSmsCode")
    c_2<GetSmsCodeResponse> GetSmsCode(@Query("strUser") String strUser, @Query("sign") String sign);

    /**
     * 验证验证码是否有效
     */
    @PUT("api/AdmAccount/ValidateSmsCode")
    c_2<CustomResponse> ValidateSmsCode(@Query("cellphone") String cellphone, @Query("msgId") String msgId, @Query("code") String code);

    /**
     * 修改密码
     */
    @PUT("api/AdmAccount/UpdatePassword")
    c_2<CustomResponse> UpdatePassword(@Query("userId") String userId, @Query("pwd") String oldPwd, @Query("newPwd") String newPwd);

    /**
     * 验证码 修改密码
     */
    @PUT("api/AdmAccount/UpdatePasswordByCode")
    c_2<CustomResponse> UpdatePasswordByCode(@Query("userPhone") String userPhone, @Query("msgId") String msgId, @Query("code") String code, @Query("newPwd") String newPwd);

    /**
     * 获取学校id
     */
    @GET("api/Account/GetSchoolId")
    c_2<CustomResponse2> GetSchoolId(@Query("schoolName") String schoolName);

    /**
     * 获取新token
     */
    @GET("api/Account/GetNewToken")
    c_2<CustomResponse2> GetNewToken(@Query("schoolId") String schoolId);

    /**
     * 人脸是否存在
     */
    @GET("api/Parent/GetParentFaceType")
    c_2<CustomResponse3> GetParentFaceType(@Query("studentId") String studentId);

    /**
     * 人脸质量检测
     */
    @POST("api/Account/FaceQualityCheck")
    c_2<CustomResponse> FaceQualityCheck(@Body RequestBody params);

    /**
     * 验证码登录
     */
    @GET("api/AdmAccount/LoginByCode")
    c_2<LoginResponse> LoginByCode(@Query("strUser") String strUser, @Query("msgId") String msgId, @Query("code") String code, @Query("clientType") int clientType);

    /**
     * 微信登录
     */
    @POST("api/AdmAccount/WXLogin")
    c_2<LoginResponse> WXLogin(@Query("wxCode") String wxCode, @Query("clientType") int clientType);

    /**
     * 绑定微信
     */
    @POST("api/AdmAccount/BandingWX")
    c_2<LoginResponse> BandingWX(@Query("strUser") String strUser, @Query("msgId") String msgId, @Query("code") String code, @Query("wxCode") String wxCode, @Query("clientType") int clientType);

    /**
     * 解绑微信
     */
    @POST("api/AdmAccount/UnboundWX")
    c_2<CustomResponse> UnboundWX(@Query("wxCode") String wxCode, @Query("clientType") int clientType);

    /**
     * 绑定微信（带标签）
     */
    @POST("api/AdmAccount/BandingWXTag")
    c_2<LoginResponse> BandingWXTag(@Query("strUser") String strUser, @Query("msgId") String msgId, @Query("code") String code, @Query("tag") String tag, @Query("clientType") int clientType);

    /**
     * 用户确认
     */
    @POST("api/Account/UserConfirm")
    c_2<CustomResponse> userConfirm(@Query("userId") String userId, @Query("status") int status);

    /**
     * 获取联系电话
     */
    @GET("api/AdmBase/GetContactPhone")
    c_2<CustomResponse2> GetContactPhone();
    /****************************************1. 登录 结束********************************************/


    /**
     * 获取版本更新信息
     */
    @GET("api/Verson/GetNewVerson")
    c_2<UpdateAppResponse> GetNewVerson(@Query("type") int type,@Query("versonCode") int versonCode);

    /**
     * 获取单个学生的信息
     */
    @GET("api/Teacher/GetStudentDetail")
    c_2<GetStudentDetailResponse> GetStudentDetail(@Query("studentId") String studentId);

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
    c_2<StudentListResponse> GetPageStudent(@Query("schoolId") String schoolId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("classId") String classId, @Query("name") String name);

    /**
     *    获取学校二维码
     * @return
     */
    @GET("api/AdmBase/GetSchoolQRcode")
    c_2<CustomResponse2> GetSchoolQRcode(@Query("schoolId") String schoolId);

    /**
     *     获取班级详情
     */
    @GET("api/Principal/GetClassDetail")
    c_2<SchoolInfoResponse> GetClassDetail(@Query("classId") String classId);

    /**
     *    获取班级
     * @return
     */
    @GET("api/Principal/GetClasses")
    c_2<GetTeachClassesResponse> GetClasses(@Query("schoolId") String schoolId);

    /**
     *  获取出园班级
     * @return
     */
    @GET("api/Principal/GetClassOutSchool")
    c_2<getGetClassOutSchoolResponse> GetClassOutSchool(@Query("schoolId") String schoolId);

    /**
     *    获取园内的班级列表
     * @return
     */
    @GET("api/Principal/GetPrinClassList")
    c_2<SchoolListResponse> GetPrinClassList(@Query("schoolId") String schoolId, @Query("name") String name);

    /**
     *    获取班级概览
     * @return
     */
    @GET("api/LetterBox/GetClassOverview")
    c_2<SchoolListResponse> GetClassOverview();

    /**
     * 获取校长首页信息
     *
     * @return
     */
    @GET("api/Principal/GetHomeVM/")
    c_2<MainResponse> GetHomeVM(@Query("userId") String userId, @Query("pushId") String pushId);


    /**
     * 获取课表
     *
     * @return
     */
    @GET("api/AdmBase/GetPageSchedul")
    c_2<getPageSchedulResponse> GetPageSchedul(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("schoolId") String schoolId);

    /**
     * 获取考勤统计
     */
    @GET("api/Principal/GetAttendanceStatistics")
    c_2<GetMyAttendanceResponse> GetAttendanceStatistics(@Query("pid") String pid,
                                                         @Query("star") String star,
                                                         @Query("end") String end);

    /**
     * 获取学校部门
     */
    @GET("api/AdmBase/GetPagePosition")
    c_2<getPagePositionResponse> GetPagePosition(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("name") String name);

    /**
     * 获取老师公告
     */
    @GET("api/Principal/GetPageNotice")
    c_2<NoticeRecordResponse> GetPageNotice(@Query("userId") String userId,
                                            @Query("pageIndex") int pageIndex,
                                            @Query("pageSize") int pageSize,
                                            @Query("content") String content);

    /**
     * 获取老师通讯录
     */
    @GET("api/Principal/GetPagePerson")
    c_2<GetPagePersonResponse> GetPagePerson(@Query("schoolId") String schoolId,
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
    c_2<GetPagePersonResponse> GetPageTeacher(@Query("pageIndex") int pageIndex,
                                              @Query("pageSize") int pageSize,
                                              @Query("keyName") String keyName);
    @GET("api/Teacher/GetPageFeedMedicine")
    c_2<MedicineFeedRecordResponse> GetPageFeedMedicine(@Query("classId") String classId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("state") int state, @Query("star") String star, @Query("end") String end, @Query("studentName") String studentName);

    /**
     * 获取学校年级
     */
    @GET("api/Classes/GetGradeSelectes")
    c_2<GetGradeSelectesResponse> GetGradeSelectes(@Query("schoolId") String schoolId);

    /**
     * 获取美食分类（品类）
     */
    @GET("api/Meal/GetFoodClassify")
    c_2<GetFoodClassifyResponse> GetFoodClassify();

    /**
     *    获取我的考勤消息
     * @param star  开始时间2019-01-10
     * @param end   结束时间2019-02-10
     * @return
     */
    @GET("api/Attention/GetMyAttenDailyAsync")
    c_2<GetAttenDailyAsyncResponse> GetMyAttenDailyAsync(@Query("star") String star, @Query("end") String end);

    /**
     * 获取食物列表
     *
     * @return
     */
    @GET("api/Meal/GetPageFood")
    c_2<GetPageFoodResponse> GetPageFood(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("name") String name, @Query("classify") String classify);

    /**
     * 获取学生考勤消息
     *
     * @param studentId ID
     * @param star      开始时间2019-01-01
     * @param end       结束时间2019-02-01
     * @return
     */
    @GET("api/Attention/GetStudentAttenDailyAsync")
    c_2<GetAttenDailyAsyncResponse> GetStudentAttenDailyAsync(@Query("studentId") String studentId, @Query("star") String star, @Query("end") String end);

    /**
     * 老师通讯录添加人员
     */
    @POST("api/Principal/AddPerson")
    c_2<CustomResponse> AddPerson(@Body RequestBody params);

    /**
     * 老师通讯录修改人员
     */
    @PUT("api/Principal/UpdatePerson")
    c_2<CustomResponse> UpdatePerson(@Body RequestBody params);

    /**
     * 老师通讯录删除人员
     */
    @DELETE("api/Principal/DeletePerson")
    c_2<CustomResponse> DeletePerson(@Query("personId") String personId);

    /**
     *    获取教职工考勤信息
     * @param pid   人员ID
     * @param star  开始时间2019-01-10
     * @param end   结束时间2019-02-10
     * @return
     */
    @GET("api/Principal/GetTeachAttenDaily")
    c_2<GetTeachAttenDailyResponse> GetTeachAttenDaily(@Query("pid") String pid, @Query("star") String star, @Query("end") String end);

    /**
     *    获取教职工考勤信息（返回所有数据）
     * @param pid   人员ID
     * @param star  开始时间2019-01-10
     * @param end   结束时间2019-02-10
     * @return
     */
    @GET("api/Attention/GetTeachAttenDailyAsync")
    c_2<GetAttenDailyAsyncResponse> GetTeachAttenDailyAsync(@Query("pid") String pid, @Query("star") String star, @Query("end") String end);

    /**
     * 获取当前周时间
     */
    @GET("api/Live/GetCurentWeekTime")
    c_2<GetCurentWeekTimeResponse> GetCurentWeekTime(@Query("cameraId") String cameraId);

    /**
     * 审核人员
     */
    @PUT("api/Teacher/CheckPerson")
    c_2<CustomResponse> CheckPerson(@Query("relationId") String relationId, @Query("userId") String userId);

    /**
     * 获取学校信息
     */
    @GET("api/School/GetSchoolProfile")
    c_2<GetSchoolProfileResponse> GetSchoolProfile(@Query("schooId") String schooId);

    /**
     * 修改幼儿园简介
     */
    @POST("api/School/EditSchoolProfile")
    c_2<CustomResponse> EditSchoolProfile(@Body RequestBody params);

    /**
     * 获取用户学校列表
     */
    @GET("api/AdmAccount/GetUserSchools")
    c_2<GetUserSchoolResponse> GetUserSchools(@Query("name") String name);

    /**
     * 切换学校
     */
    @POST("api/AdmAccount/SwitchSchool")
    c_2<SwitchSchoolResponse> SwitchSchool(@Query("schoolId") String schoolId);

    /**
     * 获取人员记录
     */
    @GET("api/AdmSchool/GetPagePersonRecord")
    c_2<GetPagePersonRecordResponse> GetPagePersonRecord(@Query("schoolId") String schoolId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("personType") int personType, @Query("star") String star, @Query("end") String end);

        /**
         * 更新相册隐藏状态
         */
        @POST("api/Album/UpdateAlbumHide")
        c_2<CustomResponse> UpdateAlbumHide(@Query("type") int type, @Query("id") String id, @Query("IsHide") int IsHide);


    /**
     * 举报
     */
    @POST("api/AppContent/Report")
    c_2<CustomResponse3> AppContentReport(@Query("appContentId") String appContentId,
                                          @Query("phoneNumber") String phoneNumber,
                                          @Query("reason") String reason);


    /**************************************** 4. 课表风采 开始*******************************************/
    /**
     * 餐谱 根据获取一周食谱信息
     * @param date          日期
     * @return
     */
    @GET("api/Meal/GetWeekImage")
    c_2<WeekCookBookResponse> GetWeekImage(@Query("date") String date);

    /**
     * 餐谱  删除周食谱
     * @param date          日期
     * @return
     */
    @DELETE("api/Meal/DeleteWeekImage")
    c_2<WeekCookBookOperateResponse> DeleteWeekImage(@Query("date") String date);

    /**
     * 进入评论详情
     */
    @POST("api/Album/EnterCommentDetail")
    c_2<EnterCommentDetailResponse> EnterCommentDetail(@Query("commentId") String commentId,
                                                       @Query("pageSize") int pageSize
    );

    /**
     * 餐谱 获取周食谱课表
     *
     * @param date          日期
     * @return
     */
    @GET("api/Meal/GetMealDays")
    c_2<CookBookResponse> GetMealDays(@Query("date") String date);

    /**
     * 餐谱 获取周食谱课表
     *
     * @param date          日期
     * @return
     */
    @GET("api/Principal/GetMealDays")
    c_2<CookBookResponse> GetMealDays(@Query("schoolId") String schoolId,
                                      @Query("date") String date);

    /**
     * 修改餐食
     */
    @POST("api/Meal/EditMeal")
    c_2<CustomResponse> EditMeals(@Query("date") String date, @Query("mealTypeId") String mealTypeId, @Query("foodNames") String foodNames, @Query("files") String files);

    /**
     * 获取一周课程表
     *
     * @param classId 班级ID
     * @param type    周类别
     * @return
     */
    @GET("/api/LessonPlan/GetWeekLessonPlan")
    c_2<GetWeekLessonPlanResponse> GetWeekLessonPlan(@Query("classId") String classId, @Query("type") int type);

    /**
     * 课表风采 获取当前一周课程表图片
     *
     * @param classId 班级ID
     * @param date    日期
     * @return
     */
    @GET("api/LessonPlan/GetWeekPlanImage")
    c_2<CustomResponse2> GetWeekPlanImage(@Query("classId") String classId, @Query("date") String date);

    /**
     * 课表风采 设置一周课表图片
     *
     * @param classId 班级ID
     * @param date    日期
     * @return
     */
    @POST("api/LessonPlan/SetWeekPlanImage")
    c_2<CustomResponse> SetWeekPlanImage(@Query("classId") String classId,
                                         @Query("date") String date,
                                         @Query("imgUrl") String imgUrl);

    /**
     * 课表风采 编辑周课表
     *
     * @return
     */
    @POST("api/LessonPlan/EditWeekLessonPlan")
    c_2<CustomResponse> EditWeekLessonPlan(@Query("classId") String classId, @Body RequestBody params);

    /**
     * 课表风采 删除周课表
     *
     * @param date 日期
     * @return
     */
    @DELETE("api/LessonPlan/DeletePlanImage")
    c_2<CustomResponse> DeletePlanImage(@Query("date") String date);

    /**
     * 编辑餐点
     *
     * @return
     */
    @POST("api/Meal/EditMealPiontDL")
    c_2<CustomResponse> EditMealPiontDL(@Body RequestBody params);

    /**
     * 修改每日餐食
     *
     * @return
     */
    @PUT("api/Principal/EditDayMeals")
    c_2<CustomResponse> EditDayMeals(@Body RequestBody params);

    /**
     * 食谱统计
     *
     * @param schoolId 幼儿园id
     * @param date     日期
     * @return
     */
    @GET("api/Meal/GetDayNutrition")
    c_2<GetDayNutritionResponse> GetDayNutrition(@Query("schoolId") String schoolId,
                                                 @Query("date") String date);

    /************************************* 4. 课表风采 结束 ****************************************/

    /**************************************** 5. 成长足迹 开始****************************************/
    /**
     * 设置评论可见性
     */
    @POST("api/Album/SetComment")
    c_2<CustomResponse> SetComment(@Query("commentId") String commentId, @Query("visible") int visible);

    /**
     * 学生成长足迹详情
     */
    @GET("api/Album/GetComments")
    c_2<GetCommentsResponse> GetComments(@Query("pageIndex") int pageIndex,
                                         @Query("pageSize") int pageSize,
                                         @Query("albumOrVideoId") String albumOrVideoId);

    /**
     * 获取二级回复详情
     */
    @GET("api/Album/GetSubComments")
    c_2<GetSubCommentsResponse> GetSubComments(@Query("pageIndex") int pageIndex,
                                               @Query("pageSize") int pageSize,
                                               @Query("commentId") String commentId
    );

    /**
     * 获取上一个视频详情
     */
    @GET("api/Album/GetPrevVideoDetail")
    c_2<GetClassAlbumResponse> GetPrevVideoDetail(@Query("time") String time,
                                                  @Query("id") String id,
                                                  @Query("classId") String classId,
                                                  @Query("querykey") String querykey);

    /**
     * 获取下一个视频详情
     */
    @GET("api/Album/GetNextVideoDetail")
    c_2<GetClassAlbumResponse> GetNextVideoDetail(@Query("time") String time,
                                                  @Query("id") String id,
                                                  @Query("classId") String classId,
                                                  @Query("querykey") String querykey);

    /**
     * 获取下一个视频详情--校长
     */
    @GET("api/Album/GetNextVideoDetailPrin")
    c_2<GetClassAlbumResponse> GetNextVideoDetailPrin(@Query("type") int type,
                                                      @Query("time") String time,
                                                      @Query("id") String id,
                                                      @Query("publishId") String publishId,
                                                      @Query("querykey") String querykey);

    /**
     * 获取班级相册数据列表
     */
    @GET("api/Album/GetPageAlbum")
    c_2<AlbumResponse> GetPageAlbum(@Query("pageIndex") int pageIndex,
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
    c_2<AlbumResponse> GetPageAlbumPrin(@Query("pageIndex") int pageIndex,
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
    c_2<GetClassAlbumResponse> GetClassAlbum(@Query("commentId") String commentId);

    /**
     * 获取ClassLevel
     */
    @GET("api/Album/GetAlbumLevel")
    c_2<GetAlbumLevelResponse> GetAlbumLevel();

    /**
     * 根据标签获取相片
     */
    @GET("api/Album/GetPageClassAlbum")
    c_2<GetPageClassAlbumResponse> GetPageClassAlbum(@Query("classId") String classId,
                                                     @Query("pageIndex") int pageIndex,
                                                     @Query("pageSize") int pageSize,
                                                     @Query("tagId") String tagId);

    /**
     * 推送照片
     */
    @POST("api/Album/CreateAlyAlbum")
    c_2<CustomResponse> CreateAlyAlbum(@Body RequestBody params);

    /**
     * 获取班级学生成长相册列表
     */
    @GET("api/Album/GetClassStudentAlbum")
    c_2<GetClassStudentAlbumResponse> GetClassStudentAlbum(@Query("classId") String classId,
                                                           @Query("pageIndex") int pageIndex,
                                                           @Query("pageSize") int pageSize,
                                                           @Query("name") String name);

    /**
     * 获取学生成长列表
     */
    @GET("api/Album/GetStudentAlbum")
    c_2<GetStudentAlbumResponse> GetStudentAlbum(@Query("classId") String classId,
                                                 @Query("pageIndex") int pageIndex,
                                                 @Query("pageSize") int pageSize);

    /**
     * 根据Id删除照片/视频
     */
    @DELETE("api/Album/DeleteAlbumFile")
    c_2<CustomResponse> DeleteAlbumFile(@Query("Ids") String Ids,
                                        @Query("type") int type);

    /**
     * 照片/视频点赞
     */
    @POST("api/Album/LikeAlbum")
    c_2<CustomResponse> LikeAlbum(@Query("type") int type,
                                  @Query("id") String id,
                                  @Query("studentId") String studentId);

    /**
     * 推送视频
     */
    @POST("api/Album/CreateAlyVideo2")
    c_2<CustomResponse> CreateAlyVideo(@Body RequestBody params);

    /**
     * 生成视频上传凭证
     */
    @POST("api/AlyAlbum/CreateUploadVideoResponse")
    c_2<CreateUploadFileResponse> CreateUploadVideoResponse(@Query("title") String title,
                                                            @Query("fileName") String fileName,
                                                            @Query("coverURL") String coverURL);

    /**
     * 刷新视频上传凭证
     */
    @POST("api/AlyAlbum/RefreshUploadVideo")
    c_2<CreateUploadFileResponse> RefreshUploadVideo(@Query("videoId") String videoId);

    /**
     * 生成图片上传凭证 单张
     */
    @POST("api/AlyAlbum/CreateUploadImageResponse")
    c_2<CreateUploadFileResponse> CreateUploadImageResponse(@Query("imageExt") String imageExt);

    /**
     * 修改视频信息
     */
    @PUT("api/Album/UpdateAlyVideo")
    c_2<CustomResponse> UpdateAlyVideo(@Body RequestBody params);

    /**
     * 修改照片信息
     */
    @PUT("api/Album/UpdateAlyAlbum")
    c_2<CustomResponse> UpdateAlyAlbum(@Body RequestBody params);

    /**
     * 相册模板 获取任务学生
     */
    @GET("api/AlbumMade/GetPageAlbumStudent")
    c_2<GetPageAlbumModeStudentResponse> GetPageAlbumStudent(@Query("pageIndex") int pageIndex,
                                                             @Query("pageSize") int pageSize,
                                                             @Query("taskId") String taskId);

    /**
     * 相册模板 获取全部模板列表
     */
    @GET("api/AlbumMade/GetAlbumTemplateList")
    c_2<GetAlbumTemplateListResponse> GetAlbumTemplateList();

    /**
     * 相册模板获取加入任务
     */
    @POST("api/AlbumMade/AddTask")
    c_2<CustomResponse> AddTask(@Query("tempId") String tempId,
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
    c_2<GetPageClassAlbumCountResponse> GetPageClassAlbumCounts(@Query("pageIndex") int pageIndex,
                                                                @Query("pageSize") int pageSize
    );

    /**
     * 获取学校文件数量
     */
    @GET("api/Album/GetSchoolFileCount")
    c_2<GetSchoolFileCountResponse> GetSchoolFileCount(@Query("ids") String ids);

    /**
     * 相册模板 删除任务
     */
    @DELETE("api/AlbumMade/DeleteTask")
    c_2<CustomResponse> DeleteTask(@Query("taskId") String taskId);

    /**
     * 相册模板 获取学校配置
     */
    @GET("api/AlbumMade/GetSchoolConfig")
    c_2<GetSchoolConfigResponse> GetSchoolConfig(@Query("schoolId") String schoolId);

    /**
     * 相册模板 设置学校配置
     */
    @POST("api/AlbumMade/SetSchoolConfig")
    @Multipart
    c_2<CustomResponse> SetSchoolConfig(@Query("schoolId") String schoolId,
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
    c_2<GetAlbumModePageResponse> GetAlbumPages(@Query("albumId") String albumId);

    /**
     * 相册模板 获取相册照片
     */
    @GET("api/AlbumMade/GetAlbumPhotos")
    c_2<GetAlbumPhotoPageResponse> GetAlbumPhotos(@Query("albumId") String albumId);

    /**
     * 相册模板 获取相册视频
     */
    @GET("api/AlbumMade/GetAlbumVideo")
    c_2<GetAlbumVideoResponse> GetAlbumVideo(@Query("albumId") String albumId);

    /**
     * 相册模板 获取学生文件
     */
    @GET("api/AlbumMade/GetPageStudentFile")
    c_2<GetPageStudentFileAlbumMadeResponse> GetPageStudentFile(@Query("albumId") String albumId,
                                                                @Query("studentId") String studentId,
                                                                @Query("pageIndex") int pageIndex,
                                                                @Query("pageSize") int pageSize,
                                                                @Query("star") String star,
                                                                @Query("end") String end);

    /**
     * 相册模板 保存相册页面
     */
    @POST("api/AlbumMade/SaveAlbumPage")
    c_2<CustomResponse> SaveAlbumPage(@Query("PageId") String PageId,
                                      @Query("imgPath") String imgPath);


    /**
     * 相册模板 获取相册制作人数
     */
    @GET("api/AlbumMade/GetAlbumMadeCounts")
    c_2<GetAlbumMadeCountResponse> GetAlbumMadeCounts();

    /**
     * 相册模板 保存相册信息
     */
    @POST("api/AlbumMade/SavePageInfo")
    c_2<CustomResponse> SavePageInfo(@Body RequestBody params);

    /**
     * 修改视频信息
     */
    @PUT("api/Album/UpdateVideo")
    c_2<CustomResponse> UpdateVideo(@Query("id") String id,
                                    @Query("title") String title,
                                    @Query("remark") String remark,
                                    @Query("classId") String classId,
                                    @Query("level") int level);

    /**
     * 获取上传相册标签
     */
    @GET("api/Album/GetUploadAlbumTag")
    c_2<GetAlbumTagResponse> GetUploadAlbumTag();

    /**
     * 获取相册标签
     */
    @GET("api/Album/GetAlbumTag")
    c_2<GetAlbumTagResponse> GetAlbumTag();

    /**
     * 视频浏览计数
     */
    @POST("api/Album/PointClassVideo")
    c_2<CustomResponse> PointClassVideo(@Query("videoId") String videoId);

    /**
     * 照片浏览计数
     */
    @PUT("api/Album/PointClassPhoto")
    c_2<CustomResponse> PointClassPhoto(@Query("pId") String pId);

    /****************************************** 5. 成长足迹 结束 ****************************************/


    /****************************************** 6. 我的 开始****************************************/
    /**
     * 更新老师个人信息
     */
    @PUT("api/AdmAccount/UpdateTeachMyInfo")
    c_2<CustomResponse> UpdateTeachMyInfo(@Body RequestBody params);

    /**
     * 删除我的通知
     */
    @DELETE("api/Message/DeleteNotice")
    c_2<CustomResponse> DeleteNotice(@Query("msgId") String msgId);

    /**
     * 系统公告详情
     */
    @GET("api/Message/GetSysNotice")
    c_2<GetNoticeResponse> GetSysNotice(@Query("id") String id);

    /**
     * 我的公告详情
     */
    @GET("api/Message/GetNotice")
    c_2<GetNoticeResponse> GetNotice(@Query("id") String id);

    /**
     * 获取考勤记录
     */
    @GET("api/Principal/GetAttendanceCounts")
    c_2<GetAttendanceCountsResponse> GetAttendanceCounts(@Query("schoolId") String schoolId,
                                                         @Query("star") String star,
                                                         @Query("end") String end);

    /**
     * 获取教师信息
     */
    @GET("api/AdmAccount/GetTeachMyInfo")
    c_2<GetTeachMyInfoResponse> GetTeachMyInfo(@Query("userId") String userId);

    /**
     * 获取我的公告
     */
    @GET("api/Message/GetPageMessage")
    c_2<MessageRecordResponse> GetPageMessage(@Query("userId") String userId,
                                              @Query("type") int type,
                                              @Query("pageIndex") int pageIndex,
                                              @Query("pageSize") int pageSize,
                                              @Query("isRead") int isRead,
                                              @Query("content") String content);

    /**
     * 获取我的公告V2
     */
    @GET("api/Message/GetPageMessageV2")
    c_2<MessageRecordResponse> GetPageMessageV2(@Query("type") int type,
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
    c_2<MessageRecordResponse> GetPageMessageV2(@Query("userId") String userId,
                                                @Query("type") int type,
                                                @Query("pageIndex") int pageIndex,
                                                @Query("pageSize") int pageSize,
                                                @Query("isRead") int isRead,
                                                @Query("content") String content);

    /**
     * 荣誉评分接口
     */
    @GET("api/Score/GetTeachScoreItem")
    c_2<GetTeachScoreItemResponse> GetTeachScoreItem();

    /**
     * 荣誉评分接口
     */
    @GET("api/Score/GetTeachScore")
    c_2<GetScoreResponse> GetTeachScore(@Query("userId") String userId,
                                        @Query("type") int type,
                                        @Query("date") String date);

    /**
     * 荣誉评分接口
     */
    @GET("api/Score/GetTeachCurenWeekScore")
    c_2<GetPageRankScoreResponse> GetTeachCurenWeekScore(@Query("pageIndex") int pageIndex,
                                                         @Query("pageSize") int pageSize);

    /**
     * 荣誉评分接口
     */
    @GET("api/Score/GetTeachCurenMonthScore")
    c_2<GetPageRankScoreResponse> GetTeachCurenMonthScore(@Query("pageIndex") int pageIndex,
                                                          @Query("pageSize") int pageSize);

    /**
     * 荣誉评分接口
     */
    @GET("api/Score/GetTeachWeekHistory")
    c_2<GetPageRankHistoryScoreResponse> GetTeachWeekHistory(@Query("pageIndex") int pageIndex,
                                                             @Query("pageSize") int pageSize);

    /**
     * 荣誉评分接口
     */
    @GET("api/Score/GetTeachMonthHistory")
    c_2<GetPageRankHistoryScoreResponse> GetTeachMonthHistory(@Query("pageIndex") int pageIndex,
                                                              @Query("pageSize") int pageSize);

    /**
     * 获取角色
     */
    @GET("api/Principal/GetRoles")
    c_2<GetTeachRoleResponse> GetRoles(@Query("schoolId") String schoolId);

    /**
     * 获取职位
     */
    @GET("api/AdmBase/GetTeachPosition")
    c_2<GetTeachPositionResponse> GetTeachPosition(@Query("schoolId") String schoolId);

    /**
     * 荣誉评分接口
     */
    @GET("api/Score/GetClassScore")
    c_2<GetScoreResponse> GetClassScore(@Query("classId") String classId,
                                        @Query("type") int type,
                                        @Query("date") String date);

    /**
     * 荣誉评分接口
     */
    @GET("api/Score/GetClassCurenWeekScore")
    c_2<GetPageRankScoreResponse> GetClassCurenWeekScore(@Query("pageIndex") int pageIndex,
                                                         @Query("pageSize") int pageSize);

    /**
     * 荣誉评分接口
     */
    @GET("api/Score/GetClassCurenMonthScore")
    c_2<GetPageRankScoreResponse> GetClassCurenMonthScore(@Query("pageIndex") int pageIndex,
                                                          @Query("pageSize") int pageSize);

    /**
     * 荣誉评分接口
     */
    @GET("api/Score/GetClassWeekHistory")
    c_2<GetPageRankHistoryScoreResponse> GetClassWeekHistory(@Query("pageIndex") int pageIndex,
                                                             @Query("pageSize") int pageSize);

    /**
     * 荣誉评分接口
     */
    @GET("api/Score/GetClassMonthHistory")
    c_2<GetPageRankHistoryScoreResponse> GetClassMonthHistory(@Query("pageIndex") int pageIndex,
                                                              @Query("pageSize") int pageSize);

    /**
     * 荣誉评分接口
     */
    @GET("api/Score/GetPageClassMonthScore")
    c_2<GetPageRankScoreResponse> GetPageClassMonthScore(@Query("date") String date,
                                                         @Query("pageIndex") int pageIndex,
                                                         @Query("pageSize") int pageSize);

    /**
     * 荣誉评分接口
     */
    @GET("api/Score/GetPageClassWeekScore")
    c_2<GetPageRankScoreResponse> GetPageClassWeekScore(@Query("date") String date,
                                                        @Query("pageIndex") int pageIndex,
                                                        @Query("pageSize") int pageSize);

    /**
     * 荣誉评分接口
     */
    @GET("api/Score/GetPageTeachWeekScore")
    c_2<GetPageRankScoreResponse> GetPageTeachWeekScore(@Query("date") String date,
                                                        @Query("pageIndex") int pageIndex,
                                                        @Query("pageSize") int pageSize);

    /**
     * 荣誉评分接口
     */
    @GET("api/Score/GetPageTeachMonthScore")
    c_2<GetPageRankScoreResponse> GetPageTeachMonthScore(@Query("date") String date,
                                                         @Query("pageIndex") int pageIndex,
                                                         @Query("pageSize") int pageSize);

    /****************************************** 6. 我的 结束****************************************/


    /**
     * 搜索歌曲
     */
    @POST("api/MusicLib/Search")
    c_2<GetSearchMusicResponse> Search(@Query("schoolId") String schoolId,
                                       @Query("pageIndex") int pageIndex,
                                       @Query("pageSize") int pageSize,
                                       @Query("singerOrMusicName") String singerOrMusicName);

    /**
     * 禁止家长发言
     */
    @POST("api/InstantMessage/ParentsForbidSendMsg")
    c_2<CustomResponse3> ParentsForbidSendMsg(@Query("groupId") String groupId,
                                              @Query("shutUpTime") long shutUpTime);

    /**
     * 获取分享链接
     */
    @GET("api/AppContent/GetShareUrl")
    c_2<CustomResponse2> AppContentGetShareUrl(@Query("appContentId") String appContentId);


    @GET("api/AlyAlbum/GetOssOriUrl")
    c_2<CustomResponse2> GetOssOriUrl(@Query("key") String key);

    /**
     * 获取图片
     */
    @GET("api/AppContent/GetImgs")
    c_2<AppContentGetImgsResponse> AppContentGetImgs(@Query("appType") int appType);

    /**
     * 获取分类列表
     */
    @GET("api/AppContent/GetCategoryList")
    c_2<GetCategoryListResponse> GetCategoryList(@Query("appType") int appType);

    /**
     * 搜索内容
     */
    @POST("api/AppContent/Search")
    c_2<AppContentSearchResponse> AppContentSearch(@Query("pageIndex") int pageIndex,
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
    c_2<CustomResponse3> AppContentLike(@Query("appContentId") String appContentId);

    /**
     * 获取随机内容
     */
    @GET("api/AppContent/GetRandomContents")
    c_2<GetRandomContentsResponse> GetRandomContents(@Query("appType") int appType);

    /**
     * 获取内容详情
     */
    @GET("api/AppContent/GetContentDetail")
    c_2<GetContentDetailResponse> GetContentDetail(@Query("appContentId") String appContentId);

    /**
     * 获取公告海报
     */
    @GET("api/Poster/GetNoticePosters")
    c_2<MessageBgResponse> GetPagePoster(@Query("pageIndex") int pageIndex,
                                         @Query("pageSize") int pageSize
    );

    /**
     * 获取默认公告图片
     */
    @GET("api/Poster/GetDefaultNoticeImg")
    c_2<CustomResponse2> GetDefaultNoticeImg();

    /**
     * 获取默认海报
     */
    @GET("api/Message/GetDefaultPoster")
    c_2<CustomResponse2> GetDefaultPoster();

    /**
     * 公告状态 查询
     */
    @GET("api/Message/GetNoticeApprovalType")
    c_2<CustomResponse3> GetNoticeApprovalType();

    /**
     * 获取封面
     */
    @GET("api/Poster/GetAppCoverUri")
    c_2<CustomResponse2> GetAppCoverPoster(@Query("appType") int appType
            , @Query("mbOsType") int mbOsType
    );

    /**
     * 更新相册展示状态
     */
    @POST("api/Album/UpdateAlbumDisplay")
    c_2<CustomResponse> UpdateAlbumDisplay(@Query("type") int type,
                                           @Query("id") String id,
                                           @Query("isDisplay") int isDisplay
    );


    /**
     * 健康接口 健康记录
     */
    @GET("api/Health/GetPageHealthRecordApp")
    c_2<GetPageHealthRecordResponse> GetPageHealthRecord(@Query("classId") String classId, @Query("type") int type, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("date") String date);

    /**
     * 健康接口 健康统计
     */
    @GET("api/Health/GetHealthCount")
    c_2<GetHealthCountResponse> GetHealthCount(@Query("type") int type, @Query("date") String date, @Query("classId") String classId);

    /**
     * 健康接口 全部班级健康统计
     */
    @GET("api/Health/GeAllClassHealthCount")
    c_2<GeAllClassHealthCountResponse> GeAllClassHealthCount(@Query("type") int type, @Query("date") String date);

    /**
     * 健康接口 学生健康记录
     */
    @GET("api/Health/GetStudentHealthRecord")
    c_2<GetStudentHealthRecordResponse> GetStudentHealthRecord(@Query("studentId") String studentId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("star") String star, @Query("end") String end);

    /**
     * 首页考勤接口 考勤情况
     */
    @GET("api/Attention/GetTeachAttCount2")
    c_2<GetTeachAttCountResponse> GetTeachAttCount(@Query("date") String date);

    /**
     * 首页考勤接口 考勤班级
     */
    @GET("api/Attention/GetClassAttCount")
    c_2<GetClassAttCountResponse> GetClassAttCount(@Query("classId") String classId, @Query("date") String date);

    /**
     * 首页考勤接口 考勤列表
     */
    @GET("api/Attention/GetPageAttendStudent")
    c_2<GetPageAttendStudentResponse> GetPageAttendStudent(@Query("classId") String classId, @Query("date") String date, @Query("type") int type, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 首页考勤接口 教师考勤列表
     */
    @GET("api/Attention/GetPageAttendTeach2")
    c_2<GetPageAttendTeachResponse> GetPageAttendTeach(@Query("date") String date, @Query("type") int type, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 考勤详情 请假详情
     */
    @GET("api/Attention/GetLeaveDetail")
    c_2<GetLeaveDetailResponse> GetLeaveDetail(@Query("studentId") String studentId, @Query("date") String date);

    /**
     * 设置出勤
     */
    @POST("api/Attention/SetStudentInOut")
    c_2<CustomResponse> SetStudentInOut(@Query("studentId") String studentId, @Query("type") int type, @Query("date") String date);

    /**
     * 设置请假
     */
    @POST("api/Attention/SetStudentLeave")
    c_2<CustomResponse> SetStudentLeave(@Query("studentId") String studentId, @Query("date") String date);

    /**
     * 取消出勤
     */
    @POST("api/Attention/CancelStudentInOut")
    c_2<CustomResponse> CancelStudentInOut(@Query("studentId") String studentId, @Query("type") int type, @Query("date") String date);

    /**
     * 取消请假
     */
    @POST("api/Attention/CancelStudentLeave")
    c_2<CustomResponse> CancelStudentLeave(@Query("studentId") String studentId, @Query("date") String date);

    /**
     * 获取教师请假详情
     */
    @GET("api/Attention/GetTeachLeaveDetail")
    c_2<GetTeachLeaveDetailResponse> GetTeachLeaveDetail(@Query("id") String id);

    /**
     * 获取班级考勤统计
     */
    @GET("api/Attention/GetPageClassAttCount")
    c_2<GetPageClassAttCountResponse> GetPageClassAttCount(@Query("date") String date, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 审批教师请假
     */
    @PUT("api/Principal/CheckLeave")
    c_2<CustomResponse> TeacherCheckLeave(@Query("leaveId") String leaveId, @Query("userId") String userId, @Query("status") int status, @Query("reason") String reason);

    /**
     * 审批学生请假
     */
    @PUT("api/Teacher/CheckLeave")
    c_2<CustomResponse> StudentCheckLeave(@Query("leaveId") String leaveId, @Query("userId") String userId, @Query("status") int status, @Query("reason") String reason);

    @DELETE("api/Teacher/DeletePersonStudent")
    c_2<CustomResponse> DeletePersonStudent(@Query("relationId") String relationId);

    /**
     * 删除请假
     */
    @DELETE("api/Leave/DeleteTeachLeave")
    c_2<CustomResponse> DeleteTeachLeave(@Query("leaveId") String leaveId);

    /**
     * 老师申请加班
     */
    @POST("api/Leave/AddWorkExtra")
    c_2<CustomResponse> AddWorkExtra(@Body RequestBody params);

    /**
     * 删除加班
     */
    @DELETE("api/Leave/DeleteWorkExtra")
    c_2<CustomResponse> DeleteWorkExtra(@Query("wId") String wId);

    /**
     * 撤销加班
     */
    @PUT("api/Leave/CancelWorkExtra")
    c_2<CustomResponse> CancelWorkExtra(@Query("wId") String wId);

    /**
     * 老师审批加班
     */
    @PUT("api/Leave/CheckWorkExtra")
    c_2<CustomResponse> CheckWorkExtra(@Query("wId") String wId, @Query("userId") String userId, @Query("status") int status, @Query("reason") String reason);

    /**
     * 加班详情
     */
    @GET("api/Leave/GetWorkExtraDetail")
    c_2<GetWorkExtraDetailResponse> GetWorkExtraDetail(@Query("id") String id, @Query("messageId") String messageId);

    /**
     * 撤销教师请假
     */
    @PUT("api/Leave/CancelTeachLeave")
    c_2<CustomResponse> CancelTeachLeave(@Query("leaveId") String leaveId);

    /********************************* 请假 结束*********************************************/
    /**
     * 确认公告
     */
    @Multipart
    @POST("api/Message/ConfirmNotice")
    c_2<CustomResponse> ConfirmNotice(@Query("notieceId") String notieceId
            , @Part List<MultipartBody.Part> imgFiles
    );

    /**
     * 发布公告V3
     **/
    @Multipart
    @POST("api/Message/AddNoticeV3")
    c_2<CustomResponse> AddNoticeV3(@Query("conType") int conType
            , @Query("targetType") int targetType
            , @Query("confirmType") int confirmType
            , @Query("classId") String classId
            , @Query("coverUrl") String coverUrl
            , @Query("approvalUserId") String approvalUserId
            , @Part MultipartBody.Part body1
            , @Part MultipartBody.Part body2
            , @Part MultipartBody.Part body3
            , @Part MultipartBody.Part body4
            , @Part List<MultipartBody.Part> imgFiles
    );

    @Multipart
    @POST("api/Message/AddNoticeV3")
    c_2<CustomResponse> AddNoticeV3(@Query("conType") int conType
            , @Query("targetType") int targetType
            , @Query("confirmType") int confirmType
            , @Query("classId") String classId
            , @Query("coverUrl") String coverUrl
            , @Query("approvalUserId") String approvalUserId
            , @Part MultipartBody.Part body1
            , @Part MultipartBody.Part body2
            , @Part MultipartBody.Part body3
            , @Part MultipartBody.Part body4
    );

    /**
     * 发布公告
     */
    @Multipart
    @POST("api/Message/AddNoticeV2")
    c_2<CustomResponse> AddNoticeV2(@Query("conType") int conType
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
    c_2<CustomResponse> AddNoticeV2(@Query("conType") int conType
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
    c_2<MessageCountResponse> GetNRMsgCount(@Query("userId") String userId, @Query("type") int type);

    /**
     * 上传错误日志
     */
    @POST("api/AdmBase/UpErrLog")
    c_2<CustomResponse> UpErrLog (@Body RequestBody params);

    /**
     * 上传客户端信息
     */
    @POST("api/AdmBase/UpClientInfo")
    c_2<CustomResponse> UpClientInfo (@Body RequestBody params);

    /**
     * 终端是否存在
     */
    @GET("api/AppFrame/TerminalExisted")
    c_2<CustomResponse> TerminalExisted(@Query("type") int type);

    /**
     * 绑定人员卡
     */
    @POST("api/IcCard/BindPersonLicense")
    c_2<CustomResponse> BindPersonLicense(@Query("icCardNumber") String icCardNumber,
                                          @Query("schoolId") String schoolId,
                                          @Query("userId") String userId,
                                          @Query("studentId") String studentId);

    /**
     * 解绑人员卡
     */
    @POST("api/IcCard/UnbindPersonLicense")
    c_2<CustomResponse> UnbindPersonLicense(@Query("icCardNumber") String icCardNumber,
                                            @Query("schoolId") String schoolId);

    /**
     * 公告接收人
     */

    @GET("api/Message/GetNoticeReceivers")
    c_2<GetNoticeReceiversResponse> GetNoticeReceivers(
                                                           @Query("pageIndex") int pageIndex,
                                                            @Query("pageSize") int pageSize,
                                                            @Query("msgId") String msgId,
                                                            @Query("status") int status,
                                                            @Query("isConfirm") int isConfirm);

    /**
     * 调查任务列表
     */

    @GET("api/Survey/GetPageSurveyTask2")
    c_2<GetPageSurveyTaskResponse> GetPageSurveyTask(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("classId") String classId,
            @Query("approvalStatus") int approvalStatus);

    @POST("api/Attention/AddAttentBill")
    c_2<CustomResponse> AddAttentBill(@Query("personId") String personId, @Query("date") String date, @Query("type") int type,
                                      @Query("newTime") String newTime, @Query("reason") String reason, @Query("approvalUserId") String approvalUserId);

    @POST("api/AdmBase/AddClass")
    c_2<CustomResponse> AddClass(@Body RequestBody params);

    @POST("api/Album/AddComment")
    c_2<CustomResponse2> AddComment(@Query("content") String content, @Query("albumOrVideoId") String albumOrVideoId,
                                    @Query("parentCommentId") String parentCommentId);

    @POST("api/Survey/AddComment")
    c_2<CustomResponse2> AddComment(@Body RequestBody params);

    @POST("api/LetterBox/AddComment")
    c_2<CustomResponse2> AddCommentLetter(@Body RequestBody params, @Query("classId") String classId,
                                          @Query("parentCommentId") String parentCommentId);

    @POST("api/FeedBack/AddFeedBack")
    c_2<CustomResponse> AddFeedBack(@Query("clientype") int clientype, @Query("versonNumber") String versonNumber,
                                    @Query("mobileModel") String mobileModel, @Query("content") String content);

    @Multipart
    @POST("api/FeedBack/AddFeedBack")
    c_2<CustomResponse> AddFeedBack(@Query("clientype") int clientype, @Query("versonNumber") String versonNumber,
                                    @Query("mobileModel") String mobileModel, @Query("content") String content, @Part List<MultipartBody.Part> imgFiles);

    @POST("api/Parent/AddFeedMedicine")
    c_2<CustomResponse> AddFeedMedicine(@Body RequestBody params);

    @POST("api/Intended/AddIntended")
    c_2<CustomResponse> AddIntended(@Body RequestBody params);

    @POST("api/Parent/AddLeave")
    c_2<CustomResponse> AddLeave(@Body RequestBody params);

    @POST("api/Teacher/AddLeave")
    c_2<CustomResponse> AddMyLeave(@Body RequestBody params);

    @POST("api/Principal/AddNotice")
    c_2<CustomResponse> AddNotice(@Body RequestBody params);

    @POST("api/Message/AddNoticeNew")
    c_2<CustomResponse2> AddNoticeNew(@Body RequestBody params);

    @POST("api/Patrol/AddPatrolRecord")
    c_2<CustomResponse> AddPatrolRecord(@Body RequestBody params);

    @POST("api/Parent/AddPerantUser")
    c_2<CustomResponse> AddPerantUser(@Query("studentId") String studentId, @Query("name") String name,
                                      @Query("cellphone") String cellphone, @Query("relation") String relation);

    @POST("api/AdmSchool/AddPerantUser")
    c_2<CustomResponse> AddPerantUser(@Body RequestBody params);

    @POST("api/Parent/AddPerson")
    c_2<CustomResponse> AddPerson2(@Body RequestBody params);

    @POST("api/AlbumMade/AddPhotos")
    c_2<CustomResponse> AddPhotos(@Query("albumId") String albumId, @Body RequestBody params);

    @POST("api/Teacher/AddStudent")
    c_2<CustomResponse> AddStudent(@Body RequestBody params);

    @POST("api/AdmSchool/AddStudentParent")
    c_2<CustomResponse> AddStudentParent(@Body RequestBody params);

    @POST("api/AdmSchool/AddStudentParentNew")
    c_2<CustomResponse> AddStudentParentNew(@Body RequestBody params);

    @POST("api/Survey/AddSurveyTaskNew")
    c_2<CustomResponse> AddSurveyTaskNew(@Body RequestBody params);

    @POST("api/Survey/AddTaskTag")
    c_2<CustomResponse> AddTaskTag(@Query("schoolId") String schoolId, @Query("tag") String tag);

    @POST("api/InstantMessage/AddTencentImGroupAndMember")
    c_2<CustomResponse> AddTencentImGroupAndMember(@Query("groupId") String groupId);

    @POST("api/AdmBase/AddVoiceRecord")
    c_2<CustomResponse> AddVoiceRecord(@Body RequestBody params);

    @POST("api/Parent/ApplyRefund1")
    c_2<CustomResponse> ApplyRefund1(@Query("refundSign") String refundSign);

    @POST("api/Attention/ApprovalAttendBill")
    c_2<CustomResponse> ApprovalAttendBill(@Query("aId") String aId, @Query("status") int status, @Query("reason") String reason);

    @POST("api/Message/ApprovalNotice")
    c_2<CustomResponse> ApprovalNotice(@Query("notieceId") String notieceId, @Query("status") int status,
                                       @Query("reason") String reason);

    @POST("api/Survey/ApprovalTask")
    c_2<CustomResponse> ApprovalTask(@Query("taskId") String taskId, @Query("status") int status, @Query("reason") String reason);

    @POST("api/Album/ArchiveMyComments")
    c_2<CustomResponse3> ArchiveMyComments();

    @POST("api/Album/ArchiveMyLikeLogs")
    c_2<CustomResponse3> ArchiveMyLikeLogs();

    @POST("api/Parent/BindingPerson")
    c_2<CustomResponse> BindingPerson(@Query("userId") String userId, @Query("cellphone") String cellphone,
                                      @Query("relation") String relation);

    @POST("api/Parent/BindingPerson")
    c_2<CustomResponse> BindingPerson(@Query("userId") String userId, @Query("personId") String personId,
                                      @Query("relation") String relation, @Query("licenseKey") String licenseKey, @Query("type") int type,
                                      @Query("enableDate") String enableDate);

    @POST("api/AdmAccount/BindingPerson")
    c_2<CustomResponse> BindingPerson2(@Query("userId") String userId, @Query("personId") String personId);

    @POST("api/AdmSchool/BindingPersonStudent")
    c_2<CustomResponse> BindingPersonStudent(@Query("studentId") String studentId, @Query("personId") String personId,
                                             @Query("relation") String relation, @Query("licenseKey") String licenseKey, @Query("type") int type,
                                             @Query("enableDate") String enableDate);

    @POST("api/AdmAccount/CancelAccount")
    c_2<CustomResponse> CancelAccount();

    @PUT("api/AdmSchool/CancelDeleteStudent")
    c_2<CustomResponse> CancelDeleteStudent(@Query("studentIds") String studentIds);

    @PUT("api/Appointment/CheckAppointment")
    c_2<CustomResponse> CheckAppointment(@Query("id") String id, @Query("status") int status, @Query("date") String date);

    @GET("api/AdmSchool/CheckUserStudent")
    c_2<CustomResponse> CheckUserStudent(@Query("userId") String userId, @Query("reId") String reId, @Query("status") int status);

    @GET("api/Principal/ClassApprovalStatistics")
    c_2<GetFeederStatusResponse> ClassApprovalStatistics(@Query("schoolId") String schoolId);

    @GET("api/Principal/ClassAttendanceStatistics")
    c_2<getClassAttendanceStatisticsResponse> ClassAttendanceStatistics(@Query("schoolId") String schoolId);

    @PUT("api/Teacher/ConfirmFeedMedicine")
    c_2<CustomResponse> ConfirmFeedMedicine(@Query("feedMedicineId") String feedMedicineId);

    @POST("api/AlyAlbum/CreateUploadImagesResponse")
    c_2<CreateUploadImageResponse> CreateUploadImagesResponse(@Query("num") int num);

    @POST("api/AlyAlbum/CreateUploadVideosResponse")
    c_2<CreateUploadImageResponse> CreateUploadVideoResponse(@Query("num") int num);

    @DELETE("api/Parent/DelFeedMedicine")
    c_2<CustomResponse> DelFeedMedicine(@Query("Id") String Id);

    @DELETE("api/Parent/DelLeave")
    c_2<CustomResponse> DelLeave(@Query("Id") String Id);

    @DELETE("api/Parent/DeleteBindingStudent")
    c_2<CustomResponse> DeleteBindingStudent(@Query("reId") String reId);

    @DELETE("api/AdmBase/DeleteClass")
    c_2<CustomResponse> DeleteClass(@Query("classId") String classId);

    @DELETE("api/Album/DeleteClassAlbum")
    c_2<CustomResponse> DeleteClassAlbum(@Query("albumId") String albumId);

    @DELETE("api/Album/DeleteComment")
    c_2<CustomResponse> DeleteComment(@Query("commentId") String commentId);

    @DELETE("api/LetterBox/DeleteComment")
    c_2<CustomResponse> DeleteCommentLetter(@Query("commentId") String commentId);

    @DELETE("api/Survey/DeleteComment")
    c_2<CustomResponse> DeleteCommentSurvey(@Query("commentId") String commentId);

    @DELETE("api/Intended/DeleteIntended")
    c_2<CustomResponse> DeleteIntended(@Query("id") String id);

    @DELETE("api/Parent/DeletePersonRelation")
    c_2<CustomResponse> DeletePersonRelation(@Query("userId") String userId, @Query("personId") String personId);

    @HTTP(hasBody = true, method = "DELETE", path = "api/Album/DeletePhotoFile")
    c_2<CustomResponse> DeletePhotoFile(@Body RequestBody params);

    @DELETE("api/Survey/DeleteSurveyTask")
    c_2<CustomResponse> DeleteSurveyTask(@Query("taskId") String taskId);

    @DELETE("api/Survey/DeleteTaskTag")
    c_2<CustomResponse> DeleteTaskTag(@Query("id") String id);

    @POST("api/SchoolLicense/GenerateLicenseKeys")
    c_2<CustomResponse> GenerateLicenseKeys(@Query("quantity") int quantity, @Query("schoolId") String schoolId);

    @POST("api/InstantMessage/GenerateUserSig")
    c_2<CustomResponse2> GenerateUserSig();

    @GET("api/Album/GetALLComments")
    c_2<GetALLCommentsResponse> GetALLComments(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                               @Query("classId") String classId);

    @GET("api/Attention/GetAbnormalAttentType")
    c_2<GetAbnormalAttentTypeResponse> GetAbnormalAttentType(@Query("personId") String personId, @Query("date") String date);

    @GET("api/Parent/GetAgentPhoneNumber")
    c_2<GetAgentPhoneNumberResponse> GetAgentPhoneNumber(@Query("schoolId") String schoolId,
                                                         @Query("getNationalPhone") int getNationalPhone);

    @GET("api/Album/GetAlbumDetail")
    c_2<GetClassAlbumResponse> GetAlbumDetail(@Query("type") int type, @Query("id") String id);

    @GET("api/AlyAlbum/GetAlbumFileParms")
    c_2<GetAlbumFileParmsResponse> GetAlbumFileParms();

    @GET("api/Advance/GetAllScheduls")
    c_2<GetAllSchedulsResponse> GetAllScheduls();

    @GET("api/Appointment/GetAppointmentDetail")
    c_2<GetAppointmentDetailResponse> GetAppointmentDetail(@Query("id") String id);

    @GET("api/Principal/GetApprovalSeting")
    c_2<GetApprovalSettingResponse> GetApprovalSeting();

    @GET("api/BusTrack/GetBusImageRecord")
    c_2<GetBusImageRecordResponse> GetBusImageRecord(@Query("date") String date, @Query("studentd") String studentId);

    @GET("api/BusTrack/GetBusLocTrail")
    c_2<GetBusLocTrailResponse> GetBusLocTrail(@Query("studentId") String studentId, @Query("date") String date,
                                               @Query("type") int type);

    @GET("api/BusRecord/GetBusLocation")
    c_2<MyLocationResponse> GetBusLocation(@Query("busId") String busId);

    @GET("api/Principal/GetBusStatistic")
    c_2<GetBusStatusResponse> GetBusStatistic(@Query("schoolId") String schoolId);

    @GET("api/BusRecord/GetBusStudent")
    c_2<GetBusStudentResponse> GetBusStudent(@Query("classId") String classId);

    @GET("api/BusTrack/GetBusTerminal")
    c_2<GetBusTerminalResponse> GetBusTerminal(@Query("schoolId") String schoolId);

    @GET("api/BusRecord/GetBusLocTrail")
    c_2<GetBusLocTrailResponse> GetBusTrail(@Query("busId") String busId);

    @GET("api/InstantMessage/GetClassInfos")
    c_2<GetClassInfosResponse> GetClassInfos(@Query("schoolId") String schoolId);

    @GET("api/Survey/GetClassTaskState")
    c_2<GetClassTaskStateResponse> GetClassTaskState(@Query("taskId") String taskId);

    @GET("api/Album/GetClassVideo")
    c_2<GetClassVideoResponse> GetClassVideo(@Query("commentId") String commentId);

    @GET("api/Survey/GetComments")
    c_2<GetSurveyCommentsResponse> GetComments(@Query("stateId") String stateId);

    @GET("api/LetterBox/GetComments")
    c_2<GetCommentsResponse> GetCommentsLetter(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                               @Query("classId") String classId);

    @GET("api/Album/GetDateClassFile")
    c_2<GetDateStudentFileResponse> GetDateClassFile(@Query("classId") String classId, @Query("pageIndex") int pageIndex,
                                                     @Query("pageSize") int pageSize, @Query("star") String star, @Query("end") String end, @Query("num") int num);

    @GET("api/Album/GetDateClassVideo")
    c_2<GetDateClassVideoResponse> GetDateClassVideo(@Query("classId") String classId, @Query("pageIndex") int pageIndex,
                                                     @Query("pageSize") int pageSize, @Query("star") String star, @Query("end") String end);

    @GET("api/Album/GetDateStudentFile")
    c_2<GetDateStudentFileResponse> GetDateStudentFile(@Query("studentId") String studentId, @Query("pageIndex") int pageIndex,
                                                       @Query("pageSize") int pageSize, @Query("star") String star, @Query("end") String end);

    @GET("api/BusRecord/GetDownLocation")
    c_2<MyLocationResponse> GetDownLocation(@Query("studentId") String studentId, @Query("date") String date);

    @GET("api/AdmBase/GetExitAdmUser")
    c_2<GetExitAdmUserResponse> GetExitAdmUser(@Query("cellphone") String cellphone);

    @GET("api/AdmAccount/GetExitPerson")
    c_2<GetExitPersonResponse> GetExitPerson(@Query("schoolId") String schoolId, @Query("cellphone") String cellphone,
                                             @Query("personId") String personId);

    @GET("api/Parent/GetExitPersons")
    c_2<FeederConfirmResponse> GetExitPersons(@Query("schoolId") String schoolId, @Query("cellphone") String cellphone);

    @GET("api/HelpFeedback/GetFeedBackDetail")
    c_2<GetFeedBackDetailResponse> GetFeedBackDetail(@Query("id") String id);

    @GET("api/Parent/GetFeedMedicineDetail")
    c_2<GetMedicineFeedDetailResponse> GetFeedMedicineDetail(@Query("id") String id, @Query("messageId") String messageId);

    @GET("/api/AdmBase/GetGradeClasses")
    c_2<GetGradeClassesResponse> GetGradeClasses(@Query("schoolId") String schoolId, @Query("grade") Integer grade);

    @GET("api/InstantMessage/GetGroupDetails")
    c_2<GetGroupDetailsResponse> GetGroupDetails(@Query("groupId") String groupId);

    @Multipart
    @POST("api/InstantMessage/GetGroupListInfo")
    c_2<GetGroupListInfoResponse> GetGroupListInfo(@Query("schoolId") String schoolId, @Part MultipartBody.Part body1,
                                                   @Part MultipartBody.Part body2);

    @GET("api/InstantMessage/GetGroupAndUser")
    c_2<GetGroupsResponse> GetGroups(@Query("schoolId") String schoolId, @Query("type") int type, @Query("classId") String classId,
                                     @Query("name") String name);

    @GET("api/Principal/GetHelper")
    c_2<HelpListResponse> GetHelper();

    @GET("api/Intended/GetIntend")
    c_2<GetIntendResponse> GetIntend(@Query("IntId") String IntId);

    @GET("api/Intended/GetIntendCounts")
    c_2<GetIntendCountsResponse> GetIntendCounts();

    @GET("api/Intended/GetIntendedGroup")
    c_2<GetIntendedGroupResponse> GetIntendedGroup(@Query("type") int type);

    @GET("api/BusTrack/GetLastLocation")
    c_2<MyLocationResponse> GetLastLocation(@Query("terminalId") String terminalId);

    @GET("api/Live/GetLiveAuth2")
    c_2<GetLiveAuthResponse> GetLiveAuth(@Query("cameraId") String cameraId, @Query("vType") int vType, @Query("quality") int quality);

    @GET("api/Survey/GetMarkDetail")
    c_2<GetMarkDetailResponse> GetMarkDetail(@Query("markId") String markId);

    @GET("api/SchoolLicense/GetModeConfig")
    c_2<GetModeConfigResponse> GetModeConfig(@Query("schoolId") String schoolId);

    @GET("api/Album/GetMonthClassFile")
    c_2<GetDateStudentFileResponse> GetMonthClassFile(@Query("classId") String classId, @Query("pageIndex") int pageIndex,
                                                      @Query("pageSize") int pageSize, @Query("star") String star, @Query("end") String end, @Query("num") int num);

    @GET("api/BaseData/GetMqttAccount")
    c_2<GetMqttAccountResponse> GetMqttAccount();

    @GET("api/AppMusic/GetMusicList")
    c_2<GetMusicListResponse> GetMusicList();

    @GET("api/Album/GetMyComments")
    c_2<GetUnReadReplyPointResponse> GetMyComments(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET("api/Album/GetMyLikeLogs")
    c_2<GetUnReadReplyPointResponse> GetMyLikeLogs(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET("api/Live/GetMyLive")
    c_2<GetMyLiveResponse> GetMyLive(@Query("classId") String classId);

    @GET("api/Parent/GetMyOrderLogs1")
    c_2<GetMyOrderLogs1Response> GetMyOrderLogs1(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                                 @Query("state") int state);

    @GET("api/Teacher/GetPageMyGateRecord")
    c_2<GetPageGateRecordListResponse> GetMyPageGateRecord(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                                           @Query("star") String star, @Query("end") String end);

    @GET("api/BusRecord/GetMyStation")
    c_2<MyStationResponse> GetMyStation(@Query("studentId") String studentId);

    @GET("api/Message/GetNRMsgCountV2")
    c_2<MessageCountResponse> GetNRMsgCountV2(@Query("userId") String userId, @Query("type") int type);

    @GET("api/Album/GetNewCommentCount")
    c_2<CustomResponse3> GetNewCommentCount(@Query("classId") String classId);

    @GET("api/LetterBox/GetNewCommentCount")
    c_2<CustomResponse3> GetNewCommentCountLetter(@Query("classId") String classId);

    @GET("api/Album/GetNewComments")
    c_2<GetNewCommentsResponse> GetNewComments(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                               @Query("classId") String classId);

    @GET("api/Message/GetNoReadMsgCount")
    c_2<MessageCountResponse> GetNoReadMsgCount(@Query("userId") String userId, @Query("type") int type);

    @GET("api/Message/GetNoticeTemplates")
    c_2<GetNoticeTemplatesResponse> GetNoticeTemplates();

    @GET("api/LiveWatch/GetOnlineUsers")
    c_2<GetOnlineUsersResponse> GetOnlineUsers(@Query("cameraId") String cameraId);

    @GET("api/Order_Principal/GetOrderClassDatas")
    c_2<GetOrderClassDatasResponse> GetOrderClassDatas(@Query("orderName") String orderName, @Query("schoolId") String schoolId,
                                                       @Query("orderBeginDate") String orderBeginDate, @Query("orderEndDate") String orderEndDate);

    @GET("api/Order_Principal/GetOrderClassDetail")
    c_2<GetOrderClassDetailResponse> GetOrderClassDetail(@Query("classId") String classId, @Query("orderName") String orderName,
                                                         @Query("orderBeginDate") String orderBeginDate, @Query("orderEndDate") String orderEndDate);

    @GET("api/Order_Principal/GetOrderGroupDatas")
    c_2<GetOrderGroupDatasResponse> GetOrderGroupDatas(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                                       @Query("schoolId") String schoolId, @Query("maxDate") String maxDate);

    @GET("api/BaseData/GetOssInfo")
    c_2<GetOssInfoResponse> GetOssInfo(@Query("type") int type);

    @GET("api/BaseData/GetOssInfoV2")
    c_2<GetOssInfoResponse> GetOssInfoV2(@Query("type") int type);

    @GET("api/Album/GetPageAlbumPhoto")
    c_2<GetPageAlbumPhotoResponse> GetPageAlbumPhoto(@Query("albumId") String albumId, @Query("pageIndex") int pageIndex,
                                                     @Query("pageSize") int pageSize);

    @GET("api/Leave/GetPageApprovalItem")
    c_2<GetPageApprovalItemResponse> GetPageApprovalItem(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                                         @Query("type") int type, @Query("status") int status, @Query("isMy") int isMy);

    @GET("api/Principal/GetPageAttendanceCounts")
    c_2<GetAttendanceCountsResponse> GetPageAttendanceCounts(@Query("schoolId") String schoolId, @Query("pageIndex") int pageIndex,
                                                             @Query("pageSize") int pageSize, @Query("star") String star, @Query("end") String end, @Query("key") String key);

    @GET("api/BusRecord/GetPageBusRecord")
    c_2<GetPageBusRecordResponse> GetPageBusRecord(@Query("studentId") String studentId, @Query("pageIndex") int pageIndex,
                                                   @Query("pageSize") int pageSize, @Query("star") String star, @Query("end") String end);

    @GET("api/BusTrack/GetPageBusRecord")
    c_2<GetPageBusRecordForBusTrackResponse> GetPageBusRecord(@Query("terminalId") String terminalId, @Query("date") String date,
                                                              @Query("type") int type, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET("api/AlbumMade/GetPageClassAlbum")
    c_2<GetPageClassAlbumModeResponse> GetPageClassAlbum(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                                         @Query("classId") String classId);

    @GET("api/Album/GetPageClassFile")
    c_2<GetPageStudentFileResponse> GetPageClassFile(@Query("classId") String classId, @Query("pageIndex") int pageIndex,
                                                     @Query("pageSize") int pageSize, @Query("star") String star, @Query("end") String end);

    @GET("api/Album/GetPageClassFileCount")
    c_2<GetPageClassFileCountResponse> GetPageClassFileCount(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET("api/Album/GetPageClassStudentAlbum")
    c_2<GetDateStudentFileResponse> GetPageClassStudentAlbum(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                                             @Query("classId") String classId);

    @GET("api/AdmBase/GetPageClassTerminal")
    c_2<GetClassTerminalResponse> GetPageClassTerminal(@Query("schoolId") String schoolId, @Query("pageIndex") int pageIndex,
                                                       @Query("pageSize") int pageSize, @Query("className") String className, @Query("isNet") int isNet);

    @GET("api/Album/GetPageClassVideo")
    c_2<GetPageClassVideoResponse> GetPageClassVideo(@Query("classId") String classId, @Query("pageIndex") int pageIndex,
                                                     @Query("pageSize") int pageSize, @Query("star") String star, @Query("end") String end);

    @GET("api/FeedBack/GetPageFeedBack")
    c_2<RecycleRecordResponse> GetPageFeedBack(@Query("clientype") int clientype);

    @GET("api/AdmSchool/GetPageHistoryStudent")
    c_2<GetPageHistoryStudentResponse> GetPageHistoryStudent(@Query("schoolId") String schoolId, @Query("pageIndex") int pageIndex,
                                                             @Query("pageSize") int pageSize, @Query("studentName") String studentName, @Query("code") String code,
                                                             @Query("status") int status, @Query("classId") String classId);

    @GET("api/Intended/GetPageIntend")
    c_2<GetPageIntendResponse> GetPageIntend(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET("api/Parent/GetPageLeave/")
    c_2<LeaveRecordResponse> GetPageLeave(@Query("studentId") String studentId, @Query("pageIndex") int pageIndex,
                                          @Query("pageSize") int pageSize, @Query("star") String star, @Query("end") String end);

    @GET("api/Principal/GetPageLeave")
    c_2<TeacherLeaveRecordResponse> GetPageLeave(@Query("schoolId") String schoolId, @Query("pageIndex") int pageIndex,
                                                 @Query("pageSize") int pageSize, @Query("star") String star, @Query("end") String end, @Query("pName") String pName,
                                                 @Query("leaveId") String leaveId, @Query("status") int status);

    @GET("api/Leave/GetPageLeave")
    c_2<LeaveManageResponse> GetPageLeaveStudent(@Query("classId") String classId, @Query("pageIndex") int pageIndex,
                                                 @Query("pageSize") int pageSize, @Query("star") String star, @Query("end") String end,
                                                 @Query("studenName") String studenName, @Query("status") int status);

    @GET("api/Teacher/GetPageLeave")
    c_2<LeaveManageResponse> GetPageMyLeave(@Query("userId") String userId, @Query("pageIndex") int pageIndex,
                                            @Query("pageSize") int pageSize, @Query("star") String star, @Query("end") String end, @Query("status") int status);

    @GET("api/Album/GetPageNotSortingDateFile")
    c_2<GetDateStudentFileResponse> GetPageNotSortingDateFile(@Query("classId") String classId, @Query("pageIndex") int pageIndex,
                                                              @Query("pageSize") int pageSize, @Query("star") String star, @Query("end") String end);

    @GET("api/Album/GetPageNotSortingFile")
    c_2<GetPageStudentFileResponse> GetPageNotSortingFile(@Query("classId") String classId, @Query("pageIndex") int pageIndex,
                                                          @Query("pageSize") int pageSize, @Query("star") String star, @Query("end") String end);

    @GET("api/Patrol/GetPagePatrolRecord")
    c_2<GetPagePatrolRecordResponse> GetPagePatrolRecord(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                                         @Query("star") String star, @Query("end") String end);

    @GET("api/Parent/GetPagePickRecord/")
    c_2<FeederRecordListResponse> GetPagePickRecord(@Query("studentIds") String studentIds, @Query("pageIndex") int pageIndex,
                                                    @Query("pageSize") int pageSize, @Query("personId") String personId, @Query("personName") String personName,
                                                    @Query("star") String star, @Query("end") String end);

    @GET("api/Teacher/GetPageStudent")
    c_2<StudentListResponse> GetPageStudent(@Query("classId") String classId, @Query("pageIndex") int pageIndex,
                                            @Query("pageSize") int pageSize, @Query("studentName") String studentName);

    @GET("api/Album/GetPageStudentFile")
    c_2<GetPageStudentFileResponse> GetPageStudentFile(@Query("studentId") String studentId, @Query("pageIndex") int pageIndex,
                                                       @Query("pageSize") int pageSize, @Query("star") String star, @Query("end") String end);

    @GET("api/Teacher/GetPageStudentLeave")
    c_2<LeaveManageResponse> GetPageStudentLeave(@Query("classId") String classId, @Query("pageIndex") int pageIndex,
                                                 @Query("pageSize") int pageSize, @Query("star") String star, @Query("end") String end,
                                                 @Query("studenName") String studenName, @Query("status") int status);

    @GET("api/Appointment/GetPageTeachAppointment")
    c_2<GetPageTeachAppointmentResponse> GetPageTeachAppointment(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                                                 @Query("status") int status);

    @GET("api/Attention/GetPageTeachAttCounts")
    c_2<GetPageTeachAttCountsResponse> GetPageTeachAttCounts(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                                             @Query("star") String star, @Query("end") String end, @Query("key") String key);

    @GET("api/Attention/GetPageTeachAttendBill")
    c_2<GetPageTeachAttendBillResponse> GetPageTeachAttendBill(@Query("date") String date, @Query("status") int status,
                                                               @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET("api/Leave/GetPageTeachLeave")
    c_2<TeacherLeaveRecordResponse> GetPageTeachLeave(@Query("schoolId") String schoolId, @Query("pageIndex") int pageIndex,
                                                      @Query("pageSize") int pageSize, @Query("star") String star, @Query("end") String end, @Query("pName") String pName,
                                                      @Query("status") int status, @Query("isMy") int isMy);

    @GET("api/Principal/GetPageTeacherGateRecord")
    c_2<GetPageGateRecordListResponse> GetPageTeacherGateRecord(@Query("schoolId") String schoolId,
                                                                @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("star") String star, @Query("end") String end,
                                                                @Query("personName") String personName);

    @GET("api/Album/GetPageVideo")
    c_2<GetVideoPage2Response> GetPageVideo(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                            @Query("id") String id, @Query("classId") String classId, @Query("querykey") String querykey);

    @GET("api/AdmSchool/GetPageVisitor")
    c_2<GetPageVisitorResponse> GetPageVisitor(@Query("schoolId") String schoolId, @Query("pageIndex") int pageIndex,
                                               @Query("pageSize") int pageSize, @Query("star") String star, @Query("end") String end, @Query("name") String name);

    @GET("api/Warn/GetPageWarnRecord")
    c_2<GetPageWarnRecordResponse> GetPageWarnRecord(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                                     @Query("star") String star, @Query("end") String end);

    @GET("api/Leave/GetPageWorkExtra")
    c_2<OvertimeWorkManageResponse> GetPageWorkExtra(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                                     @Query("star") String star, @Query("end") String end, @Query("pName") String pName, @Query("status") int status,
                                                     @Query("checkUserId") String checkUserId);

    @GET("api/Album/GetParentAppMessagePageData")
    c_2<GetParentAppMessagePageDataResponse> GetParentAppMessagePageData();

    @GET("api/LiveWatch/GetParentWatchTimes")
    c_2<GetParentWatchTimesResponse> GetParentWatchTimes(@Query("schoolId") String schoolId, @Query("classId") String classId);

    @GET("api/Patrol/GetPatrolRecord")
    c_2<GetPatrolRecordDetailResponse> GetPatrolRecord(@Query("rId") String rId);

    @GET("api/Teacher/GetPersonCheckList")
    c_2<FeederListResponse> GetPersonCheckList(@Query("userId") String userId, @Query("pageIndex") int pageIndex,
                                               @Query("pageSize") int pageSize, @Query("personName") String personName, @Query("studentName") String studentName,
                                               @Query("classId") String classId);

    @GET("api/LiveLike/GetPraisedTeacherList")
    c_2<GetPraisedTeacherListResponse> GetPraisedTeacherList(@Query("classId") String classId, @Query("cameraId") String cameraId,
                                                             @Query("studentId") String studentId);

    @GET("api/Album/GetPrincipalAppAlbumVM")
    c_2<GetAppAlbumVMResponse> GetPrincipalAppAlbumVM(@Query("userId") String userId);

    @GET("api/AdmBase/GetPrinciples")
    c_2<GetPrinciplesResponse> GetPrinciples(@Query("schoolId") String schoolId);

    @GET("api/Attention/GetSchoolAttCount")
    c_2<GetSchoolAttCountResponse> GetSchoolAttCount(@Query("date") String date);

    @GET("api/ScreenChat/GetScreenChatContentList")
    c_2<GetScreenChatContentListResponse> GetScreenChatContentList(@Query("appType") int appType);

    @GET("api/ScreenChat/GetScreenChatLogs")
    c_2<GetScreenChatLogsResponse> GetScreenChatLogs(@Query("cameraId") String cameraId, @Query("beginTime") String beginTime);

    @GET("api/Account/GetSmsCode")
    c_2<GetSmsCodeResponse> GetSmsCode(@Query("strUser") String strUser, @Query("sign") String sign, @Query("type") int type);

    @GET("api/Album/GetStudentAlbumList")
    c_2<GetStudentAlbumListResponse> GetStudentAlbumList(@Query("classId") String classId, @Query("pageIndex") int pageIndex,
                                                         @Query("pageSize") int pageSize);

    @GET("api/Order_Principal/GetStudentOrderDetail")
    c_2<GetStudentOrderDetailResponse> GetStudentOrderDetail(@Query("studentId") String studentId,
                                                             @Query("orderName") String orderName, @Query("orderBeginDate") String orderBeginDate, @Query("orderEndDate") String orderEndDate);

    @GET("api/Parent/GetPageGateRecord")
    c_2<GetPageGateRecordListResponse> GetStudentPageGateRecord(@Query("studentId") String studentId,
                                                                @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("star") String star, @Query("end") String end);

    @GET("api/Parent/GetStudentParents")
    c_2<GetStudentParentsResponse> GetStudentParents(@Query("studentId") String studentId);

    @GET("api/Parent/GetStudentParents")
    c_2<GetFamiliesResponse> GetStudentParentsNew(@Query("studentId") String studentId);

    @GET("api/Survey/GetStudentSurvey")
    c_2<GetStudentSurveyResponse> GetStudentSurvey(@Query("studentId") String studentId, @Query("date") String date);

    @GET("api/Survey/GetStudentSurveyDays")
    c_2<GetStudentSurveyDaysResponse> GetStudentSurveyDays(@Query("studentId") String studentId, @Query("star") String star,
                                                           @Query("end") String end);

    @GET("api/LetterBox/GetSubComments")
    c_2<GetSubCommentsResponse> GetSubCommentsLetter(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                                     @Query("commentId") String commentId);

    @GET("api/Survey/GetSurveyClassDetail")
    c_2<GetClassSurveyDetailResponse> GetSurveyClassDetail(@Query("classId") String classId);

    @GET("api/Survey/GetSurveyClassList")
    c_2<ClassSurveyInfoResponse> GetSurveyClassList(@Query("schoolId") String schoolId);

    @GET("api/Survey/GetSurveyTask")
    c_2<GetSurveyTaskResponse> GetSurveyTask(@Query("taskId") String taskId);

    @GET("api/Survey/GetTaskTags")
    c_2<GetTaskTagsResponse> GetTaskTags(@Query("schoolId") String schoolId);

    @GET("api/Teacher/GetTchAttenStatistics")
    c_2<GetMyAttendanceResponse> GetTchAttenStatistics(@Query("userId") String userId, @Query("star") String star,
                                                       @Query("end") String end);

    @GET("api/Leave/GetTchLeaveDetail")
    c_2<GetNewLeaveDetailResponse> GetTchLeaveDetail(@Query("leaveId") String leaveId, @Query("messageId") String messageId);

    @GET("api/Principal/GetPageTeacherGateRecord")
    c_2<GetPageGateRecordListResponse> GetTeacherPageGateRecord(@Query("schoolId") String schoolId,
                                                                @Query("personId") String personId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                                                @Query("star") String star, @Query("end") String end);

    @GET("api/Attention/GetTodayTeachArrive")
    c_2<GetTeacherStatusResponse> GetTodayTeachArrive(@Query("schoolId") String schoolId);

    @GET("api/UnpaidOrder/GetUnpaidOrders")
    c_2<GetUnpaidOrdersResponse> GetUnpaidOrders(@Query("studentId") String studentId);

    @GET("api/AdmSchool/GetUserStudentCheckList")
    c_2<GetUserStudentCheckListResponse> GetUserStudentCheckList(@Query("userId") String userId, @Query("pageIndex") int pageIndex,
                                                                 @Query("pageSize") int pageSize, @Query("userName") String userName, @Query("studentName") String studentName,
                                                                 @Query("classId") String classId, @Query("phone") String phone, @Query("status") int status);

    @GET("api/Teacher/GetUserStudentDetail")
    c_2<GetBindStudentDetailResponse> GetUserStudentDetail(@Query("id") String id);

    @POST("api/AdmSchool/Graduation")
    c_2<CustomResponse> Graduation(@Body RequestBody params);

    @POST("api/InstantMessage/SetTop")
    c_2<CustomResponse> IMSetTop(@Query("groupId") String groupId, @Query("isTop") boolean isTop);

    @GET("api/Health/IsHealthEnable")
    c_2<CustomResponse> IsHealthEnable();

    @POST("api/LiveLike/Like")
    c_2<CustomResponse2> LiveLikeLike(@Query("classId") String classId, @Query("teacherId") String teacherId);

    @POST("api/InstantMessage/LoginedTim")
    c_2<CustomResponse> LoginedTim();

    @Multipart
    @POST("api/InstantMessage/ModifyGroupFaceImg")
    c_2<CustomResponse2> ModifyGroupFaceImg(@Query("groupId") String groupId, @Part MultipartBody.Part imgFile);

    @POST("api/InstantMessage/ModifyGroupFaceImgV2")
    c_2<CustomResponse2> ModifyGroupFaceImgV2(@Query("groupId") String groupId, @Query("faceUrl") String faceUrl);

    @POST("api/SchoolLicense/NeedLicenseCount1")
    c_2<CustomResponse3> NeedLicenseCount1(@Query("schoolId") String schoolId, @Query("personCount") int personCount);

    @Multipart
    @POST("api/SchoolLicense/NeedLicenseCount1_1")
    c_2<CustomResponse3> NeedLicenseCount1_1(@Query("schoolId") String schoolId, @Part MultipartBody.Part file);

    @POST("api/SchoolLicense/NeedLicenseCount_1")
    c_2<CustomResponse3> NeedLicenseCount_1(@Query("operation") int operation, @Query("schoolId") String schoolId,
                                            @Query("parentId") String parentId, @Query("studentId") String studentId);

    @POST("api/SchoolLicense/NeedLiceseCount")
    c_2<CustomResponse3> NeedLiceseCount(@Query("operation") int operation, @Query("schoolId") String schoolId,
                                         @Query("studentId") String studentId, @Query("parentId") String parentId, @Query("personId") String personId);

    @POST("api/Order_Principal/Remind")
    c_2<CustomResponse3> OrderRemind(@Query("classId") String classId, @Query("orderName") String orderName,
                                     @Query("orderBeginDate") String orderBeginDate, @Query("orderEndDate") String orderEndDate);

    @POST("api/UnpaidOrder/PayZero")
    c_2<CustomResponse> PayZero(@Query("orderId") String orderId);

    @POST("api/WeChatPay/PaymentSuccess")
    c_2<PaymentSuccessResponse> PaymentSuccess(@Query("paymentNumber") String paymentNumber);

    @POST("api/UnpaidOrder/PlaceOrder_H5")
    c_2<CustomResponse2> PlaceOrder_H5(@Query("orderId") String orderId, @Query("mainOrdrNo") String mainOrdrNo);

    @POST("api/AdmSchool/Promotion")
    c_2<CustomResponse> Promotion(@Body RequestBody params);

    @POST("api/Live/QueryPaymentState")
    c_2<CustomResponse2> QueryPaymentState(@Query("mainOrdrNo") String mainOrdrNo);

    @POST("api/Album/ReadAllMyComments")
    c_2<CustomResponse3> ReadAllMyComments();

    @POST("api/Album/ReadAllMyLikeLogs")
    c_2<CustomResponse3> ReadAllMyLikeLogs();

    @PUT("api/Message/ReadMessage")
    c_2<CustomResponse> ReadMessage(@Query("msgId") String msgId);

    @POST("api/Parent/RefundAmount1")
    c_2<RefundAmountResponse> RefundAmount1(@Query("applyRefundId") String applyRefundId);

    @POST("api/Survey/RemindTask")
    c_2<CustomResponse> RemindTask(@Query("taskId") String taskId);

    @POST("api/Message/RemindUnreadPersons")
    c_2<CustomResponse> RemindUnreadPersons(@Query("msgId") String msgId);

    @POST("api/InstantMessage/RevokeMessage")
    c_2<CustomResponse> RevokeMessage(@Query("groupId") String groupId, @Query("msgSeq") Long msgSeq,
                                      @Query("operatorId") String operatorId, @Query("msgSenderId") String msgSenderId);

    @POST("api/ScreenChat/SendContent")
    c_2<CustomResponse2> SendContent(@Query("content") String content, @Query("cameraId") String cameraId,
                                     @Query("studentId") String studentId);

    @POST("api/Message/SetAllMessageRead")
    c_2<CustomResponse> SetAllMessageRead(@Query("type") int type);

    @POST("api/LetterBox/SetComment")
    c_2<CustomResponse> SetCommentLetter(@Query("commentId") String commentId, @Query("visible") int visible);

    @POST("api/BusTrack/SetStudentOffBus")
    c_2<CustomResponse> SetStudentOffBus(@Body RequestBody params);

    @POST("api/Survey/SetSurveyTask")
    c_2<CustomResponse> SetSurveyTask(@Query("schoolId") String schoolId, @Query("status") int status);

    @POST("api/Meal/SetWeekImageV2")
    c_2<WeekCookBookOperateResponse> SetWeekImage(@Query("date") String date, @Query("imgPath") String imgPath);

    @POST("api/Album/SharePhotoOrVideo")
    c_2<CustomResponse> SharePhotoOrVideo(@Query("photoOrVideoId") String photoOrVideoId);

    @POST("api/School/ShareSchoolProfile")
    c_2<CustomResponse2> ShareSchoolProfile();

    @Multipart
    @POST("api/SchoolLicense/SupplementLicenses_1")
    c_2<CustomResponse> SupplementLicenses_1(@Query("schoolId") String schoolId, @Query("parentId") String parentId,
                                             @Query("studentId") String studentId, @Part List<MultipartBody.Part> files);

    @POST("api/SchoolLicense/SupplementPersonLicense")
    c_2<CustomResponse> SupplementPersonLicense(@Query("licenseKey") String licenseKey, @Query("schoolId") String schoolId,
                                                @Query("parentId") String parentId);

    @POST("api/AdmSchool/Transfer")
    c_2<CustomResponse> Transfer(@Body RequestBody params);

    @POST("api/Album/TransferStudentPhoto")
    c_2<CustomResponse> TransferStudentPhoto(@Body RequestBody params);

    @POST("api/Live/UnifiedOrder")
    c_2<UnifiedOrderResponse> UnifiedOrder(@Query("chargeItemId") String chargeItemId);

    @PUT("api/Principal/UpdateApprovalSeting")
    c_2<CustomResponse> UpdateApprovalSeting(@Body RequestBody params);

    @POST("api/Principal/UpdateClassTeacher")
    c_2<CustomResponse> UpdateClassTeacher(@Query("id") String id, @Query("classid") String classId,
                                           @Query("postType") int postType);

    @PUT("api/Parent/UpdateHeadImg")
    c_2<CustomResponse> UpdateHeadImgParent(@Body RequestBody params);

    @POST("api/Intended/UpdateIntended")
    c_2<CustomResponse> UpdateIntended(@Body RequestBody params);

    @POST("api/Message/UpdateNoticeSetting")
    c_2<CustomResponse> UpdateNoticeSetting(@Query("isApproval") int isApproval);

    @POST("api/AdmSchool/UpdatePerentUser")
    c_2<CustomResponse> UpdatePerentUser(@Body RequestBody params);

    @POST("api/AlbumMade/UpdatePhotos")
    c_2<CustomResponse> UpdatePhotos(@Query("pId") String pId, @Query("photoPath") String photoPath);

    @POST("api/AdmSchool/UpdatePickPerson")
    c_2<CustomResponse> UpdatePickPerson(@Body RequestBody params);

    @PUT("api/Teacher/UpdateStudent")
    c_2<CustomResponse> UpdateStudent(@Body RequestBody params);

    @PUT("api/Teacher/UpdateStudentImg")
    c_2<CustomResponse> UpdateStudentImg(@Body RequestBody params);

    @PUT("api/Leave/UpdateStudentleave")
    c_2<CustomResponse> UpdateStudentleave(@Query("leaveId") String leaveId, @Query("starTime") String starTime,
                                           @Query("endTime") String endTime, @Query("type") int type, @Query("content") String content);

    @PUT("api/Leave/UpdateTeachLeave")
    c_2<CustomResponse> UpdateTeachLeave(@Body RequestBody params);

    @PUT("api/AdmBase/UpdateVoiceTerminalConfig")
    c_2<CustomResponse> UpdateVoiceTerminalConfig(@Query("terminalId") String terminalId, @Query("volume") int volume,
                                                  @Query("speed") int speed);

    @PUT("api/Leave/UpdateWorkExtra")
    c_2<CustomResponse> UpdateWorkExtra(@Query("id") String id, @Body RequestBody params);

    @POST("api/Album/UploadAlyStudentImage")
    c_2<CustomResponse> UploadAlyStudentImage(@Body RequestBody params);

    @POST("api/Intended/VisitIntended")
    c_2<CustomResponse> VisitIntended(@Query("IntId") String IntId, @Body RequestBody params);

}
