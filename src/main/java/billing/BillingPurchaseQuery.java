/*
 * Maps the query's product type onto a Play Billing product type and reports product ids through a
 * CallbackDispatcher built from the query state, then returns the same instance. The constructor
 * binds a handler to the main looper.
 */
package billing;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.QueryPurchasesParams;

import app.callbacks.CallbackDispatcher;

import app.billing.BillingRegistry;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import query.FollowState;

import purchase.PurchaseQuery;

public final class BillingPurchaseQuery implements PurchaseQuery {
    public final Handler mainHandler;
    @Override
    public final PurchaseQuery queryPurchases(FollowState state) {
        String productType = state.getQuery().getProductType();
        // "inapp" stays as it is and "subs" maps to "subs", while any other value, null included,
        // leaves skuType null because both equals checks are called on the literals.
        String skuType = "inapp";
        CallbackDispatcher dispatcher = new CallbackDispatcher(state, 9);

        if(!"inapp".equals(productType)) {
            if("subs".equals(productType)) {
                skuType = "subs";
            }
            else {
                skuType = null;
            }
        }

        ArrayList productIds = new ArrayList();
        if(skuType != null) {
            QueryPurchasesParams.Builder paramsBuilder = QueryPurchasesParams.newBuilder();
            paramsBuilder.setProductType(skuType);
            paramsBuilder.build();
            throw null;
        }

        // A null skuType reaches this point, and the dispatcher then receives the empty productIds
        // list.
        dispatcher.onProductIdsLoaded(productIds);
        return this;
    }

    public BillingPurchaseQuery() {
        super();
        // Binding mainHandler to the main looper means that anything posted through it runs on the
        // UI thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
        new ConcurrentHashMap();
        new ConcurrentHashMap();
        new AtomicBoolean(false);
        BillingRegistry config = BillingRegistry.INSTANCE;
    }
}
