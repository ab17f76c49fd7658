package com.dranoto.xyol.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the billing (payment) service, not the real one: it takes the client's payment
 * orders (?order=ID&par=FEE), keeps each with its state in memory and answers {"paid": false}.
 * Only a test's own call to setPaid makes the orders it takes from then on paid.
 */
public class BillingService implements HttpHandler {

	/** The orders taken: id, paid. */
	private final Map<String, Boolean> orders = new HashMap<String, Boolean>();
	private boolean paid;

	/** For tests: whether the orders taken from now on are paid. */
	public synchronized void setPaid(boolean paid) {
		this.paid = paid;
	}

	public void handle(HttpExchange exchange) throws IOException {
		String order = "";
		for (String field : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
			if (field.startsWith("order="))
				order = field.substring(6);
		}
		boolean answer;
		synchronized (this) {
			if (!orders.containsKey(order))
				orders.put(order, paid);
			answer = orders.get(order);
		}
		byte[] body = ("{\"paid\":" + answer + "}").getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream os = exchange.getResponseBody();
		os.write(body);
		os.close();
	}
}
