/*
 * Adapts an IdFetcher result callback to an OnIdGotCallback, passing on the result's id and extra,
 * and does nothing when either the result or the target callback is null.
 */
package ads.idcallback;

import com.optimobi.ads.optAdApi.helper.OnIdGotCallback;

import adid.IdFetcher.IdCallback;
import adid.IdFetcher.IdResult;

public final class IdCallbackForwarder implements IdCallback {
	public final OnIdGotCallback callback;

	public IdCallbackForwarder(OnIdGotCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onIdGot(IdResult data) {
		if (data == null) return;
		OnIdGotCallback cb = callback;
		if (cb == null) return;
		cb.onIdGot(data.id, data.extra);
	}
}
