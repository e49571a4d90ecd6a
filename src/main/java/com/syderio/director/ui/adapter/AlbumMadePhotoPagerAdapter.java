/*
 * Pages through album pages with one AlbumMadePhotoDetailFragment per page, each created up front
 * with the same class, task, template and time arguments. The constructor builds the fragment list
 * and hands it to setFragments, which removes the held fragments from the FragmentManager and
 * refreshes the pager. getItemPosition and the empty destroyItem overrides together make the pager
 * re-query positions on every refresh while leaving fragments in the manager.
 */
package com.syderio.director.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.syderio.director.model.bean.AlbumMadePage;
import com.syderio.director.ui.fragment.AlbumMadePhotoDetailFragment;

import java.util.ArrayList;

public class AlbumMadePhotoPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;
    private ArrayList<AlbumMadePage> pages;
    private ArrayList<AlbumMadePhotoDetailFragment> fragments;

    public AlbumMadePhotoPagerAdapter(FragmentManager fm, ArrayList<AlbumMadePage> pages,
                                      String classId,
                                      String taskId,
                                      String className,
                                      String modeName,
                                      String timeTask
                                      ) {
        super(fm);

        this.pages = pages;
        this.fragmentManager = fm;

        fragments = new ArrayList<>();
        // Builds exactly one fragment per page, in order, so getItem(i) and getCount stay aligned
        // as long as pages is not changed afterwards.
        for(int i=0;i<pages.size();i++) {
            AlbumMadePage page = pages.get(i);
            AlbumMadePhotoDetailFragment instance = AlbumMadePhotoDetailFragment.newInstance(page,classId,taskId,className,modeName,timeTask);
            fragments.add(instance);
        }
        setFragments(fragments);
    }

    private void setFragments(ArrayList<AlbumMadePhotoDetailFragment> fragments) {

        if(this.fragments!=null){
            // Removes each held fragment and runs the transaction at once through
            // executePendingTransactions, so the manager holds none of them before the new list is
            // installed.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for(AlbumMadePhotoDetailFragment f:this.fragments){
                ft.remove(f);
            }
            ft.commit();
            fragmentManager.executePendingTransactions();
        }
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every item as changed makes notifyDataSetChanged re-query all positions
        // instead of keeping cached ones.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull View container, int position, @NonNull Object object) {}

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {}

    @Override
    public AlbumMadePhotoDetailFragment getItem(int position) {
        return fragments.get(position);
    }
    @Override
    public int getCount() {
        return pages.size();
    }

}
