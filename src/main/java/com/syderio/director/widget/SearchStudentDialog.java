/*
 * Shows a list of student search results in a dialog with a confirm action and a close action, and
 * exposes the adapter's current selection. The builder constructor creates the dialog and adds the
 * layout. setResults must run before any getter, because it creates the adapter the getters read
 * from. Each getter returns one value straight from the adapter.
 */
package com.syderio.director.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.R;
import com.syderio.director.model.bean.StudentInfo;
import com.syderio.director.ui.adapter.SearchStudentResultRecycleAdapter;

import java.util.ArrayList;

public class SearchStudentDialog extends Dialog {

       public SearchStudentDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


      public static class SearchStudentDialogBuilder {
        private SearchStudentDialog dialog;
        private View contentView;
        private RecyclerView recyclerView;
        private SearchStudentResultRecycleAdapter adapter;
        private Context context;

        public SearchStudentDialogBuilder(Context context) {
            dialog = new SearchStudentDialog(context, 2131951912);
            this.context = context;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.dialog_search_student_result, null);
            // The view is first added with full width and content height; apply() later sets the
            // same view as the content view.
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * Back press closes the dialog, but a tap outside does not.
         */
        private void apply() {
            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        }

        /**
         * Each call builds a new adapter over the given list, replacing any adapter the getters
         * read before. The confirm listener is attached as given.
         */
        public SearchStudentDialog setResults(ArrayList<StudentInfo> list, View.OnClickListener listener) {

            contentView.findViewById(2131364178).setOnClickListener(listener);

            // The close view dismisses without calling the confirm listener.
            contentView.findViewById(2131362191).setOnClickListener(view -> dismissDialog(view));

            recyclerView = contentView.findViewById(R.id.recycler_view);

            recyclerView.setLayoutManager(new LinearLayoutManager(context));

            adapter = new SearchStudentResultRecycleAdapter(context,list);

            recyclerView.setAdapter(adapter);

            apply();
            return dialog;
        }

        private void dismissDialog(View view) {
            dialog.dismiss();
        }

        /**
         * Returns the adapter's getClassId value.
         */
        public String getSelectedName() {
            return adapter.getClassId();
        }

        /**
         * Returns the adapter's getClassName value.
         */
        public String getSelectedNo() {
            return adapter.getClassName();
        }

        /**
         * Returns the adapter's getStudentId value.
         */
        public String getSelectedId() {
            return adapter.getStudentId();
        }

        /**
         * Returns the adapter's getStudentName value.
         */
        public String getSelectedCode() {
            return adapter.getStudentName();
        }
    }
}
