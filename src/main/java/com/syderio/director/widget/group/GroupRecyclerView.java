/*
 * Shows a vertical list whose rows can carry a group title: an item decoration asks the adapter
 * for each row's title, leaves a gap of titleHeight above every row that has one, and paints a
 * grey band with the title text into that gap. Titles come only from a GroupRecyclerAdapter; with
 * any other adapter no row gets a gap and nothing is drawn.
 */
package com.syderio.director.widget.group;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List for a GroupRecyclerAdapter: a vertical list that draws each group's title in a band
 * above the group's first row.
 */
public class GroupRecyclerView extends RecyclerView {
    private final Paint bandPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Band height and text inset in pixels, 32dp and 16dp scaled by density; at density 2 these
     * are 64 and 32.
     */
    private final int titleHeight;
    private final int titlePadding;

    public GroupRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public GroupRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        titleHeight = (int) (32 * density);
        titlePadding = (int) (16 * density);
        bandPaint.setColor(0xFFF5F5F5);
        textPaint.setColor(0xFF333333);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        setLayoutManager(new LinearLayoutManager(context));
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull State state) {
                // The top offset is the space onDraw paints into; a row without a title gets no
                // gap, so the band never overlaps a row.
                outRect.set(0, hasTitle(titleOf(view)) ? titleHeight : 0, 0, 0);
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull State state) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    String title = titleOf(child);
                    if (hasTitle(title)) {
                        int bottom = child.getTop();
                        c.drawRect(parent.getPaddingLeft(), bottom - titleHeight,
                                parent.getWidth() - parent.getPaddingRight(), bottom, bandPaint);
                        // Centres the text in the band: with a 64px band and 28px text the
                        // baseline sits (64 - 28) / 2 = 18px above the row's top, lifted further
                        // by the descent so letters with tails stay inside.
                        c.drawText(title, parent.getPaddingLeft() + titlePadding,
                                bottom - (titleHeight - textPaint.getTextSize()) / 2f - textPaint.descent(), textPaint);
                    }
                }
            }
        });
    }

    private String titleOf(View child) {
        Adapter<?> adapter = getAdapter();
        // Null when the adapter is not a GroupRecyclerAdapter, which hasTitle treats as no title.
        return adapter instanceof GroupRecyclerAdapter
                ? ((GroupRecyclerAdapter<?, ?>) adapter).getGroupTitle(getChildAdapterPosition(child)) : null;
    }

    private static boolean hasTitle(String title) {
        return title != null && !title.isEmpty();
    }
}
