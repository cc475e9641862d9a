package dino.EasyPay.UI.Activity;

import dino.model.constant.ConstantUrl;

/**
 * The employer agreement, opened from the company registration screen (Regist); the same page
 * as UserProtocol with the employer's address.
 */
public class EmployerProtocol extends UserProtocol {

	@Override
	protected String getProtocolTitle() {
		return "雇主协议";
	}

	@Override
	protected String getProtocolUrl() {
		return ConstantUrl.getInstance().protocol_comp_url;
	}
}
