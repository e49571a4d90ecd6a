/*
 * Shows survey questions with their recorded answers, read-only, through the BaseQuickAdapter
 * framework, which supplies the holder, data list and context. For each item, convert finds the
 * item's index in the data, resets every widget in the shared row layout, sets a disabled
 * required-checkbox, and then fills one answer widget by Type. Type 1 gets a nested option list.
 * Type 2 gets disabled radio buttons checked from a comma-separated Answer of option indexes.
 * Types 3 to 6 get the Answer text, and types 4 to 6 add an icon.
 */
package com.syderio.director.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.model.bean.SurveyQuestion;
import com.tencent.qcloud.tuicore.R;

import java.util.HashMap;
import java.util.List;

public class ChildTaskQuestionRecycleViewAdapter4 extends BaseQuickAdapter<SurveyQuestion, BaseViewHolder> implements DraggableModule, LoadMoreModule {
    /**
     * Filled from the constructor's list by QuestionId. convert falls back to Required == 1 for
     * ids not found here, such as questions added later.
     */
    private final HashMap<String, Boolean> checkedStates;
    public ChildTaskQuestionRecycleViewAdapter4(@Nullable List<SurveyQuestion> data) {
        super(R.layout.item_child_task_info_question3, data);
        checkedStates = new HashMap<>();
        // A null list leaves the map empty, so every checkbox then comes from the fallback in
        // convert.
        if (data == null) return;
        for(int i = 0;i<data.size();i++){
            if(data.get(i).Required==1){
                checkedStates.put(data.get(i).QuestionId, true);
            }else {
                checkedStates.put(data.get(i).QuestionId, false);
            }
        }
    }


    @Override
    protected void convert(BaseViewHolder holder, SurveyQuestion question) {
        // Null items are skipped, and the row keeps whatever it last showed.
        if (question==null) return;
        // The index is looked up from the item, since convert gets no position. It numbers the
        // title and tells the type 1 option adapter which question to read.
        int position = getItemPosition(question);

        // Every optional widget is hidden or cleared first, because rows are reused across
        // questions of different types.
        holder.getView(R.id.list).setVisibility(View.GONE);
        holder.getView(com.tencent.qcloud.tuicore.R.id.tv_content).setVisibility(View.GONE);
        ((TextView)holder.getView(com.tencent.qcloud.tuikit.tuichat.R.id.tv_title)).setText((position+1)+"、"+question.Question);
        // A background resource of 0 removes any icon left from a type 4, 5 or 6 row.
        holder.getView(com.yalantis.ucrop.R.id.image).setBackgroundResource(0);
        holder.getView(com.tencent.qcloud.tuicore.R.id.tv_content).setEnabled(false);
        holder.getView(R.id.radio_group).setVisibility(View.GONE);
        ((RadioGroup)holder.getView(R.id.radio_group)).removeAllViews();

        ((CheckBox)holder.getView(androidx.appcompat.R.id.checkbox)).setOnCheckedChangeListener(null);
        ((CheckBox)holder.getView(androidx.appcompat.R.id.checkbox)).setChecked(checkedStates.containsKey(question.QuestionId) ? checkedStates.get(question.QuestionId) : question.Required == 1);
        // The checkbox is only an indicator. It is disabled after its state is set so the user
        // cannot toggle it.
        holder.getView(androidx.appcompat.R.id.checkbox).setEnabled(false);

        switch (question.Type) {
            case 1:         // 单选
                // The whole data list and the index are passed, so the nested adapter reads this
                // question's items and answer itself.
                TaskQuestionOptionRecycleAdapter2 adapter = new TaskQuestionOptionRecycleAdapter2(getContext(), getData(), position);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                ((RecyclerView)holder.getView(R.id.list)).setLayoutManager(layoutManager);
                ((RecyclerView)holder.getView(R.id.list)).setAdapter(adapter);
                holder.getView(R.id.list).setVisibility(View.VISIBLE);
                break;
            case 2:         // 多选

                // Shown even when there are no items. The group was emptied above, so it then
                // stays blank.
                holder.getView(R.id.radio_group).setVisibility(View.VISIBLE);

                if (question.QuestionItems != null) {
                    for (int i = 0; i < question.QuestionItems.size(); i++) {
                        // Inflated without a parent, so the button's own layout params apply once
                        // the group adds it.
                        RadioButton item = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.item_radio_button, null);
                        item.setText(question.QuestionItems.get(i));
                        item.setChecked(false);
                        // Answer lists 0-based option indexes separated by commas. For example,
                        // "1" with items A, B and C checks only B. Matching is by exact string, so
                        // "01" matches nothing.
                        if (!StringUtils.isEmpty(question.Answer)) {
                            String[] split = question.Answer.split(",");
                            if(split.length>0) {
                                for (String value : split) {
                                    if(value.equals(String.valueOf(i))) {
                                        item.setChecked(true);
                                    }
                                }
                            }
                        }

                        // Disabled so the stored answer can only be viewed, not changed.
                        item.setEnabled(false);

                        ((RadioGroup)holder.getView(R.id.radio_group)).addView(item);
                        // The id is set after the button is added, so the group keeps no checked
                        // id and does not clear buttons that were checked before it.
                        item.setId(i);
                    }
                }
                break;
            case 3:         // 输入框
                holder.getView(com.tencent.qcloud.tuicore.R.id.tv_content).setVisibility(View.VISIBLE);
                // Types 3 to 6 copy Answer into the content text. For type 3 no icon is set, so
                // the cleared background stays empty.
                holder.setText(com.tencent.qcloud.tuicore.R.id.tv_content, question.Answer);
                break;
            case 4:         // 时间选择
            case 5:         // 地区选择
                holder.setVisible(com.tencent.qcloud.tuicore.R.id.tv_content, true);
                holder.setText(com.tencent.qcloud.tuicore.R.id.tv_content, question.Answer);
                // Types 4 and 5 show the arrow icon. Type 6 below shows the location icon instead.
                holder.getView(com.yalantis.ucrop.R.id.image).setBackgroundResource(R.drawable.common_arrow_day);
                break;
            case 6:         // 获取当前位置
                holder.setVisible(com.tencent.qcloud.tuicore.R.id.tv_content, true);
                holder.setText(com.tencent.qcloud.tuicore.R.id.tv_content, question.Answer);
                holder.getView(com.yalantis.ucrop.R.id.image).setBackgroundResource(R.drawable.common_ico_fastlocation);
                break;
            default:
                break;
        }
    }
}
