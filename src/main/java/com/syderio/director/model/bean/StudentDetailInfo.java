package com.syderio.director.model.bean;

import cn.qqtheme.framework.entity.LinkageSecond;
import cn.qqtheme.framework.entity.WheelItem;

import java.io.Serializable;
import java.util.List;

/**
 * Serves as both a picker item and a second picker level, so one class carries student, class,
 * station and parent fields. Fields a response omits stay null, 0 or false.
 */
public class StudentDetailInfo implements Serializable,LinkageSecond,WheelItem {
    /**
     * Id": "11111-1111-111-111",  // 记录主键
     * "ClassId": "11111-1111-111-111",    // 班级ID
     * "ClassName": " 前锋班 ",  // 班级名称
     * "StationId": "11111-1111-111-111",  // 站点ID
     * "StationName": "11111-1111-111-111",    // 站点名称（站点默认描述）
     * "Code": "23324",    // 主键编码
     * "StudentId": "11111-1111-111-111",  // 学生ID
     * "UserId": "11111-1111-111-111", //当前绑定用户ID(家长ID)
     * "Relation": "父子",   // 关系
     * "BusId": "11111-1111-111-111",  // 校车ID
     * "ImgUrl": "sdfwer",
     * "CID": "张用往里原纯根些"，  //AD识别卡号
     * "Status": 1,    // 状态(0禁用，1启用，-1删除）
     * "CellPhone": "",
     * "CreateTime": "2017-10-21T11:25:53.983Z",   // 数据创建时间
     * "Birthday": "1997-10-21T11:25:53.983Z", // 生日
     * "StudentImgUrl": "sdfwer",  // 学生照片地址
     * "UserImgUrl": sdfwer,   //用户照片地址（家长）
     * "UserName": "",  // 用户姓名（家长）
     * "HeadImg": "screen.png, screecccn.png", // 学生头像地址
     * "Address": "333" // 家庭住址
     */

    public String Id;
    public String ClassId;//=== 班级id===========
    public String IsAccount;/*账号是否存在*/
    public String ClassName;
    public String StationId;
    public String StationName;/*(站点名称：即校车车牌号)*/
    public String Code;/*主键id*/
    public String StudentId;
    public String UserId;
    public String Relation;
    public String BusId;
    public String ImgUrl;
    public String CID;/*学生卡号*/
    public int BindCount;
    public int Total;
    public int Status;
    public String Cellphone;
    public String CreateTime;
    public String Birthday;
    public String StudentImgUrl;
    public String UserImgUrl;
    public String UserName;
    public String HeadImg;
    public String Address;
    public int Sex;/*（性别：0小孩，1男，2女）*/
    public String StudentName;

    /*站点信息*/
    public String UpdateTime;
    public int State;
    /*班级信息！*/
    public String ImGroupId;/*=====班级组=========*/
    public String ImGroupName;
    public boolean IsImGroupCreated;
    public boolean isChecked;
    public boolean IsJoinedImGroup;
    public String ImgPath;
    public String CreatTime;
    /**
     * Both lists hold StudentPickeds, which is Serializable too, so the whole object can still be
     * serialized.
     */
    public List<StudentPickeds> PickPerson;
    public List<StudentPickeds> Parent;
    public int ParentFaceType;
    public String ReId;

    @Override
    public List getThirds() {
        return null;
    }

    public String getImgPath() {
        return ImgPath;
    }

    public void setImgPath(String imgPath) {
        this.ImgPath=imgPath;
    }

    @Override
    public Object getId() {
        return this.StudentId;
    }

    @Override
    public String getName() {
        return this.StudentName;
    }
}
