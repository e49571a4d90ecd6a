/*
 * Renders all replies to one comment as rows. Each row shows the replier's name, a joining word in
 * the highlight colour and the target's name, then the reply text followed by a smaller, grey
 * relative time. The caller's list is kept and read directly, and addReply and markReplyDeleted
 * change that same list before notifying. Each constructor sets only one callback target. Row
 * handlers call whichever target is non-null, to open a reply dialog or to pass the reply on with
 * its text and ID.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.model.bean.SubCommentBean;
import com.syderio.director.presenter.CommentPresenter;
import com.syderio.director.presenter.CommentPresenter2;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.TimeFormatter;

import java.util.List;

public class CommentPopupwindowManagerAllReplyRecycleAdapter extends RecyclerView.Adapter<CommentPopupwindowManagerAllReplyRecycleAdapter.ReplyViewHolder> {
    private Context context;
    List<SubCommentBean> replies;

    CommentPresenter listener;
    CommentPresenter2 delegate;

    /**
     * One span instance of each kind is reused for every row. highlightSpan colours the joining
     * word and dimSpan greys the time.
     */
    ForegroundColorSpan highlightSpan = new ForegroundColorSpan(Color.parseColor("#FF6F61"));
    ForegroundColorSpan dimSpan = new ForegroundColorSpan(Color.parseColor("#888888"));

    /**
     * Holds the three row views, looked up once when the row is inflated. container is the view
     * that receives the click and long-click handlers.
     */
    class ReplyViewHolder extends RecyclerView.ViewHolder {
        TextView replyText;
        TextView contentText;
        LinearLayout container;

        ReplyViewHolder(View itemView) {
            super(itemView);
            replyText = itemView.findViewById(R.id.tv_reply);
            contentText = itemView.findViewById(R.id.tv_content);
            container = itemView.findViewById(R.id.ll_container);
        }
    }

    public CommentPopupwindowManagerAllReplyRecycleAdapter(Context context, List<SubCommentBean> replies, CommentPresenter listener) {
        this.context = context;
        this.replies = replies;
        this.listener = listener;
    }

    public CommentPopupwindowManagerAllReplyRecycleAdapter(BaseActivity context, List<SubCommentBean> replies, CommentPresenter2 delegate) {
        this.context = context;
        this.replies = replies;
        this.delegate = delegate;
    }

    /**
     * Appends to the caller's list and redraws all rows, so the new reply shows last.
     */
    public void addReply(SubCommentBean reply) {
        replies.add(reply);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ReplyViewHolder holder, int position) {
        // A null CreateTime falls back to the current time string, so it is formatted as if the
        // reply were made now.
        String rTime = TimeFormatter.formatRelativeTime(replies.get(position).CreateTime != null ? replies.get(position).CreateTime : TimeUtils.getNowString());
        String userName = (replies.get(position).UserName != null ? replies.get(position).UserName : "") +
                " 回复 " +
                (replies.get(position).TargetUserName != null ? replies.get(position).TargetUserName : "");

        // The highlight covers the two characters after the first name and its space. With
        // UserName "Ann" (length 3), the text is "Ann", a space, the two-character word, a space,
        // then the target, so the span runs from 4 to 6. A null UserName counts as length 0,
        // giving 1 to 3.
        SpannableString spannableString = new SpannableString(userName);
        // 高亮两个用户名之间的“回复”
        spannableString.setSpan(
                highlightSpan,
                (replies.get(position).UserName != null ? replies.get(position).UserName.length() : 0) + 1,
                (replies.get(position).UserName != null ? replies.get(position).UserName.length() : 0) + 3,
                0
        );

        holder.replyText.setText(spannableString);
        // Deleted replies are greyed and have their click and long-click handlers cleared.
        if (replies.get(position).Deleted) {
            holder.contentText.setTextColor(Color.parseColor("#99888888"));
            holder.container.setOnClickListener(null);
            holder.container.setOnLongClickListener(null);
        } else {
            holder.contentText.setTextColor(Color.parseColor("#333333"));
            holder.container.setOnClickListener(view -> {
                if (listener != null) {
                    // Passes the replier's name (empty when null), the reply ID and this row's
                    // position.
                    listener.showSubReplyDialog(replies.get(position).UserName != null ? replies.get(position).UserName : "", replies.get(position).ID, position);
                }
                if (delegate != null) {
                    delegate.showReplyToCommentDialog(replies.get(position).UserName != null ? replies.get(position).UserName : "", replies.get(position).ID, position);
                }
            });

            holder.container.setOnLongClickListener(view -> {
                if (listener != null) {
                    // The third argument is 2 here, while the top-level adapter passes 1 for its
                    // comments.
                    listener.reportComment(replies.get(position).Content, replies.get(position).ID, 2, position, 0);
                }
                if (delegate != null) {
                    delegate.forwardCommentAction(replies.get(position).Content, replies.get(position).ID, 2, position, 0);
                }
                // Returning true consumes the long press, so a click is not also delivered.
                return true;
            });
        }

        // Three spaces separate text and time. Both spans are counted back from the end: Content
        // "hi" with a five-character time gives length 10 and a span from 5 to 10.
        String content = (replies.get(position).Content != null ? replies.get(position).Content : "") + "   " + rTime;
        SpannableString spannableReplyString = new SpannableString(content);
        spannableReplyString.setSpan(
                dimSpan,
                content.length() - rTime.length(),
                content.length(),
                0
        );
        spannableReplyString.setSpan(
                new RelativeSizeSpan(0.8f), // 字体缩小
                content.length() - rTime.length(),
                content.length(),
                0
        );
        holder.contentText.setText(spannableReplyString);
    }

    @Override
    public ReplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_comment_reply, parent, false);
        return new ReplyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return replies.size();
    }

    /**
     * Overwrites the text with a fixed notice and sets Deleted. Rebinding that one row greys it
     * and removes both of its handlers.
     */
    public void markReplyDeleted(int subIndex) {
        replies.get(subIndex).Content = "该评论已删除";
        replies.get(subIndex).Deleted = true;
        notifyItemChanged(subIndex);
    }
}
