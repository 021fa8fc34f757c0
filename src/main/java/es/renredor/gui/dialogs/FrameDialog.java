/*
 * A framed dialog with a title, an optional image, scrollable text and OK/Cancel buttons. Each
 * constructor uses dialog_frame or a given layout and calls populate, which resets the content and
 * wires the buttons. bind fills the dialog from a QuestBase and keeps that model for subclasses
 * such as QuestAnswerDialog, which override onConfirm instead of the default dismiss. Every lookup
 * except the title view allows for layouts that lack that view.
 */
package es.renredor.gui.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import es.renredor.R;
import es.renredor.model.QuestBase;
import es.renredor.util.ResourceMapper;

public class FrameDialog extends BaseDialog implements View.OnClickListener {
	
	/**
	 * Null until bind is called, so any onConfirm override that reads it needs bind first.
	 */
	protected QuestBase model;
	
	public FrameDialog(final int id, final Context context) {
		super(id, context);
		// An empty title and null text and image hide the text area and the image.
		populate("", null, null);
	}
	
	public FrameDialog(final Context context) {
		super(R.layout.dialog_frame, context);
		populate("", null, null);
	}
	
	public FrameDialog(final Context context, final int title, final Bitmap bitmap, final String text) {
		super(R.layout.dialog_frame, context);
		populate(getContext().getString(title), bitmap, text);
	}

	public FrameDialog(final Context context, final String text) {
		super(R.layout.dialog_frame, context);

		populate(text, null, null);
	}
	
	/**
	 * A null bitmap sets the image to GONE, so the layout closes the gap; a layout without the
	 * view is left alone.
	 */
	private void setImage(final Bitmap bitmap) {
		final ImageView image = (ImageView) findViewById(R.id.imageViewItem);

		if (image != null) {
			image.setVisibility(bitmap != null ? View.VISIBLE : View.GONE);
			image.setImageBitmap(bitmap);
		}
	}
	
	private void populate(final String title, final Bitmap bitmap, final String text) {
		setTitle(title);
		setText(text);
		setImage(bitmap);

		final View okButton = getOkButton();

		if (okButton != null) {
			okButton.setOnClickListener(this);
		}

		final View cancelButton = getCancelButton();

		if (cancelButton != null) {
			cancelButton.setOnClickListener(this);
		}

		// The answer field starts hidden; only bind shows it, for a quest that has an extra value.
		final View input = findViewById(R.id.editTextInput);

		if (input != null) {
			input.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The default OK action only closes the dialog; subclasses override it to act first.
	 */
	public void onConfirm () {
		dismiss();
	}
	
	public void bind (final QuestBase model) {
		this.model = model;
		setTitle(model.title);
		// The quest stage is turned into a tile bitmap; a null bitmap hides the image.
		setImage(ResourceMapper.getTileBitmap(model.stage));
		setText(model.description);
		
		final View input = findViewById(R.id.editTextInput);
		
		if (input != null) {
			// The field is shown only when extra is set; QuestAnswerDialog compares the typed
			// answer against extra.
			input.setVisibility(model.extra != null ? View.VISIBLE : View.GONE);
		}
	}
	
	public void setText(final String text) {
		final ScrollView scrollView = (ScrollView) findViewById(R.id.scrollViewText);

		if (scrollView != null) {
			// Scrolling to the top means a dialog that is reused after being scrolled starts new
			// text at its beginning.
			scrollView.fullScroll(ScrollView.FOCUS_UP);
			// Null text hides the area, while an empty string keeps it visible.
			scrollView.setVisibility(text != null ? View.VISIBLE : View.GONE);
		}

		final TextView textView = (TextView) findViewById(R.id.textViewContent);

		if (textView != null) {
			textView.setText(text);
		}
	}
	
	protected Button getOkButton () {
		final View okView = findViewById(R.id.buttonOk);
		// instanceof is false for null too, so a missing button, or a view of another type, yields
		// null and populate skips it.
		return okView instanceof Button ? (Button) okView : null;
	}
	
	protected Button getCancelButton () {
		final View cancelView = findViewById(R.id.buttonCancel);
		return cancelView instanceof Button ? (Button) cancelView : null;
	}
	
	@Override
	public void onClick(final View v) {
		if (v.getId() == R.id.buttonOk) {
			onConfirm();
		} else if (v.getId() == R.id.buttonCancel) {
			// cancel() rather than dismiss(), so any cancel listener runs before the dialog
			// closes.
			cancel();
		}
	}
	
	@Override
	public void setTitle(final int title) {
		((TextView) findViewById(R.id.textViewTitle)).setText(title);
	}
	
	@Override
	public void setTitle(final CharSequence title) {
		((TextView) findViewById(R.id.textViewTitle)).setText(title);
	}
}
