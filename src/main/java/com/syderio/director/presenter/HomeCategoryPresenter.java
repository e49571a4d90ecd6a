/*
 * Builds the home screen from two requests keyed by the app type from RoleUtils: a tabbed pager of
 * content categories and an image banner. loadCategories fetches the list behind a loading dialog;
 * onCategoriesLoaded stores it, and setupPager prepends a fixed first tab, wires an
 * IndicatorViewPager to the view's indicator and pager, and selects tab 0. On each page change the
 * old tab loses bold, the new tab gains it, the offscreen limit grows if needed and the selected
 * fragment is refreshed. Pull-to-refresh stays enabled only while no categories are shown, and
 * refreshLayout also reloads the banner while it is hidden.
 */
package com.syderio.director.presenter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.NameIdBean;
import com.syderio.director.model.response.AppContentGetImgsResponse;
import com.syderio.director.model.response.GetCategoryListResponse;
import com.syderio.director.view.HomeView;
import com.syderio.director.ui.adapter.InformationTypePagerAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.RoleUtils;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.director.widget.lanner.AdBannerItem;
import com.syderio.director.widget.viewpager.indicator.IndicatorViewPager;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Home category presenter.
 */
public class HomeCategoryPresenter extends BasePresenter<HomeView> {
    /**
     * Handed to the pager adapter, which creates the category fragments.
     */
    private FragmentManager fragmentManager;

    /**
     * Null until the first successful load; after setupPager it also holds the fixed first entry
     * at index 0.
     */
    public List<NameIdBean> categories;

    public HomeCategoryPresenter(BaseActivity activity, FragmentManager fragmentManager) {
        super(activity);
        this.fragmentManager = fragmentManager;
    }

    private void onCategoriesError(Throwable error) {
        // The view may already be detached when the error arrives; then nothing is touched.
        if (this.getView() == null) return;
        // Refresh is re-enabled so the user can pull to retry.
        this.getView().getRefreshLayout().setEnabled(true);
        this.getView().getRefreshLayout().setRefreshing(false);
        this.handleThrowable(error);
    }

    private void cancelRequest(LoadingDialog loadingDialog) {
        // Guards against a cancel before any request has been subscribed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private void onPageSelected(InformationTypePagerAdapter adapter, int oldPosition, int newPosition) {
        this.setTabBold(oldPosition, false);
        this.setTabBold(newPosition, true);
        // The limit is raised to cover every page up to the selected one, e.g. selecting page 3
        // with a limit of 2 sets it to 4, so pages already visited keep their fragments.
        int off = this.getView().getViewPager().getOffscreenPageLimit();
        if (off < newPosition + 1) {
            this.getView().getViewPager().setOffscreenPageLimit(newPosition + 1);
        }
        // The fragment of the newly shown page reloads its data each time it is selected.
        adapter.fragments.get(newPosition).refreshData(true);
    }

    private void setTabBold(int position, boolean bold) {
        try {
            // A position of -1 is skipped; the cast and tab lookup sit in a try whose catch
            // ignores any exception, such as a tab that is not a TextView.
            if (position != -1) {
                ((TextView) this.getView().getScrollIndicatorView().getTabAt(position)).setTypeface(Typeface.defaultFromStyle(bold ? Typeface.BOLD : Typeface.NORMAL));
            }
        } catch (Exception ignored) {
        }
    }

    public void refreshLayout() {
        // Pull-to-refresh is allowed only while no categories are loaded.
        this.getView().getRefreshLayout().setEnabled(this.categories == null || this.categories.size() == 0);
        // The banner is fetched again only while it is not visible, that is before a load that
        // returned images.
        if (this.getView().getBannerView().getVisibility() != View.VISIBLE) {
            this.loadBanner();
        }
    }

