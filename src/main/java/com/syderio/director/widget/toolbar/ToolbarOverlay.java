/*
 * Inflates a toolbar layout into a given parent and hands clicks on its action button to the
 * abstract onActionClick. getVisibility and hide read and change the toolbar's visibility.
 */
package com.syderio.director.widget.toolbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syderio.director.R;

public abstract class ToolbarOverlay implements View.OnClickListener{

    private View actionView ;
    private View toolbarView;
    private Context context;

    public ToolbarOverlay(Context context, ViewGroup viewGroup){
        this.context = context;
        // Inflating with a non-null parent attaches the layout to it and returns the parent, so
        // both lookups below search the whole parent.
        View rootView = LayoutInflater.from(context).inflate(R.layout.touch_scale_rest_view, viewGroup);
        toolbarView =  rootView.findViewById(R.id.v_mediapicker_toolbar);
        actionView =  rootView.findViewById(R.id.button_mediapicker_action);
        actionView.setOnClickListener(this);
    }

    public abstract void onActionClick();

    public int getVisibility(){
        return toolbarView.getVisibility();
    }


    public void  hide(int visibility){
        // Always sets GONE, whatever value is passed.
        toolbarView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Only the action button has this listener; any other id does nothing.
            case R.id.button_mediapicker_action:
                onActionClick();
                break;
        }
    }
}
