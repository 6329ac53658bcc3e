/*
 * JSON request body for creating an EHR profile: age, sex, height, weight and health targets.
 */
package me.garsavio.GarsavioDoctor.Data40.EHR;

import java.util.List;

import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.g7json.JSONableObject;

public class CreateEHRProfileRequest extends JSONableObject {
    @JSONDict(key = "height")
    public float height;
    public static final String KEY_AGE = "age";
    public static final String KEY_WEIGHT = "weight";
    /**
     * Weight is serialized as a string, unlike height, which is a float.
     */
    @JSONDict(key = "weight")
    public String weight;
    @JSONDict(key = "age")
    public int age;
    /**
     * The gender text goes out under the "sex" key.
     */
    @JSONDict(key = "sex")
    public String gender;
    @JSONDict(key = "health_targets")
    public List<HealthTarget> healthTargets;
    public static final String KEY_TARGETS = "health_targets";
    public static final String KEY_GENDER = "sex";
    public static final String KEY_HEIGHT = "height";

    public CreateEHRProfileRequest() {
        super();
    }
}
