// Stand-in for the backend's web services of medicinal dishes, cart and dish orders.
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

import com.cydarix.pocketdoc.enums.MedicinalDishOrderState;
import com.cydarix.pocketdoc.enums.OrderPrefix;
import com.cydarix.pocketdoc.model.MedicinalDishEvaluation;
import com.cydarix.pocketdoc.model.MedicinalDishEvaluationDetail;
import com.cydarix.pocketdoc.model.MedicinalDishEvaluationInfo;
import com.cydarix.pocketdoc.model.MedicinalDishIntroductionInfo;
import com.cydarix.pocketdoc.model.MedicinalDishOrder;
import com.cydarix.pocketdoc.model.MedicinalDishOrderDetail;
import com.cydarix.pocketdoc.model.MedicinalDishOrderInfo;
import com.cydarix.pocketdoc.model.MedicinalDishShoppingCart;
import com.cydarix.pocketdoc.model.MedicinalDishShoppingCartInfo;
import com.cydarix.pocketdoc.model.ReturnResult;
import com.cydarix.pocketdoc.util.JsonHelper;
import com.cydarix.pocketdoc.ws.WSMethods;
import com.cydarix.pocketdoc.ws.WSRequest;
import com.cydarix.pocketdoc.ws.WSResponse;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class DishHandlers {
	// 每页条数
	private static final int PAGE_SIZE = 5;

	// 种子数据：药膳目录（含此前的购买次数）与已有评价
	static class Seed {
		List<MedicinalDishIntroductionInfo> dishes;
		List<MedicinalDishEvaluationInfo> evaluations;
	}

	private final Store s;
	private final Seed seed;
	// 购物车各行
	private final List<MedicinalDishShoppingCart> carts = new ArrayList<MedicinalDishShoppingCart>();
	// 评价，新的在前
	private final List<MedicinalDishEvaluationInfo> evaluations;

	private DishHandlers(Store s) throws IOException {
		this.s = s;
		seed = JsonHelper.fromJson(new String(Files.readAllBytes(Paths.get("stubs/data/dishes.json")), "UTF-8"), Seed.class);
		evaluations = new ArrayList<MedicinalDishEvaluationInfo>(seed.evaluations);
	}

	static void register(Map<String, Function<WSRequest, WSResponse>> h, Store s) throws IOException {
		DishHandlers d = new DishHandlers(s);
		h.put(WSMethods.medicinalDish_getMedicinalDishList, r -> {
			List<MedicinalDishIntroductionInfo> list = new ArrayList<MedicinalDishIntroductionInfo>();
			for (MedicinalDishIntroductionInfo i : d.seed.dishes) {
				list.add(d.info(i.getMedicinalDishIntroduction().getMedicinalDishID()));
			}
			return ok(page("medicinalDishIntroductionInfo", list, r));
		});
		h.put(WSMethods.medicinalDish_getMedicinalDishIntroductionInfo, r -> {
			MedicinalDishIntroductionInfo info = d.info(r.getValue("medicinalDishID", Long.class));
			return info == null ? fail("该药膳不存在") : ok(info);
		});

		// 购物车：同一药膳的数量累加到已有的行上
		h.put(WSMethods.medicinalDish_addShoppingCart, r -> {
			for (MedicinalDishShoppingCart c : r.getListValue("medicinalDishShoppingCart", MedicinalDishShoppingCart[].class)) {
				MedicinalDishShoppingCart row = null;
				for (MedicinalDishShoppingCart e : d.carts) {
					if (e.getUserID().equals(c.getUserID()) && e.getMedicinalDishID().equals(c.getMedicinalDishID())) {
						row = e;
					}
				}
				if (row == null) {
					c.setMedicinalDishShoppingCartID(s.newId());
					d.carts.add(c);
				} else {
					row.setQuantity(row.getQuantity() + c.getQuantity());
				}
			}
			return ok(null);
		});
		h.put(WSMethods.medicinalDish_getShoppingCartInfoList, r -> {
			Long userID = r.getValue("userID", Long.class);
			List<MedicinalDishShoppingCartInfo> list = new ArrayList<MedicinalDishShoppingCartInfo>();
			for (MedicinalDishShoppingCart c : d.carts) {
				if (c.getUserID().equals(userID)) {
					MedicinalDishIntroductionInfo info = d.info(c.getMedicinalDishID());
					MedicinalDishShoppingCartInfo ci = new MedicinalDishShoppingCartInfo();
					ci.setMedicinalDishShoppingCart(c);
					ci.setMedicinalDishIntroduction(info.getMedicinalDishIntroduction());
					ci.setPurchaseTrips(info.getPurchaseTrips());
					list.add(ci);
				}
			}
			return ok(list);
		});
		h.put(WSMethods.medicinalDish_modifyShoppingCart, r -> {
			Long id = r.getValue("medicinalDishShoppingCartID", Long.class);
			for (MedicinalDishShoppingCart c : d.carts) {
				if (c.getMedicinalDishShoppingCartID().equals(id)) {
					c.setQuantity(r.getValue("quantity", Integer.class));
					return ok(null);
				}
			}
			return fail("购物车中没有该商品");
		});
		h.put(WSMethods.medicinalDish_deleteShoppingCart, r -> {
			List<Long> ids = r.getListValue("medicinalDishShoppingCartID", Long[].class);
			d.carts.removeIf(c -> ids.contains(c.getMedicinalDishShoppingCartID()));
			return ok(null);
		});

		// 下单：按目录价计算金额，订单为预订单（待付款），去掉已下单的购物车行，返回订单号
		h.put(WSMethods.medicinalDish_addMedicinalDishOrder, r -> {
			MedicinalDishOrder order = r.getValue("medicinalDishOrder", MedicinalDishOrder.class);
			List<MedicinalDishOrderDetail> details = r.getListValue("medicinalDishOrderDetail", MedicinalDishOrderDetail[].class);
			List<Long> cartIDs = r.getListValue("medicinalDishShoppingCartID", Long[].class);
			long id = s.newId();
			double total = 0;
			for (MedicinalDishOrderDetail dt : details) {
				dt.setMedicinalDishOrderDetailID(s.newId());
				dt.setMedicinalDishOrderID(id);
				dt.setUnitPrice(d.info(dt.getMedicinalDishID()).getMedicinalDishIntroduction().getUnitPrice());
				total += dt.getUnitPrice() * dt.getQuantity();
			}
			order.setMedicinalDishOrderID(id);
			order.setMedicinalDishOrderNumber(OrderPrefix.getMainOrderNumber(OrderPrefix.MedicinalDish, id));
			order.setMedicinalDishOrderState(MedicinalDishOrderState.AdvanceOrder);
			order.setOrderTotleAmount(total);
			MedicinalDishOrderInfo info = new MedicinalDishOrderInfo();
			info.setMedicinalDishOrder(order);
			info.setMedicinalDishOrderDetail(details);
			s.dishOrders.put(id, info);
			d.carts.removeIf(c -> cartIDs.contains(c.getMedicinalDishShoppingCartID()));
			return ok(order.getMedicinalDishOrderNumber());
		});
		// 订单列表：全部、待付款、待收货、待评价
		d.orderList(h, WSMethods.medicinalDish_getMedicinalDishOrderInfo);
		d.orderList(h, WSMethods.medicinalDish_getUnPayMedicinalDishOrderInfo, MedicinalDishOrderState.AdvanceOrder);
		d.orderList(h, WSMethods.medicinalDish_getUnReceiptMedicinalDishOrderInfo, MedicinalDishOrderState.UserPayment,
				MedicinalDishOrderState.MerchantDeliver);
		d.orderList(h, WSMethods.medicinalDish_getUnEvaluationMedicinalDishOrderInfo, MedicinalDishOrderState.UserReceipt);
		// 订单操作：只在允许的状态下改变状态
		d.action(h, WSMethods.medicinalDish_deleteMedicinalDishOrder, MedicinalDishOrderState.UserCancel,
				MedicinalDishOrderState.AdvanceOrder, MedicinalDishOrderState.UserPayment, MedicinalDishOrderState.MerchantDeliver);
		d.action(h, WSMethods.medicinalDish_receiptMedicinalDish, MedicinalDishOrderState.UserReceipt,
				MedicinalDishOrderState.UserPayment, MedicinalDishOrderState.MerchantDeliver);
		d.action(h, WSMethods.medicinalDish_returnMedicinalDish, MedicinalDishOrderState.UserReturn, MedicinalDishOrderState.UserReceipt);
		d.action(h, WSMethods.medicinalDish_contactCustomerService, MedicinalDishOrderState.ContactCustomerService,
				MedicinalDishOrderState.UserReceipt);
		// 商家发货：替身自有的方法，扮演商家一方（应用不调用）
		d.action(h, "wsDeliverMedicinalDish", MedicinalDishOrderState.MerchantDeliver, MedicinalDishOrderState.UserPayment);

		// 评价：订单须已收货，评价后订单为已评价
		h.put(WSMethods.medicinalDish_addMedicinalDishEvaluation, r -> {
			List<MedicinalDishEvaluationInfo> infos = r.getListValue("medicinalDishEvaluationInfo", MedicinalDishEvaluationInfo[].class);
			for (MedicinalDishEvaluationInfo e : infos) {
				MedicinalDishOrderInfo o = s.dishOrders.get(e.getMedicinalDishEvaluation().getMedicinalDishOrderID());
				if (o == null || o.getMedicinalDishOrder().getMedicinalDishOrderState() != MedicinalDishOrderState.UserReceipt) {
					return fail("订单当前状态不能评价");
				}
			}
			for (MedicinalDishEvaluationInfo e : infos) {
				MedicinalDishEvaluation ev = e.getMedicinalDishEvaluation();
				ev.setMedicinalDishEvaluationID(s.newId());
				ev.setEvaluationDate(new Date());
				for (MedicinalDishEvaluationDetail dt : e.getMedicinalDishEvaluationDetail()) {
					dt.setMedicinalDishEvaluationDetailID(s.newId());
					dt.setMedicinalDishEvaluationID(ev.getMedicinalDishEvaluationID());
				}
				d.evaluations.add(0, e);
				s.dishOrders.get(ev.getMedicinalDishOrderID()).getMedicinalDishOrder()
						.setMedicinalDishOrderState(MedicinalDishOrderState.OrderEvaluation);
			}
			return ok(null);
		});
		h.put(WSMethods.medicinalDish_getMedicinalDishEvaluationByDishID, r -> {
			Long dishID = r.getValue("medicinalDishID", Long.class);
			List<MedicinalDishEvaluation> list = new ArrayList<MedicinalDishEvaluation>();
			for (MedicinalDishEvaluationInfo e : d.evaluations) {
				if (e.getMedicinalDishEvaluation().getMedicinalDishID().equals(dishID)) {
					list.add(e.getMedicinalDishEvaluation());
				}
			}
			return ok(page("medicinalDishEvaluation", list, r));
		});
		h.put(WSMethods.medicinalDish_getMedicinalDishEvaluationDetail, r -> {
			Long id = r.getValue("medicinalDishEvaluationID", Long.class);
			for (MedicinalDishEvaluationInfo e : d.evaluations) {
				if (e.getMedicinalDishEvaluation().getMedicinalDishEvaluationID().equals(id)) {
					return ok(e.getMedicinalDishEvaluationDetail());
				}
			}
			return fail("该评价不存在");
		});
	}

	// 药膳及购买次数（此前的次数加上已付款未取消的订单数），不存在时为null
	private MedicinalDishIntroductionInfo info(Long dishID) {
		for (MedicinalDishIntroductionInfo i : seed.dishes) {
			if (i.getMedicinalDishIntroduction().getMedicinalDishID().equals(dishID)) {
				int trips = i.getPurchaseTrips();
				for (MedicinalDishOrderInfo o : s.dishOrders.values()) {
					MedicinalDishOrderState state = o.getMedicinalDishOrder().getMedicinalDishOrderState();
					for (MedicinalDishOrderDetail dt : o.getMedicinalDishOrderDetail()) {
						if (dt.getMedicinalDishID().equals(dishID) && state != MedicinalDishOrderState.AdvanceOrder
								&& state != MedicinalDishOrderState.UserCancel) {
							trips++;
						}
					}
				}
				MedicinalDishIntroductionInfo info = new MedicinalDishIntroductionInfo();
				info.setMedicinalDishIntroduction(i.getMedicinalDishIntroduction());
				info.setPurchaseTrips(trips);
				return info;
			}
		}
		return null;
	}

	// 某用户的订单，新的在前；不给状态时为全部
	private void orderList(Map<String, Function<WSRequest, WSResponse>> h, String method, MedicinalDishOrderState... states) {
		h.put(method, r -> {
			Long userID = r.getValue("userID", Long.class);
			List<MedicinalDishOrderInfo> list = new ArrayList<MedicinalDishOrderInfo>();
			for (MedicinalDishOrderInfo o : s.dishOrders.values()) {
				if (o.getMedicinalDishOrder().getUserID().equals(userID) && (states.length == 0
						|| Arrays.asList(states).contains(o.getMedicinalDishOrder().getMedicinalDishOrderState()))) {
					list.add(0, o);
				}
			}
			return ok(page("medicinalDishOrderInfo", list, r));
		});
	}

	// 订单从 from 中的状态改为 to
	private void action(Map<String, Function<WSRequest, WSResponse>> h, String method, MedicinalDishOrderState to,
			MedicinalDishOrderState... from) {
		h.put(method, r -> {
			MedicinalDishOrderInfo o = s.dishOrders.get(r.getValue("medicinalDishOrderID", Long.class));
			if (o == null || !Arrays.asList(from).contains(o.getMedicinalDishOrder().getMedicinalDishOrderState())) {
				return fail("订单当前状态不能进行此操作");
			}
			o.getMedicinalDishOrder().setMedicinalDishOrderState(to);
			return ok(null);
		});
	}

	// 第 currentPage 页（从1起）及总页数
	private static <T> ReturnResult page(String key, List<T> all, WSRequest r) {
		int page = r.getValue("currentPage", Integer.class);
		ReturnResult rr = new ReturnResult();
		rr.setValue(key, new ArrayList<T>(all.subList(Math.min(all.size(), (page - 1) * PAGE_SIZE),
				Math.min(all.size(), page * PAGE_SIZE))));
		rr.setValue("totalPages", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		return rr;
	}
}
