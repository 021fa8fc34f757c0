/*
 * Static helpers that build and fill the rows shown in the game's lists and grids: currency packs,
 * products, achievements, skills, items, quests, high scores, services and buddies. Each binder
 * follows the adapter recycling pattern: it inflates a layout and applies the shared style only
 * when no recycled view is passed. It then rewrites the row's texts, icons and visibilities from
 * the model, because a recycled row still carries the previous entry's state. Icons come from
 * ResourceMapper tile bitmaps, and most binders store the model as the row's tag so click handlers
 * can read it back.
 */
package es.renredor.gui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.billing.OrderedItem;
import es.renredor.billing.OrderedRecord;
import es.renredor.game.BaseGame;
import es.renredor.game.ResourceEntry;
import es.renredor.game.gameobjects.items.Item;
import es.renredor.game.gameobjects.items.ValuedItem;
import es.renredor.game.gameobjects.items.Weapon;
import es.renredor.game.gameobjects.characters.PlayerCharacter;
import es.renredor.game.quests.Quest;
import es.renredor.game.skill.Skill;
import es.renredor.gui.adapter.Scenario;
import es.renredor.gui.adapter.ScoreInfo;
import es.renredor.model.Friend;
import es.renredor.model.UserSession;
import es.renredor.util.ResourceMapper;
import es.renredor.util.ViewUtils;

import java.util.ArrayList;

public final class RenredorViewFactory {
	
	/**
	 * Selects how bindItemView draws an item: COMPACT uses the icon-only grid cell, and the others
	 * use the full list row, differing only in which value, if any, appears in the price field.
	 */
	public enum ITEM_VIEW_TYPE {
		NO_PRICE,
		SELL_PRICE,
		BUY_PRICE,
		UPGRADE_PRICE,
		COMPACT
	}
	
	/**
	 * Fills a currency pack row from an OrderedRecord: rank is the coin amount, size the bonus and
	 * label the price text. With rank 500 and size 50 it shows the amount followed by the coins
	 * string, and "+50 Bonus!".
	 */
	public static View bindCurrencyView(View convertView, ViewGroup parent, OrderedRecord item) {
		View rowView = convertView;
		TextView lblTitle;
		// Inflation and styling happen only for a new row; a recycled row was styled when it was
		// first inflated.
		if (rowView == null) {
			rowView = View.inflate(parent.getContext(), R.layout.list_item_currency, null);
			ViewUtils.applyStyle(rowView);
		}
		lblTitle = (TextView) rowView.findViewById(R.id.textViewValue);
		lblTitle.setText(item.rank + " " + parent.getContext().getString(R.string.renredor_coins));
		lblTitle = (TextView) rowView.findViewById(R.id.textViewBonus);
		lblTitle.setText("+" + item.size + " Bonus!");
		// Visibility is set on every bind, since a recycled row may come from a pack that had a
		// bonus; a size of 0 or less hides it.
		lblTitle.setVisibility(item.size > 0 ? View.VISIBLE : View.GONE);
		lblTitle = (TextView) rowView.findViewById(R.id.textViewICPPrice);
		lblTitle.setText(item.label);
		rowView.setTag(item);
		return rowView;
	}

	/**
	 * Fills a product row; the tile from item.level is the icon, and the enabled flag decides
	 * whether the purchase-state area or the price is shown.
	 */
	public static final View bindProductView(View convertView, ViewGroup parent, OrderedItem item) {
		View rowView = convertView;
		TextView txtView;
		if (rowView == null) {
			rowView = View.inflate(parent.getContext(), R.layout.list_item_product, null);
			ViewUtils.applyStyle(rowView);
		}
		txtView = (TextView) rowView.findViewById(R.id.textViewTitle);
		txtView.setText(item.name);
		txtView = (TextView) rowView.findViewById(R.id.textViewDescription);
		txtView.setText(item.description);
		txtView = (TextView) rowView.findViewById(R.id.textViewICPPrice);
		txtView.setText("" + item.cost);
		// Both branches set both views' visibility, so a recycled row never keeps the other state.
		if (item.enabled) {
			rowView.findViewById(R.id.linearLayoutPurchaseState).setVisibility(View.VISIBLE);
			rowView.findViewById(R.id.textViewICPPrice).setVisibility(View.GONE);
		}
		else {
			rowView.findViewById(R.id.linearLayoutPurchaseState).setVisibility(View.GONE);
			txtView = (TextView) rowView.findViewById(R.id.textViewICPPrice);
			txtView.setText("" + item.cost);
			txtView.setVisibility(View.VISIBLE);
		}
		final ImageView imgView = (ImageView) rowView.findViewById(R.id.imageViewObject);
		imgView.setImageBitmap(ResourceMapper.getTileBitmap(item.level));
		rowView.setTag(item);
		return rowView;
	}
	
