/*
 * Fragment for trading with an NPC. onResume reads the NPC id from the arguments, looks up the
 * NPC, takes its trader type and fills one of four adapters to show in the list. Item clicks go,
 * by object type and trader type, to a buy, sell, upgrade, skill or passage dialog. The Buy and
 * Sell buttons flip sellMode, which swaps adapters, and a long press in sell mode offers to sell
 * everything listed. handleMessage refreshes the gold, inventory and quiver labels and, for
 * upgrade traders, rebuilds the upgrade list.
 */
package es.renredor.gui.views;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.game.gameobjects.GameEntity;
import es.renredor.game.gameobjects.items.Equipment;
import es.renredor.game.gameobjects.items.Gem;
import es.renredor.game.gameobjects.items.Item;
import es.renredor.game.gameobjects.items.TorsoArmor;
import es.renredor.game.gameobjects.items.UsableItem;
import es.renredor.game.gameobjects.characters.NpcCharacter;
import es.renredor.game.gameobjects.characters.PlayerCharacter;
import es.renredor.game.skill.Skill;
import es.renredor.gui.RenredorViewFactory;
import es.renredor.gui.adapter.ElementAdapter;
import es.renredor.gui.adapter.ObjectAdapter;
import es.renredor.gui.adapter.Scenario;
import es.renredor.gui.adapter.ScenarioAdapter;
import es.renredor.gui.dialogs.BaseDialog;
import es.renredor.util.Constants;
import es.renredor.util.ResourceMapper;

