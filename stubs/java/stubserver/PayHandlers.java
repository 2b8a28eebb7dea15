// Stand-in for the payment backend: signatures for Alipay, WeChat Pay and UnionPay, and the check of each SDK's answer, which marks the order paid only on success.
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

import com.cydarix.pocketdoc.enums.AlipayResultStatus;
import com.cydarix.pocketdoc.enums.MedicinalDishOrderState;
import com.cydarix.pocketdoc.enums.OrderState;
import com.cydarix.pocketdoc.enums.ServiceType;
import com.cydarix.pocketdoc.enums.UnionpayResultStatus;
import com.cydarix.pocketdoc.enums.WXResultStatus;
import com.cydarix.pocketdoc.model.MedicinalDishOrder;
import com.cydarix.pocketdoc.model.MedicinalDishOrderInfo;
import com.cydarix.pocketdoc.model.ReturnResult;
import com.cydarix.pocketdoc.model.WXPayReturnOrder;
import com.cydarix.pocketdoc.ws.WSMethods;
import com.cydarix.pocketdoc.ws.WSRequest;
import com.cydarix.pocketdoc.ws.WSResponse;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

class PayHandlers {
	private final Store s;
	// 交易流水号 -> 订单号；支付宝另记下发出的订单信息
	private final Map<String, String> trades = new HashMap<String, String>();
	private final Map<String, String> aliPayOrders = new HashMap<String, String>();

	private PayHandlers(Store s) {
		this.s = s;
	}

	static void register(Map<String, Function<WSRequest, WSResponse>> h, Store s) {
		PayHandlers p = new PayHandlers(s);
		h.put(WSMethods.aliPay_signature, r -> p.sign(r, (rr, trade) -> {
			String info = "out_trade_no=\"" + p.trades.get(trade) + "\"&trade_no=\"" + trade + "\"&total_fee=\""
					+ p.unpaid(p.trades.get(trade)) + "\"";
			info += "&sign=\"" + md5(info) + "\"";
			p.aliPayOrders.put(trade, info);
			rr.setValue("aliPayOrder", info.replace("&", "&amp;"));
		}));
		// 支付宝：同步返回的 result 为所发订单信息加 success="true" 时为付款成功
		h.put(WSMethods.aliPay_payReturnResult, r -> p.check(r, t -> {
			String result = r.getValue("alipaySynchronous");
			if (result == null || result.isEmpty()) {
				return AlipayResultStatus.UserCancel;
			}
			return result.equals(p.aliPayOrders.get(t) + "&success=\"true\"") ? AlipayResultStatus.Success : AlipayResultStatus.Faild;
		}, AlipayResultStatus.Success));
		h.put(WSMethods.wx_signature, r -> p.sign(r, (rr, trade) -> {
			WXPayReturnOrder o = new WXPayReturnOrder();
			o.setAppid("YOUR_WX_APP_ID");
			o.setPartnerid("1000000001");
			o.setPrepayid(trade);
			o.setNoncestr(md5(trade + System.nanoTime()));
			o.setTimeStamp(String.valueOf(System.currentTimeMillis() / 1000));
			o.setWeixinPackage("Sign=WXPay");
			// The sign is an uppercase MD5 of five field values run together with no key, leaving
			// out the package field. WeChat Pay's own APP payment sign is different: it is an
			// uppercase MD5 over all the parameters, package included, sorted by name as key=value
			// pairs joined by &, with the merchant key appended.
			o.setSign(md5(o.getAppid() + o.getPartnerid() + o.getPrepayid() + o.getNoncestr() + o.getTimeStamp()));
			rr.setValue("wxPayReturnOrder", o);
		}));
		// 微信：errCode 0 为付款成功
		h.put(WSMethods.wx_payReturnResult, r -> p.check(r,
				t -> "0".equals(r.getValue("errCode")) ? WXResultStatus.Success : WXResultStatus.Unknown, WXResultStatus.Success));
		h.put(WSMethods.unionPay_signature, r -> p.sign(r, (rr, trade) -> rr.setValue("transactionNumber", "TN" + trade)));
		// 银联：控件的 pay_result（success/fail/cancel）
		h.put(WSMethods.unionPay_returnResult, r -> p.check(r, t -> {
			String result = r.getValue("payResult");
			UnionpayResultStatus status = result == null ? null : UnionpayResultStatus.findIDByName(result);
			return status == null ? UnionpayResultStatus.CheckFail : status;
		}, UnionpayResultStatus.CheckSuccess));
	}

	// 待付款的订单才发签名：新的交易流水号，由 fill 填入各渠道的支付信息
	private WSResponse sign(WSRequest r, java.util.function.BiConsumer<ReturnResult, String> fill) {
		String number = r.getValue("orderNumber");
		if (unpaid(number) == null) {
			return fail("该订单不是待付款的订单");
		}
		String trade = "T" + s.newId();
		trades.put(trade, number);
		ReturnResult rr = new ReturnResult();
		fill.accept(rr, trade);
		rr.setValue("tradeSerialNo", trade);
		return ok(rr);
	}

	// 按SDK的答复定结果，是 success 时订单记为已付款
	private WSResponse check(WSRequest r, Function<String, Enum<?>> status, Enum<?> success) {
		String trade = r.getValue("tradeSerialNo");
		if (!trades.containsKey(trade)) {
			return fail("未找到该交易");
		}
		Enum<?> result = status.apply(trade);
		if (result == success && unpaid(trades.get(trade)) != null) {
			markPaid(trades.get(trade));
		}
		return ok(result);
	}

	// 订单号对应的待付款订单的金额，没有时为null
	private Double unpaid(String number) {
		for (Store.CloudOrder o : s.cloudOrders.values()) {
			if (o.row.getOrderNumber().equals(number) && o.row.getOrderState() == OrderState.AdvanceOrder) {
				return o.row.getPayMentPrice();
			}
		}
		Store.DoctorOrder d = s.doctorOrderByNumber(number);
		if (d != null && d.row.getOrderState() == OrderState.AdvanceOrder) {
			return d.row.getOrderPrice();
		}
		MedicinalDishOrder m = dishOrder(number);
		return m != null && m.getMedicinalDishOrderState() == MedicinalDishOrderState.AdvanceOrder ? m.getOrderTotleAmount() : null;
	}

	// 付款后：云会诊为已预约，医生订单同应用的付款菜单（门诊、医生照护为医生已确认，护士照护为已预约），
	// 二者经 setState 留下状态记录并通知用户；药膳订单为已付款
	private void markPaid(String number) {
		for (Store.CloudOrder o : s.cloudOrders.values()) {
			if (o.row.getOrderNumber().equals(number)) {
				o.setState(OrderState.PatientAppointments);
			}
		}
		Store.DoctorOrder d = s.doctorOrderByNumber(number);
		if (d != null) {
			OrderState state = d.row.getOrderType() == ServiceType.Nurse ? OrderState.PatientAppointments : OrderState.DoctorConfirm;
			d.setState(state);
		}
		MedicinalDishOrder m = dishOrder(number);
		if (m != null) {
			m.setMedicinalDishOrderState(MedicinalDishOrderState.UserPayment);
		}
	}

	private MedicinalDishOrder dishOrder(String number) {
		for (MedicinalDishOrderInfo o : s.dishOrders.values()) {
			if (o.getMedicinalDishOrder().getMedicinalDishOrderNumber().equals(number)) {
				return o.getMedicinalDishOrder();
			}
		}
		return null;
	}

	private static String md5(String text) {
		try {
			return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
