/*
 * Contract for the hospital home screen. It covers the progress dialog, the data for the hot
 * topic, thanks mail, good rate, lessons and special sale sections, click listeners for refresh
 * and "more" actions, and setting modules from config entries or from defaults.
 */
package me.garsavio.GarsavioDoctor.hospital.views;

import android.view.View;

import java.util.List;

import me.garsavio.GarsavioDoctor.hospital.models.infos.GoodRateInfo;
import me.garsavio.GarsavioDoctor.hospital.models.infos.HospitalMainInfo;
import me.garsavio.GarsavioDoctor.hospital.models.infos.SpecialSaleInfo;
import me.garsavio.GarsavioDoctor.hospital.models.infos.ThanksMailInfo;

public interface HospitalView extends BaseHospitalView {

    void showDialog(String message);

    void dismissDialog();

    /**
     * The list types here match the updateFragment parameters of HospitalDoctorTopicFragment,
     * HospitalThanksMailFragment and HospitalGoodRateFragment respectively.
     */
    void showHotTopic(List<HospitalMainInfo.DataEntity.DoctorTopicEntity> list);

    void refreshThanksMail(View.OnClickListener listener);

    void showThanksMail(List<ThanksMailInfo.DataEntity> dataEntityList);

    void refreshGoodRate(View.OnClickListener listener);

    void showGoodRate(List<GoodRateInfo.DataEntity> dataEntityList);

    void setModulesInfo(List<HospitalMainInfo.DataEntity.UiConfigEntity.OnlineHospitalHomeEntity> entityList);

    /**
     * Counterpart of setModulesInfo, used when no entry list is applied.
     */
    void setModulesDefault();

    void moreHotTopic(View.OnClickListener listener);

    void moreLessons(View.OnClickListener listener);

    void setLessons(HospitalMainInfo.DataEntity.FamousDocNewsEntity lessonsEntity);

    void showSpecialSale(SpecialSaleInfo.DataEntity dataEntity);
}