public class TraderView extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	public static enum TraderType {
		NONE, SKILLS_ACTIVE, SKILLS_PASSIVE, UPGRADE, POTIONS, ITEMS, TRANSPORTATION
	};

	/**
	 * Holds the last assigned dialog so onPause can dismiss it; each show method replaces it.
	 */
	private BaseDialog dialog;

	private ListView listView;
	private TextView goldText;
	private TextView inventoryText;
	private TextView quiverText;
	private ViewGroup buttonsLayout;
	private Button buyButton;
	private Button sellButton;

	/**
	 * The adapters are created in onCreateView and filled in onResume, so they are new and empty
	 * whenever the view is rebuilt.
	 */
	ElementAdapter skillsAdapter;
	ObjectAdapter sellAdapter;
	ObjectAdapter buyAdapter;
	ObjectAdapter upgradeAdapter;

	/**
	 * Stays 0 until arguments supply an id; with no arguments the previous value is kept.
	 */
	long npcId;

	/**
	 * Not reset in onResume, so a trader reopened in this fragment starts in the mode last chosen.
	 */
	private boolean sellMode = false;
	/**
	 * NONE until onResume finds an NPC; getTitleRes and handleMessage read it.
	 */
	private TraderType traderType = TraderType.NONE;

	/**
	 * Uses getView(), so it may only run once the view exists; the inactive button is greyed to
	 * show the current mode.
	 */
	private final void switchMode(final boolean sell) {
		if (sell) {
			listView.setAdapter(sellAdapter);
			((Button) getView().findViewById(R.id.buttonSell)).setTextColor(getResources().getColor(R.color.form_text));
			((Button) getView().findViewById(R.id.buttonBuy)).setTextColor(Color.GRAY);
		} else {
			listView.setAdapter(buyAdapter);
			((Button) getView().findViewById(R.id.buttonSell)).setTextColor(Color.GRAY);
			((Button) getView().findViewById(R.id.buttonBuy)).setTextColor(getResources().getColor(R.color.form_text));
		}
	}

	/**
	 * The skill price is taken from getPrice().
	 */
	private void showBuyDialog(final Skill skill, final PlayerCharacter player) {
		final int cost = skill.getPrice();
		dialog = new PurchaseBuildingDialog(this, getActivity(), RenredorApplication.getContext().getString(R.string.buy_item_for_x_gold, cost), cost, player, skill);
		dialog.show();
	}

	private void showUpgradeDialog(final Item item, final PlayerCharacter player) {
		// The upgrade cost is the item's getWeight() value, used both in the message and as the
		// charged amount passed to the dialog.
		final int cost = item.getWeight();
		dialog = new UpgradeItemDialog(this, getActivity(), RenredorApplication.getContext().getString(R.string.upgrade_item_for_x_gold, cost), item, cost, player);
		dialog.show();
	}

	private void showPassageDialog(final Scenario scenario, final BaseGame game) {
		// The cost is only formatted into the message; the dialog receives the scenario and game
		// instead.
		dialog = new BuyTraderOfferDialog(this, getActivity(), RenredorApplication.getContext().getString(R.string.passage_via_ship, scenario.cost), scenario, game);
		dialog.show();
	}

	private final void showBuyItemDialog(final Item item, final PlayerCharacter player) {
		final int cost = item.getPrice();
		dialog = new BuyAndStoreItemDialog(this, getActivity(), RenredorApplication.getContext().getString(R.string.buy_item_for_x_gold, cost), cost, player, item);
		dialog.show();
	}

	private final void showSellItemDialog(final Item item) {
		// The price shown for a sale is the item's getBasePower() value.
		dialog = new SellItemDialog(this, getActivity(), RenredorApplication.getContext().getString(R.string.sell_item_for_x_gold, item.getBasePower()), item);
		dialog.show();
	}

	private final void showSellAllDialog() {
		// Sums getBasePower() over every listed sell item: three items at 10, 25 and 5 give 40; an
		// empty list gives 0. Only the text is passed on, not the total.
		int prices = 0;
		for (int i = 0; i < sellAdapter.getCount(); i++) {
			prices += sellAdapter.getObject(i).getBasePower();
		}
		dialog = new SellAllItemsDialog(this, getActivity(), RenredorApplication.getContext().getString(R.string.sell_all_listed_items_for_x_gold, prices));
		dialog.show();
	}

	@Override
	public int getTitleRes() {
		// Both skill trader types share one title; POTIONS, ITEMS and NONE fall through to the
		// generic trade title.
		switch (traderType) {
		case SKILLS_ACTIVE:
		case SKILLS_PASSIVE:
			return R.string.learn_skills;
		case UPGRADE:
			return R.string.upgrade_armor;
		case TRANSPORTATION:
			return R.string.travel;
		default:
			return R.string.trade;
		}
	}

	@Override
	public void onClick(final View v) {
		// The same adapter swap runs on every Buy or Sell click, even when the mode is already
		// set.
		if (v.getId() == R.id.buttonBuy) {
			sellMode = false;
			switchMode(sellMode);
		} else if (v.getId() == R.id.buttonSell) {
			sellMode = true;
			switchMode(sellMode);
		} else if (v.getId() == R.id.buttonRefillQuiver) {
			showRefillQuiverDialog();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent; the container argument is unused for layout parameters.
		final View view = View.inflate(getActivity(), R.layout.activity_trader, null);

		listView = (ListView) view.findViewById(R.id.listViewGameObjects);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		goldText = (TextView) view.findViewById(R.id.textViewGold);
		inventoryText = (TextView) view.findViewById(R.id.textViewInventory);
		quiverText = (TextView) view.findViewById(R.id.textViewQuiver);
		buttonsLayout = (ViewGroup) view.findViewById(R.id.LinearLayoutButtons);

		buyButton = (Button) view.findViewById(R.id.buttonBuy);
		buyButton.setOnClickListener(this);
		sellButton = (Button) view.findViewById(R.id.buttonSell);
		sellButton.setOnClickListener(this);
		view.findViewById(R.id.buttonRefillQuiver).setOnClickListener(this);

		skillsAdapter = new ElementAdapter(true);

		sellAdapter = new ObjectAdapter(RenredorViewFactory.ITEM_VIEW_TYPE.SELL_PRICE);
		buyAdapter = new ObjectAdapter(RenredorViewFactory.ITEM_VIEW_TYPE.BUY_PRICE);
		upgradeAdapter = new ObjectAdapter(RenredorViewFactory.ITEM_VIEW_TYPE.UPGRADE_PRICE);

		return view;
	}

	@Override
	public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
		if (RenredorApplication.DEBUG)
			Log.v("ActivityStack", getClass().getSimpleName() + ".onItemClick() view:" + view.getClass().getSimpleName() + " id:" + id);

		final BaseGame game = RenredorApplication.getGame();
		if (game != null) {
			final PlayerCharacter player = game.getPlayer();
			if (player != null) {
				final Object obj = parent.getItemAtPosition(position);

				if (obj instanceof Item) {
					switch (traderType) {
					case UPGRADE:
						showUpgradeDialog((Item) obj, player);
						break;
					case POTIONS:
					case ITEMS:
						// The same Item click sells or buys depending on which list the mode
						// shows.
						if (sellMode)
							showSellItemDialog((Item) obj);
						else
							showBuyItemDialog((Item) obj, player);
						break;
					// Reached by an Item under NONE, a skill type or TRANSPORTATION; only logged.
					default:
						if (RenredorApplication.DEBUG)
							Log.e("ActivityStack", "-> unhandled Trader type!");
						break;
					}
				} else if (obj instanceof Skill) {
					showBuyDialog((Skill) obj, player);
				} else if (obj instanceof Scenario) {
					showPassageDialog((Scenario) obj, game);
				}
			}
		}

	}

	@Override
	public boolean onItemLongClick(final AdapterView parent, final View view, final int position, final long id) {
		if (sellMode) {
			showSellAllDialog();
		}
		return sellMode;
	}

	@Override
	public void onPause() {
		// Dismissed before the base pause so no dialog outlives the visible fragment.
		if (dialog != null)
			dialog.dismiss();
		super.onPause();
	}

	@Override
	public void handleMessage(final Message msg) {
		final BaseGame game = RenredorApplication.getGame();
		if (game != null) {
			final PlayerCharacter player = game.getPlayer();
			if (isAdded() && player != null) {
				goldText.setText(" " + player.getGold());
				// Shown as count over capacity, for example 7/20.
				inventoryText.setText(player.getInventory().size() + "/" + player.getInventoryCapacity());
				quiverText.setText(player.getArrowCount() + "/" + player.getQuiverSize());

				// Skipped on a first onResume, which calls this before traderType is set;
				// onResume's own UPGRADE case fills the list then.
				if (traderType == TraderType.UPGRADE) {
					upgradeAdapter.clear();
					for (int i = 0; i < player.getInventory().size(); i++) {
						Item item = (Item) player.getInventory().get(i);
						// Only torso armor with an attribute array of fewer than four entries
						// qualifies: three attributes pass, four do not.
						if (item instanceof TorsoArmor && item.attributes != null && item.attributes.length < 4) {
							upgradeAdapter.add((Item) player.getInventory().get(i));
						}
					}
					// The upgrade adapter is already attached by onResume, so only its contents
					// change here.
					buttonsLayout.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (getArguments() != null)
			npcId = getArguments().getLong("ARGUMENT_NPC_ID");

		final BaseGame game = RenredorApplication.getGame();
		if (game != null) {
			final PlayerCharacter player = game.getPlayer();
			if (player != null) {
				// Refreshes the labels before the trader type and list are set up.
				handleMessage(null);

				final GameEntity obj = game.findObject(npcId);
				// A missing or non-NPC object leaves the title and list unchanged.
				if (obj instanceof NpcCharacter) {
					final NpcCharacter npc = (NpcCharacter) obj;
					this.traderType = npc.getTraderType();
					// Set after traderType is assigned because getTitleRes reads it.
					RenredorApplication.setScreenTitle(getTitleRes());
					switch (traderType) {
					case NONE:
						// The list keeps whatever adapter it had.
						RenredorApplication.showDialog(R.string.error, R.string.error_occurred);
						break;
					case UPGRADE:
						upgradeAdapter.clear();
						for (int i = 0; i < player.getInventory().size(); ++i) {
							Item item = (Item) player.getInventory().get(i);
							if (item instanceof TorsoArmor && item.attributes != null && item.attributes.length < 4) {
								upgradeAdapter.add((Item) player.getInventory().get(i));
							}
						}
						listView.setAdapter(upgradeAdapter);
						buttonsLayout.setVisibility(View.GONE);
						break;
					case SKILLS_ACTIVE:
						skillsAdapter.clear();
						for (int i = 0; i < player.getEffects().size(); ++i) {
							// Every effect must be a Skill, since the cast is unchecked; only
							// skills with level at most 0 are listed, split by isPassive().
							final Skill skill = (Skill) player.getEffects().get(i);
							if (skill.getLevel() <= 0 && !skill.isPassive())
								skillsAdapter.add(skill);
						}
						listView.setAdapter(skillsAdapter);
						buttonsLayout.setVisibility(View.GONE);
						break;
					case SKILLS_PASSIVE:
						skillsAdapter.clear();
						for (int i = 0; i < player.getEffects().size(); ++i) {
							final Skill skill = (Skill) player.getEffects().get(i);
							if (skill.getLevel() <= 0 && skill.isPassive())
								skillsAdapter.add(skill);
						}
						listView.setAdapter(skillsAdapter);
						buttonsLayout.setVisibility(View.GONE);
						break;
					case POTIONS:
						buyAdapter.clear();
						sellAdapter.clear();
						// The buy list is the NPC's whole inventory, while only UsableItem entries
						// of the player go to the sell list.
						buyAdapter.addAll(npc.getInventory());

						for (int i = 0; i < player.getInventory().size(); ++i) {
							if (player.getInventory().get(i) instanceof UsableItem) {
								sellAdapter.add((Item) player.getInventory().get(i));
							}
						}

						// Attaches the buy or sell adapter according to the mode kept from before.
						switchMode(sellMode);
						buttonsLayout.setVisibility(View.VISIBLE);
						break;
					case ITEMS:
						buyAdapter.clear();
						sellAdapter.clear();
						buyAdapter.addAll(npc.getInventory());

						for (int i = 0; i < player.getInventory().size(); ++i) {
							// Every inventory entry must be an Item for this cast; only Equipment
							// or Gem without a quest item is listed for sale.
							final Item item = (Item) player.getInventory().get(i);
							if ((item instanceof Equipment || item instanceof Gem) && !item.hasQuestItem()) {
								sellAdapter.add(item);
							}
						}
						// remove all equipped equipment
						for (byte j = 0; j <= 10; ++j) {
							sellAdapter.remove(player.getEquippedItem(j));
						}
						switchMode(sellMode);
						buttonsLayout.setVisibility(View.VISIBLE);
						break;
					case TRANSPORTATION:
						// A new adapter is built on each resume from the current scenario id.
						listView.setAdapter(new ScenarioAdapter(game.getScenarioId()));
						buttonsLayout.setVisibility(View.GONE);
						break;
					}
				}
			}
		}
	}

	private void showRefillQuiverDialog() {
		final BaseGame game = RenredorApplication.getGame();
		if (game != null) {
			final PlayerCharacter player = game.getPlayer();
			if (player != null) {
				// The refill is the gap between getQuiverSize() and getArrowCount(), the same pair the
				// quiver text shows. For example, 30 and 12 give 18.
				final int refill = player.getQuiverSize() - player.getArrowCount();
				// A full or overfull quiver shows a hint instead; that dialog is not kept in the
				// dialog field.
				if (refill <= 0) {
					final Bitmap arrow = ResourceMapper.getTileBitmap((short) 185);
					new OpenStoreDialog(this, getActivity(), R.string.hint, arrow, getActivity().getString(R.string.your_quiver_is_full_upgrade)).show();
				} else {
					// One gold per missing arrow: a refill of 18 costs 18.
					final int cost = (int) (1f * refill);
					dialog = new BuyInventorySlotDialog(this, getActivity(), getActivity().getString(R.string.refill_quiver_for_x_gold, cost), cost, player);
					dialog.show();
				}
			}
		}
	}

	@Override
	public String getName() {
		return "trade";
	}

	@Override
	public Constants.VIEW_ID getViewId() {
		return Constants.VIEW_ID.TRADER;
	}
}
