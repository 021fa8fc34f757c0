/*
 * Holds one adapter per UI list, created eagerly in final fields, so the network layer and the
 * screens share the same instances. addProduct routes each store entry into the list that matches
 * its flags.
 */
package es.renredor.model;

import es.renredor.billing.OrderedItem;
import es.renredor.gui.adapter.BuddyAdapter;
import es.renredor.gui.adapter.ChannelAdapter;
import es.renredor.gui.adapter.EntityAdapter;
import es.renredor.gui.adapter.EntryAdapter;
import es.renredor.gui.adapter.FilterAdapter;
import es.renredor.gui.adapter.StatsAdapter;
import es.renredor.gui.adapter.UnitListAdapter;

public class GuiHolder {
    public final FilterAdapter chatMessages = new FilterAdapter();
    public final ChannelAdapter channels = new ChannelAdapter();
    public final BuddyAdapter buddies = new BuddyAdapter();
    public final UnitListAdapter achievements = new UnitListAdapter();
    public final EntryAdapter specialProducts = new EntryAdapter();
    public final EntryAdapter consumableProducts = new EntryAdapter();
    public final EntryAdapter skillProducts = new EntryAdapter();
    public final EntryAdapter itemProducts = new EntryAdapter();
    public final EntityAdapter currencyPackages = new EntityAdapter();
    public final StatsAdapter highscores = new StatsAdapter();

    /**
     * Routes by the flags byte: 2 goes to skills, 4 to items, 3 to consumables. Any other value,
     * such as 0 or 1, goes to special products.
     */
    public void addProduct(OrderedItem orderedItem) {
        if (orderedItem.flags == (byte) 2) {
            skillProducts.putEntry(orderedItem);
        } else if (orderedItem.flags == (byte) 4) {
            itemProducts.putEntry(orderedItem);
        } else if (orderedItem.flags == (byte) 3) {
            consumableProducts.putEntry(orderedItem);
        } else {
            specialProducts.putEntry(orderedItem);
        }
    }
}
