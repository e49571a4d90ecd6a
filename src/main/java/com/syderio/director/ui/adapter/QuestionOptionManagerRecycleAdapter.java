/*
 * Edits a list of option strings in place, with one EditText row and a delete icon for each
 * option. Text changes are reported through OnOptionTextChangeListener with the row index, but
 * only while the field has focus. Deletes remove the entry from the list given at construction and
 * notify the removed row and every row after it.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.R;

import java.util.List;

public class QuestionOptionManagerRecycleAdapter extends RecyclerView.Adapter<QuestionOptionManagerRecycleAdapter.OptionViewHolder> {
    private List<String> options;
    private Context context;
    private OnOptionTextChangeListener listener;

    public QuestionOptionManagerRecycleAdapter(Context context, List<String> o) {
        this.context = context;
        this.options = o;
    }

    /**
     * Returns the list the adapter edits, so callers that write into it change what is shown.
     */
    public List<String> getOptions() {
        return options;
    }

    public void onBindViewHolder(OptionViewHolder optionViewHolder, int position) {
        // The previous bind's watcher is detached before setText, so filling the field with this
        // row's text is not reported as an edit of the earlier row.
        optionViewHolder.optionEdit.removeTextChangedListener(optionViewHolder.textWatcher);
        optionViewHolder.optionEdit.setText(this.options.get(position));
        TextWatcher textwatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            public void afterTextChanged(Editable editable) {
                if (optionViewHolder.optionEdit.hasFocus()) {
                    // The listener must be set before typing starts, because it is called without
                    // a null check.
                    QuestionOptionManagerRecycleAdapter.this.listener.onTextChanged(position, optionViewHolder.optionEdit.getText().toString());
                }

            }
        };
        // Stored on the holder so the next bind can detach it.
        optionViewHolder.textWatcher = textwatcher;
        // A field that already has focus gets the watcher now, since no focus change will arrive
        // to add it.
        if (optionViewHolder.optionEdit.hasFocus()) {
            optionViewHolder.optionEdit.addTextChangedListener(textwatcher);
        }
        optionViewHolder.optionEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    optionViewHolder.optionEdit.addTextChangedListener(textwatcher);
                } else {
                    optionViewHolder.optionEdit.removeTextChangedListener(textwatcher);
                }

            }
        });
        optionViewHolder.deleteIcon.setOnClickListener((view) -> {
            // Removing an option shifts the later ones up, and notifying from position to the end
            // rebinds them with their new indices. For example, deleting index 0 of 3 leaves 2
            // rows and rebinds 0 and 1.
            this.options.remove(position);
            this.notifyItemRemoved(position);
            this.notifyItemRangeChanged(position, this.options.size() - position);
        });
    }

    public OptionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View cardView = LayoutInflater.from(this.context).inflate(R.layout.card_option_edit, viewGroup, false);
        return new OptionViewHolder(cardView);
    }

    public void setOnOptionTextChangeListener(OnOptionTextChangeListener listener) {
        this.listener = listener;
    }

    public int getItemCount() {
        return this.options.size();
    }

    class OptionViewHolder extends RecyclerView.ViewHolder {
        EditText optionEdit;
        AppCompatImageView deleteIcon;
        TextWatcher textWatcher;

        OptionViewHolder(View cardView) {
            super(cardView);
            this.optionEdit = cardView.findViewById(R.id.edit_option);
            this.deleteIcon = cardView.findViewById(R.id.iv_delete);
        }
    }

    public interface OnOptionTextChangeListener {
        void onTextChanged(int newPosition, String text);
    }
}
