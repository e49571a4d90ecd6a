/*
 * Pages through a list of media with one PhotoDetailFragment per item, each created with the full
 * list and its own index. The fragments are built up front and kept in a list. updateMedia builds
 * a fresh set, removes the old fragments from the fragment manager and notifies the pager;
 * POSITION_NONE then makes the pager recreate every page.
 */
package com.syderio.director.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.syderio.director.ui.fragment.PhotoDetailFragment;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public class PhotoPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<LocalMedia> mediaList;
    private ArrayList<Fragment> fragments;
    private FragmentManager fragmentManager;

    public PhotoPagerAdapter(FragmentManager fm, ArrayList<LocalMedia> data) {
        super(fm);
        mediaList=data;
        fragmentManager=fm;
        fragments=new ArrayList<>();
        int fragmentsCount=data.size();
        for (int i = 0; i < fragmentsCount; i++) {
            Fragment fragment= PhotoDetailFragment.newInstance(data,i);
            fragments.add(fragment);
        }
        setFragments(fragments);
    }

    /**
     * The old fragments are removed and the transaction is run at once with
     * executePendingTransactions, so the manager no longer holds them when the pager asks for the
     * new ones after notifyDataSetChanged. When called from the constructor, the old and new lists
     * are the same freshly built list.
     */
    private void setFragments (ArrayList<Fragment> newFragments) {
        if (fragments != null){
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f:this.fragments) {
                ft.remove(f);
            }
            ft.commit();
            fragmentManager.executePendingTransactions();
        }

        this.fragments = newFragments;
        notifyDataSetChanged();
    }

    public void updateMedia(ArrayList<LocalMedia> media){
        mediaList=media;
        ArrayList<Fragment> newFragments=new ArrayList<>();
        int fragmentsCount=media.size();
        for (int i = 0; i < fragmentsCount; i++) {
            media.get(i).toString();
            Fragment fragment= PhotoDetailFragment.newInstance(media,i);
            newFragments.add(fragment);
        }
        setFragments(newFragments);
    }

    @Override
    public int getCount() {
        // The page count comes from the media list, which is replaced together with the fragment
        // list so that both have the same size.
        return mediaList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the prebuilt fragment for that index instead of creating a new one.
        return fragments.get(position);
    }

    // 返回 POSITION_NONE，刷新数据时重建所有页面
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

}