	/**
	 * Fills an achievement row. A visible entry shows its icon, its completed or active status and
	 * its XP reward; a hidden one shows a lock, the locked status and no reward.
	 */
	public static View bindAchievementView(ResourceEntry item, View convertView, ViewGroup parent) {
		final Context context = parent.getContext();
		View rowView = convertView;
		if (rowView == null) {
            rowView = View.inflate(context, R.layout.list_item_achievement, null);
			ViewUtils.applyStyle(rowView);
        }
		((TextView) rowView.findViewById(R.id.TextViewTitle)).setText(item.getName());
		((TextView) rowView.findViewById(R.id.textViewDescription)).setText(item.getDescription());
		if (item.isVisible()) {
			((ImageView) rowView.findViewById(R.id.ImageViewItem)).setImageBitmap(ResourceMapper.getTileBitmap(item.getIconTileId()));
			((ImageView) rowView.findViewById(R.id.imageViewStatus)).setImageResource(!item.isEnabled() ? R.drawable.icon_online : R.drawable.icon_offline);
			((TextView) rowView.findViewById(R.id.status)).setText(item.isEnabled() ? R.string.completed : R.string.active);
			// The reward line is shown again here because a recycled row from a hidden entry has
			// it gone.
			rowView.findViewById(R.id.textViewReward).setVisibility(View.VISIBLE);
			((TextView) rowView.findViewById(R.id.textViewReward)).setText(context.getString(R.string.reward) + ": " + item.getXpReward() + " XP");
		}
		else {
			((ImageView) rowView.findViewById(R.id.ImageViewItem)).setImageResource(R.drawable.lock);
			((ImageView) rowView.findViewById(R.id.imageViewStatus)).setImageResource(R.drawable.icon_offline);
			((TextView) rowView.findViewById(R.id.status)).setText(R.string.locked);
			rowView.findViewById(R.id.textViewReward).setVisibility(View.GONE);
		}		
		// The bar shows only for a visible, not yet enabled entry that needs more than one step
		// and is unfinished. For example, goal 5 and count 2 shows 2 of 5; goal 1 or count 5
		// hides it.
		if (!item.isVisible() || item.isEnabled() || item.getGoal() <= 1 || item.getCount() >= item.getGoal()) {
			rowView.findViewById(R.id.progressBarLevel).setVisibility(View.GONE);
		}
		else {
			// The max is set before the count because ProgressBar clamps progress to the current
			// max: with count 4 and a recycled max of 3, setting the count first would keep 3.
			rowView.findViewById(R.id.progressBarLevel).setVisibility(View.VISIBLE);
			((ProgressBar) rowView.findViewById(R.id.progressBarLevel)).setProgress(0);
            ((ProgressBar) rowView.findViewById(R.id.progressBarLevel)).setMax(item.getGoal());
            ((ProgressBar) rowView.findViewById(R.id.progressBarLevel)).setProgress(item.getCount());
		}
        rowView.setTag(item);
		return rowView;
    }
	
