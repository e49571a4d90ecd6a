/*
 * Wraps a Retrofit-generated MyApi service in a lazily created, process-wide singleton and gives
 * it one method per server call, each returning the rx Observable that MyApi produces. The private
 * constructor builds the service once from AppConstants.BASE_URL, the OkHttp client from
 * HttpClientProvider.getClient(), a lenient Gson converter and the RxJava call adapter. Callers
 * reach it through getInstance() and then call the wrappers. Most wrappers pass their arguments
 * straight through. The rest convert them first: either into a request object that toJsonBody
 * turns into a JSON body, or from LocalMedia selections into multipart image parts through the
 * three build*Parts helpers. The only shared state is the instance field and the api proxy it
 * holds.
 */
package com.syderio.director.api;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.api.client.HttpClientProvider;
import com.syderio.director.download.UploadRequestBuilder;
import com.syderio.director.model.bean.AddParentParam;
import com.syderio.director.model.bean.ClassPost;
import com.syderio.director.model.bean.GetPatrolRecordDetailResponse;
import com.syderio.director.model.bean.MessageItemBean;
import com.syderio.director.model.request.AddCommentSurveyRequest;
import com.syderio.director.model.request.AddErrorLogRequest;
import com.syderio.director.model.request.AddFeederPersonRequest;
import com.syderio.director.model.request.AddIntendedRequest;
import com.syderio.director.model.request.AddMessageRequest;
import com.syderio.director.model.request.AddPatrolRecordRequest;
import com.syderio.director.model.request.AddPerantUserRequest;
import com.syderio.director.model.request.AddStudentParentNewRequest;
import com.syderio.director.model.request.AddSurveyTaskRequest;
import com.syderio.director.model.request.AddVoiceRecordRequest;
import com.syderio.director.model.request.CreateAIyAlbumRequest;
import com.syderio.director.model.request.CreateAIyVideoRequest;
import com.syderio.director.model.request.CreateAlyStudentImageRequest;
import com.syderio.director.model.request.DeletePhotoRequest;
import com.syderio.director.model.request.EditMealPiontDLRequest;
import com.syderio.director.model.request.EditSchoolProfileRequest;
import com.syderio.director.model.request.FaceQualityCheckRequest;
import com.syderio.director.model.request.SavePageInfoRequest;
import com.syderio.director.model.request.SetStudentOffBusRequest;
import com.syderio.director.model.request.TransferStudentPhotoRequest;
import com.syderio.director.model.request.UpClientInfoRequest;
import com.syderio.director.model.request.UpdataIntendedRequest;
import com.syderio.director.model.request.UpdateAlyAlbumRequest;
import com.syderio.director.model.request.UpdateAlyVideoRequest;
import com.syderio.director.model.request.UpdateApprovalSetingRequest;
import com.syderio.director.model.request.UpdateHeadImgRequest;
import com.syderio.director.model.request.UpdatePerentUserRequest;
import com.syderio.director.model.request.UpdatePickPersonRequest;
import com.syderio.director.model.request.UpdateTeachMyInfoRequest;
import com.syderio.director.model.request.VisitIntendedRequest;
import com.syderio.director.model.request.addClassRequest;
import com.syderio.director.model.request.addMyLeaveRequest;
import com.syderio.director.model.request.addOvertimeWorkRequest;
import com.syderio.director.model.request.addPersonRequest;
import com.syderio.director.model.request.editStudentRequest;
import com.syderio.director.model.request.updatePersonRequest;
import com.syderio.director.model.request.updateStudentDetailRequest;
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
import com.syderio.director.model.response.GetAbnormalAttentTypeResponse;
import com.syderio.director.model.response.GetAgentPhoneNumberResponse;
import com.syderio.director.model.response.GetAlbumFileParmsResponse;
import com.syderio.director.model.response.GetAlbumMadeCountResponse;
import com.syderio.director.model.response.GetAlbumModePageResponse;
import com.syderio.director.model.response.GetAlbumPhotoPageResponse;
import com.syderio.director.model.response.GetAlbumTagResponse;
import com.syderio.director.model.response.GetAlbumTemplateListResponse;
import com.syderio.director.model.response.GetAlbumVideoResponse;
import com.syderio.director.model.response.GetAllSchedulsResponse;
import com.syderio.director.model.response.GetAppointmentDetailResponse;
import com.syderio.director.model.response.GetApprovalSettingResponse;
import com.syderio.director.model.response.GetAttenDailyAsyncResponse;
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
import com.syderio.director.model.response.GetMqttAccountResponse;
import com.syderio.director.model.response.GetMusicListResponse;
import com.syderio.director.model.response.GetMyLiveResponse;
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
import com.syderio.director.model.response.GetTeachClassesResponse;
import com.syderio.director.model.response.GetTeachLeaveDetailResponse;
import com.syderio.director.model.response.GetTeachMyInfoResponse;
import com.syderio.director.model.response.GetTeachPositionResponse;
import com.syderio.director.model.response.GetTeachRoleResponse;
import com.syderio.director.model.response.GetTeachScoreItemResponse;
import com.syderio.director.model.response.GetTeacherStatusResponse;
import com.syderio.director.model.response.GetUnReadReplyPointResponse;
import com.syderio.director.model.response.GetUserSchoolResponse;
import com.syderio.director.model.response.GetUserStudentCheckListResponse;
import com.syderio.director.model.response.GetWeekLessonPlanResponse;
import com.syderio.director.model.response.GetWorkExtraDetailResponse;
import com.syderio.director.model.response.HelpListResponse;
import com.syderio.director.model.response.LeaveManageResponse;
import com.syderio.director.model.response.LoginResponse;
import com.syderio.director.model.response.MainResponse;
import com.syderio.director.model.response.MedicineFeedRecordResponse;
import com.syderio.director.model.response.MessageBgResponse;
import com.syderio.director.model.response.MessageCountResponse;
import com.syderio.director.model.response.MessageRecordResponse;
import com.syderio.director.model.response.MyLocationResponse;
import com.syderio.director.model.response.MyStationResponse;
import com.syderio.director.model.response.NoticeRecordResponse;
import com.syderio.director.model.response.RecycleRecordResponse;
import com.syderio.director.model.response.SchoolInfoResponse;
import com.syderio.director.model.response.SchoolListResponse;
import com.syderio.director.model.response.StudentListResponse;
import com.syderio.director.model.response.SwitchSchoolResponse;
import com.syderio.director.model.response.TeacherLeaveRecordResponse;
import com.syderio.director.model.response.UpdateAppResponse;
import com.syderio.director.model.response.WeekCookBookOperateResponse;
import com.syderio.director.model.response.WeekCookBookResponse;
import com.syderio.director.model.response.getClassAttendanceStatisticsResponse;
import com.syderio.director.model.response.getGetClassOutSchoolResponse;
import com.syderio.director.app.AppConstants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

/**
 * Of HttpClientProvider's members, this class uses only getClient(), and only in the constructor;
 * every wrapper below delegates to the api field.
 */
public class DirectorApi extends HttpClientProvider{

    /**
     * Volatile so that the unlocked first check in getInstance sees a fully built object once
     * another thread has published it. Because the field is public it can also be read directly,
     * and it is null until getInstance has run once.
     */
    public static volatile DirectorApi instance;

    /**
     * The Retrofit proxy that every wrapper delegates to. The constructor assigns it once and
     * every caller of the singleton shares it.
     */
    public MyApi api;

    /**
     * Runs only through getInstance. Leniency lets this Gson accept response JSON that strict
     * parsing rejects, such as unquoted names or single-quoted strings. Request bodies built by
     * toJsonBody do not use this instance; they use a separate default Gson.
     */
    private DirectorApi() {
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        // build() requires a base URL. The RxJava adapter is what lets MyApi methods return rx
        // Observable, and those Observables are cold: no request is sent until a caller
        // subscribes, and each subscription sends it again.
        api = new Retrofit.Builder()
                .baseUrl(AppConstants.BASE_URL)
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(MyApi.class);
    }

    /**
     * Double-checked locking. The outer null check skips the lock on every call after the first.
     * The inner check, made while holding the class lock, stops two threads that both saw null
     * from each building a Retrofit service.
     */
    public static DirectorApi getInstance() {
        if (instance == null) {
            synchronized (DirectorApi.class) {
                if (instance == null) {
                    instance = new DirectorApi();
                }
            }
        }
        return instance;
    }

