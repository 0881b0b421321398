/*
 * Handles taps on the home banner gallery: it maps the tapped position onto the fragment's banner
 * topic list, sends two statistics events, then acts on the topic's subject_type. Type 0 opens
 * SpecialTopicDetailFragment with the topic serialized into its arguments. Type 1 opens
 * SpecialTopicActivity with the topic URL. Type 2 hands the URL to an app through an ACTION_VIEW
 * intent, and any other type only sends the statistics. The listener reads bannerAdapter.topics
 * from the fragment it was built with, so it sees whatever list RefreshHeaderRunnable filled last.
 */
package com.baidu.baidulife.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.Logger2;
import com.baidu.baidulife.common.util.StatHelper;
import com.baidu.baidulife.specialtopic.SpecialTopic;
import com.baidu.baidulife.specialtopic.SpecialTopicActivity;
import com.baidu.baidulife.specialtopic.SpecialTopicDetailFragment;

import java.util.HashMap;

final class BannerClickListener
	implements AdapterView.OnItemClickListener
{

    BannerClickListener(HomeFragment2 fragment)
    {
        homeFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long rowId)
    {
		int bannerCount = homeFragment.bannerAdapter.topics.size();
		// An empty banner list skips everything, which also keeps the modulo below from dividing
		// by zero.
		if (bannerCount > 0) {
			// Reduces the gallery position into the list range, e.g. with 3 banners a position of
			// 7 becomes 1, the second topic; the reduced value also feeds the slot statistics
			// below.
			position = position % bannerCount;
			SpecialTopic clickedItem = (SpecialTopic) homeFragment.bannerAdapter.topics
					.get(position);
			Context components = App.getInstance();
			String statId = components.getString(R.string.stat_id_special_topic_banner);
			String idType = components.getString(R.string.bar_homepage);
			String statExtra = components.getString(R.string.stat_ext_special_topic_banner);
			HashMap<String, String> extraInfo = new HashMap<String, String>();
			// The first event carries the tapped banner's id and title as extra info.
			extraInfo.put("BannerId", clickedItem.subject_id);
			extraInfo.put("BannerName", clickedItem.subject_title);
			StatHelper.sendStat(statId, idType, statExtra, extraInfo);
			
			// The second event names the banner slot counted from 1 after the modulo, e.g. reduced
			// position 1 gives slot 2 in both the id and the name format strings.
			String id = String.format(homeFragment.getResources().getString(R.string.stat_id_Index_banner), position+ 1);
			String name = String.format(homeFragment.getResources().getString(R.string.stat_name_Index_banner), position+ 1);
			Logger2.debug("test", "id=" + id + " name=" + name);
			App.getInstance();
			StatHelper.sendStat(id, homeFragment.getPageName(), name, null);
			switch (clickedItem.subject_type) {
			case 0:
				Bundle args1 = new Bundle();
				// Bundle keys match exactly, so the receiving fragment has to look the topic up
				// under this same spelling.
				args1.putSerializable("specailTopic", clickedItem);
				homeFragment.replaceFragment(new SpecialTopicDetailFragment(),
						R.id.frame_root, true, args1);
				break;
			case 1:
				Bundle args = new Bundle();
				args.putString("url", clickedItem.subject_url);

				homeFragment.replaceFragment(new SpecialTopicActivity(),
						R.id.frame_root, true, args);
				break;
			case 2:
				// startActivity throws when no app can open the url. The toast then depends on how
				// the url begins.
				try {
					Intent intent = new Intent();
					intent.setAction(android.content.Intent.ACTION_VIEW);
					intent.setData(Uri.parse(clickedItem.subject_url));
					homeFragment.startActivity(intent);
				} catch (Exception e) {
					// startsWith is case-sensitive, so a URL beginning with "SMS" or "MAILTO"
					// falls through to the generic failure message.
					if (clickedItem.subject_url.startsWith("sms")) {
						Toast.makeText(homeFragment.getActivity(),
								homeFragment.getString(R.string.open_sms_fail),
								Toast.LENGTH_LONG).show();
					} else if (clickedItem.subject_url.startsWith("mailto")) {
						Toast.makeText(homeFragment.getActivity(),
								homeFragment
										.getString(R.string.open_mail_fail),
								Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(homeFragment.getActivity(),
								homeFragment.getString(R.string.open_fail),
								Toast.LENGTH_LONG).show();
					}
				}
				break;
			default:
				break;
			}
		}
	}

    final HomeFragment2 homeFragment;
}
