package com.syderio.director.widget.googlephotos.listener;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Selects a run of grid cells by dragging: after setStartSelectPosition (on a long press) the
 * finger sweeps over cells and every cell between the start and the finger is selected; cells
 * the sweep leaves again are unselected. Pinches are passed to the scale detector.
 */
public class DragSelectTouchListener implements RecyclerView.OnItemTouchListener {

    public interface SelectListener {
        void onSelectChange(int startPosition, int endPosition, boolean isSelected);
    }

    private SelectListener selectListener;
    private ScaleGestureDetector scaleDetector;
    private boolean active;
    private int start = RecyclerView.NO_POSITION;
    private int lastEnd = RecyclerView.NO_POSITION;

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setScaleDetector(ScaleGestureDetector scaleDetector) {
        this.scaleDetector = scaleDetector;
    }

    public void setStartSelectPosition(int position) {
        active = true;
        start = position;
        lastEnd = position;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (scaleDetector != null) {
            scaleDetector.onTouchEvent(e);
        }
        return active;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                int position = child == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(child);
                if (position != RecyclerView.NO_POSITION && position != lastEnd) {
                    moveTo(position);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                active = false;
                break;
            default:
                break;
        }
    }

    private void moveTo(int end) {
        if (selectListener != null) {
            int oldLow = Math.min(start, lastEnd);
            int oldHigh = Math.max(start, lastEnd);
            int newLow = Math.min(start, end);
            int newHigh = Math.max(start, end);
            // Cells that were in the run and are no longer.
            if (oldLow < newLow) {
                selectListener.onSelectChange(oldLow, newLow - 1, false);
            }
            if (oldHigh > newHigh) {
                selectListener.onSelectChange(newHigh + 1, oldHigh, false);
            }
            // Cells the run has just reached.
            if (newLow < oldLow) {
                selectListener.onSelectChange(newLow, oldLow - 1, true);
            }
            if (newHigh > oldHigh) {
                selectListener.onSelectChange(oldHigh + 1, newHigh, true);
            }
        }
        lastEnd = end;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
