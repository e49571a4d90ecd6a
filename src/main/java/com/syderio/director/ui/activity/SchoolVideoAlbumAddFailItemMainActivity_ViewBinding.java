/*
 * Binds the upload form views of a SchoolVideoAlbumAddFailItemMainActivity to their fields,
 * including the retry, replace, failure and success containers and a CircleProgressView. unbind
 * sets the same fields back to null. Each lookup is required: a missing id or a mismatched type
 * makes construction fail, so every id listed must exist in the layout that is bound.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.MyRoundImageView;
import com.xuexiang.xui.widget.progress.CircleProgressView;

public class SchoolVideoAlbumAddFailItemMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind. Its nulling is the guard against a repeated unbind.
     */
    private SchoolVideoAlbumAddFailItemMainActivity target;

    @UiThread
    public SchoolVideoAlbumAddFailItemMainActivity_ViewBinding(SchoolVideoAlbumAddFailItemMainActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tv_cancel_upload = Utils.findRequiredViewAsType(source, R.id.tv_cancel_upload, "field 'tv_cancel_upload'", TextView.class);
        target.tv_submit_upload = Utils.findRequiredViewAsType(source, R.id.tv_submit_upload, "field 'tv_submit_upload'", TextView.class);
        // The field name differs from the view id. The field is edt_title_name, but it is looked
        // up by R.id.edt_title, and the error message names the field.
        target.edt_title_name = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edt_title_name'", EditText.class);
        target.ll_mode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'll_mode'", LinearLayout.class);
      target.tv_mode_name = Utils.findRequiredViewAsType(source, R.id.tv_mode_name, "field 'tv_mode_name'", TextView.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
        // This lookup uses a literal resource id instead of an R constant. The layout must contain
        // a view with exactly this id, of type MyRoundImageView.
        target.fiv = Utils.findRequiredViewAsType(source, 2131362566, "field 'fiv'", MyRoundImageView.class);
        target.rl_fail = Utils.findRequiredViewAsType(source, R.id.rl_fail, "field 'rl_fail'", RelativeLayout.class);
        target.progressView_circle = Utils.findRequiredViewAsType(source, R.id.progressView_circle, "field 'progressView_circle'", CircleProgressView.class);
        // Despite its rl_ prefix, this field is bound as a LinearLayout, so the view with this id
        // must be a LinearLayout.
        target.rl_edit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rl_edit'", LinearLayout.class);
        target.tv_retry = Utils.findRequiredViewAsType(source, R.id.tv_retry, "field 'tv_retry'", TextView.class);
        target.tv_replace = Utils.findRequiredViewAsType(source, R.id.tv_replace, "field 'tv_replace'", TextView.class);
        target.ll_success = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'll_success'", LinearLayout.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SchoolVideoAlbumAddFailItemMainActivity target = this.target;
        // A repeated unbind throws instead of silently running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

      target.tv_cancel_upload = null;
      target.tv_submit_upload = null;
      target.edt_title_name = null;
      target.ll_mode = null;
      target.tv_mode_name = null;
      target.tv_count = null;
      target.rl_bottom = null;
      target.fiv = null;
      target.rl_fail = null;
      target.progressView_circle = null;
      target.rl_edit = null;
      target.tv_retry = null;
      target.tv_replace = null;
      target.ll_success = null;
      target.ll = null;
        // Each field of this class is cleared before the base class clears its own.
        super.unbind();
    }
}
