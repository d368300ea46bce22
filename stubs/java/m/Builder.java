/* Stand-in support for Play Billing's one-value parameter builders (AcknowledgePurchaseParams,
 * ConsumeParams, QueryPurchasesParams): b() sets the value, a() builds. */
package m;

import java.util.function.Function;

public final class Builder<T> {
	private final Function<String, T> make;
	private String value;

	Builder(Function<String, T> make) {
		this.make = make;
	}

	public Builder<T> b(String value) {
		this.value = value;
		return this;
	}

	public T a() {
		return make.apply(value);
	}
}
