/*
 * Shows staff members as rows with name, class, post, phone and avatar, and handles the actions on
 * each row. Tapping the action area opens a popup anchored to the more icon with edit and delete
 * choices. Edit starts PersonAddActivity for a result, passing the person and its index; delete
 * asks the presenter to confirm removal by person id. Tapping the phone opens the dialer, and
 * tapping an avatar previews every person's image starting at that row. One popup view is inflated
 * once and reused for every menu.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.model.bean.Person;
import com.syderio.director.presenter.PersonManagePresenter;
import com.syderio.director.ui.activity.PersonAddActivity;
import com.syderio.director.ui.activity.PersonManagerActivity;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.UiUtils;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.example.zhouwei.library.CustomPopWindow;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PersonManagerRecycleAdapyer extends RecyclerView.Adapter<PersonManagerRecycleAdapyer.PersonViewHolder> {
    /**
     * List shared with the caller; the adapter reads it directly and indexes into it by adapter
     * position.
     */
    List<Person> persons;
    PersonManagePresenter presenter;
    private Context context;
    /**
     * Rebuilt on each preview with one entry per person in list order, so preview indices match
     * row positions.
     */
    ArrayList<LocalMedia> mediaList=new ArrayList<>();
    /**
     * Inflated once in the constructor without a parent and reused by every popup.
     */
    View popupView;
    /**
     * Holds the popup shown last, so that a rebind can dismiss it.
     */
    CustomPopWindow popupWindow =null;

    public PersonManagerRecycleAdapyer(Context context, List<Person> persons, PersonManagePresenter presenter) {
        this.context = context;
        this.persons = persons;
        this.presenter = presenter;
        popupView= LayoutInflater.from(context).inflate(R.layout.popup_person_item_actions,null);
    }

    /**
     * Each call rebinds the shared view's edit and delete listeners to this row, so they act on
     * the position of the menu opened last. It then builds a new popup that is focusable and
     * closes on an outside touch.
     */
    private void showPopupMenu(View view, int position) {
        LinearLayout edit = popupView.findViewById(R.id.item_action_edit);
        LinearLayout delete = popupView.findViewById(R.id.item_action_delete);
        edit.setOnClickListener(view1 -> {
            onEditClick(position, view1);
        });
        delete.setOnClickListener(view12 -> {
            onDeleteClick(position, view12);
        });
        popupWindow =  new CustomPopWindow.PopupWindowBuilder(context)
                .setView(popupView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create();
        // Shows the popup below the more icon, shifted 50 dp to the left.
        popupWindow.showAsDropDown(view, -UiUtils.dp2px(50), 0);
    }

    private void openEditPerson(int position){
        Bundle bundle = new Bundle();
        // putSerializable requires Person to be Serializable; the position is sent along so the
        // result can be matched back to its row.
        bundle.putSerializable("person",persons.get(position));
        bundle.putInt("position",position);
        // The context is cast to PersonManagerActivity to start the screen for a result with
        // request code 2, so this adapter must be created with that activity as its context.
        Intent intent=new Intent(context, PersonAddActivity.class);
        intent.putExtras(bundle);
        ((PersonManagerActivity)context).startActivityForResult(intent,2);
    }

    private void onEditClick(int position, View view) {
        openEditPerson(position);
    }
    private void onDeleteClick(int position, View view) {
        removePerson(position);
    }

    private void onMoreClick(PersonViewHolder personViewHolder, int position, View view) {
        showPopupMenu(personViewHolder.moreIcon,position);
    }
    private void onPreviewImage(int position, View view) {
        // Does nothing when the tapped person has neither a local nor a remote image path.
        if(StringUtils.isEmpty(persons.get(position).IMAGEPATH)&& StringUtils.isEmpty(persons.get(position).LOCALPATH)){
            return;
        }
        mediaList=new ArrayList<>();
        // Every person gets an entry, even one without an image, so the index passed to preview
        // still lines up with the tapped row; a local path takes precedence over the remote one.
        for (Person p:persons) {
            LocalMedia localMedia=new LocalMedia();
            if(!StringUtils.isEmpty(p.LOCALPATH)){
                localMedia.setPath(ImageLoader.getImageUrl(p.LOCALPATH,0));
            }else{
                localMedia.setPath(ImageLoader.getImageUrl(p.IMAGEPATH,0));
            }
            mediaList.add(localMedia);
        }
        PictureSelectorUtil.preview(context, position, mediaList,false);
    }

    private void removePerson(int position) {
        // Only asks the presenter; the presenter receives both the person id and the row index and
        // is left to remove the person from the list.
        presenter.confirmDelete(persons.get(position).PERSON_ID,position);
    }
    /**
     * ACTION_DIAL opens the dialer with the number filled in instead of placing the call.
     */
    public void dialPhone(String phone){
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        ActivityUtils.startActivity(intent);
    }
    @Override
    public void onBindViewHolder(PersonViewHolder personViewHolder, int position) {
        // Closes any open popup on rebind so it does not stay attached to a row whose data may
        // have changed.
        if(popupWindow!=null){
            popupWindow.dissmiss();
        }
        personViewHolder.nameView.setText(persons.get(position).PERSONNAME!=null?persons.get(position).PERSONNAME:"");
        // A class name of "无" is shown blank, the same as null.
        personViewHolder.classView.setText(persons.get(position).ClassName!=null&& !persons.get(position).ClassName.equals("无")?persons.get(position).ClassName:"");
        personViewHolder.phoneView.setText(persons.get(position).CELLPHONE!=null?persons.get(position).CELLPHONE:"");
        // A non-empty local file path is used for the avatar first; otherwise the remote IMAGEPATH
        // is turned into a URL. Both calls pass the default student avatar drawable.
        if(!StringUtils.isEmpty(persons.get(position).LOCALPATH)){
            ImageLoader.getInstance()
                    .loadImage(context, new File(persons.get(position).LOCALPATH),
                            2, 4, personViewHolder.avatarView, R.drawable.icon_student_default_avatar);
        }else{
            ImageLoader.getInstance()
                    .loadImage(context, ImageLoader.getImageUrl(persons.get(position).IMAGEPATH,0),
                            2, 4, personViewHolder.avatarView, R.drawable.icon_student_default_avatar);
        }

        String postText="";
        // The listener is cleared when there is no phone number, so a recycled view does not dial
        // the number of the row it showed before.
        if(persons.get(position).CELLPHONE!=null){
            personViewHolder.phoneView.setOnClickListener(view -> {
                dialPhone(persons.get(position).CELLPHONE);
            });
        }else{
            personViewHolder.phoneView.setOnClickListener(null);
        }
        // The post follows the same rule as the class: null or "无" shows the empty postText.
        personViewHolder.postView.setText(persons.get(position).Post!=null&& !persons.get(position).Post.equals("无")?persons.get(position).Post:postText);

        // The whole action area opens the menu, though the popup itself is anchored to the more
        // icon.
        personViewHolder.actionLayout.setOnClickListener(view -> {
            onMoreClick(personViewHolder,position,view);
        });

        personViewHolder.avatarView.setOnClickListener(view -> {
            onPreviewImage(position,view);
        });
    }
    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View cardView = LayoutInflater.from(context).inflate(R.layout.item_person, viewGroup,false);
        return new PersonViewHolder(cardView);
    }

    @Override
    public int getItemCount() {
        return persons.size();
    }

    /**
     * Holds the row's views, each looked up once per inflated card.
     */
    class PersonViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView classView;
        TextView postView;
        TextView phoneView;
        RoundedImageView avatarView;
        LinearLayout actionLayout;
        AppCompatImageView moreIcon;
        PersonViewHolder(View cardView) {
            super(cardView);
            nameView = cardView.findViewById(R.id.tv_name);
            postView = cardView.findViewById(R.id.person_post);
            phoneView = cardView.findViewById(R.id.person_phone);
            avatarView = cardView.findViewById(R.id.iv_avatar);
            classView = cardView.findViewById(R.id.person_class);
            // The row's action area uses the id item_action_edit, the same id name as the popup's
            // edit entry, but it is looked up in the row layout.
            actionLayout = cardView.findViewById(R.id.item_action_edit);
            moreIcon= cardView.findViewById(R.id.item_more_actions);
        }

    }
}
