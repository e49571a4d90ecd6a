/*
 * Shows the details of one leave request. The builder constructor inflates the layout, sets it as
 * the content and fills the name, title, detail and time fields from the bean at once. show then
 * displays the dialog. Only the builder holds the dialog, so show is the way to display it.
 */
package com.syderio.director.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syderio.director.R;
import com.syderio.director.model.bean.DialogLeaveBean;

public class LeaveDialog extends Dialog {

    public LeaveDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class LeaveDialogBuilder {
        private LeaveDialog dialog;
        private View contentView;

        /**
         * The bean is read only once, here, so later changes to it do not reach the dialog; a null
         * bean throws when its fields are read.
         */
        public LeaveDialogBuilder(Context context, String name, DialogLeaveBean dialogLeaveBean) {
            this.dialog = new LeaveDialog(context, 2131951912);
            this.contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                    inflate(R.layout.dialog_attendance_leave_detail, null);
            // The text views are filled after setContentView. The name gets a fixed suffix, and
            // the start and end times share one text view on two lines.
            this.dialog.setContentView(this.contentView);
            ((TextView) this.contentView.findViewById(R.id.tv_name)).setText(name + "的请假");
            ((TextView) this.contentView.findViewById(2131364625)).setText(dialogLeaveBean.Title);
            ((TextView) this.contentView.findViewById(2131364437)).setText(dialogLeaveBean.Detail);
            ((TextView) this.contentView.findViewById(2131364439)).setText(dialogLeaveBean.StartTime + "\n" + dialogLeaveBean.EndTime);
            this.contentView.findViewById(2131364480).setOnClickListener(v -> onCancelClick(v));
        }

        /**
         * Uses cancel rather than dismiss, so any cancel listener on the dialog runs before it
         * closes.
         */
        private void onCancelClick(View v) {
            this.dialog.cancel();
        }

        public void show() {
            this.dialog.show();
        }
    }
}
