/*
 * Holds shared setup for the cloud tests. It gives the seeded cloud and doctor ids, a doctor-side
 * service caller, an order factory that advances an order along FLOW, and a list helper that lays
 * a ListView out before returning a row. order() creates each order through the real UserService.
 * It then moves the order forward by setting its state in the store for payment, and uses
 * doctor-side and CoordinationCloudService calls for the later steps. Subclasses reach the test
 * server through the inherited server field.
 */
package com.cydarix.pocketpat.cloud;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.cydarix.pocketdoc.enums.OrderState;
import com.cydarix.pocketdoc.enums.WordsDescriptionType;
import com.cydarix.pocketdoc.model.QuestionRecord;
import com.cydarix.pocketpat.StandInTestBase;
import com.cydarix.pocketpat.proxy.CoordinationCloudService;
import com.cydarix.pocketpat.proxy.ServiceBase;
import com.cydarix.pocketpat.proxy.UserService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Store;

/**
 * 云会诊测试的共用部分：种子中的云与医生（stubs/data/clouds.json、doctors.json），医生端调用，按状态造订单
 */
public abstract class CloudTestBase extends StandInTestBase {
	static final long CLOUD = 700001L;
	static final long OWNER = 800001L;
	static final long LEA = 800003L;
	/**
	 * The order of this list sets how far order() goes. A state's index is the number of steps
	 * applied after creation.
	 */
	static final List<OrderState> FLOW = Arrays.asList(OrderState.AdvanceOrder, OrderState.PatientAppointments,
			OrderState.LeaSubmit, OrderState.LeadAccept, OrderState.LeaConclusion);

	/** 医生端（协同医生、牵头医生）在本机替身上的调用 */
	static class DoctorSide extends ServiceBase {
		DoctorSide() {
			serviceName = "CoordinationCloudService";
		}

		/**
		 * Reads kv as alternating key and value, for example ("orderID", id, "doctorID", OWNER)
		 * gives two parameters. An odd count throws on kv[i + 1], and a non-String key throws on
		 * the cast. Returns true when the service result is not failed.
		 */
		boolean call(String method, Object... kv) {
			Map<String, Object> p = new HashMap<String, Object>();
			for (int i = 0; i < kv.length; i += 2) {
				p.put((String) kv[i], kv[i + 1]);
			}
			return !invokeService(method, p).isFailed();
		}
	}

	/** 经真实代理下单，再把订单推进到 state：付款由测试自己设置，其后是医生端的调用 */
	protected Store.CloudOrder order(long userId, OrderState state) {
		// The order number returned here is the only link to the stored order. The loop keeps the
		// last store entry with that number, and o stays null if none matches.
		String number = new UserService().CreateCloudOrder(userId, LEA, CLOUD, "张三", "13900000009");
		Store.CloudOrder o = null;
		for (Store.CloudOrder c : server.store.cloudOrders.values()) {
			o = number.equals(c.row.getOrderNumber()) ? c : o;
		}
		long id = o.row.getOrderID();
		// A state not in FLOW gives -1, so no step runs and the order stays as created. For
		// example, LeadAccept is index 3: the order is marked paid, its question is submitted and
		// the lead accept by OWNER is recorded, but no conclusion is written.
		int upTo = FLOW.indexOf(state);
		if (upTo >= 1) {
			o.setState(OrderState.PatientAppointments);
		}
		if (upTo >= 2) {
			QuestionRecord q = new QuestionRecord();
			q.setTitle("胸闷气短");
			q.setSymptomDescription("活动后胸闷");
			q.setPreliminaryDiagnosis("冠心病待查");
			q.setManagement("完善心电图");
			q.setQuestionPicture(Arrays.asList(1L));
			// The question record written here, with its title, preliminary diagnosis and picture
			// 1, is what the order detail and list rows later display.
			assertEquals(true, new DoctorSide().call("wsLeaSubmitQuestion", "orderID", id, "questionRecord", q));
		}
		if (upTo >= 3) {
			assertEquals(true, new DoctorSide().call("wsCloudOrderLeadAccept", "orderID", id, "doctorID", OWNER));
		}
		if (upTo >= 4) {
			// The conclusion text and picture ids 2 and 3 are stored as LeaConclusion; the test
			// expects false from this call.
			assertEquals(false, new CoordinationCloudService().cloudOrderSetWordsDescription(id, "建议规律服药，定期复查",
					Arrays.asList(2L, 3L), WordsDescriptionType.LeaConclusion));
		}
		return o;
	}

	/** 列表的第i行（先排版） */
	static View row(ListView list, int i) {
		// Measures at exactly 1080 wide and at most 5000 high, then lays the list out, so the
		// adapter's rows exist as children. Subtracting the first visible position turns an
		// adapter position into a child index. A row not laid out gives null.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
		list.layout(0, 0, 1080, list.getMeasuredHeight());
		return list.getChildAt(i - list.getFirstVisiblePosition());
	}

}
