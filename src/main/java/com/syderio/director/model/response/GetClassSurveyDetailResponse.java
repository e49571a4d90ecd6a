/*
 * Wraps a result code, a message and one ClassSurveyBean. The sample shows a class with a date and
 * two student lists, SubmitStudent and NoSubmitStudent. Each student entry gives an id, a name, an
 * age string and an image path.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.ClassSurveyBean;

import java.io.Serializable;

/**
 * @Packagename：com.syderio.director.model.response.GetClassSurveyDetailResponse
 */
public class GetClassSurveyDetailResponse implements Serializable{

    /**
     * code : 0
     * data : {"PackageId":"PackageId","ClassId":"ClassId","ClassName":"ClassName","Date":"Date","NoSubmitStudent":[{"VisitImgPath":"VisitImgPath","StudentAge":"0岁0月","StudentId":"StudentId","StudentName":"StudentName"},{"VisitImgPath":"VisitImgPath","StudentAge":"StudentAge","StudentId":"StudentId","StudentName":"StudentName"}],"SubmitStudent":[{"VisitImgPath":"VisitImgPath","StudentAge":"StudentAge","StudentId":"StudentId","StudentName":"StudentName"}]}
     * msg : string
     */

    public int code;
    public ClassSurveyBean data;
    public String msg;


}