	/**
	 * Fills a skill row. An unlocked skill shows its icon, level progress, level and mana cost,
	 * plus damage and duration when they are positive. A locked one shows a lock and hides all
	 * stat rows.
	 */
	public static final View bindSkillView(Skill item, View convertView, ViewGroup parent, boolean priceView) {
		final Context context = parent.getContext();
		View rowView = convertView;
		if (rowView == null) {
			rowView = View.inflate(context, R.layout.list_item_skill, null);
			ViewUtils.applyStyle(rowView);
		}
		((TextView) rowView.findViewById(R.id.TextViewTitle)).setText(item.getName());
		((TextView) rowView.findViewById(R.id.textViewDescription)).setText(item.getDescription());
		if (item.isUnlocked()) {
			((ImageView) rowView.findViewById(R.id.ImageViewItem)).setImageBitmap(ResourceMapper.getTileBitmap(item.iconTileId));
			((TextView) rowView.findViewById(R.id.textViewManacost)).setText(" " + item.getManaCost());
			((ProgressBar) rowView.findViewById(R.id.progressBarLevel)).setProgress(item.getProgressPercent());
			((ProgressBar) rowView.findViewById(R.id.progressBarLevel)).setEnabled(item.isUnlocked());
			((TextView) rowView.findViewById(R.id.textViewLevel)).setText(context.getString(R.string.level) + ": " + item.getLevel());
			if (item.getPower() > 0) {
				rowView.findViewById(R.id.textViewDamage).setVisibility(View.VISIBLE);
				((TextView) rowView.findViewById(R.id.textViewDamage)).setText(context.getString(R.string.damage) + ": " + item.getPower());
				// these skill types deal their damage per second
				if (item.type == 2 || item.type == 6 || item.type == 10 || item.type == 14) {
					((TextView) rowView.findViewById(R.id.textViewDamage)).append(context.getString(R.string.per_sec));
				}
			}
			else {
				rowView.findViewById(R.id.textViewDamage).setVisibility(View.GONE);
			}
			if (item.getEffectValue() > 0) {
				// Shown only for a positive effect value, in whole seconds by integer division, so
				// 2500 becomes 2.
				rowView.findViewById(R.id.textViewDuration).setVisibility(View.VISIBLE);
				((TextView) rowView.findViewById(R.id.textViewDuration)).setText(context.getString(R.string.duration) + ": " + (item.getEffectValue()/1000) + " " + context.getString(R.string.seconds));
			}
			else {
				rowView.findViewById(R.id.textViewDuration).setVisibility(View.GONE);
			}
			rowView.findViewById(R.id.progressBarLevel).setVisibility(View.VISIBLE);
			rowView.findViewById(R.id.textViewLevel).setVisibility(View.VISIBLE);
			// The mana info row appears only for a skill whose mana cost is above zero.
			rowView.findViewById(R.id.linearLayoutManaInfo).setVisibility(item.getManaCost() > 0 ? View.VISIBLE : View.GONE);
		}
		else {
			((ImageView) rowView.findViewById(R.id.ImageViewItem)).setImageResource(R.drawable.lock);
			rowView.findViewById(R.id.progressBarLevel).setVisibility(View.GONE);
			rowView.findViewById(R.id.textViewLevel).setVisibility(View.GONE);
			rowView.findViewById(R.id.textViewDamage).setVisibility(View.GONE);
			rowView.findViewById(R.id.textViewDuration).setVisibility(View.GONE);
			rowView.findViewById(R.id.linearLayoutManaInfo).setVisibility(View.GONE);
		}
		// The price flag works on its own: it shows the price and sets the skill icon, which
		// overrides the lock image from the locked branch, so price rows show the icon even for
		// locked skills.
		if (priceView) {
			((ImageView) rowView.findViewById(R.id.ImageViewItem)).setImageBitmap(ResourceMapper.getTileBitmap(item.iconTileId));
			TextView txtView = (TextView) rowView.findViewById(R.id.textViewICPPrice);
			txtView.setVisibility(View.VISIBLE);
			txtView.setText(" " + item.getPrice());
		}
		else {
			rowView.findViewById(R.id.textViewICPPrice).setVisibility(View.GONE);
		}
		rowView.setTag(item);
		return rowView;
	}
	
