/*
 * Merchant section of the groupon detail page, covering two data shapes. One is a nopoi seller
 * with a name, comma-separated addresses and a phone; the other is a poi with a name, address,
 * distance, coordinates and phone. bindContent first sets views for whichever shape is present,
 * then applies shared rules for the third-party phone row, the groupon total and the other-stores
 * row. The holder is itself the click listener; onClick reads the owner fragment and data back
 * through getOwner and getData and opens a fragment, the map activity or the dialer.
 * storeAddresses is shared between both methods.
 */
package com.baidu.baidulife.groupon.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.ParamKeys;
import com.baidu.baidulife.common.util.DataUtils;
import com.baidu.baidulife.common.util.StatHelper;
import com.baidu.baidulife.common.util.UiUtils;
import com.baidu.baidulife.groupon.GroupDetailResult;
import com.baidu.baidulife.groupon.GrouponDetailFragment2;
import com.baidu.baidulife.groupon.NoPoiSubstoreFragment;
import com.baidu.baidulife.map.BaiduLifeMapActivity;
import com.baidu.baidulife.poi.PoiDetailFragment;
import com.baidu.baidulife.poi.PoiInfo;
import com.baidu.baidulife.poi.SubstoreListFragment;

public final class ShopInfoHolder extends GrouponSectionController implements View.OnClickListener
{
	private TextView shopNameText;
	private RelativeLayout addressLayout;
	private TextView addressText;
	private ImageView nearIcon;
	private TextView distanceText;
	private ImageView merchantArrow;
	private RelativeLayout addressDivider;

	private RelativeLayout mapPhoneLayout;
	private LinearLayout mapLayout;
	private TextView mapText;

	private LinearLayout phoneLayout;
	private TextView phoneIcon;
	private TextView phoneNumberText;
	private ImageView phoneArrow;
	private ImageView mapPhoneDivider;

	private LinearLayout grouponTotalLayout;
	private TextView grouponTotalText;

	private LinearLayout otherStoreBk;
	private LinearLayout otherStoreLayout;
	private TextView otherStoreText;
	private ImageView otherStoreImage;

	private RelativeLayout tpPhoneLayout;
	private TextView tpPhoneText;
	private RelativeLayout tpDivider;

	/**
	 * Seller address split on commas, recomputed in each bindContent and read by onClick to decide
	 * whether to open the no-POI substore list. It is null when the result has no nopoi data.
	 */
	private String[] storeAddresses = null;

	public ShopInfoHolder(GrouponDetailFragment2 fragment, View rootView) 
	{
		super(fragment, rootView);
	}

	@Override
	protected final void initViews() 
	{
		shopNameText = (TextView) findView(R.id.txtShopName);
		addressLayout = (RelativeLayout) findView(R.id.rlAddress);
		addressText = (TextView) findView(R.id.txtAddress);
		nearIcon = (ImageView) findView(R.id.imgNearIcon);
		distanceText = (TextView) findView(R.id.txtDistance);
		merchantArrow = (ImageView) findView(R.id.ivMerchantArrow);
		addressDivider = (RelativeLayout) findView(R.id.rlAddressDivider);

		mapPhoneLayout = (RelativeLayout) findView(R.id.rlMapPhone);
		mapLayout = (LinearLayout) findView(R.id.llMapParent);
		// The map, phone, other-store and third-party phone views get their listener once here.
		// The address row's listener is set or cleared in bindContent, depending on the data
		// shape.
		mapLayout.setOnClickListener(this);
		mapText = (TextView) findView(R.id.txtMap);

		phoneLayout = (LinearLayout) findView(R.id.llPhoneParent);
		phoneLayout.setOnClickListener(this);
		phoneIcon = (TextView) findView(R.id.txtPhoneIcon);
		phoneNumberText = (TextView) findView(R.id.txtNumber);
		phoneArrow = (ImageView) findView(R.id.ivArrow);
		mapPhoneDivider = (ImageView) findView(R.id.vwMapPhoneDividerVertical);

		grouponTotalLayout = (LinearLayout) findView(R.id.llPoigrouponTotal);
		grouponTotalText = (TextView) findView(R.id.txtpoigroupon_total); 
		
		otherStoreBk = (LinearLayout) findView(R.id.llOtherStoreBK);
		otherStoreBk.setOnClickListener(this);
		otherStoreLayout = (LinearLayout) findView(R.id.llOtherStore);
		otherStoreText = (TextView) findView(R.id.txtOtherStore);
		otherStoreImage = (ImageView) findView(R.id.imgOtherStore);
		
		tpPhoneLayout = (RelativeLayout) findView(R.id.rlTPPhone);
		tpPhoneLayout.setOnClickListener(this);
		tpPhoneText = (TextView) findView(R.id.txtTPPhone);
		tpDivider = (RelativeLayout) findView(R.id.rlTPDivider);
	}

