package dino.JianZhi.comp;

import dino.JianZhi.student.UserBankUpdate;

/**
 * The company's bank card during a withdrawal (CompGetCash, CompBankDetail): the same form as
 * UserBankUpdate, going back to CompBankDetail with the amount.
 */
public class CompBankUpdate extends UserBankUpdate {

	@Override
	protected Class<?> getDetailClass() {
		return CompBankDetail.class;
	}
}