	/**
	 * Fills an item cell or row. COMPACT takes the grid layout, is not styled, and accepts a null
	 * item to show an empty slot with no icon. The other types need a non-null item and build a
	 * list row with an info table, an icon and an optional price.
	 */
	public static final View bindItemView(Item item, View convertView, ViewGroup parent, ITEM_VIEW_TYPE viewType) {
		View rowView;
		if (viewType == ITEM_VIEW_TYPE.COMPACT) {
			final Context context = parent.getContext();
			rowView = convertView;
			if (rowView == null) {
				rowView = View.inflate(context, R.layout.grid_item_item, null);
			}
			if (item != null) {
				((ImageView) rowView.findViewById(R.id.ImageViewItem)).setImageBitmap(ResourceMapper.getTileBitmap(item.getType()));
			}
			else {
				((ImageView) rowView.findViewById(R.id.ImageViewItem)).setImageBitmap(null);
			}
			rowView.setTag(item);
		}
		else {
			final Context context = parent.getContext();
			rowView = convertView;
			if (rowView == null) {
				rowView = View.inflate(context, R.layout.list_item_item, null);
				ViewUtils.applyStyle(rowView);
			}
			final TableLayout layout = (TableLayout) rowView.findViewById(R.id.TableLayoutItemInfo);
			// Info rows are appended below, so the table is emptied first; otherwise a recycled
			// row would pile up the previous item's rows.
			layout.removeAllViews();
			final TextView txtView = (TextView) rowView.findViewById(R.id.TextViewTitle);
			txtView.setText(item.getNameResource());
			// The title color is reset on each bind because the weapon check below may turn it
			// red.
			txtView.setTextColor(context.getResources().getColor(R.color.form_text));
			if (item instanceof Weapon) {
				final BaseGame game = RenredorApplication.getGame();
				// Red marks a weapon the current player cannot equip; with no game or no player
				// the title stays in the normal color.
				if (game != null) {
					final PlayerCharacter player = game.getPlayer();
					if (player != null && !player.canEquip(item)) {
						txtView.setTextColor(Color.RED);
					}
				}
				Weapon weapon = (Weapon) item;
				addInfoRow(layout, R.string.damage, "" + weapon.getRange());
				addInfoRow(layout, R.string.speed, context.getString(weapon.getSpeedName()));
				// Only category 5 weapons get the extra row; getCooldown() is divided by 100 with
				// integer division, so 350 shows "3 m".
				if (weapon.getCategory() == 5) {
					addInfoRow(layout, R.string.range, weapon.getCooldown()/100 + " m");
				}
			}
			else {
				if (item instanceof ValuedItem) {
					ValuedItem valuedItem = (ValuedItem) item;
					addInfoRow(layout, R.string.armor, "" + valuedItem.getValue());
				}
			}
			// Base attributes, then extra attributes, are appended in array order, and a null
			// array adds nothing. Base values get their unit suffix, while extra ones use their
			// ready-made string.
			if (item.attributes != null) {
				for (int i=0; i<item.attributes.length; i++) {
					addInfoRow(layout, item.attributes[i].getNameResource(), item.attributes[i].getValue() + item.attributes[i].getUnitSuffix());
				}
			}
			if (item.extraAttributes != null) {
				for (int i=0; i<item.extraAttributes.length; i++) {
					addInfoRow(layout, item.extraAttributes[i].getNameResource(), item.extraAttributes[i].getValueString());
				}
			}
			((ImageView) rowView.findViewById(R.id.ImageViewItem)).setImageBitmap(ResourceMapper.getTileBitmap(item.getType()));
			final TextView priceView = (TextView) rowView.findViewById(R.id.textViewICPPrice);
			// The price view is made visible before the switch and hidden again by the default
			// branch, which NO_PRICE takes; COMPACT never reaches here.
			priceView.setVisibility(View.VISIBLE);
			switch (viewType) {
			case SELL_PRICE:
				priceView.setText("" + item.getBasePower());
				break;
			case BUY_PRICE:
				priceView.setText("" + item.getPrice());
				break;
			case UPGRADE_PRICE:
				priceView.setText("" + item.getWeight());
				break;
			default:
				rowView.findViewById(R.id.textViewICPPrice).setVisibility(View.GONE);
				break;
			}
			rowView.setTag(item);
		}
		return rowView;
	}

	/**
	 * Appends one two-column row to the end of the table: the localized name followed by ": ",
	 * then the value, each styled separately.
	 */
	public static final void addInfoRow(TableLayout layout, int nameResource, String value) {
		final Context context = layout.getContext();
		final TableRow row = new TableRow(context);
		TextView textView = new TextView(context);
		textView.setText(context.getString(nameResource) + ": ");
		row.addView(textView);
		ViewUtils.applyStyle(textView);
		textView = new TextView(layout.getContext());
		textView.setText(value);
		row.addView(textView);
		ViewUtils.applyStyle(textView);
		layout.addView(row);
	}
	
	/**
	 * Fills a quest row: a finished quest gets the offline icon and the completed text, and an
	 * active one gets the online icon and the active text.
	 */
	public static final View bindQuestView(Quest quest, View convertView, ViewGroup parent) {
		final Context context = parent.getContext();
        View rowView = convertView;
		if (rowView == null) {
            rowView = View.inflate(context, R.layout.list_item_quest, null);
			ViewUtils.applyStyle(rowView);
        }
		final int statusIcon = quest.isFinished() ? R.drawable.icon_offline : R.drawable.icon_online;
		final String rewards = quest.getXpText();
		String status = RenredorApplication.getContext().getString(quest.isFinished() ? R.string.completed : R.string.active);
		((TextView) rowView.findViewById(R.id.QuestTitle)).setText(quest.getTitle());
		((ImageView) rowView.findViewById(R.id.ImageViewItem)).setImageBitmap(ResourceMapper.getTileBitmap(quest.getIconTileId()));
		((ImageView) rowView.findViewById(R.id.imageViewStatus)).setImageResource(statusIcon);
		((TextView) rowView.findViewById(R.id.QuestStatus)).setText(status);
		// The reward line is hidden only when the XP text is exactly "0".
		if ("0".equals(rewards)) {
			rowView.findViewById(R.id.QuestReward).setVisibility(View.GONE);
		}
		else {
			rowView.findViewById(R.id.QuestReward).setVisibility(View.VISIBLE);
			((TextView) rowView.findViewById(R.id.QuestReward)).setText(context.getString(R.string.reward) + ": " + rewards);
		}
        ((TextView) rowView.findViewById(R.id.QuestText)).setText(quest.getHint());
		rowView.setTag(quest);
		return rowView;
    }
	
