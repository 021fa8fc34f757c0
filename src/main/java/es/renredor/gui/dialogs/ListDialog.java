/*
 * Base for dialogs that show a titled list from a given adapter; subclasses implement onItemClick
 * to act on taps.
 */
package es.renredor.gui.dialogs;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import es.renredor.R;

public abstract class ListDialog extends BaseDialog implements AdapterView.OnItemClickListener {
    private final ListView listView;

    /**
     * The title is a string resource id, and the adapter is used as given, so changes to it appear
     * in the list.
     */
    public ListDialog(final Context context, final int titleResourceId, final ListAdapter adapter) {
        super(R.layout.dialog_simple_list, context);
        ((TextView) findViewById(R.id.textViewTitle)).setText(titleResourceId);
        listView = (ListView) findViewById(R.id.listViewContent);
        // Clicks reach the subclass's onItemClick through this listener.
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
    }
}
