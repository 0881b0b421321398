/*
 * Shows a list of substore names passed in through the fragment arguments. initContent reads the
 * string array, wraps it in an AddressAdapter for the ListView and writes the number of names into
 * a count label. Without arguments it shows a data-error toast and goes back.
 */
package com.baidu.baidulife.groupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.base.ImageLoaderFragment;

/**
 * 无poi的子门店列表界面
 */
public final class NoPoiSubstoreFragment extends ImageLoaderFragment {

    private ListView substoreList;
    private TextView countView;
    
    private AddressAdapter adapter = null;
    private String[] substoreNames = null;
    
    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_nopoi_substore_list, container, false);
        return view;
    }

    @Override
    protected final void initContent() {
        super.initContent();
        
        Bundle bundle = getArguments();
        if (bundle == null) {
            showToast(App.getInstance().getString(R.string.data_error));
            // Nothing below is set up in this case, so substoreList and countView stay null.
            goBack();
        } else {
            substoreList = (ListView) findView(R.id.nopoi_substore_list);
            
            // The key must match the one the caller used when it filled the arguments Bundle.
            substoreNames = bundle.getStringArray("noPOI_substore_array");
            if(substoreNames != null) {
                adapter = new AddressAdapter(substoreNames);
            }
            // When the array is missing, adapter is still null here, so the list shows no rows.
            substoreList.setAdapter(adapter);
            
            countView = (TextView) findView(R.id.nopoi_substore_count);
            countView.setText(App.getInstance().getString(R.string.substore_count,
                    substoreNames == null ? 0 : substoreNames.length));
        }
    }
    
    @Override
    protected final String getPageName() {
        return App.getInstance().getString(R.string.checkbranch);
    }
}
