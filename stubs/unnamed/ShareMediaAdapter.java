/*
 * Stand-in for the share dialog's platform list (unnamed.ShareMediaAdapter): a check box per
 * platform; checking one tells the dialog, which then updates its text limit.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.baidu.cloudsdk.social.oauth.SocialOAuthConfig;
import com.baidu.cloudsdk.social.share.ui.ShareDialog;

import java.util.List;

public class ShareMediaAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {

    private final Context context;
    private final List<ShareMediaItem> items;
    private final ShareDialog dialog;

    public ShareMediaAdapter(Context context, List<ShareMediaItem> items, ShareDialog dialog) {
        this.context = context;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckBox box = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(context);
        ShareMediaItem item = items.get(position);
        box.setOnCheckedChangeListener(null);
        box.setText(item.bound ? item.title
                : item.title + " (" + SocialOAuthConfig.getInstance(context).getString("unbound") + ")");
        box.setChecked(item.checked);
        box.setTag(item);
        box.setOnCheckedChangeListener(this);
        return box;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        ((ShareMediaItem) button.getTag()).checked = checked;
        dialog.updateLimit();
    }
}
