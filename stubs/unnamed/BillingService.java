// Stand-in for the store's billing client (job 11): every purchase answers unpaid.
package unnamed;

import android.app.Activity;

public class BillingService {
    public interface PurchaseListener {
        void onPurchaseResult(boolean paid);
    }

    // Only a test replaces this, with a subclass that answers paid.
    public static BillingService instance = new BillingService();

    public void purchase(Activity activity, String productId, PurchaseListener listener) {
        // answers unpaid
        listener.onPurchaseResult(false);
    }
}