	@Override
	final boolean bindContent(GrouponDetailFragment2 fragment, GroupDetailResult result) 
	{
		if (result == null) 
		{
			return false;
		}
		// 团购详情shop显示开关，子商家名字、地址与电话都为空时不显示
		boolean shouldShow1 = true;

		if (result.nopoi != null)
		{
			if (DataUtils.isEmptyOrNull(result.nopoi.groupon_sellername) 
					&& (DataUtils.isEmptyOrNull(result.nopoi.groupon_selleraddress))
					&& DataUtils.isEmptyOrNull(result.nopoi.groupon_sellerphone))
			{
				shouldShow1 = false;
			} 
			else 
			{
				// A nopoi seller has no POI page to open, so the address row is made inert.
				addressLayout.setClickable(false);
				addressLayout.setOnClickListener(null);

				// 小店名字为空则不显示名字一栏
				if (!DataUtils.isEmptyOrNull(result.nopoi.groupon_sellername))
					shopNameText.setText(result.nopoi.groupon_sellername);
				else
					shopNameText.setVisibility(View.GONE);

				// The split decides the address text. With several entries, the first is shown and
				// the other-store text gets the count; a split into three entries shows the first
				// and a count of 3. A single entry is shown as it is, and an empty address hides
				// the text and icon.
				storeAddresses = UiUtils.splitText(result.nopoi.groupon_selleraddress, ",");
				if (!DataUtils.isEmptyOrNull(result.nopoi.groupon_selleraddress)
						&& storeAddresses != null && storeAddresses.length > 1) 
				{
					addressText.setText(storeAddresses[0]);

					String noPOIStoreText = String.format(App.getInstance()
							.getApplicationContext().getResources()
							.getString(R.string.groupon_detial_other_store),
							storeAddresses.length);
					otherStoreText.setText(noPOIStoreText);
				} 
				else if (!DataUtils.isEmptyOrNull(result.nopoi.groupon_selleraddress)
						&& storeAddresses != null && storeAddresses.length == 1) 
				{
					addressText.setText(storeAddresses[0]);
				} 
				else if (DataUtils.isEmptyOrNull(result.nopoi.groupon_selleraddress)) 
				{
					addressText.setVisibility(View.GONE);
					nearIcon.setVisibility(View.GONE);
				}

				if (DataUtils.isEmptyOrNull(result.nopoi.groupon_sellername)
						&& DataUtils.isEmptyOrNull(result.nopoi.groupon_selleraddress)) 
				{ 
					// 商家名字与地址都为空的时候隐藏地址栏
					addressLayout.setVisibility(View.GONE);
					nearIcon.setVisibility(View.GONE);
				}
				
				if (DataUtils.isEmptyOrNull(result.nopoi.groupon_sellerphone)) 
				{ 
					tpPhoneLayout.setVisibility(View.GONE);
				}
				
				// The map and call-seller row only applies to POI data, so it is hidden for a
				// nopoi seller, along with the distance and the address divider.
				mapPhoneLayout.setVisibility(View.GONE);

				distanceText.setVisibility(View.INVISIBLE);
				addressDivider.setVisibility(View.GONE);

				nearIcon
						.setBackgroundResource(R.drawable.groupon_detial_addr);
			}
		}
		else
		{
			// With poi data, the address row opens the POI detail page through onClick.
			addressLayout.setClickable(true);
			addressLayout.setOnClickListener(this);

			// The third-party phone row belongs to nopoi data, so it is hidden for this shape.
			tpPhoneLayout.setVisibility(View.GONE);


			if (result.poi != null) 
			{
				addressLayout.setVisibility(View.VISIBLE);
				addressDivider.setVisibility(View.VISIBLE);
				nearIcon.setVisibility(View.VISIBLE);

				// An empty name or address is shown as a single space, and either one being empty
				// then hides the whole address row below.
				if (result.poi.poiname != null
						&& !result.poi.poiname.equals(""))
					shopNameText.setText(result.poi.poiname);
				else
					shopNameText.setText(" ");

				if (result.poi.addr != null && !result.poi.addr.equals(""))
					addressText.setText(result.poi.addr);
				else
					addressText.setText(" ");

				if(!DataUtils.isEmptyOrNull(result.poi.distance))
				{
					distanceText.setText(result.poi.distance);
				}else
				{
					distanceText.setVisibility(View.GONE);
				}

				if (result.poi.poiname == null || result.poi.poiname.equals("")
						|| result.poi.addr == null || result.poi.addr.equals("")) 
				{ 
					// 商家名字或地址为空的时候隐藏地址栏
					addressLayout.setVisibility(View.GONE);
					addressDivider.setVisibility(View.GONE);
					nearIcon.setVisibility(View.GONE);
				}

				// -255.0 表示无效坐标
				if (result.poi.lat == -255.0
						|| result.poi.lng == -255.0) 
				{
					mapText.setText(App.getInstance().getApplicationContext().getResources().getString(R.string.no_map_info));
					// Disabling the row stops taps from reaching onClick while the coordinates are
					// invalid.
					mapLayout.setEnabled(false);
				}
				else
				{
					mapText.setText(R.string.find_map);
					mapLayout.setEnabled(true);
				}

				// The row shows a call prompt rather than the number; onClick reads the number
				// from the poi.
				if (result.poi.phone == null || result.poi.phone.equals("")) 
				{
					phoneNumberText.setText(App.getInstance().getApplicationContext()
							.getResources().getString(R.string.no_tel_info));
					phoneLayout.setEnabled(false);
				}
				else
				{
					phoneNumberText.setText(App.getInstance().getApplicationContext()
							.getResources().getString(R.string.call_seller));
					phoneLayout.setEnabled(true);
				}
			} 
			else 
			{
				// With neither poi nor nopoi data, the address, map and phone rows are hidden or
				// disabled, but the method still returns true.
				addressLayout.setVisibility(View.GONE);
				addressDivider.setVisibility(View.GONE);
				nearIcon.setVisibility(View.GONE);

				mapText.setText(App.getInstance().getApplicationContext()
						.getResources().getString(R.string.no_map_info));
				mapLayout.setEnabled(false);

				phoneNumberText.setText(App.getInstance().getApplicationContext()
						.getResources().getString(R.string.no_tel_info));
				phoneLayout.setEnabled(false);
			}
		}

		// The empty-nopoi case returns here, its views left untouched by the branch above.
		if (!shouldShow1) 
		{
			return false;
		}

		// For nopoi data, the third-party phone row follows whether a phone exists, and the
		// address row is disabled with its arrow hidden. The other-store background hidden here is
		// recomputed further down.
		if (result != null && result.nopoi != null)
		{
			tpPhoneLayout.setVisibility(DataUtils.isEmptyOrNull(result.nopoi.groupon_sellerphone)
					? View.GONE : View.VISIBLE);
			tpDivider.setVisibility(View.VISIBLE);

			otherStoreBk.setVisibility(View.GONE);

			addressLayout.setEnabled(false);
			merchantArrow.setVisibility(View.INVISIBLE);
		}
		else
		{
			tpPhoneLayout.setVisibility(View.GONE);
			tpDivider.setVisibility(View.GONE);
		}

		boolean show_total = false;
		// The total row shows only for a positive count, which is formatted into the
		// poi_groupon_total string.
		if (result != null && result.poi != null && result.poi.poigroupon_total > 0) 
		{
			grouponTotalText.setText(App.getInstance().getResources().getString(
					R.string.poi_groupon_total, result.poi.poigroupon_total));
			show_total = true;
		}

		if(show_total)
		{
			grouponTotalLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			grouponTotalLayout.setVisibility(View.GONE);
		}

		boolean shouldShowOtherStore = false; 
		if (result != null) 
		{
			if(result.nopoi != null)
			{
				// Re-split here so the value onClick sees matches this bind, including null when
				// there is no nopoi data.
				storeAddresses = UiUtils.splitText(result.nopoi.groupon_selleraddress, ",");
			}
			else
			{
				storeAddresses = null;
			}
			
			// The row shows when the groupon spans more than one POI or the seller address splits
			// into several stores, for example manypoiids 3, or an address that splits into 2
			// parts.
			shouldShowOtherStore = result.manypoiids > 1
					|| (storeAddresses != null && storeAddresses.length > 1);
		}

		if(shouldShowOtherStore)
		{
			otherStoreBk.setVisibility(View.VISIBLE);
			otherStoreLayout.setVisibility(View.VISIBLE);
			otherStoreText.setVisibility(View.VISIBLE);
			otherStoreImage.setVisibility(View.VISIBLE);
			// The count comes from the split addresses for nopoi data and from manypoiids
			// otherwise.
			int storeCount = result.nopoi != null ? storeAddresses.length : result.manypoiids;
			String text = App.getInstance().getResources().getString(R.string.groupon_detial_other_store, storeCount);
			otherStoreText.setText(text);
		}
		else
		{
			otherStoreBk.setVisibility(View.GONE);
			otherStoreLayout.setVisibility(View.GONE);
			otherStoreText.setVisibility(View.GONE);
			otherStoreImage.setVisibility(View.GONE);
		}


		// A manypoiids above 1 overwrites the text set above, so the POI count takes priority,
		// matching the order onClick uses.
		if (result.manypoiids > 1) 
		{
			String noPOIStoreText = String.format(App.getInstance().getApplicationContext()
							.getResources()
							.getString(R.string.groupon_detial_other_store),
							result.manypoiids);
			otherStoreText.setText(noPOIStoreText);
		} 

		return true;
	}

