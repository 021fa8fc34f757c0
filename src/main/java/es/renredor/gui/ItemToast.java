/*
 * Shows a toast built from an inflated layout holding an icon and a line of text; the constructor
 * keeps both views so later calls can update them before the toast is shown.
 */
package es.renredor.gui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import es.renredor.R;
import es.renredor.util.ResourceMapper;
import es.renredor.util.ViewUtils;

/**
 * Toast con un icono y un texto
 * */
class ItemToast extends Toast {
	
	final RenredorActivity activity;
	
	private final TextView messageView;
	
	private final ImageView iconView;
	
	public ItemToast(RenredorActivity activity, Context context){
		super(context);
		this.activity = activity;
		View view = View.inflate(context, R.layout.simple_toast, null);
		messageView = (TextView) view.findViewById(R.id.textViewToast);
		iconView = (ImageView) view.findViewById(R.id.imageViewToast);
		setView(view);
		ViewUtils.applyStyle(view);
	}

	public void setIconId(short iconId){
		// A positive id loads the tile bitmap; zero or below hides the icon with GONE, so it takes
		// no space.
		if(iconId > 0){
			iconView.setVisibility(View.VISIBLE);
			iconView.setImageBitmap(ResourceMapper.getTileBitmap(iconId));
		}else{
			iconView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void setText(CharSequence text) {
		// Text goes to the inflated TextView, since the toast shows its own layout.
		messageView.setText(text);
	}
	
}
