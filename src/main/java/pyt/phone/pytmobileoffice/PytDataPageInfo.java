/*
 * Plain holder for a page number and a data item count, with a getter and setter for each and no
 * checks on the values.
 */
package pyt.phone.pytmobileoffice;

//DataPageInfo：数据和页码信息（表示返回的数据和页码信息）
//   DataCount:页面上显示的数据条数
//  PageCount:当前显示的页码
public class PytDataPageInfo {
	private int PageCount;			//页码
	private int DataCount;			//数据条数

	public int getPageCount() {
		return PageCount;
	}

	public void setPageCount(int pageCount) {
		PageCount = pageCount;
	}

	public int getDataCount() {
		return DataCount;
	}

	public void setDataCount(int dataCount) {
		DataCount = dataCount;
	}
}
