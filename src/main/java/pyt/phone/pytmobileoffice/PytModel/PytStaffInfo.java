/*
 * Holds one staff member's profile as strings that are set and read through plain accessors. The
 * one derived value is getSex, which joins the specialty, education level and title fields.
 * Changing any of those three fields through its setter therefore changes the getSex result. The
 * Sex field written by setSex is not read by any getter in this class.
 */
package pyt.phone.pytmobileoffice.PytModel;

//用户信息实体
public class PytStaffInfo {

    private String StaffCode;

    public String getStaffCode() {
        return StaffCode;
    }

    public void setStaffCode(String staffCode) {
        this.StaffCode = staffCode;
    }

    private String StaffName;

    public String getStaffName() {
        return StaffName;
    }

    public void setStaffName(String name) {
        this.StaffName = name;
    }

    /**
     * Read by getSex as the first part of its combined text.
     */
    private String LearnSpeciality;

    public String getLearnSpeciality() {
        return LearnSpeciality;
    }

    public void setLearnSpeciality(String learnSpeciality) {
        this.LearnSpeciality = learnSpeciality;
    }

    /**
     * Read by getSex as the second part of its combined text, stored without conversion.
     */
    private String EduLevelNum;

    public String getEduLevelNum() {
        return EduLevelNum;
    }

    public void setEduLevelNum(String eduLevelNum) {
        this.EduLevelNum = eduLevelNum;
    }

    private String DepartName;

    public String getDepartName() {
        return DepartName;
    }

    public void setDepartName(String departName) {
        this.DepartName = departName;
    }

    private String FinishSchool;

    public String getFinishSchool() {
        return FinishSchool;
    }

    public void setFinishSchool(String finishSchool) {
        this.FinishSchool = finishSchool;
    }

    private String NativePlace;

    public String getNativePlace() {
        return NativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.NativePlace = nativePlace;
    }

    private String WorkState;

    public String getWorkState() {
        return WorkState;
    }

    public void setWorkState(String workState) {
        this.WorkState = workState;
    }

    private String Insurance;

    public String getInsurance() {
        return Insurance;
    }

    public void setInsurance(String insurance) {
        this.Insurance = insurance;
    }

    private String TechLevelNum;

    public String getTechLevelNum() {
        return TechLevelNum;
    }

    public void setTechLevelNum(String techLevelNum) {
        this.TechLevelNum = techLevelNum;
    }

    /**
     * Read by getSex as the third and last part of its combined text.
     */
    private String TechTitle;

    public String getTechTitle() {
        return TechTitle;
    }

    public void setTechTitle(String techTitle) {
        this.TechTitle = techTitle;
    }

    private String ClanNum;

    public String getClanNum() {
        return ClanNum;
    }

    public void setClanNum(String clanNum) {
        this.ClanNum = clanNum;
    }

    //返回的不是性别，而是“所学专业,学历,职称”的组合文本
    public String getSex() {
        // With specialty "土木", level "本科" and title "工程师" this returns "土木,本科,工程师". Any unset part
        // appears as "null" in its slot, because string concatenation renders null that way.
        return LearnSpeciality+","+EduLevelNum+","+TechTitle;
    }

    /**
     * Stores into Sex only; the value set here does not change what getSex returns.
     */
    public void setSex(String sex) {
        this.Sex = sex;
    }
    private String Sex;


    /**
     * Kept apart from LearnSpeciality, and getSex does not read it.
     */
    private String SpecialityName;

    public String getSpecialityName() {
        return SpecialityName;
    }

    public void setSpecialityName(String specialityName) {
        this.SpecialityName = specialityName;
    }


}
