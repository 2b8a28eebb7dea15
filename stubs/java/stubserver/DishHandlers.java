// Stand-in for the backend's web services of medicinal dishes, cart and dish orders.
package stubserver;

import com.cydarix.pocketdoc.ws.WSRequest;
import com.cydarix.pocketdoc.ws.WSResponse;

import java.util.Map;
import java.util.function.Function;

class DishHandlers {
	static void register(Map<String, Function<WSRequest, WSResponse>> h, Store s) {
	}
}
