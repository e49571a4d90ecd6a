/*
 * Shows text clipped to a set number of lines, with a tappable label below it that switches
 * between the clipped and full text. setText adds a one-shot pre-draw check. Once the text is laid
 * out, that check shows the label only when the text runs past the collapsed line count, and
 * applies the current expanded flag. Tapping the label flips the line limit and the label text,
 * stores the new flag and tells the optional listener.
 */
package com.syderio.director.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.tuichat.R;

public class ExpandTextView extends LinearLayout {
    /**
     * Read from styled attribute index 0 (default 2) by the attribute constructors; the
     * one-argument constructor leaves it 0, which skips the line limit and keeps the label hidden.
     */
    private int collapsedLines; // 收起时显示行数
    private boolean expanded; // 是否展开
    private TextView contentView; // 内容标签
    private TextView toggleView; // 切换展开和收起的标签
    private ExpandStatusListener statusListener;

    public ExpandTextView(Context context) {
        super(context);
        initViews();
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initViews();
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
        initViews();
    }

    private void readAttributes(AttributeSet attrs) {
        // Resolved through the theme; the finally block recycles the TypedArray even if reading
        // throws.
        TypedArray array = getContext().getTheme().obtainStyledAttributes(attrs, com.syderio.director.R.styleable.ExpandTextView, 0, 0);
        try {
            // 收起时显示的行数，默认为2行
            collapsedLines = array.getInt(0, 2);
        } finally {
            array.recycle();
        }
    }

    private void initViews() {
        setOrientation(VERTICAL);

        LayoutInflater.from(getContext()).inflate(R.layout.layout_expand_text, this);

        contentView = this.findViewById(R.id.contentText);

        if (collapsedLines > 0) {
            contentView.setMaxLines(collapsedLines);
        }

        toggleView = this.findViewById(R.id.tv_is_expand);
        toggleView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The branch is picked from the label's shown text, not the expanded flag, so the
                // strings here must match those set in setText exactly after trimming.
                if ("查看全文".equals(toggleView.getText().toString().trim())) {
                    contentView.setMaxLines(Integer.MAX_VALUE);
                    toggleView.setText("收起全文");
                    setExpand(true);
                } else {
                    contentView.setMaxLines(collapsedLines);
                    toggleView.setText("查看全文");
                    setExpand(false);
                }
                if (statusListener != null) {
                    statusListener.onExpandChanged(isExpand());
                }
            }
        });
    }

    public boolean isExpand() {
        return expanded;
    }

    /**
     * Only records the flag; the line limit and label follow it the next time setText's pre-draw
     * check runs.
     */
    public void setExpand(boolean expand) {
        expanded = expand;
    }

    public void setExpandStatusListener(ExpandStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    // 设置内容文字
    public void setText(CharSequence text) {
        // Added before the text is set, so its first pre-draw sees the new layout and a real line
        // count.
        contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    // Removing itself makes the check run once per setText call; returning true
                    // lets that frame draw.
                    contentView.getViewTreeObserver().removeOnPreDrawListener(this);

                    // Example: with 2 collapsed lines and text laid out to 5 lines, the label
                    // shows and the text is cut to 2 lines unless the flag is set; text of 2 lines
                    // or fewer hides the label.
                    if (collapsedLines > 0 && contentView.getLineCount() > collapsedLines) {
                        if (expanded) {
                            contentView.setMaxLines(Integer.MAX_VALUE);
                            toggleView.setText("收起全文");
                        } else {
                            contentView.setMaxLines(collapsedLines);
                            toggleView.setText("查看全文");
                        }
                        toggleView.setVisibility(View.VISIBLE);
                    } else {
                        toggleView.setVisibility(View.GONE);
                    }
                    return true;
                }
            });
        // 布局完成后再根据行数决定是否显示切换标签
        contentView.setText(text);
    }

    public interface ExpandStatusListener {
        void onExpandChanged(boolean isExpanded);
    }

}
