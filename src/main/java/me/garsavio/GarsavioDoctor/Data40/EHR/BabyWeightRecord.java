/*
 * Weight record for babies with EHR type ID 8; both constructors reset weight to zero.
 */
package me.garsavio.GarsavioDoctor.Data40.EHR;

public class BabyWeightRecord extends WeightRecord {
    public BabyWeightRecord() {
        super();
        this.weight = 0f;
    }

    public BabyWeightRecord(int memberId, long dateTimeMills) {
        super(memberId, dateTimeMills);
        this.weight = 0f;
    }

    public int getEHRTypeID() {
        return 8;
    }
}
