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
    public final FilterAdapter mainPanel = new FilterAdapter();
    public final ChannelAdapter chatPanel = new ChannelAdapter();
    public final BuddyAdapter statusPanel = new BuddyAdapter();
    public final UnitListAdapter loginPanel = new UnitListAdapter();
    public final EntryAdapter friendsListA = new EntryAdapter();
    public final EntryAdapter friendsListB = new EntryAdapter();
    public final EntryAdapter chatListA = new EntryAdapter();
    public final EntryAdapter chatListB = new EntryAdapter();
    public final EntityAdapter menuPanel = new EntityAdapter();
    public final StatsAdapter dialogPanel = new StatsAdapter();

    public void routeMessage(OrderedItem orderedItem) {
        if (orderedItem.flags == (byte) 2) {
            chatListA.putEntry(orderedItem);
        } else if (orderedItem.flags == (byte) 4) {
            chatListB.putEntry(orderedItem);
        } else if (orderedItem.flags == (byte) 3) {
            friendsListB.putEntry(orderedItem);
        } else {
            friendsListA.putEntry(orderedItem);
        }
    }
}
