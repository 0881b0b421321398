/*
 * Opens the special topic behind a tapped tile, looked up by its position in the fragment's
 * grouponAdapter topics. The topic's subject_type picks the route: an in-app detail page given the
 * whole topic, an in-app page given only its URL, or a system VIEW intent for the URL. If that
 * intent cannot run, a toast is shown.
 */
package com.baidu.baidulife.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.baidu.baidulife.R;
import com.baidu.baidulife.specialtopic.SpecialTopic;
import com.baidu.baidulife.specialtopic.SpecialTopicActivity;
import com.baidu.baidulife.specialtopic.SpecialTopicDetailFragment;

final class SpecialTopicClickListener implements View.OnClickListener {

	final SpecialGrouponAdapter adapter;
	private final int position;

	SpecialTopicClickListener(SpecialGrouponAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// Positions past the current array are ignored, so a listener left over after the array
		// shrinks does nothing and sends no statistic.
		if (position < adapter.owner.grouponAdapter.topics.length) {
			SpecialTopic topic = adapter.owner.grouponAdapter.topics[position];
			// Types 0 and 3 open the detail fragment, 1 opens the URL page, and 2 and 4 hand the
			// URL to the system. Any other type navigates nowhere but still sends the statistic.
			switch (topic.subject_type) {
			case 0:
			case 3:
				Bundle bundle = new Bundle();
				bundle.putSerializable("specailTopic", topic);
				adapter.owner.replaceFragment(new SpecialTopicDetailFragment(),
	                        R.id.frame_root, true, bundle);
				break;
			case 1:
				bundle = new Bundle();
				bundle.putString("url", topic.subject_url);
				adapter.owner.replaceFragment(new SpecialTopicActivity(),
						R.id.frame_root, true, bundle);
				break;
			case 2:
			case 4:
				try {

					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(topic.subject_url);
					intent.setData(content_url);
					// startActivity throws when no activity can handle the URI; the catch turns
					// that into a toast.
					adapter.owner.startActivity(intent);
				} catch (Exception e) {
					// The toast text follows the URL prefix: sms and mailto get their own
					// messages, and anything else gets the generic one.
					if (topic.subject_url.startsWith("sms")) {
						Toast.makeText(adapter.owner.getActivity(), adapter.owner.getString(R.string.open_sms_fail),
								Toast.LENGTH_LONG).show();
					} else if (topic.subject_url.startsWith("mailto")) {
						Toast.makeText(adapter.owner.getActivity(), adapter.owner.getString(R.string.open_mail_fail),
								Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(adapter.owner.getActivity(), adapter.owner.getString(R.string.open_fail),
								Toast.LENGTH_LONG).show();
					}
				}
				break;
			default:
				break;
			}
			// Reported one-based, so tile 0 is sent as 1.
			adapter.owner.sendTopicStat(position+1);
		}
	}

}
