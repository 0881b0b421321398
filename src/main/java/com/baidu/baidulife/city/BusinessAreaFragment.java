/*
 * Shows the business areas of one district of the current city as a list. initContent creates the
 * repository, shows a cancellable loading dialog and runs a BusinessAreaLoader under the
 * business_area_list id. The loader reports back through deliverSuccess or deliverError, which
 * arrive in onSuccess or onError. onSuccess keeps only the businesses of the district named by the
 * DISTRICT_ID argument, takes that district's name as the title and notifies the adapter, which
 * reads businessAreas directly.
 */
package com.baidu.baidulife.city;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.base.ImageLoaderFragment;
import com.baidu.baidulife.view.TitleBar;
import com.baidu.baidulife.view.TitleBarBuilder;

import java.util.ArrayList;
import java.util.List;

public final class BusinessAreaFragment extends ImageLoaderFragment {

    private ListView listView;
    private BusinessAreaAdapter adapter;
    /**
     * Package-visible so BusinessAreaCancelListener can switch it to the no-data image.
     */
    ImageView errorTipView;

    /**
     * Read by BusinessAreaLoader from its task, so it has to be assigned before runTask starts
     * that task.
     */
    CityRepository repository;
    /**
     * Shared with BusinessAreaAdapter, which reads it on every call; it is cleared and refilled in
     * place and never replaced.
     */
    List businessAreas = new ArrayList();
    private String title;

    // lets the loader in this package reach the protected result callbacks
    static void deliverSuccess(BusinessAreaFragment fragment, Object result) {
        fragment.sendSuccess(R.id.business_area_list, result);
    }

    static void deliverError(BusinessAreaFragment fragment, Object error) {
        fragment.sendError(R.id.business_area_list, error);
    }

    @Override
    public final View createView(LayoutInflater inflater,
                                 ViewGroup container) {
        View layout = inflater.inflate(
                R.layout.fragment_business_area_list, container, false);
        adapter = new BusinessAreaAdapter(this, (byte) 0);
        listView = (ListView) layout.findViewById(
                R.id.business_area_list);
        listView.setAdapter(adapter);
        errorTipView = (ImageView) layout.findViewById(R.id.error_tip);
        return layout;
    }

    @Override
    protected final String getPageName() {
        return App.getInstance().getString(
                R.string.search_business_area_list);
    }

    @Override
    protected final void onSuccess(int id, Object result) {
        switch (id) {
            case R.id.business_area_list:
                dismissLoading();
                // A result that is not a District array is ignored: the dialog closes, but neither
                // the rows nor the error image change.
                if ((result != null) && (result instanceof District[])) {
                    businessAreas.clear();
                    String districtId = getArguments().getString(
                            "DISTRICT_ID");
                    // Without a DISTRICT_ID argument the list stays empty, but observers are still
                    // notified, so old rows disappear.
                    if (districtId != null) {
                        District[] districts = (District[]) result;
                        for (District district : districts) {
                            // Example: with DISTRICT_ID "12" and districts "11" and "12", only the
                            // businesses of "12" are added and its districtname becomes the title.
                            // Districts whose business array is null are skipped.
                            if ((districtId
                                    .equals(district.districtid))
                                    && (district.business != null)) {
                                this.title = district.districtname;
                                Business[] businessInDistrict =
                                        district.business;
                                for (Business business : businessInDistrict) {
                                    businessAreas.add(business);
                                }
                            }
                        }
                    }
                    adapter.dataSetObservable.notifyChanged();
                    attachTitleBar();
                }
                break;
        }
    }

    @Override
    protected final void initContent() {
        super.initContent();
        // Created before runTask because the loader reads this field.
        repository = new CityRepository(App.getInstance());
        // Hidden first so the image from an earlier failure does not stay on screen during a new
        // load.
        errorTipView.setVisibility(View.GONE);
        showLoading(new BusinessAreaCancelListener(this));
        runTask(new BusinessAreaLoader(this), R.id.business_area_list);
    }

    @Override
    protected final void onError(int id, Object result) {
        switch (id) {
            case R.id.business_area_list:
                dismissLoading();
                errorTipView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public final TitleBar getTitleBarParam() {
        TitleBarBuilder builder = new TitleBarBuilder();
        // The title is null until a load succeeds; onSuccess calls attachTitleBar after setting
        // it.
        builder.setTitle(this.title);
        builder.setLeftButton(R.drawable.icon_btn_back,
                new BackClickListener(this));
        builder.setRightButton(0, null);
        return builder.build();
    }
}
