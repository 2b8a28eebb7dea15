/*
 * Holds three display strings for a person row, plus the click id and clickable flag passed up to
 * BaseDescripter. PersonRowView reads the strings through the getters.
 */
package com.cydarix.pocketpat.common.widget.linearlayout;

public class PersonDescripter extends BaseDescripter{

	private String mPersonDate,mBookingNumber,mNoReservationNumber;

	/**
	 * The id comes first here, but it is handed to the superclass after isClickable, to match
	 * BaseDescripter's parameter order.
	 */
	public PersonDescripter(int id, String mPersonDate, String mBookingNumber,
			String mNoReservationNumber, boolean isClickable) {
		super(isClickable,id);
		this.mPersonDate = mPersonDate;
		this.mBookingNumber = mBookingNumber;
		this.mNoReservationNumber = mNoReservationNumber;
	}


	public String getmPersonDate() {
		return mPersonDate;
	}


	public void setmPersonDate(String mPersonDate) {
		this.mPersonDate = mPersonDate;
	}


	public String getmBookingNumber() {
		return mBookingNumber;
	}


	public void setmBookingNumber(String mBookingNumber) {
		this.mBookingNumber = mBookingNumber;
	}


	public String getmNoReservationNumber() {
		return mNoReservationNumber;
	}


	public void setmNoReservationNumber(String mNoReservationNumber) {
		this.mNoReservationNumber = mNoReservationNumber;
	}
	
	
}
