/*
 * Plain holder for a project's name and type, both null until set; PytPrjInfoAdapter reads them to
 * fill each list row.
 */
package pyt.phone.pytmobileoffice;

public class PytPrjInfo {
	private String ProjectName;				//项目名称
	private String ProjectType;				//项目类型

	public String getProjectName() {
		return ProjectName;
	}

	public void setProjectName(String projectName) {
		ProjectName = projectName;
	}

	public String getProjectType() {
		return ProjectType;
	}

	public void setProjectType(String projectType) {
		ProjectType = projectType;
	}
}
