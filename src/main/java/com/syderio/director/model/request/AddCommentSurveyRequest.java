/*
 * Carries one comment on a survey task time slot: its text, the slot id and an attached file path.
 * It is built through the constructor and can be adjusted through setters.
 */
package com.syderio.director.model.request;

import java.io.Serializable;

public class AddCommentSurveyRequest implements Serializable {

    /**
    * 点评内容
    */
    private String Content;

    private String FilePath;

    /**
    * 任务时间段ID
    */
    private String TaskStateId;

    /**
     * Arguments come as content, task state id, file path, which is not the field order; all three
     * are strings, so a swap still compiles.
     */
    public AddCommentSurveyRequest(String content, String taskStateId, String filePath) {
        this.Content = content;
        this.TaskStateId = taskStateId;
        this.FilePath = filePath;
    }

    public String getContent() {
        return Content;
    }

    public String getFilePath() {
        return FilePath;
    }

    public String getTaskStateId() {
        return TaskStateId;
    }

    public void setContent(String content) {
        this.Content = content;
    }

    public void setFilePath(String filePath) {
        this.FilePath = filePath;
    }

    public void setTaskStateId(String taskStateId) {
        this.TaskStateId = taskStateId;
    }

}
