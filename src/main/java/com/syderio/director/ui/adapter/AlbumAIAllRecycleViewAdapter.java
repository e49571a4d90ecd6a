/*
 * Binds one row per upload date, showing that date's year and month above a nested four-column
 * grid of its files, and sends taps either to a month page or to a full-screen photo viewer. Each
 * bind builds a fresh AlbumAIAllChildImageAdapter and stores it in childAdapters under the row's
 * position. notifyChildItemRemoved uses that entry later to animate a removal without rebinding
 * the row. Selection lives in the StudentFileBean.isChecked flags inside the data list.
 * setEditMode rebinds every row to push the mode into each grid, while getCheckedFiles and
 * clearSelection walk all dates to read or reset those flags.
 */
package com.syderio.director.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.model.bean.StudentFileBean;
import com.syderio.director.model.bean.StudentFileDateBean;
import com.syderio.director.model.data.PhotoItem;
import com.syderio.director.ui.activity.AlbumAIClassMonthMainActivity;
import com.syderio.director.ui.activity.ShowPhotoStudentActivity;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.widget.FullyGridLayoutManager;
import com.syderio.director.widget.GridSpacingItemNotBothDecoration;
import com.vanwei.app.avlibrary.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class AlbumAIAllRecycleViewAdapter extends BaseQuickAdapter<StudentFileDateBean, BaseViewHolder> {
    private String classId;
    private String className;
    /**
     * Grid adapters keyed by parent row position, as put by convert; an entry is replaced each
     * time its row is rebound.
     */
    private HashMap<Integer, AlbumAIAllChildImageAdapter> childAdapters = new HashMap<>();
    /**
     * Copied into each child adapter as its selection mode at the end of convert.
     */
    private boolean editMode = false;
    public AlbumAIAllChildImageAdapter.OnItemLongClickListener onItemLongClickListener;

    public AlbumAIAllRecycleViewAdapter(List<StudentFileDateBean> list, String classId, String className) {
        super(R.layout.item_album_ai_all_rv, list);
        this.classId = classId;
        this.className = className;
    }

    private void onMonthClick(StudentFileDateBean item, View v) {
        openMonthPage(item.UpDate);
    }

    private void onChildImageClick(StudentFileDateBean item, int pos, View v) {
         // Index 7 is the eighth cell. When the date has more than 8 files, that cell opens the
         // month page instead of the viewer. For example, with Total 20 a tap on 7 opens the month
         // page, but with Total 8 it opens the viewer at position 7.
         if (pos == 7 && item.Total > 8 ) {
             openMonthPage(item.UpDate);
        } else {
            openPhotoViewer(item.StudentFiles, pos);
        }
    }

    /**
     * dateId must be the same key convert uses, which is the row position. An unknown key or a
     * null entry does nothing. Only the grid is notified; the parent row and its month header are
     * not rebound.
     */
    public void notifyChildItemRemoved(int dateId, int childPos, StudentFileBean deletedChild) {
        if (childAdapters.containsKey(dateId)) {
            AlbumAIAllChildImageAdapter childAdapter = childAdapters.get(dateId);
            if (childAdapter != null) {
                childAdapter.notifyItemRemoved(childPos);
            }
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // A full rebind is needed because each row gets a new child adapter in convert, and only
        // that rebind hands the mode to the grids.
        notifyDataSetChanged();
    }

    /**
     * Clears isChecked on every file of every date, skipping dates with no file list, then rebinds
     * so no grid shows a selection.
     */
    public void clearSelection() {
        for (StudentFileDateBean dateBean : getData()) {
            if (dateBean.StudentFiles != null) {
                for (StudentFileBean file : dateBean.StudentFiles) {
                    file.isChecked = false;
                }
            }
        }
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void convert(BaseViewHolder holder, StudentFileDateBean item) {

        // When UpDate is empty, tv_month is cleared.
        if (!StringUtils.isEmpty(item.UpDate)) {
            final Calendar c = Calendar.getInstance();
            c.setTime(TimeUtils.string2Date(item.UpDate));
            // Calendar.MONTH counts from 0, so a value of 2 becomes 3 and is padded to "03", while
            // 11 becomes "12" with no padding.
            int month = c.get(Calendar.MONTH) + 1;
            String monthText;
            if (month < 10) {
                monthText = "0" + month;
            } else {
                monthText = String.valueOf(month);
            }

            holder.setText(R.id.tv_month, c.get(Calendar.YEAR) + "-" + monthText);
        } else {
            holder.setText(R.id.tv_month, "");
        }

        RecyclerView childPhotoRv = holder.getView(R.id.photoList);
        // A new child adapter is made on every bind and given the date's Total, the same value
        // onChildImageClick compares against.
        AlbumAIAllChildImageAdapter childAdapter = new AlbumAIAllChildImageAdapter(getContext(), item.Total);
        
        childPhotoRv.setLayoutManager(new FullyGridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));
        // Recycled views keep their decorations, so the spacing decoration is added only once;
        // adding it on every bind would stack the spacing.
        if (childPhotoRv.getItemDecorationCount() == 0) {
            childPhotoRv.addItemDecoration(new GridSpacingItemNotBothDecoration(4, 1, true, true));
        }

        // A date without a file list shows an empty grid, as clearSelection and getCheckedFiles
        // skip it.
        childAdapter.setItems(item.StudentFiles != null ? item.StudentFiles : new ArrayList<>());

        // The lambda captures this row's item, so pos is an index into item.StudentFiles.
        childAdapter.setOnItemClickListener((pos, view) -> onChildImageClick(item, pos, view));
        
        // Add long-press listener
        childAdapter.setOnItemLongClickListener(new AlbumChildBinder(this, childAdapter));

        childPhotoRv.setAdapter(childAdapter);

        // The key is getItemPosition(item), the item's index in getData(), so callers of
        // notifyChildItemRemoved must pass a row position.
        childAdapters.put(getItemPosition(item), childAdapter);

        holder.getView(R.id.rl_month).setOnClickListener(v -> onMonthClick(item, v));

        childAdapter.setSelectionMode(editMode);
    }

    /**
     * Collects checked files in date order, then file order, into a new list; the list is empty
     * when nothing is checked.
     */
    public ArrayList<StudentFileBean> getCheckedFiles() {
        ArrayList<StudentFileBean> checkedFiles = new ArrayList<>();
        for (StudentFileDateBean dateBean : getData()) {
            if (dateBean.StudentFiles != null) {
                for (StudentFileBean file : dateBean.StudentFiles) {
                    if (file.isChecked) {
                        checkedFiles.add(file);
                    }
                }
            }
        }
        return checkedFiles;
    }

    /**
     * upDate is parsed the same way convert parses it. Both "star" and "end" come from AppUtils2,
     * which gets the year and the 1-based month (MONTH + 1).
     */
    public void openMonthPage(String upDate) {
        Intent intent = new Intent(getContext(), AlbumAIClassMonthMainActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("className", className);

        final Calendar c = Calendar.getInstance();
        c.setTime(TimeUtils.string2Date(upDate));

        intent.putExtra("star",
                AppUtils2.getLastDayOfPrevMonth(
                        c.get(Calendar.YEAR),
                        c.get(Calendar.MONTH) + 1));

        intent.putExtra("end", AppUtils2.getLastDayOfMonth(
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH) + 1));
        getContext().startActivity(intent);
    }

    public void openPhotoViewer(List<StudentFileBean> files, int pos) {
        ArrayList<PhotoItem> photoItems = new ArrayList<>();
        // Builds the PhotoItems in the same order as files, so pos still points at the tapped
        // file. ImgPath fills both IMGPATH and path, and hasPoint is true only when IsPointed
        // equals 1.
        for (StudentFileBean file : files) {
            PhotoItem item = new PhotoItem();
            item.setTHUMBNAILPATH(file.ThumbnailPath);
            item.setPHOTO_ID(file.FileId);
            item.setIMGPATH(file.ImgPath);
            item.setPath(file.ImgPath);
            item.setCONTENT(file.Name);
            item.setCREATETIME(file.CreateTime);
            item.setHasPoint(file.IsPointed == 1);
            item.setRemark(file.Remark);
            photoItems.add(item);
        }


        Intent intent = new Intent(getContext(), ShowPhotoStudentActivity.class);
        intent.putExtra("urlList", photoItems);
        intent.putExtra("pos", pos);
        getContext().startActivity(intent);
    }


}
