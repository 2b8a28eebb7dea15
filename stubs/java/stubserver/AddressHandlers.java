// Stand-in for the backend's web services of user addresses; province/city/region come from the place of the place list nearest to the address's point.
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.cydarix.pocketdoc.model.UserAddress;
import com.cydarix.pocketdoc.util.JsonHelper;
import com.cydarix.pocketdoc.ws.WSRequest;
import com.cydarix.pocketdoc.ws.WSResponse;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class AddressHandlers {
	// 种子 stubs/data/address.json：城市 -> 省
	static class Seed {
		Map<String, String> provinces;
	}

	static void register(Map<String, Function<WSRequest, WSResponse>> h, Store s) {
		Seed seed;
		try {
			seed = JsonHelper.fromJson(new String(Files.readAllBytes(Paths.get("stubs/data/address.json")), "UTF-8"), Seed.class);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		h.put("wsNewGetAllUserAddress", r -> ok(list(s, r.getValue("userID", Long.class))));
		h.put("wsNewAddUserAddress", r -> {
			UserAddress a = r.getValue("userAddress", UserAddress.class);
			a.setUserAddressID(s.newId());
			save(s, seed, a);
			return ok(null);
		});
		h.put("wsNewUpdateUserAddress", r -> {
			UserAddress a = r.getValue("userAddress", UserAddress.class);
			if (!s.addresses.containsKey(a.getUserAddressID())) {
				return fail("地址不存在");
			}
			save(s, seed, a);
			return ok(null);
		});
		h.put("wsNewDeleteUserAddress", r -> {
			UserAddress a = s.addresses.remove(r.getValue("userAddressID", Long.class));
			if (a == null) {
				return fail("地址不存在");
			}
			keepOneDefault(s, a.getUserID(), null);
			return ok(null);
		});
		// 设为默认，应答该用户的全部地址
		h.put("wsNewDefaultUserAddress", r -> {
			UserAddress a = s.addresses.get(r.getValue("userAddressID", Long.class));
			if (a == null) {
				return fail("地址不存在");
			}
			keepOneDefault(s, a.getUserID(), a);
			return ok(list(s, a.getUserID()));
		});
		h.put("wsGetDefaultUserAddress", r -> ok(s.defaultAddress(r.getValue("userID", Long.class))));
	}

	private static List<UserAddress> list(Store s, long userId) {
		List<UserAddress> list = new ArrayList<UserAddress>();
		for (UserAddress a : s.addresses.values()) {
			if (a.getUserID() == userId) {
				list.add(a);
			}
		}
		return list;
	}

	// 省市区取自离该点最近的地点：城市、地址中"区"及之前的部分、种子中该城市的省
	private static void save(Store s, Seed seed, UserAddress a) {
		PoiInfo near = null;
		double best = Double.MAX_VALUE;
		for (PoiInfo poi : Places.all()) {
			double dy = poi.location.latitude - a.getLatitude(), dx = poi.location.longitude - a.getLongitude();
			if (dx * dx + dy * dy < best) {
				best = dx * dx + dy * dy;
				near = poi;
			}
		}
		a.setUserProvince(seed.provinces.get(near.city));
		a.setUserCity(near.city);
		a.setUserRegion(near.address.substring(0, near.address.indexOf('区') + 1));
		s.addresses.put(a.getUserAddressID(), a);
		keepOneDefault(s, a.getUserID(), Boolean.TRUE.equals(a.getIsDefault()) ? a : null);
	}

	// 每个用户恰有一个默认地址：指定的那条，否则原默认的，否则第一条
	private static void keepOneDefault(Store s, long userId, UserAddress chosen) {
		List<UserAddress> mine = list(s, userId);
		for (UserAddress a : mine) {
			if (chosen == null && Boolean.TRUE.equals(a.getIsDefault())) {
				chosen = a;
			}
		}
		for (UserAddress a : mine) {
			a.setIsDefault(a == (chosen == null ? mine.get(0) : chosen));
		}
	}
}
