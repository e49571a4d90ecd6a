/*
 * Lists staff in paged rows: a name followed by the first class in smaller type, a post, a phone
 * number and a round head image. LoadMoreModule lets the quick-adapter library attach its
 * load-more handling. convert fills each row and gets the styled name from buildTitle.
 */
package com.syderio.director.ui.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.bean.Person;
import com.syderio.director.util.ImageLoader;

import java.util.List;

public class TeacherInfoListAdapter extends BaseQuickAdapter<Person, BaseViewHolder> implements LoadMoreModule {
    public TeacherInfoListAdapter(List<Person> data) {
        super(R.layout.item_teacher_info_list, data);
    }

    /**
     * Produces "Name（ClassName）" with full-width brackets and only the first ClassPostList entry.
     * A null or empty list, a null first entry or a null ClassName leaves only the name.
     */
    private CharSequence buildTitle(Person item) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(item.PERSONNAME);
        if (item.ClassPostList != null && item.ClassPostList.size() > 0 && item.ClassPostList.get(0) != null && item.ClassPostList.get(0).ClassName != null) {
            SpannableString suffix = new SpannableString("（" + item.ClassPostList.get(0).ClassName + "）");
            // The bracket part is set to 13dp, because the true flag makes the size
            // device-independent. The span is exclusive at both ends, so text appended later does
            // not take the smaller size.
            suffix.setSpan(new AbsoluteSizeSpan(13, true), 0, suffix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(suffix);
        }
        return builder;
    }

    @Override
    protected void convert(BaseViewHolder helper, Person item) {
        // A post that is empty, null or exactly "无" shows as blank text instead.
        helper.setText(R.id.tv_name, buildTitle(item))
                .setText(2131364752, TextUtils.isEmpty(item.Post) || "无".equals(item.Post)? "": item.Post)
                .setText(2131364742, item.CELLPHONE);

        // Unlike the other rows here, the head image URL is built with 200 as getImageUrl's second
        // argument.
        ImageLoader.getInstance().loadImage(getContext(), ImageLoader.getImageUrl(item.IMAGEPATH, 200), 2, 8, 2131231215, true, -5, helper.getView(R.id.iv_head));
    }
}
