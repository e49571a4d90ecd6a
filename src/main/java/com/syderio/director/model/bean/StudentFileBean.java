package com.syderio.director.model.bean;

import java.io.Serializable;

/**
 * "Data": [ 学生成长档案bean
 * {
 * "FileId": "ajfkljdlsfjldjwjelbvdnvkldegl",  // 文件ID
 * "Type": 1,  // 文件类型（字典　1图片  2视频 3文本）
 * "Length": 123,  // 文件大小(单位k)（图片时无效）
 * "Name": "sdlfjsd.jpg",  // 文件名称
 * "Path": "univ-oss-eurpomkt-wiamfms-1.0.0/attendance/other/image/201710/20171018/20171018135020/2dab6cab-9093-4428-88a4-bf396a9be6b6.jpg",  //文件路径
 * "ThumbnailPath": "sdlfjsd_thumb.jpg",  // 文件缩略图路径（视频返回此路径时前端仍需拼接视频路径后再取视频封面图）
 * "IsPointed": false, // 是否已点赞
 * "PointTimes": 2,    // 点赞数
 * "Remark": "sdalfjasdf", // 备注
 * "CreateTime": "2017-10-21T11:25:53.983Z",    // 数据创建时间
 * "Status": 1 // 状态（0禁用，1启用）
 * },
 */
public class StudentFileBean implements Serializable {
    public String CreateTime;
    public String FileId;
    public int IsPointed;
    public int Length;
    public String Name;
    public int PointTimes;
    public String Remark;
    public int Status;
    public int Type;
    public String ImgPath;
    public String ThumbnailPath;
    public boolean isChecked;
}
