/*
 * Base class for the lab-test entry screens. It holds the shared age and sex inputs, a factory
 * from test code to screen, and getReportContent, which assembles a LabReport. getReportContent
 * sets the name, builds the patient profile, lets the subclass append items through
 * collectReportData, and then runs the subclass's interpreter if it has one. getComplication
 * reports an empty age or unchosen sex, but getReportContent does not check these itself.
 */
package me.garsavio.knowledge.laboratory.tests;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioGroup;

import me.garsavio.G7Annotation.Fragment.G7Fragment;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.knowledge.data.lab.Disease;
import me.garsavio.knowledge.data.lab.LabInterpreter;
import me.garsavio.knowledge.data.lab.LabReport;
import me.garsavio.knowledge.data.lab.PatientProfile;

/**
 * Interactive Fragment Superclass
 *
 */
@SuppressWarnings({"SpellCheckingInspection"})
public abstract class LaboratoryFragment extends G7Fragment {

    public static final String[] LABORATORY_COMPARISON = {"<", "=", ">"};

    // These are the unit choices for BloodRtFragment's LY spinner, and their order decides which
    // unit the spinner shows first.
    public static final String[] LABORATORY_UNIT = {"10^9L", "%"};

    @ViewBinding(idStr = "laboratory_et_age")
    protected EditText mETAge;

    @ViewBinding(idStr = "laboratory_rg_sex")
    protected RadioGroup mRGSex;

    /**
     * @param code fragment 类型
     * @return 返回 LaboratoryFragment 子类
     */
    public static LaboratoryFragment newInstance(int code) {
        // Each code matches the getType value of the class it builds; any other code returns null,
        // so callers must check the result.
        switch (code) {
        case 0: // 血常规
            return new BloodRtFragment();
        case 1: // 尿常规
            return new UrineRtFragment();
        case 2: // 便常规
            return new StoolRtFragment();
        case 3: // 乙肝五项
            return new HepatitisFragment();
        case 4: // 肝功能
            return new LiverFragment();
        case 5: // 肾功能
            return new KidneyFragment();
        default:
            return null;
        }
    }

    public abstract LabInterpreter getModel();

    /**
     * 将 fragment 内的控件数据转换为结果，并收集起来
     *
     * @param results 临时的 LabReport 对象
     */
    public abstract LabReport collectReportData(LabReport results);

    /**
     * 清除 fragment 内的控件数据
     */
    public abstract void clear();

    /**
     * @return 返回化验单名字
     */
    public abstract String getName();

    /**
     * @return 化验单类型
     */
    public abstract int getType();

    /**
     * 获取用户资料，包含年龄和性别
     * 获取用户输入的值
     *
     * @return 返回 PatientProfile 对象
     */
    private PatientProfile getUserProfile() {
        // If either view is absent, the result is a null profile rather than a partial one.
        if (mETAge == null || mRGSex == null) {
            return null;
        }
        PatientProfile profile = new PatientProfile();
        profile.age = this.mETAge.getText().toString();
        // An unchecked sex group does not match the first button, so it is stored as 0.
        profile.sex = this.isMan() ? 1 : 0;
        return profile;
    }

    /**
     * 校验提交数据，目前只校验了 age 和 gender
     *
     * @return 返回错误信息
     */
    public String getComplication() {
        if (mETAge != null) {
            String age = this.mETAge.getText().toString();
            if (TextUtils.isEmpty(age)) {
                return "请填写年龄";
            }
        }
        if (mRGSex != null) {
            int sex = this.mRGSex.getCheckedRadioButtonId();
            // -1 is the value RadioGroup returns when nothing is selected.
            if (sex == -1) {
                return "请选择性别";
            }
        }
        return null;
    }

    /**
     * 获取年龄
     */
    protected int getAge() {
        // Throws NumberFormatException for empty or non-integer text; getComplication checks only
        // that the text is not empty.
        return Integer.parseInt(this.mETAge.getText().toString());
    }

    /**
     * 判断是否为男性
     *
     * @return 返回是否为男性
     */
    protected boolean isMan() {
        return this.isFirstButtonChecked(this.mRGSex);
    }

    public LabReport getReportContent() {
        LabReport result = new LabReport();
        result.name = this.getName();
        result.profile = this.getUserProfile();
        result = this.collectReportData(result);
        // getModel is called once for the check and again for the call, and the subclasses shown
        // build a new interpreter each time.
        if (this.getModel() != null) {
            result = this.getModel().interprete(result);
        }
        // When interpretation found nothing, a single disease is added carrying the all-normal
        // message and code -2; diseases must not be null here.
        if (result.diseases.size() == 0) {
            Disease disease = new Disease("您的化验单各项指数均正常！", "-2");
            result.diseases.add(disease);
        }
        return result;
    }

    /**
     * @param group 指定的 radio group
     * @return 返回阳性/阴性
     */
    protected String getPanss(RadioGroup group) {
        // Any state other than a checked second button, including no selection, gives 阴性.
        return isSecondButtonChecked(group) ? "阳性" : "阴性";
    }

    /**
     * 判断指定的 radio group 第一项是否被选
     *
     * @param group 指定的 {@link android.widget.RadioGroup}
     * @return 返回是否选中
     */
    protected boolean isFirstButtonChecked(RadioGroup group) {
        // The group needs at least one child; with no selection the checked id is -1 and the
        // result is false.
        return group.getCheckedRadioButtonId() == group.getChildAt(0).getId();
    }

    /**
     * 判断指定的 radio group 第二项是否被选
     *
     * @param group 指定的 {@link android.widget.RadioGroup}
     * @return 返回是否选中
     */
    protected boolean isSecondButtonChecked(RadioGroup group) {
        // The group needs a second child, otherwise getChildAt returns null and getId throws
        // NullPointerException.
        return group.getCheckedRadioButtonId() == group.getChildAt(1).getId();
    }
}
