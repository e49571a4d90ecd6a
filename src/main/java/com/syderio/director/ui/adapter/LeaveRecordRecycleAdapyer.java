/*
 * Declares a RecyclerView adapter and holder type for leave records whose getItemCount always
 * returns 0, so RecyclerView never asks it to create or bind a holder and the list stays empty.
 */
package com.syderio.director.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class LeaveRecordRecycleAdapyer extends RecyclerView.Adapter<LeaveRecordRecycleAdapyer.Holder> {
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return null;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public class Holder extends RecyclerView.ViewHolder {

        protected Holder() {
            super(null);
        }
    }
}
