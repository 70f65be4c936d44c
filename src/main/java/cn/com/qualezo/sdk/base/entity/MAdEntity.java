/*
 * Serializable holder for a list of MAdPod objects, exposed through a plain getter and setter; the
 * list is null until set.
 */
package cn.com.qualezo.sdk.base.entity;

import java.io.Serializable;
import java.util.List;

public class MAdEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	private List<MAdPod> mAdPodList;

	public List<MAdPod> getmAdPodList() {
		return this.mAdPodList;
	}

	public void setmAdPodList(List<MAdPod> mAdPodList) {
		this.mAdPodList = mAdPodList;
	}
}