    /**
     * 将对象序列化为JSON请求体
     */
    private RequestBody toJsonBody(Object obj) {
        String json = new Gson().toJson(obj);
        // RequestBody.create(MediaType, String) encodes the text in the charset named by the media
        // type, here UTF-8, so non-ASCII names and content reach the server intact.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /**
     * 将本地图片路径转为MultipartBody.Part，用于图片上传
     *
     * @param photoPathList 图片列表
     * @param includePerm 为true时最后一张图片作为封面图coverImg上传
     */
    private List<MultipartBody.Part>  buildCoverImageParts(List<LocalMedia> photoPathList,boolean includePerm){
        // Works in two passes. The first pass collects the kept entries into File objects. The
        // second pass names the parts, and its numbering counts kept files only. For example, with
        // four entries where one is a server path and includePerm is true, the parts are img1,
        // img2 and coverImg, with no gap where the skipped entry was.
        List<File> photoFileList = new ArrayList<>();
        for (LocalMedia item: photoPathList){
            //只保留本地上传图片,过滤掉服务端返回图片
            if(StringUtils.isEmpty(UploadRequestBuilder.getUploadPath(item))){
                continue;
            }
            // getUploadPath is called up to three times per entry. This containment test runs only
            // after the empty check has passed, so it never sees a null or empty path.
            if(UploadRequestBuilder.getUploadPath(item).contains("/UploadFiles/")){
                continue;
            }
            photoFileList.add(new File(UploadRequestBuilder.getUploadPath(item)));
        }
        // The list is sized to the kept files. An empty input, or one where every entry is
        // filtered out, gives an empty list rather than null, and callers pass that list on
        // unchanged.
        List<MultipartBody.Part> parts = new ArrayList<>(photoFileList.size());
        int num = 1;
        for (File file : photoFileList) {
            // Every file is labelled image/png whatever its extension. The part's filename is the
            // file's own name, with no directory.
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
            // num equals the list size only on the last kept file, so at most one part is named
            // coverImg. With includePerm false, the parts run img1 to imgN. With one kept file and
            // includePerm true, that file becomes coverImg and no img part is sent at all.
            if (num==photoFileList.size() && includePerm){
                parts.add(MultipartBody.Part.createFormData("coverImg", file.getName(), requestFile));
            }else{
                parts.add(MultipartBody.Part.createFormData("img" + num, file.getName(), requestFile));
            }
            num++;
        }

        return parts;
    }

    /**
     * Unlike buildCoverImageParts, this filters nothing: each entry becomes a part, in input
     * order. Each entry must therefore have an upload path, because new File with a null path
     * throws NullPointerException. Every part shares the field name image, so three photos arrive
     * as three repeated image fields.
     */
    private List<MultipartBody.Part> buildImageParts(List<LocalMedia> photoPathList) {
        List<File> photoFileList = new ArrayList<>();
        for (LocalMedia item: photoPathList){
            photoFileList.add(new File(UploadRequestBuilder.getUploadPath(item)));
        }
        List<MultipartBody.Part> parts = new ArrayList<>(photoFileList.size());

        for (File file : photoFileList) {
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
            parts.add(MultipartBody.Part.createFormData("image", file.getName(), requestFile));
        }

        return parts;
    }

    /**
     * Works like buildImageParts, except the caller picks the field name. confirmNotice passes
     * signImg, so two signature images become two parts both named signImg. An empty list gives an
     * empty part list.
     */
    private List<MultipartBody.Part> buildNamedImageParts(List<LocalMedia> photoPathList, String paramName) {
        List<File> photoFileList = new ArrayList<>();
        for (LocalMedia item: photoPathList){
            photoFileList.add(new File(UploadRequestBuilder.getUploadPath(item)));
        }
        List<MultipartBody.Part> parts = new ArrayList<>(photoFileList.size());

        for (File file : photoFileList) {
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
            parts.add(MultipartBody.Part.createFormData(paramName, file.getName(), requestFile));
        }

        return parts;
    }

    public Observable<CustomResponse> addTencentImGroupAndMember(String groupId){
        return api.AddTencentImGroupAndMember(groupId);
    }

    /**
     * Shares WeekCookBookOperateResponse with SetWeekImage, which stores a week image by url and
     * date string. This call only needs the record id.
     */
    public Observable<WeekCookBookOperateResponse> deleteWeekImage(String id){
        return api.DeleteWeekImage(id);
    }

    /**
     * Returns the same response type as getMonthClassFile, getPageNotSortingDateFile and
     * getDateClassFile, but this one is keyed by a student id rather than a class id. The date
     * strings pass through unparsed, so their format is whatever the server accepts.
     */
    public Observable<GetDateStudentFileResponse> getDateStudentFile(String studentId, int pageIndex, int pageSize, String startDate, String endDate){
        return api.GetDateStudentFile(studentId, pageIndex, pageSize, startDate, endDate);
    }

    public Observable<GetPageAlbumPhotoResponse> getPageAlbumPhoto(String albumId, int pageIndex, int pageSize){
        return api.GetPageAlbumPhoto(albumId, pageIndex, pageSize);
    }

    public Observable<GetPraisedTeacherListResponse> getPraisedTeacherList(String schoolId, String startDate, String endDate){
        return api.GetPraisedTeacherList(schoolId, startDate, endDate);
    }

    public Observable<CustomResponse> likeAlbum(int type, String albumId, String userId) {
        return api.LikeAlbum(type, albumId, userId);
    }

    /**
     * The four int settings go into one UpdateApprovalSetingRequest in their given order (first to
     * fourth) and are sent as a JSON body. All four are primitives, so every setting always
     * appears in the JSON, zeros included.
     */
    public Observable<CustomResponse> updateApprovalSeting(int firstSetting, int secondSetting, int thirdSetting, int fourthSetting){
        return api.UpdateApprovalSeting(toJsonBody(new UpdateApprovalSetingRequest(firstSetting, secondSetting, thirdSetting, fourthSetting)));
    }

    /**
     * The caller's request object is serialized as it stands. Any field left null is dropped from
     * the JSON because toJsonBody uses Gson defaults, so the caller must fill every field the
     * server needs.
     */
    public Observable<CustomResponse> addVoiceRecord(AddVoiceRecordRequest request){
        return api.AddVoiceRecord(toJsonBody(request));
    }

    /**
     * Overtime records created by addWorkExtra are also handled by updateWorkExtra,
     * cancelWorkExtra, checkWorkExtra and getWorkExtraDetail. Each of these takes the record id as
     * a plain string.
     */
    public Observable<CustomResponse> deleteWorkExtra(String id) {
        return api.DeleteWorkExtra(id);
    }

    public Observable<GetDayNutritionResponse> getDayNutrition(String schoolId, String date){
        return api.GetDayNutrition(schoolId, date);
    }

    /**
     * Takes the same nine arguments, in the same order, as getPageAlbum and returns the same
     * AlbumResponse. Only the MyApi method differs.
     */
    public Observable<AlbumResponse> getPageAlbumPrin(int pageIndex, int pageSize, int type, String classId, String keyword, String startDate, String endDate, int status, int sort){
        return api.GetPageAlbumPrin(pageIndex, pageSize, type, classId, keyword, startDate, endDate, status, sort);
    }

    /**
     * Returns SchoolListResponse, the same type as getClassOverview. This variant narrows by
     * school id and a keyword.
     */
    public Observable<SchoolListResponse> getPrinClassList(String schoolId, String keyword){
        return api.GetPrinClassList(schoolId, keyword);
    }

    public Observable<CustomResponse2> liveLikeLike(String liveId, String userId){
        return api.LiveLikeLike(liveId, userId);
    }

    public Observable<CustomResponse> updateClassTeacher(String classId, String teacherIds, int type){
        return api.UpdateClassTeacher(classId, teacherIds, type);
    }

    public Observable<CustomResponse> addWorkExtra(String userId, String remark, String startTime, String endTime, float duration){
        // addOvertimeWorkRequest takes its fields in the order remark, duration, startTime,
        // endTime, userId, not in this method's order. Keep the mapping in step when either
        // signature changes.
        return api.AddWorkExtra(toJsonBody(new addOvertimeWorkRequest(remark, duration, startTime, endTime, userId)));
    }

    /**
     * The meal request object is sent whole as a JSON body; fields left null are omitted, as with
     * every toJsonBody call here.
     */
    public Observable<CustomResponse> editMealPiontDL(EditMealPiontDLRequest request){
        return api.EditMealPiontDL(toJsonBody(request));
    }

    public Observable<CustomResponse2> getDefaultNoticeImg(){
        return api.GetDefaultNoticeImg();
    }

    public Observable<GetPageAlbumModeStudentResponse> getPageAlbumStudent(int pageIndex, int pageSize, String albumId){
        return api.GetPageAlbumStudent(pageIndex, pageSize, albumId);
    }

    public Observable<GetPrinciplesResponse> getPrinciples(String schoolId){
        return api.GetPrinciples(schoolId);
    }

    /**
     * Returns LoginResponse, the same type as login, WXLogin, getAdmUserInfo and both WeChat
     * binding calls, so the result of each sign-in path can be handled with the same response
     * type.
     */
    public Observable<LoginResponse> loginByCode(String phone, String code, String deviceId, int appType){
        return api.LoginByCode(phone, code, deviceId, appType);
    }

    /**
     * userId and imgUrl are packed into UpdateHeadImgRequest and sent as JSON rather than as
     * separate arguments. If imgUrl is null, the JSON omits it.
     */
    public Observable<CustomResponse> updateHeadImgParent(String userId, String imgUrl){
        return api.UpdateHeadImgParent(toJsonBody(new UpdateHeadImgRequest(userId, imgUrl)));
    }

    public Observable<AppContentGetImgsResponse> appContentGetImgs(int type){
        return api.AppContentGetImgs(type);
    }

    /**
     * Unlike the JSON-body editMealPiontDL, this sends its four strings as separate MyApi
     * arguments. mealType is a string, not a number.
     */
    public Observable<CustomResponse> editMeals(String schoolId, String date, String mealType, String content){
        return api.EditMeals(schoolId, date, mealType, content);
    }

    public Observable<CustomResponse2> getDefaultPoster(){
        return api.GetDefaultPoster();
    }

    public Observable<GetPageApprovalItemResponse> getPageApprovalItem(int pageIndex, int pageSize, int type, int status, int flag){
        return api.GetPageApprovalItem(pageIndex, pageSize, type, status, flag);
    }

    public Observable<GetRandomContentsResponse> getRandomContents(int count){
        return api.GetRandomContents(count);
    }

    public Observable<CustomResponse> loginedTim(){
        return api.LoginedTim();
    }

    /**
     * Sent as a JSON body. addIntended, visitIntended, deleteIntended, getIntend and getPageIntend
     * work on the same kind of record.
     */
    public Observable<CustomResponse> updateIntended(UpdataIntendedRequest request){
        return api.UpdateIntended(toJsonBody(request));
    }

    public Observable<CustomResponse2> appContentGetShareUrl(String contentId){
        return api.AppContentGetShareUrl(contentId);
    }

    public Observable<CustomResponse> editSchoolProfile(EditSchoolProfileRequest request){
        return api.EditSchoolProfile(toJsonBody(request));
    }

    /**
     * Shares MyLocationResponse with getLastLocation and getBusLocation. This variant also needs a
     * student id along with the bus id.
     */
    public Observable<MyLocationResponse> getDownLocation(String busId, String studentId){
        return api.GetDownLocation(busId, studentId);
    }

    /**
     * Arguments go through in the same order: class, date and status first, then pageIndex and
     * pageSize.
     */
    public Observable<GetPageAttendStudentResponse> getPageAttendStudent(String classId, String date, int status, int pageIndex, int pageSize){
        return api.GetPageAttendStudent(classId, date, status, pageIndex, pageSize);
    }

    public Observable<GetTeachRoleResponse> getRoles(String schoolId){
        return api.GetRoles(schoolId);
    }

    public Observable<CustomResponse2> modifyGroupFaceImgV2(String groupId, String imgUrl){
        return api.ModifyGroupFaceImgV2(groupId, imgUrl);
    }

    public Observable<CustomResponse> updateNoticeSetting(int setting){
        return api.UpdateNoticeSetting(setting);
    }

    public Observable<CustomResponse3> appContentLike(String contentId){
        return api.AppContentLike(contentId);
    }

    /**
     * replyID is a string while likeID is an int, so the two cannot be swapped by mistake without
     * a compile error.
     */
    public Observable<EnterCommentDetailResponse> enterCommentDetail(String replyID, int likeID){
        return api.EnterCommentDetail(replyID, likeID);
    }

    public Observable<GetExitAdmUserResponse> getExitAdmUser(String schoolId){
        return api.GetExitAdmUser(schoolId);
    }

    public Observable<GetPageAttendTeachResponse> getPageAttendTeach(String date, int status, int pageIndex, int pageSize){
        return api.GetPageAttendTeach(date, status, pageIndex, pageSize);
    }

    public Observable<GetSchoolAttCountResponse> getSchoolAttCount(String date){
        return api.GetSchoolAttCount(date);
    }

    /**
     * One of four licence-count calls returning CustomResponse3; the others are
     * needLicenseCount1_1, needLicenseCount_1 and needLiceseCount. They differ only in which
     * inputs each sends.
     */
    public Observable<CustomResponse3> needLicenseCount1(String studentId, int count){
        return api.NeedLicenseCount1(studentId, count);
    }

    public Observable<CustomResponse> updatePasswordByCode(String phone, String code, String password, String confirmPassword){
        return api.UpdatePasswordByCode(phone, code, password, confirmPassword);
    }

    public Observable<CustomResponse3> appContentReport(String contentId, String reason, String remark){
        return api.AppContentReport(contentId, reason, remark);
    }

    /**
     * The single image URL is wrapped in FaceQualityCheckRequest so it travels in a JSON body
     * instead of as a plain argument.
     */
    public Observable<CustomResponse> faceQualityCheck(String imgUrl){
        return api.FaceQualityCheck(toJsonBody(new FaceQualityCheckRequest(imgUrl)));
    }

    public Observable<FeederConfirmResponse> getExitPersons(String studentId, String date){
        return api.GetExitPersons(studentId, date);
    }

    /**
     * Calls the GetPageBusRecord overload that takes (String, int, int, String, String).
     * getPageBusRecordForBusTrack uses a different overload with the same name, and Java picks
     * between them by argument types alone.
     */
    public Observable<GetPageBusRecordResponse> getPageBusRecord(String busId, int pageIndex, int pageSize, String startDate, String endDate){
        return api.GetPageBusRecord(busId, pageIndex, pageSize, startDate, endDate);
    }

    public Observable<GetSchoolConfigResponse> getSchoolConfig(String schoolId){
        return api.GetSchoolConfig(schoolId);
    }

    /**
     * The whole parentParams list becomes one JSON text in a single multipart form field named
     * parentParams, next to the studentId argument. An empty list sends [], and a null list sends
     * the text null.
     */
    public Observable<CustomResponse3> needLicenseCount1_1(String studentId, ArrayList<AddParentParam> parentParams){
        return api.NeedLicenseCount1_1(studentId, MultipartBody.Part.createFormData("parentParams", new Gson().toJson(parentParams)));
    }

    /**
     * The five fields go into UpdatePerentUserRequest in the same order they arrive.
     * updatePickPerson builds a request of the same shape for a different endpoint.
     */
    public Observable<CustomResponse> updatePerentUser(String id, String name, String phone, String relation, String imgUrl){
        return api.UpdatePerentUser(toJsonBody(new UpdatePerentUserRequest(id, name, phone, relation, imgUrl)));
    }

    /**
     * categoryId is a boxed Integer, so callers may pass null where there is no category; every
     * other number here is a primitive and cannot be null.
     */
    public Observable<AppContentSearchResponse> appContentSearch(int pageIndex, int pageSize, int type, Integer categoryId, String keyword, String userId){
        return api.AppContentSearch(pageIndex, pageSize, type, categoryId, keyword, userId);
    }

    public Observable<GeAllClassHealthCountResponse> geAllClassHealthCount(int total, String schoolId){
        return api.GeAllClassHealthCount(total, schoolId);
    }

    public Observable<GetFeedBackDetailResponse> getFeedBackDetail(String id){
        return api.GetFeedBackDetail(id);
    }

    /**
     * Takes (busId, date, type, pageIndex, pageSize) and resolves to the GetPageBusRecord overload
     * that matches those types. It returns GetPageBusRecordForBusTrackResponse, not the
     * GetPageBusRecordResponse of getPageBusRecord.
     */
    public Observable<GetPageBusRecordForBusTrackResponse> getPageBusRecordForBusTrack(String busId, String date, int type, int pageIndex, int pageSize){
        return api.GetPageBusRecord(busId, date, type, pageIndex, pageSize);
    }

    public Observable<GetSchoolFileCountResponse> getSchoolFileCount(String schoolId){
        return api.GetSchoolFileCount(schoolId);
    }

    public Observable<CustomResponse3> needLicenseCount_1(int type, String studentId, String name, String phone){
        return api.NeedLicenseCount_1(type, studentId, name, phone);
    }

    public Observable<CustomResponse> updatePerson(updatePersonRequest request){
        return api.UpdatePerson(toJsonBody(request));
    }

    /**
     * approvalAttendBill, approvalNotice and approvalTask share the pattern of an identifier, an
     * int status and a string. approvalTask takes an ids string and a userId instead of a remark.
     */
    public Observable<CustomResponse> approvalAttendBill(String id, int status, String remark){
        return api.ApprovalAttendBill(id, status, remark);
    }

    public Observable<CustomResponse2> generateUserSig(){
        return api.GenerateUserSig();
    }

    public Observable<GetMedicineFeedDetailResponse> getFeedMedicineDetail(String id, String studentId){
        return api.GetFeedMedicineDetail(id, studentId);
    }

    /**
     * Calls the GetPageClassAlbum overload taking (int, int, String), which returns
     * GetPageClassAlbumModeResponse. getPageClassAlbum calls the (String, int, int, String)
     * overload and gets a different response type.
     */
    public Observable<GetPageClassAlbumModeResponse> getPageClassAlbumMode(int pageIndex, int pageSize, String classId){
        return api.GetPageClassAlbum(pageIndex, pageSize, classId);
    }

    public Observable<GetSchoolProfileResponse> getSchoolProfile(String schoolId){
        return api.GetSchoolProfile(schoolId);
    }

    public Observable<CustomResponse3> needLiceseCount(int type, String studentId, String name, String phone, String relation){
        return api.NeedLiceseCount(type, studentId, name, phone, relation);
    }

    public Observable<CustomResponse> updatePickPerson(String id, String name, String phone, String relation, String imgUrl){
        return api.UpdatePickPerson(toJsonBody(new UpdatePickPersonRequest(id, name, phone, relation, imgUrl)));
    }

    public Observable<CustomResponse> approvalNotice(String id, int status, String remark){
        return api.ApprovalNotice(id, status, remark);
    }

    public Observable<GetAbnormalAttentTypeResponse> getAbnormalAttentType(String stCreate, String classId) {
        return api.GetAbnormalAttentType(stCreate, classId);
    }

    public Observable<GetFoodClassifyResponse> getFoodClassify(){
        return api.GetFoodClassify();
    }

    /**
     * Its arguments resolve to the four-argument overload of GetPageClassAlbum, whose response
     * differs from that of getPageClassAlbumMode.
     */
    public Observable<GetPageClassAlbumResponse> getPageClassAlbum(String classId, int status, int noRead, String pid) {
        return api.GetPageClassAlbum(classId,status, noRead,pid);
    }

    public Observable<CustomResponse2> getSchoolQRcode(String schId) {
        return api.GetSchoolQRcode(schId);
    }

    /**
     * studentIds is a single string, so any number of students travel together in one request.
     */
    public Observable<CustomResponse3> orderRemind(String classId, String date, String mealType, String studentIds){
        return api.OrderRemind(classId, date, mealType, studentIds);
    }

    /**
     * Uses updateStudentDetailRequest, the same request class addStudent sends. The body is
     * identical in shape, and only the endpoint differs.
     */
    public Observable<CustomResponse> updateStudent(updateStudentDetailRequest request){
        return api.UpdateStudent(toJsonBody(request));
    }

    public Observable<CustomResponse> approvalTask(String ids, int status, String userId){
        return api.ApprovalTask(ids, status, userId);
    }

    public Observable<LoginResponse> getAdmUserInfo(int appType) {
        return api.GetAdmUserInfo(appType);
    }

    /**
     * gradeID is a boxed Integer, so null can be forwarded when no grade is chosen; schoolId is
     * always passed.
     */
    public Observable<GetGradeClassesResponse> getGradeClasses(String schoolId, Integer gradeID){
        return api.GetGradeClasses(schoolId, gradeID);
    }

    public Observable<GetPageClassAttCountResponse> getPageClassAttCount(String date, int pageIndex, int pageSize){
        return api.GetPageClassAttCount(date, pageIndex, pageSize);
    }

    public Observable<GetScreenChatContentListResponse> getScreenChatContentList(int type){
        return api.GetScreenChatContentList(type);
    }

    /**
     * duration is a long, so values beyond the int range pass through without truncation.
     */
    public Observable<CustomResponse3> parentsForbidSendMsg(String groupId, long duration){
        return api.ParentsForbidSendMsg(groupId, duration);
    }

    public Observable<CustomResponse> updateStudentleave(String id, String startTime, String endTime, int type, String reason){
        return api.UpdateStudentleave(id, startTime, endTime, type, reason);
    }

    public Observable<CustomResponse3> archiveMyComments(){
        return api.ArchiveMyComments();
    }

    public Observable<GetAgentPhoneNumberResponse> getAgentPhoneNumber(String schoolId, int deviceId){
        return api.GetAgentPhoneNumber(schoolId, deviceId);
    }

    public Observable<GetGradeSelectesResponse> getGradeSelectes(String schoolId){
        return api.GetGradeSelectes(schoolId);
    }

    /**
     * Returns GetPageStudentFileResponse, shared with getPageNotSortingFile and
     * getPageStudentFile. This one pages a class's files within the given date range.
     */
    public Observable<GetPageStudentFileResponse> getPageClassFile(String classId, int pageIndex, int pageSize, String startDate, String endDate){
        return api.GetPageClassFile(classId, pageIndex, pageSize, startDate, endDate);
    }

    public Observable<GetScreenChatLogsResponse> getScreenChatLogs(String terminalId, String date){
        return api.GetScreenChatLogs(terminalId, date);
    }

    public Observable<CustomResponse> payZero(String orderId){
        return api.PayZero(orderId);
    }

    /**
     * Builds the same addMyLeaveRequest as addMyLeave, whose constructor takes leaveType,
     * duration, startTime, endTime, reason, imgUrls. Here imgUrls, the second parameter, therefore
     * lands last, and duration, the last parameter, lands second. Keep this mapping in step if
     * either signature changes.
     */
    public Observable<CustomResponse> updateTeachLeave(String leaveType, String imgUrls, String startTime, String endTime, String reason, int duration){
        return api.UpdateTeachLeave(toJsonBody(new addMyLeaveRequest(leaveType, duration, startTime, endTime, reason, imgUrls)));
    }

    public Observable<CustomResponse3> archiveMyLikeLogs(){
        return api.ArchiveMyLikeLogs();
    }

    /**
     * The album id is an int here, as in updateAlbumDisplay and updateAlbumHide, whereas most
     * other ids in this class are strings. GetClassAlbumResponse is also what
     * getNextVideoDetailPrin returns.
     */
    public Observable<GetClassAlbumResponse> getAlbumDetail(int id, String userId){
        return api.GetAlbumDetail(id, userId);
    }

    public Observable<GetGroupDetailsResponse> getGroupDetails(String groupId){
        return api.GetGroupDetails(groupId);
    }

    public Observable<GetPageClassFileCountResponse> getPageClassFileCount(int pageIndex, int pageSize){
        return api.GetPageClassFileCount(pageIndex, pageSize);
    }

    /**
     * phone and type are plain strings. validateSmsCode takes the same phone and type plus the
     * code, and updatePasswordByCode and loginByCode take a phone and code as well.
     */
    public Observable<GetSmsCodeResponse> getSmsCode(String phone, String type){
        return api.GetSmsCode(phone, type);
    }

    /**
     * placeOrder_H5, queryPaymentState and payZero all identify an order by a string; only
     * placeOrder_H5 creates one from a product and user id.
     */
    public Observable<CustomResponse2> placeOrder_H5(String productId, String userId){
        return api.PlaceOrder_H5(productId, userId);
    }

    public Observable<CustomResponse> updateTeachMyInfo(UpdateTeachMyInfoRequest request){
        return api.UpdateTeachMyInfo(toJsonBody(request));
    }

    /**
     * 绑定微信非标签
     */
    public Observable<LoginResponse> bandingWX(String code,String phone,String password,String weixin,int deviceId) {
        return api.BandingWX(code,phone,password,weixin,deviceId);
    }

    public Observable<GetAlbumFileParmsResponse> getAlbumFileParms(){
        return api.GetAlbumFileParms();
    }

    /**
     * The caller builds both multipart parts itself and they are forwarded untouched.
     * needLicenseCount1_1, by contrast, builds its form part here.
     */
    public Observable<GetGroupListInfoResponse> getGroupListInfo(String userId, MultipartBody.Part groupIdsPart, MultipartBody.Part keywordPart){
        return api.GetGroupListInfo(userId, groupIdsPart, keywordPart);
    }

    /**
     * The month string passes through unparsed. GetPageRankScoreResponse is shared with the weekly
     * and current-period rank calls, so one list view can show any of them.
     */
    public Observable<GetPageRankScoreResponse> getPageClassMonthScore(String month, int pageIndex, int pageSize){
        return api.GetPageClassMonthScore(month, pageIndex, pageSize);
    }

    public Observable<GetStudentAlbumListResponse> getStudentAlbumList(String studentId, int pageIndex, int pageSize){
        return api.GetStudentAlbumList(studentId, pageIndex, pageSize);
    }

    public Observable<CustomResponse> pointClassVideo(String videoId){
        return api.PointClassVideo(videoId);
    }

    public Observable<CustomResponse> updateVoiceTerminalConfig(String terminalId, int volume, int status){
        return api.UpdateVoiceTerminalConfig(terminalId, volume, status);
    }

    /**
     * 绑定微信标签
     */
    public Observable<LoginResponse> bandingWXTag(String code,String phone,String password,String weixin,int deviceId){
        return api.BandingWXTag(code,phone,password,weixin,deviceId);
    }

    public Observable<GetAlbumMadeCountResponse> getAlbumMadeCounts(){
        return api.GetAlbumMadeCounts();
    }

    public Observable<GetGroupsResponse> getGroups(String userId, int type, String keyword, String schoolId) {
        return api.GetGroups(userId, type, keyword, schoolId);
    }

    /**
     * Forwarded in the same order, with keyword before the int type, so two strings never sit next
     * to each other to be swapped.
     */
    public Observable<GetClassTerminalResponse> getPageClassTerminal(String schoolId, int pageIndex, int pageSize, String keyword, int type){
        return api.GetPageClassTerminal(schoolId, pageIndex, pageSize, keyword, type);
    }

    public Observable<GetAttenDailyAsyncResponse> getStudentAttenDailyAsync(String classId, String startDate, String endDate){
        return api.GetStudentAttenDailyAsync(classId, startDate, endDate);
    }

    /**
     * promotion, transfer and graduation each wrap classId, targetClassId and studentIds in the
     * same editStudentRequest JSON body; only the endpoint they post to differs.
     */
    public Observable<CustomResponse> promotion(String classId, String targetClassId, ArrayList<String> studentIds){
        return api.Promotion(toJsonBody(new editStudentRequest(classId, targetClassId, studentIds)));
    }

    /**
     * The id travels as its own argument beside the body. The body is built the same way as in
     * addWorkExtra, with the same field order.
     */
    public Observable<CustomResponse> updateWorkExtra(String id, String remark, String userId, String startTime, String endTime, float duration){
        return api.UpdateWorkExtra(id, toJsonBody(new addOvertimeWorkRequest(remark, duration, startTime, endTime, userId)));
    }

    /**
     * bindPersonLicense, unbindPersonLicense, supplementPersonLicense and supplementLicenses_1 all
     * key on a person id; only binding also sends the school id.
     */
    public Observable<CustomResponse> bindPersonLicense(String personId, String licenseNo, String studentId, String schoolId){
        return api.BindPersonLicense(personId, licenseNo, studentId, schoolId);
    }

    public Observable<GetAlbumModePageResponse> getAlbumPages(String albumId){
        return api.GetAlbumPages(albumId);
    }

    public Observable<GetHealthCountResponse> getHealthCount(int type, String date, String classId){
        return api.GetHealthCount(type, date, classId);
    }

    public Observable<GetPageClassVideoResponse> getPageClassVideo(String classId, int pageIndex, int pageSize, String startDate, String endDate){
        return api.GetPageClassVideo(classId, pageIndex, pageSize, startDate, endDate);
    }

    public Observable<GetStudentDetailResponse> getStudentDetail(String studentId){
        return api.GetStudentDetail(studentId);
    }

    public Observable<CustomResponse2> queryPaymentState(String orderId){
        return api.QueryPaymentState(orderId);
    }

    public Observable<CustomResponse> uploadAlyStudentImage(String faceId, String faceToken, ArrayList<String> list) {
        String key = faceId+"->"+faceToken;
        // faceId, faceToken and the list go into CreateAlyStudentImageRequest in that order and
        // are sent as a JSON body.
        return api.UploadAlyStudentImage(toJsonBody(new CreateAlyStudentImageRequest(faceId,faceToken,list)));
    }

    /**
     * gradeId is a primitive int, so a grade value is always sent, while the other five
     * identifiers are strings that may be null.
     */
    public Observable<CustomResponse> bindingPersonStudent(String userId, String studentNo, String studentName, String studentIdNo, int gradeId, String classId){
        return api.BindingPersonStudent(userId, studentNo, studentName, studentIdNo, gradeId, classId);
    }

    public Observable<GetAlbumPhotoPageResponse> getAlbumPhotos(String albumId){
        return api.GetAlbumPhotos(albumId);
    }

    public Observable<HelpListResponse> getHelper(){
        return api.GetHelper();
    }

    public Observable<GetPageRankScoreResponse> getPageClassWeekScore(String week, int pageIndex, int pageSize){
        return api.GetPageClassWeekScore(week, pageIndex, pageSize);
    }

    /**
     * The student id comes first, then paging, then the date range, all forwarded in the same
     * order.
     */
    public Observable<GetStudentHealthRecordResponse> getStudentHealthRecord(String studentId, int pageIndex, int pageSize, String startDate, String endDate){
        return api.GetStudentHealthRecord(studentId, pageIndex, pageSize, startDate, endDate);
    }

    public Observable<CustomResponse3> readAllMyComments(){
        return api.ReadAllMyComments();
    }

    public Observable<CustomResponse> validateSmsCode(String phone, String code, String type){
        return api.ValidateSmsCode(phone, code, type);
    }

    public Observable<CustomResponse> cancelAccount(){
        return api.CancelAccount();
    }

    public Observable<GetAlbumTagResponse> getAlbumTag(){
        return api.GetAlbumTag();
    }

    public Observable<MainResponse> getHomeVM(String schoolId, String userId){
        return api.GetHomeVM(schoolId, userId);
    }

    /**
     * Sends only a page index; no page size goes out from here, so the page length is whatever
     * MyApi or the server applies.
     */
    public Observable<RecycleRecordResponse> getPageFeedBack(int pageIndex){
        return api.GetPageFeedBack(pageIndex);
    }

    public Observable<GetStudentOrderDetailResponse> getStudentOrderDetail(String studentId, String classId, String startDate, String endDate){
        return api.GetStudentOrderDetail(studentId, classId, startDate, endDate);
    }

    public Observable<CustomResponse3> readAllMyLikeLogs(){
        return api.ReadAllMyLikeLogs();
    }

    /**
     * The intended record's id is a separate argument and the visit details go in a JSON body, the
     * same split that updateWorkExtra uses.
     */
    public Observable<CustomResponse> visitIntended(String id, VisitIntendedRequest request){
        return api.VisitIntended(id, toJsonBody(request));
    }

    public Observable<CustomResponse> cancelDeleteStudent(String studentId){
        return api.CancelDeleteStudent(studentId);
    }

    public Observable<GetAlbumTemplateListResponse> getAlbumTemplateList(){
        return api.GetAlbumTemplateList();
    }

    public Observable<GetIntendResponse> getIntend(String id){
        return api.GetIntend(id);
    }

    /**
     * Callers pass classId, startDate, endDate, status, pageIndex, pageSize, keyword, but MyApi
     * receives classId, pageIndex, pageSize, status, startDate, endDate, keyword. startDate,
     * endDate and keyword are all strings, so a wrong mapping would still compile; keep it in step
     * with both signatures.
     */
    public Observable<MedicineFeedRecordResponse> getPageFeedMedicine(String classId, String startDate, String endDate, int status, int pageIndex, int pageSize, String keyword){
        return api.GetPageFeedMedicine(classId, pageIndex, pageSize, status, startDate, endDate, keyword);
    }

    public Observable<GetPageGateRecordListResponse> getStudentPageGateRecord(String studentId, int pageIndex, int pageSize, String startDate, String endDate){
        return api.GetStudentPageGateRecord(studentId, pageIndex, pageSize, startDate, endDate);
    }

    /**
     * 设置消息已读
     */
    public Observable<CustomResponse> readMessage(String ids) {
        return api.ReadMessage(ids);
    }

    /**
     * 微信登录
     */
    public Observable<LoginResponse> WXLogin(String code,int type) {
        return api.WXLogin(code,type);
    }

    /**
     * Takes the same arguments as setStudentInOut. Both send the student, an int type and a date
     * string as separate arguments.
     */
    public Observable<CustomResponse> cancelStudentInOut(String studentId, int type, String date){
        return api.CancelStudentInOut(studentId, type, date);
    }

    public Observable<GetAlbumVideoResponse> getAlbumVideo(String albumId){
        return api.GetAlbumVideo(albumId);
    }

    public Observable<GetIntendCountsResponse> getIntendCounts(){
        return api.GetIntendCounts();
    }

    public Observable<GetPageFoodResponse> getPageFood(int pageIndex, int pageSize, String classifyId, String keyword){
        return api.GetPageFood(pageIndex, pageSize, classifyId, keyword);
    }

    public Observable<GetStudentParentsResponse> getStudentParents(String studentId){
        return api.GetStudentParents(studentId);
    }

    /**
     * Returns CreateUploadFileResponse, the same type as createUploadImage and createUploadVideo,
     * but for a video id that already exists.
     */
    public Observable<CreateUploadFileResponse> refreshUploadVideo(String videoId){
        return api.RefreshUploadVideo(videoId);
    }

    public Observable<CustomResponse> cancelStudentLeave(String userId, String remark) {
        return api.CancelStudentLeave( userId,  remark);
    }

    public Observable<GetAllSchedulsResponse> getAllScheduls(){
        return api.GetAllScheduls();
    }

    public Observable<GetIntendedGroupResponse> getIntendedGroup(int type){
        return api.GetIntendedGroup(type);
    }

    /**
     * The class and int type come before paging, and the date string comes last.
     */
    public Observable<GetPageHealthRecordResponse> getPageHealthRecord(String classId, int type, int pageIndex, int pageSize, String date){
        return api.GetPageHealthRecord(classId, type, pageIndex, pageSize, date);
    }

    public Observable<GetFamiliesResponse> getStudentParentsNew(String userId){
        return api.GetStudentParentsNew(userId);
    }

    public Observable<CustomResponse> remindTask(String taskId){
        return api.RemindTask(taskId);
    }

    public Observable<CustomResponse> cancelTeachLeave(String id){
        return api.CancelTeachLeave(id);
    }

    public Observable<CustomResponse2> getAppCoverPoster(int appType, int type){
        return api.GetAppCoverPoster(appType, type);
    }

    public Observable<MyLocationResponse> getLastLocation(String busId){
        return api.GetLastLocation(busId);
    }

    /**
     * gradeStatus is the only int filter; classId, keyword, startDate and schoolId are strings
     * forwarded in order.
     */
    public Observable<GetPageHistoryStudentResponse> getPageHistoryStudent(String classId, int pageIndex, int pageSize, String keyword, String startDate, int gradeStatus, String schoolId) {
        return api.GetPageHistoryStudent(classId, pageIndex, pageSize, keyword, startDate, gradeStatus, schoolId);
    }

    public Observable<GetStudentSurveyResponse> getStudentSurvey( String surveyCommentId, String userId) {
        return api.GetStudentSurvey(surveyCommentId,userId);
    }

    public Observable<CustomResponse> remindUnreadPersons(String noticeId){
        return api.RemindUnreadPersons(noticeId);
    }

    public Observable<CustomResponse> cancelWorkExtra(String id) {
        return api.CancelWorkExtra(id);
    }

    public Observable<GetAppointmentDetailResponse> getAppointmentDetail(String id){
        return api.GetAppointmentDetail(id);
    }

    public Observable<GetLeaveDetailResponse> getLeaveDetail(String id, String studentId){
        return api.GetLeaveDetail(id, studentId);
    }

    public Observable<GetPageIntendResponse> getPageIntend(int pageIndex, int pageSize){
        return api.GetPageIntend(pageIndex, pageSize);
    }

    public Observable<GetStudentSurveyDaysResponse> getStudentSurveyDays(String studentId, String startDate, String endDate){
        return api.GetStudentSurveyDays(studentId, startDate, endDate);
    }

    /**
     * msgSeq is a boxed Long, so null can be forwarded, unlike the primitive long that
     * parentsForbidSendMsg takes.
     */
    public Observable<CustomResponse> revokeMessage(String groupId, Long msgSeq, String msgKey, String userId){
        return api.RevokeMessage(groupId, msgSeq, msgKey, userId);
    }

    public Observable<CustomResponse> checkAppointment(String id, int status, String remark){
        return api.CheckAppointment(id, status, remark);
    }

    public Observable<GetApprovalSettingResponse> getApprovalSeting(){
        return api.GetApprovalSeting();
    }

    public Observable<GetLiveAuthResponse> getLiveAuth(String liveId, int type, int duration) {
        return api.GetLiveAuth(liveId, type, duration);
    }

    /**
     * Callers pass classId, startDate, endDate, pageIndex, pageSize, keyword, status, but MyApi
     * receives classId, pageIndex, pageSize, startDate, endDate, keyword, status. The three string
     * arguments after paging must stay in this order.
     */
    public Observable<LeaveManageResponse> getPageLeaveStudent(String classId, String startDate, String endDate, int pageIndex, int pageSize, String keyword, int status) {
        return api.GetPageLeaveStudent(classId, pageIndex, pageSize, startDate, endDate, keyword, status);
    }

    public Observable<GetSubCommentsResponse> getSubComments(int pageIndex, int pageSize, String commentId){
        return api.GetSubComments(pageIndex, pageSize, commentId);
    }

    public Observable<CustomResponse> savePageInfo(SavePageInfoRequest request){
        return api.SavePageInfo(toJsonBody(request));
    }

    /**
     * Delegates to MyApi.login, the one lower-case MyApi method name in this class. Sign-in by
     * password uses an int loginType.
     */
    public Observable<LoginResponse> login(String userName, String password, int loginType){
        return api.login(userName,password,loginType);
    }

    public Observable<CustomResponse> checkPerson(String id, String status){
        return api.CheckPerson(id, status);
    }

    public Observable<GetBusImageRecordResponse> getBusImageRecord(String busId, String date){
        return api.GetBusImageRecord(busId, date);
    }

    public Observable<GetMarkDetailResponse> getMarkDetail(String id) {
        return api.GetMarkDetail(id);
    }

    /**
     * getPageMessageV2 takes the same inputs but puts userId after paging and adds classKind, so
     * the two orders are not interchangeable.
     */
    public Observable<MessageRecordResponse> getPageMessage(String userId, int appType, int type, int pageIndex, int pageSize, String keyword) {
        return api.GetPageMessage(userId, appType, type, pageIndex, pageSize, keyword);
    }

    /**
     * The Letter variants (getCommentsLetter, setCommentLetter, deleteCommentLetter,
     * AddCommentLetter) mirror the plain comment calls but use their own MyApi methods.
     */
    public Observable<GetSubCommentsResponse> getSubCommentsLetter(int pageIndex, int pageSize, String commentId){
        return api.GetSubCommentsLetter(pageIndex, pageSize, commentId);
    }

    /**
     * type is a string here, unlike most type filters in this class, which are ints.
     */
    public Observable<GetSearchMusicResponse> search(String keyword, int pageIndex, int pageSize, String type){
        return api.Search(keyword, pageIndex, pageSize, type);
    }

    public Observable<CustomResponse> checkUserStudent(String id, String studentId, int status){
        return api.CheckUserStudent(id, studentId, status);
    }

    public Observable<MyLocationResponse> getBusLocation(String busId){
        return api.GetBusLocation(busId);
    }

    public Observable<CookBookResponse> getMealDays( String schoolId){
        return api.GetMealDays( schoolId);
    }

    public Observable<MessageRecordResponse> getPageMessageV2(int appType, int type, int pageIndex, int pageSize, String userId, String keyword, int classKind) {
        return api.GetPageMessageV2(appType, type, pageIndex, pageSize, userId, keyword, classKind);
    }

    public Observable<GetClassSurveyDetailResponse> getSurveyClassDetail(String id){
        return api.GetSurveyClassDetail(id);
    }

    public Observable<CustomResponse2>  sendContent(String managementUserId,  String content,  String userId){
        return api.SendContent(  managementUserId,    content,    userId);
    }

    public Observable<CustomResponse> checkWorkExtra(String id, String userId, int status, String remark){
        return api.CheckWorkExtra(id, userId, status, remark);
    }

    public Observable<GetBusStatusResponse> getBusStatistic(String date){
        return api.GetBusStatistic(date);
    }

    /**
     * Has the same signature as getDateClassFile, including the trailing int type, and returns the
     * same response type; they differ only in endpoint.
     */
    public Observable<GetDateStudentFileResponse> getMonthClassFile(String classId, int pageIndex, int pageSize, String startDate, String endDate, int type){
        return api.GetMonthClassFile(classId, pageIndex, pageSize, startDate, endDate, type);
    }

    public Observable<GetDateStudentFileResponse> getPageNotSortingDateFile(String classId, int pageIndex, int pageSize, String startDate, String endDate){
        return api.GetPageNotSortingDateFile(classId, pageIndex, pageSize, startDate, endDate);
    }

    public Observable<ClassSurveyInfoResponse> getSurveyClassList(String date){
        return api.GetSurveyClassList(date);
    }

    public Observable<CustomResponse> setAllMessageRead(int type) {
        return api.SetAllMessageRead(type);
    }

    public Observable<GetFeederStatusResponse> classApprovalStatistics(String date){
        return api.ClassApprovalStatistics(date);
    }

    public Observable<GetBusStudentResponse> getBusStudent(String busId){
        return api.GetBusStudent(busId);
    }

    public Observable<GetMqttAccountResponse> getMqttAccount() {
        return api.GetMqttAccount();
    }

    public Observable<GetPageStudentFileResponse> getPageNotSortingFile(String classId, int pageIndex, int pageSize, String startDate, String endDate){
        return api.GetPageNotSortingFile(classId, pageIndex, pageSize, startDate, endDate);
    }

    public Observable<GetSurveyTaskResponse> getSurveyTask(String id){
        return api.GetSurveyTask(id);
    }

    /**
     * setComment and setCommentLetter both pair a string number with an int topId.
     */
    public Observable<CustomResponse> setComment(String strNo, int topId){
        return api.SetComment(strNo,topId);
    }

    public Observable<getClassAttendanceStatisticsResponse> classAttendanceStatistics(String schoolId){
        return api.ClassAttendanceStatistics(schoolId);
    }

    public Observable<GetBusTerminalResponse> getBusTerminal(String schoolId){
        return api.GetBusTerminal(schoolId);
    }

    public Observable<GetMusicListResponse> getMusicList(){
        return api.GetMusicList();
    }

    public Observable<NoticeRecordResponse> getPageNotice(String userId, int pageIndex, int pageSize, String keyword) {
        return api.GetPageNotice(userId, pageIndex, pageSize, keyword);
    }

    public Observable<GetTaskTagsResponse> getTaskTags(String schoolId){
        return api.GetTaskTags(schoolId);
    }

    public Observable<CustomResponse> setCommentLetter(String strNo, int topId){
        return api.SetCommentLetter(strNo,topId);
    }

    public Observable<CustomResponse> confirmFeedMedicine(String id){
        return api.ConfirmFeedMedicine(id);
    }

    public Observable<GetBusLocTrailResponse> getBusTrail(String recordId){
        return api.GetBusTrail(recordId);
    }

    public Observable<GetAttenDailyAsyncResponse> getMyAttenDailyAsync(String startDate, String endDate){
        return api.GetMyAttenDailyAsync(startDate, endDate);
    }

    public Observable<GetPagePatrolRecordResponse> getPagePatrolRecord(int pageIndex, int pageSize, String startDate, String endDate){
        return api.GetPagePatrolRecord(pageIndex, pageSize, startDate, endDate);
    }

    public Observable<GetNewLeaveDetailResponse> getTchLeaveDetail(String id, String userId){
        return api.GetTchLeaveDetail(id, userId);
    }

    public Observable<CustomResponse> setStudentInOut(String studentId, int type, String date){
        return api.SetStudentInOut(studentId, type, date);
    }

    public Observable<CustomResponse> addAttentBill(String id, String remark, int status, String date, String userId, String source){
        return api.AddAttentBill(id, remark, status, date, userId, source);
    }

    /**
     * Without signature images, null is handed to MyApi in place of a parts list. Otherwise every
     * image becomes a part named signImg. Every image must have an upload path, since
     * buildNamedImageParts filters nothing.
     */
    public Observable<CustomResponse> confirmNotice(String noticeId, List<LocalMedia> signImages){
        if (signImages != null && signImages.size() != 0) {
            return api.ConfirmNotice(noticeId, buildNamedImageParts(signImages, "signImg"));
        }
        return api.ConfirmNotice(noticeId, null);
    }

    public Observable<GetCategoryListResponse> getCategoryList(int type){
        return api.GetCategoryList(type);
    }

    public Observable<GetUnReadReplyPointResponse> getMyComments(int pageIndex, int pageSize){
        return api.GetMyComments(pageIndex, pageSize);
    }

    public Observable<GetPagePersonResponse> getPagePerson(String schoolId, int pageIndex, int pageSize, int status, String keyword, String roleId, String positionId, String classId){
        return api.GetPagePerson(schoolId, pageIndex, pageSize, status, keyword, roleId, positionId, classId);
    }

    public Observable<GetTeachAttCountResponse> getTeachAttCount(String date){
        return api.GetTeachAttCount(date);
    }

    public Observable<CustomResponse> setStudentLeave(String studentId, String date) {
        return api.SetStudentLeave(studentId, date);
    }

    public Observable<CustomResponse> addClass(addClassRequest request){
        return api.AddClass(toJsonBody(request));
    }

    public Observable<CustomResponse> createAlyAlbum(int type, int templateId, String title, String classId, String studentId, String coverUrl, int mode, ArrayList<String> list) {
        String key = type+"-->"+title+"->"+classId+"->"+studentId+"->"+coverUrl+"->"+mode;
        // All eight arguments go into CreateAIyAlbumRequest in the order the method received them,
        // and list becomes the request's list, sent as JSON.
        return api.CreateAlyAlbum(toJsonBody(new CreateAIyAlbumRequest(type,templateId,title,classId,studentId,coverUrl,mode,list)));
    }

    public Observable<GetClassAttCountResponse> getClassAttCount(String classId, String date){
        return api.GetClassAttCount(classId, date);
    }

    public Observable<GetUnReadReplyPointResponse> getMyLikeLogs(int pageIndex, int pageSize){
        return api.GetMyLikeLogs(pageIndex, pageSize);
    }

    /**
     * Callers pass classId, startDate, endDate, keyword, pageIndex, pageSize, studentId, but MyApi
     * receives classId, pageIndex, pageSize, startDate, studentId, endDate, keyword. With four
     * string arguments after paging, any misplacement compiles, so change both sides together.
     */
    public Observable<FeederRecordListResponse> getPagePickRecord(String classId, String startDate, String endDate, String keyword, int pageIndex, int pageSize, String studentId){
        return api.GetPagePickRecord(classId, pageIndex, pageSize, startDate, studentId, endDate, keyword);
    }

    public Observable<GetAttenDailyAsyncResponse> getTeachAttenDailyAsync(String userId, String startDate, String endDate){
        return api.GetTeachAttenDailyAsync(userId, startDate, endDate);
    }

    /**
     * Unlike setStudentInOut and cancelStudentInOut, which send the same three values as separate
     * arguments, this one wraps them in a JSON body.
     */
    public Observable<CustomResponse> setStudentOffBus(String studentId, int type, String date){
        return api.SetStudentOffBus(toJsonBody(new SetStudentOffBusRequest(studentId, type, date)));
    }

    /**
     * slope, flag and nodeID all go to MyApi as plain strings; AddCommentLetter treats slope
     * differently.
     */
    public Observable<CustomResponse2> AddComment(String slope, String flag, String nodeID) {
        return api.AddComment(slope,flag,nodeID);
    }

    public Observable<CustomResponse> createAlyVideo(String title, String classId, String studentId, String videoUrl, String coverUrl, String duration, int type){
        String key = title+"-->"+studentId+"->"+videoUrl+"->"+coverUrl+"->"+duration+"->"+type;
        // The seven arguments go into CreateAIyVideoRequest in the order received; duration is a
        // string here, not a number.
        return api.CreateAlyVideo(toJsonBody(new CreateAIyVideoRequest(title, classId, studentId, videoUrl, coverUrl, duration, type)));
    }

    public Observable<GetPageRankScoreResponse> getClassCurenMonthScore(int pageIndex, int pageSize){
        return api.GetClassCurenMonthScore(pageIndex, pageSize);
    }

    public Observable<GetMyLiveResponse> getMyLive(String userId){
        return api.GetMyLive(userId);
    }

    public Observable<MessageBgResponse> getPagePoster(int appId, int posterType, String ppId){
        return api.GetPagePoster(appId,posterType);
    }

    public Observable<GetPageRankScoreResponse> getTeachCurenMonthScore(int pageIndex, int pageSize){
        return api.GetTeachCurenMonthScore(pageIndex, pageSize);
    }

    public Observable<CustomResponse> setSurveyTask(String id, int status){
        return api.SetSurveyTask(id, status);
    }

    /**
     * slope is run through toJsonBody, so it is sent as a JSON string literal. For slope hi, the
     * body is "hi" with the quotes, and characters such as < are escaped; flag and nodeID stay
     * plain.
     */
    public Observable<CustomResponse2> AddCommentLetter(String slope, String flag, String nodeID) {
        return api.AddCommentLetter(toJsonBody(slope),flag,nodeID);
    }

    /**
     * One file name in, one CreateUploadFileResponse out. createUploadImages takes a count instead
     * and returns CreateUploadImageResponse.
     */
    public Observable<CreateUploadFileResponse> createUploadImage(String fileName){
        return api.CreateUploadImageResponse(fileName);
    }

    public Observable<GetPageRankScoreResponse> getClassCurenWeekScore(int pageIndex, int pageSize){
        return api.GetClassCurenWeekScore(pageIndex, pageSize);
    }

    public Observable<GetPageGateRecordListResponse> getMyPageGateRecord(int pageIndex, int pageSize, String startDate, String endDate){
        return api.GetMyPageGateRecord(pageIndex, pageSize, startDate, endDate);
    }

    public Observable<StudentListResponse> getPageStudent(String classId, int pageIndex, int pageSize, String keyword, String status){
        return api.GetPageStudent(classId, pageIndex, pageSize, keyword, status);
    }

    public Observable<GetPageRankScoreResponse> getTeachCurenWeekScore(int pageIndex, int pageSize){
        return api.GetTeachCurenWeekScore(pageIndex, pageSize);
    }

    public Observable<WeekCookBookOperateResponse> SetWeekImage(String url,String strDate){
        return api.SetWeekImage(url,strDate);
    }

    /**
     * Uses the AddComment overload that takes a RequestBody, so surveyId, content and userId
     * travel in an AddCommentSurveyRequest JSON body. The string-argument AddComment is a separate
     * call.
     */
    public Observable<CustomResponse2> addSurveyComment(String surveyId, String content, String userId){
        return api.AddComment(toJsonBody(new AddCommentSurveyRequest(surveyId, content, userId)));
    }

    /**
     * Takes a count rather than a name, and returns the same CreateUploadImageResponse as
     * createUploadVideos.
     */
    public Observable<CreateUploadImageResponse> createUploadImages(int num){
        return api.CreateUploadImagesResponse(num);
    }

    public Observable<SchoolInfoResponse> getClassDetail(String classIds){
        return api.GetClassDetail(classIds);
    }

    public Observable<MyStationResponse> getMyStation(String userId){
        return api.GetMyStation(userId);
    }

    public Observable<GetPageStudentFileResponse> getPageStudentFile(String studentId, int pageIndex, int pageSize, String startDate, String endDate){
        return api.GetPageStudentFile(studentId, pageIndex, pageSize, startDate, endDate);
    }

    public Observable<GetTeachLeaveDetailResponse> getTeachLeaveDetail(String id){
        return api.GetTeachLeaveDetail(id);
    }

    public Observable<CustomResponse> sharePhotoOrVideo(String fileId){
        return api.SharePhotoOrVideo(fileId);
    }

    /**
     * Chooses between two MyApi overloads. With images, each becomes a part named image. With null
     * or empty images, the four-argument overload sends no image parts at all. Every image passed
     * must have an upload path.
     */
    public Observable<CustomResponse> addFeedBack(int type, String content, String phone, String userId, List<LocalMedia> images){
        if (images != null && images.size() != 0) {
            return api.AddFeedBack(type, content, phone, userId, buildImageParts(images));
        }
        return api.AddFeedBack(type, content, phone, userId);
    }

    public Observable<CreateUploadImageResponse> createUploadVideos(int num){
        return api.CreateUploadVideoResponse(num);
    }

    public Observable<GetClassInfosResponse> getClassInfos(String userId){
        return api.GetClassInfos(userId);
    }

    /**
     * Takes the same openId string and int userId as getNoReadMsgCount and returns the same
     * MessageCountResponse.
     */
    public Observable<MessageCountResponse> getNRMsgCountV2(String openId, int userId) {
        return api.GetNRMsgCountV2(openId, userId);
    }

    /**
     * The extra albumId makes this resolve to a different GetPageStudentFile overload than
     * getPageStudentFile, and it returns GetPageStudentFileAlbumMadeResponse.
     */
    public Observable<GetPageStudentFileAlbumMadeResponse> getPageStudentFileAlbumMade(String studentId, String albumId, int pageIndex, int pageSize, String startDate, String endDate){
        return api.GetPageStudentFile(studentId, albumId, pageIndex, pageSize, startDate, endDate);
    }

    public Observable<GetPageRankHistoryScoreResponse> getTeachMonthHistory(int pageIndex, int pageSize){
        return api.GetTeachMonthHistory(pageIndex, pageSize);
    }

    public Observable<CustomResponse2> shareSchoolProfile(){
        return api.ShareSchoolProfile();
    }

    public Observable<CustomResponse> addIntended(AddIntendedRequest request){
        return api.AddIntended(toJsonBody(request));
    }

    /**
     * The three-string overload of CreateUploadVideoResponse, as opposed to the int-count overload
     * that createUploadVideos calls.
     */
    public Observable<CreateUploadFileResponse> createUploadVideo(String tagId, String classKind, String inputs){
        return api.CreateUploadVideoResponse(tagId,classKind,inputs);
    }

    public Observable<GetPageRankHistoryScoreResponse> getClassMonthHistory(int pageIndex, int pageSize){
        return api.GetClassMonthHistory(pageIndex, pageSize);
    }

    public Observable<CustomResponse2> getNewToken(String refreshToken){
        return api.GetNewToken(refreshToken);
    }

    public Observable<GetPageSurveyTaskResponse> getPageSurveyTask(int pageIndex, int pageSize, String keyword, int status){
        return api.GetPageSurveyTask(pageIndex, pageSize, keyword, status);
    }

    public Observable<GetTeachMyInfoResponse> getTeachMyInfo(String userId){
        return api.GetTeachMyInfo(userId);
    }

    public Observable<CustomResponse> studentCheckLeave(String id, String studentId, int status, String remark){
        return api.StudentCheckLeave(id, studentId, status, remark);
    }

    /**
     * Here duration and imgUrls are the fifth and sixth parameters. addMyLeaveRequest takes
     * duration second and imgUrls last, the same mapping that updateTeachLeave uses.
     */
    public Observable<CustomResponse> addMyLeave(String leaveType, String startTime, String endTime, String reason, int duration, String imgUrls){
        return api.AddMyLeave(toJsonBody(new addMyLeaveRequest(leaveType, duration, startTime, endTime, reason, imgUrls)));
    }

    public Observable<CustomResponse> delLeave(String id){
        return api.DelLeave(id);
    }

    public Observable<getGetClassOutSchoolResponse> getClassOutSchool(String classIds){
        return api.GetClassOutSchool(classIds);
    }

    /**
     * versionCode is the client's int build number; appType picks which app it belongs to.
     */
    public Observable<UpdateAppResponse> getNewVerson(int appType, int versionCode){
        return api.GetNewVerson(appType, versionCode);
    }

    public Observable<GetPageTeachAppointmentResponse> getPageTeachAppointment(int status, int pageIndex, int pageSize){
        return api.GetPageTeachAppointment(status, pageIndex, pageSize);
    }

    public Observable<GetTeachPositionResponse> getTeachPosition(String name){
        return api.GetTeachPosition(name);
    }

    /**
     * The caller builds the multipart parts, and they are forwarded untouched together with the
     * three identifiers.
     */
    public Observable<CustomResponse> supplementLicenses_1(String personId, String studentId, String schoolId, List<MultipartBody.Part> parts){
        return api.SupplementLicenses_1(personId, studentId, schoolId, parts);
    }

    public Observable<CustomResponse2> addNoticeNew(int type, String title, int receiverType, int needConfirm, String classIds, String userIds, String startTime, String endTime, ArrayList<MessageItemBean> items, String coverImg){
        // Only a non-empty list is copied. The caller's list and items are left unchanged, because
        // each copy is a new MessageItemBean. A null list goes straight into the request and Gson
        // leaves it out of the JSON; an empty list is sent as [].
        if (items != null && items.size() > 0) {
            // 复制条目，空的图片和文字替换为空字符串
            ArrayList<MessageItemBean> copies = new ArrayList<>();
            for (MessageItemBean item : items) {
                // Only Img and Text are set on the copy. For example, an item with Img null and
                // Text hi becomes a copy with Img empty and Text hi, so the JSON always carries
                // both keys.
                MessageItemBean copy = new MessageItemBean();
                String img = item.Img;
                String text = "";
                if (img == null) {
                    img = "";
                }
                copy.Img = img;
                String itemText = item.Text;
                if (itemText != null) {
                    text = itemText;
                }
                copy.Text = text;
                copies.add(copy);
            }
            return api.AddNoticeNew(toJsonBody(new AddMessageRequest(type, title, receiverType, needConfirm, classIds, userIds, startTime, endTime, copies, coverImg)));
        }
        return api.AddNoticeNew(toJsonBody(new AddMessageRequest(type, title, receiverType, needConfirm, classIds, userIds, startTime, endTime, items, coverImg)));
    }

    public Observable<CustomResponse> deleteAlbumFile(String fileId, int type){
        return api.DeleteAlbumFile(fileId, type);
    }

    public Observable<SchoolListResponse> getClassOverview(){
        return api.GetClassOverview();
    }

    public Observable<GetClassAlbumResponse> getNextVideoDetailPrin(int id, String classId, String startDate, String endDate, String direction){
        return api.GetNextVideoDetailPrin(id, classId, startDate, endDate, direction);
    }

    public Observable<GetPageTeachAttCountsResponse> getPageTeachAttCounts(int pageIndex, int pageSize, String keyword, String startDate, String endDate){
        return api.GetPageTeachAttCounts(pageIndex, pageSize, keyword, startDate, endDate);
    }

    public Observable<GetScoreResponse> getTeachScore(String userId, int type, String date){
        return api.GetTeachScore(userId, type, date);
    }

    public Observable<CustomResponse> supplementPersonLicense(String personId, String licenseNo, String studentId){
        return api.SupplementPersonLicense(personId, licenseNo, studentId);
    }

    /**
     * Sends a prebuilt request as it is, without the null-to-empty copying that addNoticeNew
     * applies to items.
     */
    public Observable<CustomResponse2> addNoticeNewByRequest(AddMessageRequest request){
        return api.AddNoticeNew(toJsonBody(request));
    }

    public Observable<CustomResponse> deleteBindingStudent(String studentId){
        return api.DeleteBindingStudent(studentId);
    }

    public Observable<GetScoreResponse> getClassScore(String classId, int type, String date){
        return api.GetClassScore(classId, type, date);
    }

    public Observable<MessageCountResponse> getNoReadMsgCount(String openId, int userId) {
        return api.GetNoReadMsgCount(openId, userId);
    }

    public Observable<GetPageTeachAttendBillResponse> getPageTeachAttendBill(String date, int status, int pageIndex, int pageSize){
        return api.GetPageTeachAttendBill(date, status, pageIndex, pageSize);
    }

    public Observable<GetTeachScoreItemResponse> getTeachScoreItem(){
        return api.GetTeachScoreItem();
    }

    public Observable<SwitchSchoolResponse> switchSchool(String schoolId){
        return api.SwitchSchool(schoolId);
    }

    /**
     * type, receiverType, needConfirm, classIds, userIds and endTime go as plain arguments, while
     * title, content, uri and uriImgs are form-data parts named after themselves. With images,
     * server-side paths are dropped, and the parts list may end up empty. Without images, the
     * overload with no image parts is used.
     */
    public Observable<CustomResponse> addNoticeV3(int type, String title, int receiverType, int needConfirm, String uri, String classIds, String userIds, String endTime, String content, List<LocalMedia> images, boolean withCover, String uriImgs){
        if (images != null && images.size() != 0) {
            return api.AddNoticeV3(type, receiverType, needConfirm, classIds, userIds, endTime, MultipartBody.Part.createFormData("title", title),
                    MultipartBody.Part.createFormData("content", content), MultipartBody.Part.createFormData("uri", uri),
                    MultipartBody.Part.createFormData("uriImgs", uriImgs), buildCoverImageParts(images, withCover));
        }
        return api.AddNoticeV3(type, receiverType, needConfirm, classIds, userIds, endTime, MultipartBody.Part.createFormData("title", title),
                MultipartBody.Part.createFormData("content", content), MultipartBody.Part.createFormData("uri", uri),
                MultipartBody.Part.createFormData("uriImgs", uriImgs));
    }

    public Observable<CustomResponse> deleteClass(String classId){
        return api.DeleteClass(classId);
    }

    public Observable<GetClassStudentAlbumResponse> getClassStudentAlbum(String classId, int pageIndex, int pageSize, String keyword){
        return api.GetClassStudentAlbum(classId, pageIndex, pageSize, keyword);
    }

    /**
     * 获取公告详情，type为22时获取系统公告
     */
    public Observable<GetNoticeResponse> getNotice(String id, int type) {
        // Any other type, including 0, reads through GetNotice; the id is forwarded unchanged on
        // both paths.
        if (type == 22) {
            return api.GetSysNotice(id);
        }
        return api.GetNotice(id);
    }

    public Observable<GetPageRankScoreResponse> getPageTeachMonthScore(String month, int pageIndex, int pageSize){
        return api.GetPageTeachMonthScore(month, pageIndex, pageSize);
    }

    public Observable<GetPageRankHistoryScoreResponse> getTeachWeekHistory(int pageIndex, int pageSize){
        return api.GetTeachWeekHistory(pageIndex, pageSize);
    }

    public Observable<CustomResponse> teacherCheckLeave(String id, String userId, int status, String remark){
        return api.TeacherCheckLeave(id, userId, status, remark);
    }

    public Observable<CustomResponse> addPatrolRecord(AddPatrolRecordRequest request){
        return api.AddPatrolRecord(toJsonBody(request));
    }

    public Observable<CustomResponse> deleteClassAlbum(String albumId){
        return api.DeleteClassAlbum(albumId);
    }

    public Observable<GetClassTaskStateResponse> getClassTaskState(String classId){
        return api.GetClassTaskState(classId);
    }

    public Observable<CustomResponse3> getNoticeApprovalType(){
        return api.GetNoticeApprovalType();
    }

    public Observable<GetPageRankScoreResponse> getPageTeachWeekScore(String week, int pageIndex, int pageSize){
        return api.GetPageTeachWeekScore(week, pageIndex, pageSize);
    }

    public Observable<GetPageGateRecordListResponse> getTeacherPageGateRecord(String userId, String schoolId, int pageIndex, int pageSize, String startDate, String endDate){
        return api.GetTeacherPageGateRecord(userId, schoolId, pageIndex, pageSize, startDate, endDate);
    }

    /**
     * The terminal number is an int, unlike the string terminalId taken by
     * updateVoiceTerminalConfig and getScreenChatLogs.
     */
    public Observable<CustomResponse> terminalExisted(int terminalNo){
        return api.TerminalExisted(terminalNo);
    }

    public Observable<CustomResponse> addPerantUser(AddPerantUserRequest request){
        return api.AddPerantUser(toJsonBody(request));
    }

    public Observable<CustomResponse> deleteComment(String strNo) {
        return api.DeleteComment(strNo);
    }

    public Observable<GetClassVideoResponse> getClassVideo(String videoId){
        return api.GetClassVideo(videoId);
    }

    public Observable<GetNoticeReceiversResponse> getNoticeReceivers(int pageIndex, int pageSize, String noticeId, int status, int type){
        return api.GetNoticeReceivers(pageIndex, pageSize, noticeId, status, type);
    }

    public Observable<GetPagePersonResponse> getPageTeacher(int pageIndex, int pageSize, String keyword){
        return api.GetPageTeacher(pageIndex, pageSize, keyword);
    }

    public Observable<GetTeacherStatusResponse> getTodayTeachArrive(String schoolId){
        return api.GetTodayTeachArrive(schoolId);
    }

    public Observable<CustomResponse> transfer(String classId, String targetClassId, ArrayList<String> studentIds){
        return api.Transfer(toJsonBody(new editStudentRequest(classId, targetClassId, studentIds)));
    }

    /**
     * Uses the field-by-field overload of AddPerantUser, whereas addPerantUser sends a whole
     * request object as JSON to the same-named method.
     */
    public Observable<CustomResponse> addPerantUserByInfo(String studentId, String name, String phone, String relation){
        return api.AddPerantUser(studentId, name, phone, relation);
    }

    public Observable<CustomResponse> deleteCommentLetter(String strNo) {
        return api.DeleteCommentLetter(strNo);
    }

    public Observable<GetPageRankHistoryScoreResponse> getClassWeekHistory(int pageIndex, int pageSize){
        return api.GetClassWeekHistory(pageIndex, pageSize);
    }

    public Observable<GetNoticeTemplatesResponse> getNoticeTemplates(){
        return api.GetNoticeTemplates();
    }

    public Observable<GetPageGateRecordListResponse> getPageTeacherGateRecord(String schoolId, int pageIndex, int pageSize, String keyword, String startDate, String endDate){
        return api.GetPageTeacherGateRecord(schoolId, pageIndex, pageSize, keyword, startDate, endDate);
    }

    public Observable<GetUserSchoolResponse> getUserSchools(String userId){
        return api.GetUserSchools(userId);
    }

    public Observable<CustomResponse> transferStudentPhoto(TransferStudentPhotoRequest request){
        return api.TransferStudentPhoto(toJsonBody(request));
    }

    public Observable<CustomResponse> addPerson(String name, int gender, int status, String phone, String idCard, String birthday, String entryDate, String headImg, String roleIds, String positionIds, ArrayList<ClassPost> classPosts, String remark){
        return api.AddPerson(toJsonBody(new addPersonRequest(name, gender, status, phone, idCard, birthday, headImg, roleIds, positionIds, classPosts, remark)));
    }

    public Observable<CustomResponse> deleteIntended(String id){
        return api.DeleteIntended(id);
    }

    public Observable<GetTeachClassesResponse> getClasses(String schoolId){
        return api.GetClasses(schoolId);
    }

    public Observable<GetOnlineUsersResponse> getOnlineUsers(String userId) {
        return api.GetOnlineUsers(userId);
    }

    public Observable<TeacherLeaveRecordResponse> getPageLeave(String userId, String startDate, String endDate, int pageIndex, int pageSize, String keyword, String type, int status){
        return api.GetPageLeave(userId, pageIndex, pageSize, startDate, endDate, keyword, type, status);
    }

    public Observable<GetUserStudentCheckListResponse> getUserStudentCheckList(String classId, int pageIndex, int pageSize, String keyword, String startDate, String endDate, String status, int type){
        return api.GetUserStudentCheckList(classId, pageIndex, pageSize, keyword, startDate, endDate, status, type);
    }

    public Observable<CustomResponse> unbindPersonLicense(String personId, String licenseNo){
        return api.UnbindPersonLicense(personId, licenseNo);
    }

    /**
     * Posts to AddFeederPerson, not AddPerson. The nine fields go into AddFeederPersonRequest in
     * the order received.
     */
    public Observable<CustomResponse> addPerson2(String name, String phone, String relation, String idCard, String headImg, String studentId, int type, String remark, int status){
        return api.AddFeederPerson(toJsonBody(new AddFeederPersonRequest(name, phone, relation, idCard, headImg, studentId, type, remark, status)));
    }

    public Observable<CustomResponse> deleteNotice(String noticeId){
        return api.DeleteNotice(noticeId);
    }

    public Observable<GetCommentsResponse> getComments(int pageIndex, int pageSize, String contentId){
        return api.GetComments(pageIndex, pageSize, contentId);
    }

    public Observable<GetOrderClassDatasResponse> getOrderClassDatas(String schoolId, String date, String mealType, String classId){
        return api.GetOrderClassDatas(schoolId, date, mealType, classId);
    }

    public Observable<GetPageVisitorResponse> getPageVisitor(String schoolId, int pageIndex, int pageSize, String keyword, String startDate, String endDate){
        return api.GetPageVisitor(schoolId, pageIndex, pageSize, keyword, startDate, endDate);
    }

    public Observable<GetBindStudentDetailResponse> getUserStudentDetail(String id) {
        return api.GetUserStudentDetail(id);
    }

    /**
     * 解绑微信
     */
    public Observable<CustomResponse> unboundWX(String code,int appId){
        return api.UnboundWX(code,appId);
    }

    /**
     * The URL list is serialized as a JSON array body, for example ["u1","u2"], while albumId
     * stays a separate argument.
     */
    public Observable<CustomResponse> addPhotos(String albumId, ArrayList<String> photoUrls){
        return api.AddPhotos(albumId, toJsonBody(photoUrls));
    }

    public Observable<CustomResponse> deletePerson(String personId){
        return api.DeletePerson(personId);
    }

    /**
     * Uses the single-argument GetComments overload, which is keyed by a user id. getComments uses
     * the paged (int, int, String) overload.
     */
    public Observable<GetSurveyCommentsResponse> getSurveyComments(String userId){
        return api.GetComments(userId);
    }

    public Observable<GetOrderClassDetailResponse> getOrderClassDetail(String schoolId, String date, String mealType, String classId){
        return api.GetOrderClassDetail(schoolId, date, mealType, classId);
    }

    public Observable<GetPageWarnRecordResponse> getPageWarnRecord(int pageIndex, int pageSize, String startDate, String endDate){
        return api.GetPageWarnRecord(pageIndex, pageSize, startDate, endDate);
    }

    public Observable<WeekCookBookResponse> GetWeekImage(String empyt){
        return api.GetWeekImage(empyt);
    }

    public Observable<CustomResponse> upClientInfo(UpClientInfoRequest request){
        return api.UpClientInfo(toJsonBody(request));
    }

    public Observable<CustomResponse> addStudent(updateStudentDetailRequest request){
        return api.AddStudent(toJsonBody(request));
    }

    public Observable<CustomResponse> deletePhotoFile(DeletePhotoRequest request){
        return api.DeletePhotoFile(toJsonBody(request));
    }

    public Observable<GetCommentsResponse> getCommentsLetter(int pageIndex, int pageSize, String contentId) {
        return api.GetCommentsLetter(pageIndex, pageSize, contentId);
    }

    public Observable<GetOrderGroupDatasResponse> getOrderGroupDatas(int pageIndex, int pageSize, String schoolId, String date){
        return api.GetOrderGroupDatas(pageIndex, pageSize, schoolId, date);
    }

    public Observable<GetParentAppMessagePageDataResponse> getParentAppMessagePageData(){
        return api.GetParentAppMessagePageData();
    }

    public Observable<GetWeekLessonPlanResponse> getWeekLessonPlan(String id, int year){
        return api.GetWeekLessonPlan(id, year);
    }

    public Observable<CustomResponse> upErrLog(AddErrorLogRequest request){
        return api.UpErrLog(toJsonBody(request));
    }

    public Observable<CustomResponse> addStudentParent(AddStudentParentNewRequest request){
        return api.AddStudentParent(toJsonBody(request));
    }

    public Observable<CustomResponse> deleteSurveyTask(String id){
        return api.DeleteSurveyTask(id);
    }

    public Observable<GetContentDetailResponse> getContentDetail(String id){
        return api.GetContentDetail(id);
    }

    /**
     * getOssInfoV2 takes the same int type and returns the same GetOssInfoResponse; only the MyApi
     * method differs.
     */
    public Observable<GetOssInfoResponse> getOssInfo(int type){
        return api.GetOssInfo(type);
    }

    public Observable<CustomResponse3> getParentFaceType(String studentId){
        return api.GetParentFaceType(studentId);
    }

    /**
     * The week-plan calls key on different ids: this get uses schoolId, setWeekPlanImage uses
     * classId, and deletePlanImage takes only the date.
     */
    public Observable<CustomResponse2> getWeekPlanImage(String schoolId, String date){
        return api.GetWeekPlanImage(schoolId, date);
    }

    public Observable<CustomResponse> setWeekPlanImage(String classId, String date, String imgUrl){
        return api.SetWeekPlanImage(classId, date, imgUrl);
    }

    public Observable<CustomResponse> deletePlanImage(String date){
        return api.DeletePlanImage(date);
    }

    /**
     * updateAlbumDisplay and updateAlbumHide have the same shape: an int album id, the user and an
     * int flag.
     */
    public Observable<CustomResponse> updateAlbumDisplay(int id, String userId, int display){
        return api.UpdateAlbumDisplay(id, userId, display);
    }

    public Observable<CustomResponse> addSurveyTaskNew(AddSurveyTaskRequest request){
        return api.AddSurveyTaskNew(toJsonBody(request));
    }

    public Observable<CustomResponse> deleteTask(String taskId){
        return api.DeleteTask(taskId);
    }

    public Observable<GetCurentWeekTimeResponse> getCurentWeekTime(String schoolId){
        return api.GetCurentWeekTime(schoolId);
    }

    public Observable<GetOssInfoResponse> getOssInfoV2(int type){
        return api.GetOssInfoV2(type);
    }

    public Observable<GetParentWatchTimesResponse> getParentWatchTimes(String studentId, String id) {
        return api.GetParentWatchTimes(studentId,id);
    }

    public Observable<GetWorkExtraDetailResponse> getWorkExtraDetail(String id, String userId) {
        return api.GetWorkExtraDetail(id, userId);
    }

    public Observable<CustomResponse> updateAlbumHide(int id, String userId, int hide){
        return api.UpdateAlbumHide(id, userId, hide);
    }

    /**
     * Every task field, including the joined classIds, is a separate string argument; no JSON body
     * is built.
     */
    public Observable<CustomResponse> addTask(String title, String content, String classIds, String startTime, String endTime, String tagId){
        return api.AddTask(title, content, classIds, startTime, endTime, tagId);
    }

    public Observable<CustomResponse> deleteTaskTag(String tagId){
        return api.DeleteTaskTag(tagId);
    }

    public Observable<GetDateStudentFileResponse> getDateClassFile(String classId, int pageIndex, int pageSize, String startDate, String endDate, int type){
        return api.GetDateClassFile(classId, pageIndex, pageSize, startDate, endDate, type);
    }

    public Observable<CustomResponse2> getOssOriUrl(String objectKey){
        return api.GetOssOriUrl(objectKey);
    }

    public Observable<GetPatrolRecordDetailResponse> getPatrolRecord(String id){
        return api.GetPatrolRecord(id);
    }

    public Observable<CustomResponse> graduation(String classId, String targetClassId, ArrayList<String> studentIds){
        return api.Graduation(toJsonBody(new editStudentRequest(classId, targetClassId, studentIds)));
    }

    public Observable<CustomResponse> updateAlyAlbum(UpdateAlyAlbumRequest request){
        return api.UpdateAlyAlbum(toJsonBody(request));
    }

    public Observable<CustomResponse> addTaskTag(String schoolId, String tagName){
        return api.AddTaskTag(schoolId, tagName);
    }

    public Observable<CustomResponse> deleteTeachLeave(String id){
        return api.DeleteTeachLeave(id);
    }

    public Observable<GetDateClassVideoResponse> getDateClassVideo(String classid, int pageIndex, int pageSize, String startDate, String endDate){
        return api.GetDateClassVideo(classid, pageIndex, pageSize, startDate, endDate);
    }

    /**
     * Takes the same arguments, in the same order, as getPageAlbumPrin; the int status and sort
     * come last, after the date strings.
     */
    public Observable<AlbumResponse> getPageAlbum(int pageIndex, int pageSize, int type, String classId, String keyword, String startDate, String endDate, int status, int sort){
        return api.GetPageAlbum(pageIndex, pageSize, type, classId, keyword, startDate, endDate, status, sort);
    }

    public Observable<FeederListResponse> getPersonCheckList(String studentId, int pageIndex, int pageSize, String keyword, String startDate, String endDate){
        return api.GetPersonCheckList(studentId, pageIndex, pageSize, keyword, startDate, endDate);
    }

    public Observable<CustomResponse> isHealthEnable(){
        return api.IsHealthEnable();
    }

    /**
     * Sent as a JSON body, like its album counterpart updateAlyAlbum.
     */
    public Observable<CustomResponse> updateAlyVideo(UpdateAlyVideoRequest request){
        return api.UpdateAlyVideo(toJsonBody(request));
    }
}
