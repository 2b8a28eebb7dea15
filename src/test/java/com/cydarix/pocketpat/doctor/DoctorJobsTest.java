/*
 * Tests the doctor list, a doctor's home page and the doctor's evaluations, starting from the main
 * screen's Find tab under Robolectric. openFirstDoctor pages the search list, checks the first
 * doctor's order count and satisfaction against the test server's data, and opens that doctor. The
 * two tests then check the home page counts and clouds, and the evaluation list with its paging
 * and detail. DOCTOR and the seeded evaluations come from the base class setup.
 */
package com.cydarix.pocketpat.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.cydarix.pocketdoc.enums.ServiceType;
import com.cydarix.pocketdoc.model.DoctorIntroductionInfo;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.clinic.ClinicTestBase;
import com.cydarix.pocketpat.clinic.activity.UserReservationActivity;
import com.cydarix.pocketpat.cloud.activity.UserEvaluationActivity;
import com.cydarix.pocketpat.common.widget.PullToRefreshBase;
import com.cydarix.pocketpat.common.widget.PullToRefreshListView;
import com.cydarix.pocketpat.doctor.activity.DoctorMainActivity;
import com.cydarix.pocketpat.doctor.activity.DoctorSearchActivity;
import com.cydarix.pocketpat.doctor.fragment.DoctorEvaluationFragment;
import com.cydarix.pocketpat.doctor.fragment.DoctorsFragment;
import com.cydarix.pocketpat.main.MainActivity;
import com.cydarix.pocketpat.model.EvaluationModel;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * 医生列表、医生主页、医生评价：从主界面经真实界面访问服务端替身
 */
public class DoctorJobsTest extends ClinicTestBase {

	private DoctorMainActivity openFirstDoctor() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.mFindTxt).performClick();
		tapRow(main, "有医");
		DoctorSearchActivity search = follow(main, DoctorSearchActivity.class);
		ListView list = ((PullToRefreshListView) search.findViewById(R.id.listview_fragment_doctors)).getRefreshableView();
		// The first page holds five doctors. A pull-up refresh on the fragment loads the remaining
		// two, for seven in all.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
		// 上拉加载第二页（共7位医生，每页5位）
		DoctorsFragment f = (DoctorsFragment) search.getSupportFragmentManager().findFragmentById(R.id.mCommonFragmentLiL);
		f.onRefresh(PullToRefreshBase.MODE_PULL_UP_TO_REFRESH);
		waitFor(() -> list.getAdapter().getCount() == 7);
		DoctorIntroductionInfo first = (DoctorIntroductionInfo) list.getAdapter().getItem(0);
		assertEquals(DOCTOR, first.getDoctorIntroduction().getUserID().longValue());
		// The total count shown for the doctor equals the number of doctor orders in the store, so
		// an order added before opening raises it.
		assertEquals(server.store.doctorOrders.size(), first.getTotalCount().intValue());
		// Satisfaction is 4 of 6 evaluations, 0.6667, compared with a tolerance of 1e-9.
		assertEquals(4 / 6.0, first.getSatisfaction(), 1e-9);
		list.performItemClick(list.getChildAt(0), 0, 0);
		return follow(search, DoctorMainActivity.class);
	}

	@Test
	public void doctorListPagesAndProfileShowsCountsAndClouds() {
		// 该医生已有一单：订单数由替身从订单现算
		server.store.newDoctorOrder(1, DOCTOR, ServiceType.Clinic, 50.0, Arrays.asList(new Date()));
		DoctorMainActivity doctor = openFirstDoctor();
		assertEquals("王明", ((TextView) doctor.findViewById(R.id.mDoctorMainNameTxt)).getText().toString());
		// 4 / 6 = 0.6667 is shown to one decimal as 66.7 percent.
		assertEquals("(66.7%)", ((TextView) doctor.findViewById(R.id.mDoctorMainEvaludationLevelTxt)).getText().toString());
		TextView sum = doctor.findViewById(R.id.mDoctorMainEvaluationSumTxt);
		waitFor(() -> sum.getText().toString().equals("共有6条用户评价"));
		android.widget.GridView clouds = doctor.findViewById(R.id.mDoctorMainCloudMyGrV);
		// The cloud grid fills in after the page opens, so it is waited on until it holds the
		// doctor's single cloud.
		waitFor(() -> clouds.getAdapter() != null && clouds.getAdapter().getCount() == 1);
		doctor.findViewById(R.id.mDoctorMainMenuClinicTxt).performClick();
		assertNotNull(follow(doctor, UserReservationActivity.class));
	}

	@Test
	public void evaluationsShowDoctorHeaderPagesAndDetail() {
		DoctorMainActivity doctor = openFirstDoctor();
		TextView sum = doctor.findViewById(R.id.mDoctorMainEvaluationSumTxt);
		// Waits for the evaluation total to fill in before opening the full evaluation list.
		waitFor(() -> sum.getText().length() > 0);
		doctor.findViewById(R.id.mDoctorMainMoreEvaluationReL).performClick();
		UserEvaluationActivity ev = follow(doctor, UserEvaluationActivity.class);
		assertEquals("王明", ((TextView) ev.findViewById(R.id.mUserEvaluationNameTxt)).getText().toString());
		assertEquals("6条用户评价", ((TextView) ev.findViewById(R.id.mUserEvaluationNumTxt)).getText().toString());
		assertEquals("满意度66.7%", ((TextView) ev.findViewById(R.id.mUserEvaluationDegreeTxt)).getText().toString());
		ListView list = ((PullToRefreshListView) ev.findViewById(R.id.mUserEvaluationPullToRefreshListView)).getRefreshableView();
		// Six evaluations load as five on the first page. A pull-up refresh on the evaluation
		// fragment brings the sixth.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
		((DoctorEvaluationFragment) ev.getSupportFragmentManager().findFragmentById(R.id.mCommonFragmentLiL))
				.onRefresh(PullToRefreshBase.MODE_PULL_UP_TO_REFRESH);
		waitFor(() -> list.getAdapter().getCount() == 6);
		// Clicking row 0 loads its score details into the item itself, so paras stays null until
		// that load completes and then holds three entries.
		list.performItemClick(list.getChildAt(0), 0, 0);
		EvaluationModel row = (EvaluationModel) list.getAdapter().getItem(0);
		waitFor(() -> row.getParas() != null);
		assertEquals(Integer.valueOf(5), row.getParas().get("服务水平:"));
		assertEquals(3, row.getParas().size());
	}
}
