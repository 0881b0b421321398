/*
 * Kinds of recommendation lists, each pairing a statistics id string resource with a statistics
 * extension string resource used for reporting.
 */
package com.baidu.baidulife.groupon.detail;

import com.baidu.baidulife.R;

enum RecommType {
		HOT(R.string.stat_id_Tuangou_detail_hot_recomm,
				R.string.stat_ext_Tuangou_detail_hot_recomm),
		OTHER(R.string.stat_id_Tuangou_detail_other_recomm,
				R.string.stat_ext_Tuangou_detail_other_recomm),
		REL(R.string.stat_id_Tuangou_detail_rel_recomm,
				R.string.stat_ext_Tuangou_detail_rel_recomm);

		final int statId;
		final int statName;

		RecommType(int statId, int statName) {
			this.statId = statId;
			this.statName = statName;
		}
	}
