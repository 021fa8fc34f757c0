/*
 * Shows the store: a currency readout, category buttons that swap the product list's adapter among
 * lists held by RenredorApplication.guiHolder, a buy button for currency packages and an earn
 * button that opens Tapjoy offers. Guest sessions get an account-needed hint instead of buying or
 * earning. onCreateView builds purchaseDialog and preselects the specials category, and onPause
 * dismisses that dialog, so it relies on onCreateView having run.
 */
package es.renredor.gui.views;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.tapjoy.TapjoyConnect;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.gui.dialogs.ListDialog;
import es.renredor.model.UserSession;
import es.renredor.net.ClientMessages;
import es.renredor.util.Constants;

public class StoreFragment extends BaseFragment implements View.OnClickListener {
  private Button skillsButton, itemsButton, consumablesButton, specialsButton;

  private ListView list;

  /**
   * Package-private; created in onCreateView from the currency packages and shown by the buy
   * button.
   */
  ListDialog purchaseDialog;

  @Override
  public String getName() {
    return "store";
  }

  @Override
  public void handleMessage(final Message msg) {
    // Only refreshes while attached to an activity; the figure shown is UserSession.getLevel(),
    // the same value onCreateView writes.
    if (isAdded()) {
      final TextView currencyText =
          (TextView) this.getView().findViewById(R.id.textViewCurrency);
      currencyText.setText(String.valueOf(UserSession.getLevel()));
    }
  }

  @Override
  public boolean canGoBack() {
    // Back navigation is refused for this screen.
    return false;
  }

  @Override
  public Constants.VIEW_ID getViewId() {
    return Constants.VIEW_ID.STORE;
  }

  @Override
  public int getTitleRes() {
    return R.string.store;
  }

  @Override
  public void onClick(final View v) {
    switch (v.getId()) {
    case R.id.buttonBuy: {
      {
        // Guests cannot buy; everyone else gets the currency package dialog.
        if (UserSession.isGuest()) {
          RenredorApplication.showDialog(R.string.hint,
              R.string.msg_account_needed);
        } else {
          purchaseDialog.show();
        }
      }
      break;
    }

    case R.id.buttonSpecials:
    case R.id.buttonSkills:
    case R.id.buttonConsumables:
    case R.id.buttonItems: {
      // All four category buttons share selectCategory, which highlights the button and swaps the
      // list.
      selectCategory(v);
      break;
    }

    case R.id.buttonEarn: {
      if (UserSession.isGuest()) {
        RenredorApplication.showDialog(R.string.hint,
            R.string.msg_account_needed);
      } else {
        // The listener passed here only logs the offer wall's responses in debug builds.
        TapjoyConnect.getTapjoyConnectInstance().showOffers(
            new StoreOffersListener(this));
      }
      break;
    }
    }
  }

  @Override
  public View onCreateView(final LayoutInflater inflater,
      final ViewGroup container, Bundle savedInstanceState) {

    View view = View.inflate(getActivity(), R.layout.activity_market, null);

    // Fill essential data
    final TextView currencyText =
        (TextView) view.findViewById(R.id.textViewCurrency);
    currencyText.setText(String.valueOf(UserSession.getLevel()));

    // Init tab buttons
    skillsButton = ((Button) view.findViewById(R.id.buttonSkills));
    itemsButton = ((Button) view.findViewById(R.id.buttonItems));
    consumablesButton =
        ((Button) view.findViewById(R.id.buttonConsumables));
    specialsButton = ((Button) view.findViewById(R.id.buttonSpecials));

    skillsButton.setOnClickListener(this);
    itemsButton.setOnClickListener(this);
    // hide items button
    itemsButton.setVisibility(View.GONE);
    consumablesButton.setOnClickListener(this);
    specialsButton.setOnClickListener(this);

    (view.findViewById(R.id.buttonBuy))
        .setOnClickListener(this);

    view.findViewById(R.id.buttonEarn).setOnClickListener(this);

    list = (ListView) view.findViewById(R.id.listView);
    // Specials are shown first; onClick(specialsButton) below sets the same adapter and highlights
    // its button.
    list.setAdapter(RenredorApplication.guiHolder.specialProducts);
    list.setOnItemClickListener(new ShopItemClickListener(this));

    // Dialogs
    if (!RenredorApplication.getBillingHelper().isBillingSupported(getActivity())) {
      final String title = getActivity().getString(R.string.error);
      final String msg = getActivity().getString(R.string.billing_not_supported);

      RenredorApplication.showDialog(title, msg);
    }

    purchaseDialog =
        new BillingItemClickListener(this, getActivity(),
            R.string.store,
            RenredorApplication.guiHolder.currencyPackages);

    // Must follow the creation of purchaseDialog and list, which selectCategory may use.
    onClick(specialsButton);
    
    // A one-byte client message is sent each time the view is created.
    ClientMessages.sendClientMessageByte((byte) 92);

    return view;
  }

  private final void selectCategory(View view) {
    // All four buttons are greyed, then the pressed one turned white, so exactly one appears
    // selected.
    specialsButton.setTextColor(Color.GRAY);
    skillsButton.setTextColor(Color.GRAY);
    consumablesButton.setTextColor(Color.GRAY);
    itemsButton.setTextColor(Color.GRAY);

    ((Button) view).setTextColor(Color.WHITE);

    switch (view.getId()) {
    case R.id.buttonBuy: {
      purchaseDialog.show();
      break;
    }

    case R.id.buttonSpecials: {
      list.setAdapter(RenredorApplication.guiHolder.specialProducts);
      break;
    }

    case R.id.buttonSkills: {
      list.setAdapter(RenredorApplication.guiHolder.skillProducts);
      break;
    }

    case R.id.buttonConsumables: {
      list.setAdapter(RenredorApplication.guiHolder.consumableProducts);
      break;
    }

    case R.id.buttonItems: {
      list.setAdapter(RenredorApplication.guiHolder.itemProducts);
      break;
    }
    }
  }
  
  @Override
  public void onPause() {
    super.onPause();
    // Closes the purchase dialog when the fragment pauses so it is not left open after the store.
    purchaseDialog.dismiss();
  }
}
