package com.syderio.director.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SurveyQuestion implements Serializable {
    public int IndexOrder;//序号
    public int Type;//	类型  1单选，2多选，3问答
    public String Question;//	问题
    public String QuestionId;//	主键ID
    public int Required;//是否必答：0否、1是
    public ArrayList<String> QuestionItems;//		问题选项
    /**
     * Split on "," to get the selected item ids. For a question-and-answer type it holds the text.
     */
    public String Answer;//答案（如果答案中有选项即返回已的选中答案Id以","分隔；）
}