	/**
	 * Fills a high-score row; sortKey picks which score text goes in the value column: 1 xpText, 2
	 * maxXpText, 3 pointsText, 4 nextXpText. Any other key leaves that column untouched, so a
	 * recycled row keeps its old value.
	 */
	public static final View bindHighscoreView(ScoreInfo scoreInfo, View convertView, ViewGroup parent, byte sortKey) {
		final Context context = parent.getContext();
		View rowView = convertView;
		if (rowView == null) {
			rowView = View.inflate(context, R.layout.list_item_highscore, null);
			ViewUtils.applyStyle(rowView);
        }
		((TextView) rowView.findViewById(R.id.textViewRank)).setText(scoreInfo.rankText);
		TextView txtView = (TextView) rowView.findViewById(R.id.textViewUsername); 
		txtView.setText(scoreInfo.name);
		// The row matching the session's user name, compared case-sensitively, is drawn red and
		// all others white; setting both colors resets recycled rows.
		txtView.setTextColor(scoreInfo.name.equals(UserSession.getName()) ? Color.RED : Color.WHITE);
		switch (sortKey) {
		case 1:
			((TextView) rowView.findViewById(R.id.textViewXP)).setText(scoreInfo.xpText);
			break;
		case 2:
			((TextView) rowView.findViewById(R.id.textViewXP)).setText(scoreInfo.maxXpText);
			break;
		case 3:
			((TextView) rowView.findViewById(R.id.textViewXP)).setText(scoreInfo.pointsText);
			break;
		case 4:
			((TextView) rowView.findViewById(R.id.textViewXP)).setText(scoreInfo.nextXpText);
			break;
		}
		rowView.setTag(scoreInfo);
		return rowView;
    }
	
	/**
	 * Fills a service row; the cost is passed as the format argument of the description string and
	 * is also shown as the price.
	 */
	public static View bindServiceView(Scenario item, View convertView, ViewGroup parent) {
		final Context context = parent.getContext();
		View rowView = convertView;
		if (rowView == null) {
            rowView = View.inflate(context, R.layout.list_item_service, null);
			ViewUtils.applyStyle(rowView);
        }
		((TextView) rowView.findViewById(R.id.TextViewTitle)).setText(item.titleRes);
		((TextView) rowView.findViewById(R.id.TextViewDescription)).setText(context.getString(item.descriptionRes, item.cost));
		((TextView) rowView.findViewById(R.id.textViewICPPrice)).setText("" + item.cost);
		((ImageView) rowView.findViewById(R.id.ImageViewService)).setImageBitmap(ResourceMapper.getTileBitmap(item.iconId));
        return rowView;
    }
	
	/**
	 * Fills a buddy row from the friend's name and status; every buddy gets tile 0 as its picture.
	 */
	public static final View bindBuddyView(Friend buddy, View convertView, ViewGroup parent) {
		final Context context = parent.getContext();
		View rowView = convertView;
		if (rowView == null) {
            rowView = View.inflate(context, R.layout.list_item_buddy, null);
			ViewUtils.applyStyle(rowView);
        }
		((TextView) rowView.findViewById(R.id.TextViewTitle)).setText(buddy.name);
		((ImageView) rowView.findViewById(R.id.imageViewBuddy)).setImageResource(buddy.getStatusIconResource());
		((TextView) rowView.findViewById(R.id.textViewStatus)).setText(buddy.getStatusResource());
		((ImageView) rowView.findViewById(R.id.ImageViewItem)).setImageBitmap(ResourceMapper.getTileBitmap((short) 0));
		rowView.setTag(buddy);
		return rowView;
    }
	
	/**
	 * Walks the view tree depth first in child order and appends every Button found to the
	 * caller's list; groups that are not Buttons are searched recursively. The list is not
	 * cleared, so calling twice with the same list adds the buttons twice.
	 */
	public static void collectButtons(ViewGroup parent, ArrayList<Button> buttonList) {
		final int childCount = parent.getChildCount();
		for (int i=0; i<childCount; i++) {
			final View child = parent.getChildAt(i);
			if (child instanceof Button) {
				buttonList.add((Button) child);
			}
			else {
				if (child instanceof ViewGroup) {
					collectButtons((ViewGroup) child, buttonList);
				}
			}
		}
	}
}
