/*
 * Parses the store message in its constructor. When run, it merges the result into the GUI holder:
 * each currency package is upserted and each product added, and nothing already there is cleared.
 */
package es.renredor.net;

import es.renredor.billing.OrderedItem;
import es.renredor.billing.OrderedRecord;
import es.renredor.model.GuiHolder;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Fills the store (message 92): a count and the currency packages, then a count and the products.
 */
class ServerBufferEvent implements Runnable {
    private final GuiHolder guiHolder;
    private final ArrayList<OrderedRecord> packages = new ArrayList<OrderedRecord>();
    private final ArrayList<OrderedItem> products = new ArrayList<OrderedItem>();

    ServerBufferEvent(ByteBuffer bb, GuiHolder guiHolder) {
        this.guiHolder = guiHolder;
        for (int i = bb.getInt(); i > 0; i--) {
            packages.add(new OrderedRecord(bb));
        }
        // The second count follows directly after the last package record, so all packages must be
        // read before this int.
        for (int i = bb.getInt(); i > 0; i--) {
            products.add(new OrderedItem(bb));
        }
    }

    @Override
    public void run() {
        for (OrderedRecord record : packages) {
            guiHolder.currencyPackages.upsertEntity(record);
        }
        for (OrderedItem product : products) {
            guiHolder.addProduct(product);
        }
    }
}
