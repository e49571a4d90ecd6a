// Stand-in for AndroidPicker's (cn.qqtheme.framework) ConfirmPopup: a bottom dialog with a
// cancel / submit bar above the content that a subclass builds.
package cn.qqtheme.framework.popup;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The stub has no setters for the bar's labels or their colours, while the library's ConfirmPopup
 * offers setters such as setCancelText and setSubmitText.
 */
public abstract class ConfirmPopup<V extends View> {
    protected final Activity activity;
    private Dialog dialog;
    private int topLineColor = 0xFFDDDDDD;
    private int contentPaddingX;
    private int contentPaddingY;

    public ConfirmPopup(Activity activity) {
        this.activity = activity;
    }

    /** The view below the button bar; built each time the popup is shown. */
    protected abstract V makeCenterView();

    /** Called when the submit button is pressed, before the popup closes. */
    protected void onSubmit() {
    }

    public void setTopLineColor(int color) {
        this.topLineColor = color;
    }

    /** Padding around the content, in dp. */
    public void setContentPadding(int leftAndRight, int topAndBottom) {
        this.contentPaddingX = leftAndRight;
        this.contentPaddingY = topAndBottom;
    }

    public void show() {
        if (activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
        }
        dialog.setContentView(makeRootView());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }

    private View makeRootView() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.setBackgroundColor(Color.WHITE);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = makeBarButton("取消", 0xFF666666);
        cancel.setOnClickListener(v -> dismiss());
        TextView submit = makeBarButton("确定", 0xFFFF6F61);
        submit.setOnClickListener(v -> {
            dismiss();
            onSubmit();
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, dp(44), 1));
        bar.addView(new View(activity), new LinearLayout.LayoutParams(0, dp(44), 2));
        bar.addView(submit, new LinearLayout.LayoutParams(0, dp(44), 1));
        root.addView(bar);

        View line = new View(activity);
        line.setBackgroundColor(topLineColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(1)));

        V center = makeCenterView();
        center.setPadding(dp(contentPaddingX), dp(contentPaddingY), dp(contentPaddingX), dp(contentPaddingY));
        root.addView(center, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private TextView makeBarButton(String text, int color) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        return button;
    }
}
