package es.renredor.net;

import es.renredor.RenredorApplication;

/**
 * Consumes a purchase the server has credited (message 91), so the product can be bought again.
 */
class ConsumePurchaseRunnable implements Runnable {
    private final String purchaseToken;

    ConsumePurchaseRunnable(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    @Override
    public void run() {
        RenredorApplication.getBillingHelper().consumePurchase(purchaseToken);
    }
}
