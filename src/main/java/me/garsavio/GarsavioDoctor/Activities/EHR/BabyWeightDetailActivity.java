/*
 * Reuses the weight detail screen, but reports record type 8 instead.
 */
package me.garsavio.GarsavioDoctor.Activities.EHR;

/**
 * 健康记录的宝宝体重；
基本功能，同“体重”
 */
public class BabyWeightDetailActivity extends WeightDetailActivity {
	@Override
	public int getEHRTypeID() {
		return 8;
	}
}
