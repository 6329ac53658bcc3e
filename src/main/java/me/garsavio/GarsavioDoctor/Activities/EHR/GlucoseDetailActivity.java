/*
 * Shows health records of type 6 on the shared detail screen.
 */
package me.garsavio.GarsavioDoctor.Activities.EHR;

/**
 * 健康记录的血糖。
 */
public class GlucoseDetailActivity extends HealthRecordDetailActivity {
    @Override
    public int getEHRTypeID() {
        return 6;
    }
}
