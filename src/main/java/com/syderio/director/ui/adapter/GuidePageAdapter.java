/*
 * Pages through a fixed list of pre-built views. instantiateItem adds the view at a position to
 * the container and returns that view as the page key, and destroyItem removes it again.
 * isViewFromObject then compares by identity. A null list counts as zero pages.
 */
package com.syderio.director.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class GuidePageAdapter extends PagerAdapter{

	private List<View> pages=null;
	
	public GuidePageAdapter(List<View> views){
		this.pages=views;
	}


	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(pages.get(position));  
	}

	@Override
	public int getCount() {
		return pages == null ? 0: pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages.get(position));
		// The view itself is the page key; isViewFromObject relies on this.
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

}
