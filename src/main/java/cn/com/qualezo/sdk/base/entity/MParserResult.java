package cn.com.qualezo.sdk.base.entity;

import java.io.Serializable;

/**
 * A parsed API ad reply: the status, the error code of a failure, and the ads of a success.
 */
public class MParserResult implements Serializable {
	private static final long serialVersionUID = 1L;
	private String status;
	private String errorCode;
	private MAdEntity mAdEntity;

	public String getStatus() {
		return this.status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getErrorCode() {
		return this.errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public MAdEntity getmAdEntity() {
		return this.mAdEntity;
	}

	public void setmAdEntity(MAdEntity mAdEntity) {
		this.mAdEntity = mAdEntity;
	}


}
