/*
 * Exercises the cloud browsing screens under Robolectric, from the home cloud icons through a
 * cloud's team screen, a doctor opened read-only, and the doctor introduction screen. Each test
 * builds a real activity, waits for data loaded from the test server, and checks the views against
 * the seeded clouds and doctors. The tests use the CLOUD and OWNER ids from CloudTestBase. When a
 * tap starts another screen, follow() takes the started activity from the current one.
 */
package com.cydarix.pocketpat.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.cydarix.pocketdoc.model.DoctorIntroduction;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.clinic.activity.UserReservationActivity;
import com.cydarix.pocketpat.cloud.activity.CloudActivity;
import com.cydarix.pocketpat.cloud.activity.CloudDoctorMainActivity;
import com.cydarix.pocketpat.common.widget.ExpandableTextView;
import com.cydarix.pocketpat.common.widget.PullToRefreshListView;
import com.cydarix.pocketpat.doctor.activity.DoctorIntroductionActivity;
import com.cydarix.pocketpat.main.MainActivity;
import com.cydarix.pocketpat.model.LocalCloudIcon;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * 首页的云、云的团队、只读的医生、医生简介
 */
public class CloudBrowseTest extends CloudTestBase {

	@Test
	public void homeTabShowsCloudsAndTapOpensTeam() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup layout = (ViewGroup) main.findViewById(R.id.rl_fragment_main);
		List<String> titles = new ArrayList<String>();
		// titles is cleared inside the condition, so a repeated check rebuilds the list instead of
		// piling up duplicates. The condition holds only once exactly two children carry a
		// LocalCloudIcon tag.
		waitFor(() -> {
			titles.clear();
			for (int i = 0; i < layout.getChildCount(); i++) {
				if (layout.getChildAt(i).getTag() instanceof LocalCloudIcon) {
					titles.add(((LocalCloudIcon) layout.getChildAt(i).getTag()).homeCloudIntroduction.getTitle());
				}
			}
			return titles.size() == 2;
		});
		assertTrue(titles.contains("心血管云诊") && titles.contains("儿童健康云诊"));

		// Takes the last child of the layout as the cloud to tap. Its tag is read again below to
		// get the expected cloud id.
		android.view.View cloud = layout.getChildAt(layout.getChildCount() - 1);
		// Sends a DOWN then an UP at (5, 5), with event times 0 and 10, so the tap goes through
		// the view's touch handling rather than a direct performClick.
		cloud.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		cloud.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
		CloudActivity team = follow(main, CloudActivity.class);
		// The default of 0 means a missing cloudID extra fails the comparison rather than matching
		// by chance.
		assertEquals(((LocalCloudIcon) cloud.getTag()).homeCloudIntroduction.getCloudIntroductionID().longValue(),
				team.getIntent().getLongExtra("cloudID", 0));
	}

	@Test
	public void teamShowsOwnerLeadsDoctorsAndOpensDoctorReadOnly() {
		// Opens the team screen directly with the same cloudID and cloudTitle extras that the home
		// tap supplies.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudActivity.class);
		intent.putExtra("cloudID", CLOUD).putExtra("cloudTitle", "心血管云诊");
		CloudActivity team = Robolectric.buildActivity(CloudActivity.class, intent).setup().get();
		TextView owner = (TextView) team.findViewById(R.id.mCloudIntroductionNameTxt);
		waitFor(() -> "王明".equals(owner.getText().toString()));
		GridView leads = (GridView) team.findViewById(R.id.mCloudIntroductionMyGrV);
		// The seeded cloud gives two entries in the lead grid and two rows in the doctor list.
		assertEquals(2, leads.getAdapter().getCount());
		assertEquals(2, ((PullToRefreshListView) team.findViewById(R.id.mCloudPullLV)).getRefreshableView().getAdapter().getCount());

		// 只读：按医生id取医生资料，两个按钮用取到的医生
		leads.performItemClick(null, 1, 1);
		// Position 1 of the lead grid is the entry opened here. The doctor screen then loads that
		// doctor's data by id before its name appears.
		CloudDoctorMainActivity doctor = follow(team, CloudDoctorMainActivity.class);
		TextView name = (TextView) doctor.findViewById(R.id.mCloudDoctorNameTxt);
		waitFor(() -> "赵强".equals(name.getText().toString()));
		assertEquals("头痛、失眠", ((ExpandableTextView) doctor.findViewById(R.id.mCloudDoctorSpecialtyExTxt)).getContent());
		doctor.findViewById(R.id.mCloudDoctorClinicReL).performClick();
		// The clinic button starts the reservation screen without showing it, so the intent is
		// taken from the doctor activity's started-activity queue.
		Intent next = org.robolectric.Shadows.shadowOf(doctor).getNextStartedActivity();
		assertEquals(UserReservationActivity.class.getName(), next.getComponent().getClassName());
		// 800007 is the user id of the doctor fetched for lead position 1, which the clinic button
		// passes on as a serialized DoctorIntroduction.
		assertEquals(800007L, ((DoctorIntroduction) next.getSerializableExtra("doctorIntroduction")).getUserID().longValue());
	}

	@Test
	public void doctorIntroductionScreenShowsDoctor() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorIntroductionActivity.class);
		// The introduction screen is keyed by doctorID; the OWNER id must bring up the same owner
		// name the team screen shows.
		intent.putExtra("doctorID", OWNER).putExtra("academicRank", "博士");
		DoctorIntroductionActivity screen = Robolectric.buildActivity(DoctorIntroductionActivity.class, intent).setup().get();
		TextView name = (TextView) screen.findViewById(R.id.mDoctorIntroNameTxt);
		waitFor(() -> "王明".equals(name.getText().toString()));
	}
}
