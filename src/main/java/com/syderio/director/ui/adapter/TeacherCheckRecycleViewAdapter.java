/*
 * Lists people with a name, avatar and checkbox, and lets the user pick one through an
 * ImageRadioDialog. Confirming returns the person's AdmUserId and the dialog's selected index as
 * an activity result and closes the host. One dialog builder and one current dialog are shared by
 * all rows, so whichever row last set the listeners decides what confirm and cancel do. The
 * context must be a TeacherCheckMainActivity, since confirm casts it to that type.
 */
package com.syderio.director.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.model.bean.Person;
import com.syderio.director.ui.activity.TeacherCheckMainActivity;
import com.syderio.director.ui.base.BaseRecyclerAdapter;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.widget.ImageRadioDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yalantis.ucrop.R;

public class TeacherCheckRecycleViewAdapter extends  BaseRecyclerAdapter<Person> {

    /**
     * Shared across all rows; each time a dialog is prepared, its confirm and cancel listeners are
     * overwritten.
     */
    private ImageRadioDialog.ImageRadioDialogBuilder dialogBuilder;
    /**
     * Holds the most recently built dialog, which confirm and cancel dismiss.
     */
    private ImageRadioDialog dialog;
    private Context context;

    class PersonViewHolder extends BaseRecyclerAdapter<Person>.Holder{
        TextView nameView;
        CheckBox checkBox;
        FrameLayout clickArea;
        RoundedImageView avatarView;

        public PersonViewHolder(View itemView){
            super(itemView);
            nameView= (TextView) itemView.findViewById(R.id.tv_name);
            checkBox= (CheckBox) itemView.findViewById(R.id.iv_check);
            avatarView =itemView.findViewById(R.id.image);
            clickArea= itemView.findViewById(cn.jpush.client.android.R.id.frame);
        }

    }

    public TeacherCheckRecycleViewAdapter(Context context){
        this.context=context;
        dialogBuilder=new ImageRadioDialog.ImageRadioDialogBuilder(context);
    }


    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_teacher_check,parent,false);
        return new PersonViewHolder(view);
    }

    /**
     * Sets the listeners, builds the dialog from the person's image path and name, shows it, and
     * then ticks the row's box; dismissing the dialog unticks it. If the box was not yet ticked,
     * setChecked(true) also fires the checkbox listener from bindItemView. That listener sets the
     * listeners again and replaces dialog with a new one built and shown for the same person.
     */
    private void showSelectDialog(Person bean, RecyclerView.ViewHolder holder, View view){
        dialogBuilder.setConfirmListener(v->{onSelectConfirm(bean, v);});
        dialogBuilder.setCancelListener(v->{onSelectCancel(holder, v);});
        dialog=dialogBuilder.setContent(bean.IMAGEPATH,bean.PERSONNAME);
        dialog.show();
        dialog.setOnDismissListener(realDialog->{
            ((PersonViewHolder)holder).checkBox.setChecked(false);
        });
        ((PersonViewHolder)holder).checkBox.setChecked(true);
    }

    /**
     * Dismisses first. The result carries "id" as AdmUserId and "postType" as the index chosen in
     * the dialog, and then the host finishes with RESULT_OK.
     */
    private void onSelectConfirm(Person bean, View v) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra("id", bean.AdmUserId);
        int personType=dialogBuilder.getSelectedIndex();
        intent.putExtra("postType", personType);
        ((TeacherCheckMainActivity) context).setResult(Activity.RESULT_OK, intent);
        ((TeacherCheckMainActivity) context).finish();
    }
    private void onSelectCancel(RecyclerView.ViewHolder holder, View v) {
        dialog.dismiss();
        ((PersonViewHolder)holder).checkBox.setChecked(false);
    }

    @Override
    public void bindItemView(RecyclerView.ViewHolder holder, int position, Person bean) {
        // Holders of any other type are left unbound.
        if ( holder instanceof PersonViewHolder) {
            PersonViewHolder myHolder = (PersonViewHolder) holder;

            TextView tv_name = ((PersonViewHolder) holder).nameView;
            // A null name is shown as empty text.
            tv_name.setText(bean.PERSONNAME==null?"":bean.PERSONNAME);
            ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(bean.IMAGEPATH, 0), 2, 10, myHolder.avatarView, 2131231215);

            myHolder.clickArea.setOnClickListener(v->{
                showSelectDialog(bean, holder, v);
            });

            myHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    // Only ticking opens the dialog. Unticking, including the untick done by
                    // dismiss or cancel, does nothing here.
                    if (checked) {
                        dialogBuilder.setConfirmListener(v->{
                            dialog.dismiss();
                            Intent intent = new Intent();
                            intent.putExtra("id", bean.AdmUserId);
                            int personType=dialogBuilder.getSelectedIndex();
                            intent.putExtra("postType", personType);
                            ((TeacherCheckMainActivity) context).setResult(Activity.RESULT_OK, intent);
                            ((TeacherCheckMainActivity) context).finish();
                        });
                        dialogBuilder.setCancelListener(v->{
                            dialog.dismiss();
                            ((PersonViewHolder)holder).checkBox.setChecked(false);
                        });
                        dialog=dialogBuilder.setContent(bean.IMAGEPATH,bean.PERSONNAME);
                        dialog.show();
                        dialog.setOnDismissListener(realDialog->{
                            ((PersonViewHolder)holder).checkBox.setChecked(false);
                        });
                    }
                }
            });
        }
    }
}
