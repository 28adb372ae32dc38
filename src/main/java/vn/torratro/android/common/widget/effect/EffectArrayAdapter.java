/*
 * ArrayAdapter that styles each row as part of a rounded block and gives it a light grey touch
 * effect. getView lets ArrayAdapter build or recycle the row, then picks a background by position.
 * The first row gets the top drawable, the last gets the bottom one, rows between get the center
 * one, and a single-item list gets a fully rounded one.
 */
package vn.torratro.android.common.widget.effect;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import vn.torratro.android.common.R;
import vn.torratro.android.common.utils.ViewUtils;

public class EffectArrayAdapter<T> extends ArrayAdapter<T> {

	public EffectArrayAdapter(Context context, int resource) {
		super(context, resource);
	}

	public EffectArrayAdapter(Context context, int resource,
			int textViewResourceId, List<T> objects) {
		super(context, resource, textViewResourceId, objects);
	}

	public EffectArrayAdapter(Context context, int resource,
			int textViewResourceId, T[] objects) {
		super(context, resource, textViewResourceId, objects);
	}

	public EffectArrayAdapter(Context context, int resource,
			int textViewResourceId) {
		super(context, resource, textViewResourceId);
	}

	public EffectArrayAdapter(Context context, int textViewResourceId,
			List<T> objects) {
		super(context, textViewResourceId, objects);
	}

	public EffectArrayAdapter(Context context, int resource, T[] objects) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		convertView.setBackgroundResource(getBackgroundResource(position, getCount()));
		// The listener returns false so the touch still reaches the row's normal handling after
		// the colour effect.
		convertView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ViewUtils.performEffectColorOnTouch(v, event, IEffectColorOnTouch.LIGHT_GREY);
				return false;
			}
		});
		
		// Clears any click listener left on a recycled row.
		convertView.setOnClickListener(null);
		
		return convertView;
	}
	
	private int getBackgroundResource(int position, int totalItem){
		int resource = R.drawable.block_item_center;
		
		if (position == 0)
			resource = R.drawable.block_item_top;
		
		else if(position == (totalItem - 1)) 
			resource = R.drawable.block_item_bottom;
		
		// Checked last so that a lone item, which is both first and last, gets the all-round
		// background rather than the top one.
		if(totalItem == 1)
			resource = R.drawable.block_item_center_raidus;
		
		return resource;
	}
}