	@Override
	public final void onClick(View v) 
	{
		// A click while either the owner or the data is null does nothing.
		GrouponDetailFragment2 owner = (GrouponDetailFragment2) getOwner();
		GroupDetailResult result = (GroupDetailResult) getData();
		if (owner == null || result == null) 
		{
			return;
		}
		
		// Sends a seller statistics event with the refer info and source and saves the scroll
		// position. It then opens the POI detail fragment in frame_root, passing the poi id when
		// present and the refer source.
		if (v == addressLayout) 
		{
			PoiInfo poi = result.poi;
			Context context = App.getInstance().getApplicationContext();
			StatHelper.sendStat(context.getResources().getString(R.string.stat_id_Tuangou_detail_seller), 
					context.getResources().getString(R.string.stat_category_tuangou_detail),
					context.getResources().getString(R.string.stat_ext_Tuangou_detail_seller),
					StatHelper.buildStatParams(referInfo, 
							referSource));
			
			owner.saveScrollPosition();
			PoiDetailFragment detail = new PoiDetailFragment();
			Bundle args = new Bundle();
			if (poi != null && poi.poiid != null) 
			{
				args.putSerializable("poiid", poi.poiid);
			}
			args.putSerializable(ParamKeys.sourceKey, referSource);
			detail.setArguments(args);
			owner.replaceFragment(detail, R.id.frame_root, true, null);
		}
		
		if (v == mapLayout) 
		{
			owner.saveScrollPosition();
			Intent intent = new Intent(App.getInstance(), BaiduLifeMapActivity.class);
			Bundle extras = new Bundle();
			// The map gets the poi coordinates when a poi exists and the brand tag as its title.
			// With invalid coordinates, the row was disabled in bindContent.
			if (result.poi != null) 
			{
				extras.putDouble("LATITUDE", result.poi.lat);
				extras.putDouble("LONGITUDE", result.poi.lng);
			}
			extras.putString("TITLE", result.tuan.groupon_brandtag);
			intent.putExtras(extras);
			owner.startActivity(intent);
		}
		
		// Dials the poi's phone; bindContent disables the phone row when that phone is empty.
		if (v == phoneLayout || v == phoneIcon || v == phoneNumberText || v == phoneArrow) 
		{
			PoiInfo poi = result.poi;
			UiUtils.dialPhone(owner.getActivity(), poi.phone);
		}
		
		if (v == tpPhoneLayout 
				&& result != null 
				&& result.nopoi != null
				&& !DataUtils.isEmptyOrNull(result.nopoi.groupon_sellerphone))
		{
			UiUtils.dialPhone(owner.getActivity(), result.nopoi.groupon_sellerphone);
		}

		// Opens the substore list by groupon id when the groupon has several POIs. Otherwise it
		// opens the no-POI substore list with the split addresses, provided there are several.
		if ((v == otherStoreBk || v == otherStoreLayout || v == otherStoreText
				|| v == otherStoreImage) 
				&& result != null && result.tuan != null) 
		{
			owner.saveScrollPosition();
			if (result.manypoiids > 1) 
			{
				SubstoreListFragment fragment = new SubstoreListFragment();
				Bundle bundle = new Bundle();
				bundle.putString("GROUPON_ID", result.tuan.groupon_id);
				fragment.setArguments(bundle);
				owner.replaceFragment(fragment, R.id.frame_root, true, null);
			} 
			else if (storeAddresses != null && storeAddresses.length > 1) 
			{
				NoPoiSubstoreFragment fragment = new NoPoiSubstoreFragment();
				Bundle bundle = new Bundle();
				bundle.putStringArray("noPOI_substore_array", storeAddresses);
				fragment.setArguments(bundle);
				owner.replaceFragment(fragment, R.id.frame_root, true, null);
			}
		}
	}
}
