/*
 * Callback that receives the string resource id of the option picked in OptionsDialog.
 */
package es.renredor.gui.dialogs;

public interface OptionSelectListener {

	void onOptionSelected(int option);
}
