/*
 * Holds a question, its answer text, a color code and a flag for showing the full answer, plus the
 * click id and clickable flag kept by BaseDescripter. QuestionRowView renders it. A colortype from
 * 0 to 3 picks the answer color, and isShowMore false clips the answer to one line.
 */
package com.cydarix.pocketpat.common.widget.linearlayout;

public class QuestionDescripter extends BaseDescripter {

	// 问题
	private String mLeftTextView;

	/**
	 * QuestionRowView reads this code. Values outside 0 to 3 leave the answer color unchanged.
	 */
	private int colortype;

	/**
	 * Answer text, shown under the question.
	 */
	private String mBottomTextView;

	private boolean isShowMore;

	/**
	 * 
	 * @param mLeftTextView
	 *            问题
	 * @param mBottomTextView
	 *            问题解答
	 * @param isClickable
	 *            是否可点
	 * @param id
	 *            点击编号
	 * @param colortype
	 *            颜色类型
	 */
	public QuestionDescripter(String mLeftTextView, String mBottomTextView,
			boolean isClickable, int id, int colortype) {
		super(isClickable, id);
		this.mLeftTextView = mLeftTextView;
		this.mBottomTextView = mBottomTextView;
		this.colortype = colortype;
		setShowMore(false);
	}
	
	/**
	 * Lets the caller ask for the whole answer to be shown instead of one clipped line.
	 */
	public QuestionDescripter(String mLeftTextView, String mBottomTextView,
			boolean isClickable, int id, int colortype,
			boolean isShowMore) {
		super(isClickable, id);
		this.mLeftTextView = mLeftTextView;
		this.mBottomTextView = mBottomTextView;
		this.colortype = colortype;
		setShowMore(isShowMore);
	}

	public String getmLeftTextView() {
		return mLeftTextView;
	}

	public void setmLeftTextView(String mLeftTextView) {
		this.mLeftTextView = mLeftTextView;
	}

	public int getColortype() {
		return colortype;
	}

	public void setColortype(int colortype) {
		this.colortype = colortype;
	}

	public String getmBottomTextView() {
		return mBottomTextView;
	}

	public void setmBottomTextView(String mBottomTextView) {
		this.mBottomTextView = mBottomTextView;
	}

	public boolean isShowMore() {
		return isShowMore;
	}

	public void setShowMore(boolean isShowMore) {
		this.isShowMore = isShowMore;
	}
}
