/*
 * Shows a student's family members through MyFamilyPresenter and wires five activity-result
 * launchers for adding, editing, taking photos, setting a card and picking a photo. initViews
 * reads the student id, name and face type from the arguments, sets up the list and registers the
 * launchers. initListeners then hands four of the launchers and the face type to fetchFamilies,
 * while the add launcher stays with the fragment's own add button. Each result callback passes the
 * returned extras and row position back to the presenter. A successful add reloads the whole list,
 * and a photo-pick result leads straight into the photo screen, whose result uploads the image.
 */
package com.syderio.director.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.presenter.MyFamilyPresenter;
import com.syderio.director.view.ListPanelHolder;
import com.syderio.director.ui.activity.CustomAddPhotoNewActivity;
import com.syderio.director.ui.activity.MyFamilyAddMainActivity;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;

public class StudentParentFragment extends BaseFragment<ListPanelHolder, MyFamilyPresenter> implements ListPanelHolder {
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.iv_no_msg)
    AppCompatImageView iv_no_msg;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.iv_add)
    ImageView iv_add;

    /**
     * Taken from the "id" argument and sent to the add screen under the extra key "studentId".
     */
    private String studentId;

    /**
     * Read from the "ParentFaceType" argument, defaulting to 0, and only passed on to the
     * presenter in initListeners.
     */
    private int parentFaceType;

    /**
     * Launched by this fragment from the add icon; the other four launchers are passed to the
     * presenter, apart from photoLauncher, which onPhotoPickResult also uses directly.
     */
    private ActivityResultLauncher<Intent> addLauncher;

    private ActivityResultLauncher<Intent> editLauncher;

    private ActivityResultLauncher<Intent> photoLauncher;

    private ActivityResultLauncher<Intent> cardLauncher;

    private ActivityResultLauncher<Intent> photoPickLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_parent;
    }

    @Override
    protected MyFamilyPresenter createPresenter() {
        return new MyFamilyPresenter((BaseActivity) getActivity());
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return srl_refresh;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rv_list;
    }

    @Override
    public AppCompatImageView getBackIcon() {
        return iv_no_msg;
    }

    @Override
    public void initListeners() {
        // Uses the launcher fields and parentFaceType that initViews assigns, so it depends on
        // initViews having run first; called earlier, it passes nulls and 0.
        presenter.fetchFamilies(true, editLauncher, photoLauncher, cardLauncher, photoPickLauncher, parentFaceType);
    }

    @Override
    public TextView getEmptyText() {
        return tv_no;
    }

    @Override
    public void initViews(View rootView) {
        // Without arguments, none of the setup below happens: the list gets no layout manager,
        // there is no refresh listener, the add icon stays unwired and no launcher is registered.
        if (getArguments() != null)
        {
            studentId = getArguments().getString("id");
            String studentName = getArguments().getString("studentName");
            // A missing "ParentFaceType" defaults to 0.
            parentFaceType = getArguments().getInt("ParentFaceType", 0);

            rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
            srl_refresh.setColorSchemeColors(Color.BLUE);
            srl_refresh.setOnRefreshListener(this::onRefresh);

            // The add icon is made visible here; the layout's own setting for it is not shown.
            iv_add.setVisibility(View.VISIBLE);

            presenter.setStudentId(studentId);
            presenter.setStudentName(studentName);
            iv_add.setOnClickListener(this::onAddClick);

            // AndroidX requires registerForActivityResult to be called before the fragment reaches
            // STARTED, otherwise it throws IllegalStateException; these five calls therefore
            // depend on initViews running that early.
            addLauncher = registerAddLauncher();
            editLauncher = registerEditLauncher();
            photoLauncher = registerPhotoLauncher();
            cardLauncher = registerCardLauncher();
            photoPickLauncher = registerPhotoPickLauncher();
        }
    }

    /**
     * A pull gesture reloads the family list through the presenter.
     */
    private void onRefresh() {
        presenter.reloadFamilies();
    }

    /**
     * Opens the add screen for this student; addLauncher must already be registered, which is true
     * only when arguments were present.
     */
    private void onAddClick(View view) {
        Intent it = new Intent(getActivity(), MyFamilyAddMainActivity.class);
        it.putExtra("studentId", studentId);
        addLauncher.launch(it);
    }

    private ActivityResultLauncher<Intent> registerAddLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onAddResult
        );
    }

    private ActivityResultLauncher<Intent> registerEditLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onEditResult
        );
    }

    private ActivityResultLauncher<Intent> registerPhotoLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onPhotoResult
        );
    }

    private ActivityResultLauncher<Intent> registerCardLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onCardResult
        );
    }

    private ActivityResultLauncher<Intent> registerPhotoPickLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onPhotoPickResult
        );
    }

    /**
     * Only RESULT_OK triggers a full reload; a cancelled add leaves the list as it is.
     */
    private void onAddResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            presenter.reloadFamilies();
        }
    }

    /**
     * A missing "pos" extra defaults to 0, so the new name and relation would be applied to the
     * first row.
     */
    private void onEditResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) return;
        String name = result.getData().getStringExtra("name");
        String relation = result.getData().getStringExtra("relation");
        int pos = result.getData().getIntExtra("pos", 0);

        presenter.updateNameRelation(pos, name, relation);
    }

    /**
     * The photo screen returns the image path, the parent id and the row position, and the
     * presenter uploads the image for that parent and row.
     */
    private void onPhotoResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) return;
        String imagePath = result.getData().getStringExtra("path");
        String parentId = result.getData().getStringExtra("parentId");
        int pos = result.getData().getIntExtra("pos", 0);
        presenter.uploadFile(imagePath, parentId, pos);
    }

    /**
     * Puts the returned card number on the row given by "pos", which defaults to 0.
     */
    private void onCardResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) return;
        String cardNo = result.getData().getStringExtra("card");
        int pos = result.getData().getIntExtra("pos", 0);
        presenter.setCard(cardNo, pos);
    }

    /**
     * Chains two screens. Suppose the pick screen returns pos 2 and parentId P: the license key is
     * first stored on row 2, then CustomAddPhotoNewActivity opens with pos 2 and P. Its OK result
     * reaches onPhotoResult, which uploads the image for P at row 2.
     */
    private void onPhotoPickResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) return;
        int pos = result.getData().getIntExtra("pos", 0);
        String parentId = result.getData().getStringExtra("parentId");
        String licenseKey = result.getData().getStringExtra("licenseKey");
        presenter.setLicensekey(licenseKey, pos);
        Intent intent = new Intent(getActivity(), CustomAddPhotoNewActivity.class);
        intent.putExtra("pos", pos);
        intent.putExtra("parentId", parentId);
        photoLauncher.launch(intent);
    }
}
