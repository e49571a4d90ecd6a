/*
 * Binds top-level comments. Each row shows an avatar, a name, a status icon, the text with a
 * smaller grey relative time, up to two inline replies, a see-all link when the count exceeds two,
 * and a visibility switch. Actions go to whichever of CommentPresenter or CommentPresenter2 the
 * constructor set. Clicks open reply dialogs, long presses pass text and ID on, the see-all link
 * hands over the whole bean, and switch toggles send the new visibility. The caller's list is
 * changed in place by the mark, prepend and addSubComment methods. checkedStates keeps one switch
 * state per position and has to stay aligned with that list.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.model.bean.CommentBean;
import com.syderio.director.model.bean.SubCommentBean;
import com.syderio.director.presenter.CommentPresenter;
import com.syderio.director.presenter.CommentPresenter2;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.TimeFormatter;
import com.kyleduo.switchbutton.SwitchButton;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentPopupwindowManagerFirstRecycleAdapter extends RecyclerView.Adapter<CommentPopupwindowManagerFirstRecycleAdapter.CommentViewHolder> {
    private Context context;
    List<CommentBean> comments;
    /**
     * Checked state of each row's switch, keyed by adapter position. It is seeded from Visible,
     * updated on each toggle, rebuilt by prependComment and extended by appendComments. A position
     * with no entry reads as false.
     */
    SparseBooleanArray checkedStates;

    /**
     * Each constructor fills only one of these and leaves the other null, and every handler calls
     * both behind a null check.
     */
    CommentPresenter listener;
    CommentPresenter2 delegate;

    /**
     * Shared span instances reused for every row and inline reply. highlightSpan marks the joining
     * word between two names, and dimSpan greys the time.
     */
    ForegroundColorSpan highlightSpan = new ForegroundColorSpan(Color.parseColor("#FF6F61"));
    ForegroundColorSpan dimSpan = new ForegroundColorSpan(Color.parseColor("#888888"));

    /**
     * Views of one comment row, looked up once at inflation. The two reply containers are shown or
     * hidden on each bind, depending on how many replies the bean carries.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView avatarImage;
        TextView userNameText;
        SwitchButton visibilitySwitch;
        TextView contentText;
        TextView moreRepliesText;
        TextView firstReplyUserText;
        TextView firstReplyContentText;
        TextView secondReplyUserText;
        TextView secondReplyContentText;
        AppCompatImageView replyIcon;
        RelativeLayout contentContainer;
        ImageView statusIcon;

        RelativeLayout firstReplyContainer, secondReplyContainer;

        CommentViewHolder(View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.civ_head_img);
            userNameText = itemView.findViewById(R.id.tv_user_name);
            visibilitySwitch = itemView.findViewById(R.id.sb_button);
            contentText = itemView.findViewById(com.tencent.qcloud.tuicore.R.id.tv_content);
            moreRepliesText = itemView.findViewById(R.id.tv_more_reply);
            firstReplyUserText = itemView.findViewById(R.id.tv_first_reply_user);
            firstReplyContentText = itemView.findViewById(R.id.tv_first_reply_content);
            secondReplyUserText = itemView.findViewById(R.id.tv_second_reply_user);
            secondReplyContentText = itemView.findViewById(R.id.tv_second_reply_content);
            replyIcon = itemView.findViewById(com.vanwei.app.avlibrary.R.id.iv_reply);
            contentContainer = itemView.findViewById(R.id.rl_container);
            statusIcon = itemView.findViewById(R.id.iv_live_status);
            secondReplyContainer = itemView.findViewById(R.id.rl_second_reply_content_container);
            firstReplyContainer = itemView.findViewById(R.id.rl_first_reply_content_container);
        }
    }

    /**
     * Seeds one switch state per initial comment from its Visible flag, so position i of
     * checkedStates matches position i of comments.
     */
    public CommentPopupwindowManagerFirstRecycleAdapter(Context context, List<CommentBean> comments, CommentPresenter listener) {
        this.context = context;
        this.comments = comments;
        this.listener = listener;
        checkedStates = new SparseBooleanArray();
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).Visible) {
                checkedStates.put(i, true);
            } else {
                checkedStates.put(i, false);
            }
        }
    }

    /**
     * Same seeding as the other constructor, with a CommentPresenter2 as the callback target.
     */
    public CommentPopupwindowManagerFirstRecycleAdapter(BaseActivity context, List<CommentBean> comments, CommentPresenter2 delegate) {
        this.context = context;
        this.comments = comments;
        this.delegate = delegate;
        checkedStates = new SparseBooleanArray();
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).Visible) {
                checkedStates.put(i, true);
            } else {
                checkedStates.put(i, false);
            }
        }
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        // Status 0 hides the icon but keeps its space, and 1 and 2 show it with one of two
        // drawables. Any other value leaves the icon as the recycled view last had it.
        int status = comments.get(position).Status;
        switch (status) {
            case 0:
                holder.statusIcon.setVisibility(View.INVISIBLE);
                break;
            case 1:
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusIcon.setBackgroundResource(R.drawable.my_play);
                break;
            case 2:
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusIcon.setBackgroundResource(R.drawable.my_pause);
                break;
        }

        // The avatar is loaded only when the tag is not the same String object as this bean's
        // HeadImgUrl, and the URL is then stored as the tag. Rebinding the same bean therefore
        // skips the load.
        if (holder.avatarImage.getTag() != comments.get(position).HeadImgUrl) {
            ImageLoader.getInstance().loadImage(
                    context,
                    ImageLoader.getImageUrl(comments.get(position).HeadImgUrl, 0),
                    1, 0, holder.avatarImage,
                    R.drawable.director_avatar);
            holder.avatarImage.setTag(comments.get(position).HeadImgUrl);
        }

        holder.userNameText.setText(comments.get(position).UserName != null ? comments.get(position).UserName : "");
        // A deleted comment hides its reply icon, greys its text and has its long-click handler
        // cleared.
        if (comments.get(position).Deleted) {
            // Only the long-click handler is cleared here. The reply icon's click handler is set
            // further down for every row, deleted or not.
            holder.replyIcon.setVisibility(View.GONE);
            holder.contentText.setTextColor(Color.parseColor("#99888888"));
            holder.contentContainer.setOnLongClickListener(null);
        } else {
            holder.contentText.setTextColor(Color.parseColor("#333333"));
            holder.replyIcon.setVisibility(View.VISIBLE);
            holder.contentContainer.setOnLongClickListener(view -> {
                if (listener != null) {
                    // Top-level comments pass 1 as the third argument and 0 as the last. The
                    // inline reply handlers pass 1 with 1 or 2 instead.
                    listener.reportComment(comments.get(position).Content, comments.get(position).ID, 1, position, 0);
                }
                if (delegate != null) {
                    delegate.forwardCommentAction(comments.get(position).Content, comments.get(position).ID, 1, position, 0);
                }
                return true;
            });
        }

        // A null CreateTime is formatted from the current time string instead.
        String ctTime = TimeFormatter.formatRelativeTime(comments.get(position).CreateTime != null ? comments.get(position).CreateTime : TimeUtils.getNowString());

        // One space separates text and time here, against three for replies. Both spans are
        // counted back from the end: Content "hi" with a five-character time gives length 8 and a
        // span from 3 to 8.
        String content = (comments.get(position).Content != null ? comments.get(position).Content : "") + " " + ctTime;
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(
                dimSpan,
                content.length() - ctTime.length(),
                content.length(),
                0
        );
        spannableString.setSpan(
                new RelativeSizeSpan(0.8f), // 字体缩小
                content.length() - ctTime.length(),
                content.length(),
                0
        );

        holder.contentText.setText(spannableString);

        // The first inline reply needs a non-null SubComments with at least one entry. Otherwise
        // its container is hidden.
        if (comments.get(position).SubComments != null && comments.get(position).SubComments.size() > 0) {
            holder.firstReplyContainer.setVisibility(View.VISIBLE);
            String userName = (comments.get(position).SubComments.get(0).UserName != null ? comments.get(position).SubComments.get(0).UserName : "") +
                    " 回复 " +
                    (comments.get(position).SubComments.get(0).TargetUserName != null ? comments.get(position).SubComments.get(0).TargetUserName : "");

            // As in the reply rows, the highlight spans the two characters after the first name
            // and its space. A name of length 4 gives 5 to 7, and a null name gives 1 to 3.
            SpannableString spannableUserName = new SpannableString(userName);
            // 高亮两个用户名之间的“回复”
            spannableUserName.setSpan(
                    highlightSpan,
                    (comments.get(position).SubComments.get(0).UserName != null ?
                            comments.get(position).SubComments.get(0).UserName.length() : 0) + 1,
                    (comments.get(position).SubComments.get(0).UserName != null ?
                            comments.get(position).SubComments.get(0).UserName.length() : 0) + 3,
                    0
            );

            holder.firstReplyUserText.setText(spannableUserName);
            // A deleted reply is greyed and has its handlers cleared.
            if (comments.get(position).SubComments.get(0).Deleted) {
                // Both text views of the reply lose their click and long-click handlers, so a
                // deleted reply can be neither answered nor passed on.
                holder.firstReplyContentText.setTextColor(Color.parseColor("#99888888"));
                holder.firstReplyContentText.setOnClickListener(null);
                holder.firstReplyUserText.setOnClickListener(null);
                holder.firstReplyContentText.setOnLongClickListener(null);
                holder.firstReplyUserText.setOnLongClickListener(null);
            } else {
                holder.firstReplyContentText.setTextColor(Color.parseColor("#333333"));
                // A click on the content view goes to onFirstReplyUserClick and one on the name
                // view to onFirstReplyNameClick. Both open the same dialog for this reply.
                holder.firstReplyContentText.setOnClickListener(view -> {
                    onFirstReplyUserClick(position, view);
                });
                holder.firstReplyUserText.setOnClickListener(view -> {
                    onFirstReplyNameClick(position, view);
                });
                holder.firstReplyContentText.setOnLongClickListener(view -> {
                    return onFirstReplyContentLongClick(position, view);
                });
                holder.firstReplyUserText.setOnLongClickListener(view -> {
                    return onFirstReplyNameLongClick(position, view);
                });
            }

            String rTime = TimeFormatter.formatRelativeTime(comments.get(position).SubComments.get(0).CreateTime != null ?
                    comments.get(position).SubComments.get(0).CreateTime : TimeUtils.getNowString());

            // Reply text and time are joined with three spaces, and the grey span and the 80% size
            // span cover only the time at the end.
            String reply = (comments.get(position).SubComments.get(0).Content != null ?
                    comments.get(position).SubComments.get(0).Content : "") + "   " + rTime;
            SpannableString spannableReplyString = new SpannableString(reply);
            spannableReplyString.setSpan(
                    dimSpan,
                    reply.length() - rTime.length(),
                    reply.length(),
                    0
            );
            spannableReplyString.setSpan(
                    new RelativeSizeSpan(0.8f), // 字体缩小
                    reply.length() - rTime.length(),
                    reply.length(),
                    0
            );
            holder.firstReplyContentText.setText(spannableReplyString);
        } else {
            holder.firstReplyContainer.setVisibility(View.GONE);
        }

        // The second reply repeats the same steps on index 1 and is shown only when the list holds
        // at least two entries.
        if (comments.get(position).SubComments != null && comments.get(position).SubComments.size() > 1) {
            holder.secondReplyContainer.setVisibility(View.VISIBLE);
            String userName = (comments.get(position).SubComments.get(1).UserName != null ? comments.get(position).SubComments.get(1).UserName : "") +
                    " 回复 " +
                    (comments.get(position).SubComments.get(1).TargetUserName != null ? comments.get(position).SubComments.get(1).TargetUserName : "");
            SpannableString spannableUserName = new SpannableString(userName);
            spannableUserName.setSpan(
                    highlightSpan,
                    (comments.get(position).SubComments.get(1).UserName != null ?
                            comments.get(position).SubComments.get(1).UserName.length() : 0) + 1,
                    (comments.get(position).SubComments.get(1).UserName != null ?
                            comments.get(position).SubComments.get(1).UserName.length() : 0) + 3,
                    0
            );

            holder.secondReplyUserText.setText(spannableUserName);
            // Same handler clearing as for the first reply, applied to the second reply's two
            // views.
            if (comments.get(position).SubComments.get(1).Deleted) {
                holder.secondReplyContentText.setTextColor(Color.parseColor("#99888888"));
                holder.secondReplyContentText.setOnClickListener(null);
                holder.secondReplyUserText.setOnClickListener(null);
                holder.secondReplyContentText.setOnLongClickListener(null);
                holder.secondReplyUserText.setOnLongClickListener(null);
            } else {
                holder.secondReplyContentText.setTextColor(Color.parseColor("#333333"));
                holder.secondReplyContentText.setOnClickListener(view -> {
                    onSecondReplyUserClick(position, view);
                });
                holder.secondReplyUserText.setOnClickListener(view -> {
                    onSecondReplyNameClick(position, view);
                });
                holder.secondReplyContentText.setOnLongClickListener(view -> {
                    return onSecondReplyContentLongClick(position, view);
                });
                holder.secondReplyUserText.setOnLongClickListener(view -> {
                    return onSecondReplyNameLongClick(position, view);
                });
            }

            String rTime = TimeFormatter.formatRelativeTime(comments.get(position).SubComments.get(1).CreateTime != null ?
                    comments.get(position).SubComments.get(1).CreateTime : TimeUtils.getNowString());
            String reply = (comments.get(position).SubComments.get(1).Content != null ?
                    comments.get(position).SubComments.get(1).Content : "") + "   " + rTime;
            SpannableString spannableReplyString = new SpannableString(reply);
            spannableReplyString.setSpan(
                    dimSpan,
                    reply.length() - rTime.length(),
                    reply.length(),
                    0
            );
            spannableReplyString.setSpan(
                    new RelativeSizeSpan(0.8f), // 字体缩小
                    reply.length() - rTime.length(),
                    reply.length(),
                    0
            );
            holder.secondReplyContentText.setText(spannableReplyString);
        } else {
            holder.secondReplyContainer.setVisibility(View.GONE);
        }

        // The link depends on SubCommentCount, not on the size of SubComments. It appears only
        // when the count is above the two inline slots: a count of 5 puts 5 into the see-all text.
        if (comments.get(position).SubCommentCount > 2) {
            holder.moreRepliesText.setVisibility(View.VISIBLE);
            holder.moreRepliesText.setText("查看全部" + comments.get(position).SubCommentCount + "条回复");

            holder.moreRepliesText.setOnClickListener(view -> {
                onMoreRepliesClick(position, view);
            });

        } else {
            holder.moreRepliesText.setVisibility(View.GONE);
        }
        holder.visibilitySwitch.setVisibility(View.VISIBLE);
        // The switch reads checkedStates, not Visible, so a toggle made by the user is kept when
        // the row is rebound. The previous binding's listener is detached first, so restoring a
        // recycled row's state sends nothing for the comment it showed before.
        holder.visibilitySwitch.setOnCheckedChangeListener(null);
        // A position with no recorded state reads false, so its switch shows unchecked.
        holder.visibilitySwitch.setChecked(checkedStates.get(position));

        // The listener is attached after setChecked, so only a change the user makes afterwards
        // reaches onCheckedChanged.
        holder.visibilitySwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            onCheckedChanged(position, compoundButton, b);
        });

        // Tapping the reply icon answers the top-level comment itself.
        holder.replyIcon.setOnClickListener(view -> {
            onCommentUserClick(position, view);
        });

    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself. The parent is
        // passed so the layout's own parameters apply.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
        return new CommentViewHolder(itemView);
    }

    /**
     * Replaces the text with a fixed notice and sets Deleted. Rebinding the row hides the reply
     * icon, greys the text and clears the long-click handler, while the inline replies and the
     * switch stay.
     */
    public void markCommentDeleted(int position) {
        comments.get(position).Content = "该评论已删除";
        comments.get(position).Deleted = true;
        notifyItemChanged(position);
    }

    /**
     * Requires a SubComments list with at least one entry. The whole parent row is rebound, which
     * greys the first inline reply and clears its handlers.
     */
    public void markFirstReplyDeleted(int position) {
        comments.get(position).SubComments.get(0).Deleted = true;
        comments.get(position).SubComments.get(0).Content = "该评论已删除";
        notifyItemChanged(position);
    }

    /**
     * Works like markFirstReplyDeleted on index 1, so SubComments needs at least two entries.
     */
    public void markSecondReplyDeleted(int position) {
        comments.get(position).SubComments.get(1).Deleted = true;
        comments.get(position).SubComments.get(1).Content = "该评论已删除";
        notifyItemChanged(position);
    }

    /**
     * Passes the top-level commenter's name (empty when null), the comment's ID and the row
     * position.
     */
    private void onCommentUserClick(int position, View view) {
        if (listener != null) {
            listener.showCommentReplyDialog(comments.get(position).UserName != null ? comments.get(position).UserName : "", comments.get(position).ID, position);
        }
        if (delegate != null) {
            delegate.showCommentReplyDialog(comments.get(position).UserName != null ? comments.get(position).UserName : "", comments.get(position).ID, position);
        }
    }

    /**
     * Passes the first reply's name and ID, but the parent row's position rather than an index
     * within SubComments.
     */
    private void onFirstReplyUserClick(int position, View view) {
        if (listener != null) {
            listener.showCommentReplyDialog(comments.get(position).SubComments.get(0).UserName != null ? comments.get(position).SubComments.get(0).UserName : "", comments.get(position).SubComments.get(0).ID, position);
        }
        if (delegate != null) {
            delegate.showCommentReplyDialog(comments.get(position).SubComments.get(0).UserName != null ? comments.get(position).SubComments.get(0).UserName : "", comments.get(position).SubComments.get(0).ID, position);
        }
    }

    /**
     * Makes the same call as onFirstReplyUserClick and is reached from the name view.
     */
    private void onFirstReplyNameClick(int position, View view) {
        if (listener != null) {
            listener.showCommentReplyDialog(comments.get(position).SubComments.get(0).UserName != null ? comments.get(position).SubComments.get(0).UserName : "", comments.get(position).SubComments.get(0).ID, position);
        }
        if (delegate != null) {
            delegate.showCommentReplyDialog(comments.get(position).SubComments.get(0).UserName != null ? comments.get(position).SubComments.get(0).UserName : "", comments.get(position).SubComments.get(0).ID, position);
        }
    }

    /**
     * Passes the first reply's text and ID, then 1, the parent row's position and 1 as the last
     * argument. The second reply's handlers pass 2 there and the top-level long click passes 0.
     * Returning true consumes the long press.
     */
    private boolean onFirstReplyContentLongClick(int position, View view) {
        if (listener != null) {
            listener.reportComment(comments.get(position).SubComments.get(0).Content, comments.get(position).SubComments.get(0).ID, 1, position, 1);
        }
        if (delegate != null) {
            delegate.forwardCommentAction(comments.get(position).SubComments.get(0).Content, comments.get(position).SubComments.get(0).ID, 1, position, 1);
        }
        return true;
    }

    /**
     * Makes the same call as onFirstReplyContentLongClick and is reached from the name view.
     */
    private boolean onFirstReplyNameLongClick(int position, View view) {
        if (listener != null) {
            listener.reportComment(comments.get(position).SubComments.get(0).Content, comments.get(position).SubComments.get(0).ID, 1, position, 1);
        }
        if (delegate != null) {
            delegate.forwardCommentAction(comments.get(position).SubComments.get(0).Content, comments.get(position).SubComments.get(0).ID, 1, position, 1);
        }
        return true;
    }

    /**
     * Index 1 counterpart of onFirstReplyUserClick, passing the second reply's name and ID with
     * the parent row's position.
     */
    private void onSecondReplyUserClick(int position, View view) {
        if (listener != null) {
            listener.showCommentReplyDialog(comments.get(position).SubComments.get(1).UserName != null ? comments.get(position).SubComments.get(1).UserName : "", comments.get(position).SubComments.get(1).ID, position);
        }
        if (delegate != null) {
            delegate.showCommentReplyDialog(comments.get(position).SubComments.get(1).UserName != null ? comments.get(position).SubComments.get(1).UserName : "", comments.get(position).SubComments.get(1).ID, position);
        }
    }

    /**
     * Makes the same call as onSecondReplyUserClick and is reached from the name view.
     */
    private void onSecondReplyNameClick(int position, View view) {
        if (listener != null) {
            listener.showCommentReplyDialog(comments.get(position).SubComments.get(1).UserName != null ? comments.get(position).SubComments.get(1).UserName : "", comments.get(position).SubComments.get(1).ID, position);
        }
        if (delegate != null) {
            delegate.showCommentReplyDialog(comments.get(position).SubComments.get(1).UserName != null ? comments.get(position).SubComments.get(1).UserName : "", comments.get(position).SubComments.get(1).ID, position);
        }
    }

    /**
     * Differs from the first reply's long-click handler only in reading index 1 and passing 2 as
     * the last argument.
     */
    private boolean onSecondReplyContentLongClick(int position, View view) {
        if (listener != null) {
            listener.reportComment(comments.get(position).SubComments.get(1).Content, comments.get(position).SubComments.get(1).ID, 1, position, 2);
        }
        if (delegate != null) {
            delegate.forwardCommentAction(comments.get(position).SubComments.get(1).Content, comments.get(position).SubComments.get(1).ID, 1, position, 2);
        }
        return true;
    }

    /**
     * Makes the same call as onSecondReplyContentLongClick and is reached from the name view.
     */
    private boolean onSecondReplyNameLongClick(int position, View view) {
        if (listener != null) {
            listener.reportComment(comments.get(position).SubComments.get(1).Content, comments.get(position).SubComments.get(1).ID, 1, position, 2);
        }
        if (delegate != null) {
            delegate.forwardCommentAction(comments.get(position).SubComments.get(1).Content, comments.get(position).SubComments.get(1).ID, 1, position, 2);
        }
        return true;
    }

    /**
     * On each presenter, the clearing call runs before the whole CommentBean is handed over with
     * replyToComment.
     */
    private void onMoreRepliesClick(int position, View view) {
        if (listener != null) {
            listener.clearSubComments();
            listener.replyToComment(comments.get(position));
        }
        if (delegate != null) {
            delegate.resetReplyLists();
            delegate.replyToComment(comments.get(position));
        }
    }

    /**
     * The presenter is told first. The switch state is recorded afterwards, in Visible too.
     */
    private void onCheckedChanged(int position, CompoundButton compoundButton, boolean b) {
        if (listener != null) {
            // The new state goes out with the comment's ID as 1 for checked and 0 for unchecked.
            listener.setCommentVisibility(comments.get(position).ID, b ? 1 : 0);
        }
        if (delegate != null) {
            delegate.performCommentAction(comments.get(position).ID, b ? 1 : 0);
        }
        // The state is stored whether or not a presenter was set.
        checkedStates.put(position, b);
        comments.get(position).Visible = b;
    }

    /**
     * Only records switch states for the new beans, at indices starting from the current size, so
     * it must run before the caller adds them to the same list. With 10 comments and 3 new ones it
     * fills indices 10 to 12. It neither adds the beans nor notifies the adapter.
     */
    public void appendComments(List<CommentBean> newComments) {
        // A null or empty batch, or a null checkedStates, records nothing.
        if (newComments != null && newComments.size() > 0 && checkedStates != null) {
            int startIndex = comments.size();
            for (CommentBean comment : newComments) {
                checkedStates.put(startIndex, comment.Visible);
                startIndex++;
            }
        }
    }

    /**
     * Refills the list given to the constructor, so the caller's later pages still reach it. All
     * switch states are rebuilt from Visible, which a toggle keeps, with indices shifted by one.
     */
    public void prependComment(CommentBean comment) {
        // The copy is needed because clearing comments empties the very list the old items are
        // re-added from.
        List<CommentBean> temp = new ArrayList<>(comments);
        comments.clear();
        comments.add(comment);
        comments.addAll(temp);
        // A fresh array replaces the old one because every earlier position moves up by one.
        checkedStates = new SparseBooleanArray();
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).Visible) {
                checkedStates.put(i, true);
            } else {
                checkedStates.put(i, false);
            }
        }
        // 通知适配器数据插入情况
        notifyItemRangeInserted(0, 1); // 从0开始插入1项
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * Adds a reply to the top-level comment at position and counts it. When SubCommentCount is 0,
     * a new list replaces SubComments and drops whatever it held. Otherwise the existing list must
     * be non-null.
     */
    public void addSubComment(SubCommentBean subCommentBean, int position) {
        if (comments.get(position).SubCommentCount == 0) {
            comments.get(position).SubComments = new ArrayList<>();
        }

        CommentBean temp = comments.get(position);
        // The count rises together with the list, so the see-all link appears once it passes 2.
        temp.SubCommentCount++;
        temp.SubComments.add(subCommentBean);
        comments.set(position, temp);
        // notifyItemChanged rebinds this row, and notifyDataSetChanged then redraws every row as
        // well.
        notifyItemChanged(position);
        notifyDataSetChanged();
    }
}
