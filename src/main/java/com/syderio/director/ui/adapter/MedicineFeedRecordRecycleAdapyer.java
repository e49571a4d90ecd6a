/*
 * Binds medicine-feeding records into item_medicine_feed_record rows, showing instructions, drug,
 * symptom, student name and the creation time split into a month-day part and an hour-minute part.
 * It takes no constructor arguments: records starts as an empty list, so the item count is zero
 * until entries are added to that package-private field. Views are inflated from the parent's
 * context. For State 0 the action view becomes visible and calls openDetail with the bound
 * position.
 */
package com.syderio.director.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.model.data.MedicineFeedRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MedicineFeedRecordRecycleAdapyer extends RecyclerView.Adapter<MedicineFeedRecordRecycleAdapyer.MedicineFeedRecordItemHolder> {
    List<MedicineFeedRecord> records = new ArrayList<>();
    private Context context;

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(MedicineFeedRecordItemHolder holder, int position) {
        holder.instructionsText.setText(records.get(position).Instructions);
        holder.drugText.setText(records.get(position).DrugName);
        holder.symptomText.setText(records.get(position).Symptom);
        // Createtime goes through TimeUtils.string2Date twice; the day part lands in dateText,
        // which is bound to tv_day, and the time part in timeText, which is bound to tv_date.
        SimpleDateFormat dayFormat = new SimpleDateFormat("MM月dd日");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        String fdate = dayFormat.format(TimeUtils.string2Date(records.get(position).Createtime));
        String ftime = timeFormat.format(TimeUtils.string2Date(records.get(position).Createtime));
        holder.dateText.setText(fdate);
        holder.timeText.setText(ftime);
        holder.nameText.setText(records.get(position).StudentName);
        // State 1 hides the action view; State 2 and any value outside 0 to 2 leave its visibility
        // and click listener as the recycled holder last had them.
        switch (records.get(position).State) {
            case 1:
                //已审批
                holder.actionText.setVisibility(View.GONE);
                break;
            case 2:
                break;
            case 0:
                //待审批
                holder.actionText.setVisibility(View.VISIBLE);
                holder.actionText.setOnClickListener(v -> {
                    openDetail(position);
                });
                break;
        }
    }

    private void openDetail(int i) {
        String id = records.get(i).FeedMedicineId;
        throw null;
    }

    @Override
    public MedicineFeedRecordItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.item_medicine_feed_record, viewGroup, false);
        MedicineFeedRecordItemHolder holder = new MedicineFeedRecordItemHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    class MedicineFeedRecordItemHolder extends RecyclerView.ViewHolder {
        TextView instructionsText, drugText, nameText,
                symptomText, actionText, dateText, timeText;

        MedicineFeedRecordItemHolder(View view) {
            super(view);
            // These ids differ from the other medicine adapter's holder although both inflate the
            // same layout; each field is null if the layout lacks its id.
            nameText = view.findViewById(R.id.title);
            actionText = view.findViewById(R.id.tv_action);
            dateText = view.findViewById(R.id.tv_day);
            timeText = view.findViewById(R.id.tv_date);
            symptomText = view.findViewById(R.id.symptom);
            drugText = view.findViewById(R.id.drug_name);
            instructionsText = view.findViewById(R.id.tv_instructions);
        }
    }
}
