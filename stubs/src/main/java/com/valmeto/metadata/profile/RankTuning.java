/* Stand-in for the profiling platform (not the real SDK): how many top/bottom ranks to keep. */
package com.valmeto.metadata.profile;

import com.valmeto.imf.icore.IClass;

public class RankTuning extends ProfileTuning {

	public static final IClass ICLASS = new IClass(RankTuning.class, RankTuning::new);

	private int rankCount;

	public void setRankCount(int rankCount) {
		this.rankCount = rankCount;
	}
}