    private void loadBanner() {
        // This request is not stored in subscription, so cancelRequest does not stop it, and its
        // error callback does nothing.
        DirectorApi.getInstance().appContentGetImgs(RoleUtils.getAppType(activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onImagesLoaded, error ->
                {
                });
    }

    private void onImagesLoaded(AppContentGetImgsResponse response) {
        int code = response.code;
        if (code == 200) {
            this.showBanner(response.data);
        } else {
            // Non-200 codes go to handleError with the server message, or the generic
            // network-error string when that is null.
            this.handleError(code, FaceErrorMessages.prefixErrorMessage(code, response.msg != null ? response.msg : UiUtils.getString(R.string.network_error)));
        }
    }

    private void showBanner(List<AppContentGetImgsResponse.GetImagsData> getImages) {
        // A null or empty image list hides the banner with INVISIBLE, which keeps refreshLayout
        // fetching it again on later calls.
        if (getImages != null && getImages.size() != 0) {
            List<AdBannerItem> adBannerItems = new ArrayList<>();
            for (AppContentGetImgsResponse.GetImagsData bannerImg : getImages) {
                AdBannerItem adBannerItem = new AdBannerItem();
                adBannerItem.setImageUrl(ImageLoader.getImageUrl(bannerImg.ImgPath, 1000));
                adBannerItem.setTitle(bannerImg.Title);
                adBannerItems.add(adBannerItem);
            }
            // The banner becomes visible before its items are set.
            this.getView().getBannerView().setVisibility(View.VISIBLE);
            this.getView().getBannerView().setLannerBeanList(adBannerItems);
        } else {
            this.getView().getBannerView().setVisibility(View.INVISIBLE);
        }
    }

    private void setupPager() {
        if (this.categories == null) {
            this.categories = new ArrayList<>();
        }
        // The fixed entry is inserted at index 0 of the list taken from the response, or of a new
        // empty list when the response data was null.
        this.categories.add(0, new NameIdBean("jingxuan", "精选"));
        InformationTypePagerAdapter adapter = new InformationTypePagerAdapter(this.fragmentManager, this.activity, this.categories);
        // The limit equals the tab count, e.g. 4 categories plus the fixed entry give 5, so every
        // page is kept alive.
        this.getView().getViewPager().setOffscreenPageLimit(this.categories.size());
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(this.getView().getScrollIndicatorView(), this.getView().getViewPager());
        indicatorViewPager.setAdapter(adapter);
        // Index 0 is selected on the wrapper, the indicator and the ViewPager alike.
        indicatorViewPager.setCurrentItem(0, true);
        this.getView().getScrollIndicatorView().setCurrentItem(0, true);
        this.getView().getViewPager().setCurrentItem(0, true);
        // The adapter is captured so onPageSelected can reach the fragment of the selected page.
        indicatorViewPager.setOnIndicatorPageChangeListener((previousItem, currentItem) -> this.onPageSelected(adapter, previousItem, currentItem));
        // The first tab is made bold here, matching what onPageSelected does on later changes.
        this.setTabBold(0, true);
    }

    private void onCategoriesLoaded(GetCategoryListResponse response) {
        int code = response.code;
        // The code is read first, but nothing is done when the view is gone.
        if (this.getView() == null) return;
        this.getView().getRefreshLayout().setRefreshing(false);
        if (code == 200) {
            this.categories = response.data;
            this.setupPager();
            // With tabs in place, pull-to-refresh is turned off.
            this.getView().getRefreshLayout().setEnabled(false);
        } else {
            this.getView().getRefreshLayout().setEnabled(true);
            this.handleError(code, FaceErrorMessages.prefixErrorMessage(code, response.msg != null ? response.msg : UiUtils.getString(R.string.network_error)));
        }
    }

    public void loadCategories() {
        // The subscription is kept so that dismissing the loading dialog can cancel the request
        // through cancelRequest.
        this.subscription =
                DirectorApi.getInstance().getCategoryList(RoleUtils.getAppType(this.activity))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onCategoriesLoaded, this::onCategoriesError);
        this.activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), this::cancelRequest);
    }
}
